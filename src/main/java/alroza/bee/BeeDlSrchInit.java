/*
 * Builds the main window's "DL & search" setup panel and keeps its list of candidate URLs in step
 * with the controls around it. The constructor creates every component on a null-layout panel and
 * then wires the listeners; MakeWin must run after the panel has a parent, because every SetPos
 * method positions controls from the size it records. ReadSrchLst and AddSrchLst fill the
 * five-column list, and AddSrchLst sorts each URL into one of three range markers by comparing it
 * with the root and base URLs taken from the base URL. ChngRangeData then sets each row's check
 * from the range checkboxes and the optional extension filter, and CntSrchTgt refreshes the count
 * label. StartDlSearch copies the checked rows into the search window held in bee.w_srch and
 * starts it; the counters and URL strings below are shared by all of these methods.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import alroza.tool.Assist;

/**
 * Runnable only in form: start() and run() have empty bodies, and stop() only clears kicker.
 */
public class BeeDlSrchInit implements Runnable {
	public Thread kicker = null;
	/**
	 * Parses ini-style text for ReadSrchLst; each call to InitIni replaces what it parsed before,
	 * so the GetIni reads must follow the InitIni call in the same load.
	 */
	public Assist asst = new Assist();

	/**
	 * Holds the most recently created dialog; ReadSrchLst reads the entered text from its dlg_mes
	 * field after the dialog closes.
	 */
	DlgCmn dlg;

	/**
	 * Raw text of the last file loaded by ReadSrchLst, replaced by the converted URL list when the
	 * file was HTML.
	 */
	String data_ini_str = "";
	/**
	 * Rows added by AddSrchLst since the last DelSrchLst. ChngRangeData and CntSrchTgt loop from 0
	 * to this value, so it must stay equal to the model's row count; rows removed without lowering
	 * it would make those loops read rows that no longer exist.
	 */
	int data_no_all = 0;
	/**
	 * Per-range counts that AddSrchLst increments as it classifies each URL and DelSrchLst sets
	 * back to zero.
	 */
	int data_no_dm_out = 0;
	int data_no_dr_out = 0;
	int data_no_dr_in = 0;
	int data_no_tgt = 0;

	/**
	 * Current base URL, set by ChngeBaseUrl and ReadSrchLst; it is also written as the last column
	 * of every row copied to the search window.
	 */
	public String p_url_str = "";
	public String p_ttl_str = "";
	/**
	 * Prefixes returned by bee.GetBaseRootUrl: a URL that starts with the root but not with the
	 * base gets range index 1, and one that starts with the base gets index 2.
	 */
	public String root_url_str = "";
	public String base_url_str = "";

	public Bee bee = null;
	public JPanel pnl;

	/**
	 * Layout metrics in pixels shared by all SetPos methods: outer margin, horizontal gap,
	 * vertical gap, row height and font size.
	 */
	static int c_rng_space = 8;
	static int c_h_space = 4;
	static int c_v_space = 8;
	static int c_v_size = 25;
	static int c_f_size = 14;

	/**
	 * Smaller font for secondary buttons, a 20-pixel button height that fits inside a 25-pixel row
	 * with a 3-pixel top offset, and an extra vertical gap used around the separators.
	 */
	int c_f_size2 = 11;
	int c_v_size2 = 20;
	int c_v_space2 = 10;

	/**
	 * Panel size captured by MakeWin and read by every SetPos method; because the fields are
	 * static, every instance shares them.
	 */
	public static int frm_w = 0;
	public static int frm_h = 0;

	JLabel	b_url_lbl;
	public JTextField	b_url_txt;
	public JButton	b_url_btn;
	public JButton	add_b_url_btn;

	JSeparator b_url_sep = new JSeparator();

	JLabel	sch_lbl;
	public JComboBox	sch_box;
	int	sch_f_size = 16;
	public JButton sch_c_btn;
	public JCheckBox	case_insnstv_cb;
	public JButton sch_q_btn;

	public JButton	sch_btn;
	public JButton	dl_btn;
	public JButton	dl_ini_btn;
	JSeparator sch_sep = new JSeparator();

	JLabel	lst_lbl;
	JLabel	lst_lbl_no;
	JLabel	lst_lbl_sel;
	JButton lst_btn_open;
	JTable	lst_tbl;
	DefaultTableModel lst_model;
	JScrollPane lst_s_pane;
	JTableHeader header;

	/**
	 * Column headers, in the order given by l_obj to l_ext. JTable.getColumn finds a column by its
	 * header value, so these strings must stay distinct.
	 */
	final String [] lst_names	=	{ "対象", "範囲", "見出し", "URL" ,"拡張子" };
	final String [] lst_ids	=	{ "l_obj", "l_rng", "l_ttl", "l_url" ,"l_ext" };
	final String [] lst_keys	=	{ "^object", "^range", "^title", "^url" ,"^extension" };
	/**
	 * Row height, which is also used to compute the scroll offset after a row is added, followed
	 * by the fixed widths of the check, range and extension columns.
	 */
	public int lst_row_h = 20;
	public int lst_col_w_ken = 30;
	public int lst_col_w_han = 40;
	public int lst_col_w_kak = 60;
	/**
	 * Model column indices, matching the order of lst_names.
	 */
	public final int l_obj = 0;
	public final int l_rng = 1;
	public final int l_ttl = 2;
	public final int l_url = 3;
	public final int l_ext = 4;
	int data_lst_cols = lst_names.length;
	/**
	 * Range markers: index 0 for a URL outside the root, or any URL when no root is set; 1 for a
	 * URL under the root but outside the base; 2 for a URL under the base. They also fill the
	 * range column's combo editor, and ChngRangeData matches cells against them with equals, so a
	 * value in that column that matches none of them is never updated.
	 */
	String [] sel_range_lst = { "@|>>", ">|@>", ">|>@"	};
	/**
	 * Zero rows and five columns, so the table starts empty with the right column count.
	 */
	Object [][] lst_data = new Object[0][data_lst_cols];

	JLabel	tgt_lbl;
	public JCheckBox 	tgt_cb_all;
	JLabel	tgt_lbl_dmin;
	public JCheckBox	tgt_cb_dm_out;
	public JCheckBox	tgt_cb_dm_in;
	JLabel	tgt_lbl_dir;
	public JCheckBox	tgt_cb_dr_out;
	public JCheckBox	tgt_cb_dr_in;


	JLabel	flt_lbl;
	ButtonGroup flt_bg;
	JRadioButton flt_r_all;
	JRadioButton flt_r_in;
	JRadioButton flt_r_out;
	JTextField	 flt_txt;
	JCheckBox	flt_cb_start;

	/**
	 * Tooltip text keyed by the name passed to SetToolTip. It is filled before any component is
	 * built, because each Init method looks up its tooltip while it creates the component.
	 */
	Hashtable<String, String> tc_hash = new Hashtable<String, String>();

	/**
	 * Text wrapped in HTML tags renders as a multi-line tooltip in Swing; the keys must match the
	 * strings the Init methods pass to SetToolTip.
	 */
	public void InitToolTip() {
		this.tc_hash.put( "b_url_txt", "DL＆検索の時に参照元となる基準のURLです。" );
		this.tc_hash.put( "b_url_btn", "<HTML><BODY>DL＆検索の時に参照元となる基準のURLを、<BR>変更するダイアログを表示します。</BODY></HTML>" );
		this.tc_hash.put( "add_b_url_btn", "「基準URL」を、「DL＆検索 初期化」のリストに追加します。" );
		this.tc_hash.put( "sch_box", "検索する文字列を入力します。" );
		this.tc_hash.put( "sch_c_btn", "「検索語」の欄を空にします。" );
		this.tc_hash.put( "case_insnstv_cb", "大文字と小文字の区別を行うかどうかを切り替えます。" );
		this.tc_hash.put( "sch_q_btn", "「検索語」の指定方法に関するヘルプを表示します。" );
		this.tc_hash.put( "sch_btn", "DLと検索を開始します。" );
		this.tc_hash.put( "dl_btn", "「検索語」の欄を空にして、DLのみを実行します。" );
		this.tc_hash.put( "dl_ini_btn", "DLの進行を停止して「DL＆検索 実行」のリストを初期化します。" );
		this.tc_hash.put( "lst_btn_open", "選択行のURLを開きます。" );
		this.tc_hash.put( "lst_btn_del", "検索リストの選択している列を削除します。" );
		this.tc_hash.put( "lst_btn_del2", "検索リストの選択している以外の列を削除します。" );
		this.tc_hash.put( "tgt_cb_all", "<HTML><BODY>リストの「検索」チェック・ボックスを<BR>全てオン（オフ）にします。</BODY></HTML>" );
		this.tc_hash.put( "tgt_cb_dm_out", "<HTML><BODY>リストの「検索」チェック・ボックスの内、<BR>「基準URL」に対して「ドメイン外」にあたるURLの<BR>チェックを、全てオン（オフ）にします。</BODY></HTML>" );
		this.tc_hash.put( "tgt_cb_dm_in", "<HTML><BODY>リストの「検索」チェック・ボックスの内、<BR>「基準URL」に対して「ドメイン内」にあたるURLの<BR>チェックを、全てオン（オフ）にします。</BODY></HTML>" );
		this.tc_hash.put( "tgt_cb_dr_out", "<HTML><BODY>リストの「検索」チェック・ボックスの内、<BR>「基準URL」に対して「ディレクトリ外」にあたるURLの<BR>チェックを、全てオン（オフ）にします。</BODY></HTML>" );
		this.tc_hash.put( "tgt_cb_dr_in", "<HTML><BODY>リストの「検索」チェック・ボックスの内、<BR>「基準URL」に対して「ディレクトリ内」にあたるURLの<BR>チェックを、全てオン（オフ）にします。</BODY></HTML>" );
		this.tc_hash.put( "flt_r_all", "全てのファイルをDL対象とします。" );
		this.tc_hash.put( "flt_r_in", "指定の拡張子のファイルをDL対象とします。" );
		this.tc_hash.put( "flt_r_out", "指定の拡張子以外のファイルをDL対象とします。" );
		this.tc_hash.put( "flt_txt", "<HTML><BODY>フィルタリングする拡張子を「,（カンマ）」区切りで指定します。<BR>拡張子がないファイルは、「-（ハイフン）」で指定します。</BODY></HTML>" );
		this.tc_hash.put( "flt_cb_start", "<HTML><BODY>リストに現在表示されているファイルにも、<BR>拡張子のフィルタを適用するかどうかを選択します。<BR>（通常は現在のリストには適用されません）</BODY></HTML>" );
	}

	/**
	 * Leaves the component's tooltip unchanged when the key is absent or its text is empty.
	 */
	public void SetToolTip( JComponent comp_obj, String comp_str ){
		if( this.tc_hash.get( comp_str ) == null ){
			return;
		}

		String tc_str = this.tc_hash.get( comp_str );
		if( tc_str.length() <= 0 ){
			return;
		}
		comp_obj.setToolTipText( tc_str );
	}

	/**
	 * The steps run in a fixed order: the tooltip table first, then the components row by row, and
	 * the listeners last, since SetEvent attaches to components that must already exist. The list
	 * data is not loaded here; InitSrchLstData does that separately.
	 */
	public BeeDlSrchInit( Bee bee_orig ){
		this.bee = bee_orig;

		// A null layout means every child keeps the bounds given by the SetPos methods, so nothing
		// is visible in its place until MakeWin runs.
		this.pnl = new JPanel( null );

		InitToolTip();

		// Shows build progress in the title of bee.srv; ReadSrchLst later restores the plain
		// title.
		this.bee.srv.setTitle( this.bee.srv.frm_title + "  メイン・ウィンドウの各パーツを初期化中..." );

		InitBUrl();

		InitSrchBox();

		InitSrchLst();

		this.bee.srv.setTitle( this.bee.srv.frm_title + "  メイン・ウィンドウのフィルタを初期化中..." );

		InitExtnxnFltr();

		InitSrchRange();

		SetEvent();

	}

	/**
	 * Creates the base URL row: label, text field, a button that applies the field, a button that
	 * adds the base URL to the list, and a separator. Bounds set here are placeholders that
	 * SetPosBUrl replaces.
	 */
	public void InitBUrl() {

		this.b_url_lbl = new JLabel( "基準URL", this.bee.GetIcon( "ic_b_url01.gif" ), JLabel.LEFT );
		this.b_url_lbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.b_url_lbl );

		this.b_url_txt = new JTextField( "" );
		this.b_url_txt.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.b_url_txt );
		this.SetToolTip( this.b_url_txt, "b_url_txt" );

		this.b_url_btn = new JButton( "変更" );
		this.b_url_btn.setBounds( 0, 0, 100, this.c_v_size );
		this.b_url_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size2 ) );
		this.pnl.add( this.b_url_btn );
		this.SetToolTip( this.b_url_btn, "b_url_btn" );

		this.add_b_url_btn = new JButton( "リストに追加" );
		this.add_b_url_btn.setBounds( 0, 0, 100, this.c_v_size );
		this.add_b_url_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size2 ) );
		this.pnl.add( this.add_b_url_btn );
		this.SetToolTip( this.add_b_url_btn, "add_b_url_btn" );

		this.pnl.add( this.b_url_sep );

	}

	/**
	 * Builds the search word row and the start buttons. The combo's history is loaded by
	 * bee.InitSrchBoxList under the key "SearchBox", and StartDlSearch saves it back under the
	 * same key.
	 */
	public void InitSrchBox() {
		this.sch_lbl = new JLabel( "検索語", this.bee.GetIcon( "icon.gif" ), JLabel.LEFT );
		this.sch_lbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.sch_lbl );

		this.sch_box = new JComboBox();
		this.bee.InitSrchBoxList( this.sch_box, "SearchBox" );
		this.pnl.add( this.sch_box, null );
		this.SetToolTip( this.sch_box, "sch_box" );

		this.sch_c_btn = new JButton( "", this.bee.GetIcon( "ic_clear01.gif" ) );
		this.sch_c_btn.setMnemonic( 'C' );
		this.sch_c_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.sch_c_btn );
		this.SetToolTip( this.sch_c_btn, "sch_c_btn" );

		this.case_insnstv_cb = new JCheckBox( "A=a" );
		this.case_insnstv_cb.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.case_insnstv_cb );
		// Starts selected, which the listener maps to bee.case_insnstv = 0. The listener is
		// attached later in SetEvent, so this call does not change bee.case_insnstv.
		this.case_insnstv_cb.setSelected( true );
		this.SetToolTip( this.case_insnstv_cb, "case_insnstv_cb" );

		this.sch_q_btn = new JButton( "", this.bee.GetIcon( "ic_help_s01.gif" ) );
		this.sch_q_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.sch_q_btn );
		this.SetToolTip( this.sch_q_btn, "sch_q_btn" );

		this.sch_btn = new JButton( "DL & 検索" , this.bee.GetIcon( "ic_dl_srch01.gif" ) );
		this.sch_btn.setBounds( 0, 0, 100, this.c_v_size );
		this.sch_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.sch_btn );
		this.SetToolTip( this.sch_btn, "sch_btn" );

		this.dl_btn = new JButton( "DL" , this.bee.GetIcon( "ic_dl01.gif" ) );
		this.dl_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.dl_btn );
		this.SetToolTip( this.dl_btn, "dl_btn" );

		// HTML text lets the label wrap onto two lines inside the button.
		this.dl_ini_btn = new JButton( "<HTML><BODY>DL進行<BR>の初期化</BODY></HTML>" , this.bee.GetIcon( "ic_del01.gif" ) );
		this.dl_ini_btn.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size2 ) );
		this.pnl.add( this.dl_ini_btn );
		this.SetToolTip( this.dl_ini_btn, "dl_ini_btn" );

		this.pnl.add( this.sch_sep );
	}

	/**
	 * The check column edits through a checkbox and the range column through a combo of the three
	 * markers. Header reordering is off so view column indices stay equal to model indices; the
	 * code calls lst_tbl.getValueAt and setValueAt with the l_ constants, which JTable treats as
	 * view columns. Auto-resize is off, so the preferred widths set in SetPosSrchLst take effect
	 * and a horizontal scroll bar can appear.
	 */
	public void InitSrchLst() {
		this.lst_lbl = new JLabel( "DL＆検索", this.bee.GetIcon( "ic_srch_lst01.gif" ), JLabel.LEFT );
		this.lst_lbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.lst_lbl );
		this.lst_lbl_no = new JLabel( "" );
		this.lst_lbl_no.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.lst_lbl_no );
		this.lst_lbl_sel = new JLabel( "選択URLを" );
		this.lst_lbl_sel.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.lst_lbl_sel );
		this.lst_btn_open = new JButton( "開く" );
		this.lst_btn_open.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size2 ) );
		this.pnl.add( this.lst_btn_open );
		this.SetToolTip( this.lst_btn_open, "lst_btn_open" );

		this.lst_model = new BeeDlSrchTableModel( this, this.lst_data, this.lst_names );
		this.lst_tbl = new JTable( this.lst_model );
		this.lst_tbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.lst_tbl.setCellSelectionEnabled( true );
		this.lst_tbl.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
		this.lst_s_pane = new JScrollPane( this.lst_tbl );

		this.pnl.add( this.lst_s_pane );

		// Columns are looked up by header text, not by index.
		TableColumn lst_tc_chk = this.lst_tbl.getColumn( this.lst_names[this.l_obj] );
		lst_tc_chk.setCellEditor( new DefaultCellEditor( new JCheckBox() ) );
		TableColumn lst_tc_rng = this.lst_tbl.getColumn( this.lst_names[this.l_rng] );
		JComboBox combrng = new JComboBox( this.sel_range_lst );
		lst_tc_rng.setCellEditor( new DefaultCellEditor( combrng ) );
		this.header = this.lst_tbl.getTableHeader();
		this.header.setReorderingAllowed( false );
	}

	/**
	 * A non-empty command-line argument takes priority over the default data path. The list is
	 * replaced (append is false) and the count label is refreshed; the constructor does not call
	 * this method, so the caller must call it after construction.
	 */
	public void InitSrchLstData(){
		String dlsrch_s = "";

		if( this.bee.cmdline.length() <= 0 ){
			dlsrch_s = this.bee.data_ini_path;
		}else{
			dlsrch_s = this.bee.cmdline;
		}

		ReadSrchLst( dlsrch_s , false );

		CntSrchTgt();
	}

	/**
	 * All five target boxes start selected, which matches AddSrchLst checking every new row.
	 */
	public void InitSrchRange() {
		this.tgt_lbl = new JLabel( "検索対象", this.bee.GetIcon( "ic_arrow01.gif" ), JLabel.LEFT );
		this.tgt_lbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_lbl );
		this.tgt_cb_all = new JCheckBox( "全て" );
		this.tgt_cb_all.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_cb_all );
		this.tgt_cb_all.setSelected( true );
		this.SetToolTip( this.tgt_cb_all, "tgt_cb_all" );

		this.tgt_lbl_dmin = new JLabel( "／ ドメイン" );
		this.tgt_lbl_dmin.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_lbl_dmin );
		this.tgt_cb_dm_out = new JCheckBox( "外" );
		this.tgt_cb_dm_out.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_cb_dm_out );
		this.tgt_cb_dm_out.setSelected( true );
		this.SetToolTip( this.tgt_cb_dm_out, "tgt_cb_dm_out" );
		this.tgt_cb_dm_in = new JCheckBox( "内" );
		this.tgt_cb_dm_in.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_cb_dm_in );
		this.tgt_cb_dm_in.setSelected( true );
		this.SetToolTip( this.tgt_cb_dm_in, "tgt_cb_dm_in" );
		this.tgt_lbl_dir = new JLabel( "／ ディレクトリ" );
		this.tgt_lbl_dir.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_lbl_dir );
		this.tgt_cb_dr_out = new JCheckBox( "外" );
		this.tgt_cb_dr_out.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_cb_dr_out );
		this.tgt_cb_dr_out.setSelected( true );
		this.SetToolTip( this.tgt_cb_dr_out, "tgt_cb_dr_out" );
		this.tgt_cb_dr_in = new JCheckBox( "内" );
		this.tgt_cb_dr_in.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.tgt_cb_dr_in );
		this.tgt_cb_dr_in.setSelected( true );
		this.SetToolTip( this.tgt_cb_dr_in, "tgt_cb_dr_in" );
	}

	/**
	 * The three radio buttons share a ButtonGroup, so exactly one filter mode is selected, and
	 * "全て" is the default. The default extension list is comma-separated, with "-" for files that
	 * have no extension. "初回" starts off, so the filter is applied to rows already in the list
	 * only once it is checked.
	 */
	public void InitExtnxnFltr() {
		this.flt_lbl = new JLabel( "フィルタ", this.bee.GetIcon( "ic_arrow01.gif" ), JLabel.LEFT );
		this.flt_lbl.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.flt_lbl );
		this.flt_bg = new ButtonGroup();
		this.flt_r_all = new JRadioButton( "全て" );
		this.flt_r_all.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.flt_r_all.setSelected( true );
		this.pnl.add( this.flt_r_all );
		this.flt_bg.add( this.flt_r_all );
		this.SetToolTip( this.flt_r_all, "flt_r_all" );
		this.flt_r_in = new JRadioButton( "含む" );
		this.flt_r_in.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.flt_r_in );
		this.flt_bg.add( this.flt_r_in );
		this.SetToolTip( this.flt_r_in, "flt_r_in" );
		this.flt_r_out = new JRadioButton( "除外" );
		this.flt_r_out.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.flt_r_out );
		this.flt_bg.add( this.flt_r_out );
		this.SetToolTip( this.flt_r_out, "flt_r_out" );
		this.flt_txt = new JTextField( "-,html,htm,shtml,txt,cgi,php,asp" );
		this.flt_txt.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.flt_txt );
		this.SetToolTip( this.flt_txt, "flt_txt" );
		this.flt_cb_start = new JCheckBox( "初回" );
		this.flt_cb_start.setFont( new Font( "Dialog", Font.PLAIN, this.c_f_size ) );
		this.pnl.add( this.flt_cb_start );
		this.flt_cb_start.setSelected( false );
		this.SetToolTip( this.flt_cb_start, "flt_cb_start" );
	}

	/**
	 * Requires pnl to have a parent: the panel takes the parent's size (reshape acts as
	 * setBounds), and that width and height become frm_w and frm_h for every SetPos method. Each
	 * SetPos method computes its own y from the constants, so their order does not change the
	 * result.
	 */
	public void MakeWin(){
		this.pnl.reshape( 0, 0, this.pnl.getParent().getWidth(), this.pnl.getParent().getHeight() );
		this.pnl.validate();

		this.frm_w = this.pnl.getWidth();
		this.frm_h = this.pnl.getHeight();

		SetPosBUrl();

		SetPosSrchBox();

		SetPosSrchLst();

		SetPosSrchRange();

		SetPosExtnsnFltr();
	}

	/**
	 * Example for frm_w = 800: the label spans 8 to 98, the field starts at 102 with width 800 -
	 * (102 + 8 + 60 + 100 + 8) = 522, the change button sits at 628 with width 60, and the add
	 * button at 692 with width 100, ending at 792, the right margin.
	 */
	public void SetPosBUrl() {
		int lbl_x, lbl_y, lbl_w, txt_x, txt_y, txt_w,
		btn_x, btn_y, btn_w, sep_x, sep_y, sep_w;
		lbl_x = txt_x = btn_x = c_rng_space;
		lbl_y = txt_y = btn_y = c_rng_space;
		lbl_w = 90;
		this.b_url_lbl.reshape( lbl_x, lbl_y, lbl_w, this.c_v_size );
		this.b_url_lbl.validate();
		txt_x = lbl_x + lbl_w + this.c_h_space;
		txt_w = frm_w - (txt_x + c_rng_space + 60 + 100 + c_h_space * 2);
		this.b_url_txt.reshape( txt_x, txt_y, txt_w, this.c_v_size );
		this.b_url_txt.validate();
		btn_x = txt_x + txt_w + this.c_h_space;
		btn_w = 60;
		// The 3-pixel offset centres the 20-pixel button inside the 25-pixel row.
		this.b_url_btn.reshape( btn_x, btn_y + 3, btn_w, this.c_v_size2 );
		this.b_url_btn.validate();

		btn_x = btn_x + btn_w + this.c_h_space;
		btn_w = 100;
		this.add_b_url_btn.reshape( btn_x, btn_y + 3, btn_w, this.c_v_size2 );
		this.add_b_url_btn.validate();

		sep_x = this.c_rng_space;
		sep_w = frm_w - this.c_rng_space * 2;
		// The separator sits at 8 + 25 + 10 / 2 = 38, halfway into the gap below the row.
		sep_y = txt_y + (this.c_v_size + this.c_v_space2 / 2);
		this.b_url_sep.reshape( sep_x, sep_y, sep_w, 4 );
		this.b_url_sep.validate();
	}

	/**
	 * Lays out two rows. The word row is at y = 8 + 25 + 8 + 10 - 4 = 47, the button row at 47 +
	 * 25 + 8 + 4 = 84, and the separator at 84 + 25 + 8 + 5 - 1 = 121.
	 */
	public void SetPosSrchBox() {
		int lbl_x, lbl_y, lbl_w;
		int box_x, box_y, box_w;
		int c_btn_x, c_btn_y, c_btn_w;
		int cb_x, cb_y, cb_w;
		int q_x, q_y, q_w;
		int btn_x, btn_y, btn_w;
		int dl_x, dl_y, dl_w;
		int ini_x, ini_y, ini_w;
		int sep_x, sep_y, sep_w;
		box_x = lbl_x = 0;
		c_btn_x = 0;
		cb_x = q_x = 0;
		btn_x = dl_x = ini_x = 0;
		sep_x = 0;
		box_y = lbl_y = this.c_rng_space + this.c_v_size * 1 + this.c_v_space * 1 + this.c_v_space2 - 4;
		c_btn_y = q_y = box_y;
		btn_y = lbl_y + this.c_v_size + this.c_v_space + 4;
		dl_y = ini_y = btn_y;
		sep_y = lbl_y + this.c_v_size + this.c_v_space * 1 + this.c_v_space2 / 2 - 1;
		lbl_x =	this.c_rng_space;
		lbl_w = 84;
		this.sch_lbl.reshape( lbl_x, lbl_y - 7, lbl_w, 39 );
		this.sch_lbl.validate();
		box_x =	lbl_x + lbl_w + this.c_h_space;
		// The fixed items to the right are the clear button (30), the checkbox (50) and the help
		// button (30) plus five gaps. With frm_w = 800, box_x = 96 and box_w = 800 - 234 = 566.
		box_w = frm_w - (box_x + this.c_h_space * 5 + 30 + 50 + 30 + this.c_rng_space);
		this.sch_box.reshape( box_x, box_y - 2, box_w, this.c_v_size + 4 );
		this.sch_box.validate();
		c_btn_x = box_x + box_w + this.c_h_space;
		c_btn_w = 30;
		this.sch_c_btn.reshape( c_btn_x, c_btn_y, c_btn_w, this.c_v_size );
		this.sch_c_btn.validate();
		cb_x = c_btn_x + c_btn_w + this.c_h_space * 3;
		cb_w = 54;
		// Checkboxes are drawn 4 pixels left of their computed x, and the next x is pulled back by
		// 4, which narrows the visual gap. At frm_w = 800 the checkbox starts at 704 and the help
		// button at 762, ending at 792.
		this.case_insnstv_cb.reshape( cb_x - 4, q_y, cb_w, this.c_v_size );
		this.case_insnstv_cb.validate();
		q_x =	cb_x + cb_w + this.c_h_space - 4;
		q_w = 30;
		this.sch_q_btn.reshape( q_x, q_y, q_w, this.c_v_size );
		this.sch_q_btn.validate();
		btn_x =	q_x + q_w + this.c_h_space;
		dl_x =	this.c_rng_space + 32 + this.c_h_space;
		btn_x = dl_x;
		// width shared by the search and DL buttons (3:2)
		btn_w = frm_w - (btn_x + this.c_h_space * 2 + 110 + this.c_rng_space);
		// Example for frm_w = 800: btn_x = 44, btn_w = 800 - (44 + 8 + 110 + 8) = 630, so the
		// search button is 378 wide, and the DL button starts at 426 with width 252. Both are 39
		// tall, drawn 7 pixels above the row y.
		this.sch_btn.reshape( btn_x, btn_y - 7, btn_w * 3 / 5, this.c_v_size + 14 );
		this.sch_btn.validate();
		dl_x = btn_x + btn_w * 3 / 5 + this.c_h_space;
		dl_w = btn_w * 2 / 5;
		this.dl_btn.reshape( dl_x, dl_y - 7, dl_w, this.c_v_size + 14 );
		this.dl_btn.validate();
		ini_x = dl_x + dl_w + this.c_h_space * 1;
		ini_w = 110;
		// The reset button is anchored to the right margin: 800 - (110 + 8) = 682.
		ini_x =	frm_w - (ini_w + this.c_rng_space);
		this.dl_ini_btn.reshape( ini_x, ini_y - 7, ini_w, this.c_v_size + 14 );
		this.dl_ini_btn.validate();
		sep_x = this.c_rng_space; sep_w = frm_w - this.c_rng_space * 2; sep_y = ini_y + this.c_v_size + this.c_v_space * 1 + this.c_v_space2 / 2 - 1;
		this.sch_sep.reshape( sep_x, sep_y, sep_w, 4 );
		this.sch_sep.validate();
	}

	/**
	 * Example for frm_w = 800 and frm_h = 600: the label row is at y = 8 + 50 + 48 + 20 = 126 and
	 * the list at y = 159 with height 600 - (159 + 8 + 50 + 10) = 373, so it ends at 532, just
	 * above the target row at 534. The open button is right-aligned at 732 and ends at 792.
	 */
	public void SetPosSrchLst() {
		int lbl_x, lbl_y, lbl_w;
		int sel_x, sel_y, sel_w;
		int lst_x, lst_y, lst_w, lst_h;
		lbl_x =	sel_x =	lst_x =	this.c_rng_space;
		lbl_y = this.c_rng_space + this.c_v_size * 2 + this.c_v_space * 6 + this.c_v_space2 * 2; sel_y = lbl_y;
		lst_y = this.c_rng_space + this.c_v_size * 3 + this.c_v_space * 7 + this.c_v_space2 * 2;
		lst_h = frm_h - (lst_y + this.c_rng_space + this.c_v_size * 2 + this.c_v_space2 * 1);
		lbl_w =	95;
		this.lst_lbl.reshape( lbl_x, lbl_y, lbl_w, this.c_v_size );
		this.lst_lbl.validate();
		sel_w =	70;
		lbl_x =	lbl_x + lbl_w + this.c_h_space;
		this.lst_lbl_no.reshape( lbl_x, lbl_y, frm_w - lbl_x  - this.c_rng_space, this.c_v_size );
		this.lst_lbl_no.validate();

		sel_x =	frm_w - (this.c_rng_space + 70 + 60 + this.c_h_space * 1);
		sel_w = 70;
		this.lst_lbl_sel.reshape( sel_x, lbl_y, sel_w, this.c_v_size );
		this.lst_lbl_sel.validate();

		lbl_x =	sel_x + sel_w + this.c_h_space;
		lbl_w = 60;
		this.lst_btn_open.reshape( lbl_x, lbl_y + 3, lbl_w, this.c_v_size2 );
		this.lst_btn_open.validate();
		lst_y = this.c_rng_space + this.c_v_size * 3 + this.c_v_space * 7 + this.c_v_space2 * 2;
		lst_w = frm_w - this.c_rng_space * 2;
		lst_h = frm_h - (lst_y + this.c_rng_space + this.c_v_size * 2 + this.c_v_space2 * 1);
		this.lst_s_pane.reshape( lst_x, lst_y, lst_w, lst_h );
		this.lst_tbl.setRowHeight( this.lst_row_h );
		this.lst_s_pane.validate();

		// The title and URL columns split what remains after the margins, an extra 20 pixels and
		// the three fixed columns in a 3:7 ratio: 800 - 36 - 130 = 634 gives 190 and 443 after
		// integer division.
		int lst_col_w_core = frm_w - (this.c_rng_space * 2 + 20) - (this.lst_col_w_ken + this.lst_col_w_han + this.lst_col_w_kak);
		this.lst_tbl.getColumn( this.lst_names[this.l_obj] ).setPreferredWidth( this.lst_col_w_ken );
		this.lst_tbl.getColumn( this.lst_names[this.l_rng] ).setPreferredWidth( this.lst_col_w_han );
		this.lst_tbl.getColumn( this.lst_names[this.l_ttl] ).setPreferredWidth( lst_col_w_core * 3 / 10 );
		this.lst_tbl.getColumn( this.lst_names[this.l_url] ).setPreferredWidth( lst_col_w_core * 7 / 10 );
		this.lst_tbl.getColumn( this.lst_names[this.l_ext] ).setPreferredWidth( this.lst_col_w_kak );
	}

	/**
	 * Places the target row at frm_h - 66, for example 534 when frm_h is 600. Each checkbox is
	 * drawn 4 pixels left of its computed x, and the next x subtracts 4; for example, "全て" is
	 * computed at 100, drawn at 96, and the domain label follows at 100 + 54 + 4 - 4 = 154.
	 */
	public void SetPosSrchRange(){
		int lbl_x, lbl_w;
		int all_x, all_w;
		int dmin_x, dmin_w;
		int dm_out_x, dm_out_w;
		int dm_in_x, dm_in_w;
		int dir_x, dir_w;
		int dr_out_x, dr_out_w;
		int dr_in_x, dr_in_w;
		int y;
		lbl_x = all_x = dmin_x = dm_out_x = dm_in_x = dir_x = dr_out_x = dr_in_x = 0;
		y = this.frm_h - (this.c_rng_space + this.c_v_size * 2 + this.c_v_space * 1);
		lbl_w = 80;
		lbl_x = this.c_rng_space;
		this.tgt_lbl.reshape( lbl_x, y, lbl_w, this.c_v_size );
		this.tgt_lbl.validate();
		lbl_x =	lbl_x + lbl_w + this.c_h_space * 3; all_x = lbl_x;
		all_w =	54;
		this.tgt_cb_all.reshape( all_x - 4, y, all_w, this.c_v_size );
		this.tgt_cb_all.validate();
		dmin_x = all_x + all_w + this.c_h_space - 4;
		dmin_w = 75;
		this.tgt_lbl_dmin.reshape( dmin_x, y, dmin_w, this.c_v_size );
		this.tgt_lbl_dmin.validate();
		dm_out_x =	dmin_x + dmin_w + this.c_h_space;
		dm_out_w = 39;
		this.tgt_cb_dm_out.reshape( dm_out_x - 4, y, dm_out_w, this.c_v_size );
		this.tgt_cb_dm_out.validate();
		dm_in_x = dm_out_x + dm_out_w + this.c_h_space - 4;
		dm_in_w = 39;
		this.tgt_cb_dm_in.reshape( dm_in_x - 4, y, dm_in_w, this.c_v_size );
		this.tgt_cb_dm_in.validate();
		dir_x =	dm_in_x + dm_in_w + this.c_h_space - 4;
		dir_w = 105;
		this.tgt_lbl_dir.reshape( dir_x, y, dir_w, this.c_v_size );
		this.tgt_lbl_dir.validate();
		dr_out_x = dir_x + dir_w + this.c_h_space;
		dr_out_w = 39;
		this.tgt_cb_dr_out.reshape( dr_out_x - 4, y, dr_out_w, this.c_v_size );
		this.tgt_cb_dr_out.validate();
		dr_in_x = dr_out_x + dr_out_w + this.c_h_space - 4;
		dr_in_w = 39;
		this.tgt_cb_dr_in.reshape( dr_in_x - 4, y, dr_in_w, this.c_v_size );
		this.tgt_cb_dr_in.validate();
	}

	/**
	 * The filter row sits one row below the target row at frm_h - 33. At frm_w = 800 the radios
	 * are computed at 100, 154 and 208, and the text field at 262 with width 800 - (262 + 54 + 8)
	 * = 476. The width is what is left after the 50-pixel checkbox and its gap.
	 */
	public void SetPosExtnsnFltr() {
		int lbl_x, lbl_w;
		int all_x, all_w;
		int in_x, in_w;
		int out_x, out_w;
		int flt_x, flt_w;
		int start_x;
		int y;
		lbl_x = all_x = in_x = out_x = flt_x = start_x = 0;
		y = this.frm_h - (this.c_rng_space + this.c_v_size * 1 + this.c_v_space * 0);
		lbl_w = 80;
		lbl_x = this.c_rng_space;
		this.flt_lbl.reshape( lbl_x, y, lbl_w, this.c_v_size );
		this.flt_lbl.validate();
		lbl_x =	lbl_x + lbl_w + this.c_h_space * 3; all_x = lbl_x;
		all_w =	54;
		this.flt_r_all.reshape( all_x - 4, y, all_w, this.c_v_size );
		this.flt_r_all.validate();
		in_x = all_x + all_w + this.c_h_space - 4;
		in_w = 54;
		this.flt_r_in.reshape( in_x - 4, y, in_w, this.c_v_size );
		this.flt_r_in.validate();
		out_x =	in_x + in_w + this.c_h_space - 4;
		out_w = 54;
		this.flt_r_out.reshape( out_x - 4, y, out_w, this.c_v_size );
		this.flt_r_out.validate();
		flt_x = out_x + out_w + this.c_h_space - 4;
		flt_w = frm_w - (flt_x + (50 + this.c_h_space) + this.c_rng_space);
		this.flt_txt.reshape( flt_x, y, flt_w, this.c_v_size );
		this.flt_txt.validate();
		start_x = flt_x + flt_w + this.c_h_space * 2;
		this.flt_cb_start.reshape( start_x - 4, y, 54, this.c_v_size );
		this.flt_cb_start.validate();
	}


	/**
	 * Listener fields are initialized before the constructor body runs, so they already exist when
	 * the constructor calls this method. The open button reuses bee's "open selected" listener
	 * instead of one defined here.
	 */
	public void SetEvent(){

		this.b_url_btn.addActionListener( this.b_url_btn_al );

		this.add_b_url_btn.addActionListener( this.add_b_url_btn_al );

		this.sch_c_btn.addActionListener( this.sch_c_btn_al );

		this.case_insnstv_cb.addActionListener( this.case_insnstv_cb_al );

		this.sch_q_btn.addActionListener( this.sch_q_btn_al );
		this.sch_btn.addActionListener( this.sch_btn_al );

		this.dl_btn.addActionListener( this.dl_btn_al );

		this.dl_ini_btn.addActionListener( this.dl_ini_btn_al );

		this.tgt_cb_all.addActionListener( this.tgt_cb_all_al );
		this.tgt_cb_dm_out.addActionListener( this.tgt_cb_dm_out_al );
		this.tgt_cb_dm_in.addActionListener( this.tgt_cb_dm_in_al );
		this.tgt_cb_dr_out.addActionListener( this.tgt_cb_dr_out_al );
		this.tgt_cb_dr_in.addActionListener( this.tgt_cb_dr_in_al );

		this.lst_btn_open.addActionListener( this.bee.mni_open_sel_al );

		this.header.addMouseListener( this.header_ma );

		this.lst_tbl.addMouseMotionListener( this.lst_tbl_mml );
		this.lst_tbl.addMouseListener( this.lst_tbl_ml );

		this.flt_r_all.addActionListener( this.flt_r_all_al );
		this.flt_r_in.addActionListener( this.flt_r_in_al );
		this.flt_r_out.addActionListener( this.flt_r_out_al );
		this.flt_cb_start.addActionListener( this.flt_cb_start_al );

		this.SetDragAndDrop();

	}

	public void start(){
	}

	public void stop(){
		this.kicker = null;
	}

	public void run(){
	}


	/**
	 * DropTarget accepts a single listener, and addDropTargetListener declares
	 * TooManyListenersException; any exception is logged through SaveErrLog, and the target is
	 * installed on the table either way.
	 */
	public void SetDragAndDrop(){

		DropTarget dr_srchtbl = new DropTarget();
		try {

			dr_srchtbl.addDropTargetListener( this.bee.dand_tl );
		} catch ( Exception e ){
			this.bee.c_file.SaveErrLog( "DS_Init SetDragAndDrop Error : " + e.getMessage() );
		}
		this.lst_tbl.setDropTarget( dr_srchtbl );
	}



	/**
	 * ChngeBaseUrl has to run before ChngRangeData, because ChngRangeData reads the range cells
	 * that ChngeBaseUrl rewrites. The dialog reports the URL that was applied.
	 */
	ActionListener b_url_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			ChngeBaseUrl( BeeDlSrchInit.this.b_url_txt.getText() );

			BeeDlSrchInit.this.dlg = new DlgCmn( BeeDlSrchInit.this.bee, "基準URLの変更", "「基準URL」を変更しました。\n変更後の「基準URL」は以下の通りです。\n\n" + BeeDlSrchInit.this.p_url_str, true );

			ChngRangeData();
			CntSrchTgt();
		}
	};

	/**
	 * Clears the title, takes the root and base prefixes from bee.GetBaseRootUrl, and gives every
	 * row a fresh range marker. With root R and base B = R + "x/", the URL R + "x/a" gets 2, R +
	 * "y" gets 1, and a URL that does not start with R gets 0; an empty root puts every row in 0.
	 * The per-range counters are not updated here.
	 */
	public void ChngeBaseUrl( String p_url ){

		this.p_url_str = p_url;
		this.p_ttl_str = "";

		String[] url_arr = this.bee.GetBaseRootUrl( this.p_url_str );
		this.root_url_str = url_arr[ 0 ];
		this.base_url_str = url_arr[ 1 ];

		this.bee.setTitle( this.bee.frm_title + "  " + this.p_url_str );

		this.b_url_txt.setText( this.p_url_str );

		int row_count = this.lst_tbl.getRowCount();
		for( int row = 0; row < row_count; row++ ){
			String link_str = (String)this.lst_tbl.getValueAt( row, this.l_url );
			int replace_no = 0;
			if( this.root_url_str.length() <= 0 ){
				replace_no = 0;
			}else{
				if(         link_str.indexOf( this.root_url_str ) != 0 ){
					replace_no = 0;
				}else if( link_str.indexOf( this.base_url_str ) != 0 ){
					replace_no = 1;
				}else{
					replace_no = 2;
				}
			}
			this.lst_tbl.setValueAt( this.sel_range_lst[replace_no], row, this.l_rng );
		}

	}

	/**
	 * Adds the base URL from the last ChngeBaseUrl call, not any unapplied text in the field. The
	 * last row is then selected whether or not AddSrchLst accepted the URL (it skips duplicates
	 * and strings without "://"). The view scrolls to y = rowCount * lst_row_h, for example 12
	 * rows at 20 gives 240, keeping the current x.
	 */
	ActionListener add_b_url_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			AddSrchLst( BeeDlSrchInit.this.p_url_str, BeeDlSrchInit.this.p_ttl_str, "" );
			ChngRangeData();
			CntSrchTgt();

			int added_row = BeeDlSrchInit.this.lst_tbl.getRowCount();
			if( added_row <= 0 ) return;
			BeeDlSrchInit.this.lst_tbl.setRowSelectionInterval( added_row - 1, added_row - 1 );
			BeeDlSrchInit.this.lst_tbl.setColumnSelectionInterval( BeeDlSrchInit.this.l_url, BeeDlSrchInit.this.l_url );
			JViewport view_port = BeeDlSrchInit.this.lst_s_pane.getViewport();
			view_port.setViewPosition( new Point( (int)view_port.getViewPosition().getX(), added_row * BeeDlSrchInit.this.lst_row_h ) );
			BeeDlSrchInit.this.lst_s_pane.setViewport( view_port );
		}
	};

	ActionListener sch_c_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			// An empty item clears the combo's editor text.
			BeeDlSrchInit.this.sch_box.setSelectedItem( "" );
		}
	};

	ActionListener case_insnstv_cb_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			// Selected maps to 0 and cleared maps to 1; the value is copied to c_file so file-side
			// matching uses the same setting.
			if( BeeDlSrchInit.this.case_insnstv_cb.isSelected() ){
				BeeDlSrchInit.this.bee.case_insnstv = 0;
			}else{
				BeeDlSrchInit.this.bee.case_insnstv = 1;
			}
			BeeDlSrchInit.this.bee.c_file.case_insnstv = BeeDlSrchInit.this.bee.case_insnstv;
		}
	};

	/**
	 * Does nothing before InitSrchBox has created the checkbox. Values other than 0 or 1 become 0,
	 * and the box is checked for 0. setSelected does not fire an ActionEvent, so the listener is
	 * not triggered again.
	 */
	public void SetCaseInsnstv( int list_no ){
		if( this.case_insnstv_cb == null ) return;
		this.bee.case_insnstv = list_no;
		if( this.bee.case_insnstv < 0 || this.bee.case_insnstv > 1 ) this.bee.case_insnstv = 0;
		this.bee.c_file.case_insnstv = this.bee.case_insnstv;
		this.case_insnstv_cb.setSelected( this.bee.case_insnstv == 0 );
	}


	ActionListener sch_q_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			try {
				// new File("").getAbsolutePath() gives the working directory, so the help page is
				// looked up at <working dir>/doc/srch_word.html and opened with the command prefix
				// in Bee.exec_start.
				File path_ptr = new File( "" );
				String path = path_ptr.getAbsolutePath();
					Runtime.getRuntime().exec( Bee.exec_start + "\"" + path + BeeDlSrchInit.this.bee.sep + "doc" + BeeDlSrchInit.this.bee.sep + "srch_word.html" + "\"" );
			} catch ( IOException ioe ){
				BeeDlSrchInit.this.bee.c_file.SaveErrLog( "Copyright Button Error : " + ioe.getMessage() );
			}
		}
	};

	ActionListener sch_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			StartDlSearch();
		}
	};

	/**
	 * When a search window already exists, only the history save and the geometry capture happen
	 * before the early return. In that case the current search word is not passed on, and the list
	 * is not rebuilt.
	 */
	public void StartDlSearch(){

		if( !BeeDlSrchInit.this.bee.schd_view ){
			BeeDlSrchInit.this.bee.setExtendedState( Frame.ICONIFIED );
			BeeDlSrchInit.this.bee.transferFocus();
		}
		BeeDlSrchInit.this.bee.WarnOpt( true );
		BeeDlSrchInit.this.bee.WarnFree();

		BeeDlSrchInit.this.bee.SaveSrchBoxList( BeeDlSrchInit.this.sch_box, "SearchBox" );

		// Stores the inner size of the frame, without its insets and menu bar, along with its
		// position and state in bee, before any window switch.
		BeeDlSrchInit.this.bee.frm_w =  BeeDlSrchInit.this.bee.getSize().width - BeeDlSrchInit.this.bee.inset.right - BeeDlSrchInit.this.bee.inset.left;
		BeeDlSrchInit.this.bee.frm_h =  BeeDlSrchInit.this.bee.getSize().height - BeeDlSrchInit.this.bee.inset.top - BeeDlSrchInit.this.bee.inset.bottom - BeeDlSrchInit.this.bee.mn_bar.getHeight();
		BeeDlSrchInit.this.bee.frm_x =  BeeDlSrchInit.this.bee.getX();
		BeeDlSrchInit.this.bee.frm_y =  BeeDlSrchInit.this.bee.getY();
		BeeDlSrchInit.this.bee.frm_stat = BeeDlSrchInit.this.bee.getExtendedState();

		// a search window already exists: switch to it and resume instead of rebuilding the list
		if( BeeDlSrchInit.this.bee.w_srch != null ){
			BeeDlSrchInit.this.bee.SelWork( 1 );
			if( BeeDlSrchInit.this.bee.w_srch.kicker != null ){
				BeeDlSrchInit.this.bee.w_srch.RestartManual();
			}
			return;
		}


		// Avoid, overwrite and auto-login lists are reloaded only when a new search window is
		// built, so edits to those files take effect at the next fresh start.
		BeeDlSrchInit.this.bee.c_file.InitAvoidDl( BeeDlSrchInit.this.bee.avoid_dl_flist, BeeDlSrchInit.this.bee.avoid_dl_path );
		BeeDlSrchInit.this.bee.c_file.InitOvwrtDl( BeeDlSrchInit.this.bee.ovwrt_dl_flist, BeeDlSrchInit.this.bee.ovwrt_dl_path );
		BeeDlSrchInit.this.bee.c_file.InitAutoLogin( BeeDlSrchInit.this.bee.auto_login_path );

		// An empty host or a negative port writes an empty string to the standard Java HTTP proxy
		// properties.
		if( BeeDlSrchInit.this.bee.srch_proxy_host != null && BeeDlSrchInit.this.bee.srch_proxy_host.length() > 0 ){
			System.setProperty( "http.proxyHost", BeeDlSrchInit.this.bee.srch_proxy_host );
		}else{
			System.setProperty( "http.proxyHost", "" );
		}

		if( BeeDlSrchInit.this.bee.srch_proxy_port >= 0 ){
			System.setProperty( "http.proxyPort", "" + BeeDlSrchInit.this.bee.srch_proxy_port );
		}else{
			System.setProperty( "http.proxyPort", "" );
		}

		BeeDlSrchInit.this.bee.w_srch = new WinSrch( BeeDlSrchInit.this.bee );
		BeeDlSrchInit.this.bee.w_srch.srch_flg = true;

		// The loop that follows removes row 0 once per counted row, which leaves the new window's
		// model empty before rows are copied in.
		BeeDlSrchInit.this.bee.MkNdDSAct();

		int row_count = BeeDlSrchInit.this.bee.w_srch.lst_model.getRowCount();
		for( int row = 0; row < row_count; row++ ){
			BeeDlSrchInit.this.bee.w_srch.lst_model.removeRow( 0 );
		}


		int lst_row_count = lst_tbl.getRowCount();
		int add_cnt = 0;
		for( int row = 0; row < lst_row_count; row++ ){

			// Passing false makes every existing row count, including rows added earlier in this
			// same loop, so two list rows whose URLs are aliases of each other produce a single
			// search row.
			if( BeeDlSrchInit.this.ChkListUrl( (String)BeeDlSrchInit.this.lst_tbl.getValueAt( row, BeeDlSrchInit.this.l_url ), false ) == true ){
				continue;
			}

			if( ((Boolean)BeeDlSrchInit.this.lst_tbl.getValueAt( row, BeeDlSrchInit.this.l_obj )).booleanValue() ){
				// Row layout of the search window: sequence number, 0, status "未", 1, "-", title,
				// URL, three empty strings, extension and base URL. ChkListUrl reads the status
				// from the third column and the URL from the seventh. Skipped rows do not use up a
				// number, so if row 1 of four is unchecked the rows get 1, 2 and 3.
				Object[] model_data = {
					( new Integer( add_cnt + 1 ) ),	( new Integer( 0 ) ),	"未",	( new Integer( 1 ) ),	"-",	BeeDlSrchInit.this.lst_tbl.getValueAt( row, BeeDlSrchInit.this.l_ttl ),	BeeDlSrchInit.this.lst_tbl.getValueAt( row, BeeDlSrchInit.this.l_url ),	"",	"",	"",		BeeDlSrchInit.this.lst_tbl.getValueAt( row, BeeDlSrchInit.this.l_ext ), BeeDlSrchInit.this.p_url_str

				};
				BeeDlSrchInit.this.bee.w_srch.lst_model.addRow( model_data );
				add_cnt++;
			}
		}

		BeeDlSrchInit.this.bee.w_srch.sch_txt.setText( (String)BeeDlSrchInit.this.sch_box.getSelectedItem() );

		if( !BeeDlSrchInit.this.bee.schd_view ){
			BeeDlSrchInit.this.bee.setExtendedState( Frame.ICONIFIED );
			BeeDlSrchInit.this.bee.transferFocus();
		}
		// After the first start, schd_view is true, so later starts no longer minimize the main
		// window.
		BeeDlSrchInit.this.bee.schd_view = true;

		BeeDlSrchInit.this.bee.w_srch.StartManual();
	}

	ActionListener dl_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			// Empties the search word so the start runs with no word. When a search window already
			// exists, StartDlSearch returns before copying the word, so that window keeps its
			// previous one.
			BeeDlSrchInit.this.sch_box.setSelectedItem( "" );
			StartDlSearch();
		}
	};

	ActionListener dl_ini_btn_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			// Sets kicker to null and thrd_tmp_stop on the running search window, then drops the
			// reference, so the next StartDlSearch builds a new WinSrch.
			if( BeeDlSrchInit.this.bee.w_srch != null ){
					BeeDlSrchInit.this.bee.w_srch.kicker = null;
					BeeDlSrchInit.this.bee.w_srch.thrd_tmp_stop = true;
				BeeDlSrchInit.this.bee.w_srch = null;
				BeeDlSrchInit.this.bee.DelNdDSAct();
			}


			BeeDlSrchInit.this.bee.guide_get_pic = false;

			// The search start ID is reinitialized and copied to c_file.prnt_id before
			// MoveSrchStartId runs.
			BeeDlSrchInit.this.bee.InitSrchStartID();
			BeeDlSrchInit.this.bee.c_file.prnt_id = BeeDlSrchInit.this.bee.srch_start_id;

			BeeDlSrchInit.this.bee.MoveSrchStartId();

			BeeDlSrchInit.this.dlg = new DlgCmn( BeeDlSrchInit.this.bee, "検索進行の初期化", "検索進行を初期化しました。", true );
		}
	};

	/**
	 * Initialized to -1 and true. The header click handler is built with a reference to this
	 * object, which gives it access to these package-visible fields.
	 */
	int before_mdl_col = -1;
	boolean sort_dir = true;
	MouseAdapter header_ma = new BeeDlSrchHeaderClick( this );

	MouseMotionListener lst_tbl_mml = new MouseMotionListener(){
		public void mouseMoved( MouseEvent e ) {
			// rowAtPoint and columnAtPoint return -1 outside the cells; such points leave the
			// previous tooltip in place.
			int row_no = BeeDlSrchInit.this.lst_tbl.rowAtPoint( e.getPoint() );
			int col_no = BeeDlSrchInit.this.lst_tbl.columnAtPoint( e.getPoint() );
			if( row_no >= BeeDlSrchInit.this.lst_tbl.getRowCount() || row_no == -1 ){
				return;
			}else if( col_no >= BeeDlSrchInit.this.lst_tbl.getColumnCount() || col_no == -1 ){
				return;
			}else{
				// Any cell value becomes text, so a check cell shows "true" or "false". Text of 60
				// or more characters, such as a long URL, is wrapped.
				String tip_str =  "" + BeeDlSrchInit.this.lst_tbl.getValueAt( row_no, col_no );
				char[] cn_str = tip_str.toCharArray();
				// long cell text is wrapped in a fixed-width table
				if( cn_str.length >= 60 ){
					tip_str = "<HTML><BODY><TABLE BORDER=0 WIDTH=300><TR><TD>" + tip_str + "</TD></TR></TABLE></BODY></HTML>";
				}
				BeeDlSrchInit.this.lst_tbl.setToolTipText( tip_str );
			}
		}
		public void mouseDragged( MouseEvent e ) {		}
	};

	MouseListener lst_tbl_ml = new MouseListener(){
		public void mouseClicked( MouseEvent e ) {		}
		public void mousePressed( MouseEvent e ) { mouseReleased( e ); }

		public void mouseReleased( MouseEvent e ) {
			// The popup menu opens only on the platform's popup trigger, which is the press or the
			// release depending on the platform.
			if( ! e.isPopupTrigger() ){ return; }
			// A new menu is built on every trigger, and its items come from bee.InitMenuEdit.
			JPopupMenu popup = new JPopupMenu();
			BeeDlSrchInit.this.bee.InitMenuEdit( popup );
			popup.show((Component) e.getSource(), e.getX(), e.getY());
		}

		public void mouseEntered( MouseEvent e ) {		}
		public void mouseExited( MouseEvent e ) {		}
	};

	ActionListener tgt_cb_all_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			// Copies the "all" state to the four boxes before recomputing. ChngRangeData then
			// rederives "all" from them, so the box cannot end up in a state that disagrees with
			// the others.
			boolean cb_bln = BeeDlSrchInit.this.tgt_cb_all.isSelected();

			BeeDlSrchInit.this.tgt_cb_dm_out.setSelected( cb_bln );
			BeeDlSrchInit.this.tgt_cb_dm_in.setSelected( cb_bln );
			BeeDlSrchInit.this.tgt_cb_dr_out.setSelected( cb_bln );
			BeeDlSrchInit.this.tgt_cb_dr_in.setSelected( cb_bln );

			ChngRangeData();
			CntSrchTgt();
		}
	};

	ActionListener tgt_cb_dm_out_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			ChngRangeData();
			CntSrchTgt();
		}
	};

	ActionListener tgt_cb_dm_in_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			// The domain-inside box stands for both directory boxes, since a URL under the root is
			// either inside or outside the base. ChngRangeData later sets it on only when both
			// directory boxes are on; for example, clearing dr_in also clears dm_in and "all".
			boolean cb_bln = BeeDlSrchInit.this.tgt_cb_dm_in.isSelected();

			BeeDlSrchInit.this.tgt_cb_dr_out.setSelected( cb_bln );
			BeeDlSrchInit.this.tgt_cb_dr_in.setSelected( cb_bln );

			ChngRangeData();
			CntSrchTgt();
		}
	};

	ActionListener tgt_cb_dr_out_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			ChngRangeData();
			CntSrchTgt();
		}
	};

	ActionListener tgt_cb_dr_in_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			ChngRangeData();
			CntSrchTgt();
		}
	};

	ActionListener flt_r_all_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			// Changing the filter mode re-evaluates the list only while "初回" is checked; otherwise
			// the choice is just stored and read the next time ChngRangeData runs.
			if( BeeDlSrchInit.this.flt_cb_start.isSelected() ){
				ChngRangeData();
				CntSrchTgt();

			}
		}
	};

	ActionListener flt_r_in_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			if( BeeDlSrchInit.this.flt_cb_start.isSelected() ){
				ChngRangeData();
				CntSrchTgt();
			}
		}
	};

	ActionListener flt_r_out_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){
			if( BeeDlSrchInit.this.flt_cb_start.isSelected() ){
				ChngRangeData();
				CntSrchTgt();
			}
		}
	};

	ActionListener flt_cb_start_al = new ActionListener(){
		public void actionPerformed( ActionEvent e ){

			// Always recomputes. Turning "初回" off restores the checks from the range boxes alone,
			// because ChngRangeData resets every row's check before any filter is applied.
			ChngRangeData();
			CntSrchTgt();
		}
	};


	// true when the URL must not be queued: empty, avoided, or already in the search window list
	public boolean ChkListUrl( String url_focus, boolean get_to_view_done ){

		// An empty URL is never queued.
		if( url_focus.length() <= 0 ){
			return true;
		}

		if( this.bee.c_file.ChkAvoidDl( url_focus ) == true ){
			return true;
		}

		// A null alias list is treated the same as a match, so the URL is not queued.
		String[] url_alias = this.bee.GetAliasNameUrl( url_focus );
		if( url_alias == null ){
			return true;
		}

		int url_alias_len = url_alias.length;

		TableModel w_srch_tbl_mdl = this.bee.w_srch.lst_tbl.getModel();
		JTable srch_lst_tbl = this.bee.w_srch.lst_tbl;
		// Maps the search window's view positions 2 and 6 to model indices, so the status and URL
		// columns are still found if that table's columns have been moved.
		int col_sts_no =	srch_lst_tbl.convertColumnIndexToModel( 2 );
		int col_url_no =	srch_lst_tbl.convertColumnIndexToModel( 6 );

		int len_cnt = w_srch_tbl_mdl.getRowCount();
		for( int s = 0; s < len_cnt; s++ ){
			// with get_to_view_done, rows not yet processed are ignored
			if( get_to_view_done && ((String)w_srch_tbl_mdl.getValueAt( s, col_sts_no )).equals( "未" ) ){
				continue;
			}
			String row_url = (String)w_srch_tbl_mdl.getValueAt( s, col_url_no );
			for( int alias_cnt = 0; alias_cnt < url_alias_len; alias_cnt++ ){
				// Null alias entries are skipped. A single alias equal to any row's URL is enough
				// to block the URL.
				if( url_alias[alias_cnt] != null && url_alias[alias_cnt].equals( row_url ) ){
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Recomputes every row's check from its range marker: rows with marker 0 follow dm_out, marker
	 * 1 follows dr_out, and marker 2 follows dr_in. dm_in and "all" are not read for rows; they
	 * are rederived at the end so they agree with the other boxes.
	 */
	public void ChngRangeData(){

		boolean cb_dmo_bln = this.tgt_cb_dm_out.isSelected();
		boolean cb_dro_bln = this.tgt_cb_dr_out.isSelected();
		boolean cb_dri_bln = this.tgt_cb_dr_in.isSelected();
		boolean cb_str_bln = this.flt_cb_start.isSelected();

		int flt_no = 0;
		// Checked one after another, so the last selected button wins; the ButtonGroup keeps
		// exactly one selected.
		if( this.flt_r_all.isSelected() ) flt_no = 0;
		if( this.flt_r_in.isSelected() ) flt_no = 1;
		if( this.flt_r_out.isSelected() ) flt_no = 2;

		// Wrapping the list in commas lets ChckFltrStart match whole entries: ",htm," is found in
		// ",html,htm," while ",ht," is not.
		String ext_word = ",";
		ext_word += this.bee.c_file.AdjustExtnsn( this.flt_txt.getText() );
		ext_word += ",";

		String cell_str;

		// The range is read from the model and the check is written through the table; the indices
		// agree because header reordering is disabled. A row whose range cell matches none of the
		// three markers keeps its current check.
		for( int row = 0; row < this.data_no_all; row++ ){
			cell_str = (String)this.lst_model.getValueAt( row, this.l_rng );

			if( cell_str.equals( this.sel_range_lst[0] ) ){
				this.lst_tbl.setValueAt( new Boolean( cb_dmo_bln ), row, this.l_obj );
				// The filter runs only on rows that were just checked, and it can only uncheck
				// them, never check them.
				if( cb_dmo_bln == true && cb_str_bln == true ){
					ChckFltrStart( row, flt_no, ext_word );
				}
			}else if( cell_str.equals( this.sel_range_lst[1] ) ){
				this.lst_tbl.setValueAt( new Boolean( cb_dro_bln ), row, this.l_obj );
				if( cb_dro_bln == true && cb_str_bln == true ){
					ChckFltrStart( row, flt_no, ext_word );
				}
			}else if( cell_str.equals( this.sel_range_lst[2] ) ){
				this.lst_tbl.setValueAt( new Boolean( cb_dri_bln ), row, this.l_obj );
				if( cb_dri_bln == true && cb_str_bln == true ){
					ChckFltrStart( row, flt_no, ext_word );
				}
			}
		}
		this.lst_tbl.validate();
		this.lst_tbl.repaint();
		// dm_in is on only when both directory boxes are on, and "all" only when all four boxes
		// are on.
		if( ! ( this.tgt_cb_dr_out.isSelected() && this.tgt_cb_dr_in.isSelected() ) ){
			this.tgt_cb_dm_in.setSelected( false );
		}
		if( this.tgt_cb_dr_out.isSelected() && this.tgt_cb_dr_in.isSelected() ){
			this.tgt_cb_dm_in.setSelected( true );
		}
		if( ! ( this.tgt_cb_dm_out.isSelected() &&
			this.tgt_cb_dm_in.isSelected() &&
			this.tgt_cb_dr_out.isSelected() &&
			this.tgt_cb_dr_in.isSelected() ) ){
			this.tgt_cb_all.setSelected( false );
		}
		if( this.tgt_cb_dm_out.isSelected() &&
		  this.tgt_cb_dm_in.isSelected() &&
		  this.tgt_cb_dr_out.isSelected() &&
		  this.tgt_cb_dr_in.isSelected() ){
			this.tgt_cb_all.setSelected( true );
		}

	}

	public void ChckFltrStart( int row, int flt_no, String ext_word ){
		// Both the list and the cell are lowercased, so matching ignores case. Mode 1 keeps only
		// the listed extensions: with ",-,html," a cell "jpg" is not found and the row is
		// unchecked. Mode 2 unchecks rows whose extension is found. Mode 0 changes nothing.
		String cell_ext = (String)this.lst_tbl.getValueAt( row, this.l_ext );
		if( flt_no == 1 ){
			ext_word = ext_word.toLowerCase();
			if( ext_word.indexOf( ( "," + this.bee.c_file.AdjustExtnsn( cell_ext.toLowerCase() ) + "," ) ) < 0 ){
				this.lst_tbl.setValueAt( new Boolean( false ), row, this.l_obj );
			}
		}else if( flt_no == 2 ){
			ext_word = ext_word.toLowerCase();
			if( ext_word.indexOf( ( "," + this.bee.c_file.AdjustExtnsn( cell_ext.toLowerCase() ) + "," ) ) >= 0 ){
				this.lst_tbl.setValueAt( new Boolean( false ), row, this.l_obj );
			}
		}
	}

	public void CntSrchTgt(){
		// Counts true values in the check column over the first data_no_all rows. The cast expects
		// a Boolean, which is what AddSrchLst and ChngRangeData store. For example, the label
		// reads "対象 3 件 / データ 10 件".
		int data_no_tgt = 0;
		for( int row = 0; row < this.data_no_all; row++ ){
			if( ((Boolean)this.lst_tbl.getValueAt( row, this.l_obj )).booleanValue() == true ){
				data_no_tgt++;
			}
		}
		this.lst_lbl_no.setText( "対象 "+ data_no_tgt +" 件 / データ "+ this.data_no_all +" 件" );
		this.lst_lbl_no.validate();
	}

	public void ReadSrchLst( String data_str, boolean append ){
		String dlsrch_s = data_str;
		// A path ending in ".lnk", in any case, is resolved through the GetRealPath.js script run
		// by c_file.FltrStr. Line breaks are stripped, and an empty result ends the load without
		// touching the list.
		if( dlsrch_s.toLowerCase().lastIndexOf( ".lnk" ) == ( dlsrch_s.length() - ".lnk".length() ) ){
			String js_path = "func" + this.bee.sep + "GetRealPath.js";
			String js_return = this.bee.c_file.FltrStr( dlsrch_s, js_path );
			js_return = this.asst.RepStr( js_return, "\n", "" );
			js_return = this.asst.RepStr( js_return, "\r", "" );

			if( js_return == null || js_return.length() <= 0 ){
				return;
			}
			dlsrch_s = js_return;
		}
		this.data_ini_str = this.bee.c_file.LoadData( dlsrch_s );

		// A missing or empty file also ends the load before the list is cleared, so the current
		// rows survive.
		if( this.data_ini_str == null || this.data_ini_str.length() <= 0 ){
			return;
		}

		int links_num = 0;
		int start_links_num = 0;
		String base_url_str = "";
		String p_title_str = "";
		String title_str = "";

		if( append ){
			start_links_num = this.lst_tbl.getRowCount();
		}

		String[] url_ary = null;
		// The text counts as HTML only when it contains both "<html" and "</html>", ignoring case.
		// It is then reloaded with LoadDataEnc and converted to a URL list by
		// SrchThrd.GetUrlListFromHtml; a non-empty result replaces the text and is saved as
		// data.ini.
		boolean format_mode_html =	( this.data_ini_str.toLowerCase().indexOf( "<html" ) >= 0 && this.data_ini_str.toLowerCase().lastIndexOf( "</html>" ) >= 0 );
		// 0: link list ini, 1: plain URL lines, 2: internet shortcut
		int format_mode = 0;

		if( format_mode_html ){
			SrchThrd html_cnvr_sr = new SrchThrd( this.bee );
			this.data_ini_str = this.bee.c_file.LoadDataEnc( dlsrch_s );
			String html_cnvrd_list = html_cnvr_sr.GetUrlListFromHtml( this.data_ini_str, dlsrch_s );
			if( html_cnvrd_list.length() != 0 ){
				this.data_ini_str = html_cnvrd_list;
				this.bee.c_file.SaveData( "data.ini", this.data_ini_str );
			}
		}

		this.asst.InitIni( this.data_ini_str );

		links_num = asst.GetIniN( "link_no", "AllLinks" );

		String url_str = asst.GetIni( "p_url", "BaseData" );
		// With neither link_no nor p_url, a URL key under InternetShortcut selects mode 2;
		// otherwise every line is read as a URL. The pattern \r?\n splits both CRLF and LF text,
		// and text made only of line breaks splits into zero entries.
		if( links_num <= 0 && url_str.length() <= 0	){
			if( asst.GetIni( "URL", "InternetShortcut" ).length() > 0 ){
				format_mode = 2;
				links_num = 1;
			}else{
				format_mode = 1;
				url_ary = this.data_ini_str.split( "\r?\n" );
				links_num = url_ary.length;
			}
		}

		// Reached only when no URL was found, for example a file of blank lines. The dialog asks
		// for a start URL, whose text is read from dlg_mes. An empty answer ends the load;
		// otherwise that single URL is used in plain-line mode.
		if( links_num <= 0 && url_str.length() <= 0	){
			this.dlg = new DlgCmn( this.bee, "URLの不在", "", true, "開始URLを入力してください。" );
			String url_str_a = this.dlg.dlg_mes;
			this.dlg.dispose();
			if( url_str_a.length() <= 0 ){
				return;
			}else{
				links_num = 1;
				url_ary = new String[1];
				url_ary[0] = url_str_a;
			}
		}

		if( append == false ){

			// DelSrchLst clears the rows and counters first. ChngeBaseUrl then sets the root and
			// base before any AddSrchLst call, because AddSrchLst classifies each URL against
			// them.
			this.DelSrchLst();

			if( format_mode == 0 ){
				p_title_str = asst.GetIni( "p_title", "BaseData" );
				this.p_ttl_str = p_title_str;
				base_url_str = asst.GetIni( "p_url", "BaseData" );
				this.p_url_str = base_url_str;
			}else if( format_mode == 1 ){
				p_title_str = "";
				// A plain list becomes the base URL only when it has exactly one line; several
				// lines leave the base empty, which puts every row in range 0.
				if( url_ary.length == 1 ){
					this.p_url_str = url_ary[0];
				}else{
					this.p_url_str = "";
				}
			}else if( format_mode == 2 ){
				this.p_url_str = asst.GetIni( "URL", "InternetShortcut" );
				p_title_str = this.bee.c_file.GetNoExtnsnName( dlsrch_s );
				this.p_ttl_str = p_title_str;
			}

			this.b_url_txt.setText( this.p_url_str );
			this.ChngeBaseUrl( this.p_url_str );
			// ChngeBaseUrl clears p_ttl_str, so the title is restored after it.
			this.p_ttl_str = p_title_str;
		}

		if( format_mode == 0 ){
			for( int i = 0; i < links_num; i++ ){

				// Entries are read as link0, title0, extension0 up to links_num - 1. The progress
				// is i * 100 / links_num, for example 25 at i = 50 of 200; the last value shown is
				// below 100, and then the plain title comes back.
				url_str = this.asst.GetIni( "link" + i, "AllLinks" );
				title_str = this.asst.GetIni( "title" + i, "AllLinks" );
				String ext_str = this.asst.GetIni( "extension" + i, "AllLinks" );
				AddSrchLst( url_str, title_str, ext_str );

				int srch_prg = i * 100 / links_num;
				this.bee.srv.setTitle( bee.srv.frm_title + "  メイン・ウィンドウの検索リストを初期化中... " + srch_prg + " ％ 終了" );
			}
			this.bee.srv.setTitle( bee.srv.frm_title );
		}else if( format_mode == 1 && url_ary != null ){
			for( String url : url_ary ){
				String ext_str = this.bee.c_file.GetUrlExtnsn( url );
				// Lines without "://" and duplicate lines are dropped by AddSrchLst, and empty
				// titles become "?".
				AddSrchLst( url, "", ext_str );
			}
		}else if( format_mode == 2 ){
			url_str = asst.GetIni( "URL", "InternetShortcut" );
			title_str = this.bee.c_file.GetNoExtnsnName( dlsrch_s );
			String ext_str = this.bee.c_file.GetUrlExtnsn( url_str );
			AddSrchLst( url_str, title_str, ext_str );
		}

		if( append == false ){
			if( format_mode == 0 ){
				// After a replacement, link-list files are sorted by the range column and every
				// other format by the URL column.
				this.bee.SortHeader( this.l_rng, this.lst_tbl );
			}else{
				this.bee.SortHeader( this.l_url, this.lst_tbl );
			}
		}


		if( append == true ){
			// Appended rows start checked, so checks are recomputed first; then rows from
			// start_links_num onward are passed to an open search window.
			ChngRangeData();
			CntSrchTgt();
			AddWinSrchLst( start_links_num );
		}

		// A link-list file that also carries CommonOption/option_type has its options loaded by
		// bee.LoadFav_Opt.
		if( format_mode == 0 && asst.GetIni( "option_type", "CommonOption" ).length() > 0	){
			this.bee.LoadFav_Opt( dlsrch_s );
		}


	}


	/**
	 * Rejects empty strings, strings where "://" is missing or at index 0, and URLs already in the
	 * list under any alias. Accepted URLs are counted, classified against the root and base the
	 * same way as in ChngeBaseUrl, and added checked, with "?" for an empty title.
	 */
	public void AddSrchLst( String url, String ttl, String ext ){

		if( url.length() <= 0 ){
			return;
		}

		if( url.indexOf( "://" ) <= 0 ){
			return;
		}

		if( this.ChkList( url ) == true ){
			return;
		}

		data_no_all++;

		int rng_no = 0;
		if( this.root_url_str.length() <= 0 ){
			rng_no = 0;
			this.data_no_dm_out++;
		}else{
			if( url.indexOf( this.root_url_str ) != 0 ){
				rng_no = 0;
				this.data_no_dm_out++;
			}else if( url.indexOf( this.base_url_str ) != 0 ){
				rng_no = 1;
				this.data_no_dr_out++;
			}else{
				rng_no = 2;
				this.data_no_dr_in++;
			}
		}

		String ttl_str = ttl;
		if( ttl.length() <= 0 ){
			ttl_str = "?";
		}

		Object[] model_data = new Object[this.data_lst_cols];
		model_data[this.l_obj] = new Boolean( true );
		model_data[this.l_rng] = this.sel_range_lst[rng_no];
		model_data[this.l_ttl] = ttl_str;
		model_data[this.l_url] = url;
		String ext_str = ext;
		if( ext.length() <= 0 ){
			// When no extension was supplied, it is derived from the URL.
			ext_str = this.bee.c_file.GetUrlExtnsn( url );
		}
		model_data[this.l_ext] = ext_str;
		this.lst_model.addRow( model_data );
	}

	/**
	 * p_url_str is kept, so the root, base, window title and text field are rebuilt from it while
	 * the rows and counters are cleared. Rows are removed from the front until none remain.
	 */
	public void DelSrchLst(){
		this.data_no_all = 0;
		this.p_ttl_str = "";
		this.root_url_str = "";
		this.base_url_str = "";

		String[] url_arr = this.bee.GetBaseRootUrl( this.p_url_str );
		this.root_url_str = url_arr[ 0 ];
		this.base_url_str = url_arr[ 1 ];

		this.bee.setTitle( this.bee.frm_title + "  " + this.p_url_str );

		this.b_url_txt.setText( this.p_url_str );

		this.data_no_dm_out = 0;
		this.data_no_dr_out = 0;
		this.data_no_dr_in = 0;
		while( this.lst_model.getRowCount() > 0 ){
			this.lst_model.removeRow( 0 );
		}
	}

	public void AddWinSrchLst( int start_id ){
		// Does nothing when no search window is open. New rows are numbered from that window's row
		// count plus 1, for example 6 after 5 existing rows, and use the same twelve-column layout
		// as StartDlSearch. ChkListUrl with false checks against every row already there,
		// including rows added by this loop.
		if( this.bee.w_srch != null ){
			int srch_row_max = this.lst_tbl.getRowCount();
			for( int row = start_id; row < srch_row_max; row++ ){

				if( this.ChkListUrl( (String)this.lst_tbl.getValueAt( row, this.l_url ), false ) == true ){
					continue;
				}

				if( ((Boolean)this.lst_tbl.getValueAt( row, this.l_obj )).booleanValue() ){
					Object[] model_data = {
						( new Integer( this.bee.w_srch.lst_tbl.getRowCount() + 1 ) ),	( new Integer( 0 ) ),	"未",	( new Integer( 1 ) ),	"-",	this.lst_tbl.getValueAt( row, this.l_ttl ),	this.lst_tbl.getValueAt( row, this.l_url ),	"",	"",	"",		this.lst_tbl.getValueAt( row, this.l_ext ),  this.p_url_str

					};
					this.bee.w_srch.lst_model.addRow( model_data );
				}
			}
		}
	}


	// true when the URL (or one of its aliases) is empty or already in this list
	public boolean ChkList( String url_focus ){

		// An empty string or a null alias list is reported as already present, so AddSrchLst drops
		// it.
		if( url_focus.length() <= 0 ){
			return true;
		}

		String[] url_alias = this.bee.GetAliasNameUrl( url_focus );
		if( url_alias == null	){
			return true;
		}


		int url_alias_len = url_alias.length;

		// Compares every alias with the URL column of every model row, so the cost grows with rows
		// times aliases.
		for( int s = 0; s < this.lst_tbl.getRowCount(); s++ ){
			String row_url = (String)this.lst_model.getValueAt( s, this.l_url );
			for( int alias_cnt = 0; alias_cnt < url_alias_len; alias_cnt++ ){
				if( url_alias[alias_cnt] != null && url_alias[alias_cnt].equals( row_url ) ){
					return true;
				}
			}
		}

		return false;
	}


	/**
	 * Only asks the JVM to run garbage collection; it releases no components or references itself.
	 */
	public void destory(){
		System.gc();
	}
}
