/*
 * Builds the HTTP server and URL mount options panel for an options window and keeps it in step
 * with a saved ini file and the server's shared run state. The constructor creates the components
 * with tooltips looked up from a key-to-text table, fills them from server/opt.ini, then attaches
 * the button listeners. MakeWin must be called once the panel has a parent: it sizes the panel to
 * that parent, stores the size in static fields, and SetPosSrvr then places every component by
 * absolute coordinates. The start/stop button flips the use flag, saves the options, and moves
 * HttpSrvr.now_stt through its states while asking bee.srv to apply or start the server.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import alroza.tool.Assist;

// 表示部分のクラス
public class WinOptHttpSrvr {

	/**
	 * Parsed ini state shared by LoadOpt and SaveOpt; each calls InitIni before using it, so one
	 * method's data does not carry into the other.
	 */
	public Assist asst = new Assist();

	/**
	 * Holds the most recent confirmation dialog created by the mount and save handlers.
	 */
	DlgCmn dlg;

	public Bee bee = null;
	public WinOpt win_opt = null;

	//メインウィンドウ
	public JPanel pnl;

	// 共通 //
	static int c_rng_space = 8;	// uiの外枠の空白スペース
	static int c_h_space = 4;   // コンポーネントを横へ並べる時のスペースサイズ
	static int c_v_space = 8;   // コンポーネントを縦へ並べる時のスペースサイズ
	static int c_v_size = 25;   // コンポーネントの高さ
	static int c_f_size = 14;

	int c_f_size2 = 11;
	/**
	 * Gap kept below the save button; 25 - 11 gives 14 pixels.
	 */
	static int c_v_space2 = 25 - 11;
	/**
	 * 8 * 2 + 4 gives 20.
	 */
	static int tab_space = c_rng_space * 2 + 4;

	/**
	 * Static, so shared by every instance; set only by MakeWin and read by SetPosSrvr. While they
	 * are still 0, stretched widths go negative, e.g. the text area gets 0 - 16 = -16.
	 */
	public static int frm_w = 0;
	public static int frm_h = 0;


	// HTTPサーバ準備 //
	public JCheckBox cb_use;
	public JLabel lbl_stt;
	public JButton btn_stt;
	public JTextArea  txt_expln;
	public JLabel lbl_port;
	public JTextField txt_port;
	public JLabel lbl_q_reload;
	public JTextField txt_q_reload;
	public JLabel lbl_q_reload2;
	public JLabel lbl_accs;
	public JComboBox cmb_accs;
	/**
	 * Entry order matters: the selected index is saved as "access", and LoadOpt restores only
	 * indexes 0 to 2, one per entry here.
	 */
	public String[] str_accs = {"全て受け入れ","除外を適用","受け入れを適用"};
	JLabel lbl_accs_lst;
	JButton btn_avoid_lst;
	JButton btn_accpt_lst;

	// URLマウント //
	public JCheckBox cb_um_use;
	public JLabel lbl_um_url;
	public JTextField txt_um_url;
	public JLabel lbl_um_pw;
	public JTextField txt_um_pw;
	public JLabel lbl_um_ip;
	public JTextField txt_um_ip;
  	public JButton btn_um_now;

	// セーブボタン //
	JButton btn_save;

	// カスタム・ツールチップ
	Hashtable tc_hash = new Hashtable();

	public void InitToolTip () {
		tc_hash.put("cb_use","HTTPサーバーを使用するか否かを切り替えます。");
		tc_hash.put("btn_stt","HTTPサーバーの実行状態を切り替えます。");
		tc_hash.put("txt_port","<HTML><BODY>HTTPサーバーのポート番号を設定します。<BR>無記入時は80番になります。</BODY></HTML>");
		tc_hash.put("txt_q_reload","<HTML><BODY>クエリー実行時のリロード待機時間を設定します。<BR>無記入時は5秒になります。</BODY></HTML>");
		tc_hash.put("cmb_accs","<HTML><BODY>アクセス制御を行なうか否かを設定します。<BR>また行なう場合にはその方式を選択します。</BODY></HTML>");
		tc_hash.put("btn_avoid_lst","アクセス制御が除外時のリストを開きます。");
		tc_hash.put("btn_accpt_lst","アクセス制御が受け入れ時のリストを開きます。");
		tc_hash.put("cb_um_use","<HTML><BODY>CGIを利用したURLマウントを<BR>利用するか否かを設定します</BODY></HTML>");
		tc_hash.put("txt_um_url","<HTML><BODY>URLマウントのCGIが置かれている<BR>URLを入力します。</BODY></HTML>");
		tc_hash.put("txt_um_pw","<HTML><BODY>URLマウントのCGIの<BR>パスワードを設定します。</BODY></HTML>");
		tc_hash.put("txt_um_ip","現在のこのPCのIPアドレスです");
		tc_hash.put("btn_um_now","<HTML><BODY>今すぐURLマウントのCGIに<BR>このPCのIPを送信します。</BODY></HTML>");
		tc_hash.put("btn_save","変更した設定を保存します。");
	}

	/**
	 * Leaves the tooltip unset when the key is absent or its text is empty; keys are plain
	 * strings, so a misspelt key quietly gives no tooltip.
	 */
	public void SetToolTip (JComponent c , String s) {
		if (tc_hash.get(s) == null)
		{ return; }
		String tip = (String)tc_hash.get(s);
		if (tip.length() <= 0)
		{ return; }
		c.setToolTipText(tip);
	}


	// コンストラクタ
	public WinOptHttpSrvr( Bee bee , WinOpt win_opt ){

		this.bee=bee;
		this.win_opt= win_opt;
		// A null layout means nothing positions the components until SetPosSrvr reshapes each one.
		this.pnl = new JPanel( null );

		// カスタム・ツールチップ //
		InitToolTip();

		//部品の設置
		InitSrvr();
		// Must follow InitSrvr because it writes into the fields created there.
		LoadOpt();
		SetEvent();

	}

	public void InitSrvr(){
		// HTTPサーバー //

		cb_use = new JCheckBox("HTTPサーバーの使用");
		cb_use.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(cb_use);
		cb_use.setSelected(false);
		SetToolTip(cb_use,"cb_use");

		lbl_stt = new JLabel("停止中");
		lbl_stt.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_stt);

		btn_stt = new JButton("起動");
		btn_stt.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(btn_stt);
		SetToolTip(btn_stt,"btn_stt");

		txt_expln = new JTextArea("起動中のHTTPサーバーに設定を反映したい時は、一旦停止ボタンを押した後、再度起動ボタンを押して下さい。");
		txt_expln.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		txt_expln.setLineWrap(true);
		// Copying the panel background makes the wrapped explanation text read like a label rather
		// than an input box.
		txt_expln.setBackground( this.pnl.getBackground() );
		this.pnl.add(txt_expln);

		lbl_port = new JLabel("ポート");
		lbl_port.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_port);

		txt_port = new JTextField("");
		txt_port.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(txt_port);
		SetToolTip(txt_port,"txt_port");

		lbl_q_reload = new JLabel("クエリー・リロード秒数");
		lbl_q_reload.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_q_reload);

		txt_q_reload = new JTextField("");
		txt_q_reload.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(txt_q_reload);
		SetToolTip(txt_q_reload,"txt_q_reload");

		lbl_q_reload2 = new JLabel("秒");
		lbl_q_reload2.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_q_reload2);

		lbl_accs = new JLabel("アクセス制御");
		lbl_accs.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_accs);

		cmb_accs = new JComboBox(str_accs);
		cmb_accs.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(cmb_accs);
		SetToolTip(cmb_accs,"cmb_accs");

		lbl_accs_lst = new JLabel("制御リストを開く");
		lbl_accs_lst.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_accs_lst);

		btn_avoid_lst = new JButton("除外リスト");
		btn_avoid_lst.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(btn_avoid_lst);
		SetToolTip(btn_avoid_lst,"btn_avoid_lst");

		btn_accpt_lst = new JButton("受け入れリスト");
		btn_accpt_lst.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(btn_accpt_lst);
		SetToolTip(btn_accpt_lst,"btn_accpt_lst");

		// URLマウント //

		cb_um_use = new JCheckBox("URLマウントの使用");
		cb_um_use.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(cb_um_use);
		cb_um_use.setSelected(false);
		SetToolTip(cb_um_use,"cb_um_use");

		lbl_um_url = new JLabel("マウント先URL");
		lbl_um_url.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_um_url);

		txt_um_url = new JTextField("http://");
		txt_um_url.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(txt_um_url);
		SetToolTip(txt_um_url,"txt_um_url");

		lbl_um_pw = new JLabel("パスワード");
		lbl_um_pw.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_um_pw);

		txt_um_pw = new JTextField("");
		txt_um_pw.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(txt_um_pw);
		SetToolTip(txt_um_pw,"txt_um_pw");

		lbl_um_ip = new JLabel("現在のIP");
		lbl_um_ip.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(lbl_um_ip);

		txt_um_ip = new JTextField("");
		txt_um_ip.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(txt_um_ip);
		SetToolTip(txt_um_ip,"txt_um_ip");

		btn_um_now = new JButton("今すぐマウント");
		btn_um_now.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(btn_um_now);
		SetToolTip(btn_um_now,"btn_um_now");

		// セーブボタン //

		btn_save = new JButton("保存");
		btn_save.setFont( new Font("Dialog", Font.PLAIN , c_f_size ) );
		this.pnl.add(btn_save);
		SetToolTip(btn_save,"btn_save");

	}

	// UI表示 //
	public void MakeWin( ){

		// getParent() must be non-null, so the panel has to be added to a container before this
		// runs.
		pnl.reshape( 0 , 0 , pnl.getParent().getWidth() , pnl.getParent().getHeight() );
		pnl.validate();

		frm_w=pnl.getWidth();
		frm_h=pnl.getHeight();

		// パネルのコンポーネーズ //
		SetPosSrvr();

	}

	public void SetPosSrvr(){

		// HTTPサーバーのコンポーネーズ //

		int x=0,y=0,w=0,h=0;
		int edge_x=0,edge_y=0,edge_w=0,edge_h=0;

		// 制御中パネルのコンポーネーズ
		x = c_rng_space;	// x位置
		// Each later row starts at the previous y plus that row's height plus a vertical gap; the
		// first row is at y = 8.
		y = c_rng_space + (c_v_size * 0) + (c_v_space * 0);	// y位置

			// 使用チェックボックス
			w = 174;			// 横幅
			h = c_v_size;		// 高さ
			// The checkbox is drawn 4 pixels left and the step subtracts the same 4, so the status
			// label starts at 8 + 174 + 4 - 4 = 182.
			cb_use.reshape( x - 4 , y , w ,h );
			cb_use.validate();
			x=x + (w + c_h_space - 4);	// 次のコンポーネントへ
		
			// 状態表示ラベル
			w = 60;		// 横幅
			h = c_v_size;		// 高さ
			lbl_stt.reshape( x , y ,w,h);
			lbl_stt.validate();
			x=x + (w + c_h_space);			// 次のコンポーネントへ

			// スタートストップボタン
			w = 75;				// 横幅
			h = c_v_size;			// 高さ
			btn_stt.reshape( x , y ,w,h);
			btn_stt.validate();
			x=x + (w + c_h_space);			// 次のコンポーネントへ

		// 起動中テキストエリアのコンポーネーズ
		x = c_rng_space;	// x位置
		// 8 + 25 + 8 gives y = 41 for the explanation text.
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置
			// 起動中テキストエリア
			w = frm_w - (c_rng_space * 2);				// 横幅
			h = c_v_size * 2;		// 高さ
			txt_expln.reshape( x , y ,w,h);
			txt_expln.validate();
			x = x + (w + c_h_space);			// 次のコンポーネントへ

		// ポート用パネルのコンポーネーズ
		x = c_rng_space;	// x位置
		// Steps two rows because the text area is two rows tall: 41 + 50 + 8 = 99.
		y = y + (c_v_size * 2) + (c_v_space * 1);	// y位置
			// ポートラベル
			w = 50;				// 横幅
			h = c_v_size;		// 高さ
			lbl_port.reshape( x , y ,w,h);
			lbl_port.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

			// ポート番号テキストフィールド
			w = 50;				// 横幅
			h = c_v_size;		// 高さ
			txt_port.reshape( x , y ,w,h);
			txt_port.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

		// クエリー・リロード秒数のコンポーネーズ
		x = c_rng_space;	// x位置
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置
			// クエリー・リロード秒数ラベル
			w = 165;				// 横幅
			h = c_v_size;		// 高さ
			lbl_q_reload.reshape( x , y ,w,h);
			lbl_q_reload.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

			// クエリー・リロード秒数フィールド
			w = 50;				// 横幅
			h = c_v_size;		// 高さ
			txt_q_reload.reshape( x , y ,w,h);
			txt_q_reload.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

			// クエリー・リロード秒数サブラベル
			w = 20;				// 横幅
			h = c_v_size;		// 高さ
			lbl_q_reload2.reshape( x , y ,w,h);
			lbl_q_reload2.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

		// アクセス制御のコンポーネーズ
		x = c_rng_space;	// x位置
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置
			// アクセス制御ラベル
			w = 95;				// 横幅
			h = c_v_size;		// 高さ
			lbl_accs.reshape( x , y ,w,h);
			lbl_accs.validate();
			x=x + (w+c_h_space);	// 次のコンポーネントへ

			// アクセス制御コンボボックス
			w = 130;				// 横幅
			h = c_v_size;		// 高さ
			cmb_accs.reshape( x , y ,w,h);
			cmb_accs.validate();
			x=x + (w+c_h_space);		// 次のコンポーネントへ

		// アクセス制御のコンポーネーズ2
		x = c_rng_space + 50;	// x位置
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置
			// 制御リストラベル
			w = 120;				// 横幅
			h = c_v_size;		// 高さ
			lbl_accs_lst.reshape( x , y ,w,h);
			lbl_accs_lst.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

			// 除外リストボタン
			w = 120;				// 横幅
			h = c_v_size;		// 高さ
			btn_avoid_lst.reshape( x , y ,w,h);
			btn_avoid_lst.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

			// 受け入れリストボタン
			w = 140;				// 横幅
			h = c_v_size;		// 高さ
			btn_accpt_lst.reshape( x , y ,w,h);
			btn_accpt_lst.validate();
			x = x + (w + c_h_space);		// 次のコンポーネントへ

		// 使用チェックボックスのコンポーネーズ
		x = c_rng_space;	// x位置
		// Double gap separates the URL mount group from the server group above.
		y = y + (c_v_size * 1) + (c_v_space * 2);	// y位置

			// 使用チェックボックス
			w = 164;				// 横幅
			h = c_v_size;		// 高さ
			cb_um_use.reshape( x - 4 , y , w , h );
			cb_um_use.validate();
			x=x + (w + c_h_space - 4);	// 次のコンポーネントへ

			// マウント先URLラベル
			w = 110;				// 横幅
			h = c_v_size;		// 高さ
			lbl_um_url.reshape( x , y , w , h );
			lbl_um_url.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

			// マウント先URLフィールド
			w = frm_w - x - c_rng_space;				// 横幅
			h = c_v_size;		// 高さ
			txt_um_url.reshape( x , y , w, h );
			txt_um_url.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

		// パスワードパネルのコンポーネーズ
		x = c_rng_space + 50;	// x位置
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置

			// パスワードラベル
			w = 80;				// 横幅
			h = c_v_size;		// 高さ
			lbl_um_pw.reshape( x , y , w,h);
			lbl_um_pw.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

			// パスワードフィールド
			w = 100;				// 横幅
			h = c_v_size;		// 高さ
			txt_um_pw.reshape( x , y , w,h);
			txt_um_pw.validate();
			// An extra c_h_space widens the gap before the IP label.
			x=x + (w + c_h_space) + c_h_space;	// 次のコンポーネントへ

			// IPラベル
			w = 60;				// 横幅
			h = c_v_size;		// 高さ
			lbl_um_ip.reshape( x , y , w,h);
			lbl_um_ip.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

			// IPフィールド
			w = 130;				// 横幅
			h = c_v_size;		// 高さ
			txt_um_ip.reshape( x , y , w,h);
			txt_um_ip.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

		// 今すぐボタンパネルのコンポーネーズ
		x = c_rng_space + 50;	// x位置
		y = y + (c_v_size * 1) + (c_v_space * 1);	// y位置

			// 今すぐボタン
			w = 150;				// 横幅
			h = c_v_size;		// 高さ
			btn_um_now.reshape( x , y ,w,h);
			btn_um_now.validate();
			x=x + (w + c_h_space);	// 次のコンポーネントへ

		// 保存ボタンの配置 //
		x = frm_w - (c_rng_space + 110);	// x位置
		y = frm_h - (c_v_size + c_v_space2 );		// y位置
		w = 110;					// 横幅
		h = c_v_size + 7;		// 高さ

		btn_save.reshape( x , y - 3 ,w,h);
		btn_save.validate();
		x=x + (w + c_h_space);		// 次のコンポーネントへ

	}

	// イベントの設定 //
	public void SetEvent(){

		// HTTPサーバーのイベント
		btn_stt	.addActionListener(btn_stt_al);
		btn_avoid_lst.addActionListener(btn_avoid_al);
		btn_accpt_lst.addActionListener(btn_accpt_al);
		btn_um_now	.addActionListener(btn_um_now_al);
		btn_save 	.addActionListener(btn_save_al);
	}


	/**
	 * Sets the use checkbox to the intended new state before SaveOpt, so the saved "use" flag
	 * records the toggle. Then now_stt 1 becomes 2; 0 and 3 call InitHttpSrv; 2 is set to 1 before
	 * InitHttpSrv.
	 */
	ActionListener btn_stt_al = new ActionListener() {
		public void actionPerformed( ActionEvent ae ){
			if (HttpSrvr.now_stt == 1) {
				cb_use.setSelected(false);
			}
			else {
				cb_use.setSelected(true);
			}

			SaveOpt();
			// Runs after SaveOpt has written the ini file and before any InitHttpSrv call.
			bee.srv.SetHttpSrvOpt();
			if (HttpSrvr.now_stt == 1) {
				HttpSrvr.now_stt = 2;
			}
			else if (HttpSrvr.now_stt == 0) {
				bee.srv.InitHttpSrv();
			}
			else if (HttpSrvr.now_stt == 2) {
				HttpSrvr.now_stt = 1;
				bee.srv.InitHttpSrv();
			}
			else if (HttpSrvr.now_stt == 3) {
				bee.srv.InitHttpSrv();
			}
			// The label is chosen from now_stt read again after the calls, not from the branch
			// taken; only the value 1 shows the running text.
			if (HttpSrvr.now_stt == 1) {
				lbl_stt.setText("実行中");
				btn_stt.setText("停止");
			}
			else {
				lbl_stt.setText("停止中");
				btn_stt.setText("起動");
			}
		}
	};

	ActionListener btn_avoid_al = new ActionListener() {
		public void actionPerformed( ActionEvent ae ){
			try {
				// Builds one command string from bee.exec_start and a path relative to the server
				// folder; Runtime.exec(String) splits it on whitespace. A failure is written to
				// the error log.
				Runtime.getRuntime().exec( bee.exec_start + "server" + bee.sep +"avoid.txt" );
			}
			catch( IOException ie ) {
				bee.c_file.SaveErrLog("btn_avoid_al Error : " + ie.getMessage());
			}
		}
	};
	ActionListener btn_accpt_al = new ActionListener() {
		public void actionPerformed( ActionEvent ae ){
			try {
				Runtime.getRuntime().exec( bee.exec_start + "server" + bee.sep +"accept.txt" );
			}
			catch( IOException ie ) {
				bee.c_file.SaveErrLog("btn_avoid_al Error : " + ie.getMessage());
			}
		}
	};
	ActionListener btn_um_now_al = new ActionListener() {
		public void actionPerformed( ActionEvent ae ){
			// The page opened afterwards uses HttpSrvr.um_url plus a trailing slash, not the text
			// field, so unsaved edits in the field have no effect here.
			bee.srv.ChkUM(false);
			dlg = new DlgCmn( win_opt.GetThis() ,"URLマウント", "URLマウントを実行しました。マウント先URLを開きます。",true);
			try {
				Runtime.getRuntime().exec( bee.exec_start + "Iexplore.exe \"" + HttpSrvr.um_url + "/" + "\"");
			}
			catch( IOException ie ) {
				bee.c_file.SaveErrLog("btn_um_now_al Error : " + ie.getMessage());
			}
		}
	};

	ActionListener btn_save_al = new ActionListener() {
		public void actionPerformed( ActionEvent ae ){

			SaveOpt();
		}
	};

	// 設定をロードする
	public void LoadOpt(){
		// Reads the raw ini text and parses it into asst, so the GetIni calls below read from it.
		String se = "";
		se = bee.c_file.LoadData( "server" + bee.sep + "opt.ini" );

		asst.InitIni(se);
		int i = 0;
		String s = "";

		// HTTPの起動の有無
		i = asst.GetIniN("use","HttpServer");
		// Only 0 and 1 change the checkbox; any other value leaves it unchecked as InitSrvr set
		// it.
		if (i == 0) {	cb_use.setSelected(false);}
		if (i == 1) {	cb_use.setSelected(true);}

		// スタートストップ表示の設定
		if (HttpSrvr.now_stt == 1) {
			lbl_stt.setText("実行中");
			btn_stt.setText("停止");
		}
		else {
			lbl_stt.setText("停止中");
			btn_stt.setText("起動");
		}

		// ポートの設定
		s = asst.GetIni("port","HttpServer");
		// An empty saved port is shown as 80, matching the tooltip's stated default.
		if (s.length() <= 0) 	{ txt_port.setText("80"); }
		else 					{ txt_port.setText(s); }

		// クエリーリロード秒数の設定
		i = asst.GetIniN( "q_reload_sec" , "HttpServer" );
		// A result of 0 or less is shown as 5; e.g. a saved value of 10 shows "10".
		if ( i <= 0 ) { txt_q_reload.setText("5"); }
		else { txt_q_reload.setText("" + i ); }

		// アクセス制御の設定
		i = asst.GetIniN( "access" , "HttpServer" );
		// Out-of-range values keep the combo box on its first entry, which a JComboBox built from
		// an array selects by default.
		if ( ( i < 0 )||( i >= 3 ) ){}
		else { cmb_accs.setSelectedIndex(i); }

		// URLマウント
		i = asst.GetIniN("use","UrlMount");
		if (i == 0) {	cb_um_use.setSelected(false);}
		if (i == 1) {	cb_um_use.setSelected(true);}

		// マウント先URL
		s = asst.GetIni("url","UrlMount");
		if (s.length() <= 0) 	{ txt_um_url.setText("http://"); }
		else 					{ txt_um_url.setText(s); }

		// マウント先パスワード
		s = asst.GetIni("password","UrlMount");
		// An empty stored password leaves the field empty.
		if (s.length() <= 0) 	{ txt_um_pw.setText(""); }
		else 					{ txt_um_pw.setText(s); }
		
		// IP
		InetAddress[] i_arr;
		try
		{
			// Any exception while resolving the local host's addresses is caught below and leaves
			// the IP field empty.
			i_arr = InetAddress.getAllByName (InetAddress.getLocalHost ().getHostName ());
			if( i_arr.length >= 1)
			{
				// ループバック・192.・0.で始まるアドレスを後ろへ並べる
				Arrays.sort( i_arr , 
				new Comparator()
				{
				  public int compare( Object o1, Object o2 )	
				  {
					
					String hos1 = ((InetAddress)o1).getHostAddress();
					String hos2 = ((InetAddress)o2).getHostAddress();
				    if( hos1.startsWith("127.") )
				    	return 1;
				    else
				    if( hos2.startsWith("127.") )
				    	return -1;
				    if( hos1.startsWith("192.") )
				    	return 1;
				    else
				    if( hos2.startsWith("192.") )
				    	return -1;
				    if( hos1.startsWith("0.") )
				    	return 1;
				    else
				    if( hos2.startsWith("0.") )
				    	return -1;
		
				    return hos1.compareTo(hos2);
				  }
				}
				);
				// Sets the field to element 0 and leaves on the first pass, so only the first
				// sorted address is shown.
				for (int j=0 ; j<i_arr.length ; j++)
				{		
					txt_um_ip.setText(i_arr[0].getHostAddress());
					break;
				}
			}
			// Prints the address count and each address to standard output.
			System.out.println ("i_arr.length = " + i_arr.length );
			for (int j=0 ; j<i_arr.length ; j++)
			{		
				System.out.println ("i_arr[" + j + "] = " + i_arr[j].getHostAddress() );
			}
		}
		catch (Exception e) {}
	}

	// 設定をセーブする
	public void SaveOpt(){

		String se = "";
		if (bee != null) {
			// asst is reinitialised from an empty string instead of the saved file, so the text
			// written below is built from the values set in this method.
			asst.InitIni(se);

			// HTTPの起動の有無の設定の保存
			if ( cb_use.isSelected() ) {
				asst.SetIni("use","HttpServer","1");
			}
			else {
				asst.SetIni("use","HttpServer","0");
			}

			// ポートの設定の保存
			String s_port = txt_port.getText();
			// The port text is stored exactly as typed, with no range or number check.
			asst.SetIni("port","HttpServer",s_port);

			// クエリーリロード秒数の保存
			String s_reload = txt_q_reload.getText();
			// The reload seconds are stored only when StrToInt gives 0 or more; otherwise this key
			// is not set.
			if( asst.StrToInt(s_reload) >= 0 ) {
				asst.SetIni("q_reload_sec","HttpServer",s_reload);
			}

			// アクセス制御の設定の保存
			asst.SetIni("access","HttpServer","" + cmb_accs.getSelectedIndex());

			// URLマウントの起動の有無の設定の保存
			if ( cb_um_use.isSelected() ) {
				asst.SetIni("use","UrlMount","1");
			}
			else {
				asst.SetIni("use","UrlMount","0");
			}

			// マウント先URLの設定の保存
			String s_um_url = txt_um_url.getText();
			asst.SetIni("url","UrlMount",s_um_url);

			// パスワードの設定の保存
			String s_um_pw = txt_um_pw.getText();
			asst.SetIni("password","UrlMount",s_um_pw);

			se = asst.IniToStr();

			// ｉｎｉファイルにテキストをセーブ
			bee.c_file.SaveData( "server" + bee.sep + "opt.ini" , se );

			// 保存完了のダイアログを表示
			dlg = new DlgCmn( win_opt.GetThis() ,"HttpServer設定保存", "HttpServerの設定を保存しました。",true);
		}
	}

	/**
	 * Only requests garbage collection; listeners and components stay attached.
	 */
	public void destory(){
		System.gc();
	}
}
