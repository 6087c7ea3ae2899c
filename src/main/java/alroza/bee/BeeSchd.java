/*
 * Shows and edits a table of scheduled runs on a null-layout Swing panel, and stores the table in
 * an INI file. The constructor builds the heading, the two buttons and the table with drop-down
 * editors, then attaches the listeners. MakeWin must run after the panel is placed in a container,
 * because it sizes everything from that parent. InitLstData fills the model from the file and
 * SaveLstData writes it back. Both methods and the column setup index the same parallel arrays
 * through the l_* column constants.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import alroza.tool.Assist;

/**
 * スケジュール（定時実行）の画面コントロールです。
 *
 * 一覧は server/schd.ini に保存し、BeeServer(WinSrvr)が読み込んで毎分照合します。
 * サーバ側は new Bee(0) を親に持つので、InitLstData(true) は画面部品を触りません。
 */
public class BeeSchd {
	/** INI解析用アシスト */
	public Assist asst = new Assist();
	/** ルートクラス */
	public Bee bee = null;
	/** 下支えのスケジュール画面 */
	public JPanel pnl;

	/**
	 * Pixel spacing and sizes used only by the layout in MakeWin.
	 */
	static int c_rng_space = 8;
	static int c_h_space = 4;
	static int c_v_space = 8;
	static int c_v_size = 25;
	static int c_f_size = 14;
	int c_f_size2 = 11;
	int c_v_size2 = 20;
	int c_v_space2 = 10;

	/**
	 * Static, so every instance shares the last panel size that MakeWin measured.
	 */
	public static int frm_w = 480;
	public static int frm_h = 320;

	// スケジュール・ファイル（server/opt.ini と同じフォルダ）
	String schd_path;

	// 見出しとボタン
	JLabel lst_lbl;
	JButton new_btn;
	JButton copy_btn;
	// スケジュール表示リスト宣言
	public JTable lst_tbl;
	public DefaultTableModel lst_model;
	public JScrollPane lst_s_pane;
	JTableHeader header;
	// お気に入り選択（favorite フォルダのファイル）
	JComboBox fav_cmb;
	// スクロールリスト情報定義データ
	final String lst_names[] = {
		"名前", "有効", "曜日", "日", "時", "分", "お気に入り", "動作", "表示" };
	final String lst_ids[] = {
		"l_name", "l_use", "l_week", "l_day", "l_h", "l_m", "l_opt", "l_act", "l_view" };
	/**
	 * SaveLstData drops the leading "^" and appends the row number to form the INI key, so row 0's
	 * "^week" becomes "week0".
	 */
	final String lst_keys[] = {
		"^name", "^use", "^week", "^day", "^hour", "^minute", "^option", "^action", "^view" };
	int lst_row_h = 20;
	// 列順定義（WinSrvr.AddSchdVec もこの順で読む）
	public final int l_name = 0;
	public final int l_use = 1;
	public final int l_week = 2;
	public final int l_day = 3;
	public final int l_h = 4;
	public final int l_m = 5;
	public final int l_opt = 6;
	public final int l_act = 7;
	public final int l_view = 8;
	// 選択肢（[0] は全指定。曜日の[1]..[7]は日曜..土曜、動作の[1]はDL & 検索、表示の[1]は非表示）
	public static final String l_week_sel[] = { "*", "日", "月", "火", "水", "木", "金", "土" };
	/**
	 * Yields 32 entries: "*", "01" … "31".
	 */
	public static final String l_day_sel[] = MkNoSel(1, 31);
	public static final String l_h_sel[] = MkNoSel(0, 23);
	public static final String l_m_sel[] = MkNoSel(0, 59);
	public static final String l_act_sel[] = { "DL", "DL & 検索" };
	public static final String l_view_sel[] = { "表示", "非表示" };

	// "*" と 2桁の数字の選択肢を作る
	static String[] MkNoSel(int min, int max) {
		// Holds one slot per number plus slot 0 for "*". For MkNoSel(0, 23) that is 25 entries,
		// "*", "00" … "23". The zero padding keeps every value a fixed two-digit string.
		String rtn[] = new String[max - min + 2];
		rtn[0] = "*";
		for (int i = min; i <= max; i++) rtn[i - min + 1] = (i < 10 ? "0" + i : "" + i);
		return rtn;
	}

	// ツールチップヒント
	Hashtable tc_hash = new Hashtable();
	public void InitToolTip() {
		tc_hash.put("new_btn", "新規にスケジュールを作成します。");
		tc_hash.put("copy_btn", "現在選択しているスケジュールを複製します。");
		tc_hash.put("header", "<HTML><BODY>「有効」の行を、曜日・日・時・分が現在と一致した時に実行します。<BR>（「*」は全てに一致。全て「*」の行は実行されません）</BODY></HTML>");
	}
	public void SetToolTip(JComponent argCmp, String argKey) {
		// When a key has no hint, or the hint is empty, the component's tooltip is left as it was.
		if (tc_hash.get(argKey) == null) return;
		String tmp_str = (String)tc_hash.get(argKey);
		if (tmp_str.length() <= 0) return;
		argCmp.setToolTipText(tmp_str);
	}

	/* コンストラクタ */
	public BeeSchd(Bee arg_bee) {
		bee = arg_bee;
		schd_path = "server" + bee.sep + "schd.ini";
		// Uses no layout manager, so nothing is visible with a size until MakeWin positions it.
		pnl = new JPanel(null);
		InitToolTip();
		InitHead();
		InitList();
		SetEvent();
	}

	// 見出しとボタン
	public void InitHead() {
		lst_lbl = new JLabel("スケジュール", bee.GetIcon("ic_arrow01.gif"), SwingConstants.LEFT);
		lst_lbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(lst_lbl);
		new_btn = new JButton("新規");
		new_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
		pnl.add(new_btn);
		SetToolTip(new_btn, "new_btn");
		copy_btn = new JButton("複製");
		copy_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
		pnl.add(copy_btn);
		SetToolTip(copy_btn, "copy_btn");
	}
	// リスト初期化
	public void InitList() {
		// Reporting Boolean for the "有効" column makes JTable draw and edit it as a checkbox. Every
		// other column is treated as text.
		lst_model = new DefaultTableModel(null, lst_names) {
			public Class getColumnClass(int col) {
				return (col == l_use ? Boolean.class : String.class);
			}
		};
		lst_tbl = new JTable(lst_model);
		lst_tbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		lst_tbl.setCellSelectionEnabled(true);
		lst_tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// 読み込みで列を作り直さない（エディタと列幅を保つ）
		lst_tbl.setAutoCreateColumnsFromModel(false);
		SetCmbEditor(l_week, l_week_sel);
		SetCmbEditor(l_day, l_day_sel);
		SetCmbEditor(l_h, l_h_sel);
		SetCmbEditor(l_m, l_m_sel);
		// Starts with no items. InitLstData(false) later swaps in a model listing the favorite
		// folder, and setEditable lets the user type a name that is not listed.
		fav_cmb = SetCmbEditor(l_opt, new String[0]);
		SetCmbEditor(l_act, l_act_sel);
		SetCmbEditor(l_view, l_view_sel);
		fav_cmb.setEditable(true);

		lst_s_pane = new JScrollPane(lst_tbl);
		pnl.add(lst_s_pane);
		header = lst_tbl.getTableHeader();
		header.setReorderingAllowed(false);
		SetToolTip(header, "header");
	}
	// 選択肢のエディタ
	JComboBox SetCmbEditor(int col, String[] sel) {
		JComboBox cmb = new JComboBox(sel);
		cmb.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		// Looks the column up by its header text, so the entries of lst_names must stay unique.
		lst_tbl.getColumn(lst_names[col]).setCellEditor(new DefaultCellEditor(cmb));
		return cmb;
	}

	/** 画面を持ってくるよ */
	public void MakeWin() {
		// Throws if the panel has no parent yet, because the size is taken from the parent.
		pnl.reshape(0, 0, pnl.getParent().getWidth(), pnl.getParent().getHeight());
		pnl.validate();
		frm_w = pnl.getWidth();
		frm_h = pnl.getHeight();

		int tmp_x, tmp_y, tmp_w;
		tmp_x = c_rng_space;
		tmp_y = c_rng_space;
		tmp_w = 140;
		lst_lbl.reshape(tmp_x, tmp_y, tmp_w, c_v_size);
		lst_lbl.validate();
		tmp_w = 70;
		// Right-aligns the two buttons. With frm_w = 480 the new button starts at 480 − (8 + 140 +
		// 4) = 328 and the copy button at 402, ending at 472 and leaving an 8 px margin.
		tmp_x = frm_w - (c_rng_space + tmp_w * 2 + c_h_space);
		new_btn.reshape(tmp_x, tmp_y + 3, tmp_w, c_v_size2);
		new_btn.validate();
		tmp_x = tmp_x + tmp_w + c_h_space;
		copy_btn.reshape(tmp_x, tmp_y + 3, tmp_w, c_v_size2);
		copy_btn.validate();

		tmp_x = c_rng_space;
		// The table starts below the heading row: 8 + 25 + 8 = 41.
		tmp_y = tmp_y + c_v_size + c_v_space;
		tmp_w = frm_w - c_rng_space * 2;
		lst_s_pane.reshape(tmp_x, tmp_y, tmp_w, frm_h - (tmp_y + c_rng_space));
		lst_tbl.setRowHeight(lst_row_h);
		lst_s_pane.validate();
		// 列幅（お気に入りが残りを取る）
		int w[] = { 120, 40, 45, 45, 45, 45, 0, 90, 60 };
		// The fixed widths add up to 490. At frm_w = 800, tmp_w is 784, so the favorite column
		// gets 784 − 20 − 490 = 274. At 480 the result is negative and is raised to 120, which
		// makes the table wider than the pane; with auto-resize off it then scrolls sideways.
		int tmp_col = tmp_w - 20 - 490;
		w[l_opt] = (tmp_col < 120 ? 120 : tmp_col);
		for (int i = 0; i < w.length; i++) lst_tbl.getColumn(lst_names[i]).setPreferredWidth(w[i]);
	}

	/** イベントを配信するよ */
	public void SetEvent() {
		header.addMouseListener(header_ma);
		new_btn.addActionListener(new_btn_al);
		copy_btn.addActionListener(copy_btn_al);
		lst_tbl.addMouseMotionListener(lst_tbl_mml);
		lst_tbl.addMouseListener(lst_tbl_ml);
	}
	// 新規スケジュール（全て「*」なので、時刻を決めるまでは実行されない）
	public ActionListener new_btn_al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Commits any cell still being edited so its value is in the model before rows are
			// added.
			StopEdit();
			// Defaults to the first file name in sorted order, or "" when the favorite folder has
			// none.
			String fav = (fav_cmb.getItemCount() > 0 ? (String)fav_cmb.getItemAt(0) : "");
			// Names the row after the new count, so with 3 rows it becomes "スケジュール4". Deleting
			// rows can lead to duplicate names.
			lst_model.addRow(new Object[] { "スケジュール" + (lst_model.getRowCount() + 1), Boolean.TRUE,
				l_week_sel[0], l_day_sel[0], l_h_sel[0], l_m_sel[0], fav, l_act_sel[1], l_view_sel[0] });
			int r = lst_model.getRowCount() - 1;
			lst_tbl.changeSelection(r, l_name, false, false);
		}
	};
	// スケジュールの複製（選択行を末尾に追加）
	public ActionListener copy_btn_al = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			StopEdit();
			int row[] = lst_tbl.getSelectedRows();
			for (int j = 0; j < row.length; j++) {
				// Cloning gives the new row its own Vector instead of sharing the source row's
				// one. The cells themselves are immutable String and Boolean values.
				lst_model.addRow((Vector)lst_model.getDataVector().elementAt(row[j]).clone());
			}
		}
	};
	// リストヘッダーアクションイベント
	MouseAdapter header_ma = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			// Converts the clicked view column to a model index before handing it to the sort.
			int col = lst_tbl.convertColumnIndexToModel(header.columnAtPoint(e.getPoint()));
			bee.SortHeader(col, lst_tbl);
		}
	};
	// リストのツールチップ用イベント（マウス移動）
	MouseMotionListener lst_tbl_mml = new MouseMotionListener() {
		public void mouseMoved(MouseEvent e) {
			int r = lst_tbl.rowAtPoint(e.getPoint());
			int c = lst_tbl.columnAtPoint(e.getPoint());
			// rowAtPoint and columnAtPoint return −1 outside the cells, and no tooltip change is
			// made there.
			if (r >= lst_tbl.getRowCount() || r == -1) return;
			if (c >= lst_tbl.getColumnCount() || c == -1) return;
			String tmp_str = "" + lst_tbl.getValueAt(r, c);
			// Wraps values of 60 characters or more in a 300 px HTML table so the tooltip breaks
			// into lines instead of running off the screen.
			if (tmp_str.length() >= 60) {
				tmp_str = "<HTML><BODY><TABLE BORDER=0 WIDTH=300><TR><TD>" +
					tmp_str + "</TD></TR></TABLE></BODY></HTML>";
			}
			lst_tbl.setToolTipText(tmp_str);
		}
		public void mouseDragged(MouseEvent e) {
		}
	};
	// リスト右クリック用イベント
	MouseListener lst_tbl_ml = new MouseAdapter() {
		// Routes both press and release to one handler, because isPopupTrigger is true on press on
		// some platforms and on release on others.
		public void mousePressed(MouseEvent e) { mouseReleased(e); }
		public void mouseReleased(MouseEvent e) {
			if (!e.isPopupTrigger()) return;
			JPopupMenu tmp_mn = new JPopupMenu();
			bee.InitMenuEdit(tmp_mn);
			tmp_mn.show((Component)e.getSource(), e.getX(), e.getY());
		}
	};

	// 編集中のセルを確定する
	void StopEdit() {
		if (lst_tbl.getCellEditor() != null) lst_tbl.getCellEditor().stopCellEditing();
	}

	/** スケジュール・ファイルから全行を読み込む（true = サーバ用、画面部品は触らない） */
	public void InitLstData(boolean srvr) {
		if (!srvr) {
			// お気に入りの選択肢を作り直す
			String fav[] = new File("favorite").list();
			Vector fav_v = new Vector();
			if (fav != null) {
				Arrays.sort(fav);
				for (int i = 0; i < fav.length; i++) {
					if (new File("favorite" + bee.sep + fav[i]).isFile()) fav_v.add(fav[i]);
				}
			}
			fav_cmb.setModel(new DefaultComboBoxModel(fav_v));
		}
		asst.InitIni(bee.c_file.LoadData(schd_path));
		// Reads rows name0, use0 … up to schd_no − 1, the same keys SaveLstData writes.
		int max = asst.GetIniN("schd_no", "Schedule");
		Object dat[][] = new Object[max][];
		for (int i = 0; i < max; i++) {
			dat[i] = new Object[] {
				asst.GetIni("name" + i, "Schedule"),
				Boolean.valueOf(asst.GetIniN("use" + i, "Schedule") == 1),
				GetIniSel("week" + i, l_week_sel),
				GetIniSel("day" + i, l_day_sel),
				GetIniSel("hour" + i, l_h_sel),
				GetIniSel("minute" + i, l_m_sel),
				asst.GetIni("option" + i, "Schedule"),
				GetIniSel("action" + i, l_act_sel),
				GetIniSel("view" + i, l_view_sel) };
		}
		// 一度に入れ替える（サーバのスレッドが並行して読むため）
		lst_model.setDataVector(dat, lst_names);
	}
	// 値がなければ選択肢の[0]
	String GetIniSel(String key, String[] sel) {
		// An empty value falls back to the first choice. A missing action, for example, becomes
		// "DL" and a missing hour becomes "*".
		String rtn = asst.GetIni(key, "Schedule");
		return (rtn.length() <= 0 ? sel[0] : rtn);
	}

	/** 全行をスケジュール・ファイルに保存する */
	public void SaveLstData() {
		StopEdit();
		// Builds text such as "[Schedule]", "schd_no=2", then "name0=…", "use0=1", "week0=*" and
		// so on for each row and column.
		StringBuffer sf_dt = new StringBuffer();
		int max = lst_model.getRowCount();
		sf_dt.append("[Schedule]\n");
		sf_dt.append("schd_no=").append(max).append("\n");
		for (int i = 0; i < max; i++) {
			for (int c = 0; c < lst_keys.length; c++) {
				Object val = lst_model.getValueAt(i, c);
				// The Boolean is stored as "1" or "0", and InitLstData reads it back by comparing
				// with 1.
				if (c == l_use) val = (Boolean.TRUE.equals(val) ? "1" : "0");
				// INIは改行とタブで区切るので除く
				sf_dt.append(lst_keys[c].substring(1)).append(i).append("=")
					.append(("" + val).replace('\t', ' ').replace('\r', ' ').replace('\n', ' ')).append("\n");
			}
		}
		bee.c_file.SetEnableDir("server");
		// Replaces the whole file, written as MS932. The server folder is created from schd_path's
		// parent if it does not exist.
		bee.c_file.SaveData(schd_path, sf_dt.toString());
	}

	/** 定時実行1回分の保存フォルダ名（名前＋開始時刻で毎回別名） */
	public String ChngSchdName(String nm) {
		// Uses JST, and because the current time is appended, each run of the same schedule gets a
		// different folder name.
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		return nm + "_" + bee.GetTimeString(cal, true);
	}
}
