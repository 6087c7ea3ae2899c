/*
 * Runs a Swing control window driven by one low-priority polling thread that, every 200 ms,
 * handles text commands, fires scheduled jobs and sends URL-mount requests. Commands arrive as
 * text in the message area, optionally %-hex encoded; GetMes decodes them, runs each prefixed line
 * against the static Bee window and logs it. ChkSchd queues BeeSchd rows that match the current
 * minute, and StartSchd launches one whenever no Bee is open. The constructor builds the layout,
 * loads the schedule and configures the HTTP server from server/opt.ini before it starts the
 * thread; ChkUM then uses that server's URL-mount settings.
 */
package alroza.bee;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import alroza.tool.Assist;
import alroza.tool.PropMetal;

public class WinSrvr extends JFrame implements Runnable {
	// スレッド
	Thread kicker = null;

	// 開始時刻
	long srch_start;
	// フレーム・レート
	int frame_rate = 200;

	public boolean d_flag = false;
	public Assist asst = new Assist();	// 拡張機能
	DlgCmn dlg; 						// サーバ用の簡易Dlg
	CtrlFile c_file; // 外部ファイル操作

	/**
	 * Static, so every instance shares it; null means no main Bee window is held here, which
	 * StartSchd requires before it launches a scheduled job.
	 */
	static Bee bee = null;
	/**
	 * Prefix that marks a line of the message area as a command; GetMes ignores text without it
	 * and strips it before matching command names.
	 */
	public String sm = "SndMes:";		// スレッド間でメッセージによる情報授受用メッセージ

	// WindowsNTホスト判定
	public static boolean win_nt = true;

	static BeeSchd b_schd = null;
	HttpSrvr http_srv = null;
	// メインパネル
	public JPanel pnl;

	/* フレーム寸法 III-0 */
    public static String frm_title = "BeeServer";
	//フレーム座標＆サイズ
	public static Insets inset;
	/**
	 * These start as the requested window size; MakeWin overwrites frm_w and frm_h with the
	 * content area size (window size minus insets), and the constructor recomputes frm_x and
	 * frm_y.
	 */
	public static int frm_w = 480;
	public static int frm_h = 320;
	public static int frm_x = 150;
	public static int frm_y = 150;
	public static int frm_stat = JFrame.NORMAL;

	static String metal = "Metal";
	static String metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";
	/**
	 * Pixel spacing used by MakeWin: c_rng_space is the outer margin, c_v_space the gap between
	 * rows and c_v_size the height unit of the message box and button.
	 */
	static int c_rng_space = 8;					// 領域余白
	static int c_h_space = 4;					// 水平余白
	static int c_v_space = 8;					// 垂直余白
	static int c_v_size = 25;         // 垂直幅
	static int c_f_size = 14;					// フォント寸法
	/** 要コンポーネント本体 I-0 start */
	JScrollPane spane_mes; //メッセージ領域
	JTextArea tarea_mes; //メッセージテキスト
	JScrollPane spane_accs_log; //アクセス・ログ領域
	JTextArea tarea_accs_log; //アクセス・ログテキスト
	JButton btn_bee_strt;
	/* I-0 end */
	/** ツールチップ設定 II-0 start */
	Hashtable tc_hash = new Hashtable();
	/**
	 * Tooltip texts are keyed by component name for SetToolTip; a new component needs an entry
	 * here before SetToolTip is called for it.
	 */
	public void InitToolTip() {
	  tc_hash.put("btn_bee_strt", "Beeのメイン・ウィンドウを開きます。");
	}
	/**
	 * Leaves the component without a tooltip when the key has no entry or its text is empty, so a
	 * missing key is not an error.
	 */
	public void SetToolTip(JComponent over, String str_id) {
		if (tc_hash.get(str_id) == null) return;
		String btip = (String)tc_hash.get(str_id);
		if (btip.length() <= 0) return;
		over.setToolTipText(btip);
	}
	/* II-0 end */


	/** コンストラクタ */
	public WinSrvr() {
		// 外部ファイル操作の初期化
    c_file = new CtrlFile();
    c_file.prnt_id   = "server";
    c_file.prnt_frm  = this;

    // Metalテーマ読み込み
    PropMetal pm = null;
    // A missing or unreadable Bee.theme is only logged; pm stays null and the current Metal theme
    // is kept.
    try { pm = new PropMetal(new FileInputStream("Bee.theme")); }
    catch (IOException e) {
    	c_file.SaveErrLog("W_Srvr Read Theme Err : " + e.getMessage());
    }
    // Metalテーマ適用
    if (pm != null) {
      MetalLookAndFeel.setCurrentTheme(pm);
    }

    try {	// LookAndFeel適用
      // The theme is set before the look and feel is installed so that updateComponentTreeUI
      // renders with it.
      UIManager.setLookAndFeel(metalClassName);
      SwingUtilities.updateComponentTreeUI(this);
      this.pack();
    } catch (Exception e) { //例外処理
    	c_file.SaveErrLog("W_Srvr Could Not Load LookAndFeel : " + WinSrvr.metal + "  " + e.getMessage());
    }

		// With a null layout the components get their bounds only from MakeWin, which must run
		// after they are added.
		getContentPane().setLayout(null);

		this.setTitle(frm_title);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("resource/pic/icon.gif"));

		pnl = new JPanel();
		this.getContentPane().add("Center", pnl);
    this.pack();

    this.setSize(frm_w, frm_h);
		Dimension disp = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the window and then raises it 50 pixels; for a 1920x1080 screen and the 480x320
    // default this gives x = 720, y = 330.
    frm_x = (disp.width - frm_w) / 2;
    frm_y = (disp.height - frm_h) / 2 - 50;
    this.setLocation(frm_x, frm_y);

    InitToolTip();
    InitMes();
    InitAccsLog();
    InitFooter();
		// MakeWin must run after the three Init methods, because it reshapes the components they
		// create.
		MakeWin();
		validate();
		this.setResizable(true);

		// ウィンドウ・コンポーネントのイベント監視
		addWindowListener(new WinSrvrWindowAdapter(this));
		addWindowListener(new WinSrvrIconifyAdapter(this));
		addComponentListener(new WinSrvrResizeAdapter(this));

    SetEvent();

    // ChkSchd on the polling thread reads b_schd and ChkUM reads http_srv, so both are set up here
    // before start().
    InitSchd();
    InitHttpSrv();
    start(); //リアルタイム描画のためのスレッド
	}

  /**   要コンポーネント作成 III-a start */
	public void InitMes() {
		tarea_mes = new JTextArea();
		tarea_mes.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		tarea_mes.setLineWrap(true);
		tarea_mes.setWrapStyleWord(true);
		spane_mes = new JScrollPane(tarea_mes);
		getContentPane().add(spane_mes);
	}
	public void InitAccsLog() {
		tarea_accs_log = new JTextArea();
		tarea_accs_log.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		tarea_accs_log.setLineWrap(true);
		tarea_accs_log.setWrapStyleWord(true);
		spane_accs_log = new JScrollPane(tarea_accs_log);
		getContentPane().add(spane_accs_log);
	}
	public void InitFooter() {
    btn_bee_strt = new JButton("Bee開始");
	  btn_bee_strt.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		getContentPane().add(btn_bee_strt);
		SetToolTip(btn_bee_strt ,"btn_bee_strt");
	}
	/* III-a end */
	/**   要コンポーネント表示 III-b */
	public void MakeWin() {
		// Stacks three rows inside the content area: a message box three units high, the access
		// log taking all remaining height, and the button. For a content height of 300 the log
		// starts at y = 91 with height 300 - 132 = 168, and the button sits at y = 267, leaving an
		// 8-pixel bottom margin.
		int x, y, w, h;
		inset = this.getInsets();
		frm_w = getSize().width - (inset.right + inset.left);
		frm_h = getSize().height - (inset.top + inset.bottom);

		x = 0 + c_rng_space; y = 0 + c_rng_space;
		w = frm_w - (c_rng_space * 2);
		h = c_v_size * 3;
		spane_mes.reshape(x, y, w, h);
		spane_mes.validate();

		x = 0 + c_rng_space;
		y = y  + h + c_v_space;
		h = frm_h - (c_rng_space + y + c_v_space + c_v_size);
		spane_accs_log.reshape(x, y, w, h);
		spane_accs_log.validate();

		x = 0 + c_rng_space;
		y = y  + h + c_v_space;
		h = c_v_size;
	  btn_bee_strt.reshape(x, y, w, h);
	  btn_bee_strt.validate();

    tarea_mes.requestFocus();
	}
	/**   ＥＶＥＮＴ ＬＩＳＴＥＮＥＲ */
	public void SetEvent() {
		btn_bee_strt.addActionListener(btn_bee_strt_al);
	}
	/* III-b end */

  /**   IV-a 共通 簡易メッセージダイアログ  */
	public void Dialog(String title, String msg) {
		// Each call creates a new DlgCmn and keeps only the latest one in dlg.
		dlg = new DlgCmn(this, title, msg, true);
	}

	/**    IV-b Action Lister */
	ActionListener ctr_btn_close_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			Close();
		}
	};
	// 終了
	public void Close() {
		// Clearing kicker makes run() leave its loop, but System.exit ends the process right after
		// in any case.
		kicker = null;
		dispose();
		System.exit(0);
	}

	ActionListener btn_bee_strt_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// Does not start Bee directly: it writes two prefixed commands into the message area.
			// The polling thread picks them up in GetMes once the text is unchanged between two
			// polls, starts Bee and then hides this window.
			tarea_mes.setText(sm + "StartBee\n" + sm + "HideServer");
		}
	};

	/**  スレッド V */
	// 開始
	public void start() { if (kicker == null){
		// Only one polling thread is created; calling start() while kicker is set does nothing.
		kicker = new Thread(this);
		kicker.setPriority(Thread.MIN_PRIORITY);
		kicker.start();
	}}
	// 終了
	public void stop() {
		// Stops the loop cooperatively: run() compares kicker with its own thread and exits after
		// the current pass.
		kicker = null;
	}
  public void run() {
  	if (kicker == null) return;
  	Thread thisThread = kicker;
    // The loop runs only while kicker still refers to this thread, so stop() or Close() setting it
    // to null ends it after the current pass.
    while ( kicker == thisThread ) {
      // Order per pass: sleep, handle messages, check the schedule, then the URL-mount check,
      // which can block this thread while its request runs.
      WaitThrd();
      GetMes();
      ChkSchd();
      ChkUM(true);
    }
    kicker = null;
  }
	// 同期処理
	int d_cnt = 0;
  public void WaitThrd() {
    // Sleeps a fixed frame_rate (200 ms) however long the rest of the pass took.
    long start = System.currentTimeMillis(), end = 0;
    try { Thread.sleep(frame_rate); } catch(InterruptedException e){}
  }

  /**   IX メッセージ受信 */
  int wait_mes = 0;
  /**
   * Text seen on the previous poll; a command runs only after the area holds the same text on two
   * consecutive polls, so half-written input is not acted on.
   */
  String post_mes = "";
	/**
	 * view_type 0 hides the window after each command batch and 1 keeps it shown; act_flg records
	 * whether the window was active on the last poll.
	 */
	int view_type = 0;
	boolean act_flg = true;

	public void GetMes() {
		String[] mes_arr = null;
		// When the window regains focus after being inactive, it is shown once with the cursor at
		// the start of the message area, until it loses focus again.
		if (isActive() == true && act_flg == false) {
			this.setVisible(true);
			tarea_mes.requestFocus();
			tarea_mes.setCaretPosition(0);
			act_flg = true;
		} else if (isActive() != true) {
			act_flg = false;
		}
		String srch_mes;
		// メッセージはメイン・パネルからウィンドウ別にメッセージ受信をする
		String tmp_mes = tarea_mes.getText();
		if (tmp_mes.length() <= 0) return;
		// The first poll that sees new text only records it; the next poll with identical text
		// processes it, so a command takes about two frames (400 ms) to run.
		if (post_mes.equals(tmp_mes) == false) {
			post_mes = new String(tmp_mes);
			return;
		} else {
			tmp_mes = DecMes(tmp_mes);
			// Text without the prefix after decoding counts as idle input; after 10 unchanged
			// polls, about 2 seconds, the area is cleared.
			if (tmp_mes.startsWith(sm) == true && (tmp_mes.length() > sm.length()) == true) {
				// スレッド間のメッセージ表示テキスト通信用[SndMes:]
				tmp_mes = asst.RepStr(tmp_mes, "&|&", "\n");
				tarea_mes.setText(tmp_mes);
				mes_arr = tmp_mes.split("\n");
				int array_cnt = mes_arr.length;
				for (int cnt = 0; cnt < array_cnt; cnt++) {
					boolean exec_flg = false;
					// A line without the prefix (a blank line too) is no command and is passed over.
					if (mes_arr[cnt].startsWith(sm) == false) continue;
					srch_mes = mes_arr[cnt].substring(sm.length(), mes_arr[cnt].length());

					// ファイル読み込み指定
					if (srch_mes.startsWith("ReadMes ")) {
						String read_path = srch_mes.substring("ReadMes ".length(), srch_mes.length());
						String data = c_file.LoadData(read_path);
						if (data.length() <= 0){
							break;
						}
						mes_arr = asst.RepStr(data, "\r", "").split("\n");
						array_cnt = mes_arr.length;
						exec_flg = true;
						cnt = -1;
					}

					// Bee始動 単独での始動
					if (srch_mes.equals("StartBee")) {
						// Creates the main Bee window on first use; if one already exists, only
						// its search list is reloaded from its own data path.
						if (bee == null){
							setTitle(frm_title + "  メイン・ウィンドウ構築中...");
							bee = new Bee();
							setTitle(frm_title);
						} else {
							bee.b_ds_init.ReadSrchLst(bee.data_ini_path, true);
						}
						exec_flg = true;
					}
					// Bee始動 ファイル指定
					if (srch_mes.startsWith("StartBee ")) {
						String bee_ini_path = srch_mes.substring("StartBee ".length(), srch_mes.length());
						if (bee == null){
							setTitle(frm_title + "  メイン・ウィンドウ構築中...");
							bee = new Bee(bee_ini_path);
							setTitle(frm_title);
						} else {
							bee.b_ds_init.ReadSrchLst(bee_ini_path, true);
						}
						exec_flg = true;
					}

					// Bee終了
					if (srch_mes.equals("EndBee")) {
						if (bee != null){
							bee.Close();
							InitGetMes();
						}
						exec_flg = true;
					}

					// リンクリスト作成指示
					if (srch_mes.equals("GetLinkList")) {
						// Builds a temporary Bee from tmp_stock.dat, saves its list under the
						// stock log folder with a name from GetSerialNoFName, then disposes it and
						// deletes the temporary file; the shared bee is not touched.
						setTitle(frm_title + "  リンク・リスト収集初期化...");
						String tmp_path = "tmp_stock.dat";
						Bee b_i = new Bee(tmp_path);
						setTitle(frm_title + "  リンク・リスト保存中...");
						b_i.SaveList(c_file.GetSerialNoFName(Bee.log_f_path_root + c_file.sep + "stock" + c_file.sep + "dat.ini"));
						b_i.dispose(); b_i = null;
						c_file.DelFile(tmp_path);
						setTitle(frm_title);
						exec_flg = true;
					}

					// Bee初期設定 検索ワード変更
					if (srch_mes.startsWith("BeeSetWord ")) {
						// Only changes the search box of an open Bee; with no Bee the command
						// still counts as handled.
						String search_word = srch_mes.substring("BeeSetWord ".length(), srch_mes.length());
						if (bee != null){
							bee.b_ds_init.sch_box.setSelectedItem(search_word);
						}
						exec_flg = true;
					}

					// Bee検索＆資源確認
					if (srch_mes.equals("BeeStartDl&Search")) {
						if (bee != null){
							bee.b_ds_init.sch_btn.doClick();
						}
						exec_flg = true;
					}

					// サーバーを終了する
					if (srch_mes.equals("ExitServer")) {
						System.exit(0);
						exec_flg = true;
					}

					// メッセージ窓を表示する
					if (srch_mes.equals("ShowServer")) {
						// ShowServer and HideServer only set view_type; the window is shown or
						// hidden when InitGetMes runs after the batch.
						exec_flg = true;
						view_type = 1;
					}

					// メッセージ窓を非表示にする
					if (srch_mes.equals("HideServer")) {
						exec_flg = true;
						view_type = 0;
					}
					// 処理されていない命令がきたので初期化
					if (exec_flg == false){
						// An unknown command clears the message area at once, but the remaining
						// lines already split into mes_arr are still processed.
						InitGetMes();
					}

					// タイムスタンプ
					tarea_accs_log.append(c_file.GetTimeStr() + "  " + srch_mes + "\n");
					tarea_accs_log.setCaretPosition(tarea_accs_log.getText().length());
					c_file.SaveData("log_err" + c_file.sep + "srvr_log.txt", tarea_accs_log.getText());
				}
				InitGetMes();
				return;
			}
			//アイドル・タイムアウト
			else {
				wait_mes ++;
				if (wait_mes >= 10) {
					wait_mes = 0;
					InitGetMes();
				}
			}
		}
	}
	// メッセージ初期化(アイドル設定含む)
	public void InitGetMes() {
		tarea_mes.setText("");
		tarea_mes.setCaretPosition(0);
		tarea_mes.requestFocus();
		// With view_type 0 the window is hidden and act_flg is set, so the next activation shows
		// it again; otherwise the window is made visible.
		if (view_type == 0) {
			act_flg = true;
			setVisible(false);
		} else {
			setVisible(view_type == 0 ? false : true);
		}
		// Ｂｅｅ起動後にウィンドウを表示させたときの検索窓へのフォーカス
		if (bee != null) {
			bee.requestFocus();
			((JTextField)bee.b_ds_init.sch_box.getEditor().getEditorComponent()).requestFocus();
			((JTextField)bee.b_ds_init.sch_box.getEditor().getEditorComponent()).setCaretPosition(((JTextField)bee.b_ds_init.sch_box.getEditor().getEditorComponent()).getText().length());
		}
	}
	// Bee削除
	public void DelBee() {
	  // Ｂｅｅの強制終了
		try { bee.dispose(); }
		catch (Throwable e) {
    	c_file.SaveErrLog("W_Srvr DelBee Err : " + e.getMessage());
		}
		// DelBee is the only method in this class that sets bee back to null, which lets StartSchd
		// run queued jobs again.
		bee = null;
	}


	// 隠す
	public void SetUnVisible() {
		// Restores the window from its minimized state, then hides it through the normal
		// InitGetMes path.
		this.setState(JFrame.NORMAL);
		view_type = 0;
		InitGetMes();
	}
  // %区切りの16進表記メッセージを復号する (各組は下位桁・上位桁の順)
  public String DecMes(String src_str) {
  	String wrk_str = "";
  	String tmp_str = "";
  	String old_str = src_str;
  	// Input that does not start with % is returned unchanged. "%14%E6" splits into "", "14" and
  	// "E6"; the pairs give 4*16+1 = 65 and 6*16+14 = 110. Only upper-case A-F are mapped: a
  	// lower-case digit or a segment shorter than two characters throws, the error is logged and
  	// the input is returned as is.
  	if (src_str.startsWith("%") == false) return src_str;
  	String[] mes_arr = src_str.split("%");
    int array_cnt = mes_arr.length;
    // The empty segment before the first % is skipped, so the array holds one byte per pair;
    // characters after the first two of a segment are ignored, and the bytes become text in the
    // platform default charset.
    byte[] wrk_byt = new byte[array_cnt - 1];
    try {
    	byte tmp_byt;
	    for (int loop = 1; loop < array_cnt; loop ++) {
	    	wrk_str = mes_arr[loop].substring(0, 1);
	    	tmp_str = mes_arr[loop].substring(1, 2);
		    if (tmp_str.equals("A")) tmp_str = "10";
		    if (tmp_str.equals("B")) tmp_str = "11";
		    if (tmp_str.equals("C")) tmp_str = "12";
		    if (tmp_str.equals("D")) tmp_str = "13";
		    if (tmp_str.equals("E")) tmp_str = "14";
		    if (tmp_str.equals("F")) tmp_str = "15";
		    if (wrk_str.equals("A")) wrk_str = "10";
		    if (wrk_str.equals("B")) wrk_str = "11";
		    if (wrk_str.equals("C")) wrk_str = "12";
		    if (wrk_str.equals("D")) wrk_str = "13";
		    if (wrk_str.equals("E")) wrk_str = "14";
		    if (wrk_str.equals("F")) wrk_str = "15";
	    	tmp_byt = (byte)((Integer.valueOf(tmp_str).intValue() * 16) + Integer.valueOf(wrk_str).intValue());
	    	wrk_byt[loop - 1] = tmp_byt;
	    }
  		wrk_str = new String(wrk_byt);
  	} catch (Exception e) {
    	c_file.SaveErrLog("W_Srvr Decode Err : " + e.getMessage());
  		return old_str;
  	}
  	return wrk_str;
  }


	/**  XI リスト定時実行処理 */
	// 開始
	public void InitSchd() {
		// BeeSchd gets its own Bee(0) instance, separate from the shared bee.
		b_schd = new BeeSchd(new Bee(0));
		LoadSchd();
	}
	// 読み込み
	public void LoadSchd() {
		b_schd.InitLstData(true);
	}
	// 定時実行判定チェック
	int t_chk_old = -1;
	Calendar calendar;
  Date currentTime;
	Vector start_schd_name = new Vector();
	Vector start_schd_opt  = new Vector();
	Vector start_schd_act  = new Vector();
	Vector start_schd_view = new Vector();
	public void ChkSchd() {
		// タイムゾーンとロケール設定
    calendar = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
    currentTime = new Date();
    calendar.setTime(currentTime);
    int now_minutes = calendar.get(Calendar.MINUTE);

		// 定時実行判定
		if (now_minutes == t_chk_old) return;
		t_chk_old = now_minutes;
		// 定時実行条件合致
		AddSchdVec();
		// AddSchdVec must run first, because it reads the calendar set here and fills the queue
		// that StartSchd drains.
		StartSchd();
	}
	// 実行リスト作成
	public void AddSchdVec() {
		// 分の設定
		int now_minute = calendar.get(Calendar.MINUTE);
  	// Values are zero-padded to two digits to match the table, e.g. minute 5 becomes "05".
  	String now_min = (now_minute < 10 ? "0" + now_minute : "" + now_minute);
		// 時の設定
		int now_hour = calendar.get(Calendar.HOUR_OF_DAY);	// 時
    String now_h = (now_hour < 10 ? "0" + now_hour : "" + now_hour);
		// 日の設定
    int now_date = calendar.get(Calendar.DAY_OF_MONTH);	// 日
    String now_d = (now_date < 10 ? "0" + now_date : "" + now_date);
    int now_day = calendar.get(Calendar.DAY_OF_WEEK);	// 曜日
    String now_w;
    // Index 0 of each selection array serves as the match-all value, so weekdays map to
    // l_week_sel[1] for Sunday through [7] for Saturday.
    switch (now_day) {
			case Calendar.SUNDAY: 		now_w = b_schd.l_week_sel[1];	break;
			case Calendar.MONDAY: 		now_w = b_schd.l_week_sel[2];	break;
			case Calendar.TUESDAY: 		now_w = b_schd.l_week_sel[3];	break;
			case Calendar.WEDNESDAY: 	now_w = b_schd.l_week_sel[4];	break;
			case Calendar.THURSDAY: 	now_w = b_schd.l_week_sel[5];	break;
			case Calendar.FRIDAY: 		now_w = b_schd.l_week_sel[6];	break;
			case Calendar.SATURDAY: 	now_w = b_schd.l_week_sel[7];	break;
	    default: now_w = ""; break;
		}
		// リスト読み込み
		int max_cnt = b_schd.lst_model.getRowCount();
		// 実行判定 (各項目は一致か全指定、少なくとも一項目が一致した場合のみ実行)
		boolean j_f = false;
		// A row is queued only if each of hour, minute, day and weekday equals the current value
		// or holds the index-0 value, and at least one of them matched exactly, so an all-index-0
		// row never runs. A row with hour "09" and index-0 minutes matches at 09:00, 09:01 and so
		// on, and is queued once per minute of that hour.
		for (int r_cnt = 0; r_cnt < max_cnt; r_cnt ++) {
			j_f = false;
			// スリープモードをチェック
			if ((Boolean)(b_schd.lst_model.getValueAt(r_cnt, b_schd.l_use)) == false) {
				continue;
			}
			// 時の判定
			String str_h = (String)b_schd.lst_model.getValueAt(r_cnt, b_schd.l_h);
      if (now_h.equals(str_h)) {
				j_f = true;
			} else if (!b_schd.l_h_sel[0].equals(str_h)) {
				continue;
			}
			// 分の判定
	    String str_m = (String) b_schd.lst_model.getValueAt(r_cnt, b_schd.l_m);
	    if (now_min.equals(str_m)) {
				j_f = true;
			} else if (!b_schd.l_m_sel[0].equals(str_m)) {
				continue;
			}
			// 日の判定
	    String str_d = (String)b_schd.lst_model.getValueAt(r_cnt, b_schd.l_day);
	    if (now_d.equals(str_d)) {
				j_f = true;
			} else if (!b_schd.l_day_sel[0].equals(str_d)) {
				continue;
			}
			// 曜日の判定
      String str_w = (String)b_schd.lst_model.getValueAt(r_cnt, b_schd.l_week);
      if (now_w.equals(str_w)) {
				j_f = true;
			} else if (!b_schd.l_week_sel[0].equals(str_w)) {
				continue;
			}

			// 実行リスト登録
			if (j_f == true) {
				// The four vectors are parallel, one entry per queued job at the same index, so
				// they are always added to and removed from together.
				start_schd_name.add(b_schd.lst_model.getValueAt(r_cnt, b_schd.l_name));
				start_schd_opt.add(b_schd.lst_model.getValueAt(r_cnt, b_schd.l_opt));
				start_schd_act.add(b_schd.lst_model.getValueAt(r_cnt, b_schd.l_act));
				start_schd_view.add(b_schd.lst_model.getValueAt(r_cnt, b_schd.l_view));
			}
		}
	}
	// 定時実行
	public void StartSchd() {
		String bee_name = "";
		String bee_dl_opt = "";
		String bee_dl_act = "";
		String bee_dl_view = "";

		if (start_schd_name.size() <= 0) return;
		// Bee起動中は動作しない
		if (bee != null) return;
		// リストの実行 FIFO
		bee_name = (String)start_schd_name.remove(0);
		bee_dl_opt = (String)start_schd_opt.remove(0);
		bee_dl_act = (String)start_schd_act.remove(0);
		bee_dl_view = (String)start_schd_view.remove(0);
		// The new Bee becomes the shared bee, so later commands such as EndBee act on it.
		bee = new Bee("favorite" + c_file.sep + bee_dl_opt, bee_dl_view);
    //iniファイル読込完了待ち
		try { kicker.sleep(1000); }	catch(InterruptedException e){}
    //定時実行フラグ
		bee.schd_mode = true;
    //保存名をつける
    String nm = b_schd.ChngSchdName(bee_name);
    // The result is saved under the name that ChngSchdName derives from the row name; the
    // one-second sleeps here run on the polling thread and pause message handling.
    bee.RenameSaveF(nm);
		try { kicker.sleep(1000); }	catch(InterruptedException e){}
    //定時実行モードを設定する
    if (bee_dl_act.equals(b_schd.l_act_sel[1])) {
 	  	// 検索のみ
   	  bee.b_ds_init.sch_btn.doClick();
    } else {
   	  // 資源ダウンロード&検索
   	  bee.b_ds_init.dl_btn.doClick();
    }
    // The Bee window is minimized after the search or download is triggered.
    bee.setExtendedState(JFrame.ICONIFIED);
	}

  /**   XII ＨＳ初期化 */
	public void InitHttpSrv() {
		String data;
		data = bee.c_file.LoadData("server" + c_file.sep + "opt.ini");
		if (data.length() <= 0) {
			bee.c_file.SaveErrLog("WinSrvr HttpServerOpt Files Error : no data");
			// http_srv is null on the first call from the constructor; now_stt is static, so these
			// early exits still set state 3 for missing data or disabled use.
			http_srv.now_stt = 3;
			return;
		}
		asst.InitIni(data);
		/** HS初期化 */
		if (asst.GetIniN("use", "HttpServer") != 1) {
			http_srv.now_stt = 3;
			return;
		}
		// A running server gets state 2 and has its thread reference cleared before a new one
		// replaces it, so a repeated call restarts the server with fresh settings.
		if (http_srv != null) {
			http_srv.now_stt = 2;
			http_srv.kicker = null;
			http_srv = null;
		}
		http_srv = new HttpSrvr(new Bee(0));
		// Options are applied before state 1 is set and before Init runs.
		SetHttpSrvOpt();
		http_srv.now_stt = 1;
		http_srv.Init();
	}
	// HttpServerの設定
	public void SetHttpSrvOpt() {
		String data, wrk;
		data = bee.c_file.LoadData("server" + c_file.sep + "opt.ini");
		if (data.length() <= 0) {
			bee.c_file.SaveErrLog("WinSrvr HttpServerOpt Files Error : no data");
			http_srv.now_stt = 3;
			return;
		}
		int tmp_i;
		asst.InitIni(data);
		wrk = asst.GetIni("port", "HttpServer");
		// The string form is checked because a missing key gives an empty string, in which case
		// port 80 is used; otherwise the numeric value is used.
		tmp_i = asst.GetIniN("port", "HttpServer");
		if (wrk.length() <=0) {
			http_srv.port = 80;
		} else {
			http_srv.port = tmp_i;
		}
		tmp_i = asst.GetIniN("q_reload_sec", "HttpServer");
		// A reload interval of zero or less falls back to 5.
		if (tmp_i <= 0) {
			http_srv.q_wait = 5;
		} else {
			http_srv.q_wait = tmp_i;
		}
		tmp_i = asst.GetIniN("access", "HttpServer");
		// Only access values 0, 1 and 2 are taken; other values leave accept_type unchanged.
		if (tmp_i < 0 || tmp_i >= 3) {
		} else {
			http_srv.accept_type = tmp_i;
		}
		tmp_i = asst.GetIniN("use", "UrlMount");
		// A use value other than 0 or 1 leaves um_use as it was; an empty url or password below
		// turns it off regardless.
		if (tmp_i == 0) {
			http_srv.um_use = false;
		}
		if (tmp_i == 1) {
			http_srv.um_use = true;
		}
		wrk = asst.GetIni("url", "UrlMount");
		if (wrk.length() <= 0) {
			http_srv.um_url = "";
			http_srv.um_use = false;
		} else {
			http_srv.um_url = wrk;
		}
		wrk = asst.GetIni("password", "UrlMount");
		if (wrk.length() <= 0) {
			http_srv.um_pw = "";
			http_srv.um_use = false;
		} else {
			http_srv.um_pw = wrk;
		}
		return;
	}


  /**   XIII UM(URLMOUNT)実行処理 */
	int t_um_chk_old = -1;
	int t_um_cnt_max = 10;
	int t_um_cnt_now = t_um_cnt_max - 2;
  Bee um_b = null;
	/**
	 * With chk_flg true a request is sent only on a minute change, and only when t_um_cnt_now has
	 * counted up to t_um_cnt_max. It starts at 8, so the third distinct minute sends the first
	 * request and every 11th minute change after that sends another. Passing false skips both
	 * checks and resets the counter.
	 */
	public void ChkUM(boolean chk_flg) {
		String ip_str = "";
		// タイムアウト (ミリ秒)
		int timeout_ms = 10000;
		if (http_srv.um_use == false) return;
		// タイムゾーンとロケール設定
    calendar = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
    currentTime = new Date();
    calendar.setTime(currentTime);
    int now_minutes = calendar.get(Calendar.MINUTE);
		// 定時実行判定
    if (chk_flg == true) {
      if (now_minutes == t_um_chk_old) return;
    }
		t_um_chk_old = now_minutes;
		if (chk_flg == true && t_um_cnt_now != t_um_cnt_max) {
			t_um_cnt_now ++;
			return;
		} else {
			t_um_cnt_now = 0;
		}

		try {
			// Uses the local host address, or, if name lookup returns addresses, the first one
			// after sorting with WinSrvrAddressComparator; a lookup error is swallowed and leaves
			// whatever ip_str held, possibly empty.
			InetAddress i_addr = InetAddress.getLocalHost();
			ip_str = i_addr.getHostAddress();
			InetAddress[] i_arr = InetAddress.getAllByName(i_addr.getHostName());
			if (i_arr.length >= 1) {
				// アドレス並べ替え
	      Arrays.sort(i_arr, new WinSrvrAddressComparator(this));
				ip_str = i_arr[0].getHostAddress();
			}
			System.out.println("i_arr.length = " + i_arr.length);
			for (int cnt = 0; cnt < i_arr.length; cnt++) {
				System.out.println("i_arr[" + cnt + "] = " + i_arr[cnt].getHostAddress());
			}
			System.out.println("ip_str = " + ip_str);
		} catch (Exception e) {
		}
		// The mount URL carries the password and this host's address as query parameters, inserted
		// as they are.
		String tmp_str = http_srv.um_url + "?pw=" + http_srv.um_pw + "&url=http://" + ip_str + "/";

		// um_b is created once and reused for every request.
		if (um_b == null) um_b = new Bee(1);
		um_b.ApplyOpt();
    SrchThrd sr_thrd = new SrchThrd(um_b);
		sr_thrd.dl_on_the_fly = 1;
		sr_thrd.state         = 10;
		sr_thrd.depth         = 1;
		sr_thrd.depth_max     = 1;
		sr_thrd.local_link    = 1;
		sr_thrd.time_start_cnct = System.currentTimeMillis();
		sr_thrd.srch_re_time    = timeout_ms;
		sr_thrd.url_str         = new String(tmp_str);
		sr_thrd.file_path		    = "";
		sr_thrd.proxy_host    = um_b.srch_proxy_host;
		sr_thrd.proxy_port    = um_b.srch_proxy_port;
		sr_thrd.user_agent		= um_b.srch_user_agent;

  	String msg = "";
  	long mem_use = 0, mem_total = 0;
    // Memory use before and after the request is appended to the day's log file under log, in
    // units of 1000 bytes.
    String log_path = "log" + c_file.sep + bee.c_file.GetDayStr() + ".log";
    msg  = bee.c_file.GetTimeStr() + "\n";
    bee.c_file.SaveAddData(log_path, msg);
		mem_use = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		mem_total = Runtime.getRuntime().totalMemory();
		mem_use = mem_use / 1000; mem_total = mem_total / 1000;
    bee.c_file.SaveAddData(log_path, ">>UM0 Mem   use " + mem_use + "  total " + mem_total + "\n" );
		sr_thrd.StartManual();
		long now_time = 0, old_time = 0;
		// Blocks the polling thread, checking every 500 ms, until the search thread reports
		// completion (state 99 or more) or an error (a negative state, including the -3 and -4
		// timeouts set here).
		while(true) {
			int s_s = sr_thrd.state;
			now_time = System.currentTimeMillis();
			old_time = sr_thrd.time_start_cnct;
			long re_time = sr_thrd.time_start_read;
			// No read has started and the connect has run for at least timeout_ms: stop and mark
			// -3. Once reading has started, -4 marks a read stall instead.
			if (re_time == 0 && old_time != 0 && (now_time - old_time) >= timeout_ms) {
				sr_thrd.StopManual();
				sr_thrd.state = -3;	// 接続応答なし
				s_s = sr_thrd.state;
			} else if (re_time > 0 && (now_time - re_time) >= timeout_ms) {
				sr_thrd.time_out_flg = true;
				sr_thrd.state = -4;	// 読み込み応答なし
				s_s = sr_thrd.state;
			}
			// 完了またはエラーで終了
			if (s_s >= 99 || s_s < 0) {
				break;
			}
			try { kicker.sleep(500); }
			catch(InterruptedException e){}
		}
  	mem_use = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
		mem_total = Runtime.getRuntime().totalMemory();
		mem_use = mem_use / 1000;
    bee.c_file.SaveAddData(log_path, ">>UM1 Mem   use " + mem_use + "  total " + (mem_total / 1000) + "\n" );
	}


	// 終了
  public void destory() {
  	// 解放と終了
    System.gc();
  }
}
