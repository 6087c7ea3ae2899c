/*
 * Builds the options panel for managing the auto-login files in the "auto_login" folder: a sorted
 * list of their names, buttons to create, copy, rename and delete them, a text area showing the
 * selected file's contents, and a save button. The constructor builds the components and hooks
 * listeners, and MakeWin lays them out once the panel has a parent. The list selection drives the
 * text area: changing the selection reloads it through InitDatData. Each file operation rebuilds
 * the list and reselects the affected name while exclusive_dat is set, so the selection listener
 * does not reload the text area along the way.
 */
package alroza.bee;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import alroza.tool.Assist;

public class WinOptAutoLogin {

	public Assist asst = new Assist();

	DlgCmn dlg;
	public Bee bee = null;
	public WinOpt win_opt = null;

	public JPanel pnl;

	/**
	 * Layout spacing and sizes in pixels, used by the SetPos methods; tab_space works out to 8*2+4
	 * = 20.
	 */
	static int c_rng_space = 8;
	static int c_h_space = 4;
	static int c_v_space = 8;
	static int c_v_size = 25;
	static int c_f_size = 14;
	int c_f_size2 = 11;
	static int c_v_space2 = 14;
	static int tab_space = c_rng_space * 2 + 4;

	/**
	 * Panel size recorded by MakeWin and read by every SetPos method; being static, it is shared
	 * by all instances.
	 */
	public static int frm_w = 0, frm_h = 0;

	JLabel lbl_a_login;
	public JList lst_a_login;
	JScrollPane s_pane;

	JButton btn_new, btn_copy, btn_rename, btn_del;

	JTextArea tarea_dat;
	JScrollPane s_pane_dat;

	JButton btn_save;

	/* ツールチップ */
	Hashtable tc_hash = new Hashtable();

	public void InitToolTip() {
		tc_hash.put("lst_a_login", "操作対象の「自動ログインファイル」を選択します。");

		tc_hash.put("btn_new", "新規の「DL＆検索 設定」を作成します。");
		tc_hash.put("btn_copy", "選択中の「DL＆検索 設定」を複製します。");
		tc_hash.put("btn_rename", "選択中の「DL＆検索 設定」の名前を変更します。");
		tc_hash.put("btn_del", "選択中の「DL＆検索 設定」を削除します。");

		tc_hash.put("tarea_dat",
				"<HTML><BODY>自動ログインするためのデータを設定します。<BR>詳しくはサンプルを見て下さい。</BODY></HTML>");

		tc_hash.put("btn_save", "変更した設定を保存します。");
	}

	/**
	 * Leaves the component's tooltip unset when the id has no entry or its text is empty.
	 */
	public void SetToolTip(JComponent cmp, String id) {
		if (tc_hash.get(id) == null) {
			return;
		}
		String tip = (String) tc_hash.get(id);
		if (tip.length() <= 0) {
			return;
		}
		cmp.setToolTipText(tip);
	}

	public WinOptAutoLogin(Bee mainapp, WinOpt wnd) {
		this.bee = mainapp;
		this.win_opt = wnd;

		// With no layout manager, every child stays unsized until MakeWin positions it.
		pnl = new JPanel(null);

		// Tooltips come first because every Init method reads them. The list comes before InitDat
		// because InitDatData reads the list's selection.
		InitToolTip();
		InitList();
		InitButton();
		InitDat();

		// Listeners are attached after the initial selection, so building the list does not
		// trigger a data load through the listener.
		SetEvent();
	}

	public void InitList() {
		lbl_a_login = new JLabel("DL＆検索 設定リスト");
		lbl_a_login.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(lbl_a_login);

		lst_a_login = new JList();
		lst_a_login.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		SetToolTip(lst_a_login, "lst_a_login");

		InitListData();

		lst_a_login.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		s_pane = new JScrollPane(lst_a_login);
		pnl.add(s_pane);
	}

	public void InitListData() {
		/* リストのデータのみ初期化 */
		File f = new File("auto_login");
		// list() returns null when the folder is missing or is not a directory, which leaves an
		// empty list.
		String[] a_login = f.list();
		if (a_login == null) {
			a_login = new String[0];
		}
		// Puts the sample file first and sorts the rest by String order, so ["b.ini", "サンプル.ini",
		// "a.ini"] becomes ["サンプル.ini", "a.ini", "b.ini"].
		Arrays.sort(a_login, new Comparator() {
			public int compare(Object o1, Object o2) {
				String s1 = o1.toString();
				String s2 = o2.toString();

				if (s1.equals("サンプル.ini")) {
					return -1;
				}
				if (s2.equals("サンプル.ini")) {
					return 1;
				}

				return (s1.compareTo(s2));
			}
		});
		int count = a_login.length;
		for (int i = 0; i < count; i++) {
			// Drops the last four characters, the ".ini" extension, so "a.ini" becomes "a". Names
			// shorter than five characters are kept whole, and the sample shows as "サンプル", the
			// name the rename, delete and save checks compare against.
			if (a_login[i].length() >= 5) {
				a_login[i] = a_login[i].substring(0, a_login[i].length() - 4);
			}
		}
		lst_a_login.setListData(a_login);
		// Selects the first entry, which is the sample whenever it exists. The text area then has
		// content to show.
		if (count >= 1) {
			lst_a_login.setSelectedIndex(0);
		}
	}

	public void InitButton() {
		btn_new = new JButton("新規");
		btn_new.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(btn_new);
		SetToolTip(btn_new, "btn_new");

		btn_copy = new JButton("複製");
		btn_copy.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(btn_copy);
		SetToolTip(btn_copy, "btn_copy");

		btn_rename = new JButton("名前変更");
		btn_rename.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(btn_rename);
		SetToolTip(btn_rename, "btn_rename");

		btn_del = new JButton("削除");
		btn_del.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(btn_del);
		SetToolTip(btn_del, "btn_del");
	}

	public void InitDat() {
		tarea_dat = new JTextArea();
		tarea_dat.setFont(new Font("Dialog", Font.PLAIN, c_f_size));

		tarea_dat.setBackground(UIManager.getColor("primary1"));
		tarea_dat.setLineWrap(true);
		tarea_dat.setWrapStyleWord(true);
		tarea_dat.setBackground(Color.white);
		tarea_dat.setEditable(true);

		s_pane_dat = new JScrollPane(tarea_dat);
		pnl.add(s_pane_dat);

		/* データ */
		InitDatData();

		btn_save = new JButton("保存", bee.GetIcon("ic_save01.gif"));
		btn_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		pnl.add(btn_save);
		SetToolTip(btn_save, "btn_save");
	}

	public void InitDatData() {
		/* データ部データの初期化 */
		String list_str = (String) lst_a_login.getSelectedValue();

		// With nothing selected, the text area keeps whatever it showed before.
		if (list_str == null || list_str.length() <= 0) {
			return;
		}

		String dat_name = "auto_login" + bee.sep + list_str + ".ini";
		String dat = bee.c_file.LoadData(dat_name);

		// An empty file shows a template with URL and QUERY sections. The template is only in the
		// text area and is not written to disk until the user saves.
		if (dat.length() <= 0) {
			dat += "[URL]\n";
			dat += "url=http://\n";
			dat += "\n";

			dat += "[QUERY]\n";
			dat += "\n";
		}

		tarea_dat.setText(dat);

		// スクロール位置のリセット

		tarea_dat.setCaretPosition(0);
	}

	/* ウィンドウの位置設定メソッド */
	public void MakeWin() {
		// Needs the panel to be added to a container first. It fills that container, then records
		// the size that the SetPos methods divide up.
		pnl.reshape(0, 0, pnl.getParent().getWidth(), pnl.getParent().getHeight());
		pnl.validate();

		frm_w = pnl.getWidth();
		frm_h = pnl.getHeight();

		SetPosList();
		SetPosButton();
		SetPosDat();
	}

	public void SetPosList() {
		int p_x = 0, p_y = 0, p_w = 0, p_h = 0;

		/* リスト */
		p_x = c_rng_space;
		p_y = c_rng_space;
		// Half the width left after both margins and the gap between columns; with frm_w = 400,
		// (400 - 20) / 2 = 190.
		p_w = (frm_w - (c_rng_space * 2 + c_h_space)) / 2;

		lbl_a_login.reshape(p_x, p_y, p_w, c_v_size);
		lbl_a_login.validate();

		p_y += c_v_size + c_v_space;
		// Four rows of height plus three gaps, 4*25 + 3*8 = 124, so the list ends level with the
		// fourth button in the right column.
		s_pane.reshape(p_x, p_y, p_w, c_v_size * 4 + c_v_space * 3);
		s_pane.validate();
		p_y += c_v_size + c_v_space;
	}

	public void SetPosButton() {
		int p_x = 0, p_y = 0, p_w = 0, p_h = 0;

		int btn_w = (frm_w - (c_rng_space * 2 + c_h_space)) / 2;
		// The right column starts after the left margin, the list width and the gap; with frm_w =
		// 400 that is 8 + 190 + 4 = 202.
		int btn_x = c_rng_space + btn_w + c_h_space;

		// The first button lines up with the top of the list, one label row below the margin.
		int btn_y = c_rng_space + c_v_size + c_v_space;
		btn_new.reshape(btn_x, btn_y, btn_w, c_v_size);
		btn_new.validate();

		btn_y += c_v_size + c_v_space;
		btn_rename.reshape(btn_x, btn_y, btn_w, c_v_size);
		btn_rename.validate();

		btn_y += c_v_size + c_v_space;
		btn_copy.reshape(btn_x, btn_y, btn_w, c_v_size);
		btn_copy.validate();

		btn_y += c_v_size + c_v_space;
		btn_del.reshape(btn_x, btn_y, btn_w, c_v_size);
		btn_del.validate();

		btn_y += c_v_size + c_v_space;
	}

	public void SetPosDat() {
		int p_x = 0, p_y = 0, p_w = 0, p_h = 0;
		int btn_w = 0;

		/* データ */
		p_x = c_rng_space;
		// The text area starts below five row-plus-gap steps: 8 + 5*25 + 5*8 = 173.
		p_y = c_rng_space + c_v_size * 5 + c_v_space * 5;
		p_w = frm_w - c_rng_space * 2;
		// Leaves one row and gap plus the margin at the bottom for the save button; with frm_h =
		// 500 the height is 500 - (8 + 173 + 25 + 8) = 286.
		p_h = frm_h - (c_rng_space + p_y + c_v_size * 1 + c_v_space * 1);
		s_pane_dat.reshape(p_x, p_y, p_w, p_h);
		s_pane_dat.validate();
		p_y += p_h + c_v_space;

		btn_w = 110;
		p_x = frm_w - (c_rng_space + btn_w);
		// The save button is 110 wide and aligned to the right margin. It sits frm_h - 39 from the
		// top and is 32 high.
		btn_save.reshape(p_x, frm_h - (c_v_size + c_v_space2), btn_w, c_v_size + 7);
		btn_save.validate();
		p_y += c_v_size + c_v_space;
	}

	public void SetEvent() {
		btn_new.addActionListener(btn_new_al);
		btn_copy.addActionListener(btn_copy_al);
		btn_rename.addActionListener(btn_rename_al);
		btn_del.addActionListener(btn_del_al);

		lst_a_login.addListSelectionListener(lst_a_login_lsl);

		btn_save.addActionListener(btn_save_al);
	}

	/* リスナークラス */
	/* 新規ボタン */
	ActionListener btn_new_al = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String new_name = win_opt.GetStrDialog("設定の追加", "", "リストに追加する設定名を入力してください。");

			// A null or empty name ends the action with no file created.
			if (new_name == null) {
				return;
			}
			if (new_name.length() <= 0) {
				return;
			}

			/* すでに同じファイル名があれば追加しない */
			File f = new File("auto_login" + bee.sep + new_name + ".ini");
			if (f.exists()) {
				win_opt.Dialog("設定名エラー", "既に同じ名前の設定が存在します。設定名を変更して下さい。");
				return;
			}

			/* サンプルファイルのコピーを作成 */
			bee.c_file.CopyFile("auto_login" + bee.sep + new_name + ".ini", "auto_login" + bee.sep + "サンプル.ini");
			// Setting the list data and the selection both fire the selection listener. The flag
			// silences it so the text area is loaded once, explicitly, for the newly selected
			// name.
			exclusive_dat = true;
			InitListData();
			// The list holds names without the extension, so the bare name matches; true scrolls
			// the list to show it.
			lst_a_login.setSelectedValue(new_name, true);
			InitDatData();
			exclusive_dat = false;
		}
	};

	/* 複製 */
	ActionListener btn_copy_al = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String list_str = (String) lst_a_login.getSelectedValue();

			if (list_str == null || list_str.length() <= 0) {
				return;
			}

			/* 既存と重ならない複製名をみつける */
			String new_name = new String(list_str);
			// Prefixes "コピー ～ " up to six times until an unused name is found; if all six are
			// taken, nothing is copied.
			for (int i = 0; i <= 5; i++) {
				new_name = "コピー ～ " + new_name;
				File f = new File("auto_login" + bee.sep + new_name + ".ini");
				if (f.exists() == false) {
					break;
				}
			}
			// Still true only when all six prefixed names were already taken, in which case
			// nothing is copied.
			if (new File("auto_login" + bee.sep + new_name + ".ini").exists()) {
				win_opt.Dialog("設定名エラー", "既に同じ名前の設定が存在します。設定名を変更して下さい。");
				return;
			}

			bee.c_file.CopyFile("auto_login" + bee.sep + new_name + ".ini", "auto_login" + bee.sep + list_str + ".ini");
			exclusive_dat = true;
			InitListData();
			lst_a_login.setSelectedValue(new_name, true);
			InitDatData();
			exclusive_dat = false;
		}
	};

	/* 名前変更ボタン */
	ActionListener btn_rename_al = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String new_name = null;
			String list_str = (String) lst_a_login.getSelectedValue();

			if (list_str == null || list_str.length() <= 0) {
				return;
			}

			// The sample file cannot be renamed, so every user-made file can keep copying from it.
			if (list_str.equals("サンプル")) {
				win_opt.Dialog("名前変更エラー", "サンプルの名前を変更することはできません。");
				return;
			}

			new_name = win_opt.GetStrDialog("名前の変更", list_str, "新しい名前を入力して下さい。");

			if (new_name == null) {
				return;
			}
			if (new_name.length() <= 0) {
				return;
			}

			/* すでに同じファイル名があれば変更しない */
			File f = new File("auto_login" + bee.sep + new_name + ".ini");
			if (f.exists()) {
				win_opt.Dialog("設定名エラー", "既に同じ名前の設定が存在します。設定名を変更して下さい。");
				return;
			}

			/* 名前変更 */
			bee.c_file.RenameFile("auto_login" + bee.sep + new_name + ".ini", "auto_login" + bee.sep + list_str + ".ini");
			exclusive_dat = true;
			InitListData();
			lst_a_login.setSelectedValue(new_name, true);
			InitDatData();
			exclusive_dat = false;
		}
	};

	/* 削除ボタン */
	ActionListener btn_del_al = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String list_str = (String) lst_a_login.getSelectedValue();

			if (list_str == null || list_str.length() <= 0) {
				return;
			}

			if (list_str.equals("サンプル")) {
				win_opt.Dialog("削除エラー", "サンプルの設定を削除することはできません。");
				return;
			}

			int ret = JOptionPane.showConfirmDialog(win_opt.GetThis(), "「" + list_str + "」の設定を削除しようとしています。\n" + "削除してもよいですか？\n", "削除確認", JOptionPane.YES_NO_OPTION);

			// Any answer other than Yes, including closing the dialog, keeps the file.
			if (ret != JOptionPane.YES_OPTION) {
				return;
			}

			/* 削除 */
			bee.c_file.DelFile("auto_login" + bee.sep + list_str + ".ini");
			exclusive_dat = true;
			InitListData();
			// After a deletion the first entry is selected, normally the sample, and its contents
			// are loaded.
			lst_a_login.setSelectedIndex(0);
			InitDatData();
			exclusive_dat = false;
		}
	};

	/**
	 * While true, the selection listener ignores events; only the file-operation handlers set it,
	 * and they clear it again.
	 */
	boolean exclusive_dat = false;
	/* 項目選択 */
	ListSelectionListener lst_a_login_lsl = new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent evt) {
			if (exclusive_dat == true) {
				return;
			}

			InitDatData();
		}
	};

	/* 保存 */
	ActionListener btn_save_al = new ActionListener() {
		public void actionPerformed(ActionEvent evt) {
			String list_str = (String) lst_a_login.getSelectedValue();

			if (list_str == null || list_str.length() <= 0) {
				return;
			}

			// The sample file is read-only from this panel, so new settings made from it always
			// start from its stored contents.
			if (list_str.equals("サンプル")) {
				win_opt.Dialog("保存エラー", "サンプルの設定を変更することはできません。");
				return;
			}

			/* ファイルに保存 */
			bee.c_file.SaveData("auto_login" + bee.sep + list_str + ".ini", tarea_dat.getText());
		}
	};

	/**
	 * Only asks the JVM for a garbage collection; it detaches no listeners or components.
	 */
	public void destory() {
		System.gc();
	}
}
