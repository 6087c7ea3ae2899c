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

/**
 * Main window. Its fields hold option defaults, layout sizes in pixels and references to menu,
 * tree and panel components.
 */
public class Bee extends JFrame {
    public String ver_no = "1.301";
    /**
     * Static fields here are shared across instances. srch_start_id and cmdline have no
     * initializer and stay null until assigned, so reads must allow for null.
     */
    public static int dist=0;
    public final int d_calc1 = -1;
    String l0 = "h8r6w9A8";
    public int lcns_phase = -1;
    public static boolean beta =false;
    /**
     * Values for run_mode, which starts at RUN_MODE_NRML.
     */
    public final static int RUN_MODE_NRML = 0;
    public final static int RUN_MODE_HIDE = 1;
    public int run_mode = RUN_MODE_NRML;
    long now_time;
    public boolean d_flag = false;
    public Assist asst = new Assist();
    /**
     * Static, so one CtrlFile is shared by every Bee instance.
     */
    static CtrlFile c_file = new CtrlFile();
    String cur_dir = "";
    String save_dumy = "保存先指定ダミーファイル名";
    public String sep = File.separator;
    /**
     * Prefix for Windows start commands; the target is appended after the trailing space. The
     * empty quoted string fills start's window-title argument, so a quoted target path is not
     * taken as the title.
     */
    public static String exec_start = "cmd.exe /c start \"\" ";
    public String data_ini_path = "data.ini";
    String cmn_opt_ini_path = "cmn_opt.ini";
    String cmn_opt_ini_str = "";
    /**
     * Built from sep, so sep must stay declared above this line; instance fields initialize in
     * order, and a null sep would give "funcnullGetEnvPrm.js". On Windows the result is
     * "func\GetEnvPrm.js", relative to the working directory.
     */
    String env_opt_ini_path =
      new StringBuffer().append("func").append(sep).append("GetEnvPrm.js").toString();
    String env_opt_ini_str = "";
    String env_ie_fav = "";
    String env_sendto = "";
    boolean opt_dbl_rd_flg = false;
    //環境設定値
    public String opt_type = "";
    public String srch_out_type = "デフォルト";
    public int srch_depth_max = 2;
    public int srch_hit_max = 10;
    public int srch_page_max = 300;
    public int srch_thrd_max = 8;
    public int srch_tout_con = 30;
    public int srch_tout_get = 45;
    public int srch_re_time = 20;
    public String srch_proxy_host = "";
    /**
     * -1 lies outside the TCP port range 0 to 65535, so it can never name a real port. The host
     * default is empty as well.
     */
    public int srch_proxy_port = -1;
    public String srch_user_agent = "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98; Win 9x 4.90)";
    public int tout_all_min = 0;
    public boolean crs_tgt_all = true;
    public boolean crs_tgt_dm_out = true;
    public boolean crs_tgt_dm_in = true;
    public boolean crs_tgt_dr_out = true;
    public boolean crs_tgt_dr_in = true;
    public int srch_frcd_link = 0;
    public int st_fl_pre_search = 0;
    public int st_fl_pre_get_url = 0;
    public int srch_stop_get_url = 0;
    public int srch_rest_sharp = 0;
    public int local_link = 0;
    public int foot_tag = 0;
    /**
     * Comma-separated list; "-" is an entry of its own.
     */
    public String foot_tag_extnsn = "-,html,htm,shtml,txt,cgi,php,asp,jpg,gif,png,swf";
    public String avoid_dl_flist = "";
    public String avoid_dl_path = "avoid";
    public String ovwrt_dl_flist = "";
    public String ovwrt_dl_path = "overwrite";
    public String auto_login_path = "auto_login";
    public int ovwrt_type = 0;//更新判定タイプ
    /**
     * Values for ovwrt_type. They are instance constants, not static, so they are reached through
     * a Bee object. The default ovwrt_type of 0 equals OVWRT_NON.
     */
    public final int OVWRT_NON = 0;
    public final int OVWRT_MOD = 1;
    public final int OVWRT_MOD_AND_SIZE = 2;
    public int ovwrt_lcl_load = 0;//ローカル読み込みファイル更新時の更新
    public static String srch_start_id;
    public int run_no = 0;
    public boolean end_starting = false;
    public boolean log_day_flg = false;
    public int log_day_no = 5;
    public boolean log_size_flg = false;
    public int log_size_no = 500;
    public boolean log_no_flg = false;
    public int log_no_no = 10;
    public static String log_f_path = "log";
    public static String log_f_path_root = "log";
    public int srch_type = 0;
    public int case_insnstv = 0;
    String lst_srch_str = "";
    public int rep_reg_use = 0;
    public int rep_bat_use = 0;
    public String rep_bat_path = "";
    public String thm_type = "Bee.theme";
    public boolean not_send_ie = false;
    public int h_light = 0;
    public int pic_v = 0;
    public String mail_adrs;
    public boolean guide_view = true;
    public boolean guide_get_pic = false;
    /**
     * Comma-separated extensions, written without dots.
     */
    public String guide_get_fltr = "jpg,gif,png";
    public int guide_get_size = 30;
    public boolean accpt = false;
    public File f_acp0;
    public File f_acp1;
    public boolean schd_mode = false;
    public static String cmdline;
    boolean sngl_appl = false;  // ﾋﾄﾂｱﾌﾟﾘ可否
    public boolean schd_view = true;
    public String frm_title = "";
    public Insets inset;
    public int frm_w = 720;
    public int frm_h = 480;
    public int frm_x = 150;
    public int frm_y = 150;
    public int frm_stat = 0;
    String metal="Metal";
    /**
     * Fully qualified class name of Swing's Metal look and feel, the form UIManager.setLookAndFeel
     * accepts. Keep it matching the name in metal.
     */
    String metalClassName="javax.swing.plaf.metal.MetalLookAndFeel";
    int c_rng_space=8;//ｸﾞﾙｰﾌﾟ間ｽﾍﾟｰｽ
    int c_h_space=4;//ｸﾞﾙｰﾌﾟ横間隔
    int c_v_space=8;//ｸﾞﾙｰﾌﾟ縦間隔
    int c_v_size=25;//ｺﾝﾎﾟｰﾈﾝﾄ縦
    int c_f_size=14;
    int c_v_space2=10;//ｸﾞﾙｰﾌﾟ縦間隔
    int c_v_size2=20;//ｺﾝﾎﾟｰﾈﾝﾄ縦
    int c_f_size2=11;
    public JPanel pnl;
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
    int tree_ctgr_h = 20;//ﾂﾘｰｶﾃｺﾞﾘ表示高さ
    JTextField txt_ttl;
    int ttl_h = 48;
    int ttl_f_size = 16;
    public DefaultTreeModel dtm_work;
    public DefaultMutableTreeNode t_nd_work_root;
    public DefaultMutableTreeNode t_nd_ds_init;
    public DefaultMutableTreeNode t_nd_ds_act;
    public DefaultMutableTreeNode t_nd_log_srch;
    public DefaultMutableTreeNode t_nd_log_anly;
    public DefaultMutableTreeNode t_nd_schd;
    public JTree tree_work;
    JScrollPane tree_s_pn_work;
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
     * These window and schedule references start as null, so every use must allow for null.
     */
    public BeeDlSrchInit b_ds_init = null;
    public WinSrch w_srch = null;
    public WinLogSrch w_logs = null;
    public WinLogAnls w_anls = null;
    public BeeSchd b_schd = null;
    int sch_f_size = 16;
    int sch_box_max = 16;
    Vector opt_lst;
    JComboBox opt_box;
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
    DlgRep dlg_rep = null;
    static WinSrvr srv;
    public String w_ls_sz_type = "all";
    public int w_ls_sz_no = 30;
    public int w_al_ttl_type = 0;
    /**
     * HTML line break used as the split text.
     */
    public String w_al_ttl_split = "<BR>";
    public BeeMnLogf mn_logf;
    /**
     * Hashtable is synchronized and rejects null keys and values.
     */
    Hashtable tc_hash = new Hashtable();
}
