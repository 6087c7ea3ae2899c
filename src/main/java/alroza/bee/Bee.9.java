package alroza.bee;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import alroza.tool.Assist;

/**
 * Main window: the work tree on the left swaps the panel in ly_pn_work, and each Sel* method sets
 * which menu items fit that panel.
 */
public class Bee extends JFrame
{
	public String ver_no = "1.301";
	
	public static int dist = 0;
	// 0:フリー, 1:スタンダード
	public int lcns_phase = -1;
	
	public Assist asst = new Assist();
	static CtrlFile c_file = new CtrlFile();
	public String sep = File.separator;
	/**
	 * The empty quoted argument fills start's window-title slot, so the quoted path that follows
	 * is opened instead of being taken as the title.
	 */
	public static String exec_start = "cmd.exe /c start \"\" ";
	
	boolean opt_dbl_rd_flg = false ;
	public String opt_type = "";
	// 選択されているオプションファイル
	public static String srch_start_id;
	// 検索単位ID(サーチスタートID)
	public static String log_f_path = "log";
	public static String log_f_path_root = "log";
	
	public int srch_type = 0;
	// 検索種別 (0～3)
	public int case_insnstv = 0;
	/*
	# 大文字小文字を区別しない
	# 0:する 1:しない
	*/
	public int h_light = 0;
	/*
	# ハイライト
	# 0:する 1:しない
	*/
	
	public File f_acp0 = null, f_acp1 = null;
	
	public String frm_title = "";
	
	public JPanel pnl;
	JPanel ly_pn_work;
	JTextField txt_ttl;
	public DefaultMutableTreeNode t_nd_ds_init, t_nd_ds_act, t_nd_log_srch, t_nd_log_anly, t_nd_schd;
	public JTree tree_work;
	
	public BeeDlSrchInit b_ds_init = null;
	public WinSrch w_srch = null;
	public WinLogSrch w_logs = null;
	public WinLogAnls w_anls = null;
	public BeeSchd b_schd = null;
	
	public JMenuBar mn_bar;
	JMenuItem mni_open_lst, mni_save_lst, mni_out_tmplt, mni_add_url, mni_add_lst;
	JMenuItem mni_end, mni_exit;
	
	JMenu mn_fav;//項目として追加したエクスプローラーのお気に入り

	static WinSrvr srv;
	// スケジュール用サーバー
		
	boolean stop_last_div = false;
	
	
	
	public void LoadFav_Opt(String opt_file_name)
	{
		opt_dbl_rd_flg = true ;
		
		ApplyOptUncommon(opt_file_name, false);
		
		String opt_str = c_file.LoadData(opt_file_name);
		asst.InitIni(opt_str);
		
		String s = asst.GetIni("string0", "SearchBox");
		b_ds_init.sch_box.setSelectedItem(s);
		
		opt_type = asst.GetIni("option_type", "CommonOption");
		// An empty option type falls back to the default name, which also names the option file
		// read for the support sheet.
		if ( opt_type.length() <= 0 ) opt_type = "デフォルト";
		
		srch_type = asst.GetIniN("search_type", "CommonOption");
		// Search types outside 0 to 3 become 0, and the value is copied to c_file so both use the
		// same type.
		if ( srch_type < 0 || srch_type > 3 ) srch_type = 0;
		c_file.srch_type = srch_type ;
		
		case_insnstv = asst.GetIniN("case_insensitive", "CommonOption");
		if ( b_ds_init != null ) b_ds_init.SetCaseInsnstv(case_insnstv);
		
		int i = asst.GetIniN("high_light", "CommonOption");
		// Values other than 0 or 1 leave the highlight setting unchanged.
		if ( i == 0 ) h_light = 0;
		if ( i == 1 ) h_light = 1;
	}
	
	MenuListener mn_iefav_f_root_ml = new MenuListener()
	{
		public void menuSelected(MenuEvent me)
		{
			JMenu src_mn = (JMenu) me.getSource();
			
			// The root favorites menu is rebuilt each time it opens; submenus are filled only on
			// first open.
			BuildIeFav();
		}
		public void menuDeselected(MenuEvent me){	}
		public void menuCanceled(MenuEvent me){	}
	};
	
	MenuListener mn_iefav_f_sel_ml = new MenuListener()
	{
		public void menuSelected(MenuEvent me)
		{
			JMenu src_mn = (JMenu) me.getSource();
			// 既に中身があるメニューは作り直さない
			if ( src_mn.getMenuComponentCount() > 0 ) return ;
			
			String f_path = src_mn.getName();
			BuildIeFav2(src_mn, f_path);
		}
		public void menuDeselected(MenuEvent me){	}
		public void menuCanceled(MenuEvent me){	}
	};
	
	ActionListener mni_iefav_all_open_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			JMenuItem src_mni = (JMenuItem) ae.getSource();
			String f_path = src_mni.getName();
			
			// The menu bar stays disabled while the import runs, so no second import can start
			// from the menus; it is enabled again only after the import returns.
			mn_bar.setEnabled(false);
			SetOffTreeLogF(5);
			
			OpenIeFavFldr(f_path, false);
			
			mn_bar.setEnabled(true);
			SetOnTreeLogF(5);
		}
	};
	
	
	int ie_f_load_no = 0;
	
	public void OpenIeFavFldr(String path, boolean svo)
	{
		if ( path == null || path.length() <= 0 ) return ;
		
		// The counter is reset only here, so the recursive overload keeps counting across
		// subfolders for the progress title.
		ie_f_load_no = 0;
		
		OpenIeFavFldr(new File(path), svo);
		
		// Puts back the plain title once the progress count is no longer needed.
		setTitle(frm_title);
	}

	public void OpenIeFavFldr(File root, boolean svo)
	{
		File files_, files = new File(root, ".");
		if ( files.exists() == false ) return ;
		
		String[] file_name = files.list();
		// Sorted so files are imported in name order, the same on every run.
		Arrays.sort(file_name);
		int len = file_name.length;
		
		// まずこのフォルダ直下のファイルを取り込む
		for ( int i = 0 ; i < len ; i++ )
		{
			files_ = new File(root, file_name[i]);
			
			if ( files_.isDirectory() == false )
			{
				ie_f_load_no++;
				b_ds_init.ReadSrchLst(files_.getAbsolutePath(), true);
				setTitle(frm_title + "  " + ie_f_load_no + " 件取り込み済み...");
			}
		}
		
		// Without svo only files directly in this folder are read; subfolders are never entered.
		if ( svo == false ) return;
		
		// 下層フォルダも再帰的に取り込む
		for ( int i = 0 ; i < len ; i++ )
		{
			files_ = new File(root, file_name[i]);
			
			if ( files_.isDirectory() ) OpenIeFavFldr(files_, svo);
		}
	}
	
	ActionListener mni_iefav_under_open_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			JMenuItem src_mni = (JMenuItem) ae.getSource();
			String f_path = src_mni.getName();
			
			mn_bar.setEnabled(false);
			SetOffTreeLogF(5);
			
			OpenIeFavFldr(f_path, true);
			
			mn_bar.setEnabled(true);
			SetOnTreeLogF(5);
		}
	};
	
	ActionListener mni_iefav_sel_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			JMenuItem src_mni = (JMenuItem) ae.getSource();
			String f_path = src_mni.getName();
			
			b_ds_init.ReadSrchLst(f_path, true);
		}
	};
	
	
	
	ActionListener mni_help_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
							"help.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Help Button Error : " + ioe.getMessage());
			}
		}
	};
	
	ActionListener mni_web_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				Runtime.getRuntime().exec(
				exec_start + "Iexplore.exe \"http://vendor.example/\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Copyright Button Error : " + ioe.getMessage());
			}
		}
	};
	
	ActionListener mni_cp_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
						"doc" + sep + "_copyright.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Copyright Button Error : " + ioe.getMessage());
			}
		}
	};
	
	ActionListener mni_send_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			try {
				String c_dir_path = (new File("")).getAbsolutePath();
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + c_dir_path + sep +
						"doc" + sep + "_send.html\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("Send Button Error : " + ioe.getMessage());
			}
		}
	};
	
	ActionListener mni_lcns_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			WinOpt w_opt = new WinOpt(GetThis());
			GetThis().setVisible(false);
			w_opt.SetTreePath(w_opt.t_nd_lcns.toString());
			w_opt.setVisible(true);
		}
	};
	
	ActionListener mni_uss_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			String t_data = "";
			Vector<String> lg_s_key = new Vector<String>(0,1);
			Vector<String> lg_s_data = new Vector<String>(0,1);
			String u_sp_sht_nm = "user_support_sheet.txt";
			String c_dir_path, cmn_opt_data, u_sp_sht_data;
			File u_sp_sht_new;
			
			// Keys and values go in matched pairs, so every key added must be followed by exactly
			// one value or later entries shift.
			lg_s_key.add("^time_now");
			lg_s_data.add(c_file.GetTimeStr());
			
			lg_s_key.add("^bee_ver");
			lg_s_data.add(ver_no);
			
			lg_s_key.add("^os_name");
			lg_s_data.add("" + System.getProperty("os.name"));
			
			lg_s_key.add("^os_ver");
			lg_s_data.add("" + System.getProperty("os.version"));
			
			lg_s_key.add("^java_ver");
			lg_s_data.add("" + System.getProperty("java.version"));
			
			lg_s_key.add("^java_vendor");
			lg_s_data.add("" + System.getProperty("java.vendor"));
			
			c_dir_path = (new File("")).getAbsolutePath();
			
			lg_s_key.add("^exe_path");
			lg_s_data.add("" + c_dir_path);
			
			lg_s_key.add("^cmn_opt");	
			lg_s_data.add(c_file.LoadData("cmn_opt.ini"));
			
			lg_s_key.add("^sel_opt");
			lg_s_data.add(c_file.LoadData("option" + sep + opt_type + ".ini"));
			
			lg_s_key.add("^theme");
			lg_s_data.add(c_file.LoadData("Bee.theme"));
			
			lg_s_key.add("^data_ini");
			lg_s_data.add(c_file.LoadData("data.ini"));
			
			lg_s_key.add("^err_log");
			lg_s_data.add(c_file.LoadData("log_err" + sep + srch_start_id + ".log"));
			
			lg_s_key.add("^lcns_chk");
			if ( dist == 0 ) lg_s_data.add("[F]");
			else if ( dist == 1 ) lg_s_data.add("[S]");
			
			lg_s_key.add("^lcns_phase");
			lg_s_data.add("" + lcns_phase);
			
			lg_s_key.add("^chk_data_a");
			// License check data is included only for distribution 1 with the file set; otherwise
			// the entry reads "non".
			if ( dist == 1 && f_acp0 != null )
				lg_s_data.add(c_file.LoadData(f_acp0.getAbsolutePath()));
			else lg_s_data.add("non");
			
			lg_s_key.add("^chk_data_b");
			if ( dist == 1 && f_acp1 != null )
				lg_s_data.add(c_file.LoadData(f_acp1.getAbsolutePath()));
			else lg_s_data.add("non");
			
			c_file.InitMkDocBody("doc", lg_s_key, lg_s_data);
			u_sp_sht_data = c_file.MkDocBody(u_sp_sht_nm);
			
			// The template name is reused as the output file name inside the log save folder.
			u_sp_sht_nm = GetLogSaveFldrPath() + sep + u_sp_sht_nm ;
			
			c_file.SaveData(u_sp_sht_nm, u_sp_sht_data);
			
			try {
				u_sp_sht_new = new File(u_sp_sht_nm);
				try  {
					Thread wait_run = Thread.currentThread();
					// Waits 500 ms after saving before handing the file to the shell to open.
					wait_run.sleep(500);// 指定時間待ってから次の処理
				} catch (Exception e) { }
				
				Runtime.getRuntime().exec(
				exec_start + "\"" + u_sp_sht_new.getAbsolutePath() + "\"");
			} catch (IOException ioe) {
				c_file.SaveErrLog("W_Main OutTmplt Exec Error : " + ioe.getMessage());
				Dialog("結果出力", "出力ファイルを開けませんでした。");
				return ;
			}
		}
	};
	
	boolean tree_work_sl_flg = false ;
	/**
	 * Holds the panel shown last: 0 init, 1 action, 2 log search, 3 log analysis, 4 schedule, -1
	 * before the first selection.
	 */
	int old_sel_work = -1;
	TreeSelectionListener tree_work_sl =  new TreeSelectionListener()
	{
		public void valueChanged(TreeSelectionEvent e)
		{
			// Guard against re-entry, because setSelectionPath near the end of this handler fires
			// valueChanged again; the flag must be cleared on every exit path or the tree stops
			// switching panels.
			if ( tree_work_sl_flg ) return;
			tree_work_sl_flg = true;
			
			// Re-selecting the same node keeps the current panel as it is and skips the leave step
			// below.
			if ( e.getOldLeadSelectionPath() != null &&
				 e.getOldLeadSelectionPath().equals(e.getNewLeadSelectionPath()) )
			{
				tree_work_sl_flg = false;
				return;
			}
			
			// 直前に表示していたパネルの後処理
			switch (old_sel_work)
			{
				// Leaving the schedule panel saves its list first, then has the server reload it,
				// so edits take effect without a restart; the order matters.
				case 4 :
					b_schd.SaveLstData();
					srv.LoadSchd();
					break;
			}
			
			GetThis().setTitle(frm_title);
			
			TreePath selPath = e.getNewLeadSelectionPath();
			if ( selPath == null )
			{
				tree_work_sl_flg = false;
				return;
			}
			
				
			Object[] obj = selPath.getPath();
			
			ly_pn_work.removeAll();
			if ( obj.length == 3 )
			{
				// A path of length 3 is a child node under a top-level node; only the action node
				// is handled at this depth.
				if ( (obj[2] + "").equals(t_nd_ds_act.toString()) )
				{
					ly_pn_work.add(w_srch.pnl);
					txt_ttl.setText(obj[2] + "");
					SelDsAct();
					old_sel_work = 1;
				}
			} else
			if ( obj.length == 2 )
			{
				if ( (obj[1] + "").equals(t_nd_ds_init.toString()) )
				{
					ly_pn_work.add(b_ds_init.pnl);
					SelDsInit();
					old_sel_work = 0;
				} else
				if ( (obj[1] + "").equals(t_nd_log_srch.toString()) )
				{
					ly_pn_work.add(w_logs.pnl);
					SelLogSrch();
					old_sel_work = 2;
				} else
				if ( (obj[1] + "").equals(t_nd_log_anly.toString()) )
				{
					ly_pn_work.add(w_anls.pnl);
					SelLogAnly();
					old_sel_work = 3;
				} else
				if ( (obj[1] + "").equals(t_nd_schd.toString()) )
				{
					ly_pn_work.add(b_schd.pnl);
					SelSchd();
					
					old_sel_work = 4;
				}
				
				txt_ttl.setText(obj[1] + "");
			}
			else
			{
				// それ以外の階層では初期パネルを表示する
				ly_pn_work.add(b_ds_init.pnl);
				b_ds_init.MakeWin();
				txt_ttl.setText(t_nd_ds_init.toString());
			}
			
			ly_pn_work.validate();
			ly_pn_work.repaint();
			// Re-selects the path after the panel is rebuilt; the re-entry guard absorbs the event
			// this raises.
			tree_work.setSelectionPath(selPath);
			
			tree_work_sl_flg = false;
			return;
		}
	};
	
	public void SelDsInit()
	{
		b_ds_init.MakeWin();
		
		mni_open_lst.setVisible(true);
		mni_save_lst.setVisible(true);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(true);
		mni_add_lst.setVisible(true);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(true);
		
		InitSrchBoxList( b_ds_init.sch_box, "SearchBox" ) ;
		
		GetThis().setTitle(frm_title + "  " + b_ds_init.p_url_str);
		
		((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).requestFocus();
		// UrlBox内のテキストボックス内でEnterが押されたら定義済みのボタンのActionが実行できる
		((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).setCaretPosition
		( ((JTextField) b_ds_init.sch_box.getEditor().getEditorComponent()).getText().length() );
		
		// Enter in the search box's editor triggers the search button.
		getRootPane().setDefaultButton(b_ds_init.sch_btn);
	}
	
	public void SelDsAct()
	{
		w_srch.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(true);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		if ( h_light == 0 ) w_srch.h_light_cb.setSelected(true);
		if ( h_light == 1 ) w_srch.h_light_cb.setSelected(false);
		
		w_srch.ctr_btn_open.requestFocus();
		
		getRootPane().setDefaultButton(w_srch.ctr_btn_open);
	}
	
	public void SelLogSrch()
	{
		w_logs.MakeWin();
		
		// Held true only while the log search panel is being built, and cleared at the end.
		stop_last_div = true;
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		InitSrchBoxList( w_logs.sch_box, "SearchBox" ) ;
		
		// A stored 0 checks the case box and 1 clears it; other values keep the box as it was.
		if( case_insnstv == 0 ) w_logs.case_insnstv_cb.setSelected(true);
		if( case_insnstv == 1 ) w_logs.case_insnstv_cb.setSelected(false);
		
		if ( h_light == 0 ) w_logs.h_light_cb.setSelected(true);
		if ( h_light == 1 ) w_logs.h_light_cb.setSelected(false);
		
		((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).requestFocus();
		((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).setCaretPosition
		( ((JTextField) w_logs.sch_box.getEditor().getEditorComponent()).getText().length() );
		
		getRootPane().setDefaultButton(w_logs.sch_btn);
		
		stop_last_div = false;
	}
	
	public void SelLogAnly()
	{
		w_anls.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
		
		w_anls.anls_btn.requestFocus();
		getRootPane().setDefaultButton(w_anls.anls_btn);
	}
	
	public void SelSchd()
	{
		b_schd.InitLstData(false);
		b_schd.MakeWin();
		
		mni_open_lst.setVisible(false);
		mni_save_lst.setVisible(false);
		mni_out_tmplt.setVisible(true);
		mni_add_url.setVisible(false);
		mni_add_lst.setVisible(false);
		mni_end.setVisible(true);
		mni_exit.setVisible(true);
		
		mn_fav.setVisible(false);
	}
	
	ActionListener btn_back_logf_al = new ActionListener()
	{
		public void actionPerformed(ActionEvent ae)
		{
			// Does nothing when the log path is already the root.
			if ( log_f_path.equals(log_f_path_root) ) return;
			
			// Removes the current ID's folder through DelVoidDir before the path goes back to the
			// root.
			c_file.DelVoidDir(log_f_path + sep + srch_start_id, GetThis(), frm_title);
			
			log_f_path = new String(log_f_path_root);
			
			File log_dir = new File(log_f_path);
			if ( log_dir.exists() == false ) return;
			
			// ルート直下のフォルダ一覧を取得する
			File[] f_ls = log_dir.listFiles(new FileFilter()
			{
				public boolean accept(File pathname) { return pathname.isDirectory(); }
				public String getDescription() { return ""; }
			});
			int fl_len = f_ls.length;
			String[] f_ls2 = new String[fl_len] ;
			
			for ( int i = 0 ; i < fl_len ; i++ ) f_ls2[i] = f_ls[i].getName() ;
			
			if ( f_ls2.length >= 1 )
			{
				// The first folder by name becomes the search start ID; with no folders a new ID
				// is created.
				Arrays.sort(f_ls2); // 名前順で先頭のフォルダを検索単位IDにする
				srch_start_id = f_ls2[0];
			} else InitSrchStartID();
			
			MoveSrchStartId();
		}
	};
	
	

}
