/*
 * Builds an options panel for managing the folders directly under the download root: two sorted
 * lists of the same folder names, and six buttons that delete, delete all, open, copy, merge one,
 * or merge all. The constructor fills the tooltip texts, creates the lists and buttons on a
 * null-layout panel and wires the listeners. MakeWin must be called once the panel has a parent,
 * because it sizes everything from that parent. Each handler reads the list selections, asks for
 * confirmation before deleting or merging, and calls the static Bee.c_file helper. After deletes
 * and merges it reloads both lists from disk and reports counters read back from that helper.
 */
package alroza.bee;

import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

import alroza.tool.Assist;

/**
 * Holds the widgets of one options panel; the button handlers are anonymous listener fields that
 * share bee, win_opt and the two lists.
 */
public class WinOptLogCtrl {
	
	/**
	 * ランチャー全般に関わるメソッドを提供します。
	 */
	public Assist asst = new Assist();
	DlgCmn dlg;

	// 設定クラスへの参照。
	public Bee bee = null;

	// オプション画面クラスへの参照
	public WinOpt win_opt = null;

	// オプションウインドウ用パネル
	public JPanel pnl;

	// 画面の設定用フィールド
	static int c_rng_space = 8;	// 枠の上左下の余白幅
	static int c_h_space = 4;	// 枠内左右の余白幅
	static int c_v_size = 25;
	static int c_f_size = 14;
	int c_f_size2 = 11;
	static int c_v_space = 8;
	static int c_v_space2 = 14;
	

	/**
	 * Evaluates to 20 with the current values, computed once when the class loads.
	 */
	static int tab_space = c_rng_space * 2 + 4;
	/**
	 * Static, so the last panel sized by MakeWin sets them for every instance; SetPosList and
	 * SetPosCtrl read them, so MakeWin stores them before calling those methods.
	 */
	public static int frm_w = 0;
	public static int frm_h = 0;

	// ログ関連の部品群
	JLabel lbl_log_ctrl;
	public JList lst_log_ctrl;
	JScrollPane s_pane;
	JLabel lbl_log_ctrl2;
	public JList lst_log_ctrl2;
	JScrollPane s_pane2;
	JButton btn_log_ctrl_del;
	JButton btn_log_ctrl_del_all;
	JButton btn_log_ctrl_open;
	JButton btn_log_ctrl_copy;
	JButton btn_log_ctrl_cmb;
	JButton btn_log_ctrl_cmb_all;

	//////////////////// ツールチップの設定 ////////////////////

	// ツールチップ処理用ハッシュ
	Hashtable tc_hash = new Hashtable();

	/**
	 * Keys must equal the names later passed to SetToolTip; this runs before InitList and
	 * InitCtrl, otherwise their lookups find nothing and the components get no tooltip.
	 */
	public void InitToolTip() {
		tc_hash.put("lst_log_ctrl","操作する「DL先フォルダ」を選択します。");
		tc_hash.put("lst_log_ctrl2","<HTML><BODY>「DL先フォルダ」を統合する際の、<BR>統合先を選択します。</BODY></HTML>");
		tc_hash.put("btn_log_ctrl_del","選択した「DL先フォルダ」とその中身のファイルを削除します。");
		tc_hash.put("btn_log_ctrl_del_all","全ての「DL先フォルダ」とその中身のファイルを削除します。");
		tc_hash.put("btn_log_ctrl_open","選択した「DL先フォルダ」を開きます。");
		tc_hash.put("btn_log_ctrl_copy","選択した「DL先フォルダ」を複製します。");
		tc_hash.put("btn_log_ctrl_cmb","選択した「DL先フォルダ」を、選択した「統合先フォルダ」と統合します。");
		tc_hash.put("btn_log_ctrl_cmb_all","全ての「DL先フォルダ」を、選択した「統合先フォルダ」に統合します。");
	}

	/**
	 * Leaves the component's tooltip untouched when the key is absent or maps to an empty string;
	 * the cast relies on InitToolTip storing only Strings.
	 */
	public void SetToolTip(JComponent jcom,String com_name) {
		String tc_txt = "";
		if(tc_hash.get(com_name)==null) return;

		tc_txt = (String)tc_hash.get(com_name);
		if(tc_txt.length()<=0) return;

		jcom.setToolTipText(tc_txt);
	}

	///////////////////////////////////////////////////////////
	////////////////////   初期化メソッド   /////////////////////
	///////////////////////////////////////////////////////////

	public WinOptLogCtrl(Bee bee,WinOpt win_opt) {
		this.bee = bee;
		this.win_opt = win_opt;

		// With a null layout nothing has a position until MakeWin sets absolute bounds.
		pnl = new JPanel(null);

		// Order matters: tooltips first for the lookups, then lists and buttons, then SetEvent,
		// which needs the buttons; the listener fields are initialized before this body runs, so
		// SetEvent finds them non-null.
		InitToolTip();

		InitList();

		InitCtrl();
		
		SetEvent();

	}

	///////////////////////////////////////////////////////////
	///////////   リスト初期化・実体化メソッド   ///////////////
	///////////////////////////////////////////////////////////

	public void InitList() {

		lbl_log_ctrl = new JLabel("DL先フォルダ一覧");
		lbl_log_ctrl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(lbl_log_ctrl);

		lst_log_ctrl = new JList();
		lst_log_ctrl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		SetToolTip(lst_log_ctrl,"lst_log_ctrl");
		// Single selection lets every handler read exactly one value with getSelectedValue.
		lst_log_ctrl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		s_pane = new JScrollPane(lst_log_ctrl);
		pnl.add(s_pane);

		lbl_log_ctrl2 = new JLabel("統合先フォルダ一覧");
		lbl_log_ctrl2.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(lbl_log_ctrl2);

		lst_log_ctrl2 = new JList();
		lst_log_ctrl2.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		SetToolTip(lst_log_ctrl2,"lst_log_ctrl2");
		lst_log_ctrl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		s_pane2 = new JScrollPane(lst_log_ctrl2);
		pnl.add(s_pane2);

		// Filled here so both lists already show the folders before the first layout.
		InitListData();

	}

	/**
	 * Rereads the disk on every call, so the lists match the folders left after a delete or merge.
	 * Both lists get the same sorted array, so a given index names the same folder in each until
	 * the next reload.
	 */
	public void InitListData() {

		// ＤＬ先ルートディレクトリ直下のディレクトリ一覧を取得する。
		File[] file = (new File(Bee.log_f_path_root)).listFiles(new FileFilter() {
			// Only directories pass; plain files in the root never appear in the lists.
			public boolean accept(File pathname) {
				return pathname.isDirectory();
			}
			// Extra method that is not part of java.io.FileFilter, so listFiles never calls it.
			public String getDescription() {
				return "";
			}
		});

		int dlnum = file.length;

		String[] dl_dir = new String[dlnum];
		for(int i=0;i<dlnum;i++) {
			dl_dir[i] = file[i].getName();
		}

		// Natural String order is case-sensitive, so "B" sorts before "a".
		Arrays.sort(dl_dir);
		lst_log_ctrl.setListData(dl_dir);
		lst_log_ctrl2.setListData(dl_dir);

		// With zero folders nothing is selected, and getSelectedValue returns null in the
		// handlers.
		if(dlnum>=1) {
			lst_log_ctrl.setSelectedIndex(0);
			lst_log_ctrl2.setSelectedIndex(0);
		}

	}


	///////////////////////////////////////////////////////////
	///////////   ログボタン初期化・実体化メソッド   ////////////
	///////////////////////////////////////////////////////////

	public void InitCtrl() {

		btn_log_ctrl_del = new JButton("削除");
		btn_log_ctrl_del.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_del);
		SetToolTip(btn_log_ctrl_del,"btn_log_ctrl_del");

		btn_log_ctrl_del_all = new JButton("全削除");
		btn_log_ctrl_del_all.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_del_all);
		SetToolTip(btn_log_ctrl_del_all,"btn_log_ctrl_del_all");

		btn_log_ctrl_open = new JButton("開く");
		btn_log_ctrl_open.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_open);
		SetToolTip(btn_log_ctrl_open,"btn_log_ctrl_open");

		btn_log_ctrl_copy = new JButton("複製");
		btn_log_ctrl_copy.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_copy);
		SetToolTip(btn_log_ctrl_copy,"btn_log_ctrl_copy");

		btn_log_ctrl_cmb = new JButton("統合");
		btn_log_ctrl_cmb.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_cmb);
		SetToolTip(btn_log_ctrl_cmb,"btn_log_ctrl_cmb");

		btn_log_ctrl_cmb_all = new JButton("全統合");
		btn_log_ctrl_cmb_all.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_log_ctrl_cmb_all);
		SetToolTip(btn_log_ctrl_cmb_all,"btn_log_ctrl_cmb_all");

	}

	///////////////////////////////////////////////////////////
	/////////////////   画面生成メソッド   ///////////////////////
	///////////////////////////////////////////////////////////

	public void MakeWin() {

		// パネルのリサイズ
		pnl.reshape(0,0, pnl.getParent().getWidth(), pnl.getParent().getHeight() );
		pnl.validate();

		// パネルサイズ取得
		frm_w = pnl.getWidth();
		frm_h = pnl.getHeight();

		// Lists first, then buttons; both read frm_w and frm_h, which are stored just above.
		SetPosList();
		SetPosCtrl();
		
	}

	/**
	 * Builds the left column as label, list, label, list, each at width (frm_w-20)/2, with list
	 * height (frm_h-90)/2. For a 420x390 panel the width is 200 and the list height is 150. The y
	 * values are 8, 41, 199 and 232, and the second list ends at 382, which leaves the 8-pixel
	 * bottom margin.
	 */
	public void SetPosList() {

		// 位置座標とサイズ
		int i=0,L_Y=0,L_X=0,L_W=0,L_H=0;

		// 上左余白分設定
		int ox=c_rng_space;
		int oy=c_rng_space;

		L_W = (frm_w-(c_rng_space*2+c_h_space))/2;
		// Subtracts the top and bottom margins, two label heights and three gaps, then halves the
		// rest for two lists; integer division drops an odd pixel.
		L_H = (frm_h-(c_rng_space*2+c_v_size*2+c_v_space*3))/2;

		L_X = ox;
		L_Y = oy+c_v_size*0+c_v_space*0;
		lbl_log_ctrl.reshape(L_X,L_Y,L_W,c_v_size);
		lbl_log_ctrl.validate();

		L_X = ox;
		L_Y = oy+c_v_size*1+c_v_space*1;
		s_pane.reshape(L_X,L_Y,L_W,L_H);
		s_pane.validate();

		L_X = ox;
		L_Y += L_H+c_v_space;
		lbl_log_ctrl2.reshape(L_X,L_Y,L_W,c_v_size);
		lbl_log_ctrl2.validate();

		L_X = ox;
		L_Y += c_v_size+c_v_space;
		s_pane2.reshape(L_X,L_Y,L_W,L_H);
		s_pane2.validate();

	}

	/**
	 * The right column starts at x = 8+W+4 (212 in the 420x390 example) and reuses the list width.
	 * The four single-folder buttons step 33 pixels from y=41 (41, 74, 107, 140) next to the first
	 * list. The two merge buttons restart at 8+50+24+H (232) next to the second list, then 265.
	 */
	public void SetPosCtrl() {

		// 位置座標とサイズ
		int i=0,B_Y=0,B_X=0,B_W=0,B_H=0;

		// 上左余白分設定
		int ox=c_rng_space;
		int oy=c_rng_space;

		B_W = (frm_w-(c_rng_space*2+c_h_space))/2;
		B_H = (frm_h-(c_rng_space*2+c_v_size*2+c_v_space*3))/2;

		B_X = ox+B_W+c_h_space;
		B_Y = oy+c_v_size*1+c_v_space*1;
		btn_log_ctrl_del.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_del.validate();

		B_X = ox+B_W+c_h_space;
		B_Y += c_v_size+c_v_space;
		btn_log_ctrl_del_all.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_del_all.validate();

		B_X = ox+B_W+c_h_space;
		B_Y += c_v_size+c_v_space;
		btn_log_ctrl_open.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_open.validate();

		B_X = ox+B_W+c_h_space;
		B_Y += c_v_size+c_v_space;
		btn_log_ctrl_copy.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_copy.validate();

		B_X = ox+B_W+c_h_space;
		// Computed afresh rather than accumulated, so the merge buttons line up with s_pane2
		// whatever the list height.
		B_Y = oy+c_v_size*2+c_v_space*3+B_H;
		btn_log_ctrl_cmb.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_cmb.validate();

		B_X = ox+B_W+c_h_space;
		B_Y += c_v_size+c_v_space;
		btn_log_ctrl_cmb_all.reshape(B_X,B_Y,B_W,c_v_size);
		btn_log_ctrl_cmb_all.validate();

	}

	///////////////////////////////////////////////////////////
	//////////////////////   イベント設定   /////////////////////
	///////////////////////////////////////////////////////////

	public void SetEvent() {

		btn_log_ctrl_del.addActionListener(btn_log_ctrl_del_al);
		btn_log_ctrl_del_all.addActionListener(btn_log_ctrl_del_all_al);
		btn_log_ctrl_open.addActionListener(btn_log_ctrl_open_al);
		btn_log_ctrl_copy.addActionListener(btn_log_ctrl_copy_al);
		btn_log_ctrl_cmb.addActionListener(btn_log_ctrl_cmb_al);
		btn_log_ctrl_cmb_all.addActionListener(btn_log_ctrl_cmb_all_al);

	}

	// ログ削除ボタン処理
	ActionListener btn_log_ctrl_del_al = new ActionListener() {
		// Deletes the selected folder and its files after a yes/no confirmation, reloads the
		// lists, and reports the counters DelDir leaves on Bee.c_file.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			// ＤＬ先フォルダの削除を行う。
			String sel_dir = (String)lst_log_ctrl.getSelectedValue();
			String del_dir = "";
			del_dir = Bee.log_f_path_root+bee.sep+sel_dir;

			if(sel_dir!=null&&sel_dir.length()>0) {

				int con_rslt = JOptionPane.NO_OPTION;
				con_rslt = JOptionPane.showConfirmDialog(
					win_opt.GetThis(),
					"「"+sel_dir+"」の「DL先フォルダ」を削除しようとしています。\n"+
						"削除してもよいですか？\n",
					"削除確認",
					JOptionPane.YES_NO_OPTION
				);
				// Any answer other than Yes, including closing the dialog, cancels without
				// deleting.
				if(con_rslt!=JOptionPane.YES_OPTION) return;

				// 指定ＤＬ先フォルダと中身のファイルを削除する。
				Bee.c_file.DelDir(del_dir);

				// リスト表示
				InitListData();

				// InitListData only reads the disk, so these counters still describe the DelDir
				// call above.
				String sg="";
				sg = ""
					+"「"+sel_dir+"」に"+"ついての結果。"+"\n"
					+"\n"+"削除した「DL先フォルダ」の情報は以下の通りです。"+"\n"
					+"\n"+"・削除ディレクトリ数\t： "+Bee.c_file.del_dir_no+" 個"+"\n"
					+"・削除ファイル数\t： "+Bee.c_file.del_file_no+" 個"+"\n"
					+"・削除ファイル・サイズ\t： "+Bee.c_file.del_f_size/1000+" KB"+"\n"
				;
				win_opt.Dialog("DL先フォルダ削除",sg);


			} else {
				win_opt.Dialog("DL先フォルダ削除","削除する「DL先フォルダ」がありません。");
				return;
			}
		}
	};

	// ログ全削除ボタン処理
	ActionListener btn_log_ctrl_del_all_al = new ActionListener() {
		// Needs no selection; DelDirNotRoot empties the root but keeps the root directory itself,
		// so InitListData can still list it and shows an empty list.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			// ＤＬ先フォルダの削除を行う。
			String del_dir = Bee.log_f_path_root;

			int con_rslt = JOptionPane.NO_OPTION;
			con_rslt = JOptionPane.showConfirmDialog(
				win_opt.GetThis(),
				"「DL先フォルダ」を全て削除しようとしています。\n"+
					"削除してもよいですか？\n",
				"削除確認",
				JOptionPane.YES_NO_OPTION
			);
			if(con_rslt!=JOptionPane.YES_OPTION) return;

			// ＤＬ先フォルダの削除を行う。(ルートは除く)
			Bee.c_file.DelDirNotRoot(del_dir);

			// リスト表示
			InitListData();

			String sg="";
			sg = ""
				+"削除した「DL先フォルダ」の情報は以下の通りです。"+"\n"
				+"\n"+"・削除ディレクトリ数\t： "+Bee.c_file.del_dir_no+" 個"+"\n"
				+"・削除ファイル数\t： "+Bee.c_file.del_file_no+" 個"+"\n"
				+"・削除ファイル・サイズ\t： "+Bee.c_file.del_f_size/1000+" KB"+"\n"
			;
			win_opt.Dialog("DL先フォルダ全削除",sg);


		}
	};

	// ログ開くボタン処理
	ActionListener btn_log_ctrl_open_al = new ActionListener() {
		// Opens the selected folder by running an explorer command with the folder's absolute path
		// in quotes. Separate dialog titles tell the empty-list case apart from the no-selection
		// case.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			ListModel list_model = lst_log_ctrl.getModel();
			int list_count = list_model.getSize();
			if(list_count<=0) {
				win_opt.Dialog("DL先フォルダ開く01","「DL先フォルダ」がありません。");
				return;
			}

			// 「DL先フォルダ」の表示を行う。
			String sel_dir = (String)lst_log_ctrl.getSelectedValue();
			String view_dir = "";
			view_dir = Bee.log_f_path_root+bee.sep+sel_dir;

			if(sel_dir!=null&&sel_dir.length()>0) {

				String windriv = "explorer /e, \"";
				String tmp_path = "";
				String set_path = "";

				try{
					// The absolute path keeps the external process independent of the working
					// directory; the quotes keep a name with spaces as one argument.
					tmp_path = (new File(view_dir)).getAbsolutePath();
					set_path = windriv+tmp_path+"\"";

					Runtime.getRuntime().exec(set_path);

				} catch(IOException ex) {
					// A failure to start the process is only logged, and the user sees no message.
					Bee.c_file.SaveErrLog("W_COpt Log Open Button Exec Error : "+ex.getMessage());
					return;
				}

			} else {
				win_opt.Dialog("DL先フォルダ開く02","「DL先フォルダ」がありません。");
				return;
			}

		}
	};

	// ログ複製ボタン処理
	ActionListener btn_log_ctrl_copy_al = new ActionListener() {
		// Copies the selected folder to a place chosen in a save dialog. Only the directory part
		// of the dialog result is used: the target is that directory plus the selected folder
		// name. CmbDir takes the target first and the source second, the same order the merge
		// handlers use. Unlike a merge, the source is kept and the lists are not reloaded.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			ListModel list_model = lst_log_ctrl.getModel();
			int list_count = list_model.getSize();
			if(list_count<=0) {
				win_opt.Dialog("DL先フォルダ複製01","「DL先フォルダ」がありません。");
				return;
			}

			// 複製元の「DL先フォルダ」のパスを取得する。
			String sel_dir = (String)lst_log_ctrl.getSelectedValue();
			String copy_dir = "";
			copy_dir = Bee.log_f_path_root+bee.sep+sel_dir;

			if(sel_dir!=null&&sel_dir.length()>0) {

				// ＤＬ先フォルダを複製する。
				FileDialog fdlg = new FileDialog(win_opt.GetThis(),"ファイルの保存",FileDialog.SAVE);
				// Reuses the last chosen directory, so a repeated copy opens where the previous
				// one went.
				if(bee.cur_dir.length()>0) {
					fdlg.setDirectory(bee.cur_dir);
				}
				fdlg.setFile(bee.save_dumy);
				fdlg.show();
				// getFile returns null when the dialog is cancelled, which ends the handler before
				// anything is copied.
				if(fdlg.getFile()==null) return;

				// 操作中のコントロールロック
				pnl.setEnabled(false);

				// 選択されたパス取得
				bee.cur_dir = fdlg.getDirectory();

				// The typed file name only matters by being non-null; it never reaches the path.
				Bee.c_file.CmbDir(bee.cur_dir+sel_dir,copy_dir);

				win_opt.Dialog("DL先フォルダ複製終了","「DL先フォルダ」の複製が終了しました。");
				pnl.setEnabled(true);

			} else {
				win_opt.Dialog("DL先フォルダ複製02","「DL先フォルダ」がありません。");
				return;
			}


		}
	};

	// ログ統合ボタン処理
	ActionListener btn_log_ctrl_cmb_al = new ActionListener() {
		// Merges the selected source into the selected target, then deletes the source. It refuses
		// when there are fewer than two folders, when the source is "stock", or when the source
		// equals the target, and each refusal shows its own numbered dialog title.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			ListModel list_model = lst_log_ctrl.getModel();
			int list_count = list_model.getSize();
			// With fewer than two folders no target distinct from the source can exist.
			if(list_count<=1) {
				win_opt.Dialog("DL先フォルダ統合01","統合する「DL先フォルダ」がありません。");
				return;
			}

			// 統合元の「DL先フォルダ」のパスを取得する。
			String sel_dir = (String)lst_log_ctrl.getSelectedValue();
			String copy_dir = "";
			copy_dir = Bee.log_f_path_root+bee.sep+sel_dir;

			if(sel_dir!=null&&sel_dir.length()>0) {

				// "stock" is blocked only as a source; it may still be picked as the target.
				if(sel_dir.equals("stock")) {
					win_opt.Dialog("DL先フォルダ統合03","「stock」フォルダは対象にできません。");
					return;
				}

				// 選択されたＤＬ先フォルダ取得
				String sel_dir2 = (String)lst_log_ctrl2.getSelectedValue();
				String copy_dir2 = "";
				copy_dir2 = Bee.log_f_path_root+bee.sep+sel_dir2;

				if(sel_dir2!=null&&sel_dir2.length()>0) {

					if(sel_dir2.equals(sel_dir)) {
						win_opt.Dialog("DL先フォルダ統合05",
							"同名のDL先フォルダを選択しています。\n"+
							"同名のDL先フォルダではなく、名前の違う「DL先フォルダ」を選択してください。\n"
						);
						return;
					}

					int con_rslt = JOptionPane.NO_OPTION;
					con_rslt = JOptionPane.showConfirmDialog(
							win_opt.GetThis(),
							"「"+sel_dir+"」のDL先フォルダを\n"+
							"「"+sel_dir2+"」に統合しようとしています。\n"+
							"統合された「DL先フォルダ "+sel_dir+"」は削除されます。\n"+
							"統合してもよいですか？\n",
						"統合確認",
						JOptionPane.YES_NO_OPTION
					);
					if(con_rslt!=JOptionPane.YES_OPTION) return;

					// 操作中のコントロールロック
					pnl.setEnabled(false);

					// ＤＬ先フォルダを統合する。
					Bee.c_file.CmbDir(copy_dir2,copy_dir);
					// Deleting runs after the merge; in the reverse order there would be nothing
					// left to merge.
					Bee.c_file.DelDir(copy_dir);

					// 操作中のコントロールのロック解除
					pnl.setEnabled(true);

					// リスト表示
					InitListData();

					// Duplicate figures are the deletion counts minus the move counts, with one
					// subtracted from the directory count as in the deleted line. For example, 3
					// directories and 10 files moved, and DelDir counting 5 directories and 14
					// files, show as 4 directories and 14 files deleted, and 1 directory and 4
					// files duplicated.
					String sg="";
					sg = ""
						+"「"+sel_dir+"」に"+"ついての結果。"+"\n"
						+"\n"+"統合した「DL先フォルダ」の情報は以下の通りです。"+"\n"
						+"\n"+"・移動ディレクトリ数\t： "+Bee.c_file.cmb_dir_no+" 個"+"\n"
						+"・移動ファイル数\t： "+Bee.c_file.cmb_file_no+" 個"+"\n"
						+"・移動ファイル・サイズ\t： "+Bee.c_file.cmb_f_size/1000+" KB"+"\n"+"\n"
						+"削除した「DL先フォルダ」の情報は以下の通りです。"+"\n"
						+"\n"+"・削除ディレクトリ数\t： "+(Bee.c_file.del_dir_no-1)+" 個"+"\n"
						+"・削除ファイル数\t： "+Bee.c_file.del_file_no+" 個"+"\n"
						+"・削除ファイル・サイズ\t： "+Bee.c_file.del_f_size/1000+" KB"+"\n"+"\n"
						+"重複していた「DL先フォルダ」の情報は以下の通りです。"+"\n"
						+"\n"+"・重複ディレクトリ数\t： "+(Bee.c_file.del_dir_no-Bee.c_file.cmb_dir_no-1)+" 個"+"\n"
						+"・重複ファイル数\t： "+(Bee.c_file.del_file_no-Bee.c_file.cmb_file_no)+" 個"+"\n"
						+"・重複ファイル・サイズ\t： "+((Bee.c_file.del_f_size-Bee.c_file.cmb_f_size)/1000)+" KB"+"\n"
					;
					win_opt.Dialog("DL先フォルダ統合",sg);

				} else {
					win_opt.Dialog("DL先フォルダ統合04","統合する「DL先フォルダ」がありません。");
					return;
				}

			} else {
				win_opt.Dialog("DL先フォルダ統合02","統合する「DL先フォルダ」がありません。");
				return;
			}


		}
	};

	// ログ全統合ボタン処理
	ActionListener btn_log_ctrl_cmb_all_al = new ActionListener() {
		// Merges every listed folder except the target and "stock" into the target, deleting each
		// folder right after its own merge.
		public void actionPerformed(ActionEvent ev){

			if(bee==null) return;

			ListModel list_model = lst_log_ctrl.getModel();
			int list_count = list_model.getSize();
			if(list_count<=1) {
				win_opt.Dialog("DL先フォルダ全統合01","統合する「DL先フォルダ」がありません。");
				return;
			}

			// 選択されたＤＬ先フォルダ取得
			String sel_dir2 = (String)lst_log_ctrl2.getSelectedValue();
			String copy_dir2 = "";
			copy_dir2 = Bee.log_f_path_root+bee.sep+sel_dir2;

			if(sel_dir2!=null&&sel_dir2.length()>0) {

				int con_rslt = JOptionPane.NO_OPTION;
				con_rslt = JOptionPane.showConfirmDialog(
						win_opt.GetThis(),
						"全てのDL先フォルダを\n"+
						"「"+sel_dir2+"」に統合しようとしています。\n"+
						"統合された「DL先フォルダ」は全て削除されます。\n"+
						"統合してもよいですか？\n",
					"統合確認",
					JOptionPane.YES_NO_OPTION
				);
				if(con_rslt!=JOptionPane.YES_OPTION) return;

				// 操作中のコントロールロック
				pnl.setEnabled(false);

				// 全て一括処理
				int cmb_dir_all = 0;
				int cmb_file_all = 0;
				long cmb_f_size_all = 0;
				int del_dir_all = 0;
				int del_file_all = 0;
				long del_f_size_all = 0;

				// The model is replaced only by InitListData after the loop, so indexing it stays
				// stable while folders are deleted on disk.
				int all_count = list_model.getSize();
				for(int i=0;i<all_count;i++) {

					// ＤＬ先フォルダを統合する。
					String sel_dir = (String)list_model.getElementAt(i);

					// Skipping the target keeps a folder from being merged into itself, and
					// "stock" is never a source, as in the single merge.
					if(!sel_dir.equals(sel_dir2)&&!sel_dir.equals("stock")) {

						String copy_dir = "";
						copy_dir = Bee.log_f_path_root+bee.sep+sel_dir;

						Bee.c_file.CmbDir(copy_dir2,copy_dir);

						cmb_dir_all += Bee.c_file.cmb_dir_no;
						cmb_file_all += Bee.c_file.cmb_file_no;
						cmb_f_size_all += Bee.c_file.cmb_f_size;

						Bee.c_file.DelDir(copy_dir);

						// Subtracts one per folder, the same adjustment the single-merge report
						// makes.
						del_dir_all += Bee.c_file.del_dir_no-1;
						del_file_all += Bee.c_file.del_file_no;
						del_f_size_all += Bee.c_file.del_f_size;

					}

				}

				// 操作中のコントロールのロック解除
				pnl.setEnabled(true);

				// リスト表示
				InitListData();

				String sg="";
				// The long totals divide by 1000 with truncation, so 2500 prints as 2 KB.
				// Duplicates are deletions minus moves; for example, 7 directories deleted and 5
				// moved give 2.
				sg = ""
					+"統合した「DL先フォルダ」の情報は以下の通りです。"+"\n"
					+"\n"+"・移動ディレクトリ数\t： "+cmb_dir_all+" 個"+"\n"
					+"・移動ファイル数\t： "+cmb_file_all+" 個"+"\n"
					+"・移動ファイル・サイズ\t： "+cmb_f_size_all/1000+" KB"+"\n"+"\n"
					+"削除した「DL先フォルダ」の情報は以下の通りです。"+"\n"
					+"\n"+"・削除ディレクトリ数\t： "+del_dir_all+" 個"+"\n"
					+"・削除ファイル数\t： "+del_file_all+" 個"+"\n"
					+"・削除ファイル・サイズ\t： "+del_f_size_all/1000+" KB"+"\n"+"\n"
					+"重複していた「DL先フォルダ」の情報は以下の通りです。"+"\n"
					+"\n"+"・重複ディレクトリ数\t： "+(del_dir_all-cmb_dir_all)+" 個"+"\n"
					+"・重複ファイル数\t： "+(del_file_all-cmb_file_all)+" 個"+"\n"
					+"・重複ファイル・サイズ\t： "+((del_f_size_all-cmb_f_size_all)/1000)+" KB"+"\n"
				;
				win_opt.Dialog("DL先フォルダ全統合",sg);

			} else {
				win_opt.Dialog("DL先フォルダ全統合02","統合する「DL先フォルダ」がありません。");
				return;
			}

		}
	};


	///////////////////////////////////////////////////////////
	//////////////////////   破棄メソッド   ///////////////////////
	///////////////////////////////////////////////////////////

	public void destory() {

		// ガベージ・コレクション要求。
		System.gc();

	}

}
