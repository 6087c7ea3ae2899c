/*
 * Builds the editor panel for one named setting of the options window and moves that setting
 * between its ini file and Swing controls. The panel holds a name field, four tab pages of
 * controls and a save row, all placed by hand at absolute coordinates. The constructor creates
 * every control, attaches tooltips from a table and registers listeners. MakeWin must run once the
 * panel has a sized parent, because every SetPos* method works from the size it records. LoadOpt
 * fills the controls from option/<name>.ini through the shared Assist object asst, and SaveOpt
 * reads them back through asst and writes the file. Checkbox listeners keep the "all", domain and
 * directory boxes of each target row consistent.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import alroza.tool.Assist;

public class WinOptIndv{

/**
 * Shared by LoadOpt and SaveOpt; each of them calls InitIni on it before it reads or sets any key.
 */
public Assist asst = new Assist();
/**
 * Holds the confirmation dialog that SaveOpt creates at its end; each save replaces it.
 */
DlgCmn dlg;

/**
 * Name of the setting last passed to LoadOpt, empty until then. SaveOpt compares it with the name
 * field to detect a rename and to choose the old file to delete.
 */
public String old_opt_name = "";

/**
 * Supplies the path separator, start directories, icons, the file helper c_file and the start
 * command used below. SaveOpt returns at once when it is null, while the other methods dereference
 * it directly.
 */
public Bee bee = null;
/**
 * Parent window: it owns the file choosers and dialogs through GetThis, shows error dialogs, and
 * has its tree refreshed after a save.
 */
public WinOpt win_opt = null;
/**
 * Root panel with a null layout, so every child appears only where a SetPos* method puts it. It
 * must already have a parent when MakeWin runs.
 */
public JPanel pnl;

/**
 * Outer margin in pixels, used at the left, top and right of rows.
 */
static int c_rng_space = 8;
/**
 * Horizontal gap between neighbouring controls in a row; the checkbox placement below depends on
 * it being 4.
 */
static int c_h_space = 4;
/**
 * Vertical gap between rows of controls.
 */
static int c_v_space = 8;
/**
 * Height of every standard row control; row y positions are built from multiples of it plus the
 * gaps.
 */
static int c_v_size = 25;
/**
 * Point size of the Dialog font set on every control.
 */
static int c_f_size = 14;
int c_f_size2 = 11;

/**
 * Extra vertical room around separator lines; half of it lies between a row and the separator
 * below it.
 */
static int c_v_space2 = 14;
/**
 * Width allowance for the tab pane's own borders, 8*2+4 = 20 pixels, subtracted whenever a control
 * on a tab page stretches to the right edge.
 */
static int tab_space = c_rng_space*2+4;

/**
 * Panel size captured by MakeWin and read by every SetPos* method. Being static, it holds the size
 * from whichever instance ran MakeWin last.
 */
public static int frm_w = 0;
public static int frm_h = 0;

/**
 * Holds the four null-layout pages base_pn, net_pn, extr_pn and guide_pn, in that tab order.
 */
JTabbedPane tab_pn;
JPanel base_pn;
JPanel net_pn;
JPanel extr_pn;
JPanel guide_pn;

JLabel lbl_opt_name;
public JTextField txt_opt_name;

JLabel lbl_depth_max;
public JTextField txt_depth_max;
JLabel lbl_hit_max;
public JTextField txt_hit_max;
JLabel lbl_page_max;
public JTextField txt_page_max;
JLabel lbl_thrd_max;
public JTextField txt_thrd_max;
JSeparator sep_base = new JSeparator();

JLabel tgt_lbl;
/**
 * Target row: "all", domain outside and inside, directory outside and inside. ChngRangeData keeps
 * these five boxes consistent.
 */
public JCheckBox tgt_cb_all;
JLabel tgt_lbl_dmin;
public JCheckBox tgt_cb_dm_out;
public JCheckBox tgt_cb_dm_in;
JLabel tgt_lbl_dir;
public JCheckBox tgt_cb_dr_out;
public JCheckBox tgt_cb_dr_in;

JLabel crs_tgt_lbl;
/**
 * Same layout and rules as the target row, saved under the CrsTarget section and reconciled by
 * ChngCrsRangeData.
 */
public JCheckBox crs_tgt_cb_all;
JLabel crs_tgt_lbl_dmin;
public JCheckBox crs_tgt_cb_dm_out;
public JCheckBox crs_tgt_cb_dm_in;
JLabel crs_tgt_lbl_dir;
public JCheckBox crs_tgt_cb_dr_out;
public JCheckBox crs_tgt_cb_dr_in;

JLabel flt_lbl;
/**
 * Makes the three filter radios mutually exclusive, so one filter type is in force at a time.
 */
ButtonGroup flt_bg;
public JRadioButton flt_r_all;
public JRadioButton flt_r_in;
public JRadioButton flt_r_out;
/**
 * Comma-separated extension list used by the include and exclude radios.
 */
public JTextField flt_txt;
public JCheckBox flt_cb_start;

JLabel lbl_tout_con;
public JTextField txt_tout_con;
JLabel lbl_tout_con2;
JLabel lbl_tout_get;
public JTextField txt_tout_get;
JLabel lbl_tout_get2;
JLabel lbl_re_time;
public JTextField txt_re_time;
JLabel lbl_re_time2;
JSeparator sep_tout = new JSeparator();

JLabel lbl_proxy;
JLabel lbl_prx_adrs;
public JTextField txt_prx_adrs;
JLabel lbl_prx_port;
public JTextField txt_prx_port;
JLabel lbl_usr_agnt;
public JTextField txt_usr_agnt;
JSeparator sep_proxy = new JSeparator();

JLabel lbl_tout_all;
public JTextField txt_tout_all;
JLabel lbl_tout_all2;

public JCheckBox cb_frcd_link;
public JCheckBox cb_st_fl_pre_search;
public JCheckBox cb_st_fl_pre_get_url;
public JCheckBox cb_stop_get_url;
public JCheckBox cb_rest_sharp;
public JCheckBox cb_local_link;
public JCheckBox cb_foot_tag;
public JTextField txt_foot_tag;
JLabel lbl_avoid_dl;
public JTextField txt_avoid_dl;
public JButton btn_avoid_dl;
JLabel lbl_ovwrt_dl;
public JTextField txt_ovwrt_dl;
public JButton btn_ovwrt_dl;
JLabel lbl_ovwrt_type;
/**
 * Its selected index, 0 to 2, is saved as overwrite_type.
 */
public JComboBox cmb_ovwrt_type;
/**
 * The position of each entry is the number stored as overwrite_type, so reordering the entries
 * changes the meaning of saved files.
 */
String[] str_ovwrt_type = {"上書きなし"
	,"最終更新日時が違っているならリロード"
	,"最終更新日時が不明なサーバーはﾌｧｲﾙｻｲｽﾞを比較"
};

public JCheckBox cb_ovwrt_lcl_load;

JLabel lbl_guide_pic;
/**
 * After a picture is chosen, the button's text holds the picture path; the placeholder label means
 * no picture.
 */
JButton btn_guide_pic;

JLabel lbl_guide_run_type;
public JComboBox cmb_guide_run_type;
/**
 * The index, 0 or 1, is stored as guide_run_type.
 */
String[] str_guide_run_type = {"DL", "検索"};

JSeparator sep_guide_base = new JSeparator();

public JCheckBox cb_guide_get_pic;
JLabel lbl_guide_get_pic_fltr;
public JTextField txt_guide_get_pic_fltr;
JLabel lbl_guide_get_pic_size;
public JTextField txt_guide_get_pic_size;
JLabel lbl_guide_get_pic_size2;

JSeparator sep_guide_get_pic = new JSeparator();

public JCheckBox cb_guide_srch_e;
public JComboBox cmb_guide_srch_e_type;
/**
 * The index of the chosen entry, 0 to 2, is stored as guide_srch_engine_type.
 */
String[] str_guide_srch_e = {"Googleの結果を検索"
	, "検索エンジン・リスト"
	, "Googleイメージを検索"
};

/**
 * When checked, a rename in SaveOpt keeps the old file instead of deleting it.
 */
public JCheckBox cb_copy;
JButton btn_save;

/**
 * Tooltip text keyed by the name of the field it belongs to; InitToolTip fills it and SetToolTip
 * reads it. It is a raw Hashtable, so values are cast to String when read.
 */
Hashtable tc_hash = new Hashtable();

//*****************************************************************************
// 概　要：ツールチップの初期化
// 引　数：
// 戻り値：なし
// 備　考：
//*****************************************************************************
public void InitToolTip(){
	// Each key must match the string passed to SetToolTip for its control; a control whose key is
	// missing just gets no tooltip.
	tc_hash.put("txt_opt_name"
		,"設定名を入力します。");
	tc_hash.put("txt_depth_max"
		,"何階層先のリンクまで検索するかを指定します。");
	tc_hash.put("txt_hit_max"
		,"何件のページが適合するまで検索するかを指定します。");
	tc_hash.put("txt_page_max"
		,"何件のファイルまでDLするかを指定します。");
	tc_hash.put("txt_thrd_max"
		,"何本のスレッドを利用してファイルをDLするかを指定します。");
	
	tc_hash.put("tgt_cb_all"
		,"「基準URL」に対して、全てのファイルをDL対象とします。");
	tc_hash.put("tgt_cb_dm_out"
		,"「基準URL」に対して、ドメイン外のファイルをDL対象とします。");
	tc_hash.put("tgt_cb_dm_in"
		,"「基準URL」に対して、ドメイン内のファイルをDL対象とします。");
	tc_hash.put("tgt_cb_dr_out"
		,"「基準URL」に対して、ディレクトリ外のファイルをDL対象とします。");
	tc_hash.put("tgt_cb_dr_in"
		,"「基準URL」に対して、ディレクトリ内のファイルをDL対象とします。");
	
	tc_hash.put("crs_tgt_cb_all"
		,"DL時の参照元URLに対して、全てのファイルをDL対象とします。");
	tc_hash.put("crs_tgt_cb_dm_out"
		,"DL時の参照元URLに対して、ドメイン外のファイルをDL対象とします。");
	tc_hash.put("crs_tgt_cb_dm_in"
		,"DL時の参照元URLに対して、ドメイン内のファイルをDL対象とします。");
	tc_hash.put("crs_tgt_cb_dr_out"
		,"DL時の参照元URLに対して、ディレクトリ外のファイルをDL対象とします。");
	tc_hash.put("crs_tgt_cb_dr_in"
		,"DL時の参照元URLに対して、ディレクトリ内のファイルをDL対象とします。");
	
	tc_hash.put("flt_r_all"
		,"全てのファイルをDL対象とします。");
	tc_hash.put("flt_r_in"
		,"指定の拡張子のファイルをDL対象とします。");
	tc_hash.put("flt_r_out"
		,"指定の拡張子以外のファイルをDL対象とします。");
	// Text wrapped in HTML and BODY tags is rendered as HTML by Swing, so BR splits the tooltip
	// over several lines.
	tc_hash.put("flt_txt"
		,"<HTML><BODY>フィルタリングする拡張子を「,（カンマ）」区切りで指定します。<BR>拡張子がないファイルは、「-（ハイフン）」で指定します。</BODY></HTML>");
	tc_hash.put("flt_cb_start"
		,"<HTML><BODY>「DL＆検索 初期化」のリストに表示されているファイルにも、<BR>拡張子のフィルタを適用するかどうかを選択します。<BR>（通常は「DL＆検索 初期化」のリストには適用されません）</BODY></HTML>");
	
	tc_hash.put("txt_tout_con"
		,"接続タイム・アウトまでの秒数を指定します。");
	tc_hash.put("txt_tout_get"
		,"取得タイム・アウトまでの秒数を指定します。");
	tc_hash.put("txt_re_time"
		,"サーバーとの交信失敗時に、再接続するまでの待機秒数を指定します。");
	
	tc_hash.put("txt_prx_adrs"
		,"プロクシのアドレスを指定します。");
	tc_hash.put("txt_prx_port"
		,"<HTML><BODY>ポートを指定します。<BR>「-1」の場合はデフォルト値を利用します。</BODY></HTML>");
	tc_hash.put("txt_usr_agnt"
		,"ユーザー・エージェントを指定します。");
	
	tc_hash.put("txt_tout_all"
		,"全体のダウンロードの終了期限までの分数を指定します。");
	
	tc_hash.put("cb_frcd_link"
		,"強制リンクを行うか否かを指定します。");
	tc_hash.put("cb_st_fl_pre_search"
		,"検索前に文字列に加工を行うか指定します。");
	tc_hash.put("cb_st_fl_pre_get_url"
		,"URL抽出前に文字列に加工を行うか指定します。");
	tc_hash.put("cb_stop_get_url"
		,"URL抽出を停止して高速化。ただしリンクは辿れません。");
	tc_hash.put("cb_rest_sharp"
		,"<HTML><BODY>lst.iniファイルを保存する際に、#以降を同一リンク<BR>として認識せずに、そのまま保存します。</BODY></HTML>");
	tc_hash.put("cb_local_link"
		,"DL後の、ローカル向けリンクを追加するかどうかの設定です。");
	tc_hash.put("cb_foot_tag"
		,"DL時に、ファイル末尾にDL元等のデータを付加します。");
	tc_hash.put("txt_foot_tag"
		,"どのファイルの末尾にDL元等のデータを付加するか、拡張子を指定します。");
	tc_hash.put("txt_avoid_dl"
		,"<HTML><BODY>DL時には、特定の文字列を含むURLを除外することが可能です。<BR>ここで設定したファイルに記述されている文字列を含むURLは無視されます。<BR>ShiftやCtrlキーを押しながら選択することで、複数のファイルを指定可能です。</BODY></HTML>");
	// The browse button repeats the text field's tooltip, so both show the same help.
	tc_hash.put("btn_avoid_dl"
		,"<HTML><BODY>DL時には、特定の文字列を含むURLを除外することが可能です。<BR>ここで設定したファイルに記述されている文字列を含むURLは無視されます。<BR>ShiftやCtrlキーを押しながら選択することで、複数のファイルを指定可能です。</BODY></HTML>");
	tc_hash.put("txt_ovwrt_dl"
		,"<HTML><BODY>DL時には、特定の文字列を含むURLを強制的に上書きすることが可能です。<BR>ここで設定したファイルに記述されている文字列を含むURLが、<BR>今回のDL時以前にDLされている場合、強制的に上書きされます。<BR>ShiftやCtrlキーを押しながら選択することで、複数のファイルを指定可能です。</BODY></HTML>");
	tc_hash.put("btn_ovwrt_dl"
		,"<HTML><BODY>DL時には、特定の文字列を含むURLを強制的に上書きすることが可能です。<BR>ここで設定したファイルに記述されている文字列を含むURLが、<BR>今回のDL時以前にDLされている場合、強制的に上書きされます。<BR>ShiftやCtrlキーを押しながら選択することで、複数のファイルを指定可能です。</BODY></HTML>");
	tc_hash.put("cmb_ovwrt_type"
		,"<HTML><BODY>DL時に、更新されたファイルのみを<BR>取得したい場合に利用します。</BODY></HTML>");
	tc_hash.put("cb_ovwrt_lcl_load"
		,"<HTML><BODY>「DL上書き種類」を設定した時に、<BR>リンクをたどるために、ローカルのファイルを<BR>代わりに読み込むようにするための設定です。</BODY></HTML>");
	
	tc_hash.put("btn_guide_pic"
		,"ボタンに表示される画像を選択します。");
	tc_hash.put("cmb_guide_run_type"
		,"ガイドの後に実行する動作を選択します。");
	
	tc_hash.put("cb_guide_get_pic"
		,"<HTML><BODY>DLもしくは検索終了後に、画像の抽出を<BR>行なうかを設定します。</BODY></HTML>");
	tc_hash.put("txt_guide_get_pic_fltr"
		,"<HTML><BODY>画像の抽出時に、カンマ区切りで指定した<BR>拡張子の画像を抽出します。</BODY></HTML>");
	tc_hash.put("txt_guide_get_pic_size"
		,"<HTML><BODY>画像の抽出時に、入力した数字以上の<BR>ファイルのみを抽出します。</BODY></HTML>");
	
	tc_hash.put("cb_guide_srch_e"
		,"<HTML><BODY>検索エンジンを基点にしてデータの収集を<BR>行なうかを設定します。</BODY></HTML>");
	tc_hash.put("cmb_guide_srch_e_type"
		,"利用する検索エンジンの種類を設定します。");
	
	tc_hash.put("cb_copy"
		,"設定名変更時に、新しいファイルを作成して保存します。");
	tc_hash.put("btn_save"
		,"「DL＆検索 設定」を保存します。");
}

//*****************************************************************************
// 概　要：ツールチップをセットする
// 引　数：component ツールチップセット対象のコンポーネント
//       　key ツールチップを取り出すキー
// 戻り値：なし
// 備　考：
//*****************************************************************************
public void SetToolTip(JComponent component, String key){
	// A missing key returns without touching the component, so any tooltip it already has stays.
	if(tc_hash.get(key) == null)
		return;
	final String tip = (String)tc_hash.get(key);
	// Empty text is ignored as well, rather than clearing the tooltip.
	if(tip.length() <= 0)
		return;
	component.setToolTipText(tip);
}

//*****************************************************************************
// 概　要：コンストラクタ
// 引　数：bee_ Beeクラスへの参照（Beeクラスのメソッドを利用する）
//       　win_opt_ 親の設定ウィンドウ
// 戻り値：なし
// 備　考：
//*****************************************************************************
public WinOptIndv(Bee bee_, WinOpt win_opt_){
	bee = bee_;
	win_opt = win_opt_;
	// With a null layout, nothing is usefully placed until MakeWin runs.
	pnl = new JPanel(null);
	
	// Must run first, because each Init* method below calls SetToolTip, which reads tc_hash.
	InitToolTip();
	InitOptName();
	// Creates the four tab pages. The Init* calls after it add controls to those pages and would
	// hit null panels if this ran later.
	InitTabPane();
	InitBaseOpt();
	InitTimeOut();
	InitSrchRange();
	InitCrsSrchRange();
	InitExtnxnFltr();
	InitProxy();
	InitTimeOutAll();
	InitExpOpt();
	InitGuideOpt();
	InitButton();
	// Runs last because it attaches listeners to the controls created above. The listener fields
	// are instance initialisers, so they already exist before this constructor body starts.
	SetEvent();
}

/**
 * The name label and field go straight onto pnl, above the tab pane, not onto a tab page.
 */
public void InitOptName(){
	lbl_opt_name = new JLabel("設定名");
	lbl_opt_name.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(lbl_opt_name);
	txt_opt_name = new JTextField();
	txt_opt_name.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(txt_opt_name);
	SetToolTip(txt_opt_name, "txt_opt_name");
}

/**
 * Adds four empty null-layout pages and selects the first.
 */
public void InitTabPane(){
	tab_pn = new JTabbedPane();
	tab_pn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(tab_pn);
	base_pn = new JPanel(null);
	net_pn = new JPanel(null);
	extr_pn = new JPanel(null);
	guide_pn = new JPanel(null);
	tab_pn.addTab("基本設定", base_pn);
	tab_pn.addTab("通信設定", net_pn);
	tab_pn.addTab("拡張設定", extr_pn);
	tab_pn.addTab("ガイド設定", guide_pn);
	tab_pn.setSelectedIndex(0);
}

/**
 * Four limit fields on the base page. They accept any text, and SaveOpt writes them exactly as
 * typed.
 */
public void InitBaseOpt(){
	lbl_depth_max = new JLabel("リンク深度");
	lbl_depth_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(lbl_depth_max);
	txt_depth_max = new JTextField();
	txt_depth_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(txt_depth_max);
	SetToolTip(txt_depth_max, "txt_depth_max");
	
	lbl_hit_max = new JLabel("適合数");
	lbl_hit_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(lbl_hit_max);
	txt_hit_max = new JTextField();
	txt_hit_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(txt_hit_max);
	SetToolTip(txt_hit_max, "txt_hit_max");
	
	lbl_page_max = new JLabel("ファイル数");
	lbl_page_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(lbl_page_max);
	txt_page_max = new JTextField();
	txt_page_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(txt_page_max);
	SetToolTip(txt_page_max, "txt_page_max");
	
	lbl_thrd_max = new JLabel("スレッド数");
	lbl_thrd_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(lbl_thrd_max);
	txt_thrd_max = new JTextField();
	txt_thrd_max.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(txt_thrd_max);
	SetToolTip(txt_thrd_max, "txt_thrd_max");
	
	// The separator is added here and only sized in SetPosBaseOpt.
	base_pn.add(sep_base);
}

/**
 * All five target boxes start checked, which is the state ChngRangeData treats as "all".
 */
public void InitSrchRange(){
	tgt_lbl = new JLabel("検索対象");
	tgt_lbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_lbl);
	tgt_cb_all = new JCheckBox("全て");
	tgt_cb_all.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_cb_all);
	tgt_cb_all.setSelected(true);
	SetToolTip(tgt_cb_all, "tgt_cb_all");
	
	tgt_lbl_dmin = new JLabel("／ ドメイン");
	tgt_lbl_dmin.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_lbl_dmin);
	tgt_cb_dm_out = new JCheckBox("外");
	tgt_cb_dm_out.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_cb_dm_out);
	tgt_cb_dm_out.setSelected(true);
	SetToolTip(tgt_cb_dm_out, "tgt_cb_dm_out");
	tgt_cb_dm_in = new JCheckBox("内");
	tgt_cb_dm_in.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_cb_dm_in);
	tgt_cb_dm_in.setSelected(true);
	SetToolTip(tgt_cb_dm_in, "tgt_cb_dm_in");
	
	tgt_lbl_dir = new JLabel("／ ディレクトリ");
	tgt_lbl_dir.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_lbl_dir);
	tgt_cb_dr_out = new JCheckBox("外");
	tgt_cb_dr_out.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_cb_dr_out);
	tgt_cb_dr_out.setSelected(true);
	SetToolTip(tgt_cb_dr_out, "tgt_cb_dr_out");
	tgt_cb_dr_in = new JCheckBox("内");
	tgt_cb_dr_in.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(tgt_cb_dr_in);
	tgt_cb_dr_in.setSelected(true);
	SetToolTip(tgt_cb_dr_in, "tgt_cb_dr_in");
}

/**
 * Mirrors InitSrchRange for the second target row, which its tooltips describe as measured against
 * the referring URL during download.
 */
public void InitCrsSrchRange(){
	crs_tgt_lbl = new JLabel("経路対象");
	crs_tgt_lbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_lbl);
	crs_tgt_cb_all = new JCheckBox("全て");
	crs_tgt_cb_all.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_cb_all);
	crs_tgt_cb_all.setSelected(true);
	SetToolTip(crs_tgt_cb_all, "crs_tgt_cb_all");
	
	crs_tgt_lbl_dmin = new JLabel("／ ドメイン");
	crs_tgt_lbl_dmin.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_lbl_dmin);
	crs_tgt_cb_dm_out = new JCheckBox("外");
	crs_tgt_cb_dm_out.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_cb_dm_out);
	crs_tgt_cb_dm_out.setSelected(true);
	SetToolTip(crs_tgt_cb_dm_out, "crs_tgt_cb_dm_out");
	crs_tgt_cb_dm_in = new JCheckBox("内");
	crs_tgt_cb_dm_in.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_cb_dm_in);
	crs_tgt_cb_dm_in.setSelected(true);
	SetToolTip(crs_tgt_cb_dm_in, "crs_tgt_cb_dm_in");
	
	crs_tgt_lbl_dir = new JLabel("／ ディレクトリ");
	crs_tgt_lbl_dir.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_lbl_dir);
	crs_tgt_cb_dr_out = new JCheckBox("外");
	crs_tgt_cb_dr_out.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_cb_dr_out);
	crs_tgt_cb_dr_out.setSelected(true);
	SetToolTip(crs_tgt_cb_dr_out, "crs_tgt_cb_dr_out");
	crs_tgt_cb_dr_in = new JCheckBox("内");
	crs_tgt_cb_dr_in.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(crs_tgt_cb_dr_in);
	crs_tgt_cb_dr_in.setSelected(true);
	SetToolTip(crs_tgt_cb_dr_in, "crs_tgt_cb_dr_in");
}

public void InitExtnxnFltr(){
	flt_lbl = new JLabel("フィルタ");
	flt_lbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(flt_lbl);
	// Adding each radio to flt_bg makes selecting one clear the others.
	flt_bg = new ButtonGroup();
	flt_r_all = new JRadioButton("全て");
	flt_r_all.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	flt_r_all.setSelected(true);
	base_pn.add(flt_r_all);
	flt_bg.add(flt_r_all);
	SetToolTip(flt_r_all, "flt_r_all");
	
	flt_r_in = new JRadioButton("含む");
	flt_r_in.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(flt_r_in);
	flt_bg.add(flt_r_in);
	SetToolTip(flt_r_in, "flt_r_in");
	
	flt_r_out = new JRadioButton("除外");
	flt_r_out.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(flt_r_out);
	flt_bg.add(flt_r_out);
	SetToolTip(flt_r_out, "flt_r_out");
	
	// Per its tooltip, the leading "-" stands for files with no extension.
	flt_txt = new JTextField("-,html,htm,shtml,txt,cgi,php,asp");
	flt_txt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(flt_txt);
	SetToolTip(flt_txt, "flt_txt");
	
	// Unchecked by default; when checked, the extension filter also applies to the initial list.
	flt_cb_start = new JCheckBox("初回");
	flt_cb_start.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	base_pn.add(flt_cb_start);
	flt_cb_start.setSelected(false);
	SetToolTip(flt_cb_start, "flt_cb_start");
}

/**
 * Three timeout fields on the network page, each followed by a unit label that gives 0 its special
 * meaning.
 */
public void InitTimeOut(){
	lbl_tout_con = new JLabel("接続ﾀｲﾑ･ｱｳﾄ");
	lbl_tout_con.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_con);
	txt_tout_con = new JTextField();
	txt_tout_con.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_tout_con);
	SetToolTip(txt_tout_con, "txt_tout_con");
	
	lbl_tout_con2 = new JLabel("秒(0=無限)");
	lbl_tout_con2.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_con2);
	
	lbl_tout_get = new JLabel("取得ﾀｲﾑ･ｱｳﾄ");
	lbl_tout_get.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_get);
	txt_tout_get = new JTextField();
	txt_tout_get.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_tout_get);
	SetToolTip(txt_tout_get, "txt_tout_get");
	
	lbl_tout_get2 = new JLabel("秒(0=無限)");
	lbl_tout_get2.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_get2);
	
	lbl_re_time = new JLabel("再接続待機");
	lbl_re_time.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_re_time);
	txt_re_time = new JTextField();
	txt_re_time.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_re_time);
	SetToolTip(txt_re_time, "txt_re_time");
	
	lbl_re_time2 = new JLabel("秒(0=切断)");
	lbl_re_time2.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_re_time2);
	
	net_pn.add(sep_tout);
}

/**
 * Proxy address, port and user agent. The port also accepts -1, which both LoadOpt and SaveOpt let
 * through while dropping other negatives.
 */
public void InitProxy(){
	lbl_proxy = new JLabel("プロクシ");
	lbl_proxy.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_proxy);
	
	lbl_prx_adrs = new JLabel("アドレス");
	lbl_prx_adrs.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_prx_adrs);
	txt_prx_adrs = new JTextField();
	txt_prx_adrs.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_prx_adrs);
	SetToolTip(txt_prx_adrs, "txt_prx_adrs");
	
	lbl_prx_port = new JLabel("ポート");
	lbl_prx_port.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_prx_port);
	txt_prx_port = new JTextField();
	txt_prx_port.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_prx_port);
	SetToolTip(txt_prx_port, "txt_prx_port");
	
	lbl_usr_agnt = new JLabel("ユーザー・エージェント");
	lbl_usr_agnt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_usr_agnt);
	txt_usr_agnt = new JTextField();
	txt_usr_agnt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_usr_agnt);
	SetToolTip(txt_usr_agnt, "txt_usr_agnt");
	
	net_pn.add(sep_proxy);
}

/**
 * Overall deadline in minutes; its unit label gives 0 as unlimited.
 */
public void InitTimeOutAll(){
	lbl_tout_all = new JLabel("全体ﾀｲﾑ･ｱｳﾄ");
	lbl_tout_all.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_all);
	txt_tout_all = new JTextField();
	txt_tout_all.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(txt_tout_all);
	SetToolTip(txt_tout_all, "txt_tout_all");
	
	lbl_tout_all2 = new JLabel("分(0=無限)");
	lbl_tout_all2.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	net_pn.add(lbl_tout_all2);
}

/**
 * Options on the extra page. Most start unchecked, but local links and footer tags start checked.
 */
public void InitExpOpt(){
	cb_frcd_link = new JCheckBox("強制リンク");
	cb_frcd_link.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_frcd_link);
	cb_frcd_link.setSelected(false);
	SetToolTip(cb_frcd_link, "cb_frcd_link");
	cb_st_fl_pre_search = new JCheckBox("検索前フィルタ");
	cb_st_fl_pre_search.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_st_fl_pre_search);
	cb_st_fl_pre_search.setSelected(false);
	SetToolTip(cb_st_fl_pre_search, "cb_st_fl_pre_search");
	cb_st_fl_pre_get_url = new JCheckBox("URL抽出前フィルタ");
	cb_st_fl_pre_get_url.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_st_fl_pre_get_url);
	cb_st_fl_pre_get_url.setSelected(false);
	SetToolTip(cb_st_fl_pre_get_url, "cb_st_fl_pre_get_url");
	cb_stop_get_url = new JCheckBox("URL抽出停止");
	cb_stop_get_url.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_stop_get_url);
	cb_stop_get_url.setSelected(false);
	SetToolTip(cb_stop_get_url, "cb_stop_get_url");
	cb_rest_sharp = new JCheckBox("#以降をlst.iniに残す");
	cb_rest_sharp.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_rest_sharp);
	cb_rest_sharp.setSelected(false);
	SetToolTip(cb_rest_sharp, "cb_rest_sharp");
	cb_local_link = new JCheckBox("ローカル向けリンクの作成");
	cb_local_link.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_local_link);
	// local_link and foot_tag are stored inverted, with 0 meaning checked, in both LoadOpt and
	// SaveOpt.
	cb_local_link.setSelected(true);
	SetToolTip(cb_local_link, "cb_local_link");
	
	cb_foot_tag = new JCheckBox("ファイル末尾タグ付加");
	cb_foot_tag.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_foot_tag);
	cb_foot_tag.setSelected(true);
	SetToolTip(cb_foot_tag, "cb_foot_tag");
	txt_foot_tag = new JTextField("-,html,htm,shtml,txt,cgi,php,asp,jpg,gif,png,swf");
	txt_foot_tag.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(txt_foot_tag);
	SetToolTip(txt_foot_tag, "txt_foot_tag");
	
	lbl_avoid_dl = new JLabel("DL対象外URL文字列リスト");
	lbl_avoid_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(lbl_avoid_dl);
	txt_avoid_dl = new JTextField("");
	txt_avoid_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(txt_avoid_dl);
	SetToolTip(txt_avoid_dl, "txt_avoid_dl");
	// Opens a multi-select chooser through btn_avoid_dl_al; the chosen file names replace the
	// field's text.
	btn_avoid_dl = new JButton("参照");
	btn_avoid_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(btn_avoid_dl);
	SetToolTip(btn_avoid_dl, "btn_avoid_dl");
	
	lbl_ovwrt_dl = new JLabel("DL上書きURL文字列リスト");
	lbl_ovwrt_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(lbl_ovwrt_dl);
	txt_ovwrt_dl = new JTextField("");
	txt_ovwrt_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(txt_ovwrt_dl);
	SetToolTip(txt_ovwrt_dl, "txt_ovwrt_dl");
	btn_ovwrt_dl = new JButton("参照");
	btn_ovwrt_dl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(btn_ovwrt_dl);
	SetToolTip(btn_ovwrt_dl, "btn_ovwrt_dl");
	lbl_ovwrt_type = new JLabel("DL上書き種類");
	lbl_ovwrt_type.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(lbl_ovwrt_type);
	cmb_ovwrt_type = new JComboBox(str_ovwrt_type);
	cmb_ovwrt_type.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cmb_ovwrt_type);
	SetToolTip(cmb_ovwrt_type, "cmb_ovwrt_type");
	
	// Its tooltip ties it to the overwrite type set just above.
	cb_ovwrt_lcl_load = new JCheckBox("ローカル存在時のローカル代替読み込み");
	cb_ovwrt_lcl_load.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	extr_pn.add(cb_ovwrt_lcl_load);
	cb_ovwrt_lcl_load.setSelected(false);
	SetToolTip(cb_ovwrt_lcl_load, "cb_ovwrt_lcl_load");
}

public void InitGuideOpt(){
	lbl_guide_pic = new JLabel("ボタン画像");
	lbl_guide_pic.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(lbl_guide_pic);
	// This placeholder text is what SaveOpt compares against to tell that no picture has been
	// chosen.
	btn_guide_pic = new JButton("参照");
	btn_guide_pic.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	// Leading alignment shows the text from its start next to any icon.
	btn_guide_pic.setHorizontalAlignment(SwingConstants.LEADING);
	guide_pn.add(btn_guide_pic);
	SetToolTip(btn_guide_pic, "btn_guide_pic");
	
	lbl_guide_run_type = new JLabel("実行種類");
	lbl_guide_run_type.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(lbl_guide_run_type);
	cmb_guide_run_type = new JComboBox(str_guide_run_type);
	cmb_guide_run_type.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(cmb_guide_run_type);
	SetToolTip(cmb_guide_run_type, "cmb_guide_run_type");
	
	// Both guide separators are added here and sized only in SetPosGuideOpt.
	guide_pn.add(sep_guide_base);
	
	cb_guide_get_pic = new JCheckBox("画像抽出");
	cb_guide_get_pic.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(cb_guide_get_pic);
	cb_guide_get_pic.setSelected(false);
	SetToolTip(cb_guide_get_pic, "cb_guide_get_pic");
	
	lbl_guide_get_pic_fltr = new JLabel("フィルタ");
	lbl_guide_get_pic_fltr.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(lbl_guide_get_pic_fltr);
	txt_guide_get_pic_fltr = new JTextField("");
	txt_guide_get_pic_fltr.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(txt_guide_get_pic_fltr);
	SetToolTip(txt_guide_get_pic_fltr, "txt_guide_get_pic_fltr");
	
	lbl_guide_get_pic_size = new JLabel("サイズ");
	lbl_guide_get_pic_size.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(lbl_guide_get_pic_size);
	txt_guide_get_pic_size = new JTextField("");
	txt_guide_get_pic_size.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(txt_guide_get_pic_size);
	SetToolTip(txt_guide_get_pic_size, "txt_guide_get_pic_size");
	lbl_guide_get_pic_size2 = new JLabel("KB");
	lbl_guide_get_pic_size2.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(lbl_guide_get_pic_size2);
	
	guide_pn.add(sep_guide_get_pic);
	
	cb_guide_srch_e = new JCheckBox("検索エンジン");
	cb_guide_srch_e.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(cb_guide_srch_e);
	cb_guide_srch_e.setSelected(false);
	SetToolTip(cb_guide_srch_e, "cb_guide_srch_e");
	cmb_guide_srch_e_type = new JComboBox(str_guide_srch_e);
	cmb_guide_srch_e_type.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	guide_pn.add(cmb_guide_srch_e_type);
	SetToolTip(cmb_guide_srch_e_type, "cmb_guide_srch_e_type");
	
}

/**
 * The save row sits on pnl below the tab pane, so it is visible on every tab.
 */
public void InitButton(){
	cb_copy = new JCheckBox("設定名変更時は複製を作成");
	cb_copy.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(cb_copy);
	cb_copy.setSelected(false);
	SetToolTip(cb_copy, "cb_copy");
	
	// The icon is obtained through bee by file name.
	btn_save = new JButton("保存"
		,bee.GetIcon("ic_save01.gif"));
	btn_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(btn_save);
	SetToolTip(btn_save, "btn_save");
}

/**
 * Sizes pnl to fill its parent and lays out every control from that size. pnl must already have a
 * parent, or getParent returns null and this throws. Nothing here reacts to later size changes, so
 * this must be called again after a resize.
 */
public void MakeWin(){
	// reshape is the older name for setBounds; the size set here is what frm_w and frm_h capture
	// below.
	pnl.reshape(0, 0, pnl.getParent().getWidth(), pnl.getParent().getHeight());
	pnl.validate();
	
	// Stored before the SetPos* calls, which all read these statics.
	frm_w = pnl.getWidth();
	frm_h = pnl.getHeight();
	SetPosOptName();
	SetPosTabPane();
	SetPosBaseOpt();
	SetPosTimeOut();
	SetPosSrchRange();
	SetPosCrsSrchRange();
	SetPosExtnsnFltr();
	SetPosProxy();
	SetPosTimeOutAll();
	SetPosExpOpt();
	SetPosGuideOpt();
	SetPosButton();
}

/**
 * The label is 50 wide at the margin, and the field fills the rest, ending c_rng_space from the
 * right edge. With frm_w 800 the field starts at 8+50+4 = 62 and is 800-70 = 730 wide, ending at
 * 792.
 */
public void SetPosOptName(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space; w = 50; h = c_v_size;
	lbl_opt_name.reshape(x, y, w, h);
	lbl_opt_name.validate();
	x += w+c_h_space; w = frm_w-(c_rng_space*2+c_h_space+w);
	txt_opt_name.reshape(x, y, w, h);
	txt_opt_name.validate();
	x += w+c_h_space;
	
}

/**
 * The tab pane starts one row below the name row: y = 8+25+4 = 37. Its height leaves room for the
 * name row and the save row, frm_h-(16+50+16), so a panel 600 high gives 518.
 */
public void SetPosTabPane(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space;
	y = c_rng_space+c_v_size+c_h_space;
	h = frm_h-(c_rng_space*2+c_v_size*2+c_v_space*2);
	w = frm_w-c_rng_space*2;
	tab_pn.reshape(x, y, w, h);
	tab_pn.validate();
	
}

/**
 * First base row: four label and field pairs. The fields share the width left after margins, the
 * tab allowance, seven gaps and labels of 70+45+70+70. For frm_w 800 that is
 * (800-(16+20+28+255))/4 = 481/4 = 120 each, with integer division dropping the remainder.
 */
public void SetPosBaseOpt(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*0+c_v_space*0+c_v_space2*0; h = c_v_size;
	w = 70;
	lbl_depth_max.reshape(x, y, w, h);
	lbl_depth_max.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*7+70+45+70+70))/4);
	txt_depth_max.reshape(x, y, w, h);
	txt_depth_max.validate();
	x += w+c_h_space; w = 45;
	lbl_hit_max.reshape(x, y, w, h);
	lbl_hit_max.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*7+70+45+70+70))/4);
	txt_hit_max.reshape(x, y, w, h);
	txt_hit_max.validate();
	x += w+c_h_space; w = 70;
	lbl_page_max.reshape(x, y, w, h);
	lbl_page_max.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*7+70+45+70+70))/4);
	txt_page_max.reshape(x, y, w, h);
	txt_page_max.validate();
	x += w+c_h_space;
	w = 70;
	lbl_thrd_max.reshape(x, y, w, h);
	lbl_thrd_max.validate();
	x += w+c_h_space;
	w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*7+70+45+70+70))/4);
	txt_thrd_max.reshape(x, y, w, h);
	txt_thrd_max.validate();
	x += w+c_h_space;
	w = frm_w-c_rng_space*2;
	// Separator between rows: y = 8+25+8+7 = 48, and it is drawn 5 pixels higher, at 43, with
	// height 4.
	y += h+c_v_space+c_v_space2/2;
	sep_base.reshape(c_rng_space, y-5, w, 4);
	sep_base.validate();
}

/**
 * Row y = 8+25+8+14 = 55, below the first row and its separator gap.
 */
public void SetPosSrchRange(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*1+c_v_space*1+c_v_space2*1; h = c_v_size; w = 60;
	tgt_lbl.reshape(x, y, w, h);
	tgt_lbl.validate();
	// Each checkbox is drawn 4 pixels left of the running x, and x then advances by w+c_h_space-4,
	// which equals w, so every box starts exactly where the previous one ends. Here x is 8+60+12 =
	// 80, so the "all" box is drawn at 76.
	x = c_rng_space+w+(c_h_space*3); w = 50+4;
	tgt_cb_all.reshape(x-4, y, w, h);
	tgt_cb_all.validate();
	x += w+c_h_space-4; w = 75;
	tgt_lbl_dmin.reshape(x, y, w, h);
	tgt_lbl_dmin.validate();
	x += w+c_h_space; w = 39;
	tgt_cb_dm_out.reshape(x-4, y, w, h);
	tgt_cb_dm_out.validate();
	x += w+c_h_space-4; w = 39;
	tgt_cb_dm_in.reshape(x-4, y, w, h);
	tgt_cb_dm_in.validate();
	x += w+c_h_space-4; w = 105;
	tgt_lbl_dir.reshape(x, y, w, h);
	tgt_lbl_dir.validate();
	x += w+c_h_space; w = 39;
	tgt_cb_dr_out.reshape(x-4, y, w, h);
	tgt_cb_dr_out.validate();
	x += w+c_h_space-4; w = 39;
	tgt_cb_dr_in.reshape(x-4, y, w, h);
	tgt_cb_dr_in.validate();
	x += w+c_h_space-4;
}

/**
 * One row below the target row, y = 8+50+16+14 = 88; the x sequence is the same as in
 * SetPosSrchRange.
 */
public void SetPosCrsSrchRange(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*2+c_v_space*2+c_v_space2*1; h = c_v_size; w = 60;
	crs_tgt_lbl.reshape(x, y, w, h);
	crs_tgt_lbl.validate();
	x = c_rng_space+w+(c_h_space*3); w = 50+4;
	crs_tgt_cb_all.reshape(x-4, y, w, h);
	crs_tgt_cb_all.validate();
	x += w+c_h_space-4; w = 75;
	crs_tgt_lbl_dmin.reshape(x, y, w, h);
	crs_tgt_lbl_dmin.validate();
	x += w+c_h_space; w = 39;
	crs_tgt_cb_dm_out.reshape(x-4, y, w, h);
	crs_tgt_cb_dm_out.validate();
	x += w+c_h_space-4; w = 39;
	crs_tgt_cb_dm_in.reshape(x-4, y, w, h);
	crs_tgt_cb_dm_in.validate();
	x += w+c_h_space-4; w = 105;
	crs_tgt_lbl_dir.reshape(x, y, w, h);
	crs_tgt_lbl_dir.validate();
	x += w+c_h_space; w = 39;
	crs_tgt_cb_dr_out.reshape(x-4, y, w, h);
	crs_tgt_cb_dr_out.validate();
	x += w+c_h_space-4; w = 39;
	crs_tgt_cb_dr_in.reshape(x-4, y, w, h);
	crs_tgt_cb_dr_in.validate();
	x += w+c_h_space-4;
}

public void SetPosExtnsnFltr(){
	int x = 0, y = 0, w = 0, h = 0;
	// Third row after the separator: y = 8+75+24+14 = 121.
	x = c_rng_space; y = c_rng_space+c_v_size*3+c_v_space*3+c_v_space2*1; h = c_v_size; w = 60;
	flt_lbl.reshape(x, y, w, h);
	flt_lbl.validate();
	x = c_rng_space+w+(c_h_space*3); w = 50+4;
	flt_r_all.reshape(x-4, y, w, h);
	flt_r_all.validate();
	x += w+c_h_space-4; w = 54+0;
	flt_r_in.reshape(x-4, y, w, h);
	flt_r_in.validate();
	x += w+c_h_space-4; w = 54+0;
	flt_r_out.reshape(x-4, y, w, h);
	flt_r_out.validate();
	x += w+c_h_space-4;
	// The text field takes the width left after the radios, the 54-wide start box with its gap,
	// the margin and the tab allowance. The radios leave x at 242, so w = frm_w-(242+54+8+20) =
	// frm_w-324, which is 476 for a width of 800.
	w = frm_w-(x+(50+c_h_space)+c_rng_space+tab_space);
	flt_txt.reshape(x, y, w, h);
	flt_txt.validate();
	x += w+c_h_space*2; w = 50+4;
	flt_cb_start.reshape(x-4, y, w, h);
	flt_cb_start.validate();
}

/**
 * Network page: two rows of label, field and unit label. The three fields share
 * (frm_w-(16+20+20+320))/2, so 800 gives 424/2 = 212.
 */
public void SetPosTimeOut(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*0+c_v_space*0+c_v_space2*0; h = c_v_size;
	w = 80;
	lbl_tout_con.reshape(x, y, w, h);
	lbl_tout_con.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*5+80+80+80+80))/2);
	txt_tout_con.reshape(x, y, w, h);
	txt_tout_con.validate();
	x += w+c_h_space; w = 80;
	lbl_tout_con2.reshape(x, y, w, h);
	lbl_tout_con2.validate();
	x += w+c_h_space; w = 80;
	lbl_tout_get.reshape(x, y, w, h);
	lbl_tout_get.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*5+80+80+80+80))/2);
	txt_tout_get.reshape(x, y, w, h);
	txt_tout_get.validate();
	x += w+c_h_space; w = 80;
	lbl_tout_get2.reshape(x, y, w, h);
	lbl_tout_get2.validate();
	x += w+c_h_space;
	// Second row: y = 8+25+8 = 41.
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 80;
	lbl_re_time.reshape(x, y, w, h);
	lbl_re_time.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*5+80+80+80+80))/2);
	txt_re_time.reshape(x, y, w, h);
	txt_re_time.validate();
	x += w+c_h_space; w = 80;
	lbl_re_time2.reshape(x, y, w, h);
	lbl_re_time2.validate();
	x += w+c_h_space;
	w = frm_w-c_rng_space*2;
	// Separator after the second row: y = 41+25+8+7 = 81, drawn at 76.
	y += h+c_v_space+c_v_space2/2;
	sep_tout.reshape(c_rng_space, y-5, w, 4);
	sep_tout.validate();
}

/**
 * The proxy row uses the same y formula as the cross target row, 88, leaving room below the
 * timeout separator. Address and port split the free width 2:1: with 800, (800-222)/3 = 192, so
 * the address is 384 wide and the port 192.
 */
public void SetPosProxy(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*2+c_v_space*2+c_v_space2*1; h = c_v_size;
	w = 65;
	lbl_proxy.reshape(x, y, w, h);
	lbl_proxy.validate();
	x += w+c_h_space; w = 60;
	lbl_prx_adrs.reshape(x, y, w, h);
	lbl_prx_adrs.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*4+65+60+45))/3)*2;
	txt_prx_adrs.reshape(x, y, w, h);
	txt_prx_adrs.validate();
	x += w+c_h_space; w = 45;
	lbl_prx_port.reshape(x, y, w, h);
	lbl_prx_port.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*4+65+60+45))/3);
	txt_prx_port.reshape(x, y, w, h);
	txt_prx_port.validate();
	x += w+c_h_space;
	
	// User agent row at y = 8+75+24+14 = 121. Its field runs to the tab allowance: x = 8+160+4 =
	// 172 and w = frm_w-200.
	x = c_rng_space; y = c_rng_space+c_v_size*3+c_v_space*3+c_v_space2*1; h = c_v_size;
	w = 160;
	lbl_usr_agnt.reshape(x, y, w, h);
	lbl_usr_agnt.validate();
	x += w+c_h_space;
	w = frm_w-(x+c_rng_space+tab_space);
	txt_usr_agnt.reshape(x, y, w, h);
	txt_usr_agnt.validate();
	x += w+c_h_space;
	w = frm_w-c_rng_space*2;
	// y = 121+25+8+7 = 161, so this separator is drawn at 156.
	y += h+c_v_space+c_v_space2/2;
	sep_proxy.reshape(c_rng_space, y-5, w, 4);
	sep_proxy.validate();
}

/**
 * Row at y = 8+100+32+28 = 168, below the proxy separator. The field width uses the same formula
 * as the timeout fields, so the columns line up.
 */
public void SetPosTimeOutAll(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*4+c_v_space*4+c_v_space2*2; h = c_v_size;
	w = 80;
	lbl_tout_all.reshape(x, y, w, h);
	lbl_tout_all.validate();
	x += w+c_h_space; w = ((frm_w-(c_rng_space*2+tab_space+c_h_space*5+80+80+80+80))/2);
	txt_tout_all.reshape(x, y, w, h);
	txt_tout_all.validate();
	x += w+c_h_space; w = 80;
	lbl_tout_all2.reshape(x, y, w, h);
	lbl_tout_all2.validate();
	x += w+c_h_space;
}

public void SetPosExpOpt(){
	int x = 0, y = 0, w = 0, h = 0;
	// Rows on the extra page are stacked c_v_size+c_v_space = 33 apart: y is 8, 41, 74 and so on.
	x = c_rng_space; y = c_rng_space+c_v_size*0+c_v_space*0+c_v_space2*0; h = c_v_size;
	w = 100+4;
	cb_frcd_link.reshape(x-4, y, w, h);
	cb_frcd_link.validate();
	x += w+c_h_space-4; w = 124+10;
	cb_st_fl_pre_search.reshape(x-4, y, w, h);
	cb_st_fl_pre_search.validate();
	x += w+c_h_space-4; w = 144+10;
	cb_st_fl_pre_get_url.reshape(x-4, y, w, h);
	cb_st_fl_pre_get_url.validate();
	x += w+c_h_space-4;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 114+10;
	cb_stop_get_url.reshape(x-4, y, w, h);
	cb_stop_get_url.validate();
	x += w+c_h_space-4; w = 174+10;
	cb_rest_sharp.reshape(x-4, y, w, h);
	cb_rest_sharp.validate();
	x += w+c_h_space-4;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 189+10;
	cb_local_link.reshape(x-4, y, w, h);
	cb_local_link.validate();
	x += w+c_h_space-4;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 174+10;
	cb_foot_tag.reshape(x-4, y, w, h);
	cb_foot_tag.validate();
	x += w+c_h_space-4;
	// The extension field fills the rest of the row. After the 184-wide box x is 192, so w =
	// frm_w-(192+8+20) = frm_w-220.
	w = frm_w-(x+c_rng_space+tab_space);
	txt_foot_tag.reshape(x, y, w, h);
	txt_foot_tag.validate();
	x += w+c_h_space;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 170+10;
	lbl_avoid_dl.reshape(x, y, w, h);
	lbl_avoid_dl.validate();
	// The field width leaves room at the right for a 70-wide browse button and its gap.
	x += w+c_h_space; w = frm_w-(x+c_rng_space+tab_space+70+c_h_space);
	txt_avoid_dl.reshape(x, y, w, h);
	txt_avoid_dl.validate();
	x += w+c_h_space; w = 70;
	btn_avoid_dl.reshape(x, y, w, h);
	btn_avoid_dl.validate();
	x += w+c_h_space;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 170+10;
	lbl_ovwrt_dl.reshape(x, y, w, h);
	lbl_ovwrt_dl.validate();
	x += w+c_h_space; w = frm_w-(x+c_rng_space+tab_space+70+c_h_space);
	txt_ovwrt_dl.reshape(x, y, w, h);
	txt_ovwrt_dl.validate();
	x += w+c_h_space; w = 70;
	btn_ovwrt_dl.reshape(x, y, w, h);
	btn_ovwrt_dl.validate();
	x += w+c_h_space;
	x = c_rng_space; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 90+10;
	lbl_ovwrt_type.reshape(x, y, w, h);
	lbl_ovwrt_type.validate();
	x += w+c_h_space; w = frm_w-(x+c_rng_space+tab_space);
	cmb_ovwrt_type.reshape(x, y, w, h);
	cmb_ovwrt_type.validate();
	x += w+c_h_space;
	
	// Unlike the other boxes on this page, this one is indented 25 pixels from the margin and
	// drawn at 29 after the 4-pixel shift.
	x = c_rng_space+21+4; y += h+c_v_space+c_v_space2*0; h = c_v_size;
	w = 260+24;
	cb_ovwrt_lcl_load.reshape(x-4, y, w, h);
	cb_ovwrt_lcl_load.validate();
	x += w+c_h_space-4;
}

/**
 * Guide page: the picture button's height comes from WinGuide.c_v_size2 rather than c_v_size, and
 * the run type row is placed below that height.
 */
public void SetPosGuideOpt(){
	int x = 0, y = 0, w = 0, h = 0;
	x = c_rng_space; y = c_rng_space+c_v_size*0+c_v_space*0+c_v_space2*0; h = c_v_size;
	w = 80;
	lbl_guide_pic.reshape(x, y, w, h);
	lbl_guide_pic.validate();
	x += w+c_h_space;
	w = frm_w-(x+c_rng_space+tab_space);
	btn_guide_pic.reshape(x, y, w, WinGuide.c_v_size2);
	btn_guide_pic.validate();
	x += w+c_h_space;
	y += c_v_space+c_v_space2*0+WinGuide.c_v_size2; h = c_v_size;
	x = c_rng_space; w = 70;
	lbl_guide_run_type.reshape(x, y, w, h);
	lbl_guide_run_type.validate();
	x += w+c_h_space; w = 70;
	cmb_guide_run_type.reshape(x, y, w, h);
	cmb_guide_run_type.validate();
	x += w+c_h_space;
	y += h;
	x = c_rng_space;
	w = frm_w-c_rng_space*2;
	// The separator lies c_v_space+c_v_space2/2 = 15 below the run type row and is drawn 5 pixels
	// higher.
	y += c_v_space+c_v_space2/2;
	sep_guide_base.reshape(c_rng_space, y-5, w, 4);
	sep_guide_base.validate();
	
	// Each later row starts c_v_space2 = 14 below the separator's reference y.
	y += c_v_space2*1;
	x = c_rng_space; w = 80+4;
	cb_guide_get_pic.reshape(x-4, y, w, h);
	cb_guide_get_pic.validate();
	x += w+c_h_space-4; w = 60;
	lbl_guide_get_pic_fltr.reshape(x, y, w, h);
	lbl_guide_get_pic_fltr.validate();
	x += w+c_h_space; w = 180;
	txt_guide_get_pic_fltr.reshape(x, y, w, h);
	txt_guide_get_pic_fltr.validate();
	x += w+c_h_space+c_h_space; w = 50;
	lbl_guide_get_pic_size.reshape(x, y, w, h);
	lbl_guide_get_pic_size.validate();
	x += w+c_h_space; w = 50;
	txt_guide_get_pic_size.reshape(x, y, w, h);
	txt_guide_get_pic_size.validate();
	x += w+c_h_space; w = 20;
	lbl_guide_get_pic_size2.reshape(x, y, w, h);
	lbl_guide_get_pic_size2.validate();
	x += w+c_h_space;
	
	// The second guide separator follows the picture row the same way: row height plus 15, drawn 5
	// higher.
	w = frm_w-c_rng_space*2;
	y += h+c_v_space+c_v_space2/2;
	sep_guide_get_pic.reshape(c_rng_space, y-5, w, 4);
	sep_guide_get_pic.validate();
	
	y += c_v_space2*1;
	x = c_rng_space; w = 110+4;
	cb_guide_srch_e.reshape(x-4, y, w, h);
	cb_guide_srch_e.validate();
	x += w+c_h_space-4; w = 180;
	cmb_guide_srch_e_type.reshape(x, y, w, h);
	cmb_guide_srch_e_type.validate();
	x += w+c_h_space;
	
}

/**
 * Save row at y = frm_h-39, which is 561 for a panel 600 high. The save button sits 3 pixels
 * higher and 7 taller (32) than the checkbox, right-aligned at frm_w-118.
 */
public void SetPosButton(){
	int x = 0, y = 0, w = 0, h = 0;
	y = frm_h-(c_v_size+c_v_space2);
	x = frm_w-(c_rng_space+110); w = 110;
	cb_copy.reshape(c_rng_space-4, y, 210, c_v_size);
	cb_copy.validate();
	btn_save.reshape(x, y-3, w, c_v_size+7);
	btn_save.validate();
	x += w+c_h_space;
}

/**
 * Listeners go only on the range checkboxes and the four buttons; radios, combo boxes and text
 * fields are read only when saving.
 */
public void SetEvent(){
	tgt_cb_all.addActionListener(tgt_cb_all_al);
	tgt_cb_dm_out.addActionListener(tgt_cb_dm_out_al);
	tgt_cb_dm_in.addActionListener(tgt_cb_dm_in_al);
	tgt_cb_dr_out.addActionListener(tgt_cb_dr_out_al);
	tgt_cb_dr_in.addActionListener(tgt_cb_dr_in_al);
	
	crs_tgt_cb_all.addActionListener(crs_tgt_cb_all_al);
	crs_tgt_cb_dm_out.addActionListener(crs_tgt_cb_dm_out_al);
	crs_tgt_cb_dm_in.addActionListener(crs_tgt_cb_dm_in_al);
	crs_tgt_cb_dr_out.addActionListener(crs_tgt_cb_dr_out_al);
	crs_tgt_cb_dr_in.addActionListener(crs_tgt_cb_dr_in_al);
	btn_avoid_dl.addActionListener(btn_avoid_dl_al);
	btn_ovwrt_dl.addActionListener(btn_ovwrt_dl_al);
	btn_guide_pic.addActionListener(btn_guide_pic_al);
	btn_save.addActionListener(btn_save_al);
}

/**
 * Toggling "all" copies its state to the four detail boxes. ChngRangeData then leaves them as set,
 * since all four agree.
 */
ActionListener tgt_cb_all_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		final boolean sts = tgt_cb_all.isSelected();
		tgt_cb_dm_out.setSelected(sts);
		tgt_cb_dm_in.setSelected(sts);
		tgt_cb_dr_out.setSelected(sts);
		tgt_cb_dr_in.setSelected(sts);
		ChngRangeData();
	}
};

/**
 * A change to one detail box goes to ChngRangeData, which recomputes domain-inside and "all" from
 * the directory and domain boxes.
 */
ActionListener tgt_cb_dm_out_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = tgt_cb_dm_out.isSelected();
		
		ChngRangeData();
	}
};

/**
 * Domain-inside drives both directory boxes, because ChngRangeData treats domain-inside as checked
 * only when both directory boxes are.
 */
ActionListener tgt_cb_dm_in_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		final boolean sts = tgt_cb_dm_in.isSelected();
		tgt_cb_dr_out.setSelected(sts);
		tgt_cb_dr_in.setSelected(sts);
		ChngRangeData();
	}
};

/**
 * Unchecking a directory box makes ChngRangeData clear domain-inside and "all"; checking it again
 * restores them when the other boxes allow.
 */
ActionListener tgt_cb_dr_out_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = tgt_cb_dr_out.isSelected();
		
		ChngRangeData();
	}
};

/**
 * Same effect as the directory-outside box, with the roles of the two directory boxes swapped.
 */
ActionListener tgt_cb_dr_in_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = tgt_cb_dr_in.isSelected();
		
		ChngRangeData();
	}
};

/**
 * Same rules as the target row, applied to the cross target boxes through ChngCrsRangeData.
 */
ActionListener crs_tgt_cb_all_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		final boolean sts = crs_tgt_cb_all.isSelected();
		crs_tgt_cb_dm_out.setSelected(sts);
		crs_tgt_cb_dm_in.setSelected(sts);
		crs_tgt_cb_dr_out.setSelected(sts);
		crs_tgt_cb_dr_in.setSelected(sts);
		ChngCrsRangeData();
	}
};

ActionListener crs_tgt_cb_dm_out_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = crs_tgt_cb_dm_out.isSelected();
		
		ChngCrsRangeData();
	}
};

/**
 * Sets both cross directory boxes, so the reconciliation that follows keeps this box in the state
 * just chosen.
 */
ActionListener crs_tgt_cb_dm_in_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		final boolean sts = crs_tgt_cb_dm_in.isSelected();
		crs_tgt_cb_dr_out.setSelected(sts);
		crs_tgt_cb_dr_in.setSelected(sts);
		ChngCrsRangeData();
	}
};

ActionListener crs_tgt_cb_dr_out_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = crs_tgt_cb_dr_out.isSelected();
		
		ChngCrsRangeData();
	}
};

ActionListener crs_tgt_cb_dr_in_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		boolean sts = crs_tgt_cb_dr_in.isSelected();
		
		ChngCrsRangeData();
	}
};

/**
 * Lets the user pick one or more list files. Only their bare names, not their paths, are joined
 * with commas into the field, so the stored value does not record the directory they came from.
 * Choosing a.txt and b.txt gives "a.txt,b.txt".
 */
ActionListener btn_avoid_dl_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		File[] files;
		String names = "";
		// Opens in bee.avoid_dl_path plus the separator.
		JFileChooser fcoos = new JFileChooser(bee.avoid_dl_path+bee.sep);
		fcoos.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fcoos.setMultiSelectionEnabled(true);
		fcoos.setDialogTitle("DL対象外URL文字列リスト");
		final int ret = fcoos.showOpenDialog(win_opt.GetThis());
		// Cancelling or closing the dialog leaves the field unchanged.
		if(ret != JFileChooser.APPROVE_OPTION){
			return;
		}
		
		files = fcoos.getSelectedFiles();
		if((files == null) || (files.length <= 0)){
			return;
		}
		
		final int files_len = files.length;
		for(int fi=0; fi < files_len; fi++){
			// Entries that are not regular files are skipped, and a comma is added only between
			// kept names.
			if(files[fi].isFile()){
				if(names.length() > 0){
					names += ",";
				}
				names += files[fi].getName();
			}
		}
		// Replaces the previous list rather than adding to it. If no selected entry is a regular
		// file, the field becomes empty.
		txt_avoid_dl.setText(names);
	}
};

/**
 * Same flow as btn_avoid_dl_al, but it starts in bee.ovwrt_dl_path and fills txt_ovwrt_dl.
 */
ActionListener btn_ovwrt_dl_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		File[] files;
		String names = "";
		JFileChooser fcoos = new JFileChooser(bee.ovwrt_dl_path+bee.sep);
		fcoos.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fcoos.setMultiSelectionEnabled(true);
		fcoos.setDialogTitle("DL上書きURL文字列リスト");
		final int ret = fcoos.showOpenDialog(win_opt.GetThis());
		if(ret != JFileChooser.APPROVE_OPTION){
			return;
		}
		
		files = fcoos.getSelectedFiles();
		if((files == null) || (files.length <= 0)){
			return;
		}
		
		final int files_len = files.length;
		for(int fi=0; fi < files_len; fi++){
			if(files[fi].isFile()){
				if(names.length() > 0){
					names += ",";
				}
				names += files[fi].getName();
			}
		}
		txt_ovwrt_dl.setText(names);
	}
};

/**
 * Handled by a separate class that receives this instance and so has access to the picture button.
 */
ActionListener btn_guide_pic_al = new WinOptIndvGuidePicAction(this);

/**
 * Runs bee.exec_start followed by the quoted absolute path of doc/win_option.html under the
 * working directory. The quotes keep a path with spaces as one argument.
 */
ActionListener help_btn_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		final String start_file = "win_option.html";
		
		try{
			// Resolving the empty path gives the working directory, so the help file is looked up
			// relative to where the program was started.
			final String base_dir = new File("").getAbsolutePath();
			Runtime.getRuntime().exec(bee.exec_start+"\"" + base_dir+bee.sep
				+"doc"+bee.sep+start_file+"\"");
		}
		catch(IOException ie){
			// A failed launch is written to the error log and not shown to the user.
			bee.c_file.SaveErrLog("Help Button Error : "+ie.getMessage());
		}
		
	}
};

/**
 * Saves, then rebuilds the parent's tree and selects the entry named in the name field. The tree
 * refresh also runs when SaveOpt returned early.
 */
ActionListener btn_save_al = new ActionListener(){
	public void actionPerformed(ActionEvent e){
		SaveOpt();
		win_opt.SetTreeIndv();
		win_opt.SetTreePathIndv(txt_opt_name.getText());
	}
};

/**
 * Reconciles the five target boxes. Domain-inside becomes (directory-outside AND
 * directory-inside), and then "all" becomes the AND of the four detail boxes. For example, with
 * everything checked, unchecking directory-inside clears domain-inside and then "all"; checking it
 * again restores both.
 */
public void ChngRangeData(){
	boolean sts = false;
	
	sts = tgt_cb_dm_out.isSelected();
	sts = tgt_cb_dr_out.isSelected();
	sts = tgt_cb_dr_in.isSelected();
	
	// These two tests are complementary, so exactly one of them sets domain-inside.
	if(!((tgt_cb_dr_out.isSelected())&&(tgt_cb_dr_in.isSelected()))){
		tgt_cb_dm_in.setSelected(false);
	}
	if((tgt_cb_dr_out.isSelected())&&(tgt_cb_dr_in.isSelected())){
		tgt_cb_dm_in.setSelected(true);
	}
	
	// Complementary again: "all" ends up checked only when all four detail boxes are checked.
	if(!((tgt_cb_dm_out.isSelected())&&(tgt_cb_dm_in.isSelected()))
		||!((tgt_cb_dr_out.isSelected())&&(tgt_cb_dr_in.isSelected()))){
		tgt_cb_all.setSelected(false);
	}
	if((tgt_cb_dm_out.isSelected())&&(tgt_cb_dm_in.isSelected()))
	if((tgt_cb_dr_out.isSelected())&&(tgt_cb_dr_in.isSelected())){
		tgt_cb_all.setSelected(true);
	}
}

/**
 * Same reconciliation as ChngRangeData, for the cross target row.
 */
public void ChngCrsRangeData(){
	boolean sts = false;
	
	sts = crs_tgt_cb_dm_out.isSelected();
	sts = crs_tgt_cb_dr_out.isSelected();
	sts = crs_tgt_cb_dr_in.isSelected();
	
	if(!((crs_tgt_cb_dr_out.isSelected())&&(crs_tgt_cb_dr_in.isSelected()))){
		crs_tgt_cb_dm_in.setSelected(false);
	}
	if((crs_tgt_cb_dr_out.isSelected())&&(crs_tgt_cb_dr_in.isSelected())){
		crs_tgt_cb_dm_in.setSelected(true);
	}
	
	if(!((crs_tgt_cb_dm_out.isSelected())&&(crs_tgt_cb_dm_in.isSelected()))
		||!((crs_tgt_cb_dr_out.isSelected())&&(crs_tgt_cb_dr_in.isSelected()))){
		crs_tgt_cb_all.setSelected(false);
	}
	if((crs_tgt_cb_dm_out.isSelected())&&(crs_tgt_cb_dm_in.isSelected()))
	if((crs_tgt_cb_dr_out.isSelected())&&(crs_tgt_cb_dr_in.isSelected())){
		crs_tgt_cb_all.setSelected(true);
	}
}

//*****************************************************************************
// 概　要：個別設定をファイルから読み込む
// 引　数：old_opt_name_ 読み込む設定名
// 戻り値：なし
// 備　考：
//*****************************************************************************
public void LoadOpt(final String old_opt_name_){
	// Set before the data check, so it holds the requested name even when the file turns out to be
	// empty.
	old_opt_name = old_opt_name_;
	
	// The path is relative to the working directory: option/<name>.ini.
	String file_path = "option"+bee.sep+old_opt_name+".ini";
	String ini_txt = bee.c_file.LoadData(file_path);
	// Empty data logs an error, shows a dialog and leaves every control as it was.
	if(ini_txt.length() <= 0){
		bee.c_file.SaveErrLog("Apply Opt Files Error : no data");
		win_opt.Dialog("設定ファイル読み込みエラー", "選択した設定ファイルの中身がありません。");
		return;
	}
	// Parsed once; every GetIni and GetIniN call below reads from this content.
	asst.InitIni(ini_txt);
	
	txt_opt_name.setText(old_opt_name);
	
	String depth_max = asst.GetIni("depth_max", "BaseOption");
	txt_depth_max.setText(depth_max);
	String hit_max = asst.GetIni("hit_max", "BaseOption");
	txt_hit_max.setText(hit_max);
	String page_max = asst.GetIni("page_max", "BaseOption");
	txt_page_max.setText(page_max);
	String thrd_max = asst.GetIni("thrd_max", "BaseOption");
	txt_thrd_max.setText(thrd_max);
	
	// Only 0 or 1 changes a box; any other number leaves its current state.
	int tgt_all = asst.GetIniN("all", "Target");
	if(tgt_all == 0)tgt_cb_all.setSelected(false);
	if(tgt_all == 1)tgt_cb_all.setSelected(true);
	int tgt_dm_out = asst.GetIniN("domain_out", "Target");
	if(tgt_dm_out == 0)tgt_cb_dm_out.setSelected(false);
	if(tgt_dm_out == 1)tgt_cb_dm_out.setSelected(true);
	int tgt_dm_in = asst.GetIniN("domain_in", "Target");
	if(tgt_dm_in == 0)tgt_cb_dm_in.setSelected(false);
	if(tgt_dm_in == 1)tgt_cb_dm_in.setSelected(true);
	int tgt_dr_out = asst.GetIniN("directory_out", "Target");
	if(tgt_dr_out == 0)tgt_cb_dr_out.setSelected(false);
	if(tgt_dr_out == 1)tgt_cb_dr_out.setSelected(true);
	int tgt_dr_in = asst.GetIniN("directory_in", "Target");
	if(tgt_dr_in == 0)tgt_cb_dr_in.setSelected(false);
	if(tgt_dr_in == 1)tgt_cb_dr_in.setSelected(true);
	
	int crs_tgt_all = asst.GetIniN("all", "CrsTarget");
	if(crs_tgt_all == 0)crs_tgt_cb_all.setSelected(false);
	if(crs_tgt_all == 1)crs_tgt_cb_all.setSelected(true);
	int crs_tgt_dm_out = asst.GetIniN("domain_out", "CrsTarget");
	if(crs_tgt_dm_out == 0)crs_tgt_cb_dm_out.setSelected(false);
	if(crs_tgt_dm_out == 1)crs_tgt_cb_dm_out.setSelected(true);
	int crs_tgt_dm_in = asst.GetIniN("domain_in", "CrsTarget");
	if(crs_tgt_dm_in == 0)crs_tgt_cb_dm_in.setSelected(false);
	if(crs_tgt_dm_in == 1)crs_tgt_cb_dm_in.setSelected(true);
	int crs_tgt_dr_out = asst.GetIniN("directory_out", "CrsTarget");
	if(crs_tgt_dr_out == 0)crs_tgt_cb_dr_out.setSelected(false);
	if(crs_tgt_dr_out == 1)crs_tgt_cb_dr_out.setSelected(true);
	int crs_tgt_dr_in = asst.GetIniN("directory_in", "CrsTarget");
	if(crs_tgt_dr_in == 0)crs_tgt_cb_dr_in.setSelected(false);
	if(crs_tgt_dr_in == 1)crs_tgt_cb_dr_in.setSelected(true);
	
	// A value other than all, in or out changes no radio, so the current selection stays.
	String flt_tp = asst.GetIni("type", "Filter");
	if(flt_tp.equals("all"))flt_r_all.setSelected(true);
	if(flt_tp.equals("in"))flt_r_in.setSelected(true);
	if(flt_tp.equals("out"))flt_r_out.setSelected(true);
	
	String flt_str = asst.GetIni("string", "Filter");
	flt_txt.setText(flt_str);
	
	int flt_st = asst.GetIniN("start", "Filter");
	if(flt_st == 0)flt_cb_start.setSelected(false);
	if(flt_st == 1)flt_cb_start.setSelected(true);
	// Runs after all the target boxes are set, so domain-inside and "all" are recomputed from the
	// directory boxes. This overrides the stored domain_in and all values when they disagree. The
	// cross target boxes stay exactly as read.
	ChngRangeData();
	
	int con_time = asst.GetIniN("connect", "TimeOut");
	// Negative values leave the field as it was.
	if(con_time >= 0){
		txt_tout_con.setText(""+con_time);
	}
	
	int get_time = asst.GetIniN("get", "TimeOut");
	if(get_time >= 0){
		txt_tout_get.setText(""+get_time);
	}
	
	int re_time = asst.GetIniN("re_time", "TimeOut");
	if(re_time >= 0){
		txt_re_time.setText(""+re_time);
	}
	
	String pro_adrs = asst.GetIni("address", "Proxy");
	txt_prx_adrs.setText(pro_adrs);
	
	int pro_port = asst.GetIniN("port", "Proxy");
	// -1 is accepted here, matching the port tooltip's use of -1 for the default.
	if(pro_port >= -1){
		txt_prx_port.setText(""+pro_port);
	}
	
	String usr_agnt = asst.GetIni("user_agent", "Proxy");
	txt_usr_agnt.setText(usr_agnt);
	
	int min_time = asst.GetIniN("min", "TimeOutAll");
	if(min_time >= 0){
		txt_tout_all.setText(""+min_time);
	}
	
	int frcd_link = asst.GetIniN("forced_link", "StringFilter");
	if((frcd_link == 0)||(frcd_link == 1)){
		cb_frcd_link.setSelected((frcd_link==0)?false:true);
	}
	int st_fl_pre_search = asst.GetIniN("pre_search", "StringFilter");
	if((st_fl_pre_search == 0)||(st_fl_pre_search == 1)){
		cb_st_fl_pre_search.setSelected((st_fl_pre_search==0)?false:true);
	}
	int st_fl_pre_get_url = asst.GetIniN("pre_get_url", "StringFilter");
	if((st_fl_pre_get_url == 0)||(st_fl_pre_get_url == 1)){
		cb_st_fl_pre_get_url.setSelected((st_fl_pre_get_url==0)?false:true);
	}
	int stop_get_url = asst.GetIniN("stop_get_url", "ExtraOption");
	if((stop_get_url == 0)||(stop_get_url == 1)){
		cb_stop_get_url.setSelected((stop_get_url==0)?false:true);
	}
	int rest_shrp = asst.GetIniN("rest_sharp", "ExtraOption");
	if((rest_shrp == 0)||(rest_shrp == 1)){
		cb_rest_sharp.setSelected((rest_shrp==0)?false:true);
	}
	int local_link = asst.GetIniN("local_link", "ExtraOption");
	if((local_link == 0)||(local_link == 1)){
		// Inverted mapping: a stored 0 checks the box and 1 clears it, matching what SaveOpt
		// writes.
		cb_local_link.setSelected((local_link==0)?true:false);
	}
	int foot_tag = asst.GetIniN("foot_tag", "ExtraOption");
	if((foot_tag == 0)||(foot_tag == 1)){
		// Same inverted mapping as local_link.
		cb_foot_tag.setSelected((foot_tag==0)?true:false);
	}
	String foot_tag_ext = asst.GetIni("foot_tag_extension", "ExtraOption");
	txt_foot_tag.setText(foot_tag_ext);
	String avoid_dl = asst.GetIni("avoid_dl_file_list", "ExtraOption");
	txt_avoid_dl.setText(avoid_dl);
	String ovwrt_dl = asst.GetIni("overwrite_dl_file_list", "ExtraOption");
	txt_ovwrt_dl.setText(ovwrt_dl);
	int ovwrt_tp = asst.GetIniN("overwrite_type", "ExtraOption");
	// The range matches the three entries of str_ovwrt_type, so only a valid index reaches
	// setSelectedIndex.
	if((ovwrt_tp >= 0)&&(ovwrt_tp < 3)){
		cmb_ovwrt_type.setSelectedIndex(ovwrt_tp);
	}
	int ovwrt_lcl_load = asst.GetIniN("overwrite_local_load", "ExtraOption");
	if((ovwrt_lcl_load == 0)||(ovwrt_lcl_load == 1)){
		cb_ovwrt_lcl_load.setSelected((ovwrt_lcl_load==0)?false:true);
	}
	
	String g_pic = asst.GetIni("guide_pic", "GuideOption");
	// A stored picture sets both the icon and the path text. An empty value restores the
	// placeholder text with no icon, which SaveOpt reads as no picture.
	if(g_pic.length() > 0){
		btn_guide_pic.setIcon(bee.GetIcon(g_pic));
		btn_guide_pic.setText(g_pic);
	}else{
		btn_guide_pic.setIcon(null);
		btn_guide_pic.setText("参照");
	}
	int g_run_tp = asst.GetIniN("guide_run_type", "GuideOption");
	// The range matches the two entries of str_guide_run_type.
	if((g_run_tp >= 0)&&(g_run_tp < 2)){
		cmb_guide_run_type.setSelectedIndex(g_run_tp);
	}
	int g_get_pic = asst.GetIniN("guide_get_pic", "GuideOption");
	if((g_get_pic == 0)||(g_get_pic == 1)){
		cb_guide_get_pic.setSelected((g_get_pic==0)?false:true);
	}
	String g_get_pic_fltr = asst.GetIni("guide_get_pic_filter", "GuideOption");
	txt_guide_get_pic_fltr.setText(g_get_pic_fltr);
	int g_get_pic_size = asst.GetIniN("guide_get_pic_size", "GuideOption");
	if(g_get_pic_size >= 0){
		txt_guide_get_pic_size.setText(""+g_get_pic_size);
	}
	int g_srch_e = asst.GetIniN("guide_srch_engine", "GuideOption");
	if((g_srch_e == 0)||(g_srch_e == 1)){
		cb_guide_srch_e.setSelected((g_srch_e==0)?false:true);
	}
	int g_srch_e_tp = asst.GetIniN("guide_srch_engine_type", "GuideOption");
	// The range matches the three entries of str_guide_srch_e.
	if((g_srch_e_tp >= 0)&&(g_srch_e_tp < 3)){
		cmb_guide_srch_e_type.setSelectedIndex(g_srch_e_tp);
	}
}

/**
 * Writes the controls to option/<name>.ini, with the name taken from the name field. On a rename
 * it deletes the old file unless copying is chosen or the old name is the default, then builds a
 * confirmation dialog.
 */
public void SaveOpt(){
	String ini_txt = "";
	String file_path;
	
	if(bee == null){return;}
	
	String new_opt_name = txt_opt_name.getText();
	// An empty name shows an error and writes nothing.
	if(new_opt_name.length() <= 0){
		win_opt.Dialog("設定名エラー"
			, "設定名が入力されていません。");
		return;
	}
	
	// Reinitialised with an empty string before the SetIni calls below, whereas LoadOpt
	// initialises the same object with file text.
	asst.InitIni(ini_txt);
	
	// Limit fields are stored as raw text, with no numeric check.
	String depth_max = txt_depth_max.getText();
	asst.SetIni("depth_max", "BaseOption", depth_max);
	String hit_max = txt_hit_max.getText();
	asst.SetIni("hit_max", "BaseOption", hit_max);
	String page_max = txt_page_max.getText();
	asst.SetIni("page_max", "BaseOption", page_max);
	String thrd_max = txt_thrd_max.getText();
	asst.SetIni("thrd_max", "BaseOption", thrd_max);
	
	if(tgt_cb_all.isSelected())
		asst.SetIni("all", "Target", "1");
	else
		asst.SetIni("all", "Target", "0");
	if(tgt_cb_dm_out.isSelected())
		asst.SetIni("domain_out", "Target", "1");
	else
		asst.SetIni("domain_out", "Target", "0");
	if(tgt_cb_dm_in.isSelected())
		asst.SetIni("domain_in", "Target", "1");
	else
		asst.SetIni("domain_in", "Target", "0");
	if(tgt_cb_dr_out.isSelected())
		asst.SetIni("directory_out", "Target", "1");
	else
		asst.SetIni("directory_out", "Target", "0");
	if(tgt_cb_dr_in.isSelected())
		asst.SetIni("directory_in", "Target", "1");
	else
		asst.SetIni("directory_in", "Target", "0");
	
	if(crs_tgt_cb_all.isSelected())
		asst.SetIni("all", "CrsTarget", "1");
	else
		asst.SetIni("all", "CrsTarget", "0");
	if(crs_tgt_cb_dm_out.isSelected())
		asst.SetIni("domain_out", "CrsTarget", "1");
	else
		asst.SetIni("domain_out", "CrsTarget", "0");
	if(crs_tgt_cb_dm_in.isSelected())
		asst.SetIni("domain_in", "CrsTarget", "1");
	else
		asst.SetIni("domain_in", "CrsTarget", "0");
	if(crs_tgt_cb_dr_out.isSelected())
		asst.SetIni("directory_out", "CrsTarget", "1");
	else
		asst.SetIni("directory_out", "CrsTarget", "0");
	if(crs_tgt_cb_dr_in.isSelected())
		asst.SetIni("directory_in", "CrsTarget", "1");
	else
		asst.SetIni("directory_in", "CrsTarget", "0");
	
	// flt_r_all starts selected and the button group lets only one radio be selected, so exactly
	// one type value is written.
	if(flt_r_all.isSelected())
		asst.SetIni("type", "Filter", "all");
	if(flt_r_in.isSelected())
		asst.SetIni("type", "Filter", "in");
	if(flt_r_out.isSelected())
		asst.SetIni("type", "Filter", "out");
	String flt_str = flt_txt.getText();
	asst.SetIni("string", "Filter", flt_str);
	if(flt_cb_start.isSelected())
		asst.SetIni("start", "Filter", "1");
	else
		asst.SetIni("start", "Filter", "0");
	
	String con_str = txt_tout_con.getText();
	// Only non-negative results are written; otherwise the connect key is left out of the file.
	int con_time = asst.StrToInt(con_str);
	if(con_time >= 0){
		asst.SetIni("connect", "TimeOut", ""+con_time);
	}
	
	String get_str = txt_tout_get.getText();
	int get_time = asst.StrToInt(get_str);
	if(get_time >= 0){
		asst.SetIni("get", "TimeOut", ""+get_time);
	}
	
	String re_str = txt_re_time.getText();
	int re_time = asst.StrToInt(re_str);
	if(re_time >= 0){
		asst.SetIni("re_time", "TimeOut", ""+re_time);
	}
	
	String pro_adrs = txt_prx_adrs.getText();
	asst.SetIni("address", "Proxy", pro_adrs);
	
	String pro_port = txt_prx_port.getText();
	int pro_port_no = asst.StrToInt(pro_port);
	// -1 passes here, matching LoadOpt's lower bound for the port.
	if(pro_port_no >= -1){
		asst.SetIni("port", "Proxy", ""+pro_port_no);
	}
	
	String usr_agnt = txt_usr_agnt.getText();
	asst.SetIni("user_agent", "Proxy", usr_agnt);
	
	String min_str = txt_tout_all.getText();
	int min_time = asst.StrToInt(min_str);
	if(min_time >= 0){
		asst.SetIni("min", "TimeOutAll", ""+min_time);
	}
	
	if(cb_frcd_link.isSelected())
		asst.SetIni("forced_link", "StringFilter", "1");
	else
		asst.SetIni("forced_link", "StringFilter", "0");
	if(cb_st_fl_pre_search.isSelected())
		asst.SetIni("pre_search", "StringFilter", "1");
	else
		asst.SetIni("pre_search", "StringFilter", "0");
	if(cb_st_fl_pre_get_url.isSelected())
		asst.SetIni("pre_get_url", "StringFilter", "1");
	else
		asst.SetIni("pre_get_url", "StringFilter", "0");
	if(cb_stop_get_url.isSelected())
		asst.SetIni("stop_get_url", "ExtraOption", "1");
	else
		asst.SetIni("stop_get_url", "ExtraOption", "0");
	if(cb_rest_sharp.isSelected())
		asst.SetIni("rest_sharp", "ExtraOption", "1");
	else
		asst.SetIni("rest_sharp", "ExtraOption", "0");
	// Stored inverted, with checked written as 0, to match LoadOpt.
	if(cb_local_link.isSelected())
		asst.SetIni("local_link", "ExtraOption", "0");
	else
		asst.SetIni("local_link", "ExtraOption", "1");
	if(cb_foot_tag.isSelected())
		asst.SetIni("foot_tag", "ExtraOption", "0");
	else
		asst.SetIni("foot_tag", "ExtraOption", "1");
	String foot_tag_ext = txt_foot_tag.getText();
	asst.SetIni("foot_tag_extension", "ExtraOption", foot_tag_ext);
	
	String avoid_dl = txt_avoid_dl.getText();
	asst.SetIni("avoid_dl_file_list", "ExtraOption", avoid_dl);
	String ovwrt_dl = txt_ovwrt_dl.getText();
	asst.SetIni("overwrite_dl_file_list", "ExtraOption", ovwrt_dl);
	
	// The combo index is written as a number; LoadOpt reads it back with a range check.
	asst.SetIni("overwrite_type", "ExtraOption"
		,""+cmb_ovwrt_type.getSelectedIndex());
	if(cb_ovwrt_lcl_load.isSelected())
		asst.SetIni("overwrite_local_load", "ExtraOption", "1");
	else
		asst.SetIni("overwrite_local_load", "ExtraOption", "0");
	
	String g_pic = btn_guide_pic.getText();
	// Placeholder text means no picture, so guide_pic is omitted from the file.
	if((g_pic.length() > 0)&&(!g_pic.equals("参照"))){
		// The working-directory path plus separator is passed to RepStr with an empty string as
		// the second argument.
		final String base_path = new File("").getAbsolutePath()+bee.sep;
		g_pic = asst.RepStr(g_pic, base_path, "");
		
		asst.SetIni("guide_pic", "GuideOption", g_pic);
	}
	asst.SetIni("guide_run_type", "GuideOption"
		,""+cmb_guide_run_type.getSelectedIndex());
	if(cb_guide_get_pic.isSelected())
		asst.SetIni("guide_get_pic", "GuideOption", "1");
	else
		asst.SetIni("guide_get_pic", "GuideOption", "0");
	String g_pic_fltr = txt_guide_get_pic_fltr.getText();
	asst.SetIni("guide_get_pic_filter", "GuideOption", g_pic_fltr);
	String g_pic_size = txt_guide_get_pic_size.getText();
	int g_pic_size_no = asst.StrToInt(g_pic_size);
	if(g_pic_size_no >= 0){
		asst.SetIni("guide_get_pic_size", "GuideOption", ""+g_pic_size_no);
	}
	if(cb_guide_srch_e.isSelected())
		asst.SetIni("guide_srch_engine", "GuideOption", "1");
	else
		asst.SetIni("guide_srch_engine", "GuideOption", "0");
	asst.SetIni("guide_srch_engine_type", "GuideOption"
		,""+cmb_guide_srch_e_type.getSelectedIndex());
	
	// Serialised after every key is set and saved under the new name, even when that name differs
	// from the one loaded.
	ini_txt = asst.IniToStr();
	bee.c_file.SaveData("option"+bee.sep+new_opt_name+".ini"
		, ini_txt);
	
	// Rename handling runs only when a setting was loaded and its name changed, so a setting that
	// was never loaded (empty old_opt_name) never deletes a file.
	if((old_opt_name.length() > 0)
		&&(!old_opt_name.equals(new_opt_name))){
		// With copy checked, both the old and the new file remain.
		if(!cb_copy.isSelected()){
			// The setting with the default name is never deleted here; a warning is logged and
			// shown instead.
			if(!old_opt_name.equals("デフォルト")){
				file_path = "option"+bee.sep+old_opt_name+".ini";
				File ifile = new File(file_path);
				// File.delete returns false instead of throwing on failure, so its result is
				// checked and reported.
				if(!ifile.delete()){
					bee.c_file.SaveErrLog("OptWin OK Btn Old File Del Error : no data");
					win_opt.Dialog("設定ファイル名前変更エラー", "名前変更前のファイルの削除に失敗しました。");
				}
			}else{
				bee.c_file.SaveErrLog("OptWin OK Btn Def Del Error : can not");
				win_opt.Dialog("設定ファイル名前変更警告"
					, "デフォルト設定は削除できません。\nデフォルト設定は元のまま残ります。");
			}
		}
	}
	
	// Constructed with the parent as owner and the saved name in its message. This step runs
	// whether or not the old file was deleted.
	dlg = new DlgCmn(win_opt.GetThis(), "個別設定保存"
			, "設定「 "+new_opt_name+" 」を保存しました。", true);
	
}

/**
 * Only asks the JVM for a garbage collection; it clears no fields and removes no controls.
 */
public void destory(){
	System.gc();
}

}
