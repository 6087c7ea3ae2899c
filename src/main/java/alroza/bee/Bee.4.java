package alroza.bee;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * The main frame; its methods build the menu bar and its submenus. File-based menus store each
 * entry's absolute path in the component name, and the listeners read it back with getName.
 */
public class Bee extends JFrame {
    /**
     * Static, so every Bee frame shares one CtrlFile.
     */
    static CtrlFile c_file = new CtrlFile();

    public String sep = File.separator;

    /**
     * Empty means no IE favorites folder; BuildIeFav then leaves the submenu empty.
     */
    String env_ie_fav = "";
    /**
     * Empty means no send-to folder; BuildSendTo then returns at once.
     */
    String env_sendto = "";

    // フォントサイズ
    //--------------------------------------------------------------------------------
    int c_f_size = 14;

    // 検索ウインドウ
    //--------------------------------------------------------------------------------
    public WinSrch w_srch = null;

    // 検索ログウインドウ
    //--------------------------------------------------------------------------------
    public WinLogSrch w_logs = null;

    // スケジューラ
    //--------------------------------------------------------------------------------
    public BeeSchd b_schd = null;

    // メニュー
    //================================================================================

    // メニュー
    //--------------------------------------------------------------------------------
    public JMenuBar mn_bar;

    JMenuItem mni_skip;

    JMenuItem mni_redl;

    JMenuItem mni_open_local;

    JMenuItem mni_save;

    JMenuItem mni_send_mwin;

    JMenuItem mni_info;

    JMenuItem mni_ref_open;

    JMenuItem mni_url_open;

    JMenuItem mni_new_schd;

    JMenuItem mni_copy_schd;

    JMenu mn_sendto;

    JMenu mn_tool;

    JMenuItem mni_exe_fldr;

    JMenuItem mni_log_fldr;

    JMenu mn_opt;

    JMenuItem mni_opt;

    JMenu mn_fav;

    JMenuItem mni_fav_add;

    JMenuItem mni_fav_edit;

    JMenu mn_fav_sel;

    JMenu mn_iefav_sel;

    JMenu mn_help;

    JMenuItem mni_web;

    JMenuItem mni_cp;

    JMenuItem mni_help;

    JMenuItem mni_send;

    JMenuItem mni_lcns;

    JMenuItem mni_uss;

    // メニューバー(検索ウインドウ)
    //--------------------------------------------------------------------------------
    public void InitMenuEditWSrch(Container p) {
        // 選択行のDLをスキップ
        if (GetTypeWork() == 1) {
            mni_skip = new JMenuItem("選択行のDLをスキップ(K)", GetIcon("ic_stop01.gif"));
            mni_skip.setMnemonic(KeyEvent.VK_K);
            mni_skip.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_skip);
            // Tooltip text is looked up by the field name passed as the key.
            SetToolTip(mni_skip, "mni_skip");
            mni_skip.addActionListener(w_srch.ctr_btn_skip_al);
        }

        // 選択行を未DLに
        if (GetTypeWork() == 1) {
            mni_redl = new JMenuItem("選択行を未DLに(E)", GetIcon("ic_re_dl01.gif"));
            mni_redl.setMnemonic(KeyEvent.VK_E);
            mni_redl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_redl);
            SetToolTip(mni_redl, "mni_redl");
            mni_redl.addActionListener(w_srch.ctr_btn_redl_al);
        }

        // 選択行のファイルを開く
        if (GetTypeWork() == 1 || GetTypeWork() == 2) {
            mni_open_local = new JMenuItem("選択行のファイルを開く(O)", GetIcon("ic_open_f01.gif"));
            mni_open_local.setMnemonic(KeyEvent.VK_O);
            mni_open_local.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_open_local);
            SetToolTip(mni_open_local, "mni_open_local");
            // Types 1 and 2 use the same menu text but different listeners, so the action depends
            // on which window built the menu.
            if (GetTypeWork() == 1) {
                mni_open_local.addActionListener(mni_open_local_al);
            } else if (GetTypeWork() == 2) {
                mni_open_local.addActionListener(mni_open_local2_al);
            }
        }

        // 選択行のファイルを別フォルダに保存
        if (GetTypeWork() == 1 || GetTypeWork() == 2) {
            mni_save = new JMenuItem("選択行のファイルを別フォルダに保存(V)", GetIcon("ic_save01.gif"));
            mni_save.setMnemonic(KeyEvent.VK_V);
            mni_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_save);
            SetToolTip(mni_save, "mni_save");
            if (GetTypeWork() == 1) {
                mni_save.addActionListener(mni_save_al);
            } else if (GetTypeWork() == 2) {
                mni_save.addActionListener(mni_save2_al);
            }
        }

        // 選択行のURLを「DL＆検索 初期化」のリストに加える
        if (GetTypeWork() == 1 || GetTypeWork() == 3) {
            // The HTML label is needed to break the long text over two lines inside one menu item.
            mni_send_mwin = new JMenuItem(
                "<HTML><BODY>選択行のURLを「DL＆検索 初期化」<BR>のリストに加える(M)</BODY></HTML>",
                GetIcon("ic_send_mwin01.gif")
            );
            mni_send_mwin.setMnemonic(KeyEvent.VK_M);
            mni_send_mwin.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_send_mwin);
            SetToolTip(mni_send_mwin, "mni_send_mwin");
            mni_send_mwin.addActionListener(mni_send_mwin_al);
        }
    }

    // メニューバー(検索ログウインドウ)
    //--------------------------------------------------------------------------------
    public void InitMenuEditLSrch(Container p) {
        // 選択行のDL情報を表示
        if (GetTypeWork() == 2) {
            mni_info = new JMenuItem("選択行のDL情報を表示(I)", GetIcon("ic_guide01.gif"));
            mni_info.setMnemonic(KeyEvent.VK_I);
            mni_info.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_info);
            SetToolTip(mni_info, "mni_info");
            mni_info.addActionListener(w_logs.tag_btn_info_al);
        }

        // 選択行の参照元ページを開く
        if (GetTypeWork() == 2) {
            mni_ref_open = new JMenuItem("選択行の参照元ページを開く(E)", GetIcon("ic_open_url01.gif"));
            mni_ref_open.setMnemonic(KeyEvent.VK_E);
            mni_ref_open.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_ref_open);
            SetToolTip(mni_ref_open, "mni_ref_open");
            mni_ref_open.addActionListener(w_logs.tag_btn_ref_open_al);
        }

        // 選択行のDL前URLを開く
        if (GetTypeWork() == 2) {
            mni_url_open = new JMenuItem("選択行のDL前URLを開く(W)", GetIcon("ic_open_url01.gif"));
            mni_url_open.setMnemonic(KeyEvent.VK_W);
            mni_url_open.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_url_open);
            SetToolTip(mni_url_open, "mni_url_open");
            mni_url_open.addActionListener(w_logs.tag_btn_url_open_al);
        }
    }

    // メニューバー(スケジューラ)
    //--------------------------------------------------------------------------------
    public void InitMenuEditSchd(Container p) {
        // 新規スケジュール(N)
        if (GetTypeWork() == 4) {
            mni_new_schd = new JMenuItem("新規スケジュール(N)", GetIcon("ic_file_s01.gif"));
            mni_new_schd.setMnemonic(KeyEvent.VK_N);
            mni_new_schd.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_new_schd);
            SetToolTip(mni_new_schd, "mni_new_schd");
            mni_new_schd.addActionListener(b_schd.new_btn_al);
        }

        // スケジュールの複製
        if (GetTypeWork() == 4) {
            mni_copy_schd = new JMenuItem("スケジュールの複製(N)", GetIcon("ic_copy01.gif"));
            mni_copy_schd.setMnemonic(KeyEvent.VK_N);
            mni_copy_schd.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_copy_schd);
            SetToolTip(mni_copy_schd, "mni_copy_schd");
            mni_copy_schd.addActionListener(b_schd.copy_btn_al);
        }
    }

    public void BuildSendTo(Container p) {
        // An empty or null env_sendto returns before removeAll, so whatever mn_sendto already
        // holds stays. Once the path is set, mn_sendto must not be null.
        if (env_sendto == null || env_sendto.length() <= 0) {
            return;
        }

        mn_sendto.removeAll();

        // Entries go into p, which need not be mn_sendto.
        BuildSendTo2(p, new File(env_sendto));
    }

    public void BuildSendTo2(Container p, String fili) {
        if (p == null) {
            return;
        }
        // Null or empty input adds nothing. The File overloads do not check fav or p for null.
        if (fili == null || fili.length() <= 0) {
            return;
        }

        BuildSendTo2(p, new File(fili));
    }

    /**
     * Lists the folder in two passes so every subfolder comes before every file; each group keeps
     * the order of the sorted names. Nothing is added if fisd/. does not exist.
     */
    public void BuildSendTo2(Container p, File fisd) {
        File fisd2 = new File(fisd, ".");
        if (!fisd2.exists()) {
            return;
        }
        String[] dirc = fisd2.list();
        // Arrays.sort uses plain String order, which is case-sensitive: "Zip" sorts before "apps".
        Arrays.sort(dirc);

        int i;
        int dir_num = dirc.length;

        // 全フォルダ追加
        for (i = 0; i < dir_num; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (fid.isDirectory()) {
                JMenu mn = new JMenu(dirc[i].toString());
                mn.setIcon(GetIcon("ic_fldr_s01.gif"));
                mn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
                mn.addMenuListener(mn_sendto_f_sel_ml);

                p.add(mn);

                // The folder's absolute path is kept as the component name; the folder's menu
                // listener gets the path from there.
                mn.setName(fid.getAbsolutePath());
            }
        }

        // 全ファイル追加
        for (i = 0; i < dir_num; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (!fid.isDirectory()) {
                // A file becomes a menu item even when its name has no dot; the label is whatever
                // SplitExtnsn returns first.
                String[] ary_srch_key = c_file.SplitExtnsn(dirc[i].toString());
                JMenuItem mi = new JMenuItem(ary_srch_key[0], GetIcon("ic_file_s01.gif"));
                mi.setFont(new Font("Dialog", Font.PLAIN, c_f_size));

                p.add(mi);
                mi.addActionListener(mni_sendto_sel_al);

                // The item name holds the absolute path with its extension, while the label shows
                // only element 0 of SplitExtnsn. Selecting the item passes this name to
                // mni_sendto_sel_al.
                mi.setName(fid.getAbsolutePath());
            }
        }
    }

    // メニューバー(ツール)
    //--------------------------------------------------------------------------------
    public void InitMenuTool() {
        // ツール(T)
        mn_tool = new JMenu("ツール(T)");
        mn_tool.setMnemonic(KeyEvent.VK_T);
        mn_tool.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_bar.add(mn_tool);

        // EXEフォルダ(E)
        mni_exe_fldr = new JMenuItem("EXEフォルダ(E)", GetIcon("ic_fldr01.gif"));
        mni_exe_fldr.setMnemonic(KeyEvent.VK_E);
        mni_exe_fldr.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_tool.add(mni_exe_fldr);
        SetToolTip(mni_exe_fldr, "mni_exe_fldr");

        // DL先フォルダ(L)
        mni_log_fldr = new JMenuItem("DL先フォルダ(L)", GetIcon("ic_fldr01.gif"));
        mni_log_fldr.setMnemonic(KeyEvent.VK_L);
        mni_log_fldr.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_tool.add(mni_log_fldr);
        SetToolTip(mni_log_fldr, "mni_log_fldr");
    }

    // メニューバー(設定)
    //--------------------------------------------------------------------------------
    public void InitMenuOpt() {
        // 設定(O)
        mn_opt = new JMenu("設定(O)");
        mn_opt.setMnemonic(KeyEvent.VK_O);
        mn_opt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_bar.add(mn_opt);

        // 設定(O)
        mni_opt = new JMenuItem("設定(O)", GetIcon("ic_opt01.gif"));
        mni_opt.setMnemonic(KeyEvent.VK_O);
        mni_opt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_opt.add(mni_opt);
        SetToolTip(mni_opt, "mni_opt");
        // Ctrl+O opens settings directly; Alt+O only reaches the menu through its mnemonic.
        mni_opt.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
    }

    // メニューバー(お気に入り)
    //--------------------------------------------------------------------------------
    public void InitMenuFav() {
        // お気に入り(F)
        mn_fav = new JMenu("お気に入り(F)");
        mn_fav.setMnemonic(KeyEvent.VK_F);
        mn_fav.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_bar.add(mn_fav);

        mni_fav_add = new JMenuItem("追加(A)");
        mni_fav_add.setMnemonic(KeyEvent.VK_A);
        mni_fav_add.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_fav.add(mni_fav_add);
        SetToolTip(mni_fav_add, "mni_fav_add");

        mni_fav_edit = new JMenuItem("編集(E)");
        mni_fav_edit.setMnemonic(KeyEvent.VK_E);
        mni_fav_edit.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_fav.add(mni_fav_edit);
        SetToolTip(mni_fav_edit, "mni_fav_edit");

        mn_fav.addSeparator();

        mn_fav_sel = new JMenu("Beeお気に入り");
        mn_fav_sel.setMnemonic(KeyEvent.VK_F);
        mn_fav_sel.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_fav.add(mn_fav_sel);
        // The listener is on the parent お気に入り menu, not on mn_fav_sel. The Bee list is rebuilt
        // each time the top menu opens.
        mn_fav.addMenuListener(mn_fav_f_root_ml);
        SetToolTip(mn_fav_sel, "mn_fav_sel");
    }

    // メニューバー(お気に入り)
    //--------------------------------------------------------------------------------

    // フォルダ選択
    //--------------------------------------------------------------------------------
    MenuListener mn_fav_f_root_ml = new MenuListener() {
        public void menuSelected(MenuEvent ev) {
            JMenu mn = (JMenu) ev.getSource();

            BuildFav();
        }

        public void menuDeselected(MenuEvent ev) {}

        public void menuCanceled(MenuEvent ev) {}
    };

    // ファイル選択
    //--------------------------------------------------------------------------------
    ActionListener mni_fav_sel_al = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
            JMenuItem mi = (JMenuItem) ev.getSource();
            String fili = mi.getName();

            // The name set by BuildFav2 is the full path of the list file. The false flag
            // separates these lists from IE favorites, which pass true.
            b_ds_init.ReadSrchLst(fili, false);
        }
    };

    /**
     * Runs every time the お気に入り menu is opened. removeAll comes first so reopening does not
     * duplicate entries.
     */
    public void BuildFav() {
        mn_fav_sel.removeAll();

        // A relative path, resolved against the working directory. If that is /home/u/bee, a
        // subfolder "news" gets the name /home/u/bee/favorite/news.
        String busy_dir = "favorite";
        File busy_f_dir = new File(busy_dir);

        // Called on every open, before the listing is taken.
        c_file.SetEnableDir(busy_dir+sep+"tmp");

        BuildFav2(mn_fav_sel, busy_f_dir);
    }

    public void BuildFav2(JMenu fav, String fisd) {
        if (fav == null) {
            return;
        }
        if (fisd == null || fisd.length() <= 0) {
            return;
        }

        BuildFav2(fav, new File(fisd));
    }

    /**
     * Same two-pass layout as BuildSendTo2: folders first, then files, each sorted by name. The
     * folder and file names carry absolute paths for mni_fav_sel_al and mn_fav_f_sel_ml.
     */
    public void BuildFav2(JMenuItem fav, File fisd) {
        File fisd2 = new File(fisd, ".");
        if (!fisd2.exists()) {
            return;
        }
        String[] dirc = fisd2.list();
        Arrays.sort(dirc);

        int i;
        int dirc_len = dirc.length;

        // 全フォルダ追加
        for (i = 0; i < dirc_len; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (fid.isDirectory()) {
                JMenu mn = new JMenu(dirc[i].toString());
                mn.setIcon(GetIcon("ic_fldr_s01.gif"));
                mn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
                mn.addMenuListener(mn_fav_f_sel_ml);

                fav.add(mn);

                mn.setName(fid.getAbsolutePath());
            }
        }

        // 全ファイル追加
        for (i = 0; i < dirc_len; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (!fid.isDirectory()) {
                String[] ary_srch_key = c_file.SplitExtnsn(dirc[i].toString());
                JMenuItem mi = new JMenuItem(ary_srch_key[0], GetIcon("ic_file_s01.gif"));
                mi.setFont(new Font("Dialog", Font.PLAIN, c_f_size));

                fav.add(mi);
                mi.addActionListener(mni_fav_sel_al);

                mi.setName(fid.getAbsolutePath());
            }
        }
    }

    // メニューバー(Internet Explorerお気に入り)
    //--------------------------------------------------------------------------------
    public void InitMenuIeFav() {
        // Must run after InitMenuFav, which creates mn_fav. This separator goes after the Beeお気に入り
        // submenu.
        mn_fav.addSeparator();

        mn_iefav_sel = new JMenu("IEお気に入り");
        mn_iefav_sel.setMnemonic(KeyEvent.VK_I);
        mn_iefav_sel.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_fav.add(mn_iefav_sel);
        mn_iefav_sel.addMenuListener(mn_iefav_f_root_ml);
        SetToolTip(mn_iefav_sel, "mn_iefav_sel");
    }

    // フォルダ選択
    //--------------------------------------------------------------------------------
    MenuListener mn_iefav_f_root_ml = new MenuListener() {
        public void menuSelected(MenuEvent ev) {
            JMenu mn = (JMenu) ev.getSource();

            BuildIeFav();
        }

        public void menuDeselected(MenuEvent ev) {}

        public void menuCanceled(MenuEvent ev) {}
    };

    // ファイル選択
    //--------------------------------------------------------------------------------
    ActionListener mni_iefav_sel_al = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
            JMenuItem mi = (JMenuItem) ev.getSource();
            String fili = mi.getName();

            b_ds_init.ReadSrchLst(fili, true);
        }
    };

    /**
     * The submenu is cleared before the path checks. When env_ie_fav is empty or missing, it opens
     * empty instead of showing stale entries.
     */
    public void BuildIeFav() {
        mn_iefav_sel.removeAll();

        if (env_ie_fav == null || env_ie_fav.length() <= 0) {
            return;
        }

        File ie_fav_dir = new File(env_ie_fav);
        if (!ie_fav_dir.exists()) {
            return;
        }

        BuildIeFav2(mn_iefav_sel, ie_fav_dir);
    }

    public void BuildIeFav2(JMenu fav, String fisd) {
        if (fav == null) {
            return;
        }
        if (fisd == null || fisd.length() <= 0) {
            return;
        }

        BuildIeFav2(fav, new File(fisd));
    }

    /**
     * Each level starts with two bulk-open items and a separator, then the folders, then the
     * files.
     */
    public void BuildIeFav2(JMenu fav, File fisd) {
        File fisd2 = new File(fisd, ".");
        if (!fisd2.exists()) {
            return;
        }
        String[] dirc = fisd2.list();
        Arrays.sort(dirc);

        int i;
        int dirc_len = dirc.length;

        // 複数開く
        JMenuItem mi_mlt_open = new JMenuItem("このフォルダを全て開く", GetIcon("ic_opt_s01.gif"));
        mi_mlt_open.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        fav.add(mi_mlt_open);
        // Adds only the favorites directly in this folder; the next item also covers subfolders.
        mi_mlt_open.setToolTipText("このフォルダ内のお気に入りを、全てリストに追加します。");
        mi_mlt_open.addActionListener(mni_iefav_all_open_al);
        // The name is taken from fisd2, so it keeps the trailing "." segment: for C:\Fav it is
        // C:\Fav\. and not C:\Fav.
        mi_mlt_open.setName(fisd2.getAbsolutePath());

        JMenuItem mi_under_open = new JMenuItem("このフォルダ以下を全て開く", GetIcon("ic_opt_s01.gif"));
        mi_under_open.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        fav.add(mi_under_open);
        mi_under_open.setToolTipText("このフォルダ以下のお気に入りを、全てリストに追加します。");
        mi_under_open.addActionListener(mni_iefav_under_open_al);
        mi_under_open.setName(fisd2.getAbsolutePath());

        // スペーサー
        fav.addSeparator();

        // 全フォルダ追加
        for (i = 0; i < dirc_len; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (fid.isDirectory()) {
                JMenu mn = new JMenu(dirc[i].toString());
                mn.setIcon(GetIcon("ic_fldr_s01.gif"));
                mn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
                mn.addMenuListener(mn_iefav_f_sel_ml);

                fav.add(mn);

                mn.setName(fid.getAbsolutePath());
            }
        }

        // 全ファイル追加
        for (i = 0; i < dirc_len; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (!fid.isDirectory()) {
                String[] ary_srch_key = c_file.SplitExtnsn(dirc[i].toString());
                JMenuItem mi = new JMenuItem(ary_srch_key[0], GetIcon("ic_file_s01.gif"));
                mi.setFont(new Font("Dialog", Font.PLAIN, c_f_size));

                fav.add(mi);
                mi.addActionListener(mni_iefav_sel_al);

                mi.setName(fid.getAbsolutePath());
            }
        }
    }

    // メニューバー(ヘルプ)
    //--------------------------------------------------------------------------------
    public void InitMenuHelp() {
        // ヘルプ(H)
        mn_help = new JMenu("ヘルプ(H)");
        mn_help.setMnemonic(KeyEvent.VK_H);
        mn_help.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_bar.add(mn_help);

        // Webサイト(W)
        mni_web = new JMenuItem("Webサイト", GetIcon("ic_b_url01.gif"));
        mni_web.setMnemonic(KeyEvent.VK_W);
        mni_web.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_web);
        SetToolTip(mni_web, "mni_web");

        mni_cp = new JMenuItem("(c) 2002-2003 Sample Works");
        mni_cp.setMnemonic(KeyEvent.VK_C);
        mni_cp.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_cp);
        SetToolTip(mni_cp, "mni_cp");

        // ヘルプ(H)
        mni_help = new JMenuItem("ヘルプ(H)", GetIcon("ic_help01.gif"));
        mni_help.setMnemonic(KeyEvent.VK_H);
        mni_help.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_help);
        SetToolTip(mni_help, "mni_help");
        // F1 with no modifier opens help from anywhere in the frame's menu bar.
        mni_help.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));

        // 送金について(S)
        mni_send = new JMenuItem("送金について(S)");
        mni_send.setMnemonic(KeyEvent.VK_S);
        mni_send.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_send);
        SetToolTip(mni_send, "mni_send");

        // ライセンス登録(L)
        mni_lcns = new JMenuItem("ライセンス登録(L)");
        mni_lcns.setMnemonic(KeyEvent.VK_L);
        mni_lcns.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_lcns);
        SetToolTip(mni_lcns, "mni_lcns");

        // ユーザー・サポート・シート(U)
        mni_uss = new JMenuItem("ユーザー・サポート・シート(U)");
        mni_uss.setMnemonic(KeyEvent.VK_U);
        mni_uss.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_help.add(mni_uss);
        SetToolTip(mni_uss, "mni_uss");
    }
}
