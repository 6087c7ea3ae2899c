/*
 * Builds the execution tab and coordinates the download-and-search workers for it. The tab holds a
 * read-only search word, a results table with one row per URL, and buttons to stop or resume,
 * skip, reset, and open. StartManual starts a low-priority loop thread that runs run(). Every
 * frame_rate milliseconds that loop calls CtrlSrchThrd. For each srch_thrd slot, CtrlSrchThrd
 * either claims the first table row whose status is 0 (CtrlWaitNewThrd) or copies a running
 * worker's progress into its row and closes the row when the worker finishes (CtrlRunThrd). The
 * table is the shared state: the 状態 column drives scheduling and the No column links workers to
 * rows. The loop ends on a hit or row limit, an overall timeout, or repeated idle checks, then
 * stops every worker and hands input back to the user.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import alroza.tool.Assist;

/**
 * Implements Runnable so that run() is the coordinating loop executed on the kicker thread.
 */
public class WinSrch implements Runnable{
	
	
	// スレッド制御
	int frame_rate = 10;	// 処理実行間隔(ミリ秒)
	/**
	 * run() keeps looping only while this field still holds the thread it captured at start.
	 * Setting it to null (stop(), or the release steps) ends the loop at the next check.
	 */
	public Thread	kicker = null;
	long now_time;			// 現在時刻
	/**
	 * While true, run() only sleeps each pass and CtrlSrchThrd returns before touching any slot.
	 * TmpStopManual sets it; RestartManual and the end of run() clear it.
	 */
	public boolean thrd_tmp_stop = false;	// 一時停止中か否か
	/**
	 * Taken from bee.c_file.InitPastTime when run() begins. Every elapsed time in the title and
	 * the end dialogs is measured from it, and so is the overall timeout.
	 */
	long	srch_start;		// DL＆検索スタート時間
	/**
	 * One slot per concurrent worker, sized to bee.srch_thrd_max by StartManual. A null slot is
	 * refilled on the next CtrlSrchThrd pass.
	 */
	public SrchThrd[] srch_thrd;
	
	/**
	 * Filled in CtrlRunThrd from a finished worker's parallel v_info_url and v_info_txt lists, and
	 * only when a deeper level is still allowed.
	 */
	public Hashtable info_hash = new Hashtable();	// URL⇒情報文字列
	public Hashtable sssn_hash = new Hashtable();	// セッションＩＤ控え用
	
	public boolean d_flag = false;
	
	// サブクラス
	public Assist asst = new Assist();
	
	DlgCmn dlg;
	DlgRep	dlg_rep = null;		// 置換ダイアログ

	// 制御フラグ
	public boolean srch_flg = false;		// スタートフラグ
	
	WinSrchExpand	ws_expnd = null;

	// 終了したスレッドの控え
	public Vector	end_st_vec = new Vector();

	// 呼出の相手
	public Bee bee = null;
	
	/**
	 * Uses a null layout, so every child is placed by reshape in the SetPos methods. Nothing is
	 * positioned until MakeWin runs.
	 */
	public JPanel pnl;
	
	// フレームのタイトル
	public static String	frm_title		= "実行";
	public static String	frm_title_state	= "ダウンロード＆検索中";
	/**
	 * Holds the spinner dots that VwThrdMv sets while running. Together with frm_title_state it
	 * forms the tail of the window title.
	 */
	public static String	frm_title_prog	= "";
	
	// ウィンドウ
	public static Insets    inset;
	/**
	 * The starting values are overwritten by MakeWin with the panel's real size. All layout
	 * arithmetic in the SetPos methods reads these two values.
	 */
	public static int		frm_w = 480, frm_h = 320;			// フレームの高さと幅情報(初期値)
	public static int		frm_x = 150, frm_y=150;				// フレーム位置
	public static int		frm_stat = 0;						// ウィンドウの形態
	
	// パーツ各位置調整用
	static int c_rng_space =  8;	// 囲いとの間隔
	/**
	 * Spacing constants in pixels. c_v_size is the height of a full control row, and the *2
	 * variants are for the smaller buttons.
	 */
	static int c_h_space   =  4;	// コントロール間水平間隔
	static int c_v_space   =  8;	// コントロール間垂直間隔
	static int c_v_size    = 25;	// コントロール縦サイズ(主用)
	static int c_f_size    = 14;	// コントロール内文字サイズ(主用)
	int c_v_size2 = 20;				// コントロール縦サイズ(従用)
	int c_f_size2 = 11;				// コントロール内文字サイズ(従用)
	
	// パーツ配置(検索語)
	JLabel						sch_lbl;
	public JTextField				sch_txt;
	
	// パーツ配置(検索リスト)
	public JTable				lst_tbl;
	public DefaultTableModel    lst_model;
	JScrollPane					lst_s_pane;
	JTableHeader				header;
	// テーブル　カラム設定準備
	final String[]				lst_names =    { "No",   "状態",   "結果",   "深度",   "周辺文",  "見出し",  "URL",     "サイズ",    "DL長", "予定長",   "拡張子",	"参照元" };
	/**
	 * Lines up by position with lst_names and lst_keys. Each lst_ids entry spells the name of the
	 * matching index constant below.
	 */
	final String[]				lst_ids   =    { "l_no", "l_sta", "l_res", "l_dep", "l_arn", "l_ttl", "l_url", "l_siz",  "l_dl_len", "l_c_len",  "l_ext",	"l_ref" };
	final String[]				lst_keys  =    { "^no",  "^state", "^result", "^depth", "^around", "^title", "^url", "^size", "^dl_len", "^content_len", "^extension", 	"^refer" };
	/**
	 * lst_col_w is the base unit for every fixed-width column in SetPosSrchList.
	 */
	int lst_row_h = 20;				// 検索ＬＳＴ行高さ
	int lst_col_w = 30;				// 固定カラム幅
	// テーブルのカラム順番定義
	final public int l_no			= 0;
	/**
	 * These are column positions in lst_names order. Header reordering is disabled in InitSrchLst,
	 * so they stay valid as view indexes for lst_tbl.getValueAt and setValueAt.
	 */
	final public int l_sta			= 1;
	final public int l_res			= 2;
	final public int l_dep			= 3;
	final public int l_arn			= 4;
	final public int l_ttl			= 5;
	final public int l_url			= 6;
	final public int l_siz			= 7;
	final public int l_dl_len		= 8;
	final public int l_c_len		= 9;
	final public int l_ext			= 10;
	final public int l_ref			= 11;
	// テーブル　カラム仮データ配置
	Object[][] lst_data = { { new Integer(0), new Integer(0), "未", "1", "周辺文", "見出し", "URL", "size", "dl_size", "content_length", "extnsn", "ref"} };

	// ＤＬ制御ボタン
	public JButton				ctr_btn_stop;

	/**
	 * Status line whose text is rewritten by VwThrdMv, for example "実行( 12/40 ) : ／".
	 */
	public JLabel				thrd_lbl_mv;
	public JLabel				ctr_sel_lbl;
	public JButton				ctr_btn_open;
	public JButton				ctr_btn_skip;
	public JButton				ctr_btn_redl;
	public JCheckBox			h_light_cb;
	public JButton				ctr_btn_open_l;

	//---------------------------------------------------------
	// ツールチップ設定
	Hashtable tc_hash = new Hashtable();

	// 表示準備
	public void InitToolTip(){
		// The keys are the component field names that the Init methods later pass to SetToolTip.
		// The constructor therefore calls InitToolTip before building any control.
		tc_hash.put("sch_txt"		,"検索される単語です。");
		tc_hash.put("ctr_btn_stop"	,"DL＆検索を停止（再開）します。");
		tc_hash.put("ctr_btn_open"	,"選択行のURLを開きます。");
		tc_hash.put("ctr_btn_skip"	,"選択行のDLを停止します。");
		tc_hash.put("ctr_btn_redl"	,"選択行の「結果」を「未」DL状態に設定します。");
		tc_hash.put("h_light_cb"	,"<HTML><BODY>ローカル・ファイルを開く際に、最初に一致した<BR>「検索語」をハイライト化します。</BODY></HTML>");
		tc_hash.put("ctr_btn_open_l","選択行のローカル・ファイルを開きます。");
	}
	
	public void SetToolTip(JComponent cstm_p,String itm_key){
		// A key that has no entry, or has empty text, leaves the component without a tooltip
		// instead of setting a blank one.
		if(tc_hash.get(itm_key) == null){
			return;
		}
		String tc_str = (String)tc_hash.get(itm_key);
		if(tc_str.length() <= 0)return;
		cstm_p.setToolTipText(tc_str);
	}

	//---------------------------------------------------------
	// コンストラクタ
	public WinSrch(){
		// Takes its owner from the static WinSrvr.bee.
		this(WinSrvr.bee);
	}
	
	/**
	 * The order matters. Tooltips must be in the table before the controls ask for them, and
	 * SetEvent comes last because it attaches listeners to the header and buttons built just
	 * before. The owner must be non-null, since icons and menus are fetched from it.
	 */
	public WinSrch(Bee owner){
		bee = owner;
		pnl = new JPanel(null);
		
		ws_expnd = new WinSrchExpand(owner);
		
		InitToolTip();
		InitSrchWord();
		InitSrchLst();
		InitCtrlPrgrs();

		SetEvent();
	}
	
	// 検索語のコントロールの設定
	public void InitSrchWord(){

		// 検索語
		sch_lbl = new JLabel("検索語",bee.GetIcon("ic_srch01.gif"),SwingConstants.LEFT);
		sch_lbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(sch_lbl);
		
		sch_txt = new JTextField();
		sch_txt.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		// The field only displays the search word; the worker threads read the word from
		// bee.b_ds_init.sch_box instead.
		sch_txt.setEditable(false);
		pnl.add(sch_txt);
		
		SetToolTip(sch_txt,"sch_txt");
	}

	// 結果ＬＳＴのコントロールの設定
	public void InitSrchLst(){
		
		// モデル
		lst_model	= new WinSrchTableModel(this,lst_data,lst_names);
		
		// Ｌｓｔ本体設定
		lst_tbl = new WinSrchTable(this,lst_model);
		lst_tbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		lst_tbl.setCellSelectionEnabled(true);						// セル選択可能
		// With auto-resize off, the preferred widths set in SetPosSrchList become the actual
		// column widths. A table wider than the pane scrolls horizontally.
		lst_tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);	// カラム間リサイズ無し
		
		// カラムのアラインメント調整
		DefaultTableCellRenderer d_renderer = new DefaultTableCellRenderer();
		// The size and length columns hold numbers stored as strings, so they are right-aligned
		// explicitly.
		d_renderer.setHorizontalAlignment(SwingConstants.TRAILING);
		lst_tbl.getColumn("サイズ"	).setCellRenderer(d_renderer);
		lst_tbl.getColumn("DL長"	).setCellRenderer(d_renderer);
		lst_tbl.getColumn("予定長"	).setCellRenderer(d_renderer);

		// 結果カラムの背景色
		DefaultTableCellRenderer res_renderer = new DefaultTableCellRenderer();
		// Shades only the 結果 column with the Metal primary control colour, so the one-character
		// result stands out.
		res_renderer.setBackground(MetalLookAndFeel.getPrimaryControl());
		lst_tbl.getColumn("結果").setCellRenderer(res_renderer);

		//--------------------------------------------------

		// スクロールペイン設定
		lst_s_pane	= new JScrollPane(lst_tbl);
		// The scroll pane, not the table itself, is the panel child that SetPosSrchList sizes.
		pnl.add(lst_s_pane);

		// ヘッダー関連の設定
		header = lst_tbl.getTableHeader();
		// 列移動不可
		header.setReorderingAllowed(false);
	}

	// プログレスコントロールの設定
	public void InitCtrlPrgrs(){
		
		ctr_btn_stop = new JButton("停止",bee.GetIcon("ic_stop01.gif"));
		ctr_btn_stop.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(ctr_btn_stop);
		
		SetToolTip(ctr_btn_stop,"ctr_btn_stop");
		
		// 名称
		thrd_lbl_mv = new JLabel(frm_title + " : Wait");
		// Starts as "実行 : Wait" and is replaced by VwThrdMv once a run begins.
		thrd_lbl_mv.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(thrd_lbl_mv);

		//--------------------------------------------------
		// 右コントロールここから
		
		//ダイレクトコントロール部
		ctr_sel_lbl		= new JLabel("選択範囲を");
		ctr_sel_lbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(ctr_sel_lbl);

		ctr_btn_open = new JButton("開く");
		ctr_btn_open.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
		pnl.add(ctr_btn_open);

		SetToolTip(ctr_btn_open,"ctr_btn_open");

		ctr_btn_skip = new JButton("スキップ");
		ctr_btn_skip.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
		pnl.add(ctr_btn_skip);

		SetToolTip(ctr_btn_skip,"ctr_btn_skip");
		
		ctr_btn_redl = new JButton("未DLに");
		ctr_btn_redl.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
		pnl.add(ctr_btn_redl);

		SetToolTip(ctr_btn_redl,"ctr_btn_redl");

		// ハイライト化チェックボックス
		h_light_cb = new JCheckBox("ハイライト化");
		h_light_cb.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(h_light_cb);

		SetToolTip(h_light_cb,"h_light_cb");

		ctr_btn_open_l = new JButton("開く(ローカル)");
		ctr_btn_open_l.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
		pnl.add(ctr_btn_open_l);

		SetToolTip(ctr_btn_open_l,"ctr_btn_open_l");
	}

	//---------------------------------------------------------
	// ウィンドウ生成(コントロール配置)
	public void MakeWin(){
		
		// 親のサイズに合わせる
		pnl.reshape(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight());
		// The panel must already sit in a parent with its final size. Its size is copied into
		// frm_w and frm_h and every control is placed from those values, so a resize needs another
		// MakeWin call.
		pnl.validate();

		frm_w = pnl.getWidth();		// ウィンドウサイズを取得、セット
		frm_h = pnl.getHeight();

		//---------------------------
		// パーツ配置
		//---------------------------
		
		// 検索語
		SetPosSrchTxt();
		
		// 検索ＬＳＴ
		SetPosSrchList();
		
		// ＤＬ制御ボタン
		SetPosCtrl();
	}
	
	// 検索文字列表示コントロール
	public void SetPosSrchTxt(){
		// The label sits at (8,8) and is 80 wide. The field starts at 8+80+4 = 92 and fills the
		// remaining width; with frm_w 480 that is 480-(92+8) = 380.
		int c_x, c_y, c_w, c_h;
		
		c_x = c_rng_space;
		c_y = c_rng_space;
		c_w = 80;
		c_h = c_v_size;
		sch_lbl.reshape(c_x,c_y,c_w,c_h);
		sch_lbl.validate();
		
		// 検索語入力フィールド
		c_x += c_w + c_h_space;
		c_w  = frm_w - (c_x + c_rng_space);
		sch_txt.reshape(c_x,c_y,c_w,c_h);
		sch_txt.validate();

	}
	
	// 検索リストコントロール
	public void SetPosSrchList(){
		// 検索ＬＳＴ
		int c_x, c_y, c_w, c_h;
		
		c_x  = c_rng_space;
		// The table starts below the search row at y = 8+25+8 = 41. Its height leaves room for two
		// control rows at the bottom; with frm_h 320 that is 320-(41+8+50+16) = 205.
		c_y  = c_rng_space + c_v_size + c_v_space;
		c_w  = frm_w - c_rng_space * 2;
		c_h  = frm_h - (c_y + c_rng_space + c_v_size * 2 + c_v_space * 2);
		lst_s_pane.reshape(c_x,c_y,c_w,c_h);
		lst_tbl.setRowHeight(lst_row_h);
		
		lst_s_pane.validate();

		// 可変カラムに割り当てる幅(ＬＳＴの幅 - 縦スクロール分 - 固定カラム分)
		int v_col_w = c_w - 20 - (lst_col_w * 10 + 8);
		
		lst_tbl.getColumn("No")		.setPreferredWidth(lst_col_w);	// 30
		lst_tbl.getColumn("状態")		.setPreferredWidth(lst_col_w);	// 30
		lst_tbl.getColumn("結果")		.setPreferredWidth(lst_col_w + 8);
		lst_tbl.getColumn("深度")		.setPreferredWidth(lst_col_w);	// 30
		lst_tbl.getColumn("周辺文")	.setPreferredWidth( v_col_w * 4 / 10);
		lst_tbl.getColumn("見出し")	.setPreferredWidth( v_col_w * 2 / 10);
		lst_tbl.getColumn("URL")		.setPreferredWidth( v_col_w * 4 / 10);
		lst_tbl.getColumn("サイズ")	.setPreferredWidth(lst_col_w * 2);
		lst_tbl.getColumn("DL長")		.setPreferredWidth(lst_col_w * 2);
		lst_tbl.getColumn("予定長")	.setPreferredWidth(lst_col_w * 2);
		lst_tbl.getColumn("拡張子")	.setPreferredWidth(lst_col_w * 2);
		lst_tbl.getColumn("参照元")	.setPreferredWidth( v_col_w * 4 / 10);

	}

	public void SetPosCtrl(){
		int c_x, c_y, c_w, c_h;
		//---------------------------
		// ＤＬ制御ボタン
		c_y = frm_h - (c_rng_space + c_v_size * 2 + c_v_space * 1);
		c_x = c_rng_space;
		c_w = 90;
		c_h = c_v_size;
		thrd_lbl_mv.reshape(c_x,c_y,frm_w - c_rng_space * 2,c_h);
		thrd_lbl_mv.validate();

		c_y += c_h + c_v_space;
		c_x = c_rng_space;
		ctr_btn_stop.reshape(c_x,c_y - 3,90,c_v_size + 7);
		ctr_btn_stop.validate();

		// 右コントロールここから
		c_y  = frm_h - (c_rng_space + c_v_size * 2 + c_v_space * 1);
		
		// The four controls of the right group measure 70+60+80+70 wide plus three 4-pixel gaps,
		// so the group ends 8 pixels from the right edge. With frm_w 480 it starts at 180 and ends
		// at 472.
		c_x = frm_w - (c_rng_space + 70 + 60 + 80 + 70 + c_h_space * 3);
		c_w = 70;    c_h = c_v_size;
		ctr_sel_lbl.reshape(c_x,c_y + 0, c_w,c_h);
		ctr_sel_lbl.validate();
		
		c_x += c_w + c_h_space;
		c_w = 60;    c_h = c_v_size2;
		ctr_btn_open.reshape(c_x,c_y + 0, c_w,c_h);
		ctr_btn_open.validate();
		
		c_x += c_w + c_h_space;
		c_w = 80;    c_h = c_v_size2;		// 幅大枠
		ctr_btn_skip.reshape(c_x,c_y + 0, c_w, c_h);
		ctr_btn_skip.validate();
		
		c_x += c_w + c_h_space;
		c_w = 70;  c_h = c_v_size2;
		ctr_btn_redl.reshape(c_x,c_y + 0,c_w,c_h);
		ctr_btn_redl.validate();

		// The checkbox and the local-open button share the lowest row, at y = frm_h-33. With frm_w
		// 480 the checkbox is drawn at 244 with width 114, and the button at 362 with width 110
		// ends at 472.
		c_x = frm_w - (c_rng_space + 110 + 110 + c_h_space * 1);
		c_w = 114;  c_h = c_v_size;
		c_y  = frm_h - (c_rng_space + c_v_size * 1 + c_v_space * 0);
		h_light_cb.reshape(c_x -  4,c_y, c_w,c_h);		// 幅大枠
		h_light_cb.validate();
		
		c_x += c_w + c_h_space - 4;
		c_w = 110;  c_h = c_v_size2;		// 幅大枠
		ctr_btn_open_l.reshape(c_x,c_y+0,c_w + 0,c_h);
		ctr_btn_open_l.validate();

	} 
	
	/************************************************/
	/*	イベント処理								*/
	/************************************************/

	public void SetEvent(){

		// ヘッダーイベント設定
		header.addMouseListener(header_ma);
		
		// ＬＳＴイベント設定
		lst_tbl.addMouseMotionListener(lst_tbl_mml);// ⇒ツールチップ表示
		// Mouse motion sets per-cell tooltips, and mouse presses and releases open the edit popup.
		// The two open buttons reuse the owner's own menu listeners rather than local ones.
		lst_tbl.addMouseListener(lst_tbl_ml);		// ⇒右ボタンＭＥＮＵ
		
		// 停止／再開ボタン
		ctr_btn_stop.addActionListener(ctr_btn_stop_al);
		
		// 選択範囲　開くボタン
		ctr_btn_open .addActionListener(bee.mni_open_sel_al);
		// 選択範囲　ＤＬしない
		ctr_btn_skip .addActionListener(ctr_btn_skip_al);
		// 選択範囲　未ＤＬにする。
		ctr_btn_redl .addActionListener(ctr_btn_redl_al);
		
		// ハイライト化ＣＢ
		h_light_cb   .addActionListener(h_light_cb_al);
		// 選択範囲　ローカル展開
		ctr_btn_open_l	.addActionListener(bee.mni_open_local_al);
		
	}
	
	// ヘッダークリック時の状態
	int before_mdl_col = -1;
	/**
	 * Header-click state kept on this object. The WinSrchHeaderClick handler is given this
	 * instance; the column starts at -1 and the direction starts at true.
	 */
	boolean sort_dir = true;
	// ヘッダーのマウスイベント
	MouseAdapter header_ma = new WinSrchHeaderClick(this);
	
	// マウス移動⇒ツールチップ
	MouseMotionListener lst_tbl_mml = new MouseMotionListener() { 
		public void mouseMoved(MouseEvent me) { 
			int row = lst_tbl.rowAtPoint(me.getPoint());
			int col = lst_tbl.columnAtPoint(me.getPoint());
			// rowAtPoint and columnAtPoint return -1 outside the cells, so pointing at empty space
			// below the rows leaves the previous tooltip unchanged.
			if (row >= lst_tbl.getRowCount() || row == -1) return;
			if (col >= lst_tbl.getColumnCount() || col == -1) return;
			String tip = "" + lst_tbl.getValueAt(row,col);
			// Cell text of 60 or more characters is wrapped in an HTML table 300 pixels wide, so a
			// long URL or surrounding text breaks into lines instead of one very wide tip.
			if(tip.toCharArray().length >= 60){
				// 60文字以上は幅300で折り返す
				tip = "<HTML><BODY><TABLE BORDER=0 WIDTH=300><TR><TD>" + tip + "</TD></TR></TABLE></BODY></HTML>";
			}
			lst_tbl.setToolTipText(tip);
		} 
		public void mouseDragged(MouseEvent me) { 
		} 
	};

	// マウストリガ⇒ＬＳＴでマウスを押したイベント
	MouseListener lst_tbl_ml = new MouseListener() { 
		public void mouseClicked(MouseEvent  me) {
		} 
		public void mousePressed(MouseEvent  me) { 
			// Some platforms report the popup trigger on press and others on release, so both
			// events go through the same check.
			mouseReleased(me);
		} 
		public void mouseReleased(MouseEvent  me) { 
			// Only the platform popup trigger (press or release) opens a menu; the menu is built
			// again each time.
			if(me.isPopupTrigger() == false){
				return;
			}
			JPopupMenu menu = new JPopupMenu();
			// The menu is filled by the owner's InitMenuEdit and shown at the click point,
			// relative to the table that raised the event.
			bee.InitMenuEdit(menu);
			menu.show((Component)me.getSource(),me.getX(),me.getY());
		} 
		public void mouseEntered(MouseEvent  me) { 
		} 
		public void mouseExited(MouseEvent  me) { 
		} 
	};

	// ＤＬ停止／再開ボタン実行
	ActionListener ctr_btn_stop_al = new ActionListener() { 
		public void actionPerformed(ActionEvent ae) { 

			// The button text is the run state. SetOffInput sets "停止" while running and SetOnInput
			// sets "再開" when idle. When pausing, -1 as set_fix keeps the previously shown
			// completed count.
			if(ctr_btn_stop.getText().equals("停止")){
				// 一時停止
				TmpStopManual();
				VwThrdMv(3,lst_tbl.getRowCount(),-1);		// スレッド移動状態描画
				bee.GetPicGuide();							// 案内文表示

			}else{
				// 再開ボタン
				RestartManual();
			}
			
		} 
	};

	// 選択範囲ＤＬしないボタン実行
	ActionListener ctr_btn_skip_al = new ActionListener() { 
		public void actionPerformed(ActionEvent ae) { 
			
			// 選択が無い⇒抜ける。
			if (lst_tbl.getSelectedRow() < 0){
				return;
			}
			
			// 選択行を取得する。
			int[] sel_rows = lst_tbl.getSelectedRows();
			
			// 選択項目数を取得する。
			int sel_rows_num = sel_rows.length;
			
			//---------------------------------------------------------
			// 該当スレッドのスキップＬＯＯＰ
			//---------------------------------------------------------
			if (srch_thrd == null) return;
			int max_num = srch_thrd.length;
			// 選択行ごとに処理する。
			for(int i=0;i < sel_rows_num ; i++ ){
				// The status cell holds an Integer, so the cast relies on the model storing status
				// values only as Integer.
				int now_state = ((Integer)lst_tbl.getValueAt(sel_rows[i],l_sta)).intValue();
				// Only rows from 0 up to 89 (waiting or running) are skipped; matching threads get
				// state -32, which CtrlRunThrd shows as スキップ.
				if(!(now_state >= 0 && 90 > now_state)){continue;};
				
				for( int j = 0 ; j < max_num ; j++ ){
					SrchThrd thrd = srch_thrd[j];
					if (thrd == null) continue;
					// Console trace of each slot's number against the selected row index.
					System.out.println("★★★srch_thrd[" + j + "].srch_no = " + thrd.srch_no);
					System.out.println("★★★sel_rows[i] = " + sel_rows[i]);
					// Threads carry the No column value, so the row's No is compared.
					if(thrd.srch_no == GetNoFrmRow(sel_rows[i])){
						System.out.println("★★★スキップ処理");
						// The worker is not stopped here. On the next CtrlRunThrd pass the
						// negative state counts as finished, and the row gets 断 and "- スキップ -".
						thrd.state = -32;		// スキップ状態
					}
				}
			}

		} 
	};
	
	// 選択範囲を未DLにするボタン実行
	ActionListener ctr_btn_redl_al = new ActionListener() { 
		public void actionPerformed(ActionEvent ae) { 

			// 選択が無い⇒抜ける。
			if (lst_tbl.getSelectedRow() < 0){
				return;
			}
			
			// 選択行を取得する。
			int[] sel_rows = lst_tbl.getSelectedRows();
			
			// 選択項目数を取得する。
			int sel_rows_num = sel_rows.length;
			
			//---------------------------------------------------------
			// スレッドの排除ＬＯＯＰ
			//---------------------------------------------------------
			int max_num = srch_thrd.length;
			// 選択行ごとに処理する。
			for(int i=0;i < sel_rows_num ; i++ ){
				// The cell is auto-unboxed, so it must hold a non-null Integer.
				int now_state = (Integer)lst_tbl.getValueAt(sel_rows[i],l_sta);
				// Only finished rows (100), rows where the worker gave up (negative values) and
				// anything above 100 are reset. A row with status 50, for example, is left alone.
				if(0 > now_state || now_state >= 100){} else {continue;}	// 終了済み・エラー以外は対象外
				// 該当項目
				lst_tbl.setValueAt(new Integer(0),sel_rows[i],l_sta);
				lst_tbl.setValueAt("未",sel_rows[i],l_res);
				// HTTP or FTPからのローカルファイルは消去
				String url_str = (String)lst_tbl.getValueAt(sel_rows[i],l_url);
				// Only downloaded http, https and ftp content has a local copy to delete; file URLs
				// are never deleted.
				if(url_str.startsWith("http:") || url_str.startsWith("https:") || url_str.startsWith("ftp:")){
					// GetLogFrdr derives the local copy's path from the URL, and that copy is
					// deleted before the row is queued again.
					String now_file_path = bee.c_file.GetLogFrdr(url_str);
					bee.c_file.DelFile(now_file_path);
				}
				// スレッドの中断～初期化
				for( int j = 0 ; j < max_num ; j++ ){
					SrchThrd thrd = srch_thrd[j];
					if (thrd == null) continue;
					if(thrd.srch_no == GetNoFrmRow(sel_rows[i])){
						// The matching worker is stopped and its slot emptied. CtrlSrchThrd then
						// puts a fresh SrchThrd there, and the row, now status 0, can be claimed
						// again.
						thrd.StopManual();		// スレッドの停止
						thrd.kicker = null;
						srch_thrd[j] = null;			// スレッドＯＢＪの破棄
					}
				}
			}
			// The table is repainted once after all selected rows have been changed.
			lst_tbl.repaint();

		} 
	};
			
	// ハイライト化ＣＢ実行
	ActionListener h_light_cb_al = new ActionListener() { 
		public void actionPerformed(ActionEvent ae) { 
			JCheckBox cb = (JCheckBox)ae.getSource();
			// The value is stored inverted: a ticked box sets bee.h_light to 0 and an unticked box
			// sets it to 1.
			if( cb.isSelected() ){
				// ＯＮ
				bee.h_light = 0;
			}else{
				// ＯＦＦ
				bee.h_light = 1;
			}
		} 
	};
	
	/************************************************/
	/*	スレッド系									*/
	/************************************************/
	// 親のスレッド実行系
	public void start(){}
	/**
	 * Clearing kicker makes run() leave its loop at the next check and run its release steps. The
	 * expander thread is stopped first.
	 */
	public void stop(){
		ws_expnd.stop();
		kicker = null;
	}
	
	// ＬＯＯＰスレッド用
	public void run(){
		
		// Counts consecutive passes in which every live slot reported ChckWaitNewThrd as true.
		int Wait4Thrd = 0;
		
		// run() does nothing unless StartManual has set kicker before starting the thread.
		if (kicker == null) return;
		
		VwThrdMv(0,lst_tbl.getRowCount(),-1);			// スレッド移動状態描画
		
		// ＤＬ＆検索開始時間を取得する。
		srch_start = bee.c_file.InitPastTime();
		
		// Comparing against this captured reference ends an old loop if kicker is cleared. Because
		// StartManual only creates a thread when kicker is null, two loops never share one
		// reference.
		Thread my_kicker = kicker;
		//---------------------------------------------------------
		// 実行ＬＯＯＰ
		//---------------------------------------------------------
		main_loop:
		while (kicker == my_kicker) {
			
			WaitThrd();		// 一定間隔待ち
			
			// ＤＬ＆検索済だったら
			if (srch_flg == false) {
					// Once the owner clears srch_flg, the loop leaves at once and goes to the
					// release steps.
					break;
			}
			// 一時停止中
			if (thrd_tmp_stop == true) {
					// While paused, each pass only sleeps, and no limits or timeouts are checked.
					continue;
			}
			
			// DL＆検索スレッドの制御
			CtrlSrchThrd();
			
			d_cnt ++;
			
			//---------------------------------------------------------
			// 実行終了条件チェック
			//---------------------------------------------------------
			
			// 全体枠チェック
			int hit_n = 0, sel_n = 0;
			// Counts rows whose result is no longer 未 (sel_n) and rows marked 一致 (hit_n), stopping
			// as soon as a limit is reached. With srch_hit_max 5 the fifth 一致 ends the run; a
			// limit of 0 means no limit.
			int rows = lst_tbl.getRowCount();
			for (int i = 0; i < rows; i++) {
					// A stop() during this scan ends run() right here.
					if (kicker == null) return;
					if (((String)lst_tbl.getValueAt(i,l_res)).equals( "未" )){
						continue;
					}
					sel_n ++;		// 未以外のカウント
					if (((String)lst_tbl.getValueAt(i,l_res)).equals( "一致" )){
						hit_n ++;	// 一致
						// 終了条件チェック⇒ヒット件数
						if(bee.srch_hit_max > 0 && hit_n >= bee.srch_hit_max){
							// In schedule mode no end dialog is shown, and the owner is closed
							// after the release steps.
							if(bee.schd_mode == false){
								dlg = new DlgCmn(bee,"DL＆検索終了",
										"最大ヒット数 " + bee.srch_hit_max + " 件のDL＆検索が終了しました。\n" +
										"ヒット数は、 " + hit_n + " 件でした。\n\nDL＆検索時間は " +
										bee.c_file.GetPastTime(srch_start) + "でした。",true);
							}
							break main_loop;
						}
					}
					// 終了条件チェック⇒実行タブ行数
					if(bee.srch_page_max > 0 && sel_n >= bee.srch_page_max){
						if(bee.schd_mode == false){
							dlg = new DlgCmn(bee,"DL＆検索終了", "最大検索終了数 " + bee.srch_page_max + " 件のDL＆検索が終了しました。\n" +
									"ヒット数は、 " + hit_n + " 件でした。\n\n" +
									"DL＆検索時間は " + bee.c_file.GetPastTime(srch_start) + "でした。",true);
						}
						break main_loop;
					}
			}
			
			// sel_n is passed as set_fix, so the label shows finished rows against total rows. A
			// count of 0 keeps the last positive value.
			VwThrdMv(1,lst_tbl.getRowCount(),sel_n);		// スレッド移動状態描画
			bee.setTitle(frm_title + " " + bee.c_file.GetPastTime(srch_start) + " " + frm_title_state + " " + frm_title_prog );

			// 全体枠時間オーバーチェック
			if(bee.tout_all_min > 0 && bee.c_file.GetPastTime_MinNo(srch_start) >= bee.tout_all_min ){
				if(bee.schd_mode == false){
					dlg = new DlgCmn(bee,"DL＆検索終了",
							"全体タイム・アウト " + bee.tout_all_min + " 分以上の時間が経過しました。\n" +
							"ヒット数は、 " + hit_n + " 件でした。\n\n" +
							"DL＆検索時間は " + bee.c_file.GetPastTime(srch_start) + "でした。",true);
				}
				break;
			}
			
			// 実行中のスレッドがあれば待ちカウントを戻して続行
			for (int i = 0; i < bee.srch_thrd_max; i++) {
					if (srch_thrd[i] == null) continue;
					if(srch_thrd[i].ChckWaitNewThrd() == false){
						Wait4Thrd = 0;
						continue main_loop;
					}
			}

			// 全スレッドが待ちの状態が3回続き、終了処理待ちも展開中も無ければ終了
			Wait4Thrd = Wait4Thrd + 1;
			// The counter must pass 2, so the run ends only on the third consecutive idle pass.
			// Pending end_st_vec entries or an active expansion (ws_expnd.now_expand) keep the
			// loop going.
			if (Wait4Thrd <= 2 || end_st_vec.size() > 0 || ws_expnd.now_expand == true)
				continue;
			
			//---------------------------------------------------------
			// 全ＤＬ～検索終了処理
			//---------------------------------------------------------	
			if(bee.schd_mode == false){
				dlg = new DlgCmn( bee,"DL＆検索終了",
								"DL＆検索が終了しました。\n" +
								"DL＆検索数は、 " + lst_tbl.getRowCount() + " 件でした。\n" +
								"ヒット数は、 " + hit_n + " 件でした。\n\n" +
								"DL＆検索時間は " + bee.c_file.GetPastTime(srch_start) + "でした。",true);
			}
			
			break;
			
		}
		
		//---------------------------------------------------------
		// スレッド解放部分
		//---------------------------------------------------------
		kicker = null;

		System.gc();
		// Both pause flags are cleared here so that the next start does not begin paused.
		thrd_tmp_stop = false;
		ws_expnd.stop();
		ws_expnd.thrd_tmp_stop = false;
		
		// スレッド全停止
		if (srch_thrd != null) {
			// Every slot is stopped and emptied. Later runs then always begin from empty slots,
			// because StartManual also allocates a new array.
			for (int i = 0, i_len = bee.srch_thrd_max; i < i_len; i++) {
				if(srch_thrd[i] != null) srch_thrd[i].StopManual();
				srch_thrd[i] = null;
			}
		}
		
		// Shows End together with the last completed count.
		VwThrdMv(2,lst_tbl.getRowCount(),-1);			// スレッド移動状態描画、完了に

		// ＤＬ＆検索停止⇒入力の解放
		SetOnInput();					// ユーザーの入力をＯＮ
		bee.GetPicGuide();				// 案内文表示
		
		// スケジュール⇒終了するとき
		if(bee.schd_mode)bee.Close();

	}

	public void D_InLoop(){
	}

	// ルートスレッド待ちインターバル
	public void WaitThread(int wait_time){
		// An interrupt is swallowed, so the sleep may simply end early.
		try{
			Thread.sleep(wait_time);
		} catch(InterruptedException e){}
	}
	
	// マニュアルスレッド開始
	public void StartManual(){
		
		// ＤＬ＆検索未実行⇒開始
		if (kicker == null) {
			// At least one worker slot is always allocated. A fresh array per run also drops
			// references to the previous run's workers.
			if(bee.srch_thrd_max <= 0)bee.srch_thrd_max = 1;
			srch_thrd = new SrchThrd[bee.srch_thrd_max];
			
			// This static flag in CtrlFile is cleared before every start and every restart.
			CtrlFile.now_str_flt = false;
			
			kicker = new Thread(this);
			// The coordinating loop runs at minimum priority. The input is switched off and the
			// expander started only after the loop is running.
			kicker.setPriority(Thread.MIN_PRIORITY);
			kicker.start();
			
			// ＤＬ＆検索開始⇒入力の停止
			SetOffInput();					// ユーザーの入力をＯＦＦ
			
			ws_expnd.StartManual();
		}
	}
	
	// マニュアル一時停止
	public void TmpStopManual(){
		
		// Pausing flags this loop and the expander, but it does not stop the worker threads.
		thrd_tmp_stop = true;
		ws_expnd.TmpStopManual();
		
		// ＤＬ＆検索停止⇒入力の解放
		SetOnInput();					// ユーザーの入力をＯＮ
	}

	// マニュアル再開
	public void RestartManual(){
		
		// If the loop has already ended, resuming starts a completely new run through StartManual.
		// Otherwise it only lifts the pause.
		CtrlFile.now_str_flt = false;
		thrd_tmp_stop = false;
		ws_expnd.RestartManual();
		
		SetOffInput();				// ユーザーの入力をＯＦＦ
		if( kicker == null ){
			StartManual();
		}
	}
	
	int d_cnt = 0;
	// ＬＯＯＰスレッド待ちインターバル
	public void WaitThrd(){
		try{
			// With frame_rate 10, a pass starts roughly every 10 ms plus the time the pass itself
			// takes.
			Thread.sleep(frame_rate);
		} catch(InterruptedException e){}
	}
	// ＬＯＯＰスレッド待ちインターバル(精度版)
	public void WaitThrdAccuracy(){
		long waitx_srt_time, waitx_now_time;
		
		waitx_srt_time = System.currentTimeMillis();

		while(true){
			try{
				waitx_now_time = System.currentTimeMillis();
				// The sleep is at least 50 ms. With frame_rate 10 the first sleep is max(50, about
				// 10) = 50.
				Thread.sleep(Math.max(50,waitx_srt_time + frame_rate - waitx_now_time));
			} catch(InterruptedException e){}

			// 目標時刻の 3/10 フレーム手前を過ぎていれば終了
			if(System.currentTimeMillis() + frame_rate * 3 / 10 >= waitx_srt_time + frame_rate){
				return;
			}
			
			try{
				Thread.sleep(50);
			} catch(InterruptedException e){}
		}

	}
	
	//---------------------------------------------------------
	// ＤＬ＆検索スレッドの制御
	//---------------------------------------------------------
	public void CtrlSrchThrd(){
	
		// A single timestamp for the whole pass. It becomes the connect start for newly launched
		// workers and the reference for this pass's timeout checks.
		now_time = System.currentTimeMillis();

		int max_num = bee.srch_thrd_max;
		
		//---------------------------------------------------------
		// スレッドの生成ＬＯＯＰ
		//---------------------------------------------------------
		for(int i = 0; i < max_num; i++ ){
			if (kicker == null) {
				return;
			}
			
			// The spinner label and the window title are refreshed once per slot, which also makes
			// the spinner advance per slot. Passing 0 keeps the shown count.
			VwThrdMv(1,lst_tbl.getRowCount(),0);			// スレッド移動状態描画
			bee.setTitle(frm_title + " " + bee.c_file.GetPastTime(srch_start) + " " + frm_title_state + " " + frm_title_prog );

			// A pause requested during the loop stops the remaining slots from being handled in
			// this pass.
			if (thrd_tmp_stop == true) {
				return;
			}
			
			if (srch_thrd[i] == null) {
				// An empty slot only receives a bare SrchThrd in this pass. The branch below
				// handles it on a later pass.
				srch_thrd[i] = new SrchThrd(bee);
			}else{
				if(srch_thrd[i].ChckWaitNewThrd() == true){	
					// スレッド初期化待ち
					CtrlWaitNewThrd(i);
				}else{
					// スレッド実行中
					CtrlRunThrd(i);
				}
			}
		}
	}

	public boolean CtrlWaitNewThrd(int i){

		// Returns true only when a worker was started. It returns false when no row has status 0,
		// or when the row's file is already downloaded.
		int sv_no = -1;
		int row = lst_tbl.getRowCount();
		String this_url_str = "";
	
		// 未実行を見つける。
		for (int j = 0; j < row; j++ ) {
			// 未実行のものを見つける。
			if(((Integer)lst_tbl.getValueAt(j,l_sta)).intValue() == 0){
				//状態セット⇒スレッドクラスＯＢＪ生成時の初期化前状態を表す「１０」
				lst_tbl.setValueAt(new Integer(10),j,l_sta);
				lst_tbl.validate();
				lst_tbl.repaint();
				sv_no = j;
				break;
			}
		}
		
		// 未実行の行がない
		if( sv_no == -1 ){
			return false;
		}
		
		// ＵＲＬリンクセット
		this_url_str = (String)lst_tbl.getValueAt(sv_no,l_url);
		
		// タイトルセット
		String this_ttl = (String)lst_tbl.getValueAt(sv_no,l_ttl);

		// ローカルファイルパス
		String dl_file_path = bee.c_file.GetLogFrdr(this_url_str);
		
		// ローカル以外で、上書きしない設定かつ取得済の場合
		if(this_url_str.startsWith("file:/") == false && bee.ovwrt_type == 0 && bee.c_file.ChkOvwrtDl( this_url_str , dl_file_path ) == false){
			// The file counts as already fetched, so an unstarted worker with state -16 and
			// srch_flg set is placed in the slot. CtrlRunThrd then treats the negative state as
			// finished and writes 既獲得データ into the row.
			srch_thrd[i] = new SrchThrd(bee);
			// The worker carries the row's No value, not its row index. GetRowFrmNo maps it back
			// to a row even after sorting.
			srch_thrd[i].srch_no = GetNoFrmRow(sv_no);			// スレッドで使うサイトＮｏをセット
			// すでに読み込まれている
			srch_thrd[i].state = -16;
			srch_thrd[i].srch_flg = true;
			return false;
		}
		
		srch_thrd[i] = new SrchThrd(bee);
		srch_thrd[i].srch_no = GetNoFrmRow(sv_no);			// スレッドで使うサイトＮｏをセット
		// ＤＬ＆検索開始状態 10
		srch_thrd[i].state = 10;

		// The depth comes from the row. It is compared against bee.srch_depth_max when the result
		// is collected.
		srch_thrd[i].depth = ((Integer)lst_tbl.getValueAt(sv_no,l_dep)).intValue();

		// 最大階層数セット
		srch_thrd[i].depth_max = bee.srch_depth_max;

		srch_thrd[i].frcd_link		= bee.srch_frcd_link;
		srch_thrd[i].st_fl_pre_search	= bee.st_fl_pre_search;
		srch_thrd[i].st_fl_pre_get_url	= bee.st_fl_pre_get_url;
		srch_thrd[i].srch_stop_get_url	= bee.srch_stop_get_url;
		srch_thrd[i].local_link		= bee.local_link;
		
		srch_thrd[i].foot_tag		= bee.foot_tag;
		srch_thrd[i].foot_tag_extnsn = bee.foot_tag_extnsn;
		
		// The connect timeout in CtrlRunThrd is measured from this time, until the worker sets
		// time_start_read.
		srch_thrd[i].time_start_cnct	= now_time;
		srch_thrd[i].srch_re_time		= bee.srch_re_time;
		
		// ＵＲＬセット
		srch_thrd[i].url_str = new String(this_url_str);

		// タイトルセット
		srch_thrd[i].ttl_str = new String(this_ttl);
		
		// ＤＬファイルパスセット
		srch_thrd[i].file_path = new String(dl_file_path);
		
		// 拡張子をセット
		srch_thrd[i].my_extnsn		= (String)lst_tbl.getValueAt(sv_no,l_ext);
		
		// 検索文字列セット
		srch_thrd[i].srch_str		= (String)bee.b_ds_init.sch_box.getSelectedItem();
		// フィルタ文字列セット
		srch_thrd[i].fltr_str = new String("," + bee.c_file.AdjustExtnsn(bee.b_ds_init.flt_txt.getText())  + ",");
		// フィルタセット
		if(bee.b_ds_init.flt_r_all.isSelected()	 == true){
			// The filter radio buttons map to fltr_type 0 for all, 1 for include and 2 for
			// exclude. If none is selected, the worker's own default is kept. The extension list
			// was wrapped as ",list," just above, so every entry is bounded by commas.
			srch_thrd[i].fltr_type = 0;
		}
		if(bee.b_ds_init.flt_r_in.isSelected()	 == true){
			srch_thrd[i].fltr_type = 1;
		}
		if(bee.b_ds_init.flt_r_out.isSelected()	 == true){
			srch_thrd[i].fltr_type = 2;
		}
		
		// プロキシ＋ユーザーエージェント
		srch_thrd[i].proxy_host		= bee.srch_proxy_host;
		srch_thrd[i].proxy_port		= bee.srch_proxy_port;
		srch_thrd[i].user_agent		= bee.srch_user_agent;
		
		String refer = (String)lst_tbl.getValueAt(sv_no,l_ref);
		// A referrer is passed only for non-file rows.
		if(refer.startsWith("file") == false){
			srch_thrd[i].srch_ref_str	= refer;
		}
		
		// 区切り文字 \ を / に置換してセット
		srch_thrd[i].root_url_str = asst.RepStr(bee.b_ds_init.root_url_str,"\\","/");
		// Backslashes in the root and base URLs become slashes, so "C:\a\b" becomes "C:/a/b".
		srch_thrd[i].base_url_str = asst.RepStr(bee.b_ds_init.base_url_str,"\\","/");
		
		srch_thrd[i].url_fltr_dm_out	= bee.b_ds_init.tgt_cb_dm_out.isSelected();
		srch_thrd[i].url_fltr_dr_out	= bee.b_ds_init.tgt_cb_dr_out.isSelected();
		srch_thrd[i].url_fltr_dr_in 	= bee.b_ds_init.tgt_cb_dr_in .isSelected();
		srch_thrd[i].url_crs_fltr_dm_out= bee.crs_tgt_dm_out;
		srch_thrd[i].url_crs_fltr_dr_out= bee.crs_tgt_dr_out;
		srch_thrd[i].url_crs_fltr_dr_in	= bee.crs_tgt_dr_in;
		
		// The worker is started only after every field has been set.
		srch_thrd[i].StartManual();				// アクティベート

		return true;
	}
	
	// 実行時
	public void CtrlRunThrd(int i){

		// If the mapped row is past the table end, the worker is stopped, the slot is emptied, and
		// it immediately tries to claim the next row.
		int row = GetRowFrmNo(srch_thrd[i].srch_no);
		if(row >= lst_tbl.getRowCount()){
			srch_thrd[i].StopManual();
			srch_thrd[i].state = -3;
			srch_thrd[i] = null;
			CtrlWaitNewThrd(i);
			return;
		}
		int now_state = srch_thrd[i].state;		// スレッドの現在の状態
		// Every state of 99 or more is shown as 100, so a finished row always reads 100.
		if(now_state >= 99){
			now_state = 100;
		}
		lst_tbl.setValueAt(new Integer(now_state),row,l_sta);
		
		// ＤＬ長
		long dl_len_k = (srch_thrd[i].dl_len   / 1000);
		// Bytes are shown as whole thousands, so 2500 becomes "2".
		lst_tbl.setValueAt("" + dl_len_k + "",row,l_dl_len);
		
		// 想定長(サーバーから取得したもの)
		long c_len = srch_thrd[i].cntnt_len;
		// The content length is shown only when the server gave a positive value. Anything under
		// 1000 bytes shows as 1, so 300 becomes "1".
		if(c_len > 0){
			long c_len_k = (c_len / 1000);
			if(c_len_k <= 0){
				// 1KB未満は1と表示
				c_len_k = 1;
			}
			lst_tbl.setValueAt("" + c_len_k + "",row,l_c_len);
		}
		
		// ＤＬ＆検索スレッドの時間監視項目
		long	time_start_cnct	= srch_thrd[i].time_start_cnct;
		long	time_start_read	= srch_thrd[i].time_start_read;
		
		// ■接続タイム・アウトの算出
		// 値を設定　かつ 読込開始前
		if(bee.srch_tout_con > 0 && time_start_read == 0 && time_start_cnct != 0){
			// The connect timeout applies only after connecting has started and before reading
			// begins. With srch_tout_con 30, a connect begun 31,000 ms ago gives 31 ≥ 30, and the
			// state becomes -3.
			if (((now_time - time_start_cnct) / 1000) >= bee.srch_tout_con){
				srch_thrd[i].StopManual();
				srch_thrd[i].state = -3;
				now_state = srch_thrd[i].state;
				lst_tbl.setValueAt(new Integer(now_state),row,l_sta);
			}
		// ■取得タイム・アウトの算出
		// 値を設定　かつ 読込開始後
		} else if(bee.srch_tout_get > 0 && time_start_read > 0 && ((now_time - time_start_read) / 1000) >= bee.srch_tout_get){
			// The read timeout only flags the worker. StopManual is called further down, once the
			// negative state sends it through the finishing block.
			srch_thrd[i].time_out_flg	= true;
			srch_thrd[i].state = -4;
			now_state = srch_thrd[i].state;
			lst_tbl.setValueAt(new Integer(now_state),row,l_sta);
		}
		
		// スレッド終了と判断、結果の反映、スレッドのリセット
		if(now_state >= 99 || now_state < 0){

			// 終了リストに情報を追加
			end_st_vec.add(srch_thrd[i].clone());
			
			// A clone of the worker goes into end_st_vec. Its links are recorded only while one
			// more level is allowed: with depth_max 3, depth 2 gives 3 ≤ 3 and is kept, while
			// depth 3 is not. A depth_max of 0 means no limit.
			if( (srch_thrd[i].depth + 1 <= bee.srch_depth_max || bee.srch_depth_max == 0) && srch_thrd[i].v_info_url != null){		// 深度を越えた場合は加えない。
				int max_info_cnt = srch_thrd[i].v_info_url.size();
				for(int j = 0; j < max_info_cnt ; j++){
					info_hash.put(srch_thrd[i].v_info_url.get(j),srch_thrd[i].v_info_txt.get(j));
				}
			}

			// 正常の場合は記入されている。
			String s_rslt_str = srch_thrd[i].srch_res_str;

			// Negative states mark the row 断, and the surrounding-text column gets a message for
			// that state instead of the search result.
			if(now_state < 0){
				
				// 断念の場合は、エラー状態＋シンボルを記入
				lst_tbl.setValueAt("断",row,l_res);
				
				switch(now_state){
					case -1:
						s_rslt_str = "- URL取得失敗 -";
						break;
					case -2:
						s_rslt_str = "- リンク・リスト失敗 -";
						break;
					case -3:
						s_rslt_str = "- 接続タイム・アウト -";
						break;
					case -4:
						s_rslt_str = "- 取得タイム・アウト -";
						break;
					case -32:
						s_rslt_str = "- スキップ -";
						break;
					case -16:
						s_rslt_str = "- 既獲得データ -";
						break;
					case -64:
						s_rslt_str = "- サイズ付き拡張子フィルタ -";
						break;
					default:
						s_rslt_str = "- 未知のエラー -";
				}
			}else{
				// A finished worker with an empty result string means no match, so the row gets 不
				// and "- non -". Any text marks it 一致 and is shown as the surrounding text.
				if(s_rslt_str.length() <= 0){
					s_rslt_str = "- non -";
					lst_tbl.setValueAt("不",row,l_res);
				}else{
					lst_tbl.setValueAt("一致",row,l_res);
				}
			}

			// 周辺文
			lst_tbl.setValueAt(s_rslt_str,row,l_arn);
			// サイズ
			lst_tbl.setValueAt(Long.toString(srch_thrd[i].srch_size, 0),row,l_siz);
				
			// ＵＲＬが変更された場合のケア
			if(srch_thrd[i].url_trnsfr_flg == true){
				// When the worker followed a transfer to another URL, that URL replaces the row's
				// URL.
				lst_tbl.setValueAt(srch_thrd[i].url_str ,row,l_url);
			}

			// The finished worker is stopped and dropped, and the same slot immediately claims the
			// next status-0 row within the same pass.
			srch_thrd[i].StopManual();
			srch_thrd[i] = null;
			CtrlWaitNewThrd(i);
		}
	}

	// ＤＬ＆検索時のスレッド制御⇒優先度設定
	public void ChngThreadPri(int p_mode){
		
		// Only modes 0 and 1 are handled. Mode 0 sets every running worker to minimum priority.
		if(p_mode < 0 || p_mode > 1){
			return;
		}
		
		if (srch_thrd == null) return;
		
		int num_thrd = srch_thrd.length;

		if (num_thrd <= 0) return;
		
		// スレッド毎に優先度を設定
		for (int i = 0; i < num_thrd; i++) {
			// 該当するスレッドがnullの場合も通り過ぎる。
			if ( srch_thrd[i] == null || srch_thrd[i].kicker == null) continue;
			
			// スレッド毎に優先度をセット
			if(p_mode == 0){
				srch_thrd[i].kicker.setPriority(Thread.MIN_PRIORITY);
			}

			if(p_mode == 1){
				// Mode 1 alternates by slot index. With four slots, slots 0 and 2 get normal
				// priority and slots 1 and 3 get minimum priority.
				if ( i % 2 == 0 ) {
					srch_thrd[i].kicker.setPriority(Thread.NORM_PRIORITY);
				}else{
					srch_thrd[i].kicker.setPriority(Thread.MIN_PRIORITY);
				}
			}
		}
	}

	//---------------------------------------------------------
	// 画面制御部分
	//---------------------------------------------------------
	
	// 入力の有効、無効切り替え
	public void SetOnInput(){
		
		// While idle, the header is enabled again so columns can be sorted. During a run it stays
		// disabled, because row order matters to GetRowFrmNo's fast path.
		header.setEnabled(true);	// カラムソート⇒ONに
		
		bee.SetOnTreeLogF(1);
		
		// ボタンを再開に
		ctr_btn_stop.setIcon(bee.GetIcon("ic_re_dl01.gif"));
		ctr_btn_stop.setText("再開");
		
		frm_title_state = "待機中";
		frm_title_prog = "";
		bee.setTitle(frm_title + " " + bee.c_file.GetPastTime(srch_start) + " " + frm_title_state + " " + frm_title_prog );
	}
	public void SetOffInput(){

		// Unlike SetOnInput, this does not set the title; the running loop rewrites it on every
		// pass.
		header.setEnabled(false);

		bee.SetOffTreeLogF(1);
		
		// ボタンを停止に
		ctr_btn_stop.setIcon(bee.GetIcon("ic_stop01.gif"));
		ctr_btn_stop.setText("停止");

		frm_title_state = "ダウンロード＆検索中";
		frm_title_prog = "";
	}
	
	//---------------------------------------------------------
	// スレッド稼働状態の描画
	//---------------------------------------------------------
	int thrd_mv_anim = 0;
	/**
	 * The last positive count passed as set_fix; it is shown as the numerator in the status label.
	 */
	int thrd_fix = 0;

	/**
	 * t_status is 0 for waiting, 1 for running, 2 for finished and 3 for stopped; m_max is the
	 * table's row count. In running mode the frame counter cycles 0 to 4. At 4 it hits the default
	 * case and returns without changing the label, so one call in five leaves the label unchanged.
	 */
	public void VwThrdMv(int t_status , int m_max , int set_fix){
		String p_str = "";
		
		if ( t_status == 1){
			thrd_mv_anim = thrd_mv_anim < 4 ? thrd_mv_anim + 1 : 0 ; 
		}
		
		// 正の値の場合のみ更新
		if ( set_fix > 0 ){
			thrd_fix = set_fix;
		}
		
		int p_c = thrd_fix;          
		
		// 0=待ち、1=実行中、2=終了、3=停止
		switch( t_status ){
			case 0:
				thrd_lbl_mv.setText(frm_title + "( " + p_c + "/" + m_max + " ) : Wait");
				return;
			case 1:
				switch( thrd_mv_anim ){
					case 0:
						p_str = "｜";
						frm_title_prog = "*-*";
						break;
					case 1:
						p_str = "／";
						frm_title_prog = "*-*-*";
						break;
					case 2:
						p_str = "─"; 
						frm_title_prog = "*-*-*-*";
						break;
					case 3:
						p_str = "＼"; 
						frm_title_prog = "*-*-*-*-*";
						break;
					default:
						return;
				}
				thrd_lbl_mv.setText(frm_title + "( " + p_c + "/" + m_max + " ) : " + p_str);
				return;
			case 2:
				thrd_lbl_mv.setText(frm_title + "( " + p_c + "/" + m_max + " ) : " + "End");
				return;
			case 3:
				thrd_lbl_mv.setText(frm_title + "( " + p_c + "/" + m_max + " ) : " + "Stop");
				return;
		}
	}

	//---------------------------------------------------------
	// 関数群
	//---------------------------------------------------------
	
	/****************************************************/
	/*	ＬＳＴとＪＴａｂｌｅの処理系						*/
	/****************************************************/
	// 検索ＬＳＴ⇒Ｎｏから行を求める(行とＮｏは別物)
	public int GetRowFrmNo(int cur_num){
		int i, i_len, rev = 0;
		// A No of 0 or less maps to row 0. The fast path assumes No n sits at row n-1, so No 5 at
		// row 4 returns 4 directly. After a sort the rows are scanned, and a No that is not found
		// also returns 0.
		if (cur_num <= 0) return 0;
		// 現在位置の番号のチェック
		if (cur_num == ((Integer)lst_tbl.getValueAt(cur_num - 1,l_no)).intValue()) return cur_num - 1;
		// 一致しなければ全行を走査
		for (i = 0, i_len = lst_tbl.getRowCount(); i < i_len; i++ ) {
			if (cur_num == ((Integer)lst_tbl.getValueAt(i,l_no)).intValue()){
				rev = i; break;			// 該当するＮｏがあるか否か。
			}
		}
		return rev;
	}
	
	// 検索ＬＳＴ⇒行からＮｏを求める(行とＮｏは別物)
	public int GetNoFrmRow(int cur_row){
		// The row index must be in range, and its No cell must hold an Integer.
		return ((Integer)lst_tbl.getValueAt(cur_row,l_no)).intValue();
	}

	//----------------------------------------------------------------
	// 後処理
	//----------------------------------------------------------------
	public void destory(){
		// Only asks the JVM to run garbage collection.
		System.gc();
		
	}
}
