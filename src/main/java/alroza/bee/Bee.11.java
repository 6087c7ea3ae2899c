package alroza.bee;
import java.awt.Insets;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import alroza.tool.Assist;

/**
 * Beeのウィンドウ
 */
public class Bee extends JFrame {
    
    /**
     * Picks which part of a "/" split value ApplyOptUncommon reads: 1 selects the second part when
     * it exists, any other value the first.
     */
    public static int dist = 0;
    public Assist asst = new Assist();
    static CtrlFile c_file = new CtrlFile();

    String cur_dir = ""; // カレントディレクトリ

    String cmn_opt_ini_path = "cmn_opt.ini"; // おまけオプションファイル
    String cmn_opt_ini_str = "";

    public String opt_type = "";

    // 基本設定
    public String srch_out_type = "デフォルト"; // 検索オプションの出力種類
    public int srch_depth_max = 2; // リサーチオプション・調査の深さの最大
    public int srch_hit_max = 10; // リサーチオプション・検索ヒット数の最大
    public int srch_page_max = 300; // リサーチオプション・検索するページ数の最大
    public int srch_thrd_max = 8; // リサーチオプション・同時調査スレッド数

    // タイムアウト
    public int srch_tout_con = 30; // タイムアウト・接続(秒)
    public int srch_tout_get = 45; // タイムアウト・ダウンロード(秒)
    public int srch_re_time = 20; // タイムアウト・再試行回数

    // プロキシー
    public String srch_proxy_host = ""; // プロキシアドレス
    public int srch_proxy_port = -1; // プロキシポート
    public String srch_user_agent = "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98; Win 9x 4.90)";

    public int tout_all_min = 0; // タイムアウト・全体(分)

    public boolean crs_tgt_all = true;
    public boolean crs_tgt_dm_out = true;
    public boolean crs_tgt_dm_in = true;
    public boolean crs_tgt_dr_out = true;
    public boolean crs_tgt_dr_in = true;

    // 文字列フィルター
    public int srch_frcd_link = 0; // 強制リンク
    public int st_fl_pre_search = 0; // プリ・サーチ
    public int st_fl_pre_get_url = 0; // プリ・ダウンロード

    // エクストラ
    public int srch_stop_get_url = 0; // 検索を途中で打ち切る
    public int srch_rest_sharp = 0; // "#"以降の文字の扱い
    public int local_link = 0; // リンク先処理
    public int foot_tag = 0; // フッタータグ処理

    // 拡張subst
    public String foot_tag_extnsn = "-,html,htm,shtml,txt,cgi,php,asp,jpg,gif,png,swf"; // タグ処理対象とする拡張子
    public String avoid_dl_flist = ""; // ダウンロードしないファイルのリスト
    public String ovwrt_dl_flist = ""; // ダウンロード時に上書きするファイルのリスト
    public int ovwrt_type = 0; // 上書き処理
    public int ovwrt_lcl_load = 0; // 保存ファイル読み込み

    // ログ削除設定
    public int run_no = 0; // 起動回数

    public boolean log_day_flg = false; // 日付でログファイル削除
    public int log_day_no = 5;

    public boolean log_size_flg = false; // サイズでログファイル削除
    public int log_size_no = 500;

    public boolean log_no_flg = false; // 個数でログファイル削除
    public int log_no_no = 10;

    public static String log_f_path = "log"; // ログフォルダ
    public static String log_f_path_root = "log"; // ログフォルダのルート

    // 検索オプション
    public int srch_type = 0; // 検索の種類
    public int case_insnstv = 0; // 大文字小文字を区別しない
    String lst_srch_str = ""; // 検索文字列の履歴

    // 全体設定
    public int rep_reg_use = 0; // 全体の置換を有効にする
    public int rep_bat_use = 0; // 全体の置換プログラムを有効にする
    public String rep_bat_path = ""; // 全体の置換プログラムのパス

    public String thm_type = "Bee.theme";
    public boolean not_send_ie = false; // IEに通知しない

    public int h_light = 0; // ハイライトの有無
    public int pic_v = 0; // 画像表示
    public String mail_adrs; // メールアドレス

    public boolean guide_view = true; // ガイド表示する・しない

    public Insets inset;
    public int frm_w = 720; // ウィンドウの幅
    public int frm_h = 480; // ウィンドウの高さ

    public BeeDlSrchInit b_ds_init = null;
    public WinLogSrch w_logs = null;
    public WinLogAnls w_anls = null;

    public String w_ls_sz_type = "all";
    public int w_ls_sz_no = 30;

    public int w_al_ttl_type = 0;
    public String w_al_ttl_split = "<BR>";

    JComboBox opt_box;

    //*********************************************
    /**
     * 設定ファイル（ステータス・オプション）の適用
     * @param st_str String
     * @param warn boolean
     */
    public void ApplyOptUncommon(String st_str, boolean warn) {

        // Only b_ds_init is checked here, but w_logs and w_anls are also used without checks
        // further down, so all three must be set before this is called.
        if (b_ds_init == null) {
            return;
        }

        String opt_ini_str = c_file.LoadData(st_str);

        /***** ファイルが無いもしくは中身が無い *****/
        if (opt_ini_str.length() <= 0) {
            c_file.SaveErrLog("Apply Opt Files Error : no data");
            Dialog("設定ファイル読み込みエラー", "選択した設定ファイルの中身がありません。");
            return;
        }

        asst.InitIni(opt_ini_str);

        /***** 基本設定 *****/

        // 値は"/"区切り、dist==1で2つ目以降があればそちらを使う
        String tmp_p = asst.GetIni("depth_max", "BaseOption");
        // A value may hold two numbers split by "/". For example "3/5" gives 3 normally and 5 when
        // dist is 1. With "3" alone, the first number is used in both cases.
        String[] tmps_p = asst.SpltStr(tmp_p, '/');
        int tmp_dp = asst.StrToInt(tmps_p[0]);
        if (dist == 1 && tmps_p.length >= 2) {
            tmp_dp = asst.StrToInt(tmps_p[1]);
        }
        // A negative value is ignored and the current setting stays. Thread count below requires
        // more than zero, so 0 is also rejected there.
        if (tmp_dp >= 0) {
            srch_depth_max = tmp_dp;
        }
        tmp_p = asst.GetIni("hit_max", "BaseOption");
        tmps_p = asst.SpltStr(tmp_p, '/');
        int tmp_ht = asst.StrToInt(tmps_p[0]);
        if (dist == 1 && tmps_p.length >= 2) {
            tmp_ht = asst.StrToInt(tmps_p[1]);
        }
        if (tmp_ht >= 0) {
            srch_hit_max = tmp_ht;
        }
        tmp_p = asst.GetIni("page_max", "BaseOption");
        tmps_p = asst.SpltStr(tmp_p, '/');
        int tmp_pg = asst.StrToInt(tmps_p[0]);
        if (dist == 1 && tmps_p.length >= 2) {
            tmp_pg = asst.StrToInt(tmps_p[1]);
        }
        if (tmp_pg >= 0) {
            srch_page_max = tmp_pg;
        }
        tmp_p = asst.GetIni("thrd_max", "BaseOption");
        tmps_p = asst.SpltStr(tmp_p, '/');
        int tmp_tm = asst.StrToInt(tmps_p[0]);
        if (dist == 1 && tmps_p.length >= 2) {
            tmp_tm = asst.StrToInt(tmps_p[1]);
        }
        if (tmp_tm > 0) {
            srch_thrd_max = tmp_tm;
        }

        /***** 対象 *****/
        int tmp;

        // Only 0 and 1 change a checkbox. Any other value leaves the current selection as it is.
        // The same rule applies to each flag in Target, CrsTarget and Filter.
        tmp = asst.GetIniN("all", "Target");
        if (tmp == 0) {
            b_ds_init.tgt_cb_all.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.tgt_cb_all.setSelected(true);
        }

        tmp = asst.GetIniN("domain_out", "Target");
        if (tmp == 0) {
            b_ds_init.tgt_cb_dm_out.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.tgt_cb_dm_out.setSelected(true);
        }

        tmp = asst.GetIniN("domain_in", "Target");
        if (tmp == 0) {
            b_ds_init.tgt_cb_dm_in.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.tgt_cb_dm_in.setSelected(true);
        }

        tmp = asst.GetIniN("directory_out", "Target");
        if (tmp == 0) {
            b_ds_init.tgt_cb_dr_out.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.tgt_cb_dr_out.setSelected(true);
        }

        tmp = asst.GetIniN("directory_in", "Target");
        if (tmp == 0) {
            b_ds_init.tgt_cb_dr_in.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.tgt_cb_dr_in.setSelected(true);
        }

        tmp = asst.GetIniN("all", "CrsTarget");
        if (tmp == 0) {
            crs_tgt_all = false;
        }
        if (tmp == 1) {
            crs_tgt_all = true;
        }
        tmp = asst.GetIniN("domain_out", "CrsTarget");
        if (tmp == 0) {
            crs_tgt_dm_out = false;
        }
        if (tmp == 1) {
            crs_tgt_dm_out = true;
        }
        tmp = asst.GetIniN("domain_in", "CrsTarget");
        if (tmp == 0) {
            crs_tgt_dm_in = false;
        }
        if (tmp == 1) {
            crs_tgt_dm_in = true;
        }
        tmp = asst.GetIniN("directory_out", "CrsTarget");
        if (tmp == 0) {
            crs_tgt_dr_out = false;
        }
        if (tmp == 1) {
            crs_tgt_dr_out = true;
        }
        tmp = asst.GetIniN("directory_in", "CrsTarget");
        if (tmp == 0) {
            crs_tgt_dr_in = false;
        }
        if (tmp == 1) {
            crs_tgt_dr_in = true;
        }

        // Log上のフィルターも適用
        String tmp_type = asst.GetIni("type", "Filter");
        // Only "all", "in" and "out" are recognized. The same choice is applied to the search, log
        // and analysis windows so they stay in step.
        if (tmp_type.equals("all")) {
            b_ds_init.flt_r_all.setSelected(true);
            w_logs.flt_r_all.setSelected(true);
            w_anls.flt_r_all.setSelected(true);
        }
        if (tmp_type.equals("in")) {
            b_ds_init.flt_r_in.setSelected(true);
            w_logs.flt_r_in.setSelected(true);
            w_anls.flt_r_in.setSelected(true);
        }
        if (tmp_type.equals("out")) {
            b_ds_init.flt_r_out.setSelected(true);
            w_logs.flt_r_out.setSelected(true);
            w_anls.flt_r_out.setSelected(true);
        }
        String tmp_str = asst.GetIni("string", "Filter");
        b_ds_init.flt_txt.setText(tmp_str);
        w_logs.flt_txt.setText(tmp_str); //記録ウインドウにも適用//
        w_anls.flt_txt.setText(tmp_str); //分析ウインドウにも適用//

        tmp = asst.GetIniN("start", "Filter");
        if (tmp == 0) {
            b_ds_init.flt_cb_start.setSelected(false);
        }
        if (tmp == 1) {
            b_ds_init.flt_cb_start.setSelected(true);
        }

        // These run after every checkbox and filter control above has been set, so the area
        // selection and target count see the loaded state. Moving them earlier would show stale
        // counts.
        b_ds_init.ChngRangeData(); //エリアの選択状況を決定//
        b_ds_init.CntSrchTgt(); //対象数カウントしてエリア表示//

        tmp = asst.GetIniN("connect", "TimeOut");
        if (tmp >= 0) {
            srch_tout_con = tmp;
        }
        tmp = asst.GetIniN("get", "TimeOut");
        if (tmp >= 0) {
            srch_tout_get = tmp;
        }
        tmp = asst.GetIniN("re_time", "TimeOut");
        if (tmp >= 0) {
            srch_re_time = tmp;
        }

        // プロキシー
        srch_proxy_host = asst.GetIni("address", "Proxy");
        tmp = asst.GetIniN("port", "Proxy");
        // -1 is accepted, matching the field's default. Anything lower is ignored.
        if (tmp >= -1) {
            srch_proxy_port = tmp;
        }
        srch_user_agent = asst.GetIni("user_agent", "Proxy");

        // 全体
        tmp = asst.GetIniN("min", "TimeOutAll");
        if (tmp >= 0) {
            tout_all_min = tmp;
        }

        // 文字列フィルター
        tmp = asst.GetIniN("forced_link", "StringFilter");
        // These settings are on/off switches, so only 0 and 1 are taken.
        if (tmp == 0 || tmp == 1) {
            srch_frcd_link = tmp;
        }
        tmp = asst.GetIniN("pre_search", "StringFilter");
        if (tmp == 0 || tmp == 1) {
            st_fl_pre_search = tmp;
        }
        tmp = asst.GetIniN("pre_get_url", "StringFilter");
        if (tmp == 0 || tmp == 1) {
            st_fl_pre_get_url = tmp;
        }

        // エクストラ・オプション
        tmp = asst.GetIniN("stop_get_url", "ExtraOption");
        if (tmp == 0 || tmp == 1) {
            srch_stop_get_url = tmp;
        }
        tmp = asst.GetIniN("rest_sharp", "ExtraOption");
        if (tmp == 0 || tmp == 1) {
            srch_rest_sharp = tmp;
        }
        tmp = asst.GetIniN("local_link", "ExtraOption");
        if (tmp == 0 || tmp == 1) {
            local_link = tmp;
        }
        tmp = asst.GetIniN("foot_tag", "ExtraOption");
        if (tmp == 0 || tmp == 1) {
            foot_tag = tmp;
        }

        // 拡張subst
        String str = asst.GetIni("foot_tag_extension", "ExtraOption");
        foot_tag_extnsn = new String(str);
        str = asst.GetIni("avoid_dl_file_list", "ExtraOption");
        avoid_dl_flist = new String(str);
        str = asst.GetIni("overwrite_dl_file_list", "ExtraOption");
        ovwrt_dl_flist = new String(str);
        tmp = asst.GetIniN("overwrite_type", "ExtraOption");
        if (tmp >= 0) {
            ovwrt_type = tmp;
        }
        tmp = asst.GetIniN("overwrite_local_load", "ExtraOption");
        if (tmp >= 0) {
            ovwrt_lcl_load = tmp;
        }

        // The warning runs last so it sees every value applied above.
        WarnOpt(warn);
    }

    //*********************************************
    /**
     * おまけオプションをファイルに保存
     */
    public void SaveCmnOpt() {

        // おまけオプションをStrにする
        asst.InitIni(cmn_opt_ini_str);

        // ログ削除
        // 起動回数
        run_no++;
        // Counted on every save, so the stored number is the number of times this method has run.
        asst.SetIni("run_no", "CommonOption", "" + run_no);
        asst.SetIni("day_flag", "LogDel", "" + (log_day_flg ? 1 : 0));
        asst.SetIni("day_no", "LogDel", "" + log_day_no);
        asst.SetIni("size_flag", "LogDel", "" + (log_size_flg ? 1 : 0));
        asst.SetIni("size_no", "LogDel", "" + log_size_no);
        asst.SetIni("no_flag", "LogDel", "" + (log_no_flg ? 1 : 0));
        asst.SetIni("no_no", "LogDel", "" + log_no_no);

        opt_type = (String) opt_box.getSelectedItem();
        asst.SetIni("option_type", "CommonOption", opt_type);
        asst.SetIni("search_type", "CommonOption", "" + srch_type);
        asst.SetIni("case_insensitive", "CommonOption", "" + case_insnstv);

        asst.SetIni("replace_regex_use", "CommonOption", "" + rep_reg_use);
        asst.SetIni("replace_bat_use", "CommonOption", "" + rep_bat_use);
        asst.SetIni("replace_bat_path", "CommonOption", "" + rep_bat_path);

        asst.SetIni("high_light", "CommonOption", "" + h_light);
        // 表示するときは0を書き込む
        asst.SetIni("guide_view", "CommonOption", "" + (guide_view ? 0 : 1));
        asst.SetIni("pic_view", "CommonOption", "" + pic_v);

        // 検索文字列履歴保存
        asst.SetIni("search_string", "SearchSearchList", lst_srch_str);

        asst.SetIni("current_directory", "Path", cur_dir);
        // 末尾の"\"は除去する
        if (log_f_path_root.substring(log_f_path_root.length() - 1).equals(
            "\\")) {
            log_f_path_root = log_f_path_root.substring(0, log_f_path_root.length() - 1);
        }
        asst.SetIni("log_folder", "Path", log_f_path_root);
        // log_f_path is trimmed the same way but is not written to the file. Only the field
        // changes.
        if (log_f_path.substring(log_f_path.length() - 1).equals("\\")) {
            log_f_path = log_f_path.substring(0, log_f_path.length() - 1);
        }
        asst.SetIni("sel_cmn", "OutType", srch_out_type);

        // ウィンドウ状態を保存してから通常表示に戻してサイズを取る
        asst.SetIni("state", "WinPosition", "" + this.getExtendedState());

        // The extended state is written first, so a maximized window is restored maximized. The
        // width, height and position saved after this come from the normal bounds.
        setExtendedState(NORMAL);

        // Stores the content size without the frame borders. For example, a 736 by 520 frame with
        // insets of 8 on each side and 32 on top gives 720 by 480. inset must already be set.
        frm_w = getSize().width - inset.right - inset.left;
        frm_h = getSize().height - inset.top - inset.bottom;

        asst.SetIni("w", "WinPosition", "" + frm_w);
        asst.SetIni("h", "WinPosition", "" + frm_h);
        asst.SetIni("x", "WinPosition", "" + getX());
        asst.SetIni("y", "WinPosition", "" + getY());
        asst.SetIni("theme_type", "WinPosition", thm_type);

        //ログ検索ウインドウ設定
        if (w_logs.siz_r_all.isSelected()) {
            w_ls_sz_type = "all";
        }
        if (w_logs.siz_r_up.isSelected()) {
            w_ls_sz_type = "up";
        }
        if (w_logs.siz_r_dwn.isSelected()) {
            w_ls_sz_type = "down";
        }
        // Text that is not a number keeps the previous size.
        try {
            w_ls_sz_no = Integer.parseInt(w_logs.siz_txt.getText());
        } catch (Exception e) {}

        asst.SetIni("size_type", "WinLogSearch", w_ls_sz_type);
        asst.SetIni("size_no", "WinLogSearch", "" + w_ls_sz_no);

        w_al_ttl_type = w_anls.ttl_cmb.getSelectedIndex();
        // getSelectedIndex gives -1 when nothing is selected, and that is stored as 0.
        if (w_al_ttl_type < 0) {
            w_al_ttl_type = 0;
        }
        w_al_ttl_split = w_anls.ttl_txt_split.getText();
        asst.SetIni("title_type", "WinLogAnalysis", "" + w_al_ttl_type);
        asst.SetIni("title_spliter", "WinLogAnalysis", w_al_ttl_split);

        // ＩＥ非表示設定
        asst.SetIni("not_send_ie", "Extra", "" + (not_send_ie ? 1 : 0));

        // mailアドレス
        asst.SetIni("mail_address", "Registry", mail_adrs);
        
        // 最後に文字列に戻す
        cmn_opt_ini_str = asst.IniToStr();
        // ファイルに書き込む
        c_file.SaveData(cmn_opt_ini_path, cmn_opt_ini_str);
    }

    //*********************************************
    /**
     * ステータス・オプションをファイルに保存
     */
    public void SaveCmnOptUncommon(String st_str) {

        // ステータス・オプションを文字列として読み込み
        String opt_ini_str = c_file.LoadData(st_str);

        // Unlike ApplyOptUncommon, a missing or empty file is skipped without a log or dialog.
        // Settings are only written into a file that already has content.
        if (opt_ini_str.length() <= 0) {
            return;
        }

        // オプションファイルの内容文字列からIniを初期化
        asst.InitIni(opt_ini_str);

        /***** 基本設定 *****/

        if (srch_depth_max >= 0) {
            asst.SetIni("depth_max", "BaseOption", "" + srch_depth_max);
        }
        if (srch_hit_max >= 0) {
            asst.SetIni("hit_max", "BaseOption", "" + srch_hit_max);
        }
        if (srch_page_max >= 0) {
            asst.SetIni("page_max", "BaseOption", "" + srch_page_max);
        }
        if (srch_thrd_max > 0) {
            asst.SetIni("thrd_max", "BaseOption", "" + srch_thrd_max);
        }

        if (b_ds_init.tgt_cb_all.isSelected()) {
            asst.SetIni("all", "Target", "" + 1);
        } else {
            asst.SetIni("all", "Target", "" + 0);
        }
        if (b_ds_init.tgt_cb_dm_out.isSelected()) {
            asst.SetIni("domain_out", "Target", "" + 1);
        } else {
            asst.SetIni("domain_out", "Target", "" + 0);
        }
        if (b_ds_init.tgt_cb_dm_in.isSelected()) {
            asst.SetIni("domain_in", "Target", "" + 1);
        } else {
            asst.SetIni("domain_in", "Target", "" + 0);
        }
        if (b_ds_init.tgt_cb_dr_out.isSelected()) {
            asst.SetIni("directory_out", "Target", "" + 1);
        } else {
            asst.SetIni("directory_out", "Target", "" + 0);
        }
        if (b_ds_init.tgt_cb_dr_in.isSelected()) {
            asst.SetIni("directory_in", "Target", "" + 1);
        } else {
            asst.SetIni("directory_in", "Target", "" + 0);
        }

        if (crs_tgt_all) {
            asst.SetIni("all", "CrsTarget", "" + 1);
        } else {
            asst.SetIni("all", "CrsTarget", "" + 0);
        }
        if (crs_tgt_dm_out) {
            asst.SetIni("domain_out", "CrsTarget", "" + 1);
        } else {
            asst.SetIni("domain_out", "CrsTarget", "" + 0);
        }
        if (crs_tgt_dm_in) {
            asst.SetIni("domain_in", "CrsTarget", "" + 1);
        } else {
            asst.SetIni("domain_in", "CrsTarget", "" + 0);
        }
        if (crs_tgt_dr_out) {
            asst.SetIni("directory_out", "CrsTarget", "" + 1);
        } else {
            asst.SetIni("directory_out", "CrsTarget", "" + 0);
        }
        if (crs_tgt_dr_in) {
            asst.SetIni("directory_in", "CrsTarget", "" + 1);
        } else {
            asst.SetIni("directory_in", "CrsTarget", "" + 0);
        }

        // If no filter button is selected, the file keeps its previous type.
        if (b_ds_init.flt_r_all.isSelected()) {
            asst.SetIni("type", "Filter", "all");
        }
        if (b_ds_init.flt_r_in.isSelected()) {
            asst.SetIni("type", "Filter", "in");
        }
        if (b_ds_init.flt_r_out.isSelected()) {
            asst.SetIni("type", "Filter", "out");
        }

        String text = b_ds_init.flt_txt.getText();
        asst.SetIni("string", "Filter", text);

        if (b_ds_init.flt_cb_start.isSelected()) {
            asst.SetIni("start", "Filter", "" + 1);
        } else {
            asst.SetIni("start", "Filter", "" + 0);
        }

        if (srch_tout_con >= 0) {
            asst.SetIni("connect", "TimeOut", "" + srch_tout_con);
        }
        if (srch_tout_get >= 0) {
            asst.SetIni("get", "TimeOut", "" + srch_tout_get);
        }
        if (srch_re_time >= 0) {
            asst.SetIni("re_time", "TimeOut", "" + srch_re_time);
        }

        // プロキシー
        asst.SetIni("address", "Proxy", srch_proxy_host);
        if (srch_proxy_port >= -1) {
            asst.SetIni("port", "Proxy", "" + srch_proxy_port);
        }
        asst.SetIni("user_agent", "Proxy", srch_user_agent);

        // 全体
        if (tout_all_min >= 0) {
            asst.SetIni("min", "TimeOutAll", "" + tout_all_min);
        }

        // 接続
        if (srch_tout_con >= 0) {
            asst.SetIni("connect", "TimeOut", "" + srch_tout_con);
        }

        // 文字列フィルター
        asst.SetIni("forced_link", "StringFilter", "" + srch_frcd_link);
        asst.SetIni("pre_search", "StringFilter", "" + st_fl_pre_search);
        asst.SetIni("pre_get_url", "StringFilter", "" + st_fl_pre_get_url);

        // エクストラ・オプション
        asst.SetIni("stop_get_url", "ExtraOption", "" + srch_stop_get_url);
        asst.SetIni("rest_sharp", "ExtraOption", "" + srch_rest_sharp);
        asst.SetIni("local_link", "ExtraOption", "" + local_link);
        asst.SetIni("foot_tag", "ExtraOption", "" + foot_tag);

        // 拡張subst
        asst.SetIni("foot_tag_extension", "ExtraOption", foot_tag_extnsn);
        asst.SetIni("avoid_dl_file_list", "ExtraOption", avoid_dl_flist);
        asst.SetIni("overwrite_dl_file_list", "ExtraOption", ovwrt_dl_flist);
        // 上書き設定
        asst.SetIni("overwrite_type", "ExtraOption", "" + ovwrt_type);
        // 保存ファイル読み込み
        asst.SetIni("overwrite_local_load", "ExtraOption", "" + ovwrt_lcl_load);

        // 同じファイルに保存
        String s = asst.IniToStr();
        // Written back to the same path it was read from, replacing the whole file.
        c_file.SaveData(st_str, s);
    }

}
