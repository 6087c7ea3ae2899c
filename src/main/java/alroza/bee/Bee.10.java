package alroza.bee;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import alroza.tool.Assist;

public class Bee extends JFrame {

    public Assist asst = new Assist();
    static CtrlFile c_file = new CtrlFile();

    String cur_dir = "";

    public String sep = File.separator;
    /**
     * start treats its first quoted argument as a window title, so the empty "" keeps a quoted
     * program path from being taken as the title.
     */
    public static String exec_start = "cmd.exe /c start \"\" ";

    String cmn_opt_ini_str = "";
    public String opt_type = "";
    public String srch_out_type = "デフォルト";

    public static String srch_start_id;
    public int run_no = 0;  //1: windows loaded.

    public boolean log_day_flg = false;
    public int log_day_no = 5;

    public boolean log_size_flg = false;
    public int log_size_no = 500;

    public boolean log_no_flg = false;
    public int log_no_no = 10;

    public static String log_f_path = "log";
    public static String log_f_path_root = "log";

    public int srch_type = 0; //0否定 1後方一致 2完全一致 3正規表現
    public int case_insnstv = 0; //1ON 0OFF
    String lst_srch_str = "";

    public int rep_reg_use = 0; //0無視 1正規表現
    public int rep_bat_use = 0; //0無視 1BAT使用
    public String rep_bat_path = "";

    public String thm_type = "Bee.theme";
    public boolean not_send_ie = false;
    public int h_light = 0; //1あり 0なし
    public int pic_v = 0; //0処理毎 1サムネイル表示

    public String mail_adrs;

    public boolean guide_view = true; //true:View False:Hide
    public boolean guide_get_pic = false;

    //Window
    public String frm_title = "";
    public int frm_w = 720;
    public int frm_h = 480;
    public int frm_x = 150;
    public int frm_y = 150;
    public int frm_stat = 0; //0:通常 1:最大化

    JPanel ly_pn_main = null;
    public BeeDlSrchInit b_ds_init = null;
    public WinLogSrch w_logs = null;
    public WinLogAnls w_anls = null;

    public String w_ls_sz_type = "all";
    public int w_ls_sz_no = 30;

    public int w_al_ttl_type = 0;
    public String w_al_ttl_split = "<BR>";

    JComboBox opt_box;

    ActionListener btn_move_savef_al = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
            JFileChooser fc = new JFileChooser(log_f_path);
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            //ダイアログのタイトルを変更する
            fc.setDialogTitle("ルートのフォルダの変更");

            //ダイアログを表示する
            int selected = fc.showOpenDialog(GetThis());
            if (selected != JFileChooser.APPROVE_OPTION) {
                return;
            }
            final String logf_path = fc.getSelectedFile().getAbsolutePath();
            if (logf_path == null || logf_path.length() <= 0) {
                return;
            }

            //現在のフォルダが空なら削除
            c_file.DelVoidDir(log_f_path + sep + srch_start_id, GetThis(), frm_title);

            File[] file = fc.getSelectedFile().listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    if (pathname.isDirectory()) {
                        return true;
                    } else {
                        return false;
                    }
                }

                public String getDescription() {
                    return "";
                }
            });

            //フォルダ名を集める
            int f_len = file.length;
            String[] fstr = new String[f_len];
            for (int i = 0; i < f_len; i++) {
                fstr[i] = file[i].getName();
            }

            //選択したフォルダを設定
            log_f_path = logf_path;
            //スタートidを設定（昇順で先頭）
            if (fstr.length >= 1) {
                // The start id becomes the alphabetically first subfolder, e.g. {"b", "a"} gives
                // "a". If there are no subfolders, InitSrchStartID supplies it.
                Arrays.sort(fstr);
                srch_start_id = fstr[0];
            } else {
                InitSrchStartID();
            }

            //移動
            MoveSrchStartId();
        }
    };

    ActionListener btn_new_savef_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                //名前の確定
                String f_name = GetStrDialog("新規フォルダの作成", srch_start_id, "新しい名前を入力してください。");
                if (f_name == null) return;
                if (f_name.length() <= 0) return;

                //削除と不許可文字の変換
                String fldr_name = c_file.DelPrhbtFName(f_name);

                //存在確認
                File nfl = new File(log_f_path + sep + fldr_name);
                if (nfl.exists()){
                    Dialog ("新規フォルダの作成", "既に同じ名前が存在します。\n異なる名前を入力して下さい。");
                }else{
                    srch_start_id = fldr_name;
                    MoveSrchStartId();
                }
            }
        };

        ActionListener btn_rename_savef_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                 // The root itself cannot be renamed; only a folder under it can.
                 if (GetLogScanFldrPath().equals(log_f_path)){
                     Dialog ("名前変更警告", "ルートのフォルダの名前は変更できません。");
                     return;
                 }

                 //名前の確定
                 String f_name = GetStrDialog("名前変更", srch_start_id, "新しい名前を入力してください。");
                 boolean finish = RenameSaveF(f_name);
                 if (!finish) Dialog ("名前変更警告", "フォルダ名を変更できませんでした。");
                }
            };

    public boolean RenameSaveF(String f_name){
        boolean main = false;
        
        if (f_name == null) return main;
        if (f_name.length() <= 0) return main;

        //削除と不許可文字の変換
        String fldr_name = c_file.DelPrhbtFName(f_name);
        // An unchanged name counts as failure, so the caller shows the failure dialog.
        if (fldr_name.equals(srch_start_id)) return main;

        //変更
        boolean done = c_file.RenameDir(GetLogSaveFldrPath(), log_f_path + sep + fldr_name);

        //成功した場合のみ
        if (done)
        {
            // The start id is updated only after the rename succeeded, so it never points at a
            // name that does not exist.
            srch_start_id = fldr_name;
            MoveSrchStartId();
            main = true;
        }

        return main;
    }

        ActionListener btn_open_savef_al = new ActionListener() {
            //フォルダオープン・参照ボタン処理
            public void actionPerformed(ActionEvent ev) {
                try {
                    File f_sel = new File(GetLogScanFldrPath());
                    // Falls back to the root when the current folder is not present.
                    if (!f_sel.exists()) f_sel = new File(log_f_path);
                    String ln = f_sel.getAbsolutePath();

                    // The path is quoted so folders with spaces open correctly.
                    String options = "explorer /e, \"" + ln + "\"";

                    Runtime.getRuntime().exec(options);

                } catch (IOException ex) {
                    c_file.SaveErrLog("btn_open_savef_al Error : " + ex.getMessage());
                }
            }
        };

        boolean tree_logf_sl_flg = false;
        TreeSelectionListener tree_logf_sl = new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {

                //制御フラグが立っている場合は実行しない
                if (tree_logf_sl_flg) return;
                // Guards against re-entry, since MoveSrchStartId can change the tree selection and
                // fire this listener again. Every return path below must clear the flag, or the
                // tree stops responding to selection.
                tree_logf_sl_flg = true;

                if (e.getOldLeadSelectionPath() != null) {
                    TreePath old_tree = e.getOldLeadSelectionPath();
                    TreePath new_tree = e.getNewLeadSelectionPath();
                    if (old_tree.equals(new_tree)) {
                        tree_logf_sl_flg = false;
                        return;
                    }
                }

                TreePath trpth = e.getNewLeadSelectionPath();
                if (trpth == null) {
                    tree_logf_sl_flg = false;
                    return;
                }

                //trpathを検証（ROOTのみの選択はエラーとしない）
                Object[] path = trpth.getPath();

                // Only a path of root plus one child sets the start id. Selecting the root alone
                // or a deeper node is ignored without error.
                if (path.length == 2) {
                    srch_start_id = path[1].toString(); //startIDの設定
                    MoveSrchStartId();
                }

                tree_logf_sl_flg = false;
            }
        };

        //オプション適用ボタン処理
        ActionListener opt_btn_apl_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                //選択したオプションを反映
                opt_type = (String) opt_box.getSelectedItem();
                // The option file is option/<name>.ini relative to the working directory.
                String opt_str = "option" + sep + opt_type + ".ini";

                ApplyOptUncommon(opt_str, true);

            }
        };

        //オプション・編集ボタン処理
        ActionListener opt_btn_edt_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {

                // The main frame is hidden while the options window is open.
                WinOpt opt = new WinOpt(GetThis());
                GetThis().setVisible(false);

                opt_type = (String) opt_box.getSelectedItem();
                opt.SetTreePathIndv(opt_type);

                opt.setVisible(true);
            }
        };

        //ガイドボタン
        ActionListener guide_btn_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                OpenGuide();
            }
        };

        public void OpenGuide(){
            guide_get_pic = false;
            WinGuide wg = new WinGuide(GetThis());
            wg.view_cb.setSelected(guide_view);
            // Hides the main frame while the guide is shown; the guide's checkbox starts from the
            // stored guide_view.
            setVisible(false);
        }

        ActionListener help_btn_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {

                // An unknown work type keeps the general page win_main.html.
                int ty = GetTypeWork();
                String f_path = "win_main.html";

                //0スタートアップ 1実行詳細 2ログ検索 3ログ解析 4スケジューラ
                switch (ty) {
                    case 0:
                        f_path = "win_main_work.html#ds_init";
                        break;
                    case 1:
                        f_path = "win_main_work.html#ds_act";
                        break;
                    case 2:
                        f_path = "win_main_work.html#dl_srch";
                        break;
                    case 3:
                        f_path = "win_main_work.html#dl_anly";
                        break;
                    case 4:
                        f_path = "win_main_work.html#schd";
                        break;
                }
                //ヘルプを開く
                try {
                    // An empty File resolves to the working directory, so help pages are looked up
                    // under its doc folder.
                    File fl = new File("");
                    String ln = fl.getAbsolutePath();

                    String options = exec_start + "Iexplore.exe \"" + ln + sep + "doc" + sep + f_path + "\"";

                    Runtime.getRuntime().exec(options);

                } catch (IOException ex) {
                    c_file.SaveErrLog("Help Button Error : " + ex.getMessage());
                }
            }
        };

    public void ApplyOpt() {
        asst.InitIni(cmn_opt_ini_str);

        Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();

        //削除日数 制御フラグ・設定値
        int i_wk = asst.GetIniN("day_flag", "LogDel");
        if (i_wk == 1) {
            log_day_flg = true;
        } else {
            log_day_flg = false;
        }
        log_day_no = asst.GetIniN("day_no", "LogDel");
        // Negative counts are clamped to 0.
        if (log_day_no < 0) log_day_no = 0;
        // At startup (run_no 0) the values just read are replaced: the day limit is turned off and
        // set to 5.
        if (run_no == 0){
            //起動時では上書き
            log_day_flg = false;
            log_day_no = 5;
        }

        //削除容量 制御フラグ・設定値
        i_wk = asst.GetIniN("size_flag", "LogDel");
        if (i_wk == 1) {
            log_size_flg = true;
        } else {
            log_size_flg = false;
        }
        log_size_no = asst.GetIniN("size_no", "LogDel");
        if (log_size_no < 0) log_size_no = 0;
        // At startup the size limit is turned off and set to 5000, not the field's initial 500.
        if (run_no == 0){
            //起動時では上書き
            log_size_flg = false;
            log_size_no = 5000;
        }

        //削除件数 制御フラグ・設定値
        i_wk = asst.GetIniN("no_flag", "LogDel");
        if (i_wk == 1) {
            log_no_flg = true;
        } else {
            log_no_flg = false;
        }
        log_no_no = asst.GetIniN("no_no", "LogDel");
        if (log_no_no < 0) log_no_no = 0;
        if (run_no == 0){
            //起動時では上書き
            log_no_flg = false;
            log_no_no = 10;
        }

        //Output処理タイプ 設定値
        String s_wk = asst.GetIni("sel_cmn", "OutType");
        if (s_wk.length() > 0) {
            // An empty value keeps the current output type.
            srch_out_type = new String(s_wk);
        }

        //WindowSize 設定値
        int w_wk = asst.GetIniN("w", "WinPosition");
        // Widths under 480 and heights under 400 keep the current size.
        if (w_wk >= 480) {
            frm_w = w_wk;
        }
        int h_wk = asst.GetIniN("h", "WinPosition");
        if (h_wk >= 400) {
            frm_h = h_wk;
        }
        frm_x = asst.GetIniN("x", "WinPosition");
        // At startup the stored x is ignored and 100 is used.
        if (run_no == 0) frm_x = 100;
        if (frm_x < 0) frm_x = 0;
        // Pulls the window left so its right edge stays on screen. For example, with a 1366
        // screen, width 720 and x 800, x becomes 646. Because this runs after the zero clamp, a
        // window wider than the screen gets a negative x.
        if (dm.width - (frm_x + frm_w) < 0) frm_x = dm.width - frm_w;

        frm_y = asst.GetIniN("y", "WinPosition");
        if (run_no == 0) frm_y = 100;
        if (frm_y < 0) frm_y = 0;
        // Same vertical clamp. A window taller than the screen can end with a negative y.
        if (dm.height - (frm_y + frm_h) < 0) frm_y = dm.height - frm_h;

        frm_stat = asst.GetIniN("state", "WinPosition");
        // Negative states become 0; positive values are kept as stored.
        if (frm_stat <= 0) {
            frm_stat = 0;
        }

        thm_type = asst.GetIni("theme_type", "WinPosition");
        if (thm_type.length() <= 0) {
            thm_type = "Bee.theme";
        }

        //CommonOption
        opt_type = asst.GetIni("option_type", "CommonOption");
        if (opt_type.length() <= 0) {
            opt_type = "デフォルト";
        }

        srch_type = asst.GetIniN("search_type", "CommonOption");
        // Values outside 0–3 fall back to 0. The result is copied to c_file so both use the same
        // search type.
        if (srch_type < 0 || srch_type > 3) srch_type = 0;
        c_file.srch_type = srch_type;

        case_insnstv = asst.GetIniN("case_insensitive", "CommonOption");
        if (b_ds_init != null) b_ds_init.SetCaseInsnstv(case_insnstv);

        i_wk = asst.GetIniN("replace_regex_use", "CommonOption");
        // Values other than 0 or 1 leave the current setting unchanged. The same rule applies to
        // the flags below.
        if (i_wk == 0) rep_reg_use = 0;
        if (i_wk == 1) rep_reg_use = 1;

        i_wk = asst.GetIniN("replace_bat_use", "CommonOption");
        if (i_wk == 0) rep_bat_use = 0;
        if (i_wk == 1) rep_bat_use = 1;

        rep_bat_path = asst.GetIni("replace_bat_path", "CommonOption");

        i_wk = asst.GetIniN("high_light", "CommonOption");
        if (i_wk == 0) h_light = 0;
        if (i_wk == 1) h_light = 1;

        i_wk = asst.GetIniN("guide_view", "CommonOption");
        // The stored flag is inverted: 0 shows the guide, 1 hides it.
        if (i_wk == 0) guide_view = true;
        if (i_wk == 1) guide_view = false;

        i_wk = asst.GetIniN("pic_view", "CommonOption");
        // Only 0 or 1 is accepted; anything else keeps the current mode.
        if (i_wk == 0 || i_wk == 1) pic_v = i_wk;

        lst_srch_str = asst.GetIni("search_string", "SearchSearchList");

        //ログフォルダパス
        cur_dir = asst.GetIni("current_directory", "Path");
        log_f_path_root = asst.GetIni("log_folder", "Path");
        //設定されていない
        if (log_f_path_root.equals("")) log_f_path_root = "log";
        //存在していない
        File fl_lof = new File (log_f_path_root);
        if (fl_lof.exists() == false){
            // SetEnableDir is given a tmp subfolder of the missing root. If the root still does
            // not exist afterwards, "log" is used instead.
            c_file.SetEnableDir(fl_lof.getAbsolutePath() + sep + "tmp");
            if (fl_lof.exists() == false){
                log_f_path_root = "log";
                c_file.SetEnableDir(new File(log_f_path_root).getAbsolutePath() + sep + "tmp");
            }
        }

        //既存の変数とCtrlFileに入れておく
        log_f_path = new String(log_f_path_root);
        c_file.log_f_path = log_f_path;

        //各窓の処理
        //ログ検索
        w_ls_sz_type = asst.GetIni("size_type", "WinLogSearch");
        w_ls_sz_no = asst.GetIniN("size_no", "WinLogSearch");
        // Negative sizes are clamped to 0.
        if (w_ls_sz_no <= 0) w_ls_sz_no = 0;
        if (w_logs != null){
           if (w_ls_sz_type.equals("all")){
               w_logs.siz_r_all.setSelected(true);
           }else if (w_ls_sz_type.equals("up")){
               w_logs.siz_r_up.setSelected(true);
           }else if (w_ls_sz_type.equals("down")){
               w_logs.siz_r_dwn.setSelected(true);
           }
           w_logs.siz_txt.setText(w_ls_sz_no + "");
        }
        //ログ解析
        w_al_ttl_type = asst.GetIniN("title_type", "WinLogAnalysis");
        if (w_al_ttl_type <= 0) w_al_ttl_type = 0;
        w_al_ttl_split = asst.GetIni("title_spliter", "WinLogAnalysis");
        if (w_anls != null){
            if (w_al_ttl_type < 0) w_al_ttl_type = 0;
            // A stored index beyond the combo's item count reverts to 0, since setSelectedIndex
            // rejects out-of-range indexes.
            if (w_al_ttl_type >= w_anls.ttl_cmb.getItemCount()) w_al_ttl_type = 0;
            w_anls.ttl_cmb.setSelectedIndex(w_al_ttl_type);
            w_anls.ttl_txt_split.setText(w_al_ttl_split);
        }

        //その他
        int n_isend = asst.GetIniN("not_send_ie", "Extra");
        not_send_ie = (n_isend == 1);
        mail_adrs = asst.GetIni("mail_address", "Registry");

        //---------以下ウィンドウが存在していない場合は変更しない-------------
        if (ly_pn_main == null) return;

        //オプションの変更適用
        String opt_str = "option" + sep + opt_type + ".ini";
        // false is passed here, while the apply button passes true.
        ApplyOptUncommon(opt_str, false);
        if (opt_box != null) opt_box.setSelectedItem(opt_type);
    }
}
