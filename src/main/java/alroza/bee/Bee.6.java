package alroza.bee;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

// メイン部分
public class Bee extends JFrame {

	//*** 実行状態
	public int run_mode = 0;
	static CtrlFile c_file = new CtrlFile();

	String cur_dir = "";
	public String sep = File.separator;

	//*** 出力テンプレート選択時に設定
	// 現在選択されている出力タイプ名
	public String srch_out_type = "デフォルト";
	// 検索開始ID（リスト保存時のファイル名に使用）
	public static String srch_start_id;

	//*** 単体起動時はtrue（終了時にExitする）
	boolean sngl_appl = false;

	//*** 分割パネル位置変更イベントを設定する場合にtrue
	public boolean schd_view = true;

	//*** フレームの幅初期値
	public  int frm_w = 720;
	// 共通：レンジの横間隔
	int c_rng_space = 8;
	// 共通：部品間の横間隔
	int c_h_space = 4;
	// 共通：レンジの縦間隔(ラベル含む)
	int c_v_space = 8;
	// 共通：部品の縦幅サイズ
	int c_v_size = 25;
	// 共通：ボタン系の縦幅サイズ
	int c_v_size2 = 20;

	//*** 上部構成部品
	JSplitPane splt_pn_top;
	JSplitPane splt_pn_menu;
	JPanel ly_pn_tree_logf;

	//*** 設定表示部品
	JTextField txt_opt;
	int tree_ctgr_h = 20;

	//*** 作業ツリー・ログファイルツリー
	public JTree tree_work;
	JTree tree_logf;
	JButton btn_back_logf, btn_move_savef, btn_new_savef,
		btn_rename_savef, btn_open_savef;

	//*** 作業ウィンドウ
	public BeeDlSrchInit b_ds_init = null;
	public WinSrch w_srch = null;
	public WinLogSrch w_logs = null;
	public WinLogAnls w_anls = null;
	public BeeSchd b_schd = null;

	//*** 設定選択部品
	// <opt_box>
	// <opt_btn_apl><opt_btn_edt>
	JComboBox opt_box;
	JButton opt_btn_apl, opt_btn_edt;

	//*** 下部フッター
	// <sep_foot>
	// <guide_btn><help_btn><close_btn>
	JSeparator sep_foot = new JSeparator();
	JButton guide_btn, help_btn, close_btn;

	//*** メニュー部品
	// <mni_open_lst><mni_save_lst><mni_out_tmplt><mni_add_url>
	// <mni_add_lst><mni_end><mni_opt><mni_exit><mni_exe_fldr>
	// <mni_log_fldr><mni_fav_add><mni_fav_edit><mni_web><mni_cp>
	// <mni_help><mni_send><mni_lcns><mni_uss>
	JMenuItem mni_open_lst, mni_save_lst, mni_out_tmplt, mni_add_url,
		mni_add_lst, mni_end, mni_opt, mni_exit, mni_exe_fldr, mni_log_fldr,
		mni_fav_add, mni_fav_edit, mni_web, mni_cp, mni_help,
		mni_send, mni_lcns, mni_uss;

	// メッセージダイアログ
	DlgCmn dlg;

	//*** サーバ
	static WinSrvr srv;

	//*** ログファイルツリーのメニュー
	public BeeMnLogf mn_logf;


	// 終了処理
	ActionListener mni_end_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			Close();
		}
	};

	// Bee：設定ダイアログ
	ActionListener mni_opt_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			WinOpt win_opt = new WinOpt(GetThis());
			// The main frame is hidden before the options window is shown.
			GetThis().setVisible(false);
			win_opt.setVisible(true);
		}
	};

	// Bee：ライセンス表示（設定ダイアログ）
	ActionListener mni_lcns_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			WinOpt  win_opt = new WinOpt(GetThis());
			GetThis().setVisible(false);
			// Same as the options dialog, but opened on the license node.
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
	public String out_start_extnsn = "";

	// 設定表示部品の配置
	public void SetPosOptBox() {
		int pn_w = ly_pn_tree_logf.getWidth();
		int pn_h = ly_pn_tree_logf.getHeight();
		int x = c_rng_space;
		// The block is anchored to the panel bottom, reserving a margin, the label row and two
		// rows of c_v_size; with pn_h = 400 this gives y = 400 - (8 + 50 + 20) = 322, so the label
		// sits at 322, the combo box at 342 and the buttons at 367.
		int y = pn_h - (c_rng_space + c_v_size * 2 + tree_ctgr_h);
		int w = pn_w - c_rng_space * 2;
		txt_opt.reshape(x, y, w, tree_ctgr_h);

		y += tree_ctgr_h;
		opt_box.reshape(x, y, w, c_v_size);
		opt_box.validate();

		y += c_v_size;
		// Integer division, so with an odd width the right-hand pixel stays empty; w = 201 gives
		// two buttons of 100.
		int half_w = w / 2;
		opt_btn_edt.reshape(x, y, half_w, c_v_size2);
		opt_btn_edt.validate();
		opt_btn_apl.reshape(x + half_w, y, half_w, c_v_size2);
		opt_btn_apl.validate();
	}

	// フッターの配置（ボタンは右寄せ）
	public void SetPosFooter() {
		// The three 110-wide buttons and two gaps are counted back from the right edge: with frm_w
		// = 720, x = 720 - (8 + 330 + 8) = 374, and the last button ends at 712, one margin short
		// of the frame width.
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

	public void Dialog(String title, String dlg_mes) {
		dlg = new DlgCmn(this, title, dlg_mes, true);
	}

	// 文字列入力のための文字列ダイアログ表示
	public String GetStrDialog(String title, String dlg_mes, String init_str) {
		dlg = new DlgCmn(this, title, dlg_mes, true, init_str);
		// Results are read before dispose so they are kept once the dialog is gone.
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

	// ウィンドウイベント
	boolean stop_last_div = false;
	public void SetWinEvent() {
		// バツ箱を押した挙動を設定
		// ※この処理を入れること既定処理でウィンドウを閉じない
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		// ウィンドウ関連イベント
		addWindowListener(
			new WindowListener() {
				public void windowActivated(WindowEvent we) {}
				public void windowClosed(WindowEvent we) {}
				public void windowClosing(WindowEvent we) {
					// 終了処理
					Close();
				}
				public void windowDeactivated(WindowEvent we) {}
				public void windowDeiconified(WindowEvent we) {}
				public void windowIconified(WindowEvent we) {}
				public void windowOpened(WindowEvent we) {}
			}
		);

		// 画面変化時に部品位置変更イベント設定
		addComponentListener(
			new ComponentListener() {
				public void componentHidden(ComponentEvent ce) {}
				public void componentMoved(ComponentEvent ce) {}
				public void componentShown(ComponentEvent ce) {}
				public void componentResized(ComponentEvent ce) {
					// Every resize rebuilds the layout through MakeWin.
					MakeWin();
				}
			}
		);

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
		if (GetTypeWork() == 4) {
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
			// In single mode System.exit above ends the process, so this and the steps below run
			// only when not in single mode.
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
			if (w_srch.srch_thrd != null) {
				// スレッドが多重起動してるので全て停止
				int size = w_srch.srch_thrd.length;
				// Each running search thread is flagged to time out and its reference dropped; the
				// loop itself does not wait for the threads to end.
				for(int i = 0; i < size; i++) {
					if (w_srch.srch_thrd[i] != null) {
						w_srch.srch_thrd[i].time_out_flg = true;
						w_srch.srch_thrd[i].kicker = null;
						w_srch.srch_thrd[i] = null;
					}
				}
			}
			// stop() is called only while the window's own kicker is set.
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
		// If adding the listener fails, the error is only logged and the target is still
		// installed.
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
		public void dragEnter(DropTargetDragEvent dtde) {}
		public void dragOver(DropTargetDragEvent dtde) {}
		public void dropActionChanged(DropTargetDragEvent dtde) {}
		public void dragExit(DropTargetEvent dte) {}

		public void drop(DropTargetDropEvent dtde) {
			// ドロップを受け入れる
			dtde.acceptDrop(dtde.getDropAction());

			try {
				Transferable tr = dtde.getTransferable();
				DataFlavor df[] = tr.getTransferDataFlavors();

				int date_flv_size = df.length;

				// ファイル形式のドロップでなければ何もせず停止
				for (int i = 0; i < date_flv_size; i++) {
					// Only the first file-list flavor is used; the return below ends the drop, so
					// later flavors are never read.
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
				// Runs on every path, including the early return, a drop with no file list and the
				// logged errors, so the drop is always reported complete.
				dtde.dropComplete(true);
			}
		}
	};

	//*** ファイル処理
	// 読み込み・保存 
	ActionListener mni_open_lst_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			FileDialog fd = new FileDialog(
				GetThis(), "ファイルの読み込み", FileDialog.LOAD);
			// With no folder remembered yet, the dialog opens at its default location.
			if (cur_dir.length() > 0)
				fd.setDirectory(cur_dir);

			fd.setFile("");
			fd.show();
			String filenm = fd.getFile();
			if (filenm == null) return; // キャンセル

			// The path is built by plain concatenation, relying on getDirectory ending with the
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

	ActionListener mni_save_lst_al = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			// 作業種別2・3では保存しない
			if (GetTypeWork() == 2) return;
			if (GetTypeWork() == 3) return;

			// 保存ダイアログ表示
			FileDialog fd = new FileDialog(GetThis(), "ファイルの保存",
				FileDialog.SAVE);

			// 前回のフォルダを初期表示
			if (cur_dir.length() > 0) fd.setDirectory(cur_dir);
			// If srch_start_id is unset, string concatenation makes the suggested name "null
			// lst.ini".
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
	 * Writes an ini-style list; with two rows the link section reads link_no=2, then link0,
	 * title0, extension0, link1, title1, extension1, numbered from 0.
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
		public void actionPerformed(ActionEvent ae) {
			// Only in run mode 0 is the template chosen by the user; in other modes the current
			// srch_out_type is used, and a cancelled choice ends the action.
			if (run_mode == 0) {
				if (!SelOutTmplt(GetThis())) return;
			}
			String tmplt_path =
				"out_templet" + sep + srch_out_type;
			// out_start_extnsn is appended directly after "url_list", so it must carry its own
			// dot.
			OutTmplt(
				tmplt_path, out_start_path
				, GetLogSaveFldrPath() + sep + "url_list" +	out_start_extnsn
				,null);
		}
	};

}
