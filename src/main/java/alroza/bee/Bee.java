/*
 * Builds and drives the main window of a download-and-search tool. The constructors call InitBee,
 * which runs MkBeeBody (theme, common options, acceptance and license checks, work panels, trees,
 * menus) and then MakeWin, which places every component by absolute coordinates from the saved
 * frame size. The selected work-tree node, read through GetTypeWork, is shared state: it picks the
 * panel, table, model, column ids and edit-menu items each action uses. Settings travel as ini
 * text through the one Assist parser asst, so every reader calls InitIni first; Close saves them
 * and prunes old download folders.
 */
package alroza.bee;
import java.awt.Insets;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import alroza.tool.Assist;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Toolkit;
import javax.swing.JComponent;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import alroza.tool.PropMetal;
import java.util.Arrays;
import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.FileFilter;
import javax.swing.ToolTipManager;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;
import java.awt.FileDialog;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.dnd.InvalidDnDOperationException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;
import java.util.Enumeration;
import javax.swing.JOptionPane;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import java.awt.Dimension;
import javax.swing.JFileChooser;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.Objects;
import java.awt.Frame;
import java.net.URL;
import javax.swing.ImageIcon;

/**
 * A Bee frame is closed only through Close, because SetWinEvent makes the close box do nothing.
 * Several fields below are static, so every Bee built in the same JVM shares them.
 */
public class Bee extends JFrame {
    /**
     * Version text shown in the title, written into the template footer variables and the support
     * sheet, and joined into the package tag that ChkPackage passes on.
     */
    public String ver_no = "1.301";
    /**
     * License state shared by all instances: 0 after ChkLcns fails, 1 after it passes or after
     * ChkPackage runs its body. While 0, WarnOpt caps the search limits and the title gets " [F]";
     * at 1, ApplyOptUncommon reads the second '/'-separated value of each limit and the title gets
     * " [S]".
     */
    public static int dist=0;
    public final int d_calc1 = -1;
    String l0 = "h8r6w9A8";
    /**
     * How far ChkLcns got: -1 before it runs, 0 at its start, 10 to 180 for the first check that
     * failed, 190 when every check passed. It is only reported in the user support sheet.
     */
    public int lcns_phase = -1;
    public static boolean beta =false;
    /**
     * RUN_MODE_HIDE, set only by Bee(1), keeps the frame hidden and skips loading the search list,
     * the SetEnableDir call in MoveSrchStartId and all dialogs and saving in OutTmplt. ChkAccpt
     * treats any mode other than 0 as already accepted.
     */
    public final static int RUN_MODE_NRML = 0;
    public final static int RUN_MODE_HIDE = 1;
    public int run_mode = RUN_MODE_NRML;
    long now_time;
    public boolean d_flag = false;
    /**
     * One ini parser serves every option method. Each InitIni replaces what it holds, so a method
     * must finish its GetIni and SetIni calls before calling anything else that re-initialises it.
     */
    public Assist asst = new Assist();
    /**
     * Static, so all Bee frames share one CtrlFile. InitBee points its prnt_id and prnt_frm at the
     * newest frame, and MoveSrchStartId keeps prnt_id and CtrlFile's log_f_path in step with this
     * window.
     */
    static CtrlFile c_file = new CtrlFile();
    /**
     * Folder last picked in a file dialog. It is joined to file names with no separator added, so
     * it keeps the form FileDialog.getDirectory returns; SaveCmnOpt stores it as
     * current_directory.
     */
    String cur_dir = "";
    /**
     * Placeholder file name shown in the copy dialogs, which only use the folder the user ends up
     * in.
     */
    String save_dumy = "保存先指定ダミーファイル名";
    public String sep = File.separator;
    /**
     * Command prefix for opening a file with its associated program. SetExecStart shortens it on
     * Windows 9x and Me, and ExecArgs splits it on spaces into separate command words.
     */
    public static String exec_start = "cmd.exe /c start \"\" ";
    public String data_ini_path = "data.ini";
    /**
     * Common options file: read once in MkBeeBody, rewritten by SaveCmnOpt on close and by
     * SaveSrchBoxList after each search history change.
     */
    String cmn_opt_ini_path = "cmn_opt.ini";
    /**
     * Cached text of the common options file. SaveSrchBoxList and SaveCmnOpt both start from it
     * and store their result back here before writing, so one writer doesn't drop the other's
     * keys.
     */
    String cmn_opt_ini_str = "";
    /**
     * Path handed to c_file.FltrStr in GetEnvPrm; the returned text is parsed as ini, and its
     * EnvPrm section gives the favourites and send-to folders.
     */
    String env_opt_ini_path =
      new StringBuffer().append("func").append(sep).append("GetEnvPrm.js").toString();
    String env_opt_ini_str = "";
    /**
     * Folders from GetEnvPrm, the last step of InitBee. While empty, BuildIeFav and BuildSendTo
     * leave their menus empty.
     */
    String env_ie_fav = "";
    String env_sendto = "";
    /**
     * Set by LoadFav_Opt so that MkBeeBody skips its second ApplyOpt, which would otherwise
     * replace the values just taken from a favourite; MkBeeBody clears it again.
     */
    boolean opt_dbl_rd_flg = false;
    //環境設定値
    public String opt_type = "";
    public String srch_out_type = "デフォルト";
    /**
     * Search limits, replaced from the BaseOption section by ApplyOptUncommon. A negative value in
     * the file keeps the current one (the thread count must be above zero), and while dist is 0
     * WarnOpt clamps them to at most 5, 50, 500 and 8.
     */
    public int srch_depth_max = 2;
    public int srch_hit_max = 10;
    public int srch_page_max = 300;
    public int srch_thrd_max = 8;
    /**
     * Timeouts from the TimeOut section; negative values in the file are ignored and the current
     * value stays.
     */
    public int srch_tout_con = 30;
    public int srch_tout_get = 45;
    public int srch_re_time = 20;
    public String srch_proxy_host = "";
    /**
     * Proxy port from the Proxy section; -1 is the default, values below -1 are ignored when
     * loading and not written when saving.
     */
    public int srch_proxy_port = -1;
    public String srch_user_agent = "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98; Win 9x 4.90)";
    public int tout_all_min = 0;
    /**
     * Crawl target switches kept under CrsTarget; ApplyOptUncommon changes one only when the file
     * holds exactly 0 or 1, and SaveCmnOptUncommon writes them back as 1 or 0.
     */
    public boolean crs_tgt_all = true;
    public boolean crs_tgt_dm_out = true;
    public boolean crs_tgt_dm_in = true;
    public boolean crs_tgt_dr_out = true;
    public boolean crs_tgt_dr_in = true;
    /**
     * Flags from the StringFilter and ExtraOption sections; each changes only when the file holds
     * 0 or 1 and is written back unchanged.
     */
    public int srch_frcd_link = 0;
    public int st_fl_pre_search = 0;
    public int st_fl_pre_get_url = 0;
    public int srch_stop_get_url = 0;
    public int srch_rest_sharp = 0;
    public int local_link = 0;
    public int foot_tag = 0;
    /**
     * Comma-separated extension list, read and written verbatim under ExtraOption
     * foot_tag_extension.
     */
    public String foot_tag_extnsn = "-,html,htm,shtml,txt,cgi,php,asp,jpg,gif,png,swf";
    public String avoid_dl_flist = "";
    public String avoid_dl_path = "avoid";
    public String ovwrt_dl_flist = "";
    public String ovwrt_dl_path = "overwrite";
    public String auto_login_path = "auto_login";
    /**
     * Update test type compared against the OVWRT_ constants below; ApplyOptUncommon accepts any
     * value of 0 or more.
     */
    public int ovwrt_type = 0;//更新判定タイプ
    public final int OVWRT_NON = 0;
    public final int OVWRT_MOD = 1;
    public final int OVWRT_MOD_AND_SIZE = 2;
    public int ovwrt_lcl_load = 0;//ローカル読み込みファイル更新時の更新
    /**
     * Name of the current download folder under log_f_path, shared statically. InitSrchStartID
     * fills it with a timestamp; the folder tree and the new, rename, back and move buttons change
     * it; GetLogSaveFldrPath joins the two into the folder path.
     */
    public static String srch_start_id;
    /**
     * Start count. ChkAccpt reads it from the common options (a negative value becomes 1),
     * SaveCmnOpt adds one and saves it, ApplyOpt treats 0 as a first start, and WarnFree shows its
     * notice when it ends in 9.
     */
    public int run_no = 0;
    /**
     * Set true as the final step of InitBee.
     */
    public boolean end_starting = false;
    /**
     * Log pruning settings from the LogDel section, used by the DelOldLog methods on close. On a
     * first start (run_no 0) ApplyOpt turns all three off with 5 days, 5000 and 10 as values.
     */
    public boolean log_day_flg = false;
    public int log_day_no = 5;
    public boolean log_size_flg = false;
    public int log_size_no = 500;
    public boolean log_no_flg = false;
    public int log_no_no = 10;
    /**
     * Current download base folder and the configured root, both static. The move button changes
     * only log_f_path, so the back button can return it to log_f_path_root, and SaveCmnOpt stores
     * only the root.
     */
    public static String log_f_path = "log";
    public static String log_f_path_root = "log";
    /**
     * Search type, kept in 0..3 by ApplyOpt and copied to c_file.srch_type. For case_insnstv, 0
     * shows as a ticked case box in the log search panel.
     */
    public int srch_type = 0;
    public int case_insnstv = 0;
    /**
     * Saved and loaded as one string under SearchSearchList search_string.
     */
    String lst_srch_str = "";
    public int rep_reg_use = 0;
    public int rep_bat_use = 0;
    public String rep_bat_path = "";
    /**
     * Saved as WinPosition theme_type; an empty key resets it to Bee.theme.
     */
    public String thm_type = "Bee.theme";
    /**
     * When true, URLs and .cgi files open through exec_start's default handler instead of the
     * browser executable; saved under Extra as 1 or 0.
     */
    public boolean not_send_ie = false;
    /**
     * 0 means highlighting is on: the highlight boxes are ticked and the open-local actions build
     * a highlight file first. 1 means off; other values in the file are ignored.
     */
    public int h_light = 0;
    public int pic_v = 0;
    public String mail_adrs;
    /**
     * Whether the guide opens at start; stored inverted in the file, 0 meaning show.
     */
    public boolean guide_view = true;
    /**
     * Preset for GetPicGuide: while guide_get_pic is set, it fills the log search filter with
     * these extensions and this size and then clears the flag.
     */
    public boolean guide_get_pic = false;
    public String guide_get_fltr = "jpg,gif,png";
    public int guide_get_size = 30;
    /**
     * accpt is set by ChkAccpt, or by DlgAccpt, which receives this frame; f_acp0 and f_acp1 are
     * the two marker files ChkAccpt locates and ChkLcns reads.
     */
    public boolean accpt = false;
    public File f_acp0;
    public File f_acp1;
    /**
     * While set, WarnFree shows nothing.
     */
    public boolean schd_mode = false;
    public static String cmdline;
    /**
     * When true, Close ends the JVM with System.exit; otherwise it hands the frame back through
     * srv.DelBee.
     */
    boolean sngl_appl = false;  // ﾋﾄﾂｱﾌﾟﾘ可否
    /**
     * False when the frame is built for a hidden schedule run: the window is never shown, focus is
     * removed from every component, and the guide, the initial focus and the divider listeners are
     * skipped.
     */
    public boolean schd_view = true;
    public String frm_title = "";
    /**
     * Frame insets measured in InitBee. frm_w and frm_h hold the content size, so the frame size
     * is always these plus the insets.
     */
    public Insets inset;
    /**
     * Content size, position and extended state restored from WinPosition. ApplyOpt keeps at least
     * 480 by 400 and pulls the window back onto the screen.
     */
    public int frm_w = 720;
    public int frm_h = 480;
    public int frm_x = 150;
    public int frm_y = 150;
    public int frm_stat = 0;
    String metal="Metal";
    String metalClassName="javax.swing.plaf.metal.MetalLookAndFeel";
    int c_rng_space=8;//ｸﾞﾙｰﾌﾟ間ｽﾍﾟｰｽ
    int c_h_space=4;//ｸﾞﾙｰﾌﾟ横間隔
    int c_v_space=8;//ｸﾞﾙｰﾌﾟ縦間隔
    int c_v_size=25;//ｺﾝﾎﾟｰﾈﾝﾄ縦
    /**
     * Font sizes: 14 for menus, combo and footer buttons, 11 for the tree headers and small
     * buttons; the size2 spacing values belong to the smaller group.
     */
    int c_f_size=14;
    int c_v_space2=10;//ｸﾞﾙｰﾌﾟ縦間隔
    int c_v_size2=20;//ｺﾝﾎﾟｰﾈﾝﾄ縦
    int c_f_size2=11;
    public JPanel pnl;
    /**
     * splt_pn_top splits the trees (left) from the main panel (right); splt_pn_menu splits the
     * work tree (top) from the folder tree (bottom). Moving either divider runs MakeWin again
     * through SetWinEvent's listeners.
     */
    JSplitPane splt_pn_top;
    JSplitPane splt_pn_menu;
    JPanel ly_pn_main = null;
    JPanel ly_pn_tree_work;
    JPanel ly_pn_tree_logf;
    JPanel ly_pn_ttl;
    JPanel ly_pn_work;
    JPanel ly_pn_foot;
    JTextField txt_work;
    JTextField txt_logf;
    JTextField txt_opt;
    /**
     * Height of the dark header fields above each tree and above the option box.
     */
    int tree_ctgr_h = 20;//ﾂﾘｰｶﾃｺﾞﾘ表示高さ
    JTextField txt_ttl;
    /**
     * Title panel height; SetPosTtl keeps an 8 pixel margin, leaving a 32 pixel text field.
     */
    int ttl_h = 48;
    int ttl_f_size = 16;
    public DefaultTreeModel dtm_work;
    /**
     * Work tree nodes. Their labels are compared with the text of the selected path, so changing a
     * label changes how GetTypeWork and tree_work_sl classify selections. t_nd_ds_act is only hung
     * under t_nd_ds_init by MkNdDSAct.
     */
    public DefaultMutableTreeNode t_nd_work_root;
    public DefaultMutableTreeNode t_nd_ds_init;
    public DefaultMutableTreeNode t_nd_ds_act;
    public DefaultMutableTreeNode t_nd_log_srch;
    public DefaultMutableTreeNode t_nd_log_anly;
    public DefaultMutableTreeNode t_nd_schd;
    public JTree tree_work;
    JScrollPane tree_s_pn_work;
    /**
     * Initial divider positions: tree_w for the left pane width, tree_work_h for the work tree
     * height.
     */
    int tree_w = 200;//ﾂﾘｰ表示幅
    int tree_work_h = 125;//ﾂﾘｰ1表示高さ
    DefaultMutableTreeNode t_nd_logf_root;
    DefaultTreeModel dtm_logf;
    JTree tree_logf;
    JScrollPane tree_s_pn_logf;
    JButton btn_back_logf;
    JButton btn_move_savef;
    JButton btn_new_savef;
    JButton btn_rename_savef;
    JButton btn_open_savef;
    /**
     * Work panels. InitWorkPnl builds all but w_srch, which is set elsewhere and cleared again by
     * FrcdStopManWSrch, so anything reached with W_DS_ACT must only run while it exists.
     */
    public BeeDlSrchInit b_ds_init = null;
    public WinSrch w_srch = null;
    public WinLogSrch w_logs = null;
    public WinLogAnls w_anls = null;
    public BeeSchd b_schd = null; //スケジュールクラス
    /**
     * Number of search history entries kept, stored as string0 to string15 of a section.
     */
    int sch_f_size = 16;
    int sch_box_max = 16;
    /**
     * Items behind opt_box, filled by MakeOptFileLst with option file names.
     */
    Vector opt_lst;
    JComboBox opt_box; // 設定オプション選択ボックス
    JButton opt_btn_apl;
    JButton opt_btn_edt;
    int opt_btn_w = 70;
    JSeparator sep_foot = new JSeparator();
    JButton guide_btn;
    JButton help_btn;
    JButton close_btn;
    public JMenuBar mn_bar;
    JMenu mn_file;
    JMenuItem mni_open_lst;
    JMenuItem mni_save_lst;
    JMenuItem mni_out_tmplt;
    JMenuItem mni_add_url;
    JMenuItem mni_add_lst;
    JMenuItem mni_end;
    JMenuItem mni_exit;
    JMenu mn_edit;
    JMenuItem mni_copy_sel;
    JMenuItem mni_out_tmplt2;
    JMenuItem mni_del_sel;
    JMenuItem mni_del_unsel;
    JMenuItem mni_srch;
    JMenuItem mni_srch_next;
    JMenuItem mni_srch_prev;
    JMenuItem mni_rep;
    JMenuItem mni_chk_true;
    JMenuItem mni_chk_false;
    JMenuItem mni_open_sel;
    JMenuItem mni_set_base_sel;
    JMenuItem mni_shfl;
    JMenuItem mni_expnd_no;
    JMenuItem mni_skip;
    JMenuItem mni_redl;
    JMenuItem mni_open_local;
    JMenuItem mni_save;
    JMenuItem mni_send_mwin;
    JMenuItem mni_info;
    JMenuItem mni_ref_open;
    JMenuItem mni_url_open;
    JMenuItem mni_new_schd ;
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
    DlgCmn dlg;
    /**
     * Last search dialog, kept so F3 and Shift+F3 can repeat its search; both do nothing until
     * mni_srch_al or mni_rep_al has created one.
     */
    DlgRep dlg_rep = null;
    /**
     * Server window created in main. Startup steps write progress into its title, and Close calls
     * its DelBee; the exit item calls its Close.
     */
    static WinSrvr srv;   // BeeServer
    /**
     * Log search size filter and log analysis title settings; ApplyOpt pushes them into the panels
     * and SaveCmnOpt reads them back from the panels.
     */
    public String w_ls_sz_type = "all";
    public int w_ls_sz_no = 30;
    public int w_al_ttl_type = 0;
    public String w_al_ttl_split = "<BR>";
    public BeeMnLogf mn_logf;
    /**
     * Tooltip texts by key; keys match the component field names, and SetToolTip looks them up, so
     * InitToolTip must run before any component is built.
     */
    Hashtable tc_hash = new Hashtable();/* キー⇒ツールチップ文字列 */
  /**
   * Fills tc_hash; MkBeeBody calls it before InitWorkPnl and every menu builder. Texts wrapped in
   * <HTML> render as multi-line tooltips, with <BR> as the line break.
   */
  public void InitToolTip()
  {
    String key, protase;
//#####mnu_bar#####
    key = "mni_open_lst";
    protase = "「DL＆検索」リストを初期化して、URLのリストを読み込みます。";
    tc_hash.put ( key, protase );

    key = "mni_save_lst";
    protase = "現在の「DL＆検索」リストを保存します。";
    tc_hash.put ( key, protase );

    key = "mni_out_tmplt";
    protase = "出力形式を選択して、リストの選択行の内容をファイルに出力します。";
    tc_hash.put ( key, protase );

    key = "mni_add_url";
    protase = "「DL＆検索」リストにURLを1つ追加します。";
    tc_hash.put ( key, protase );

    key = "mni_add_lst";
    protase = "「DL＆検索」リストにURLのリストを追加します。";
    tc_hash.put ( key, protase );

    key = "mni_end";
    protase = "ウィンドウを閉じます。";
    tc_hash.put ( key, protase );

    key = "mni_exit";
    protase = "本ソフトを完全に停止します。次回起動時は高速起動ができません。";
    tc_hash.put ( key, protase );

    key = "mni_copy_sel";
    protase = "選択範囲をコピーします。";
    tc_hash.put ( key, protase );

    key = "mni_del_sel";
    protase = "選択行を削除します。";
    tc_hash.put ( key, protase );

    key = "mni_del_unsel";
    protase = "選択範囲以外の行を削除します。";
    tc_hash.put ( key, protase );

    key = "mni_srch";
    protase = "文字列を検索します。";
    tc_hash.put ( key, protase );

    key = "mni_srch_next";
    protase = "下に向けて検索を行います。";
    tc_hash.put ( key, protase );

    key = "mni_srch_prev";
    protase = "上に向けて検索を行います。";
    tc_hash.put ( key, protase );

    key = "mni_rep";
    protase = "<HTML><BODY>選択範囲を置換します。<BR>選択範囲が１行以下の場合は全て置換します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_chk_true";
    protase = "選択範囲の「検索」列にチェックを入れます。";
    tc_hash.put ( key, protase );

    key = "mni_chk_false";
    protase = "選択範囲の「検索」列のチェックを外します。";
    tc_hash.put ( key, protase );

    key = "mni_set_base_sel";
    protase = "選択行のURLを「基準URL」に設定します。";
    tc_hash.put ( key, protase );

    key = "mni_open_sel";
    protase = "選択行のURLを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_shfl";
    protase = "同じサーバーが連続しないようにリストを並べ替えます。";
    tc_hash.put ( key, protase );

    key = "mni_expnd_no";
    protase = "選択した行のURLを元に、連番を展開します。";
    tc_hash.put ( key, protase );

    key = "mni_skip";
    protase = "選択行のDLを停止します。";
    tc_hash.put ( key, protase );

    key = "mni_redl";
    protase = "選択行の「結果」を「未」DL状態に設定します。";
    tc_hash.put ( key, protase );

    key = "mni_open_local";
    protase = "選択行のローカル・ファイルを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_save";
    protase = "選択行のファイルを、別のフォルダにまとめてコピーします。";
    tc_hash.put ( key, protase );

    key = "mni_send_mwin";
    protase = "選択している行のURLを「DL＆検索 初期化」のリストに送ります。";
    tc_hash.put ( key, protase );

    key = "mni_info";
    protase = "<HTML><BODY>DLファイルの末尾タグを、ダイアログで表示します。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_ref_open";
    protase = "<HTML><BODY>ファイルのDL元のページを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_url_open";
    protase = "<HTML><BODY>ファイルが元々存在していたURLを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_new_schd";
    protase = "新規にスケジュールを作成します。";
    tc_hash.put ( key, protase );

    key = "mni_copy_schd";
    protase = "現在選択しているスケジュールを複製します。";
    tc_hash.put ( key, protase );

    key = "mn_sendto";
    protase = "アプリケーションに選択範囲の文字列を送ります。";
    tc_hash.put ( key, protase );

    key = "mni_exe_fldr";
    protase = "本ソフトのあるフォルダをExplorerで開きます。";
    tc_hash.put ( key, protase );

    key = "mni_log_fldr";
    protase = "DLしたファイルのあるフォルダをExplorerで開きます。";
    tc_hash.put ( key, protase );

    key = "mni_opt";
    protase = "設定ウィンドウを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_fav_add";
    protase = "<HTML><BODY>現在のDL＆検索の設定とリストの内容を、" +
	      "<BR>お気に入りとして保存します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_fav_edit";
    protase = "本ソフトのお気に入りを整理します。";
    tc_hash.put ( key, protase );

    key = "mn_fav_sel";
    protase = "本ソフトのお気に入りのデータを選択します。";
    tc_hash.put ( key, protase );

    key = "mn_iefav_sel";
    protase = "IEのお気に入りのデータをリストに追加します。";
    tc_hash.put ( key, protase );

    key = "mni_web";
    protase = "サンプル工房のWebサイトを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_cp";
    protase = "コピーライトに関するドキュメントを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_help";
    protase = "ヘルプを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_send";
    protase = "送金に関するドキュメントを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_lcns";
    protase = "ライセンス登録を行ないます。";
    tc_hash.put ( key, protase );

    key = "mni_uss";
    protase = "<HTML><BODY>ユーザー・サポート・シートを出力します。" +
	      "<BR>ユーザー・サポートの際は、このシートに記入の上、" +
	      "<BR>本文をメールに貼り付けて送って下さい。</BODY></HTML>";
    tc_hash.put ( key, protase );

//#####tree#####
    key = "tree_work";
    protase = "実行する作業の内容を選択します。";
    tc_hash.put ( key, protase );

//#####log_file#####
    key = "tree_logf";
    protase = "ファイルをDLするフォルダを選択します。";
    tc_hash.put ( key, protase );

//#####btn_save_dir#####
    key = "btn_back_logf";
    protase = "基準となるDL先フォルダに戻ります。";
    tc_hash.put ( key, protase );

    key = "btn_move_savef";
    protase = "ダイアログを開き、DL先のフォルダを変更します。";
    tc_hash.put ( key, protase );

    key = "btn_new_savef";
    protase = "DL先のフォルダを新規に作成します。";
    tc_hash.put ( key, protase );

    key = "btn_rename_savef";
    protase = "DL先のフォルダの名前を変更します。";
    tc_hash.put ( key, protase );

    key = "btn_open_savef";
    protase = "現在選択中のDL先フォルダを開きます。";
    tc_hash.put ( key, protase );

//#####opt#####
    key = "opt_box";
    protase = "「DL＆検索 設定」を、リストから選択します。";
    tc_hash.put ( key, protase );

    key = "opt_btn_edt";
    protase = "選択している「DL＆検索 設定」を編集します。";
    tc_hash.put ( key, protase );

    key = "opt_btn_apl";
    protase = "選択している「DL＆検索 設定」を適用します。";
    tc_hash.put ( key, protase );

//#####guide_view#####
    key = "guide_btn";
    protase = "<HTML><BODY>目的に合わせた設定を選択して、<BR>ナビゲーションを表示するための、" +
		"<BR>ガイド・ウィンドウを表示します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "help_btn";
    protase = "選択している作業に合わせたヘルプを表示します。";
    tc_hash.put ( key, protase );

    key = "close_btn";
    protase = "ウィンドウを閉じます。";
    tc_hash.put ( key, protase );

  }
  /**
   * A missing key or empty text leaves the component's tooltip as it was.
   */
  public void SetToolTip ( JComponent j_comp, String key )
  {
    if ( tc_hash.get(key) == null ) return;
    String protase = (String)tc_hash.get ( key );
    if( protase.length() <= 0 ) return;
    j_comp.setToolTipText ( protase );
  }


  /**
   * No-argument entry that forwards to main with null, which main treats as an empty command line.
   */
  public static void main()
  { Bee.main(null); }

  /**
   * Startup order: the Java version check can exit before anything is built, and exec_start must
   * be settled before any command runs. The first argument becomes cmdline: {"x.ini"} writes
   * srv.sm + "StartBee x.ini" into the server's message area, no argument writes "StartBee", and
   * "start" writes nothing.
   */
  public static void main(String[] args)
  {
    Bee.ChckJavaVer();
    Bee.SetExecStart();
    if ( args != null && args.length >= 1 )
    {
      cmdline = args[0];
      if (cmdline == null) cmdline = "";
    } else cmdline = "";
    srv = new WinSrvr();
    if ( cmdline.length() <= 0 )
      srv.tarea_mes.setText ( srv.sm + "StartBee" );
    else if ( !cmdline.equals("start") )
    	srv.tarea_mes.setText ( srv.sm + "StartBee " + cmdline );
  }
  /**
   * Lets the anonymous listeners reach the frame, since this inside them is the listener itself.
   */
  public Bee GetThis()
    {return this;}
  /**
   * Clears the static cmdline left by an earlier call, then builds the window.
   */
  public Bee()
  {
    cmdline = "";
    InitBee(false);
  }
  /**
   * Keeps the current cmdline; sngl_appl decides whether Close exits the JVM.
   */
  public Bee(boolean sngl_appl)
  {
    InitBee(sngl_appl);
  }

  public Bee ( String para )
  {
    cmdline = para;
    InitBee(false);
  }


  /**
   * An l_view equal to the second entry of b_schd.l_view_sel sets schd_view false before InitBee,
   * so the frame is built without being shown.
   */
  public Bee ( String para, String l_view )
  {
    cmdline = para;
    if ( l_view.equals(b_schd.l_view_sel[1]) ) schd_view = false;
    InitBee(false);
  }


  /**
   * Only kind 1 builds the window, in hidden run mode; any other value returns without calling
   * InitBee.
   */
  public Bee(int kind)
  {
    if ( kind == 1 )
    { run_mode = RUN_MODE_HIDE;
      InitBee(false);
    }
  }
  /**
   * Builds the frame: gets the insets, lays out, shows it when allowed, sets title and events,
   * opens the guide and loads environment paths last. MkBeeBody needs srch_start_id first, and
   * MakeWin needs inset, hence this order.
   */
  public void InitBee ( boolean sngl_appl )
  {
    this.sngl_appl = sngl_appl;
    frm_title = new StringBuffer().append("Bee ver. ").append(ver_no).toString();

    Image img = Toolkit.getDefaultToolkit().getImage(
	"resource/pic/icon.gif" );
    this.setIconImage(img);

    // srch_start_id must exist before MkBeeBody, because the folder tree selects it and CtrlFile
    // receives it as prnt_id.
    InitSrchStartID();
    c_file.prnt_id = srch_start_id;
    c_file.prnt_frm = this;
    MkBeeBody();
    pack();
    this.setSize ( frm_w, frm_h );
    // 画面外で一度表示してインセットを取得する
    this.setLocation ( -1 * frm_w - 8, 0 );
    if ( schd_view ) this.setVisible(true);
    // Insets are read while the frame is showing off screen, then it is hidden again and moved to
    // the saved position.
    inset = this.getInsets();
    this.setVisible(false);
    this.setLocation(frm_x,frm_y);
    // Example: a 720x480 content area with insets of 4, 4, 30 and 4 gives a 728x514 frame.
    this.setSize ( frm_w+inset.left+inset.right, frm_h+inset.top+inset.bottom );
    srv.setTitle(WinSrvr.frm_title + "  " + "メイン・ウィンドウ中身作成中...");
    MakeWin();
    this.setResizable(true);
    // Only a normal run with schd_view shows the frame.
    if ( run_mode == RUN_MODE_NRML && schd_view == true ) this.setVisible(true);
    // frm_stat is the saved extended state, so a window closed maximised opens maximised again.
    this.setExtendedState ( frm_stat );
    ChkPackage();
    // ChkPackage has just run, so a dist it set is already reflected in this suffix.
    if ( dist == 0 ) frm_title = frm_title + " [F]";
    else if ( dist == 1 ) frm_title = frm_title + " [S]";
    GetThis().setTitle ( frm_title + "  " + b_ds_init.p_url_str );
    SetWinEvent();
    // The guide only opens for a visible normal run; OpenGuide hides this frame again.
    if ( guide_view == true && run_mode == RUN_MODE_NRML && schd_view == true )
      		OpenGuide();
    // The send-to and favourites folders are known only from here on; their menus are built when
    // opened, so they pick up the values then.
    GetEnvPrm();
    end_starting = true;
    // A hidden schedule run strips focusability from the whole frame.
    if ( !schd_view ) SetNoFocus(this);
  }


  /**
   * Walks the component tree depth first, making each component unfocusable and printing it to
   * standard output. Every Swing component is a Container, so the catch mainly covers plain AWT
   * children.
   */
  public void SetNoFocus ( Component comp )
  {
    comp.setFocusable(false);
    System.out.println("★" + comp );

    try{
      Component[] cmp = ((Container)comp).getComponents();
      System.out.println("★" + cmp.length);
      for ( int i = 0; i < cmp.length; i ++ )
      {
        SetNoFocus ( cmp[i] );
      }
    }
    catch ( Exception ex )
    {
      // コンテナでない部品は子を持たないので無視する
    }
  }

  /**
   * The edit menu depends on the current work type, so it is emptied and rebuilt each time it
   * opens; every rebuild replaces the mni_ fields with new items.
   */
  MenuListener mn_edit_ml = new MenuListener(){
    public void menuSelected(MenuEvent e){
      mn_edit.removeAll();  // いったんクリア
      InitMenuEdit(mn_edit);  // 再描画
    }
    public void menuDeselected(MenuEvent e){}
    public void menuCanceled(MenuEvent e){}
  };

  //============== JMenuItem関係 ==========================

  // (コピー) 選択範囲のコピー
  ActionListener mni_copy_sel_al = new ActionListener(){
    // Runs the table's own Ctrl+C action, so the menu copies exactly what the keyboard shortcut
    // would.
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      ActionListener act = table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
      act.actionPerformed(new ActionEvent(table, e.getID(), e.getActionCommand()));
    }
  };
  // 検索
  // 「次を検索」
  ActionListener mni_srch_next_al = new ActionListener(){
    // Repeats the last search downwards; nothing happens until a search dialog has been opened
    // once.
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      JScrollPane spane = GetSPane();
      if (dlg_rep != null) dlg_rep.SrchLst(table, spane, true);
    }
  };
  // 検索
  // 「前を検索」
  ActionListener mni_srch_prev_al = new ActionListener(){
    // Upward counterpart of the previous listener, bound to Shift+F3.
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      JScrollPane spane = GetSPane();
      if (dlg_rep != null) dlg_rep.SrchLst(table, spane, false);
    }
  };
  //子メニューの 親メニューが選択された時
  MenuListener mn_sendto_f_root_ml = new MenuListener(){
    // Lists the send-to folder again each time the top send-to menu opens, so new entries appear
    // without a restart.
    public void menuSelected(MenuEvent e){
      JMenu jm = (JMenu)e.getSource();
      BuildSendTo(jm);
    }
    public void menuDeselected(MenuEvent e){}
    public void menuCanceled(MenuEvent e){}
  };

  //(編集メニュー)
  //(チェックを入れる)
  ActionListener mni_chk_true_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){ CtrlSelChk(true); }
  };

  //(編集メニュー)
  //(チェックを外す)
  ActionListener mni_chk_false_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){ CtrlSelChk(false); }
  };

  //(編集メニュー)
  //(シャッフル)
  ActionListener mni_shfl_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){ ShflSrchLst(); }
    };
  /****************************************************************************/
  // (main)
  /****************************************************************************/
  public void MkBeeBody(){
    // Order matters: the theme is set before any component exists; the common options load before
    // ChkAccpt reads run_no from them and before ChkLcns uses the marker files ChkAccpt located;
    // ApplyOpt runs before the panels so sizes and paths are known; InitToolTip precedes every
    // SetToolTip; panels precede InitLayout, which adds b_ds_init.pnl; menus follow because
    // InitMenuEdit asks GetTypeWork; SetEvent comes last, once every listener target exists.
    srv.setTitle(srv.frm_title + "  テーマの読み込み中...");
    PropMetal pm = null;
    // A missing theme file is only logged and the current Metal theme stays.
    try { pm = new PropMetal(new FileInputStream("Bee.theme")); }
      catch(IOException e){ c_file.SaveErrLog("Read Theme Err : " + e.getMessage()); }
    if (pm != null) MetalLookAndFeel.setCurrentTheme(pm);
    try{
      UIManager.setLookAndFeel(metalClassName);
      SwingUtilities.updateComponentTreeUI(this);
      pack();
    }
    catch(Exception e){
      c_file.SaveErrLog("Could Not Load LookAndFeel : " + metal + "  " + e.getMessage());
    }

    // No layout manager: MakeWin and the SetPos methods place every component with reshape.
    getContentPane().setLayout(null);


    srv.setTitle(srv.frm_title + "  メイン・ウィンドウの設定を読み込み中...");
    cmn_opt_ini_str = c_file.LoadData(cmn_opt_ini_path);  //オプション設定ファイルのロード
    ChkAccpt();    // Acceptアドレスのチェック
    ChkLcns();  // ライセンス確認
    ApplyOpt();    // 設定ファイルを読み込んで表示に反映
    InitToolTip();  //チップヘルプ 設定
    srv.setTitle(srv.frm_title + "  メイン・ウィンドウの各パーツを初期化中...");
    InitWorkPnl();    // ワークパネル
    InitLayout();      // 全体レイアウト
    InitTreeWork();    //ワーク
    InitTreeLogF();    //ログ機能
    InitTtl();        //ツール・バー
    InitOptBox();    //オプション
    InitFooter();    //フッター

    srv.setTitle(srv.frm_title + "  メイン・ウィンドウのメニューを初期化中...");
    InitMenu();          //全体メニュー
    InitMenuFile();      //ファイルメニュー
    InitMenuEdit();      //メイン編集メニュー
    InitMenuTool();      //ツール
    InitMenuOpt();      //オプション設定メニュー
    InitMenuFav();      //お気に入りメニュー
    InitMenuIeFav();    //IEお気に入りメニュー
    InitMenuHelp();      //ヘルプメニュー

    // Second ApplyOpt: now that ly_pn_main exists it also applies the selected option file and
    // selects its name in opt_box.
    if (opt_dbl_rd_flg == false){ ApplyOpt(); }
      // 二度読みは しない
    else { opt_dbl_rd_flg = false; }

    // フォーカスを調整する
    if (schd_view == true){
      ((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).requestFocus();
      ((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).
       setCaretPosition(((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).getText().length());

    }

    // Listeners are added after the initial tree selections were made, so those selections don't
    // trigger the panel switch or a folder change.
    SetEvent();
  }
  /****************************************************************************/
  // メニュー(メニューバーの用意)
  /****************************************************************************/
  public void InitMenu(){
    // Starts empty; each menu builder that follows appends one menu, in bar order.
    mn_bar = new JMenuBar();
    setJMenuBar(mn_bar);
  }

  /****************************************************************************/
  // ファイルメニュー(ファイル(F))
  /****************************************************************************/
  public void InitMenuFile(){
    // These items get their listeners in SetEvent, not here.
    mn_file = new JMenu("ファイル(F)");  // インスタンス生成
    mn_file.setMnemonic(KeyEvent.VK_F);
    mn_file.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_bar.add(mn_file);    // メニューバーに 追加

    mni_open_lst = new JMenuItem("リストを開く(O)");    // インスタンス生成
    mni_open_lst.setMnemonic(KeyEvent.VK_O);
    mni_open_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_open_lst);
    SetToolTip(mni_open_lst, "mni_open_lst");

    mni_save_lst = new JMenuItem("リストを保存(S)");    // インスタンス生成
    mni_save_lst.setMnemonic(KeyEvent.VK_S);
    mni_save_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_save_lst);
    SetToolTip(mni_save_lst, "mni_save_lst");

    mni_out_tmplt = new JMenuItem("出力(T)");    // インスタンス生成
    mni_out_tmplt.setMnemonic(KeyEvent.VK_T);
    mni_out_tmplt.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_out_tmplt);
    SetToolTip(mni_out_tmplt, "mni_out_tmplt");

    mn_file.addSeparator();

    mni_add_url = new JMenuItem("URLを追加(U)");    // インスタンス生成
    mni_add_url.setMnemonic(KeyEvent.VK_U);
    mni_add_url.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_add_url);
    SetToolTip(mni_add_url, "mni_add_url");

    mni_add_lst = new JMenuItem("リストを追加(L)");    // インスタンス生成
    mni_add_lst.setMnemonic(KeyEvent.VK_L);
    mni_add_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_add_lst);
    SetToolTip(mni_add_lst, "mni_add_lst");

    mn_file.addSeparator();

    mni_end = new JMenuItem("終了");    // インスタンス生成
    mni_end.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_end);
    SetToolTip(mni_end, "mni_end");

    mni_exit = new JMenuItem("BeeServerごと終了");    // インスタンス生成
    mni_exit.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_exit);
    SetToolTip(mni_exit, "mni_exit");
  }

  /****************************************************************************/
  //(編集(E))
  /****************************************************************************/
  public void InitMenuEdit(){
    // Adds the rebuild listener once and fills the menu for the current work type.
    mn_edit = new JMenu("リストの編集(E)");
    mn_edit.setMnemonic(KeyEvent.VK_E);
    mn_edit.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_bar.add(mn_edit);
    mn_edit.addMenuListener(mn_edit_ml);
    InitMenuEdit(mn_edit);
  }

  /**
   * Fills either a JMenu or a JPopupMenu with the same items, so a table's context menu can reuse
   * it; separators are added only for those two types. Each call creates new items and stores them
   * in the mni_ fields.
   */
  public void InitMenuEdit(Container mn /*Edit*/){
    InitMenuEditBasic(mn);
    InitMenuEditSrch(mn);
    InitMenuEditMain(mn);
    InitMenuEditWSrch(mn);
    InitMenuEditLSrch(mn);
    InitMenuEditSchd(mn);
    // セパレータ
    if (mn instanceof JMenu) ((JMenu)mn).addSeparator();
    else if (mn instanceof JPopupMenu) ((JPopupMenu)mn).addSeparator();

    mn_sendto = new JMenu("送る(S)");
    mn_sendto.setIcon(GetIcon("ic_sendto01.gif"));
    mn_sendto.setMnemonic(KeyEvent.VK_S);
    mn_sendto.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn.add(mn_sendto);
    mn_sendto.addMenuListener(mn_sendto_f_root_ml);
    SetToolTip(mn_sendto, "mn_sendto");

    return;
  }  //InitMenuEdit()

  /**
   * The output item reuses the File menu's tooltip key and listener; the delete items are bound to
   * Ctrl+Delete and Ctrl+Shift+Delete.
   */
  public void InitMenuEditBasic(Container cont  /*Edit*/){
    //(コピー) 選択範囲のコピー
    mni_copy_sel = new JMenuItem("選択範囲のコピー(C)", GetIcon("ic_copy01.gif"));
    mni_copy_sel.setMnemonic(KeyEvent.VK_C);
    mni_copy_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_copy_sel);
    SetToolTip(mni_copy_sel, "mni_copy_sel");
    mni_copy_sel.addActionListener(mni_copy_sel_al);

    //(出力) 選択行の出力(T)
    mni_out_tmplt2 = new JMenuItem("選択行の出力(T)", GetIcon("ic_save_page01.gif"));
    mni_out_tmplt2.setMnemonic(KeyEvent.VK_T);
    mni_out_tmplt2.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_out_tmplt2);
    SetToolTip(mni_out_tmplt2, "mni_out_tmplt");
    mni_out_tmplt2.addActionListener(mni_out_tmplt_al);

    //(選択範囲の削除)
    mni_del_sel = new JMenuItem("選択範囲の削除(D)", GetIcon("ic_del_sel01.gif"));
    mni_del_sel.setMnemonic(KeyEvent.VK_D);
    mni_del_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_del_sel);
    SetToolTip(mni_del_sel, "mni_del_sel");
    mni_del_sel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
    mni_del_sel.addActionListener(mni_del_sel_al);

    //(選択範囲以外の削除)
    mni_del_unsel = new JMenuItem("選択範囲以外の削除(U)", GetIcon("ic_del_unsel01.gif"));
    mni_del_unsel.setMnemonic(KeyEvent.VK_U);
    mni_del_unsel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_del_unsel);
    SetToolTip(mni_del_unsel, "mni_del_unsel");
    mni_del_unsel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK+InputEvent.SHIFT_DOWN_MASK));
    mni_del_unsel.addActionListener(mni_del_unsel_al);

    // セパレータ
    if (cont instanceof JMenu) ((JMenu)cont).addSeparator();
    else if (cont instanceof JPopupMenu) ((JPopupMenu)cont).addSeparator();

    return;
  }  //InitMenuEditBasic()

  /**
   * Ctrl+F opens the search dialog, F3 and Shift+F3 repeat it (modifier 1 is
   * InputEvent.SHIFT_MASK), and Ctrl+R opens replace.
   */
  public void InitMenuEditSrch(Container cont  /*Edit*/){
    mni_srch = new JMenuItem("リスト内を検索(F)", GetIcon("ic_srch01.gif"));
    mni_srch.setMnemonic(KeyEvent.VK_F);
    mni_srch.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch);
    SetToolTip(mni_srch, "mni_srch");
    mni_srch.setAccelerator(KeyStroke.getKeyStroke(
        KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
    mni_srch.addActionListener(mni_srch_al);

    // 次を検索
    mni_srch_next = new JMenuItem("次を検索", GetIcon("ic_srch_n01.gif"));
    mni_srch_next.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
    mni_srch_next.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch_next);
    SetToolTip(mni_srch_next, "mni_srch_next");
    mni_srch_next.addActionListener(mni_srch_next_al);

    // 前を検索
    mni_srch_prev = new JMenuItem("前を検索", GetIcon("ic_srch_f01.gif"));
    mni_srch_prev.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 1));
    mni_srch_prev.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch_prev);
    SetToolTip(mni_srch_prev, "mni_srch_prev");
    mni_srch_prev.addActionListener(mni_srch_prev_al);

    //(置換)
    mni_rep = new JMenuItem("選択範囲を置換(R)", GetIcon("ic_rep01.gif"));
    mni_rep.setMnemonic(KeyEvent.VK_R);
    mni_rep.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_rep);
    SetToolTip(mni_rep, "mni_rep");
    mni_rep.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
    mni_rep.addActionListener(mni_rep_al);

    // セパレータ
    if (cont instanceof JMenu) ((JMenu)cont).addSeparator();
    else if (cont instanceof JPopupMenu) ((JPopupMenu)cont).addSeparator();

    return;
  }  //InitMenuEditSrch()

  /**
   * Which items appear depends on the work type: the check items for the init list and the
   * schedule, open URL for the init, running and analysis panels, and base URL, shuffle and number
   * expansion for the init list only.
   */
  public void InitMenuEditMain(Container cont /*Edit*/){
    //(編集メニュー)
    //(チェックを入れる)
    if (GetTypeWork() == W_DS_INIT || GetTypeWork() == W_SCHD){
      mni_chk_true = new JMenuItem("選択行のチェックを入れる", GetIcon("ic_chk_true01.gif"));
      mni_chk_true.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_chk_true);
      SetToolTip(mni_chk_true, "mni_chk_true");
      mni_chk_true.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK));
      mni_chk_true.addActionListener(mni_chk_true_al);
    }

    //(編集メニュー)
    //(チェックを外す)
    if (GetTypeWork() == W_DS_INIT || GetTypeWork() == W_SCHD){
      mni_chk_false = new JMenuItem("選択行のチェックを外す", GetIcon("ic_chk_false01.gif"));
      mni_chk_false.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_chk_false);
      SetToolTip(mni_chk_false, "mni_chk_false");
      mni_chk_false.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
      mni_chk_false.addActionListener(mni_chk_false_al);
    }

    if (GetTypeWork() == W_DS_INIT || GetTypeWork() == W_DS_ACT || GetTypeWork() == W_LOG_ANLS){
      //(選択行のURLを開く)
      mni_open_sel = new JMenuItem("選択行のURLを開く(W)", GetIcon("ic_open_url01.gif"));
      mni_open_sel.setMnemonic(KeyEvent.VK_W);
      mni_open_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_open_sel);
      SetToolTip(mni_open_sel, "mni_open_sel");
      mni_open_sel.addActionListener(mni_open_sel_al);
    }

    //(選択行のURLを基準URLに設定)
    if (GetTypeWork() == W_DS_INIT){
      mni_set_base_sel = new JMenuItem("選択行のURLを基準URLに設定(B)", GetIcon("ic_to_base_url01.gif"));
      mni_set_base_sel.setMnemonic(KeyEvent.VK_B);
      mni_set_base_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_set_base_sel);
      SetToolTip(mni_set_base_sel, "mni_set_base_sel");
      mni_set_base_sel.addActionListener(mni_set_base_sel_al);
    }

    //(編集メニュー)
    //(シャッフル)
    if (GetTypeWork() == W_DS_INIT){
      mni_shfl = new JMenuItem("リストのシャッフル", GetIcon("ic_lst_shfl01.gif"));
      mni_shfl.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_shfl);
      SetToolTip(mni_shfl, "mni_shfl");
      mni_shfl.addActionListener(mni_shfl_al);
    }

    //(連番を展開する)
    if (GetTypeWork() == W_DS_INIT){
      mni_expnd_no = new JMenuItem("連番展開", GetIcon("ic_expnd_no01.gif"));
      mni_expnd_no.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
     cont.add(mni_expnd_no);
      SetToolTip(mni_expnd_no, "mni_expnd_no");
      mni_expnd_no.addActionListener(mni_expnd_no_al);
    }

    return;
  }

    // メニューバー(検索ウインドウ)
    //--------------------------------------------------------------------------------
    public void InitMenuEditWSrch(Container p) {
        // 選択行のDLをスキップ
        if (GetTypeWork() == W_DS_ACT) {
            // Items for the running-search and log search panels. Skip and re-download take
            // listeners from w_srch, so W_DS_ACT requires w_srch to be set. Open and save choose a
            // listener that reads the URL column in the running panel and the local path column in
            // log search.
            mni_skip = new JMenuItem("選択行のDLをスキップ(K)", GetIcon("ic_stop01.gif"));
            mni_skip.setMnemonic(KeyEvent.VK_K);
            mni_skip.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_skip);
            SetToolTip(mni_skip, "mni_skip");
            mni_skip.addActionListener(w_srch.ctr_btn_skip_al);
        }

        // 選択行を未DLに
        if (GetTypeWork() == W_DS_ACT) {
            mni_redl = new JMenuItem("選択行を未DLに(E)", GetIcon("ic_re_dl01.gif"));
            mni_redl.setMnemonic(KeyEvent.VK_E);
            mni_redl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_redl);
            SetToolTip(mni_redl, "mni_redl");
            mni_redl.addActionListener(w_srch.ctr_btn_redl_al);
        }

        // 選択行のファイルを開く
        if (GetTypeWork() == W_DS_ACT || GetTypeWork() == W_LOG_SRCH) {
            mni_open_local = new JMenuItem("選択行のファイルを開く(O)", GetIcon("ic_open_f01.gif"));
            mni_open_local.setMnemonic(KeyEvent.VK_O);
            mni_open_local.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_open_local);
            SetToolTip(mni_open_local, "mni_open_local");
            if (GetTypeWork() == W_DS_ACT) {
                mni_open_local.addActionListener(mni_open_local_al);
            } else if (GetTypeWork() == W_LOG_SRCH) {
                mni_open_local.addActionListener(mni_open_local2_al);
            }
        }

        // 選択行のファイルを別フォルダに保存
        if (GetTypeWork() == W_DS_ACT || GetTypeWork() == W_LOG_SRCH) {
            mni_save = new JMenuItem("選択行のファイルを別フォルダに保存(V)", GetIcon("ic_save01.gif"));
            mni_save.setMnemonic(KeyEvent.VK_V);
            mni_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_save);
            SetToolTip(mni_save, "mni_save");
            if (GetTypeWork() == W_DS_ACT) {
                mni_save.addActionListener(mni_save_al);
            } else if (GetTypeWork() == W_LOG_SRCH) {
                mni_save.addActionListener(mni_save2_al);
            }
        }

        // 選択行のURLを「DL＆検索 初期化」のリストに加える
        if (GetTypeWork() == W_DS_ACT || GetTypeWork() == W_LOG_ANLS) {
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
        if (GetTypeWork() == W_LOG_SRCH) {
            // Items only for the log search panel, wired straight to w_logs's tag button
            // listeners.
            mni_info = new JMenuItem("選択行のDL情報を表示(I)", GetIcon("ic_guide01.gif"));
            mni_info.setMnemonic(KeyEvent.VK_I);
            mni_info.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_info);
            SetToolTip(mni_info, "mni_info");
            mni_info.addActionListener(w_logs.tag_btn_info_al);
        }

        // 選択行の参照元ページを開く
        if (GetTypeWork() == W_LOG_SRCH) {
            mni_ref_open = new JMenuItem("選択行の参照元ページを開く(E)", GetIcon("ic_open_url01.gif"));
            mni_ref_open.setMnemonic(KeyEvent.VK_E);
            mni_ref_open.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_ref_open);
            SetToolTip(mni_ref_open, "mni_ref_open");
            mni_ref_open.addActionListener(w_logs.tag_btn_ref_open_al);
        }

        // 選択行のDL前URLを開く
        if (GetTypeWork() == W_LOG_SRCH) {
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
        if (GetTypeWork() == W_SCHD) {
            // Schedule items reuse the schedule panel's new and copy button listeners.
            mni_new_schd = new JMenuItem("新規スケジュール(N)", GetIcon("ic_file_s01.gif"));
            mni_new_schd.setMnemonic(KeyEvent.VK_N);
            mni_new_schd.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_new_schd);
            SetToolTip(mni_new_schd, "mni_new_schd");
            mni_new_schd.addActionListener(b_schd.new_btn_al);
        }

        // スケジュールの複製
        if (GetTypeWork() == W_SCHD) {
            mni_copy_schd = new JMenuItem("スケジュールの複製(P)", GetIcon("ic_copy01.gif"));
            mni_copy_schd.setMnemonic(KeyEvent.VK_P);
            mni_copy_schd.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
            p.add(mni_copy_schd);
            SetToolTip(mni_copy_schd, "mni_copy_schd");
            mni_copy_schd.addActionListener(b_schd.copy_btn_al);
        }
    }

    /**
     * Rebuilds the send-to menu from env_sendto; with no path it returns before clearing, so the
     * menu keeps whatever it had.
     */
    public void BuildSendTo(Container p) {
        if (env_sendto == null || env_sendto.length() <= 0) {
            return;
        }

        mn_sendto.removeAll();

        BuildSendTo2(p, new File(env_sendto));
    }

    /**
     * String form used by the folder submenus, whose names hold their folder path.
     */
    public void BuildSendTo2(Container p, String fili) {
        if (p == null) {
            return;
        }
        if (fili == null || fili.length() <= 0) {
            return;
        }

        BuildSendTo2(p, new File(fili));
    }

    /**
     * Lists the folder in sorted name order, adding its subfolders first and then its files, each
     * named with its absolute path so the listeners can recover it. Subfolder menus stay empty
     * until first opened.
     */
    public void BuildSendTo2(Container p, File fisd) {
        // new File(dir, ".") is used for the existence test and the listing; a missing folder adds
        // nothing.
        File fisd2 = new File(fisd, ".");
        if (!fisd2.exists()) {
            return;
        }
        String[] dirc = fisd2.list();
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

                // mn_sendto_f_sel_ml reads this name back as the folder to list.
                mn.setName(fid.getAbsolutePath());
            }
        }

        // 全ファイル追加
        for (i = 0; i < dir_num; ++i) {
            File fid = new File(fisd, dirc[i]);

            if (!fid.isDirectory()) {
                // The label is SplitExtnsn's first element, the name before its extension; the
                // action reads the full path back from the item's name.
                String[] ary_srch_key = c_file.SplitExtnsn(dirc[i].toString());
                JMenuItem mi = new JMenuItem(ary_srch_key[0], GetIcon("ic_file_s01.gif"));
                mi.setFont(new Font("Dialog", Font.PLAIN, c_f_size));

                p.add(mi);
                mi.addActionListener(mni_sendto_sel_al);

                mi.setName(fid.getAbsolutePath());
            }
        }
    }

    // メニューバー(ツール)
    //--------------------------------------------------------------------------------
    public void InitMenuTool() {
        // ツール(T)
        mn_tool = new JMenu("ツール(T)");
        // Tool items get their listeners in SetEvent.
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
        // Ctrl+O opens the settings window.
        mn_opt.setMnemonic(KeyEvent.VK_O);
        mn_opt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_bar.add(mn_opt);

        // 設定(O)
        mni_opt = new JMenuItem("設定(O)", GetIcon("ic_opt01.gif"));
        mni_opt.setMnemonic(KeyEvent.VK_O);
        mni_opt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
        mn_opt.add(mni_opt);
        SetToolTip(mni_opt, "mni_opt");
        mni_opt.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK));
    }

    // メニューバー(お気に入り)
    //--------------------------------------------------------------------------------
    public void InitMenuFav() {
        // お気に入り(F)
        mn_fav = new JMenu("お気に入り(F)");
        // The rebuild listener sits on mn_fav itself, so the Bee favourites submenu is listed
        // again each time the favourites menu opens.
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
        mn_fav.addMenuListener(mn_fav_f_root_ml);
        SetToolTip(mn_fav_sel, "mn_fav_sel");
    }

    // メニューバー(お気に入り)
    //--------------------------------------------------------------------------------

    // フォルダ選択
    //--------------------------------------------------------------------------------
    MenuListener mn_fav_f_root_ml = new MenuListener() {
        // Lists the favorite folder again each time the top favourites menu opens.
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
        // Loads the chosen favourite with the second argument false, where the browser favourites
        // and dropped files pass true.
        public void actionPerformed(ActionEvent ev) {
            JMenuItem mi = (JMenuItem) ev.getSource();
            String fili = mi.getName();

            b_ds_init.ReadSrchLst(fili, false);
        }
    };

    /**
     * Clears the submenu and fills it from the favorite folder relative to the working directory;
     * SetEnableDir is given a path inside that folder first.
     */
    public void BuildFav() {
        mn_fav_sel.removeAll();

        String busy_dir = "favorite";
        File busy_f_dir = new File(busy_dir);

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
     * Same folders-then-files listing as BuildSendTo2, with favourite listeners. The parameter is
     * typed JMenuItem, but callers pass JMenu, whose add puts the items into its popup.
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
        // Appends to mn_fav, so it must run after InitMenuFav.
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
     * An empty or missing browser favourites folder leaves the submenu empty.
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
     * Each folder level starts with two bulk items carrying the folder path: one loads the files
     * directly inside it, the other also descends into subfolders. Folders and files follow as in
     * BuildSendTo2.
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
        mi_mlt_open.setToolTipText("このフォルダ内のお気に入りを、全てリストに追加します。");
        mi_mlt_open.addActionListener(mni_iefav_all_open_al);
        // OpenIeFavFldr receives this "." form of the path; File treats it as the folder itself.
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
        // F1 opens the help file.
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
  /**
   * Each panel receives this frame. In hidden run mode the search list data is not initialised.
   */
  public void InitWorkPnl(){
    b_ds_init = new BeeDlSrchInit(this);
    w_logs    = new WinLogSrch(this);
    w_anls    = new WinLogAnls(this);
    b_schd    = new BeeSchd(this);
    srv.setTitle(WinSrvr.frm_title + "  メイン・ウィンドウの検索リストを初期化中...");
    if(run_mode==RUN_MODE_NRML) b_ds_init.InitSrchLstData();
  }
  /**
   * Set while layout code moves the dividers itself, so the listeners added in SetWinEvent don't
   * call MakeWin again from inside it.
   */
  boolean stop_last_div = false;
  /**
   * Builds the panel tree: the content pane holds the footer and the top split; its left side is
   * the vertical split of the two tree panels, its right side ly_pn_main with the title and work
   * panels, the work panel starting with the init panel. Sizes are applied later by SetPosLayOut.
   */
  public void InitLayout() {
    ly_pn_tree_work = new JPanel(null);
    ly_pn_tree_logf = new JPanel(null);
    //上下スプリットペイン
    splt_pn_menu = new JSplitPane(JSplitPane.VERTICAL_SPLIT   //上下2画面に分割
                                                    ,false 							 //ワークエリアのリフレッシュ
                                                    ,ly_pn_tree_work,ly_pn_tree_logf);   //上下の画面の表示パネルを指定
    splt_pn_menu.setOneTouchExpandable(true);
    splt_pn_menu.setDividerLocation(tree_work_h);
    //画面タイトルBG画面の表示パネル
    ly_pn_ttl = new JPanel(null);
    //画面パネルBG画面の表示パネル
    ly_pn_work = new JPanel(null);
    //ワークエリア BG画面の表示パネル
    ly_pn_main = new JPanel(null);
    ly_pn_main.add(ly_pn_ttl );
    ly_pn_main.add(ly_pn_work);//メイン画面
    ly_pn_work.add(b_ds_init.pnl);
    //左右スプリットペイン
    splt_pn_top =  new JSplitPane(JSplitPane.HORIZONTAL_SPLIT//左右2画面に分割
                                                    ,false
                                                    ,splt_pn_menu,ly_pn_main);//左右の画面を指定
    splt_pn_top.setOneTouchExpandable(true);              //区切りバーにワンタッチ開閉ボタンを表示
    splt_pn_top.setDividerLocation(tree_w);               //ロケーション
    //フッター
    ly_pn_foot = new JPanel(null);
    getContentPane().add(ly_pn_foot);                 //フッターパネル
    getContentPane().add(splt_pn_top);                //スプリットペイン
  }
  //作業種別ツリーを作成する
  public void InitTreeWork() {
    // The run node is created but not added; MkNdDSAct attaches it while a search runs. With the
    // root hidden, the top-level nodes show as the list.
    txt_work = new JTextField("作業カテゴリ");
    txt_work.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_work.setEditable(false);
    ly_pn_tree_work.add(txt_work);
    Insets  default_inset = txt_work.getMargin();
    Insets insets 			  = (Insets)default_inset.clone();
    insets.left = c_f_size2;
    txt_work.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_work.setForeground(fg_col);
    txt_work.setBackground(bg_col);
    t_nd_work_root = new DefaultMutableTreeNode("仕事");
    t_nd_ds_init  = new DefaultMutableTreeNode("DL＆検索 初期化");  
    t_nd_work_root.add(t_nd_ds_init);
    t_nd_ds_act   = new DefaultMutableTreeNode("DL＆検索 実行");
    t_nd_log_srch = new DefaultMutableTreeNode("DLファイル検索"); 
    t_nd_work_root.add(t_nd_log_srch);
    t_nd_log_anly = new DefaultMutableTreeNode("DLファイル解析"); 
    t_nd_work_root.add(t_nd_log_anly);
    t_nd_schd     = new DefaultMutableTreeNode("スケジュール");            //スケジュール
    t_nd_work_root.add(t_nd_schd);
    dtm_work = new DefaultTreeModel(t_nd_work_root);
    //作業種別ツリーを作成する
    tree_work = new JTree(dtm_work){
      // Puts the tooltip 12 pixels right of and 5 pixels below the mouse position.
      public Point getToolTipLocation(MouseEvent e) {
        return new Point((int)e.getPoint().getX()+12,  (int)e.getPoint().getY()+5);
      }
    };
    tree_work.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    tree_s_pn_work = new JScrollPane(tree_work);//スクロールバーを付ける
    ly_pn_tree_work.add(tree_s_pn_work);
    tree_work.setRootVisible(false);
    ToolTipManager.sharedInstance().registerComponent(tree_work);
    SetToolTip(tree_work, "tree_work");//JTree用ツールチップを設定する
    // Selecting the init node makes GetTypeWork start at W_DS_INIT; tree_work_sl is not yet
    // attached, so no panel switch runs.
    TreePath tpth = new TreePath(t_nd_work_root).pathByAddingChild(t_nd_ds_init);
    tree_work.setSelectionPath(tpth);
  }
  //DL先ログファイルフォルダのツリーを作成する
  public void InitTreeLogF() {
    // Builds the download folder header, the five folder buttons and the tree whose root is named
    // after log_f_path. MoveSrchStartId then fills and selects it, and BeeMnLogf is made
    // afterwards because SetEvent adds its mouse listener to this tree.
    String n_root;
    
    //DL先ログファイルフォルダ
    txt_logf = new JTextField("DL先フォルダ");
    txt_logf.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_logf.setEditable(false);
    ly_pn_tree_logf.add(txt_logf);
    Insets  default_inset1 = txt_logf.getMargin();
    Insets insets 			  = (Insets)default_inset1.clone();
    insets.left = c_f_size2;
    txt_logf.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_logf.setForeground(fg_col);
    txt_logf.setBackground(bg_col);
    btn_back_logf = new JButton("DL先フォルダのルートに戻る");
    btn_back_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_back_logf);
    SetToolTip(btn_back_logf, "btn_back_logf");//ツールチップを設定する
    Insets  default_inset2 = btn_back_logf.getMargin();
    Insets insets_back		   = (Insets)default_inset2.clone();
    insets_back.right			   = 0;
    insets_back.left			   = 0;
    btn_back_logf.setMargin(insets_back);
    SetToolTip(btn_back_logf, "btn_back_logf");//ツールチップを設定する
    btn_move_savef = new JButton("移動");
    btn_move_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_move_savef);
    SetToolTip(btn_move_savef, "btn_move_savef");//ツールチップを設定する
    Insets  default_inset3 = btn_move_savef.getMargin();
    Insets insets_move		 = (Insets)default_inset3.clone();
    insets_move.right			 = 0;
    insets_move.left			 = 0;
    btn_move_savef.setMargin(insets_move);
    SetToolTip(btn_move_savef, "btn_move_savef");//ツールチップを設定する
    btn_new_savef = new JButton("新規");
    btn_new_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_new_savef);
    SetToolTip(btn_new_savef, "btn_new_savef");//ツールチップを設定する
    Insets  default_inset4 = btn_new_savef.getMargin();
    Insets insets_new		   = (Insets)default_inset4.clone();
    insets_new.right			 = 0;
    insets_new.left			   = 0;
    btn_new_savef.setMargin(insets_new);
    SetToolTip(btn_new_savef, "btn_new_savef");//ツールチップを設定する
    btn_rename_savef = new JButton("名前変更");
    btn_rename_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_rename_savef);
    SetToolTip(btn_rename_savef, "btn_rename_savef");//ツールチップを設定する
    Insets  default_inset5 = btn_rename_savef.getMargin();
    Insets insets_rename	 = (Insets)default_inset5.clone();
    insets_rename.right			= 0;
    insets_rename.left			   = 0;
    btn_rename_savef.setMargin(insets_rename);
    SetToolTip(btn_rename_savef, "btn_rename_savef");//ツールチップを設定する
    btn_open_savef = new JButton("開く");
    btn_open_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_open_savef);
    SetToolTip(btn_open_savef, "btn_open_savef");//ツールチップを設定する
    Insets  default_inset6 = btn_new_savef.getMargin();
    Insets insets_open		 = (Insets)default_inset6.clone();
    insets_open.right		 = 0;
    insets_open.left			 = 0;
    btn_open_savef.setMargin(insets_open);
    SetToolTip(btn_open_savef, "btn_open_savef");//ツールチップを設定する
    n_root = "";
    File logf = new File(log_f_path);
		// A missing folder gives an empty root label.
		if(logf.exists()) n_root = logf.getName();//指定フォルダが存在時はそのフォルダ名をルートノードとする
    t_nd_logf_root = new DefaultMutableTreeNode(n_root);
    dtm_logf     = new DefaultTreeModel(t_nd_logf_root);
    //DL先フォルダツリーを作成する
    tree_logf = new JTree(dtm_logf){
      public Point getToolTipLocation(MouseEvent e) {
        return new Point((int)e.getPoint().getX()+12,  (int)e.getPoint().getY()+5);
      }
    };
    tree_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    tree_s_pn_logf = new JScrollPane(tree_logf);//スクロールバーを付ける
    ly_pn_tree_logf.add(tree_s_pn_logf);
    ToolTipManager.sharedInstance().registerComponent(tree_logf);
    SetToolTip(tree_logf, "tree_logf");//JTree用ツールチップを設定する
    MoveSrchStartId();
    mn_logf = new BeeMnLogf(this);
  }
  /**
   * In normal mode passes a path inside the current download folder to c_file.SetEnableDir,
   * rebuilds the folder tree, selects the first row from row 1 whose text starts with
   * srch_start_id, and then gives log_f_path and srch_start_id to CtrlFile. getNextMatch throws
   * IllegalArgumentException when row 1 doesn't exist; that is logged and CtrlFile keeps its
   * previous values.
   */
  public void MoveSrchStartId(){
    if(run_mode==RUN_MODE_NRML) c_file.SetEnableDir(GetLogSaveFldrPath2() + sep + "dummy");
    SetTreeLogF();
      try{
        TreePath tpath = null;
        // Row 1 is the first row under the visible root.
        tpath = tree_logf.getNextMatch(srch_start_id, 1, Position.Bias.Forward);    
        if(tpath!=null) tree_logf.setSelectionPath(tpath);//保存フォルダを選択状態にする
      CtrlFile.log_f_path = log_f_path;
      c_file.prnt_id = srch_start_id;
    } catch(IllegalArgumentException e){
      c_file.SaveErrLog("MoveSrchStartId Error : " + e.getMessage());
    } 
  }
  /**
   * Rebuilds the root's children from the sorted subfolder names of log_f_path and renames the
   * root to match. listFiles returns null for a missing folder, which leaves only the root;
   * update(getGraphics()) paints at once instead of waiting for the event queue.
   */
  public void SetTreeLogF(){
    //ログフォルダツリーのフォルダレベルをセットする
    t_nd_logf_root.removeAllChildren();
    File t_dirs = new File(log_f_path);
    t_nd_logf_root.setUserObject(t_dirs.exists() ? t_dirs.getName() : "");//移動・戻る後もルート名を合わせる
    dtm_logf.reload(t_nd_logf_root);
    File[] dirs = t_dirs.listFiles(new FileFilter(){
                                     public boolean accept(File file) {
                                         return file.isDirectory(); // ディレクトリのみ表示
                                     }    
                                     public String getDescription() {
                                         return "";
                                     }
                                  });
    //サブディレクトリをソートする
    if(dirs!=null){
      if(dirs.length>0){
        int c_size = dirs.length;
        int t_nd_size = c_size;
        String[] dir = new String[t_nd_size];
        for(int i=0; i<c_size; i++) dir[i] = dirs[i].getName();
        Arrays.sort(dir);
        //ログフォルダツリーのフォルダレベルを作成する
        for(int i = 0; i < c_size; i++){
          DefaultMutableTreeNode n = new DefaultMutableTreeNode(dir[i]);
          t_nd_logf_root.add(n);
          dtm_logf.reload(t_nd_logf_root);
        }
      }
    }
    tree_logf.update(tree_logf.getGraphics());
  }
  //画面名タイトル
    public void InitTtl() {
      // Starts with the init node's label; tree_work_sl changes it with each panel switch.
      txt_ttl = new JTextField(t_nd_ds_init.toString());
      txt_ttl.setFont(new Font("Dialog", Font.BOLD, ttl_f_size));
      txt_ttl.setEditable(false);
      ly_pn_ttl.add(txt_ttl);
      Insets  default_inset = txt_ttl.getMargin();
      Insets insets 			  = (Insets)default_inset.clone();
      insets.left        = ttl_f_size;
      txt_ttl.setMargin(insets);
      Color fg_col = Color.white;
      Color bg_col = Color.blue.darker().darker();
      txt_ttl.setForeground(fg_col);
      txt_ttl.setBackground(bg_col);
    }
  /**
   * The option header, combo box and edit and apply buttons live in the folder tree panel;
   * SetPosOptBox places them at its bottom.
   */
  public void InitOptBox(){
    txt_opt = new JTextField("DL＆検索 設定の編集・適用");
    txt_opt.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_opt.setEditable(false);
    ly_pn_tree_logf.add(txt_opt);
    Insets  default_inset1 = txt_opt.getMargin();
    Insets insets 			  = (Insets)default_inset1.clone();
    insets.left = c_f_size2;
    txt_opt.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_opt.setForeground(fg_col);
    txt_opt.setBackground(bg_col);
    InitOptBox2();//設定の編集・適用コンボボックス
    //編集
    opt_btn_edt = new JButton("編集");
    opt_btn_edt.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(opt_btn_edt);
    SetToolTip(opt_btn_edt, "opt_btn_edt");//ツールチップを設定する
    //適用
    opt_btn_apl = new JButton("適用");
    opt_btn_apl.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(opt_btn_apl);
    SetToolTip(opt_btn_apl, "opt_btn_apl");//ツールチップを設定する
  }
  /**
   * The combo is backed by opt_lst; MakeOptFileLst fills it from the option folder and selects
   * opt_type.
   */
  public void InitOptBox2(){
    opt_lst = new Vector(0,1);// 0,1(増加単位)
    opt_box = new JComboBox(opt_lst);
    MakeOptFileLst();
    SetToolTip(opt_box, "opt_box");//ツールチップを設定する
    opt_box.setEditable(false);
    opt_box.setAlignmentX(0.0f);
    opt_box.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_tree_logf.add(opt_box, null);
    opt_box.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JComboBox cb = (JComboBox)e.getSource();
        String f_nm = (String)cb.getSelectedItem();
      }
    });
  }
  //フッターボタンの作成
  public void InitFooter(){
    // Footer buttons get their listeners in SetEvent; SetPosFooter aligns them to the right.
    ly_pn_foot.add(sep_foot);
    //ガイド
    guide_btn = new JButton("ガイド", GetIcon("ic_guide01.gif"));
    guide_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(guide_btn);
    SetToolTip(guide_btn, "guide_btn");//JButton用ツールチップを設定する
    //help
    help_btn = new JButton("ヘルプ", GetIcon("ic_help01.gif"));
    help_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(help_btn);
    SetToolTip(help_btn, "help_btn");//JButton用ツールチップを設定する
    //close
    close_btn = new JButton("閉じる", GetIcon("ic_close01.gif"));
    close_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(close_btn);
    SetToolTip(close_btn, "close_btn");//JButton用ツールチップを設定する
  }
  /**
   * Reads the current frame size back into frm_w and frm_h before laying out, so layout follows
   * user resizing; it runs on resize and on divider moves, with stop_last_div set so its own
   * divider changes don't call it again.
   */
  public void MakeWin(){
    stop_last_div = true;
    frm_w = this.getSize().width-inset.right-inset.left;
    // Example: a 736x560 frame with insets 4, 4, 30 and 4 and a 23 pixel menu bar gives 728x503.
    frm_h = this.getSize().height-inset.top-inset.bottom-mn_bar.getHeight();
    frm_x = this.getX();
    frm_y = this.getY();
    frm_stat = this.getExtendedState();
    // SetPosLayOut runs first because the other placers read the panel sizes it sets.
    SetPosLayOut();
    SetPosTtl();
    SetPosWorkPnl();
    SetPosTreeWork();
    SetPosTreeLogF();
    SetPosOptBox();
    SetPosFooter();
    splt_pn_top.validate();
    stop_last_div = false;
  }
  //レイアウトの位置を設定する
  public void SetPosLayOut() {
    //レイアウト設定 frm
    int x0 = 0;
    // Footer height f_h is 8+25+8+2+2 = 45. For a 720x480 content area the split pane sits at
    // (8,8) with size 704x427 and the footer starts at y 435. The left panes take the divider
    // location as width; the main pane takes the rest less the divider size.
    int y0 = 0;
    int frm_splt_pn_top_lft_w = tree_w;
    int f_h = c_rng_space + c_v_size + c_v_space + 2 + 2;
    splt_pn_top.reshape
      ( c_rng_space                     //l
      , c_rng_space                     //t
      , frm_w - c_rng_space * 2         //w
      , frm_h - (f_h + c_rng_space)     //h
        );
    splt_pn_top.validate();
    //上下分割
    splt_pn_menu.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,splt_pn_top.getDividerLocation()                                  //w
      ,splt_pn_top.getHeight()                                           //h
    );
    splt_pn_menu.validate();
    //I Layoutラインパネルのサイズ
    ly_pn_main.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,splt_pn_top.getWidth()-
      (splt_pn_top.getDividerLocation()+splt_pn_top.getDividerSize())    //w
      ,splt_pn_top.getHeight()                                           //h
        );
    ly_pn_main.validate();
    //I Layoutメニュー作業ツリーパネルサイズ
    ly_pn_tree_work.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,ly_pn_tree_work.getParent().getWidth()                            //w
      ,splt_pn_menu.getDividerLocation()                                 //h
    );
    ly_pn_tree_work.validate();
    //I Layoutメニューログフォルダツリーパネルサイズ
    ly_pn_tree_logf.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,ly_pn_tree_logf.getParent().getWidth()                            //w
      ,splt_pn_menu.getHeight()-(
      splt_pn_menu.getDividerLocation()+splt_pn_menu.getDividerSize()) //h
    );
    ly_pn_tree_logf.validate();
    //I Layoutタイトルパネルサイズ
    ly_pn_ttl.reshape(
       0                 //x
      ,0                 //y
      ,ly_pn_main.getWidth()           //w
      ,ttl_h             //h
    );
  	ly_pn_ttl.validate();
    //I Layout画面部分パネルサイズ
    ly_pn_work.reshape(
       0                                      //x
      ,ttl_h                                  //y
      ,ly_pn_main.getWidth()                  //w
      ,ly_pn_main.getHeight() - ttl_h         //h
    );
  	ly_pn_work.validate();
    //フッターパネルサイズ
    ly_pn_foot.reshape(
       x0                     //x     左上X
      ,frm_h - f_h            //y     左上Y
      ,frm_w                  //w
      ,f_h
        );
  	ly_pn_foot.validate();
  }
  //ワークエリアの個別画面
  public void SetPosWorkPnl(){
    // Only the panel of the current work type is laid out; the others are laid out when selected.
    if(GetTypeWork()==W_DS_INIT) b_ds_init.MakeWin();
    if(GetTypeWork()==W_DS_ACT) w_srch.MakeWin();
    if(GetTypeWork()==W_LOG_SRCH) w_logs.MakeWin();
    if(GetTypeWork()==W_LOG_ANLS) w_anls.MakeWin();
    if(GetTypeWork()==W_SCHD) b_schd.MakeWin();
  }
  //タイトルの位置を設定する
  public void SetPosTtl() {
    // Example: a 600x48 title panel gives a text field at (8,8) of 584x32.
    int x0 = 0;
    int y0 = 0;
    txt_ttl.reshape(
       c_rng_space    //左　X
      ,c_rng_space    //Top Y
      ,ly_pn_ttl.getWidth()-c_rng_space*2    //txt_ttl_w
      ,ly_pn_ttl.getHeight()-c_rng_space*2   //txt_ttl_h
        );
    txt_ttl.validate();
  }
  //作業種別ツリーの位置を設定する
  public void SetPosTreeWork() {
    //作業種別ツリーパネルサイズ
    int ly_pn_w = ly_pn_tree_work.getWidth();
    // Header at the top, tree below it; the tree height is the panel height less both margins and
    // the header, so a 125 pixel panel gives 125 - (16+20) = 89.
    int ly_pn_h = ly_pn_tree_work.getHeight();
  	//作業種別ツリーのラインパネルの位置
    int r_x = c_rng_space;
    int r_y = c_rng_space;
  	int r_w = ly_pn_w-c_rng_space*2;
  	int r_h = ly_pn_h-(c_rng_space*2+tree_ctgr_h);
	  //作業カテゴリ パネルサイズ
    txt_work.reshape(
       r_x                     //x1
      ,r_y                     //y1
      ,r_w                     //w
      ,tree_ctgr_h     //h
        );
      //作業種別ツリーコンポサイズ
      tree_s_pn_work.reshape(
         r_x                     //x2
        ,r_y + tree_ctgr_h       //y2
        ,r_w                     //w
        ,r_h                     //h
  	    );
      tree_s_pn_work.validate();
      tree_work.validate();
  }
  //DL先ログファイルフォルダのツリーの位置を設定する
  public void SetPosTreeLogF() {
    //DL先フォルダツリーパネルサイズ
    int ly_pn_w = ly_pn_tree_logf.getWidth();
    // Stacks the header, the back button, a row of four buttons taking 2/9, 2/9, 3/9 and 2/9 of
    // the width, and the tree. With r_w 180 the row spans 8-48, 48-88, 88-148 and 148-188. The
    // tree height is the panel height less 149, which leaves room for the option block
    // SetPosOptBox puts 78 pixels above the bottom.
    int ly_pn_h = ly_pn_tree_logf.getHeight();
    //LogRootファイルツリーのラインパネルの位置
    int r_x = c_rng_space;
    int r_y = c_rng_space;
  	int r_w = ly_pn_w-c_rng_space*2;
  	int r_h = ly_pn_h-( c_rng_space * 3 + c_v_size * 1 + tree_ctgr_h * 2
                       + c_v_size2 * 3 );
	  //ＤＬ先フォルダ パネルサイズ
    txt_logf.reshape(r_x, r_y, r_w, tree_ctgr_h );
    txt_logf.validate();
	  //btn_back_logf
    r_y += c_v_size2;
    btn_back_logf.reshape(r_x, r_y, r_w, c_v_size2);
    btn_back_logf.validate();
	  //移動
    r_y += c_v_size2;
    btn_move_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_move_savef.validate();
    // Each x is counted back from the right edge so the four widths add up to r_w.
    r_x = c_rng_space + r_w - r_w * 7/ 9;
	  //新規
    btn_new_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_new_savef.validate();
    r_x = c_rng_space + r_w - r_w * 5/ 9;
	  //名前変更
    btn_rename_savef.reshape(r_x, r_y, r_w * 3/ 9, c_v_size2 );
    btn_rename_savef.validate();
    r_x = c_rng_space + r_w - r_w * 2/ 9;
	  //開く
    btn_open_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_open_savef.validate();
    r_x = c_rng_space;
    r_y += c_v_size2;
      //DL先フォルダツリーコンポサイズ
      tree_s_pn_logf.reshape(
         r_x                     //x2
        ,r_y                     //y2
        ,r_w                     //w
        ,r_h                     //h
  	    );
      tree_s_pn_logf.validate();
      tree_logf.validate();
  }


	// 終了処理
	ActionListener mni_end_al = new ActionListener() {
		// Shared by the File menu's end item and the footer close button.
		public void actionPerformed(ActionEvent ae) {
			Close();
		}
	};

	// Bee：設定ダイアログ
	ActionListener mni_opt_al = new ActionListener() {
		// Hides this frame while the settings window is shown; showing it again is left to WinOpt.
		public void actionPerformed(ActionEvent ae) {
			WinOpt win_opt = new WinOpt(GetThis());
			GetThis().setVisible(false);
			win_opt.setVisible(true);
		}
	};

	// Bee：ライセンス表示（設定ダイアログ）
	ActionListener mni_lcns_al = new ActionListener() {
		// Same as the settings item, but opens the settings tree at its license node.
		public void actionPerformed(ActionEvent ae) {
			WinOpt  win_opt = new WinOpt(GetThis());
			GetThis().setVisible(false);
			win_opt.SetTreePath(win_opt.t_nd_lcns.toString());
			win_opt.setVisible(true);
		}
	};

	// Bee：ガイド表示
	ActionListener guide_btn_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			OpenGuide();
		}
	};

	//*** 出力テンプレートの起動パスと拡張子
	public String out_start_path = "";
	/**
	 * Start file and its extension for the chosen output template, both set by SelOutTmplt and
	 * used by the output action.
	 */
	public String out_start_extnsn = "";

	// 設定表示部品の配置
	public void SetPosOptBox() {
		// The option block hugs the bottom: in a 300 pixel panel the header starts at y 222 (300 -
		// 78), the combo at 242 and the two half-width buttons at 267.
		int pn_w = ly_pn_tree_logf.getWidth();
		int pn_h = ly_pn_tree_logf.getHeight();
		int x = c_rng_space;
		int y = pn_h - (c_rng_space + c_v_size * 2 + tree_ctgr_h);
		int w = pn_w - c_rng_space * 2;
		txt_opt.reshape(x, y, w, tree_ctgr_h);

		y += tree_ctgr_h;
		opt_box.reshape(x, y, w, c_v_size);
		opt_box.validate();

		y += c_v_size;
		int half_w = w / 2;
		opt_btn_edt.reshape(x, y, half_w, c_v_size2);
		opt_btn_edt.validate();
		opt_btn_apl.reshape(x + half_w, y, half_w, c_v_size2);
		opt_btn_apl.validate();
	}

	// フッターの配置（ボタンは右寄せ）
	public void SetPosFooter() {
		// Three 110 pixel buttons 4 pixels apart end 8 pixels from the right edge: for frm_w 720
		// they start at 374, 488 and 602.
		int x = frm_w - (c_rng_space + 110 + 110 + 110 + c_h_space * 2);
		int y = c_v_space;
		sep_foot.reshape(c_rng_space, 0, frm_w - c_rng_space * 2, 4);
		sep_foot.validate();

		int btn_w = 110;
		guide_btn.reshape(x, y, btn_w, c_v_size + 7);
		guide_btn.validate();

		x += btn_w + c_h_space;
		help_btn.reshape(x, y, btn_w, c_v_size + 7);
		help_btn.validate();

		x += btn_w + c_h_space;
		close_btn.reshape(x, y, 110, c_v_size + 7);
		close_btn.validate();
	}

	// 部品イベント設定
	public void SetEvent() {
		// Wires every fixed component; it runs at the end of MkBeeBody, after mn_logf and all
		// panels exist. Edit menu items are wired where they are built.
		mni_open_lst.addActionListener(mni_open_lst_al);
		mni_save_lst.addActionListener(mni_save_lst_al);
		mni_out_tmplt.addActionListener(mni_out_tmplt_al);
		mni_add_url.addActionListener(mni_add_url_al);
		mni_add_lst.addActionListener(mni_add_lst_al);
		mni_end.addActionListener(mni_end_al);
		mni_exit.addActionListener(mni_exit_al);
		mni_exe_fldr.addActionListener(mni_exe_fldr_al);
		mni_log_fldr.addActionListener(mni_log_fldr_al);
		mni_opt.addActionListener(mni_opt_al);
		mni_fav_add.addActionListener(mni_fav_add_al);
		mni_fav_edit.addActionListener(mni_fav_edit_al);
		mni_web.addActionListener(mni_web_al);
		mni_cp.addActionListener(mni_cp_al);
		mni_help.addActionListener(mni_help_al);
		mni_send.addActionListener(mni_send_al);
		mni_lcns.addActionListener(mni_lcns_al);
		mni_uss.addActionListener(mni_uss_al);
		tree_work.addTreeSelectionListener(tree_work_sl);
		btn_back_logf.addActionListener(btn_back_logf_al);
		btn_move_savef.addActionListener(btn_move_savef_al);
		btn_new_savef.addActionListener(btn_new_savef_al);
		btn_rename_savef.addActionListener(btn_rename_savef_al);
		btn_open_savef.addActionListener(btn_open_savef_al);
		tree_logf.addTreeSelectionListener(tree_logf_sl);
		tree_logf.addMouseListener(mn_logf.lst_mn_logf_ml);
		opt_btn_apl.addActionListener(opt_btn_apl_al);
		opt_btn_edt.addActionListener(opt_btn_edt_al);
		guide_btn.addActionListener(guide_btn_al);
		help_btn.addActionListener(help_btn_al);
		// 閉じるボタンは終了処理と同じ
		close_btn.addActionListener(mni_end_al);
		SetDragAndDrop();
	}

	/**
	 * Shows a message through DlgCmn. GetStrDialog and SelLstDialog read their result right after
	 * construction, so construction is expected to return only once the dialog is closed.
	 */
	public void Dialog(String title, String dlg_mes) {
		dlg = new DlgCmn(this, title, dlg_mes, true);
	}

	// 文字列入力のための文字列ダイアログ表示
	public String GetStrDialog(String title, String dlg_mes, String init_str) {
		// Returns the typed text, or null when the dialog was closed with its window button.
		dlg = new DlgCmn(this, title, dlg_mes, true, init_str);
		String ret_str = dlg.dlg_mes;
		boolean ret_win_close = dlg.win_close;
		dlg.dispose();

		// ウィンドウを閉じて返された場合はキャンセル扱い
		if (ret_win_close) ret_str = null;
		return(ret_str);
	}

	// リスト選択のためのリスト・ダイアログ表示
	public String SelLstDialog(String title,
		String items[], String label, String init_str) {

		dlg = new DlgCmn(this, title, items, label, true, init_str);
		String sel_name = dlg.sel_name;
		boolean win_close = dlg.win_close;
		dlg.dispose();

		// ウィンドウを閉じて返された場合はキャンセル扱い
		if (win_close) sel_name = null;
		return(sel_name);
	}
	/**
	 * Close is reached only through the window adapter or the menu, because the frame ignores the
	 * close box. The divider listeners are not added for hidden schedule runs.
	 */
	public void SetWinEvent() {
		// バツ箱を押した挙動を設定
		// ※この処理を入れること既定処理でウィンドウを閉じない
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// ウィンドウ関連イベント
		addWindowListener(new BeeWindowAdapter(this));

		// 画面変化時に部品位置変更イベント設定
		addComponentListener(new BeeResizeAdapter(this));

		// 分割位置変更時に再描画
		if (schd_view) {
			splt_pn_top.addPropertyChangeListener(
				JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent pce) {
						// 停止中は再描画しない
						if (stop_last_div) return;
						MakeWin();
					}
				}
			);
			splt_pn_menu.addPropertyChangeListener(
				JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY,
				new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent pce) {
						// 停止中は再描画しない
						if (stop_last_div) return;
						MakeWin();
					}
				}
			);
		}
	}

	// 終了処理
	public void Close() {

		// スケジュール作業時のみ：リストの保存とスケジュール再読込
		if (GetTypeWork() == W_SCHD) {
			// リストデータの保存
			b_schd.SaveLstData();
			// スケジューラ再設定
			srv.LoadSchd();
		}

		// ログフォルダの確認
		CheckLogFldr();
		// オプションデータの保存
		SaveCmnOpt();
		// 古いログファイルを削除
		DelOldLog();

		// 終了処理
		if (sngl_appl) {
			// 単体起動時はExitを実行
			System.exit(0);
		} else {
			// Close saves the schedule list first while its panel is still current, checks the log
			// root before SaveCmnOpt so a missing root is saved as log, then prunes old logs. In
			// single mode System.exit ends the JVM above; otherwise the server drops this frame,
			// and the search threads and panels are released before dispose.
			srv.DelBee();
		}
		// WinSrchウインドウが存在する場合にのみ停止処理
		FrcdStopManWSrch();
		// その他ウィンドウのスレッド参照を破棄
		FrcdStopManOther();

		// メインフレーム破棄
		dispose();
		// ゴミ箱清掃
		System.gc();
	}

	// WinSrchウインドウの残存スレッドを停止
	public void FrcdStopManWSrch() {
		//** WinSrchの終了処理
		if (w_srch != null) {
			// Sets each search thread's time_out_flg and drops its kicker, stops the window's own
			// runner, then clears w_srch; later W_DS_ACT work needs a new one.
			if (w_srch.srch_thrd != null) {
				// スレッドが多重起動してるので全て停止
				int size = w_srch.srch_thrd.length;
				for(int i = 0; i < size; i++) {
					if (w_srch.srch_thrd[i] != null) {
						w_srch.srch_thrd[i].time_out_flg = true;
						w_srch.srch_thrd[i].kicker = null;
						w_srch.srch_thrd[i] = null;
					}
				}
			}
			if (w_srch.kicker != null) {
				w_srch.stop();
				w_srch.kicker = null;
			}
			w_srch = null;
		}
	}

	// その他ウィンドウのスレッド参照を破棄
	public void FrcdStopManOther() {
		//** WinLogSrchの終了処理
		if (w_logs != null) {
			// Only drops the runner references and the two panels; nothing here waits for their
			// threads.
			if (w_logs.kicker != null) {
				w_logs.kicker = null;
			}
			w_logs = null;
		}

		//** WinLogAnlsの終了処理
		if (w_anls != null) {
			if (w_anls.kicker != null) {
				w_anls.kicker = null;
			}
			w_anls = null;
		}

	}

	// ドラッグアンドドロップ設定
	public void SetDragAndDrop() {
		// Registers the drop listener for the whole frame; a failure to add it is logged and the
		// target is still set.
		DropTarget dt = new DropTarget();
		try {
			dt.addDropTargetListener(dand_tl);
		} catch (Exception e) {
			c_file.SaveErrLog("Bee SetDragAndDrop Error : " + e.getMessage());
		}
		setDropTarget(dt);
	}

	//*** DropTargetListenerの実装

	DropTargetListener dand_tl = new DropTargetListener() {
		// Accepts files dropped anywhere on the frame and loads each one as a search list.
		public void dragEnter(DropTargetDragEvent dtde) {}
		public void dragOver(DropTargetDragEvent dtde) {}
		public void dropActionChanged(DropTargetDragEvent dtde) {}
		public void dragExit(DropTargetEvent dte) {}

		// The drop is accepted before its flavours are checked. The first file-list flavour is
		// used: each dropped file is read with ReadSrchLst(path, true), and done becomes true only
		// after all of them were read.
		public void drop(DropTargetDropEvent dtde) {
			// ドロップを受け入れる
			dtde.acceptDrop(dtde.getDropAction());
			boolean done = false;

			try {
				Transferable tr = dtde.getTransferable();
				DataFlavor df[] = tr.getTransferDataFlavors();

				int date_flv_size = df.length;

				// ファイル形式のドロップでなければ何もせず停止
				for (int i = 0; i < date_flv_size; i++) {
					if (df[i].isFlavorJavaFileListType()) {
						// ファイルリストを取得
						List files = (List) tr.getTransferData(df[i]);
						int list_files_size = files.size();
						for (int j = 0; j < list_files_size; j++) {
							File file = (File) files.get(j);
							String filepath = file.getAbsolutePath();
							// ドロップされたファイルを読み込む
							b_ds_init.ReadSrchLst(filepath, true);
						}
						done = true;
						return;
					}
				}
			} catch(IOException ie) {
				c_file.SaveErrLog("DandD IO Error : " + ie.getMessage());
			} catch(UnsupportedFlavorException ufe) {
				c_file.SaveErrLog("DandD UnsupportedFlavor Error : "
					+ ufe.getMessage());
			} catch(InvalidDnDOperationException idoe) {
				c_file.SaveErrLog("DandD InvalidDnD Error : "
					+ idoe.getMessage());
			} finally {
				// Runs on every path, including the early return; only a file list that was read is
				// reported done, so a source that moved anything else keeps its data.
				dtde.dropComplete(done);
			}
		}
	};

	//*** ファイル処理
	// 読み込み・保存 
	ActionListener mni_open_lst_al = new ActionListener() {
		// Loads a list file picked in a dialog and then refreshes the range data and the target
		// count; show blocks until the dialog closes.
		public void actionPerformed(ActionEvent ae) {
			FileDialog fd = new FileDialog(
				GetThis(), "ファイルの読み込み", FileDialog.LOAD);
			if (cur_dir.length() > 0)
				fd.setDirectory(cur_dir);

			fd.setFile("");
			fd.show();
			String filenm = fd.getFile();
			if (filenm == null) return; // キャンセル

			// getDirectory's value is used as it is, so the file name is appended without a
			// separator.
			cur_dir = fd.getDirectory();
			String js_stkfile = cur_dir + filenm;
			// ファイルを読み込み
			b_ds_init.ReadSrchLst(js_stkfile, false);
			// 範囲データの更新
			b_ds_init.ChngRangeData();
			// 検索対象数を数える
			b_ds_init.CntSrchTgt();
		}
	};

	/**
	 * Suggests srch_start_id + " lst.ini", e.g. "2003_0514_0930_15 lst.ini", and adds .ini when
	 * the name doesn't end with it in any letter case: "a.INI" stays, "a.txt" becomes "a.txt.ini".
	 */
	ActionListener mni_save_lst_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// 作業種別2・3では保存しない
			if (GetTypeWork() == W_LOG_SRCH) return;
			if (GetTypeWork() == W_LOG_ANLS) return;

			// 保存ダイアログ表示
			FileDialog fd = new FileDialog(GetThis(), "ファイルの保存",
				FileDialog.SAVE);

			// 前回のフォルダを初期表示
			if (cur_dir.length() > 0) fd.setDirectory(cur_dir);
			fd.setFile(srch_start_id + " lst.ini");
			fd.show();
			String filenm = fd.getFile();
			if (filenm == null) return;	// キャンセル

			// フォルダを記憶
			cur_dir = fd.getDirectory();

			// ini拡張子がない場合は拡張する
			if (!filenm.toLowerCase().endsWith(".ini")) {
				filenm = filenm + ".ini";
			}

			// ファイルへの書き込み
			SaveList(cur_dir + filenm);
		}
	};

	/**
	 * Writes the current table as ini text. Two rows give [BaseData] with p_url and p_title, then
	 * [AllLinks] with link_no=2 followed by link0, title0, extension0, link1, title1 and
	 * extension1. If any of the three columns is missing, nothing is written.
	 */
	public void SaveList(String file_path) {
		StringBuffer sf_dt = new StringBuffer();
		JTable table = GetTable();
		DefaultTableModel dtm  = GetDTModel();
		int id_url   = GetColId("l_url");
		int id_title = GetColId("l_ttl");
		int id_exten = GetColId("l_ext");

		// 列が無ければ保存しない
		if(id_url == -1) return;
		if(id_title == -1) return;
		if(id_exten == -1) return;

		//** ベースデータ保存
		sf_dt.append("[BaseData]\n");
		sf_dt.append("p_url=").append(b_ds_init.p_url_str).append("\n");
		sf_dt.append("p_title=").append(b_ds_init.p_ttl_str).append("\n");

		//** リンクデータ保存
		sf_dt.append("\n");
		sf_dt.append("[AllLinks]\n");

		// データ数を記述
		int x_size = dtm.getRowCount();
		sf_dt.append("link_no=").append("" + x_size).append("\n");
		// パスデータを保存
		int j = 0;
		for (j = 0; j < x_size; j++) {
			sf_dt.append("link").append("" + j).append("=");
			sf_dt.append(table.getValueAt(j, id_url)).append("\n");
			sf_dt.append("title").append("" + j).append("=");
			sf_dt.append(table.getValueAt(j, id_title)).append("\n");
			sf_dt.append("extension").append("" + j).append("=");
			sf_dt.append(table.getValueAt(j, id_exten)).append("\n");
		}

		// テキスト情報の保存操作
		c_file.SaveData(file_path, sf_dt.toString());
	}

	// 出力テンプレートで出力
	ActionListener mni_out_tmplt_al = new ActionListener() {
		// In normal mode the user picks a template first; the result goes to url_list plus the
		// template's extension in the current download folder, e.g. url_list.html.
		public void actionPerformed(ActionEvent ae) {
			if (run_mode == RUN_MODE_NRML) {
				if (!SelOutTmplt(GetThis())) return;
			}
			String tmplt_path =
				"out_templet" + sep + srch_out_type;
			OutTmplt(
				tmplt_path, out_start_path
				, GetLogSaveFldrPath() + sep + "url_list" +	out_start_extnsn
				,null);
		}
	};


   /**
    * テンプレート出力
    * in: テンプレート
    *     文書生成の起点
    *     出力先ファイルのパス
    *     クエリ群（^q_ 変数として渡す）
    * out: 生成した文書
    * 複数行が選択されていれば選択行、そうでなければ全行を出力する
    */
   public String OutTmplt(String templ, String start_node, String out_path,Hashtable qrs){
      String rsp = "";
      
      StringBuffer db_csv = new StringBuffer();
      
      JTable tb = GetTable();
      DefaultTableModel dtm = GetDTModel();
      // 項目リスト -> tb[フィールド名] : ID参照
      String[] col_id_lst = GetColIdLst();
      String[] col_key_lst = GetColKeyLst();
      
      // リストが空の場合は、中断 //
      if (tb.getRowCount() <= 0 && run_mode == RUN_MODE_NRML){
         Dialog("開く警告", "リストにデータがありません。");
         return "";
      }
      
      // An empty list in normal mode returns before this point, so nothing needs restoring; from
      // here the menu bar and folder tree stay disabled until the end, released under the same
      // W_MENU owner.
      mn_bar.setEnabled(false);
      SetOffTreeLogF(W_MENU);
      
      // 基本変数インデックス //
      Vector doc_var_nm_lst = new Vector(0,1);   // 変数名リスト
      Vector doc_var_val_lst = new Vector(0,1);   // 変数値リスト
      // プレインデックス（基本）
      doc_var_nm_lst.add("^title");
      doc_var_val_lst.add(srch_start_id);
      doc_var_nm_lst.add("^foot_text");
      doc_var_val_lst.add("Bee ver. "+ver_no+" (c)2002-2003 Sample Works  http://bee-tool.example/");
      doc_var_nm_lst.add("^foot_html");
      doc_var_val_lst.add("<A HREF=\"http://bee-tool.example/\">Bee ver. "+ver_no+" (c)2002-2003 Sample Works</A>");
      doc_var_nm_lst.add("^page_url");
      doc_var_val_lst.add(b_ds_init.p_url_str);
      doc_var_nm_lst.add("^page_title");
      doc_var_val_lst.add(b_ds_init.p_ttl_str);
      doc_var_nm_lst.add("^base_url");
      doc_var_val_lst.add(b_ds_init.base_url_str);
      doc_var_nm_lst.add("^root_url");
      doc_var_val_lst.add(b_ds_init.root_url_str);
      // qrs型クエリのインデックス
      if (qrs != null){
         Enumeration enums = qrs.keys();
         Enumeration enume = qrs.elements();
         while( enums.hasMoreElements() && enume.hasMoreElements() ){
            doc_var_nm_lst.add("^q_"+enums.nextElement());
            doc_var_val_lst.add(enume.nextElement());
         }
      }
      
      // 行選択状況を取得 //
      int[] row = tb.getSelectedRows();
      int rl = row.length;
      
      // 項目リスト -> DB ： 登録順
      Vector doc_tb_nm_lst = new Vector(0,1);
      Vector doc_tb_val_lst = new Vector(0,1);
      int db_col_cnt=0;
      int max_cnt = col_key_lst.length;   // 項目数上限
      for (int ii = 0 ; ii < max_cnt; ii++){
         // DB項目式別名を項目リストに出す
         doc_tb_nm_lst.add(col_key_lst[ii]);
         doc_tb_val_lst.add(new Vector(0,1));
         db_col_cnt++;   // DB項目カウントアップ
         // The CSV header lists the column keys and ends with ^serial_no.
         db_csv.append(col_key_lst[ii]+",");   // 項目名行に抜き出し //
      }
      doc_tb_nm_lst.add("^serial_no");
      doc_tb_val_lst.add(new Vector(0,1));
      db_col_cnt++;
      db_csv.append("^serial_no,\n");   // serial列を追加（連番付与）
      
      int max = 0;   // 上限値
      if(rl <= 1){
         max = tb.getRowCount();
      }
      else{
         max = rl;
      }
      // 作業経過時間計測用 //
      long total_time = c_file.InitPastTime();
      // 1行ずつ処理 //
      int ci = 0;
      while(ci < max){
         int ri = ci;
         if(rl > 1){
            ri = row[ci];
         }
         // Progress goes to the title every 50 rows, e.g. "出力作業終了 = 50 / 120 件".
         if(ci % 50 == 0 && ci != 0){
            GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件  "+c_file.GetPastTime(total_time));
         }
         // カラムごとに処理 //
         int ccnt = 0;
         // The vector index is the cell's column id, not the loop counter; the CSV row gets the
         // same value followed by a comma.
         while(ccnt < max_cnt){
            // col_id_lstからカラムを取得 //
            String tb_col_str = ""+tb.getValueAt(ri, GetColId(col_id_lst[ccnt]));
            ((Vector)doc_tb_val_lst.elementAt(GetColId(col_id_lst[ccnt]))).add(tb_col_str);
            db_csv.append(tb_col_str+",");
            ccnt++;
         }
         // 連番を付与 //
         String s_no = ""+ci;
         ((Vector)doc_tb_val_lst.elementAt(db_col_cnt-1)).add(s_no);
         
         // Each CSV row ends with the serial number, a comma and a line feed.
         db_csv.append(s_no+",\n");
         
         ci++;
      }
      GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件 -> 保存作業中  "+c_file.GetPastTime(total_time));
      
      // ^no is the number of rows written.
      doc_var_nm_lst.add("^no");
      doc_var_val_lst.add(""+max);
            
      // Only in normal mode: the template folder is copied into the download folder and the raw
      // rows are saved there as CSV.
      if (run_mode == RUN_MODE_NRML){   // 保存実行時のみ //
         // テンプレートフォルダをログフォルダへコピー //
         c_file.CopyDir(GetLogSaveFldrPath(), "out_templet" + sep + srch_out_type);
         // 出力データをログフォルダに保存 //
         String svf_path = GetLogSaveFldrPath() + sep + "search_log_log.csv";
         c_file.SaveData(svf_path, db_csv.toString());
      }
      
      // 文書変数を設定 //
      c_file.InitMkDocBody(templ, doc_var_nm_lst, doc_var_val_lst);
            // リスト内容定義 //
      c_file.InitMkDocData(max, doc_tb_nm_lst, doc_tb_val_lst);
      // Runs the template from its start file with the variables and table data set just above.
      rsp = c_file.MkDocBody(start_node);
            
      // 出力を保存 //
      if (run_mode == RUN_MODE_NRML){   // 保存実行時のみ //
         // The output is saved and, after a 500 ms pause, opened through exec_start; a launch
         // failure is logged and reported.
         String svf_path = out_path;
         c_file.SaveData(svf_path, rsp);
         // 保存したファイルを関連付けられたアプリケーションで開く //
         try{
            File dest = new File(svf_path);
            try{
               Thread.currentThread(); Thread.sleep(500);
            }catch(Exception e){}
         
            Runtime.getRuntime().exec(exec_start+"\""+dest.getAbsolutePath()+"\"");
         }
         catch(IOException e){
            c_file.SaveErrLog("W_Main OutTmplt Exec Error : "+e.getMessage());
            Dialog("結果出力", "出力ファイルを開けませんでした。");
         }
      }
      mn_bar.setEnabled(true);
      SetOnTreeLogF(W_MENU);
      GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件 -> 終了  "+c_file.GetPastTime(total_time));

      return rsp;
   }



   /**
    * メニューバー／URL追加
    * 入力されたURLを1行ずつ検索リストに追加
    */
   ActionListener mni_add_url_al = new ActionListener(){
      // Adds URLs typed into a dialog: carriage returns are removed, the text is split at line
      // feeds and empty pieces are skipped, so "a\r\nb\r\n\r\n" adds a and b.
      public void actionPerformed(ActionEvent e){
         
         String url_add = GetStrDialog("URLの追加", "", "リストに追加するURLを入力してください。");
         if(url_add == null)   return;
         if(url_add.length() <= 0)   return;
         
         url_add = asst.RepStr(url_add, "\r", "");   // 改行コードの除去
         
         // 改行ごとに分割し、空行以外をリストに追加 //
         String[] reqv = Assist.SpltStr(url_add, '\n');
         int rs = reqv.length;
         for(int i=0;i<rs;i++){
            if (reqv[i].length() > 0){
               b_ds_init.AddSrchLst(reqv[i], "", "");
            }
         }
         
         b_ds_init.ChngRangeData();
         // 検索対象数を表示 //
         b_ds_init.CntSrchTgt();
      }
   };
   
   /**
    * メニューバー／検索リスト追加 —— 読み込みダイアログボタン処理
    */
   ActionListener mni_add_lst_al = new ActionListener(){
      // Appends the rows of a chosen list file; a cancel leaves everything as it was.
      public void actionPerformed(ActionEvent e){
         // ファイルダイアログで指定 -> ファイル読み込み -> 検索リストに登録 //
         FileDialog fd = new FileDialog(GetThis(), "ファイルの読み込み", FileDialog.LOAD);
         // カレントディレクトリを設定
         if ( cur_dir.length() > 0 )
            fd.setDirectory(cur_dir);
         fd.setFile("");
         fd.show();
         String file = fd.getFile();
         if ( file == null )   return;
         // フォルダを記憶
         cur_dir = fd.getDirectory();
         String set_path = cur_dir+file;
         // ファイル読み込み処理
         b_ds_init.ReadSrchLst(set_path, true);
      }
   };
   
   /**
    * メニューバー／BeeServer終了ボタン処理
    */
   ActionListener mni_exit_al = new ActionListener(){
      // Close runs before the question, so this window is saved and released whatever the answer;
      // the answer only decides whether the server closes too. In single mode Close ends the JVM
      // before the question appears.
      public void actionPerformed(ActionEvent e){
         Close();
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "BeeServerを終了すると次回起動時に高速起動ができなくなります。\nBeeServerを終了してもよいですか？\n", "BeeServer終了確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         srv.Close();
      }
   };


   /** --------- ***********   選択削除 */
   ActionListener mni_del_sel_al = new ActionListener(){
      // After confirmation, clears the selection and removes the selected rows from the highest
      // index down so the lower indices stay valid: {2,5,7} removes 7, then 5, then 2. In the init
      // list the counters are lowered first, according to the range label in column 1.
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         DefaultTableModel dtm = GetDTModel();
         
         // リストが空の場合は、中断 //
         if (tb.getSelectedRow() < 0){
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "選択範囲のリストを削除しようとしています。\n削除してもよいですか？\n", "削除確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         int[] row = tb.getSelectedRows();
         tb.removeRowSelectionInterval(0,tb.getRowCount()-1);
         
         int r_l = row.length;
         for (int j=r_l-1; j >= 0; j--){   // 選択の項目を消す
            if (GetTypeWork() == W_DS_INIT){
               if (b_ds_init.data_no_all > 0){
                  b_ds_init.data_no_all--;
               }
               // Column 1 holds the range label compared with sel_range_lst; data_no_all never
               // goes below 0.
               String scn = (String)tb.getValueAt(row[j], 1);
               if (scn.equals(b_ds_init.sel_range_lst[0])){
                  b_ds_init.data_no_dm_out--;
               }
               else if (scn.equals(b_ds_init.sel_range_lst[1])){
                  b_ds_init.data_no_dr_out--;
               }
               else if (scn.equals(b_ds_init.sel_range_lst[2])){
                  b_ds_init.data_no_dr_in--;
               }
            }
            dtm.removeRow(row[j]);
         }
         
         // 検索対象数を表示 //
         if (GetTypeWork() == W_DS_INIT){
            b_ds_init.ChngRangeData();
            b_ds_init.CntSrchTgt();
         }
      }
   };

   /** --------- ***********   選択以外削除 */
   ActionListener mni_del_unsel_al = new ActionListener(){
      // Walks every row from the last up, pairing it with the ascending selected indices from
      // their end. Rows 0..5 with {1,4} selected delete 5, keep 4, delete 3 and 2, keep 1 and
      // delete 0.
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         DefaultTableModel dtm = GetDTModel();
         
         // リストが空の場合は、中断 //
         if (tb.getRowCount() <= 0){
            Dialog("削除警告", "リストに項目がありません。");
            return;
         }
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "選択範囲以外のリストを削除しようとしています。\n削除してもよいですか？\n", "削除確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         int[] row = tb.getSelectedRows();
         tb.removeRowSelectionInterval(0,tb.getRowCount()-1);
         
         int j=tb.getRowCount()-1;   // 項目番号初期化
         int r_j = row.length-1;
         while(j>=0){   // 選択以外の項目を消す
            // 選択行（昇順）と一致しない行はすべて削除
            if (r_j >= 0 && j == row[r_j]){
               r_j--;
            }
            else{
               if (GetTypeWork() == W_DS_INIT){
                  if (b_ds_init.data_no_all > 0){
                     b_ds_init.data_no_all--;
                  }
                  String scn = (String)tb.getValueAt(j, 1);
                  if (scn.equals(b_ds_init.sel_range_lst[0])){
                     b_ds_init.data_no_dm_out--;
                  }
                  else if (scn.equals(b_ds_init.sel_range_lst[1])){
                     b_ds_init.data_no_dr_out--;
                  }
                  else if (scn.equals(b_ds_init.sel_range_lst[2])){
                     b_ds_init.data_no_dr_in--;
                  }
               }
               dtm.removeRow(j);
            }
            j--;
         }
         
         // 検索対象数を表示 //
         if (GetTypeWork() == W_DS_INIT){
            b_ds_init.ChngRangeData();
            b_ds_init.CntSrchTgt();
         }
      }
   };

   /** --------- ***********   検索 */
   ActionListener mni_srch_al = new ActionListener(){
      // Opens the search dialog; when it returns with run_flg 1 the first search runs. The dialog
      // stays in dlg_rep for F3 and Shift+F3.
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         JScrollPane scr = GetSPane();
         
         dlg_rep = new DlgRep(GetThis(), GetThis(), 1);
         if( dlg_rep.run_flg == 1 ){
            dlg_rep.SrchLst(tb, scr, true);
         }
      }
   };
   /** --------- ***********   置換 */
   ActionListener mni_rep_al = new ActionListener(){
      // Runs replace over the table when the dialog was confirmed, disposes the dialog, then
      // passes case_insnstv on to the init panel.
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         
         dlg_rep = new DlgRep(GetThis(), GetThis());
         if( dlg_rep.run_flg == 1 ){
            dlg_rep.RepList(tb);
         }
         dlg_rep.dispose();
         // 大文字小文字区別の設定を反映 //
         if (b_ds_init != null){
            b_ds_init.SetCaseInsnstv(case_insnstv);
         }
      }
   };
   /**
    * メニュー--送る - (フォルダ)          フォルダメニュー定義
    */
   MenuListener mn_sendto_f_sel_ml = new MenuListener(){
      // Fills a send-to folder submenu the first time it opens; its name holds the folder path.
      public void menuSelected( MenuEvent me ){
         JMenu jm = (JMenu)me.getSource();
         if (jm.getMenuComponentCount() > 0) return;
         String name = jm.getName();
         
         // フォルダ一覧を取得 -> 選択メニュー定義//
         BuildSendTo2(jm, name);
      }
      public void menuDeselected( MenuEvent me ){
      }
      public void menuCanceled( MenuEvent me ){
      }
   };
   /**
    * メニュー--送る - (フォルダ) - (項目選択)   選択セルの内容を引数にして起動
    */
   ActionListener mni_sendto_sel_al = new ActionListener(){
      // Joins the selected cells with tabs between columns and line feeds between rows, so two
      // rows of two cells give "a\tb\nc\td", and starts the chosen send-to entry with that text as
      // a separate argument. The process is not waited for.
      public void actionPerformed(ActionEvent e){
         StringBuffer sb = new StringBuffer();
         JMenuItem jmi = (JMenuItem)e.getSource();
         String name = jmi.getName();
         JTable tb = GetTable();
         int[] row_num = tb.getSelectedRows();
         int row_l = row_num.length;
         if (row_l <= 0){   // 項目が選択されていない時
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         int[] col_num = tb.getSelectedColumns();
         int col_l = col_num.length;
         if (col_l <= 0){   // 項目が選択されていない時
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         for (int i = 0; i < row_l ; i++){
            for (int j = 0; j < col_l; j++){
               sb.append(""+tb.getValueAt(row_num[i], col_num[j]));
               if (j+1 != col_l){   // 最後の列ではない -> タブで区切る
                  sb.append("\t");
               }
            }
            if (i+1 != row_l){   // 最後の行ではない -> 改行させる
               sb.append("\n");
            }
         }
         String exc_str = sb.toString();   // 処理実行文字列
         String[] run_cmd = ExecArgs(name, exc_str);
          try{
             Runtime r=Runtime.getRuntime();
             Process p=r.exec(run_cmd);
         }catch(IOException ie){
             c_file.SaveErrLog("M_Win Sendto Sel Err : "+ie.getMessage());
         }
      }
   };
   /**  チェック制御 外部再利用用 -- 選択リストにチェックを入れる、外す  in: true=チェック入れる、false=外す  */
   public void CtrlSelChk(boolean sel_flg){
      // Sets the check column of every selected row: column 0 in the init list, column 1 in the
      // schedule list; other work types only repaint. The init list then recounts its targets.
      JTable tb = GetTable();
      int row[] = tb.getSelectedRows();
      int rl = row.length;
      if ( rl <= 0 ) return;
      for (int j=0; j<rl; j++){   // 選択の項目のチェック列を設定
         if (GetTypeWork() == W_DS_INIT){
            tb.setValueAt(new Boolean(sel_flg), row[j], 0);
         }
         else if (GetTypeWork() == W_SCHD){
            tb.setValueAt(new Boolean(sel_flg), row[j], 1);
         }
      }
      tb.validate();
      tb.repaint();
      if (GetTypeWork() == W_DS_INIT){
         b_ds_init.CntSrchTgt();
      }
   }

	// ---------------------------------------------------------------------------------------------------
	// メニューバー対応アクションリスナー ----------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------

	// 選択エントリーの指すファイルやフォルダを開く（IEや規定アプリ）
	ActionListener mni_open_sel_al = new ActionListener() {
		// Opens the URL of each selected row with text. A single row, or any selection when
		// not_send_ie is set, goes through exec_start's default handler; otherwise each URL starts
		// its own browser process, so three rows open three.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( un == -1 ) {
				Dialog( "削除警告", "このリストにはURLがありません。" );
			} else {

				if ( table.getSelectedRow() < 0 ) {
					Dialog( "削除警告", "リストが空か、選択されていません。" );
				} else {
					int[]		dp_ary	= table.getSelectedRows();
					int selected_cnt = dp_ary.length;
					String		target_url;
	
					for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
						target_url	= (String)table.getValueAt( dp_ary[dp_curs], un );
	
						if ( target_url.length() > 0 ) {
	
							try {
								if ( (selected_cnt == 1 && dp_curs == 0) || not_send_ie ) {
									Runtime.getRuntime().exec( ExecArgs( target_url ) );
								} else {
									Runtime.getRuntime().exec( ExecArgs( "Iexplore.exe", target_url ) );
								}
							} catch ( IOException e ) {
								c_file.SaveErrLog( "M_Win Open Button Exec Error : " + e.getMessage() );
							}
						}
					}
				}
			}
		}
	};


	// 選択したエントリーを基準に範囲設定
	ActionListener mni_set_base_sel_al = new ActionListener() {
		// Uses only the first selected row, since getSelectedRow returns the lowest selected
		// index, then refreshes the ranges and the count.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( un == -1 ) {
				Dialog( "削除警告", "このリストにはURLがありません。" );
			} else {
				if ( table.getSelectedRow() < 0 ) {
					Dialog( "削除警告", "リストが空か、選択されていません。" );
				} else {
					int	dp	= table.getSelectedRow();
					String		target_url	= (String)table.getValueAt( dp, un );
					b_ds_init.ChngeBaseUrl( target_url );
					b_ds_init.ChngRangeData();
					b_ds_init.CntSrchTgt();
				}
			}
		}
	};

	// 選択エントリーのローカル・ファイルを開く
	ActionListener mni_open_local_al = new ActionListener() {
		// Maps each selected URL to its downloaded file through c_file.GetLogFrdr. With
		// highlighting on, the running panel shown and a search word in the init panel's box, the
		// file MkHLightFile returns is opened instead. The existence check applies to the path
		// finally chosen, and .cgi files go to the browser unless not_send_ie is set.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		ul		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "削除警告", "リストが空か、選択されていません。" );
			} else {
				int[]		dp_ary	= table.getSelectedRows();
				int selected_cnt = dp_ary.length;
				String			target_url;

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= c_file.GetLogFrdr( (String)table.getValueAt( dp_ary[dp_curs], ul ) );
	
					if ( target_url.length() > 0 ) {
						// ハイライト対象があり
						if ( h_light == 0 && GetTypeWork() == W_DS_ACT && (!((String)b_ds_init.sch_box.getSelectedItem()).equals( "" )) ) {

							String				hl_file		= "";

							hl_file	= c_file.MkHLightFile( target_url, (String)b_ds_init.sch_box.getSelectedItem() );
							target_url	= hl_file;
						}
	
						File		id	= new File( target_url );
						if ( !id.exists() ) {
							Dialog( "ローカルを開く", "ローカル・ファイルが存在しません。\nまだDLされていない可能性があります。" );
						} else {
							try {
								// CGIはIEで開く
								if ( target_url.endsWith( ".cgi" ) && !not_send_ie ) {
									Runtime.getRuntime().exec( Bee.exec_start + "Iexplore.exe \"" + id.getAbsolutePath() + "\"" );
								} else {
									Runtime.getRuntime().exec( Bee.exec_start + "\"" + id.getAbsolutePath() + "\"" );
								}
							} catch ( IOException e ) {
								c_file.SaveErrLog( "W_Srch Open Local Button Exec Error : " + e.getMessage() );
								Dialog( "ローカルを開く", "ローカル・ファイルが見つかりませんでした。" );
							}
						}
					}
				}
			}
		}
	};

	// ログ検索ウインドウの選択エントリーのファイルを開く
	ActionListener mni_open_local2_al = new ActionListener() {
		// Opens the local path column of each selected row, with the same highlight rule using the
		// log search panel's box. The 500 ms pause runs before every launch on the event thread,
		// so five rows take about 2.5 seconds.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		lp		= GetColId( "l_path" );	// ローカルパスセルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "開く警告", "検索結果がないか、選択されていません。" );
			} else {
				int[]		dp_ary	= table.getSelectedRows();
				String			target_url;

				for ( int dp : dp_ary ) {
					target_url		= (String)table.getValueAt( dp, lp );
	
					if ( target_url.length() > 0 ) {
						// ハイライト対象があり
						if ( h_light == 0 && GetTypeWork() == W_LOG_SRCH && (!((String)w_logs.sch_box.getSelectedItem()).equals( "" )) ) {

							String				hl_file		= "";

							hl_file	= c_file.MkHLightFile( target_url, (String)w_logs.sch_box.getSelectedItem() );
							target_url	= hl_file;
						}
	
						try {
							try {
								Thread.currentThread();
								Thread.sleep( 500 );
							} catch (Exception e) {
							}
	
							Runtime.getRuntime().exec( ExecArgs( target_url ) );
						} catch ( IOException e ) {
							c_file.SaveErrLog( "W_LogSrch Open Button Exec Error : " + e.getMessage() );
						}
					}
				}
			}
		}
	};

	// ローカル・ファイルのコピーを他の場所に保存
	ActionListener mni_save_al = new ActionListener() {
		// Copies the downloaded file of each selected row into the folder chosen in the dialog
		// under its own name; the file name typed in the dialog is ignored. The frame is disabled
		// from after the dialog until the closing message.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "複製警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;

				FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
				if ( cur_dir.length() > 0 )	fd.setDirectory( cur_dir );
				fd.setFile( save_dumy );
				fd.show();

				// A cancel returns before the frame is disabled.
				if ( fd.getFile() == null )	return;
				setEnabled( false );
				cur_dir			= fd.getDirectory();

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= c_file.GetLogFrdr( (String)table.getValueAt( dp_ary[dp_curs], un ) );
	
					if ( target_url.length() > 0 ) {
						// Takes the name after the last separator, e.g. log\id\a.jpg gives a.jpg;
						// a separator only at index 0 stays in the name.
						int		i		= (target_url.lastIndexOf( sep ) > 0) ? target_url.lastIndexOf( sep ) + 1 : 0;
						String		s_name	= target_url.substring( i, target_url.length() );
						String		s_path	= cur_dir + s_name;	// 保存先のパス
						// The target path goes through c_file.GetSerialNoFName before the copy;
						// CopyFile takes the destination first.
						String		s_file	= c_file.GetSerialNoFName( s_path );
	
						File		di		= new File( s_file );	// 保存先
						File		si		= new File( target_url );	// 複製元
						c_file.CopyFile( di, si );
					}
				}

				Dialog( "複製終了", "複製が終了しました。" );
				setEnabled( true );
			}
		}
	};

	// 選択した行のファイルのコピーを他の場所に保存
	ActionListener mni_save2_al = new ActionListener() {
		// Log search variant: the destination name comes from the file name column and the source
		// from the local path column.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		lp		= GetColId( "l_path" );	// ローカルパスセルＩＤ
			int		lf		= GetColId( "l_file" );	// ファイル名セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "保存警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;

				FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
				if ( cur_dir.length() > 0 )	fd.setDirectory( cur_dir );
				fd.setFile( save_dumy );
				fd.show();

				if ( fd.getFile() == null )	return;
				setEnabled( false );
				cur_dir			= fd.getDirectory();

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= (String)table.getValueAt( dp_ary[dp_curs], lf );

					String		s_path	= cur_dir + target_url;	// 保存先のパス
					String		s_file	= c_file.GetSerialNoFName( s_path );
	
					File		di		= new File( s_file );	// 保存先
					target_url		= (String)table.getValueAt( dp_ary[dp_curs], lp );
					File		si		= new File( target_url );	// 複製元
	
					c_file.CopyFile( di, si );
				}

				Dialog( "保存終了", "保存が終了しました。" );
				setEnabled( true );
			}
		}
	};

	// 選択エントリーのURLを「DL＆検索 初期化」に送る
	ActionListener mni_send_mwin_al = new ActionListener() {
		// Adds each selected row that has a URL, with its title and extension, to the init list;
		// the message counts all selected rows, including any skipped for an empty URL.
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		ul		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ
			int		lt		= GetColId( "l_ttl");	// タイトルセルＩＤ
			int		le		= GetColId( "l_ext");	// 拡張子セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "DL＆検索 初期化に送る警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;
				String		ttl;	// タイトル
				String		ext;	// 拡張子
				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= (String)table.getValueAt( dp_ary[dp_curs], ul );
	
					if ( target_url.length() > 0 ) {
						ttl	= (String)table.getValueAt( dp_ary[dp_curs], lt );
						ext	= (String)table.getValueAt( dp_ary[dp_curs], le );
					
						b_ds_init.AddSrchLst( target_url, ttl, ext );
					}
				}

				b_ds_init.CntSrchTgt();
				Dialog( "DL＆検索 初期化に送る", "「DL＆検索 初期化」に " + selected_cnt + " 件のURLを送りました。" );
			}
		}
	};

	// 同じリストを連番で展開したものを追加（リストはリスト末尾に追加される）
	ActionListener mni_expnd_no_al = new ActionListener() {
		// Lets the user edit the first selected URL and adds one row per expansion of every
		// [digits-digits] range, copying the other cells from that row. Ranges expand one per pass
		// through a queue, so "x[1-2]y[1-2]" becomes x1y1, x1y2, x2y1 and x2y2. A range whose
		// start exceeds its end is dropped with everything queued from it.
		public void actionPerformed( ActionEvent event ) {
			boolean		no0		= false;	// 一度ゼロ埋めになると以降もゼロ埋めにする
			JTable		table	= GetTable();
			DefaultTableModel dtm	= GetDTModel();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "連番展開警告", "リストが空か、選択されていません。" );
			} else {

				Vector		url_v	= new Vector();
					int		i;

				// 対象データテーブルを再現しておく
				String		no_url		= (String)table.getValueAt( table.getSelectedRow(), un );	// サーバーＵＲＬを取り出す
				String		ret_url		= GetStrDialog( "連番の展開", no_url, "「[001-050]」と記述した領域を連番展開します。" );	// [001-050]
				// The result is queued before the null test; on cancel the method returns before
				// the queue is read.
				url_v.add( ret_url );
				if ( ret_url == null || ret_url.length() <= 0 ) return;
				int	col_cnt		= table.getColumnCount();
				Object[]	row	= new Object[col_cnt];
				for ( i = 0; i < col_cnt; i++ ) {
					row[i]	= table.getValueAt( table.getSelectedRow(), i );	// 該当行の複製を作る
				}

				// [数字-数字] の前と後で分け、範囲を展開したものをリストに戻す。範囲がなくなったものを行として追加する
                Pattern pattern = Pattern.compile( "\\[(\\d+)-(\\d+)\\]" );

				int	nmb_st, nmb_ed;
				String		nmb_w;
				String[]	str_r;
				String		tmp_url;
				int	digit	= 0;

				while ( url_v.size() > 0 ) {

					tmp_url		= (String)url_v.remove( 0 );	// [001-050]を含むURL文字列
					Matcher req = pattern.matcher( tmp_url );

                    // No range left: the finished URL becomes a new row. addRow copies the array
                    // into a new Vector, so each added row keeps its own URL although row is
                    // reused.
                    if ( !req.find() ) {
						row[un]		= tmp_url;
						dtm.addRow( row );	// 追加
						b_ds_init.data_no_all++;
						continue;
					}

					nmb_w	= req.group( 1 );	// 範囲の開始
					// split with limit 2 cuts at the first range only; the tail, with any further
					// ranges, stays whole in str_r[1].
					str_r	= tmp_url.split( "\\[(\\d+)-(\\d+)\\]", 2 );	// 範囲指定の前と後に分ける

					// The width is the longer bound's length, and padding starts once a start
					// bound has a leading zero and two or more digits; no0 then stays on for later
					// ranges. [001-003] gives 001, 002, 003; [8-10] gives 8, 9, 10.
					digit	= (nmb_w.length() < req.group( 2 ).length()) ? req.group( 2 ).length() : nmb_w.length();
					if ( nmb_w.startsWith( "0" ) && nmb_w.length() >= 2 )	no0	= true;	// 先頭がゼロの時だけ「0」埋めにする

					// Leading zeros are stripped before StrToInt, and an all-zero bound such as
					// 000 becomes 0.
					nmb_w	= nmb_w.replaceFirst( "^0*", "" );
					if ( nmb_w.length() <= 0 )	nmb_w	= "0";
					nmb_st	= asst.StrToInt( nmb_w );
					nmb_w	= req.group( 2 ).replaceFirst( "^0*", "" );
					if ( nmb_w.length() <= 0 )	nmb_w	= "0";
					nmb_ed	= asst.StrToInt( nmb_w );

					// Example: [10-8] adds nothing.
					if ( nmb_st > nmb_ed ) {
						continue;
					}

					for ( i = nmb_st; i <= nmb_ed; i++ ) {
						// Each number is put between the two halves and queued again, so ranges
						// left in the tail are expanded on later passes.
						url_v.add( str_r[0] + ((no0) ? asst.ChngNoToZeroStr( i, digit ) : "" + i) + ((str_r.length >= 2) ? str_r[1] : "") );
					}
				}
				b_ds_init.CntSrchTgt();

			}
		}
	};

	// 実行フォルダをエクスプローラで開く
	ActionListener mni_exe_fldr_al = new ActionListener() {
		// new File("") resolves to the working directory, which opens in the shell's explorer
		// folder view.
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( "" );
				String path	= fl.getAbsolutePath();
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "ExeFolder Button Error : " + e.getMessage() );
			}
		}
	};

	// ログフォルダを開く
	ActionListener mni_log_fldr_al = new ActionListener() {
		// Opens the current download folder, or log_f_path when that folder doesn't exist.
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( GetLogSaveFldrPath() );
				if ( !fl.exists() ) {
					fl	= new File( log_f_path );
				}
				String path	= fl.getAbsolutePath();
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "LogFolder Button Exec Error : " + e.getMessage() );
			}
		}
	};

	// --------------------------
	// お気に入り -------------
	// -----------------------------

	// -------------------------------------
	// お気に入りの登録 ---------------
	// -------------------------------------

	// メインのお気に入りを保存
	ActionListener mni_fav_add_al = new ActionListener() {
		// Saves a favourite to one file in three steps: SaveList writes the list,
		// SaveCmnOptUncommon merges the current search options into it, and the search word and
		// common options are appended. The extension is replaced by .ini; LoadFav_Opt reads these
		// sections back.
		public void actionPerformed( ActionEvent event ) {
			FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
			fd.setDirectory( "favorite" );
			fd.setFile( "お気に入り.ini" );
			fd.show();
			String f_name	= fd.getFile();
			if ( f_name == null )	return;
			cur_dir			= fd.getDirectory();

			String[] tmp		= c_file.SplitExtnsn( f_name );
			String fname	= tmp[0] + ".ini";
			String s_file	= cur_dir + fname;

			SaveList( s_file );

			SaveCmnOptUncommon( s_file );

			// 以下、保存ファイルに共通オプション領域を追加
			String		fl_base		= c_file.LoadData( s_file );
			// The search word goes to string0 of SearchBox, and the common values under the same
			// keys ApplyOpt reads.
			String		cmd	= "\n[SearchBox]" + "\n"
							+ "string0" + "=" + b_ds_init.sch_box.getSelectedItem() + "\n" + "\n"
							+ "[CommonOption]" + "\n"
							+ "option_type" + "=" + opt_box.getSelectedItem() + "\n"
							+ "search_type" + "=" + srch_type + "\n"
							+ "case_insensitive" + "=" + case_insnstv + "\n"
							+ "high_light" + "=" + h_light + "\n"
							;
			c_file.SaveData( s_file, fl_base + cmd );

			BuildFav();	// メニュー再読み込み
		}
	};

	// お気に入りフォルダを開く
	ActionListener mni_fav_edit_al = new ActionListener() {
		// Creates the favorite folder if it is missing, waits 500 ms, then opens it.
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( "favorite" );
				if ( !fl.exists() ) {
					fl.mkdirs();
				}
				String path	= fl.getAbsolutePath();
				
				// 少し待ってからエクスプローラを開く
				try {
					Thread.currentThread();
					Thread.sleep( 500 );
				} catch (Exception e) {
				}
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "LogFolder Button Exec Error : " + e.getMessage() );
			}
		}
	};

	// お気に入り選択（該当するお気に入りを展開）
	MenuListener	mn_fav_f_sel_ml	= new MenuListener() {
		// Fills a favourite subfolder menu on its first opening; its name holds the folder path.
		public void menuSelected( MenuEvent e ) {
			JMenu source	= (JMenu)e.getSource();
			if ( 0 < source.getMenuComponentCount() )	return;

			String				dir_file	= source.getName();	// フォルダパスを格納している

			BuildFav2( source, dir_file );					// お気に入り２階層以下
		}

		public void menuDeselected( MenuEvent e ) {}

		public void menuCanceled( MenuEvent e ) {}
	};
	
	
	
	/**
	 * Applies a favourite file: its option sections through ApplyOptUncommon, then its search word
	 * and common options. Setting opt_dbl_rd_flg keeps a pending second ApplyOpt in MkBeeBody from
	 * overwriting them. Search types outside 0..3 become 0, high_light only changes for 0 or 1,
	 * and opt_box is not updated here.
	 */
	public void LoadFav_Opt(String opt_file_name)
	{
		opt_dbl_rd_flg = true ;
		
		ApplyOptUncommon(opt_file_name, false);
		
		String opt_str = c_file.LoadData(opt_file_name);
		asst.InitIni(opt_str);
		
		String s = asst.GetIni("string0", "SearchBox");
		b_ds_init.sch_box.setSelectedItem(s);
		
		opt_type = asst.GetIni("option_type", "CommonOption");
		if ( opt_type.length() <= 0 ) opt_type = "デフォルト";
		
		srch_type = asst.GetIniN("search_type", "CommonOption");
		if ( srch_type < 0 || srch_type > 3 ) srch_type = 0;
		c_file.srch_type = srch_type ;
		
		case_insnstv = asst.GetIniN("case_insensitive", "CommonOption");
		if ( b_ds_init != null ) b_ds_init.SetCaseInsnstv(case_insnstv);
		
		int i = asst.GetIniN("high_light", "CommonOption");
		if ( i == 0 ) h_light = 0;
		if ( i == 1 ) h_light = 1;
	}
	
	/**
	 * Fills a browser favourites subfolder menu on its first opening; its name holds the folder
	 * path.
	 */
	MenuListener mn_iefav_f_sel_ml = new MenuListener()
	{
		public void menuSelected(MenuEvent me)
		{
			JMenu src_mn = (JMenu) me.getSource();
			// 既に中身があるメニューは作り直さない
			if ( src_mn.getMenuComponentCount() > 0 ) return ;
			
			String f_path = src_mn.getName();
			BuildIeFav2(src_mn, f_path);
		}
		public void menuDeselected(MenuEvent me){	}
		public void menuCanceled(MenuEvent me){	}
	};
	
	/**
	 * Loads every file directly inside the folder while the menu bar and folder tree are disabled
	 * under the W_MENU owner.
	 */
	ActionListener mni_iefav_all_open_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			JMenuItem src_mni = (JMenuItem) ae.getSource();
			String f_path = src_mni.getName();
			
			mn_bar.setEnabled(false);
			SetOffTreeLogF(W_MENU);
			
			OpenIeFavFldr(f_path, false);
			
			mn_bar.setEnabled(true);
			SetOnTreeLogF(W_MENU);
		}
	};
	
	
	/**
	 * Number of files loaded by the current bulk import, shown in the title.
	 */
	int ie_f_load_no = 0;
	
	/**
	 * Resets the counter, runs the import and restores the plain title.
	 */
	public void OpenIeFavFldr(String path, boolean svo)
	{
		if ( path == null || path.length() <= 0 ) return ;
		
		ie_f_load_no = 0;
		
		OpenIeFavFldr(new File(path), svo);
		
		setTitle(frm_title);
	}

	/**
	 * Loads this folder's files in name order first and then, when svo is true, each subfolder the
	 * same way. A folder holding x.url and a subfolder with y.url loads x alone, or x and then y.
	 */
	public void OpenIeFavFldr(File root, boolean svo)
	{
		File files_, files = new File(root, ".");
		if ( files.exists() == false ) return ;
		
		String[] file_name = files.list();
		Arrays.sort(file_name);
		int len = file_name.length;
		
		// まずこのフォルダ直下のファイルを取り込む
		for ( int i = 0 ; i < len ; i++ )
		{
			files_ = new File(root, file_name[i]);
			
			if ( files_.isDirectory() == false )
			{
				ie_f_load_no++;
				b_ds_init.ReadSrchLst(files_.getAbsolutePath(), true);
				setTitle(frm_title + "  " + ie_f_load_no + " 件取り込み済み...");
			}
		}
		
		if ( svo == false ) return;
		
		// 下層フォルダも再帰的に取り込む
		for ( int i = 0 ; i < len ; i++ )
		{
			files_ = new File(root, file_name[i]);
			
			if ( files_.isDirectory() ) OpenIeFavFldr(files_, svo);
		}
	}
	
	/**
	 * Like the all-open item, but also descends into subfolders.
	 */
	ActionListener mni_iefav_under_open_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			JMenuItem src_mni = (JMenuItem) ae.getSource();
			String f_path = src_mni.getName();
			
			mn_bar.setEnabled(false);
			SetOffTreeLogF(W_MENU);
			
			OpenIeFavFldr(f_path, true);
			
			mn_bar.setEnabled(true);
			SetOnTreeLogF(W_MENU);
		}
	};
	
	
	
	/**
	 * Opens help.html from the working directory with its associated program.
	 */
	ActionListener mni_help_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
							"help.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Help Button Error : " + ioe.getMessage());
			}
		}
	};
	
	/**
	 * Opens the fixed web site in the browser executable.
	 */
	ActionListener mni_web_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				Runtime.getRuntime().exec(
				exec_start + "Iexplore.exe \"http://vendor.example/\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Copyright Button Error : " + ioe.getMessage());
			}
		}
	};
	
	ActionListener mni_cp_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
						"doc" + sep + "_copyright.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Copyright Button Error : " + ioe.getMessage());
			}
		}
	};
	
	/**
	 * Opens the payment document under doc.
	 */
	ActionListener mni_send_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
						"doc" + sep + "_send.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Send Button Error : " + ioe.getMessage());
			}
		}
	};
	
	/**
	 * Builds the user support sheet: keys paired by position with values (time, version, OS and
	 * Java properties, working directory, the common, selected option, theme, data and error log
	 * files, license state), merged through the doc template into user_support_sheet.txt in the
	 * current download folder and opened after 500 ms. Marker file contents are included only when
	 * dist is 1.
	 */
	ActionListener mni_uss_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			String t_data = "";
			Vector<String> lg_s_key = new Vector<String>(0,1);
			Vector<String> lg_s_data = new Vector<String>(0,1);
			String u_sp_sht_nm = "user_support_sheet.txt";
			String c_dir_path, cmn_opt_data, u_sp_sht_data;
			File u_sp_sht_new;
			
			lg_s_key.add("^time_now");
			lg_s_data.add(c_file.GetTimeStr());
			
			lg_s_key.add("^bee_ver");
			lg_s_data.add(ver_no);
			
			lg_s_key.add("^os_name");
			lg_s_data.add("" + System.getProperty("os.name"));
			
			lg_s_key.add("^os_ver");
			lg_s_data.add("" + System.getProperty("os.version"));
			
			lg_s_key.add("^java_ver");
			lg_s_data.add("" + System.getProperty("java.version"));
			
			lg_s_key.add("^java_vendor");
			lg_s_data.add("" + System.getProperty("java.vendor"));
			
			c_dir_path = (new File("")).getAbsolutePath();
			
			lg_s_key.add("^exe_path");
			lg_s_data.add("" + c_dir_path);
			
			lg_s_key.add("^cmn_opt");	
			lg_s_data.add(c_file.LoadData("cmn_opt.ini"));
			
			lg_s_key.add("^sel_opt");
			lg_s_data.add(c_file.LoadData("option" + sep + opt_type + ".ini"));
			
			lg_s_key.add("^theme");
			lg_s_data.add(c_file.LoadData("Bee.theme"));
			
			lg_s_key.add("^data_ini");
			lg_s_data.add(c_file.LoadData("data.ini"));
			
			lg_s_key.add("^err_log");
			lg_s_data.add(c_file.LoadData("log_err" + sep + srch_start_id + ".log"));
			
			lg_s_key.add("^lcns_chk");
			if ( dist == 0 ) lg_s_data.add("[F]");
			else if ( dist == 1 ) lg_s_data.add("[S]");
			
			lg_s_key.add("^lcns_phase");
			lg_s_data.add("" + lcns_phase);
			
			lg_s_key.add("^chk_data_a");
			if ( dist == 1 && f_acp0 != null )
				lg_s_data.add(c_file.LoadData(f_acp0.getAbsolutePath()));
			else lg_s_data.add("non");
			
			lg_s_key.add("^chk_data_b");
			if ( dist == 1 && f_acp1 != null )
				lg_s_data.add(c_file.LoadData(f_acp1.getAbsolutePath()));
			else lg_s_data.add("non");
			
			c_file.InitMkDocBody("doc", lg_s_key, lg_s_data);
			u_sp_sht_data = c_file.MkDocBody(u_sp_sht_nm);
			
			u_sp_sht_nm = GetLogSaveFldrPath() + sep + u_sp_sht_nm ;
			
			c_file.SaveData(u_sp_sht_nm, u_sp_sht_data);
			
			try {
				u_sp_sht_new = new File(u_sp_sht_nm);
				try  {
					Thread wait_run = Thread.currentThread();
					wait_run.sleep(500);// 指定時間待ってから次の処理
				} catch (Exception e) { }
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + u_sp_sht_new.getAbsolutePath() + "\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("W_Main OutTmplt Exec Error : " + ioe.getMessage());
				Dialog("結果出力", "出力ファイルを開けませんでした。");
				return ;
			}
		}
	};
	
	/**
	 * Guard against re-entry: the handler calls setSelectionPath, which fires it again.
	 */
	boolean tree_work_sl_flg = false ;
	/**
	 * Work type shown after the last switch, -1 before the first; leaving the schedule panel saves
	 * its list and reloads the server's schedule.
	 */
	int old_sel_work = -1;
	TreeSelectionListener tree_work_sl =  new TreeSelectionListener()
	{
		// Swaps the work panel for the selected node: depth 3 is the run node under init, depth 2
		// the top-level nodes matched by label, and any other selection falls back to the init
		// panel. Selecting the same path again returns early.
		public void valueChanged(TreeSelectionEvent e)
		{
			if ( tree_work_sl_flg ) return;
			tree_work_sl_flg = true;
			
			if ( e.getOldLeadSelectionPath() != null &&
				 e.getOldLeadSelectionPath().equals(e.getNewLeadSelectionPath()) )
			{
				tree_work_sl_flg = false;
				return;
			}
			
			// 直前に表示していたパネルの後処理
			switch (old_sel_work)
			{
				case W_SCHD :
					b_schd.SaveLstData();
					srv.LoadSchd();
					break;
			}
			
			GetThis().setTitle(frm_title);
			
			TreePath selPath = e.getNewLeadSelectionPath();
			if ( selPath == null )
			{
				tree_work_sl_flg = false;
				return;
			}
			
				
			Object[] obj = selPath.getPath();
			
			ly_pn_work.removeAll();
			// Depth 3 only counts when it is the run node; the title shows the node's label.
			if ( obj.length == 3 )
			{
				if ( (obj[2] + "").equals(t_nd_ds_act.toString()) )
				{
					ly_pn_work.add(w_srch.pnl);
					txt_ttl.setText(obj[2] + "");
					SelDsAct();
					old_sel_work = W_DS_ACT;
				}
			} else
			if ( obj.length == 2 )
			{
				if ( (obj[1] + "").equals(t_nd_ds_init.toString()) )
				{
					ly_pn_work.add(b_ds_init.pnl);
					SelDsInit();
					old_sel_work = W_DS_INIT;
				} else
				if ( (obj[1] + "").equals(t_nd_log_srch.toString()) )
				{
					ly_pn_work.add(w_logs.pnl);
					SelLogSrch();
					old_sel_work = W_LOG_SRCH;
				} else
				if ( (obj[1] + "").equals(t_nd_log_anly.toString()) )
				{
					ly_pn_work.add(w_anls.pnl);
					SelLogAnly();
					old_sel_work = W_LOG_ANLS;
				} else
				if ( (obj[1] + "").equals(t_nd_schd.toString()) )
				{
					ly_pn_work.add(b_schd.pnl);
					SelSchd();
					
					old_sel_work = W_SCHD;
				}
				
				txt_ttl.setText(obj[1] + "");
			}
			else
			{
				// それ以外の階層では初期パネルを表示する
				ly_pn_work.add(b_ds_init.pnl);
				b_ds_init.MakeWin();
				txt_ttl.setText(t_nd_ds_init.toString());
			}
			
			ly_pn_work.validate();
			ly_pn_work.repaint();
			// Selecting the path again keeps it selected after the swap; the guard flag stops this
			// from running the handler twice.
			tree_work.setSelectionPath(selPath);
			
			tree_work_sl_flg = false;
			return;
		}
	};
	
	/**
	 * Init panel: shows every file item and the favourites menu, reloads the search history into
	 * its box, puts the caret at the end of the text and makes the search button the Enter
	 * default.
	 */
	public void SelDsInit()
	{
		b_ds_init.MakeWin();
		
		mni_open_lst.setVisible(true);
		mni_save_lst.setVisible(true);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(true);
		mni_add_lst.setVisible(true);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(true);
		
		InitSrchBoxList( b_ds_init.sch_box, "SearchBox" ) ;
		
		GetThis().setTitle(frm_title + "  " + b_ds_init.p_url_str);
		
		((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).requestFocus();
		// UrlBox内のテキストボックス内でEnterが押されたら定義済みのボタンのActionが実行できる
		((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).setCaretPosition
		( ((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).getText().length() );
		
		// Enter in the search box then presses the search button.
		getRootPane().setDefaultButton(b_ds_init.sch_btn);
	}
	
	/**
	 * Running panel: open-list and add items are hidden, the highlight box is ticked when h_light
	 * is 0, and open becomes the Enter default.
	 */
	public void SelDsAct()
	{
		w_srch.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(true);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		if ( h_light == 0 ) w_srch.h_light_cb.setSelected(true);
		if ( h_light == 1 ) w_srch.h_light_cb.setSelected(false);
		
		w_srch.ctr_btn_open.requestFocus();
		
		getRootPane().setDefaultButton(w_srch.ctr_btn_open);
	}
	
	/**
	 * Log search panel: list items are hidden except output; the highlight and case boxes mirror
	 * h_light and case_insnstv, 0 ticking them. stop_last_div covers the layout so the divider
	 * listeners stay quiet.
	 */
	public void SelLogSrch()
	{
		w_logs.MakeWin();
		
		stop_last_div = true;
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		InitSrchBoxList( w_logs.sch_box, "SearchBox" ) ;
		
		if( case_insnstv == 0 ) w_logs.case_insnstv_cb.setSelected(true);
		if( case_insnstv == 1 ) w_logs.case_insnstv_cb.setSelected(false);
		
		if ( h_light == 0 ) w_logs.h_light_cb.setSelected(true);
		if ( h_light == 1 ) w_logs.h_light_cb.setSelected(false);
		
		((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).requestFocus();
		((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).setCaretPosition
		( ((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).getText().length() );
		
		getRootPane().setDefaultButton(w_logs.sch_btn);
		
		stop_last_div = false;
	}
	
	/**
	 * Analysis panel: same menu set as log search; the analyse button gets focus and Enter.
	 */
	public void SelLogAnly()
	{
		w_anls.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		w_anls.anls_btn.requestFocus();
		getRootPane().setDefaultButton(w_anls.anls_btn);
	}
	
	/**
	 * Schedule panel: the list is reloaded with InitLstData(false) before layout.
	 */
	public void SelSchd()
	{
		b_schd.InitLstData(false);
		b_schd.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
	}
	
	/**
	 * Returns to the configured root and does nothing when already there. The current folder goes
	 * to DelVoidDir first; then the alphabetically first subfolder becomes srch_start_id, which
	 * with timestamp names is the oldest, and no subfolder gives a new timestamp.
	 */
	ActionListener btn_back_logf_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			if ( log_f_path.equals(log_f_path_root) ) return;
			
			c_file.DelVoidDir(log_f_path + sep + srch_start_id, GetThis(), frm_title);
			
			log_f_path = new String(log_f_path_root);
			
			File log_dir = new File(log_f_path);
			if ( log_dir.exists() == false ) return;
			
			// ルート直下のフォルダ一覧を取得する
			File[] f_ls = log_dir.listFiles(new FileFilter()
			{
				public boolean accept(File pathname) { return pathname.isDirectory(); }
				public String getDescription() { return ""; }
			});
			int fl_len = f_ls.length;
			String[] f_names = new String[fl_len] ;
			
			for ( int i = 0 ; i < fl_len ; i++ ) f_names[i] = f_ls[i].getName() ;
			
			if ( f_names.length >= 1 )
			{
				Arrays.sort(f_names); // 名前順で先頭のフォルダを検索単位IDにする
				srch_start_id = f_names[0];
			} else InitSrchStartID();
			
			MoveSrchStartId();
		}
	};

    /**
     * Switches the base to a folder picked in a chooser. log_f_path_root stays, so back can return
     * there; the new current folder is its alphabetically first subfolder, or a new timestamp when
     * it has none.
     */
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
                Arrays.sort(fstr);
                srch_start_id = fstr[0];
            } else {
                InitSrchStartID();
            }

            //移動
            MoveSrchStartId();
        }
    };

    /**
     * Makes a new current folder named by the user after c_file.DelPrhbtFName; an existing name is
     * refused, otherwise MoveSrchStartId selects it and, in normal mode, passes it to
     * SetEnableDir.
     */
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

        /**
         * Renaming is refused while the tree's root is selected, which is when GetLogScanFldrPath
         * equals log_f_path.
         */
        ActionListener btn_rename_savef_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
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

    /**
     * Returns false for null or empty input, a name equal to the current one after DelPrhbtFName,
     * or a failed RenameDir; only on success does srch_start_id follow the new name.
     */
    public boolean RenameSaveF(String f_name){
        boolean renamed = false;
        
        if (f_name == null) return renamed;
        if (f_name.length() <= 0) return renamed;

        //削除と不許可文字の変換
        String fldr_name = c_file.DelPrhbtFName(f_name);
        if (fldr_name.equals(srch_start_id)) return renamed;

        //変更
        boolean done = c_file.RenameDir(GetLogSaveFldrPath(), log_f_path + sep + fldr_name);

        //成功した場合のみ
        if (done)
        {
            srch_start_id = fldr_name;
            MoveSrchStartId();
            renamed = true;
        }

        return renamed;
    }

        /**
         * Opens the folder selected in the tree, or log_f_path when it doesn't exist.
         */
        ActionListener btn_open_savef_al = new ActionListener() {
            //フォルダオープン・参照ボタン処理
            public void actionPerformed(ActionEvent ev) {
                try {
                    File f_sel = new File(GetLogScanFldrPath());
                    if (!f_sel.exists()) f_sel = new File(log_f_path);
                    String ln = f_sel.getAbsolutePath();

                    String options = "explorer /e, \"" + ln + "\"";

                    Runtime.getRuntime().exec(options);

                } catch (IOException ex) {
                    c_file.SaveErrLog("btn_open_savef_al Error : " + ex.getMessage());
                }
            }
        };

        /**
         * Guard against re-entry: MoveSrchStartId rebuilds and reselects the tree, which fires
         * this listener again.
         */
        boolean tree_logf_sl_flg = false;
        TreeSelectionListener tree_logf_sl = new TreeSelectionListener() {
            // Only a child of the root (path length 2) changes srch_start_id; selecting the root
            // changes nothing here.
            public void valueChanged(TreeSelectionEvent e) {

                //制御フラグが立っている場合は実行しない
                if (tree_logf_sl_flg) return;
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

                if (path.length == 2) {
                    srch_start_id = path[1].toString(); //startIDの設定
                    MoveSrchStartId();
                }

                tree_logf_sl_flg = false;
            }
        };

        //オプション適用ボタン処理
        ActionListener opt_btn_apl_al = new ActionListener() {
            // Applies the chosen option file with warnings on, so WarnOpt reports any free-version
            // limit it enforced.
            public void actionPerformed(ActionEvent ev) {
                //選択したオプションを反映
                opt_type = (String) opt_box.getSelectedItem();
                String opt_str = "option" + sep + opt_type + ".ini";

                ApplyOptUncommon(opt_str, true);

            }
        };

        //オプション・編集ボタン処理
        ActionListener opt_btn_edt_al = new ActionListener() {
            // Opens the settings window at the chosen option file and hides this frame.
            public void actionPerformed(ActionEvent ev) {

                WinOpt opt = new WinOpt(GetThis());
                GetThis().setVisible(false);

                opt_type = (String) opt_box.getSelectedItem();
                opt.SetTreePathIndv(opt_type);

                opt.setVisible(true);
            }
        };

        /**
         * Clears guide_get_pic, opens the guide with its start box mirroring guide_view, and hides
         * this frame.
         */
        public void OpenGuide(){
            guide_get_pic = false;
            WinGuide wg = new WinGuide(GetThis());
            wg.view_cb.setSelected(guide_view);
            setVisible(false);
        }

        /**
         * Opens the help page anchor for the current work type; any other value keeps
         * win_main.html.
         */
        ActionListener help_btn_al = new ActionListener() {
            public void actionPerformed(ActionEvent ev) {

                int ty = GetTypeWork();
                String f_path = "win_main.html";

                //0スタートアップ 1実行詳細 2ログ検索 3ログ解析 4スケジューラ
                switch (ty) {
                    case W_DS_INIT:
                        f_path = "win_main_work.html#ds_init";
                        break;
                    case W_DS_ACT:
                        f_path = "win_main_work.html#ds_act";
                        break;
                    case W_LOG_SRCH:
                        f_path = "win_main_work.html#dl_srch";
                        break;
                    case W_LOG_ANLS:
                        f_path = "win_main_work.html#dl_anly";
                        break;
                    case W_SCHD:
                        f_path = "win_main_work.html#schd";
                        break;
                }
                //ヘルプを開く
                try {
                    File fl = new File("");
                    String ln = fl.getAbsolutePath();

                    String options = exec_start + "Iexplore.exe \"" + ln + sep + "doc" + sep + f_path + "\"";

                    Runtime.getRuntime().exec(options);

                } catch (IOException ex) {
                    c_file.SaveErrLog("Help Button Error : " + ex.getMessage());
                }
            }
        };

    /**
     * Applies the common options text. Width under 480 or height under 400 keeps the current
     * value, a first start puts x and y at 100, and the window is pulled onto the screen. The log
     * root falls back to log when empty or still missing after SetEnableDir. Panel fields are set
     * only when the panels exist, and the option file is applied only once ly_pn_main does.
     */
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
        if (log_day_no < 0) log_day_no = 0;
        // First start (run_no 0): day pruning is off whatever the file says.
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
            srch_out_type = new String(s_wk);
        }

        //WindowSize 設定値
        int w_wk = asst.GetIniN("w", "WinPosition");
        if (w_wk >= 480) {
            frm_w = w_wk;
        }
        int h_wk = asst.GetIniN("h", "WinPosition");
        if (h_wk >= 400) {
            frm_h = h_wk;
        }
        frm_x = asst.GetIniN("x", "WinPosition");
        if (run_no == 0) frm_x = 100;
        if (frm_x < 0) frm_x = 0;
        // Example: screen width 1024, frm_w 720 and x 500 end at 1220, so x becomes 304.
        if (dm.width - (frm_x + frm_w) < 0) frm_x = dm.width - frm_w;

        frm_y = asst.GetIniN("y", "WinPosition");
        if (run_no == 0) frm_y = 100;
        if (frm_y < 0) frm_y = 0;
        if (dm.height - (frm_y + frm_h) < 0) frm_y = dm.height - frm_h;

        frm_stat = asst.GetIniN("state", "WinPosition");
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
        if (srch_type < 0 || srch_type > 3) srch_type = 0;
        c_file.srch_type = srch_type;

        case_insnstv = asst.GetIniN("case_insensitive", "CommonOption");
        if (b_ds_init != null) b_ds_init.SetCaseInsnstv(case_insnstv);

        i_wk = asst.GetIniN("replace_regex_use", "CommonOption");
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
        // Stored inverted: 0 means show the guide.
        if (i_wk == 0) guide_view = true;
        if (i_wk == 1) guide_view = false;

        i_wk = asst.GetIniN("pic_view", "CommonOption");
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
            c_file.SetEnableDir(fl_lof.getAbsolutePath() + sep + "tmp");
            // SetEnableDir is tried on a tmp path inside the configured root; if the root still
            // doesn't exist afterwards, the default log folder is used instead.
            if (fl_lof.exists() == false){
                log_f_path_root = "log";
                c_file.SetEnableDir(new File(log_f_path_root).getAbsolutePath() + sep + "tmp");
            }
        }

        //既存の変数とCtrlFileに入れておく
        log_f_path = new String(log_f_path_root);
        // Every call sets the current folder back to the root, so applying options also leaves a
        // moved base.
        c_file.log_f_path = log_f_path;

        //各窓の処理
        //ログ検索
        w_ls_sz_type = asst.GetIni("size_type", "WinLogSearch");
        w_ls_sz_no = asst.GetIniN("size_no", "WinLogSearch");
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
            // A saved index past the combo's items falls back to 0.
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
        // Only reached once ly_pn_main exists, so the first call from MkBeeBody stops before
        // applying the option file.
        ApplyOptUncommon(opt_str, false);
        if (opt_box != null) opt_box.setSelectedItem(opt_type);
    }

    //*********************************************
    /**
     * 設定ファイル（ステータス・オプション）の適用
     * @param st_str String
     * @param warn boolean
     */
    public void ApplyOptUncommon(String st_str, boolean warn) {

        // Applies one option file. A limit may hold "a/b": "3/10" gives 3 while dist is 0 and 10
        // when it is 1, and WarnOpt clamps afterwards. Switches change only on 0 or 1 and numbers
        // only when in range; an empty file logs an error and shows a message. Filter settings are
        // also copied to the log search and analysis panels, so both must exist.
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
        String[] tmps_p = asst.SpltStr(tmp_p, '/');
        int tmp_dp = asst.StrToInt(tmps_p[0]);
        // Only the second value is used when dist is 1; a single value serves both cases.
        if (dist == 1 && tmps_p.length >= 2) {
            tmp_dp = asst.StrToInt(tmps_p[1]);
        }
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

        // Ranges and counts are recomputed after the target and filter boxes are set, because they
        // read those boxes.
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

        // Clamping runs last so it sees the final values; warn only decides whether a message
        // appears.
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
        // SaveCmnOpt starts from the cached text so keys it doesn't handle survive, raises run_no
        // by one per close, copies fields and panel states into the ini and writes the file.
        // opt_box and w_logs must exist, so it only runs after MkBeeBody.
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
            // A trailing backslash is removed, e.g. D:\dl\ becomes D:\dl.
            log_f_path_root = log_f_path_root.substring(0, log_f_path_root.length() - 1);
        }
        asst.SetIni("log_folder", "Path", log_f_path_root);
        if (log_f_path.substring(log_f_path.length() - 1).equals("\\")) {
            log_f_path = log_f_path.substring(0, log_f_path.length() - 1);
        }
        asst.SetIni("sel_cmn", "OutType", srch_out_type);

        // ウィンドウ状態を保存してから通常表示に戻してサイズを取る
        asst.SetIni("state", "WinPosition", "" + this.getExtendedState());

        // The state is saved before the frame is set to NORMAL, so the width and height stored are
        // the normal bounds even for a maximised window.
        setExtendedState(NORMAL);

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
        try {
            // A size text that is not a number keeps the previous value.
            w_ls_sz_no = Integer.parseInt(w_logs.siz_txt.getText());
        } catch (Exception e) {}

        asst.SetIni("size_type", "WinLogSearch", w_ls_sz_type);
        asst.SetIni("size_no", "WinLogSearch", "" + w_ls_sz_no);

        w_al_ttl_type = w_anls.ttl_cmb.getSelectedIndex();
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

        // Rewrites an existing option file from the current state; a missing or empty file is left
        // as it is. Values kept out by the guards here (negative limits or timeouts, thread counts
        // of 0 or less, ports below -1) are not written, so the file keeps its old entries for
        // them.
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
        c_file.SaveData(st_str, s);
    }


	// 環境設定の取得
	public void GetEnvPrm()
	{
		// Parses the text c_file.FltrStr returns for the favourites and send-to folders of the
		// EnvPrm section.
		env_opt_ini_str = c_file.FltrStr("", env_opt_ini_path);

		asst.InitIni(env_opt_ini_str);
		env_ie_fav  = asst.GetIni("Favorites", "EnvPrm");
		env_sendto  = asst.GetIni("SendTo", "EnvPrm");
	}


	// 検索IDの初期化
	public void InitSrchStartID()
	{
		// 現在時刻を取得する
		Calendar cal_now = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		// Builds a folder id from the current time in JST: 14 May 2003 at 09:30:15 gives
		// 2003_0514_0930_15.
		cal_now.setTime(new java.util.Date());

		srch_start_id = GetTimeString(cal_now, true);
	}


	// 時刻文字列の取得
	public String GetTimeString(Calendar c, boolean add_time)
	{
		// Formats YYYY_MMDD, plus _HHMM_SS when add_time is set, each field two digits; Calendar
		// months start at 0, hence the +1.
		StringBuffer  s = new StringBuffer();
		int           n;

		s.append(""+c.get(c.YEAR));
		s.append("_");

		n = c.get(c.MONTH)+1;
		s.append( (n<10?"0"+n:""+n)  );
		n = c.get(c.DATE);
		s.append( (n<10?"0"+n:""+n)  );

		if (add_time) {
			s.append("_");

			n = c.get(c.HOUR_OF_DAY);
			s.append( (n<10?"0"+n:""+n)  );
			n = c.get(c.MINUTE);
			s.append( (n<10?"0"+n:""+n)  );

			s.append("_");
			n = c.get(c.SECOND);
			s.append( (n<10?"0"+n:""+n)  );
		}

		return s.toString();
	}


	/**************************************************************
	   機  能 ： ＪＡＶＡバージョンチェック
	 **************************************************************/
	public static void ChckJavaVer()
	{
		// Reads the first three characters as a number: 1.8.0_292 gives 1.8, 11.0.2 gives "11."
		// and so 11, and 17 becomes 17.0 and then 17. A value below 1.4, or text shorter than
		// three characters, ends the program.
		String ver_str = System.getProperty("java.version");
		// A bare major version, as "17" or "21", reads as "17.0".
		if ( ver_str.matches("[0-9]+") ) ver_str += ".0";

		if ( ver_str.length() < 3 ) {
			JOptionPane.showMessageDialog(null
					, "JAVAのバージョンが不正です。\n\nソフトウェアを終了します。"
					, "JAVAバージョン・エラー"
					, JOptionPane.ERROR_MESSAGE );
			System.exit(0);
		}

		// Float accepts a trailing point, so "11." and "17." parse as whole numbers.
		Float float_ver = new Float(ver_str.substring(0, 3));

		if ( float_ver.floatValue() < 1.4f ) {
			JOptionPane.showMessageDialog(null
					, "JAVAのバージョンが低過ぎます。バージョン1.4以上のJAVAをご使用下さい。\n\nソフトウェアを終了します。"
					, "JAVAバージョン・エラー"
					, JOptionPane.ERROR_MESSAGE );
			System.exit(0);
		}
	}


	/**************************************************************
	   機  能 ： OS環境による実行方法の変更
	 **************************************************************/
	public static void SetExecStart()
	{
		// On Windows 9x and Me, an os.name such as "Windows 98" switches the prefix to "start ".
		String os_code = System.getProperty("os.name");
		if (os_code.startsWith("Windows 9") || os_code.startsWith("Windows Me")) {
			exec_start = "start ";
		}
	}

	/** Runs r on the event thread and waits for it, for a worker thread that changes a table the event thread paints; a failure is logged under where. */
	public static void RunOnEdt(String where, Runnable r)
	{
		// Must not be called on the event thread: invokeAndWait then throws an Error, which this
		// catch doesn't cover.
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			c_file.SaveErrLog(where + " Error : " + e.getMessage());
		}
	}

	/** exec_start's words, then each of args quoted for cmd.exe as one argument of its own, as text taken from a list or a page may hold blanks, quotes or '&'. */
	public static String[] ExecArgs(String... args)
	{
		// Example: the default prefix gives cmd.exe, /c, start and "", so ExecArgs("a b") adds "a
		// b" in quotes as a fifth word; on Windows 9x and Me the prefix is just start.
		String[] st = exec_start.trim().split(" ");
		String[] cmd = Arrays.copyOf(st, st.length + args.length);
		for (int i = 0; i < args.length; i++) cmd[st.length + i] = "\"" + args[i] + "\"";
		return cmd;
	}


	// テーマの読み込み
	public void ReadThm()
        {
		// Reloads the theme, then sizes the frame to content plus insets and menu bar and lays it
		// out again; it needs inset and mn_bar, so it only works after InitBee.
		PropMetal myTheme = null;

		try {
			myTheme = new PropMetal(new FileInputStream("Bee.theme"));
		}
		catch (IOException e) {
			c_file.SaveErrLog("Read Theme Err : "+e.getMessage() );
		}
		if (myTheme != null) MetalLookAndFeel.setCurrentTheme(myTheme);

		try {	
			UIManager.setLookAndFeel(metalClassName);
			SwingUtilities.updateComponentTreeUI(this);
			this.pack();
		}
		catch (Exception e) {
			c_file.SaveErrLog("Could Not Load LookAndFeel : "+metal+"  "+e.getMessage() );
		}

		//
		// フレーム作成
		//
		this.setSize(frm_w+inset.left+inset.right, frm_h+inset.top+inset.bottom+mn_bar.getHeight());
		MakeWin();
		this.setExtendedState(frm_stat);
	}


	// 使用許諾契約関連ファイルのチェック
	public void ChkAccpt()
        {
	//---------------------------------------------------
	// 使用許諾契約書のチェック
	//---------------------------------------------------
	// 最上位のディレクトリに
	//  「win426565dat.sys」ファイルが存在する、、、使用許諾契約に既に同意している場合
	// かつ
	//  自身のディレクトリに「acp.sys」ファイルが存在する、、、使用許諾契約に既に同意している場合
	//---------------------------------------------------

        Calendar cal_now = Calendar.getInstance(TimeZone.getTimeZone("JST"));

	// 「win426565dat.sys」ファイル
		f_acp0 = new File( "" );
		// ChkAccpt looks for two marker files: f_acp0 at the top of the working directory's path,
		// found by climbing parents, and f_acp1 in the working directory. Both present with run_no
		// above 0, or a run mode other than normal, counts as accepted; otherwise the agreement
		// dialog decides, writing both markers on agreement and exiting otherwise.
		f_acp1 = new File( "" );
		// Climbs at most 256 levels: from C:\a\b, f_acp0 becomes C:\a, then C:\, and the loop
		// stops when C:\ has no parent.
		for (int i=0;i<0x100;i++) {
			f_acp1 = f_acp0.getAbsoluteFile().getParentFile();
			if (f_acp1 == null) { break; }
			f_acp0 = f_acp0.getAbsoluteFile().getParentFile();
		}
		f_acp0 = new File( f_acp0, "win426565dat.sys" );

	// 「acp.sys」ファイル
		f_acp1 = new File( "acp.sys" );		//使用許諾契約をチェックするために使用

		asst.InitIni(cmn_opt_ini_str);
		run_no = asst.GetIniN("run_no", "CommonOption");
		if (run_no < 0)       { run_no = 1; }

		if( ( (run_no>0) && f_acp0.exists() && f_acp1.exists() ) || run_mode!=0 ) {
		// 同意済みの場合の処理
			accpt = true;
		}
		else {
		// 「使用許諾契約」に「同意する」をクリックしていない場合の処理
			accpt = false;

			// 使用許諾契約書
			String  agrmnt        = c_file.LoadData("license.txt");

			// DlgAccpt receives this frame and sets accpt before returning, which the next test
			// reads.
			new DlgAccpt( this
								, this
								, "使用許諾契約"
								, agrmnt
								, true);

			// 使用許諾契約に同意した場合
			if( accpt == true ) {

						String    mes_ph1     = "";

						mes_ph1     = "";
						mes_ph1    += "使用許諾契約に同意いただきありがとうございます。\n";
						mes_ph1    += "本ソフトウェアは、使用許諾契約に則ってご使用いただくようお願いします。\n";
						mes_ph1    += "使用許諾契約は、同梱の「license.txt」と同文です。再度確認する際はこのファイルをご覧ください。\n";
						Dialog( "契約の同意" , mes_ph1 );

						// 「win426565dat.sys」の最終更新日時を600日前にする
						cal_now.setTime(new Date());
						// The first marker is written empty and dated 600 days back; the second is
						// written empty.
						cal_now.add(Calendar.DATE, -600);
						c_file.SaveData( f_acp0.getAbsolutePath(), "" );
						f_acp0.setLastModified( cal_now.getTimeInMillis() );
						c_file.SaveData( f_acp1.getAbsolutePath(), "" );
			}
			else {
			// 「使用許諾契約」に「同意する」チェックボックスがオフのまま、「次へ」ボタンを押された場合の処理

						String    mes_ph1     = "";

						mes_ph1     = "";
						mes_ph1    += "使用許諾契約に同意されない場合は、本ソフトウェアを使用することはできません。\n";
						mes_ph1    += "再度ソフトウェア製品使用許諾契約書を読んでいただいた上で、同意できる場合は";
						mes_ph1    += "「同意する」チェック・ボックスを有効にして、「次へ」ボタンを押してください。\n";
						Dialog( "契約の不同意" , mes_ph1 );
						Dialog( "ソフトウェアの終了" , "本ソフトウェアを終了します。\n" );
						System.exit(0);
			}
		}
	}


	// ライセンスチェック
	public void ChkLcns()
	{
		// ライセンスキー(k1dFbX75)
		String  l1  = "k1dFbX75";

		// ChkLcns compares the two marker files line by line: the first needs 8 lines, the second
		// 6, and the first six of each must be non-empty. Lines of the first must equal Code of
		// lines of the second with fixed seeds, three lines of the second must equal Code of
		// os.name, os.arch and os.version, and one must match the second file's path. The first
		// failure sets lcns_phase and leaves dist at 0; a full match sets dist to 1.
		dist = 0;
		lcns_phase = 0;

	//---------------------------------------------------
	// ライセンスチェック
	//---------------------------------------------------
	//      win426565dat.sysとacp.sysの内容を照合する
	//---------------------------------------------------
		// win426565dat.sysファイルのチェック
		String		acp_str0            = c_file.LoadData( f_acp0.getAbsolutePath() );
		if (acp_str0.length() <= 0) {
			lcns_phase = 10;
			return;
		}
		acp_str0 = asst.RepStr(acp_str0, "\r", "");
		String[]      acp_ary0          = acp_str0.split("\n");
		if (acp_ary0.length != 8) {
			lcns_phase = 20;
			return;
		}

		// acp.sysファイルのチェック
		String		acp_str1            = c_file.LoadData( f_acp1.getAbsolutePath() );
		if (acp_str1.length() <= 0) {
			lcns_phase = 30;
			return;
		}
		acp_str1 = asst.RepStr(acp_str1, "\r", "");
		String[]      acp_ary1          = acp_str1.split("\n");
		if (acp_ary1.length != 6) {
			lcns_phase = 40;
			return;
		}

		for (int i=0;i<6;i++) {
			if (acp_ary0[i].length() <= 0) {
				lcns_phase = 50;
				return;
			}
			if (acp_ary1[i].length() <= 0) {
				lcns_phase = 60;
				return;
			}
		}

		// ライセンスキーのチェック
		if ( !acp_ary1[0].equals(l0+l1) ) {
			lcns_phase = 70;
			return;
		}

		// win426565dat.sysの内容をacp.sysと照合
		if ( !acp_ary0[0].equals( Code(acp_ary1[0], 7) ) ) {
			lcns_phase = 80;
			return;
		}
		if ( !acp_ary0[1].equals( Code(acp_ary1[1], 6) ) ) {
			lcns_phase = 90;
			return;
		}
		if ( !acp_ary0[2].equals( Code(acp_ary1[2], 5) ) ) {
			lcns_phase = 100;
			return;
		}
		String  os_code = System.getProperty("os.name");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[3].equals( os_code ) ) {
			lcns_phase = 110;
			return;
		}
		if ( !acp_ary0[3].equals( Code(acp_ary1[3], 4) ) ) {
			lcns_phase = 120;
			return;
		}
		os_code = System.getProperty("os.arch");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[4].equals( os_code ) ) {
			lcns_phase = 130;
			return;
		}
		if ( !acp_ary0[4].equals( Code(acp_ary1[4], 3) ) ) {
			lcns_phase = 140;
			return;
		}
		os_code = System.getProperty("os.version");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[5].equals( os_code ) ) {
			lcns_phase = 150;
			return;
		}
		if ( !acp_ary0[5].equals( Code(acp_ary1[5], 2) ) ) {
			lcns_phase = 160;
			return;
		}
		if ( !acp_ary0[6].equals( Code(f_acp1.getAbsolutePath(), 1) ) ) {
			lcns_phase = 170;
			return;
		}
		if ( !acp_ary0[7].equals( Code(acp_ary1[0]+acp_ary1[1]+acp_ary1[2], 11) ) ) {
			lcns_phase = 180;
			return;
		}
		dist = 1;
		lcns_phase = 190;
	}


	/**
	 * Runs after MakeWin and before InitBee picks the title suffix, so a dist set here shows in
	 * the title.
	 */
	public void ChkPackage()
	{
		String  chk_path = "jre\\chk_ver.txt";
		String  res      = c_file.LoadData(chk_path);

		res = asst.RepStr(res, "\r", "");
		res = asst.RepStr(res, "\n", "");
		if (res != "") {
			WinOptLcns  wol = new WinOptLcns(GetThis(), res, "pack@"+ver_no);
			wol.SaveOpt();
			dist = 1;

			c_file.RenameFile("jre\\_chk_ver.txt", chk_path);
		}
	}

	// 文字列の符号化
	public String Code(String src_str, int opt_no)
	{
		// Turns each character into Character.digit(ch, 36) + opt_no as decimal text, followed by
		// a letter A to F picked by a Random seeded with opt_no, so the same input and seed always
		// give the same text. Non-alphanumerics count as -1, and a negative nextInt() % 6 adds no
		// letter. "a1" with seed 2 gives the numbers 12 and 3.
		StringBuffer  sb     = new StringBuffer();
		char[]        ch_ary = src_str.toCharArray();
		Random        rd     = new Random(opt_no);

		for(char ch : ch_ary) {
			sb.append( Character.digit(ch, 36) + opt_no );
			switch (rd.nextInt() % 6) {
				case 0 : sb.append( "A" );  break;
				case 1 : sb.append( "B" );  break;
				case 2 : sb.append( "C" );  break;
				case 3 : sb.append( "D" );  break;
				case 4 : sb.append( "E" );  break;
				case 5 : sb.append( "F" );  break;
				default: break;
			}
		}
		return sb.toString();
	}

	// フリー版の場合の警告
	public void WarnOpt(boolean WarnV)
	{
		// For the free version, limits above 5, 50, 500 and 8, or at 0 and below, are set to those
		// maxima, so depth 0 becomes 5; the message appears only when WarnV is set and something
		// changed.
		boolean flg = true;

		if (dist == 0) {
			if (srch_depth_max > 5 || srch_depth_max <=0) {
				srch_depth_max = 5;
				flg = false;
			}
			if (srch_hit_max > 50 || srch_hit_max <=0) {
				srch_hit_max = 50;
				flg = false;
			}
			if (srch_page_max > 500 || srch_page_max <=0) {
				srch_page_max = 500;
				flg = false;
			}
			if (srch_thrd_max > 8 || srch_thrd_max <=0) {
				srch_thrd_max = 8;
				flg = false;
			}

			if (WarnV && !flg) {
				String  mes = "";
				mes += "フリー版では、以下の機能限定があります。\n";
				mes += "\n";
				mes += "・リンク深度\t： 1～5 まで\n";
				mes += "・適合数\t： 1～50 まで\n";
				mes += "・ファイル数\t： 1～500 まで\n";
				mes += "・スレッド数\t： 1～8 まで\n";
				mes += "\n";
				mes += "設定が制限内に収まるように、設定を変更しました。\n";
				mes += "開発を支援していただける方は、設定の制限のないシェア版のご利用をお願いいたします。\n";
				mes += "シェア版への移行方法は、メニューの「ヘルプ」の「送金について」をご覧下さい。\n";
				Dialog( "フリー版の機能限定" , mes );
			}
		}
	}

	/**
	 * Free-version notice on every tenth start, when run_no is 9, 19, 29 and so on; never during
	 * schedule runs.
	 */
	public void WarnFree()
	{
		// スケジュール実行の場合は無効
		if (schd_mode) {
			return;
		}

		if (dist == 0) {
		// フリー版の場合
			if ( (run_no%10) == 9 ) {
				String  mes = "";
				mes += "フリー版では、一部機能限定があります。\n";
				mes += "開発を支援していただける方は、設定の制限のないシェア版のご利用をお願いいたします。\n";
				mes += "シェア版への移行方法は、メニューの「ヘルプ」の「送金について」をご覧下さい。\n";
				Dialog( "シェア版への移行メッセージ" , mes );
			}
		}
	}


	/**
	 * Prunes by age, then size, then count under log_f_path_root, and then hands the current
	 * download folder and log_f_path to the empty-folder removers.
	 */
	public void DelOldLog()
	{
		// 保存済みの日付順で削除
		DelOldLogTime();
		// 保存済みのファイルサイズ順で削除
		DelOldLogSize();
		// 保存済みの件数順で削除
		DelOldLogNo();

		// 空のログ保存フォルダを削除
		c_file.DelVoidDir( GetLogSaveFldrPath(), GetThis(), frm_title );
		// 空のログフォルダを削除
		c_file.DelVoidDirOnce( log_f_path, GetThis(), frm_title );
	}


	/**
	 * Resets a missing configured root to log with a message; Close runs it before SaveCmnOpt, so
	 * the reset is saved.
	 */
	public void CheckLogFldr()
	{
		if ( !(new File( log_f_path_root )).exists() ) {
			c_file.SaveErrLog("Del OldLOg Error : log directory not exist  "+log_f_path_root);
			Dialog( "DL先フォルダ削除エラー" , "DL先フォルダ「"+log_f_path_root+"」が存在しません。\n\n" +
							  "デフォルトの「log」フォルダにDL先フォルダを設定しました。" );
			log_f_path_root = "log";
		}
	}

  /////////////////////////////////////
  ////////////ログの整理///////////////
  /////////////////////////////////////
  /**
   * 日付別ログ
   */
  public void DelOldLogTime() {
    // The cutoff is midnight log_day_no - 1 days ago: with log_day_no 5 on the 14th it is the 10th
    // at 00:00:00, and every entry last modified before it is deleted. Only hours, minutes and
    // seconds are reset; the milliseconds keep the current value.
    Calendar tmp_time = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    Calendar sysTime = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    Calendar exec_time = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    File fx_file;
    String[] fx_fld_list;

    fx_file = new File(log_f_path_root);

    sysTime.setTime(new java.util.Date());

    Calendar exec_ref_time = (Calendar) sysTime.clone();

    // 基準日時 = (log_day_no - 1) 日前の 0時0分0秒
    exec_ref_time.add(Calendar.DATE, ( (log_day_no - 1) * -1));
    exec_ref_time.set(Calendar.HOUR_OF_DAY, 0);
    exec_ref_time.set(Calendar.MINUTE, 0);
    exec_ref_time.set(Calendar.SECOND, 0);

    if (this.log_day_flg == true) { // 日付別ログ消去
      fx_fld_list = fx_file.list();
      if (fx_fld_list == null) return; // DL先フォルダがない
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = 0; ii < ii_max; ii++) {
        this.GetThis().setTitle(this.frm_title + "  過去ログ削除～時間 = " + ii + " / " + ii_max + " 件");
        File t_file = new File(log_f_path_root + this.sep + fx_fld_list[ii]);
        long exec_time_t = t_file.lastModified();

        java.util.Date file_date = new java.util.Date(exec_time_t);

        exec_time.setTime(file_date);

        if (exec_time.before(exec_ref_time) == true) {
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～時間 = " + ii + " / " + fx_fld_list.length + " 件 -> 終了");
    }
  }

  /**
   * サイズ別ログ
   */
  public void DelOldLogSize() {
    // Walks the names from last to first, adding each folder's c_file.sz_f_size after SzDir; once
    // the running total divided twice by 1000 reaches log_size_no, that folder and every later one
    // in the walk is deleted. With a limit of 500 and sizes of 300, 250 and 100 million, the first
    // stays and the other two go.
    File fx_file;
    String[] fx_fld_list;
    long s_total_k = 0;

    fx_file = new File(log_f_path_root);

    if (this.log_size_flg == true) { // サイズ別ログ消去
      fx_fld_list = fx_file.list();
      if (fx_fld_list == null) return; // DL先フォルダがない
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = ii_max - 1; ii >= 0; ii--) { // 後ろから読む
        this.GetThis().setTitle(this.frm_title + "  過去ログ削除～サイズ = " + ii + " / " + ii_max + " 件");
        // sz 合計を調べる
        c_file.SzDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        s_total_k += c_file.sz_f_size;

        if ( (s_total_k / 1000 / 1000) >= this.log_size_no) { // M 単位
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～サイズ = " + ii + " / " + fx_fld_list.length +
                              " 件 -> 終了");
    }
  }

  /**
   * 個数ログ
   */
  public void DelOldLogNo() {
    // Deletes from the first name on while the count from that name to the end is at least
    // log_no_no. With 12 folders and a limit of 10, the first three go (12, 11 and 10 remaining)
    // and 9 are kept.
    File fx_file;
    String[] fx_fld_list;

    fx_file = new File(log_f_path_root);

    if (this.log_no_flg == true) { // 個数ログ消去
      fx_fld_list = fx_file.list();
      if (fx_fld_list == null) return; // DL先フォルダがない
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = 0; ii < ii_max; ii++) {
        if ( (ii_max - ii) >= this.log_no_no) { // 古い方から一定数を超える分を破棄する
          this.GetThis().setTitle(this.frm_title + "  過去ログ削除～数 = " + ii + " 件");
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
        else {
          break;
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～数 = " + ii + " 件 -> 終了");
    }
  }

  /////////////////////////////////////
  ////////////ツリー操作///////////////
  /////////////////////////////////////
  public final int W_DS_INIT = 0;
  /**
   * Work types returned by GetTypeWork; W_MENU is only an owner tag for SetOffTreeLogF and
   * SetOnTreeLogF.
   */
  public final int W_DS_ACT = 1;
  public final int W_LOG_SRCH = 2;

  public final int W_LOG_ANLS = 3;

  public final int W_SCHD = 4;

  public final int W_MENU = 5;

  // 選択しているノードから表示しているワークフレームを返す
  public int GetTypeWork() {
    // Classifies the selected work node by depth and label: depth 3 matching the run node is
    // W_DS_ACT, depth 2 maps each top node, and anything else, including a missing tree or
    // selection, is W_DS_INIT. Setting the same path again makes tree_work_sl return at once.
    int rtn = W_DS_INIT;
    if (this.tree_work == null) {
      return rtn;
    }
    TreePath t_path = this.tree_work.getSelectionPath();
    if (t_path == null) {
      return rtn;
    }
    Object nodes[] = t_path.getPath();

    if (t_path != null && nodes.length == 3
        && (nodes[2] + "").equals(this.t_nd_ds_act.toString())) {
      rtn = W_DS_ACT;
      this.tree_work.setSelectionPath(t_path);
    }
    else if (t_path != null && nodes.length == 2) {
      if ( (nodes[1] + "").equals(this.t_nd_ds_init.toString())) {
        rtn = W_DS_INIT;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_log_srch.toString())) {
        rtn = W_LOG_SRCH;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_log_anly.toString())) {
        rtn = W_LOG_ANLS;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_schd.toString())) {
        rtn = W_SCHD;
      }

      this.tree_work.setSelectionPath(t_path);
    }
    return rtn;
  }

  /**
   * Selects a work node by label prefix, which fires tree_work_sl to swap panels. For the run node
   * the init node is expanded first so its row exists; nothing happens without w_srch, and a
   * hidden schedule run doesn't select it.
   */
  public void SelWork(int win_str) {
    TreePath t_path;
    t_path = new TreePath(this.t_nd_work_root);
    this.tree_work.expandPath(t_path);
    switch (win_str) {
      case W_DS_INIT:
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_init.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;
      case W_DS_ACT:
        if (this.w_srch == null) {
          return;
        }
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_init.toString(),
                                             0, Position.Bias.Forward);
        this.tree_work.expandPath(t_path);
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_act.toString(),
                                             0, Position.Bias.Forward);
        if (this.schd_view && t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      case W_LOG_SRCH:
        t_path = this.tree_work.getNextMatch(this.t_nd_log_srch.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }

        break;

      case W_LOG_ANLS:
        t_path = this.tree_work.getNextMatch(this.t_nd_log_anly.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      case W_SCHD:
        t_path = this.tree_work.getNextMatch(this.t_nd_schd.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      default:
    }
  }

  // 動作中ノード追加
  public void MkNdDSAct() {
    // Hangs the run node under the init node and selects it; w_srch must already be set, or
    // SelWork returns without selecting.
    this.t_nd_ds_init.add(this.t_nd_ds_act);
    this.tree_s_pn_work.validate();
    this.tree_work.validate();
    SelWork(this.W_DS_ACT);

  }

  // 動作中ノード削除
  public void DelNdDSAct() {
    this.t_nd_ds_init.removeAllChildren();

    this.dtm_work.reload(this.t_nd_ds_init);
    this.tree_work.update(this.tree_work.getGraphics());

    //////////////////////////////////
    FrcdStopManWSrch(); // 検索を強制停止する
    //////////////////////////////////

    SelWork(this.W_DS_INIT);
  }

  // ログフォルダの日付フォルダまでのパスをつくる
  public String GetLogSaveFldrPath() {
    String rtn_path = this.log_f_path + this.sep + this.srch_start_id;

    if (this.tree_logf == null) {
      return rtn_path;
    }

    TreePath t_path = this.tree_logf.getSelectionPath();
    if (t_path == null) {
      return rtn_path;
    }

    Object nodes[] = t_path.getPath();
    if (nodes.length == 1) { // root log
      MoveSrchStartId(); // root 選択時は検索開始 ID を更新する
    }
    return rtn_path;
  }

  // ログフォルダの日付フォルダまでのパスをつくる
  public String GetLogSaveFldrPath2() {
    String rtn_path = this.log_f_path + this.sep + this.srch_start_id;

    rtn_path = this.log_f_path + this.sep + srch_start_id;

    return rtn_path;
  }

  // ログフォルダの日付フォルダまでのパスをつくる（scan 用）
  public String GetLogScanFldrPath() {
    String rtn_path = "log"; // 初期値はこれ

    if (this.tree_logf == null) {
      return this.log_f_path + this.sep + this.srch_start_id;
    }

    TreePath t_path = this.tree_logf.getSelectionPath();
    if (t_path == null) {
      return this.log_f_path + this.sep + this.srch_start_id;
    }

    Object nodes[] = t_path.getPath();
    if (nodes.length == 1) { // root
      rtn_path = this.log_f_path;
    }
    else if (nodes.length == 2) { // date
      rtn_path = this.log_f_path + this.sep + this.srch_start_id;
    }
    return rtn_path;
  }

  boolean flg_w_ds_act = true; // on の状態
  boolean flg_w_log_srch = true; // on の状態
  boolean flg_w_log_naly = true; // on の状態
  boolean flg_w_menu = true; // on の状態

  // binder 含む子孫をすべて online にする
  public void SetOnTreeLogF(int s_w) {
    // フラグ全て on になったら全部 on に
    switch (s_w) {
      case W_DS_ACT:
        flg_w_ds_act = true;
        break;
      case W_LOG_SRCH:
        flg_w_log_srch = true;
        break;
      case W_LOG_ANLS:
        flg_w_log_naly = true;
        break;
      case W_MENU:
        flg_w_menu = true;
        break;
      default:
        // 他なし
    }
    if (flg_w_ds_act == false || flg_w_log_srch == false ||
        flg_w_log_naly == false) {
      return; // 全てが on の状態でない時は 各 component を on にしない
    }

    Component ll[] = this.ly_pn_tree_logf.getComponents();
    for (int i = 0; i < ll.length; i++) {
      ll[i].setEnabled(true);
    }
    this.tree_logf.setEnabled(true);
  }

  // binder 含む子孫をすべて offline にする
  public void SetOffTreeLogF(int s_w) {
    switch (s_w) {
      case W_DS_ACT:
        flg_w_ds_act = false;
        break;
      case W_LOG_SRCH:
        flg_w_log_srch = false;
        break;
      case W_LOG_ANLS:
        flg_w_log_naly = false;
        break;
      case W_MENU:
        flg_w_menu = false;
        break;
      default:
        // 他なし
    }

    Component ll[] = this.ly_pn_tree_logf.getComponents();
    for (int i = 0; i < ll.length; i++) {
      ll[i].setEnabled(false);
    }
    this.tree_logf.setEnabled(false);
  }

  // 現在操作しているワークフレームのテーブル等を返す
  public JTable GetTable() {
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_tbl;
      case W_DS_ACT:
        return this.w_srch.lst_tbl;
      case W_SCHD:
        return b_schd.lst_tbl;
      case W_LOG_ANLS:
        return w_anls.lst_tbl;
        default:
    }
    return this.b_ds_init.lst_tbl;
  }

  public DefaultTableModel GetDTModel() {
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_model;
      case W_DS_ACT:
        return this.w_srch.lst_model;
      case W_SCHD:
        return b_schd.lst_model;
      case W_LOG_ANLS:
        return w_anls.lst_model;
        default:
    }
    return this.b_ds_init.lst_model;
  }

  public JScrollPane GetSPane() {
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_s_pane;
      case W_DS_ACT:
        return this.w_srch.lst_s_pane;
      case W_SCHD:
        return b_schd.lst_s_pane;
      case W_LOG_ANLS:
        return w_anls.lst_s_pane;
        default:
    }
    return this.b_ds_init.lst_s_pane;
  }

  // 列名のフィールド値をリフレクションで取得して列番号を返す
  public int GetColId(String id_name) {
    int rtn = -1;
    java.lang.Class t_c = null;
    Object o = null;
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        t_c = this.w_logs.getClass();
        o = this.w_logs;
        break;
      case W_DS_ACT:
        t_c = this.w_srch.getClass();
        o = this.w_srch;
        break;
      case W_SCHD:
        t_c = b_schd.getClass();
        o = b_schd;
        break;
      case W_LOG_ANLS:
        t_c = w_anls.getClass();
        o = w_anls;
        break;
        default:
        t_c = this.b_ds_init.getClass();
        o = this.b_ds_init;
    }

    java.lang.reflect.Field[] dec_fs = t_c.getFields();
    for (int i = 0, max = dec_fs.length; i < max; i++) {
      if (dec_fs[i].getName().equals(id_name) == false) {
        continue;
      }
      try {
        rtn = dec_fs[i].getInt(o);
      }
      catch (Exception er) {
        c_file.SaveErrLog("GetColId Error : id_name = " + id_name + "  " +
                          er.getMessage());
      }
      break; // 抜ける
    }

    return rtn;
  }

  // id 順のキーワード列を返す
  public String[] GetColIdLst() {
    String rtn[];
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        rtn = this.w_logs.lst_ids;
        break;
      case W_DS_ACT:
        rtn = this.w_srch.lst_ids;
        break;
      case W_SCHD:
        rtn = b_schd.lst_ids;
        break;
      case W_LOG_ANLS:
        rtn = w_anls.lst_ids;
        break;
        default:
        rtn = this.b_ds_init.lst_ids;
    }
    return rtn;
  }

  // key 順の キーワード列を返す
  public String[] GetColKeyLst() {
    String rtn[];
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        rtn = this.w_logs.lst_keys;
        break;
      case W_DS_ACT:
        rtn = this.w_srch.lst_keys;
        break;
      case W_SCHD:
        rtn = b_schd.lst_keys;
        break;
      case W_LOG_ANLS:
        rtn = w_anls.lst_keys;
        break;
        default:
        rtn = this.b_ds_init.lst_keys;
    }
    return rtn;
  }

  int before_mdl_col = -1;
  boolean sort_dir = true;

  // ヘッダ列による sort（同じ列を続けて指定すると逆順）
  public void SortHeader(final int mdl_col, JTable table) {
    Object tbl[][]; // sort 用: [0] が key, [1..] が各列の値
    Object org_tbl[][]; // 元の値
    if (table == null) {
      return;
    }
    final int r_max = table.getRowCount();
    final int c_max = table.getColumnCount();
    tbl = new Object[r_max][c_max + 1];
    org_tbl = new Object[r_max][c_max + 1];

    if (mdl_col < 0 || mdl_col >= table.getColumnCount()) {
      return;
    }

    for (int r = 0; r < r_max; r++) {
      org_tbl[r][0] = table.getValueAt(r, mdl_col); // sort 順の primary key
      tbl[r][0] = org_tbl[r][0];

      for (int c = 0; c < c_max; c++) {
        org_tbl[r][c + 1] = table.getValueAt(r, c);
        tbl[r][c + 1] = org_tbl[r][c + 1];
      }
    }

    // key 順だけでソートする
    // 2度押し判定
    if (this.before_mdl_col == mdl_col) {
      this.sort_dir = !this.sort_dir;
    }
    else {
      this.before_mdl_col = mdl_col;
      this.sort_dir = true;
    }

    if (this.sort_dir == true) {
      Arrays.sort(tbl, new Comparator() {
        public int compare(Object o1, Object o2) {
          String k1, k2;

          k1 = Objects.toString(Array.get(o1, 0), "");
          k2 = Objects.toString(Array.get(o2, 0), "");

          int k1i = asst.StrToInt(k1);

          // 両方とも整数なら数値で比較する
          if (k1.equals(k1i + "")) {
            int k2i = asst.StrToInt(k2);
            if (k2.equals(k2i + "")) {
              return k1i - k2i;
            }
            else {
              return k1.compareTo(k2);
            }
          }
          else {
            return k1.compareTo(k2);
          }
        }

      });
    }
    else { //リバースソート
      Arrays.sort(tbl, new Comparator() {
        public int compare(Object o1, Object o2) {
          String k1, k2;

          k1 = Objects.toString(Array.get(o1, 0), "");
          k2 = Objects.toString(Array.get(o2, 0), "");

          int k1i = asst.StrToInt(k1);

          if (k1.equals(k1i + "")) {
            int k2i = asst.StrToInt(k2);
            if (k2.equals(k2i + "")) {
              return k2i - k1i;
            }
            else {
              return k2.compareTo(k1);
            }
          }
          else {
            return k2.compareTo(k1);
          }
        }

      });
    }

    for (int r = 0; r < r_max; r++) {
      for (int c = 0; c < c_max; c++) {
        table.setValueAt(Array.get(tbl[r], c + 1), r, c);
      }
    }
    table.validate();
    table.repaint();
  }

  // 指定列の文字列を置換する
  public void RepColDat(int rep_col, String before_str, String rep_str) {
    int l_max = this.b_ds_init.lst_tbl.getRowCount();
    for (int i = 0; i < l_max; i++) {
      String str = (String) this.b_ds_init.lst_model.getValueAt(i, rep_col);
      str = this.asst.RepStr(str, before_str, rep_str);
      this.b_ds_init.lst_model.setValueAt(str, i, rep_col);
    }
  }

  // 同じ host が続かないように検索リストの順序を並べ替える
  public void ShflSrchLst() {
    Object o_tbl[][]; // id key URL ベクタ
    Object o_stck_1[] = null, o_stck_2[] = null;

    int l_max = this.b_ds_init.lst_tbl.getRowCount();
    if (l_max <= 2) {
      return;
    }
    this.SortHeader(3, this.b_ds_init.lst_tbl); // host 列で並べておく

    // 作業用配列作成
    int c_max = this.b_ds_init.lst_tbl.getColumnCount();
    o_tbl = new Object[l_max][c_max];
    for (int l_ln = 0; l_ln < l_max; l_ln++) {
      Object o_row[] = new Object[c_max];
      for (int c_ln = 0; c_ln < c_max; c_ln++) {
        o_row[c_ln] = this.b_ds_init.lst_tbl.getValueAt(l_ln, c_ln);
      }
      o_tbl[l_ln] = o_row;
    }

    ///////////////////////////////シャッフル
    int tgt_ln = 0;
    int host_cnt = 0;
    Object o_stck[];
    boolean flg_o_stck[] = new boolean[l_max];
    boolean loop_ok = false;
    Pattern data = Pattern.compile("//[^/]*");
    Arrays.fill(flg_o_stck, false); // load済みフラグtrue

    o_stck = new Object[l_max];
    o_stck[0] = o_tbl[tgt_ln]; // 先頭行はそのまま置く
    flg_o_stck[tgt_ln] = true;
    host_cnt++;
    tgt_ln++;
    while (1 == 1) {
      int next_ln = 0;
      // 配置
      loop_ok = false;
      if (tgt_ln >= l_max) {
        tgt_ln = 0;
      } // ループさせる
      if (host_cnt >= l_max) {
        break;
      } // 全登録済み
      // 案１
      Matcher m_host;
      m_host = data.matcher( (String) Array.get(o_stck[host_cnt - 1], 3)); //host
      m_host.find();
      String t_str = m_host.group();
      for (int i = tgt_ln; i < l_max; i++) { // 後ろ探索
        if (flg_o_stck[i] == true) {
          continue;
        }

        m_host = data.matcher( (String) Array.get(o_tbl[i], 3)); //host
        m_host.find();
        if (t_str.equals(m_host.group()) == true) {
          continue; // host 重複は認めない
        }
        else {
          loop_ok = true;
          next_ln = i;
          break; // 重複なし配置可能
        }
      }
      // 案２: 前検索
      if (loop_ok == false) {
        for (int i = 0; i < tgt_ln; i++) { // 前検索
          if (flg_o_stck[i] == true) {
            continue;
          }
          m_host = data.matcher( (String) Array.get(o_tbl[i], 3)); //host
          m_host.find();
          if (t_str.equals(m_host.group()) == true) {
            continue; // host 重複は認めない
          }
          else {
            loop_ok = true;
            next_ln = i;
            break; // 重複なし配置可能
          }
        }
      }

      // 置ける条件があれば置く
      if (loop_ok == true) {
        o_stck[host_cnt] = o_tbl[next_ln];
        flg_o_stck[next_ln] = true;
        host_cnt++;
        tgt_ln = next_ln + 1;
        continue;
      }

      boolean loop_ok2 = false;
      // 案３: 前後どちらとも host が重ならない位置に挿入し、以降を後ろへずらす
      for (int i = 1; i < host_cnt; i++) {
        if (loop_ok2 == false) {
          m_host = data.matcher( (String) Array.get(o_stck[i - 1], 3)); //特定host
          m_host.find();
          String s_str = m_host.group();

          m_host = data.matcher( (String) Array.get(o_stck[i], 3)); //特定host
          m_host.find();
          String e_str = m_host.group();

          if ( (t_str.equals(s_str) == false) && (t_str.equals(e_str) == false)) { // 前後と重ならないので置ける
            o_stck_1 = (Object[]) o_stck[i];
            o_stck[i] = o_tbl[tgt_ln];
            flg_o_stck[tgt_ln] = true;
            host_cnt++;
            tgt_ln++;
            loop_ok2 = true;
            continue; // ok
          }
        } // end of if
        else { // loop_ok2 == true 以降を一つずつ後ろへずらす
          if (i < l_max) {
            o_stck_2 = (Object[]) o_stck[i];
          }
          o_stck[i] = o_stck_1;
          if (i <= l_max) {
            o_stck_1 = o_stck_2;
          }
        }
      }
      // 置ける位置がなければ末尾につける
      if (loop_ok2 == false) {
        o_stck[host_cnt] = o_tbl[tgt_ln];
        flg_o_stck[tgt_ln] = true;
        host_cnt++;
        tgt_ln++;
      }

    } // end of while
    ///////////////////////////////シャッフル

    // 並べ替えた順をテーブルに反映する
    for (int t_ln = 0; t_ln < l_max; t_ln++) {
      for (int c_ln = 0; c_ln < c_max; c_ln++) {
        this.b_ds_init.lst_tbl.setValueAt(Array.get(o_stck[t_ln], c_ln), t_ln,
                                          c_ln);
      }
    }
    this.b_ds_init.lst_tbl.validate();
    this.b_ds_init.lst_tbl.repaint();
    return;
  }

	public void D_OutOpt() {
		String work_str = "";
		work_str = work_str + "----------------------------------------" + "\n";

		work_str = work_str + "srch_out_type = " + srch_out_type + "\n";
		work_str = work_str + "srch_depth_max = " + srch_depth_max + "\n";
		work_str = work_str + "srch_hit_max = " + srch_hit_max + "\n";
		work_str = work_str + "srch_page_max = " + srch_page_max + "\n";
		work_str = work_str + "srch_thrd_max = " + srch_thrd_max + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_tout_con = " + srch_tout_con + "\n";
		work_str = work_str + "srch_tout_get = " + srch_tout_get + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_proxy_host = " + srch_proxy_host + "\n";
		work_str = work_str + "srch_proxy_port = " + srch_proxy_port + "\n";
		work_str = work_str + "srch_user_agent = " + srch_user_agent + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_start_id = " + srch_start_id + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "b_ds_init.root_url_str = " + b_ds_init.root_url_str + "\n";
		work_str = work_str + "b_ds_init.base_url_str = " + b_ds_init.base_url_str + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "log_day_flg = " + log_day_flg + "\n";
		work_str = work_str + "log_day_no = " + log_day_no + "\n";
		work_str = work_str + "log_size_flg = " + log_size_flg + "\n";
		work_str = work_str + "log_size_no = " + log_size_no + "\n";
		work_str = work_str + "log_no_flg = " + log_no_flg + "\n";
		work_str = work_str + "log_no_no = " + log_no_no + "\n";

		work_str = work_str + "----------------------------------------" + "\n";
		System.out.println(work_str);
	}

	public boolean SelOutTmplt(Frame iframe) {
		String srchframe_list[] = GetOutTypeLst();

		if (srch_out_type.length() <= 0) {
			srch_out_type = "デフォルト";
		}

		if (srchframe_list[0].length() <= 0) {
			Dialog("出力形式", "出力形式が見つかりませんでした。");
			return false;
		}
		String sel_ret = SelLstDialog("出力形式の選択", srchframe_list, srch_out_type, "出力形式を選択して下さい。");
		if (sel_ret == null) {
			return false;
		}
		srch_out_type = sel_ret;

		String datalist_path = "out_templet" + sep + srch_out_type;
		File fileobj = new File(datalist_path);
		String flst[] = fileobj.list();
		if (flst == null || flst.length <= 0) {
			c_file.SaveErrLog("SelOutTmplt OutTypeList Srch Error : not found");
			Dialog("出力", "出力形式ファイルが見つかりませんでした。");
			return false;
		}

		for (int n = 0, mx = flst.length; n < mx; n++) {
			if (flst[n].startsWith("body")) {
				out_start_path = new String(flst[n]);
				if (flst[n].lastIndexOf(".") > 0) {
					out_start_extnsn = flst[n].substring(flst[n].lastIndexOf("."), flst[n].length());
				}
			}
		}
		if (out_start_path.length() <= 0) {
			c_file.SaveErrLog("SelOutTmplt OutTypeBody Srch Error : not found");
			Dialog("出力", "出力形式ファイルの本体が見つかりませんでした。");
			return false;
		}
		return true;
	}

	public String[] GetOutTypeLst() {
		String[] outtype_sh_list = null;
		String datalist_path = "out_templet";
		File fileobj = new File(datalist_path);
		String outtype_list[] = fileobj.list();
		if (outtype_list == null || outtype_list.length <= 0) {
			c_file.SaveErrLog("Search OutType Directory Error : not found");
			outtype_sh_list = new String[1];
			outtype_sh_list[0] = "";
			return outtype_sh_list;
		} else {
			// the default template always comes first
			Arrays.sort(outtype_list, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト")) {
						return -1;
					} else if (str_2.equals("デフォルト")) {
						return 1;
					}
					int hikaku_res = str_1.compareTo(str_2);
					return hikaku_res;
				}
			});
		}
		outtype_sh_list = outtype_list;

		return outtype_sh_list;
	}

	public void InitSrchBoxList(JComboBox iBox, final String iKstr) {
		String work_str = "";
		iBox.removeAllItems();
		asst.InitIni(cmn_opt_ini_str);
		for (int i = 0; i < sch_box_max; i++) {
			work_str = asst.GetIni("string" + i, iKstr);
			if (work_str.length() > 0) {
				iBox.addItem(work_str);
			}
		}
		iBox.setEditable(true);
		iBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		iBox.setFont(new Font("Dialog", Font.PLAIN, sch_f_size));
		iBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent iAeve) {
				JComboBox cb = (JComboBox) (iAeve.getSource());
				String i_str = (String) cb.getSelectedItem();
			}
		});
		iBox.validate();
	}

	public void SaveSrchBoxList(JComboBox iSerch_box, String iKstr) {
		String str = "";
		str = (String) (iSerch_box.getSelectedItem());
		// With no history and nothing typed yet there is no item: the word is empty.
		if (str == null) str = "";
		int sc_index = -1;
		int bf_max = -1;
		sc_index = iSerch_box.getSelectedIndex();
		bf_max = iSerch_box.getItemCount();

		// move the selected entry to the top of the history
		if (sc_index >= 0) {
			iSerch_box.removeItemAt(sc_index);
		}
		iSerch_box.insertItemAt(new String(str), 0);
		iSerch_box.setSelectedIndex(0);

		while (sch_box_max < (bf_max = iSerch_box.getItemCount())) {
			iSerch_box.removeItemAt(bf_max - 1);
		}
		asst.InitIni(cmn_opt_ini_str);
		int cb_max = iSerch_box.getItemCount();
		for (int i = 0; i < cb_max; i++) {
			String str_work = (String) iSerch_box.getItemAt(i);
			asst.SetIni("string" + i, iKstr, str_work);
		}
		cmn_opt_ini_str = asst.IniToStr();
		c_file.SaveData(cmn_opt_ini_path, cmn_opt_ini_str);
	}

	public void MakeOptFileLst() {

		opt_box.removeAllItems();

		String datalist_path = "option";
		File fileobj = new File(datalist_path);
		String opt_lst[] = fileobj.list();
		if (opt_lst != null && opt_lst.length > 0) {
			Arrays.sort(opt_lst, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					int res = 0;
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト.ini")) {
						return -1;
					} else if (str_2.equals("デフォルト.ini")) {
						return 1;
					}
					res = str_1.compareTo(str_2);
					return res;
				}

			});
			int l_max = opt_lst.length;
			for (int n = 0; n < l_max; n++) {
				// strip the ".ini" extension
				if (opt_lst[n].length() >= 5) {
					opt_box.addItem(opt_lst[n].substring(0, opt_lst[n].length() - 4));
				}
			}
		} else {
			c_file.SaveErrLog("Search Opt Files Error : not found");
		}
		opt_box.setSelectedItem(opt_type);
	}

	public void MakeOldLogLst(JComboBox iComboBox, String path) {
		File targetDir = new File(path);

		iComboBox.removeAllItems();
		File[] children = targetDir.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		if (children != null && children.length > 0) {
			Arrays.sort(children);
			for (File file : children) {
				iComboBox.addItem(file.getName());
			}
		}
	}

	public void MakeOutTypeLst(JComboBox iComboBox) {
		iComboBox.removeAllItems();

		String datalist_path = "out_templet";
		File fileobj = new File(datalist_path);
		String otype_lst[] = fileobj.list();
		if (otype_lst != null && otype_lst.length > 0) {
			Arrays.sort(otype_lst, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト")) {
						return -1;
					} else if (str_2.equals("デフォルト")) {
						return 1;
					}

					int res = str_1.compareTo(str_2);
					return res;
				}
			});
			int l_max = otype_lst.length;
			for (int n = 0; n < l_max; n++) {
				if (otype_lst[n].length() >= 1) {
					iComboBox.addItem(otype_lst[n]);
				}
			}
		} else {
			c_file.SaveErrLog("Search OutType Directory Error : not found");
		}
	}

	// returns { root url, base (directory) url }
	public String[] GetBaseRootUrl(String iUrl) {
		String[] res_array = { "", "" };

		String slash = "/";

		if (iUrl == null || iUrl.length() <= 0) {
			return res_array;
		}

		int sep_point = 0;

		if (iUrl.indexOf("://") <= 0) {
			return res_array;
		}

		sep_point = iUrl.indexOf("?");
		if (sep_point > 0) {
			iUrl = iUrl.substring(0, sep_point);
		}

		if (iUrl.startsWith("file://")) {
			iUrl = asst.RepStr(iUrl, sep, "/");
		}
		String[] split_array = iUrl.split(slash);

		boolean end_dir_flg = false;
		int url_last_end = iUrl.length();
		String end_patern = iUrl.substring(url_last_end - 1, url_last_end);
		if (end_patern.equals(slash)) {
			end_dir_flg = true;
		}

		int split_array_length = split_array.length;

		if (split_array_length > 3 && end_dir_flg == false) {
			split_array[split_array_length - 1] = "";
		}

		int s_m = 0;
		for (s_m = 0; s_m < split_array_length - 1; s_m++) {
			if (s_m < 3) {
				res_array[0] = res_array[0] + split_array[s_m] + slash;
			}
			res_array[1] = res_array[1] + split_array[s_m] + slash;
		}
		if (s_m == 2) {
			res_array[0] = res_array[0] + split_array[s_m] + slash;
		}
		res_array[1] = res_array[1] + split_array[s_m];

		if (end_dir_flg == true) {
			res_array[1] = res_array[1] + slash;
		} else if (split_array_length <= 3) {
			res_array[1] = res_array[1] + slash;
		}

		return res_array;
	}

	public ImageIcon GetIcon(String iIconName) {
		ImageIcon pict = null;
		String pic_path = null;
		if (iIconName.indexOf(sep) < 0) {
			pic_path = "resource" + sep + "pic" + sep;
			pic_path = pic_path + iIconName;
		} else {
			pic_path = iIconName;
		}
		URL imgURL = ClassLoader.getSystemResource(pic_path);
		if (imgURL != null) {
			pict = new ImageIcon(imgURL, iIconName);
		}
		return pict;
	}

	public void GetPicGuide() {
		if (guide_get_pic == false) {
			return;
		}
		Dialog("ガイド", "ログ検索パネルが表示されますので、「抽出」ボタンを押して下さい。\n\n");
		SelWork(W_LOG_SRCH);

		// w_logs must exist once SelWork(W_LOG_SRCH) has returned.
		w_logs.sch_box.setSelectedItem("");

		w_logs.flt_r_all.setSelected(false);
		w_logs.flt_r_in.setSelected(true);
		w_logs.flt_r_out.setSelected(false);
		w_logs.flt_txt.setText(guide_get_fltr);

		w_logs.siz_r_all.setSelected(false);
		w_logs.siz_r_up.setSelected(true);
		w_logs.siz_r_dwn.setSelected(false);
		w_logs.siz_txt.setText("" + guide_get_size);

		w_logs.pic_v_cb.setSelected(true);
		w_logs.get_btn.requestFocus();

		guide_get_pic = false;
	}

	// returns { url without anchor, url with trailing slash, url with index.html, url without index.html }
	public String[] GetAliasNameUrl(String iUrl) {
		String root_url_str = null;
		String separator = "/";
		if (iUrl.length() <= 0) {
			return null;
		}

		String url_str = new String(iUrl);
		if (url_str.indexOf("#") > 0) {
			url_str = url_str.substring(0, url_str.indexOf("#"));
		}

		String last_str = url_str.substring(url_str.length() - 1, url_str.length());
		if (last_str.equals(separator) == false) {
			int dir_last_no = url_str.lastIndexOf(separator);
			int file_last_no = url_str.lastIndexOf(".");
			if (dir_last_no > file_last_no) {
				root_url_str = url_str + separator;
			} else {
				int w_no = url_str.lastIndexOf("//");
				if (dir_last_no == w_no + 1) {
					root_url_str = url_str + separator;
				}
			}
		}

		String base_url_str = null;
		if (root_url_str != null) {
			base_url_str = root_url_str + "index.html";
		} else {
			last_str = url_str.substring(url_str.length() - 1, url_str.length());
			if (last_str.equals(separator) == true) {
				base_url_str = url_str + "index.html";
			}
		}
		String input_url = null;

		String lc_index_url = "/index.html";
		if (url_str.endsWith(lc_index_url) == true) {
			input_url = url_str.substring(0, url_str.length() - lc_index_url.length() + 1);
		}

		String[] res_array = { url_str, root_url_str, base_url_str, input_url };
		return res_array;
	}

	public void destory() {

	}
}
