package alroza.bee;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.DefaultTableModel;

import alroza.tool.Assist;

public class Bee extends JFrame {
	public Assist	asst		= new Assist();
	static CtrlFile	c_file		= new CtrlFile();
	String			cur_dir		= "";										// カレントフォルダ（選択したフォルダを記憶）
	String			save_dumy	= "保存先指定ダミーファイル名";	// 保存先指定ウインドウのダミーファイル名

	public String  sep			 = File.separator;			// フォルダ区切り文字

	public static String	exec_start	= "cmd.exe /c start \"\" ";	// 規定アプリで開くコマンド
	public static String	log_f_path	= "log";						// ログフォルダ

	// 条件取得 **********************************************
	public int						srch_type			= 0;
	public int						case_insnstv		= 0;
	public boolean					not_send_ie = false;
	public int						h_light				= 0;			// 0:ハイライトしたファイルで開く

	public BeeDlSrchInit			b_ds_init	= null;
	public WinLogSrch				w_logs		= null;

	JComboBox						opt_box;	// 設定オプション選択ボックス

	// ---------------------------------------------------------------------------------------------------
	// メニューバー対応アクションリスナー ----------------------------------------------------------------------
	// ---------------------------------------------------------------------------------------------------

	// 選択エントリーの指すファイルやフォルダを開く（IEや規定アプリ）
	ActionListener mni_open_sel_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( un == -1 ) {
				Dialog( "削除警告", "このリストにはURLがありません。" );
			} else {

				if ( table.getSelectedRow() < 0 ) {
					Dialog( "削除警告", "リストが空か、選択されていません。" );
				} else {
					int[]		dp_ary	= table.getSelectedRows();
					int selected_cnt = dp_ary.length;
					String		target_url;
	
					for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
						target_url	= (String)table.getValueAt( dp_ary[dp_curs], un );
	
						if ( target_url.length() > 0 ) {
	
							try {
								if ( (selected_cnt == 1 && dp_curs == 0) || not_send_ie ) {
									Runtime.getRuntime().exec( Bee.exec_start + "\"" + target_url + "\"" );
								} else {
									Runtime.getRuntime().exec( Bee.exec_start + "Iexplore.exe \"" + target_url + "\"" );
								}
							} catch ( IOException e ) {
								c_file.SaveErrLog( "M_Win Open Button Exec Error : " + e.getMessage() );
							}
						}
					}
				}
			}
		}
	};


	// 選択したエントリーを基準に範囲設定
	ActionListener mni_set_base_sel_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( un == -1 ) {
				Dialog( "削除警告", "このリストにはURLがありません。" );
			} else {
				if ( table.getSelectedRow() < 0 ) {
					Dialog( "削除警告", "リストが空か、選択されていません。" );
				} else {
					int	dp	= table.getSelectedRow();
					String		target_url	= (String)table.getValueAt( dp, un );
					b_ds_init.ChngeBaseUrl( target_url );
					b_ds_init.ChngRangeData();
					b_ds_init.CntSrchTgt();
				}
			}
		}
	};

	// 検索リストをシャッフル
	ActionListener mni_shfl_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			ShflSrchLst();
		}
	};

	// 選択エントリーのローカル・ファイルを開く
	ActionListener mni_open_local_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		ul		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "削除警告", "リストが空か、選択されていません。" );
			} else {
				int[]		dp_ary	= table.getSelectedRows();
				int selected_cnt = dp_ary.length;
				String			target_url;

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= c_file.GetLogFrdr( (String)table.getValueAt( dp_ary[dp_curs], ul ) );
	
					if ( target_url.length() > 0 ) {
						// ハイライト対象があり
						if ( h_light == 0 && GetTypeWork() == 1 && (!((String)b_ds_init.sch_box.getSelectedItem()).equals( "" )) ) {

							String				hl_file		= "";

							hl_file	= c_file.MkHLightFile( target_url, (String)b_ds_init.sch_box.getSelectedItem() );
							target_url	= hl_file;
						}
	
						File		id	= new File( target_url );
						if ( !id.exists() ) {
							Dialog( "ローカルを開く", "ローカル・ファイルが存在しません。\nまだDLされていない可能性があります。" );
						} else {
							try {
								// CGIはIEで開く
								if ( target_url.endsWith( ".cgi" ) && !not_send_ie ) {
									Runtime.getRuntime().exec( Bee.exec_start + "Iexplore.exe \"" + id.getAbsolutePath() + "\"" );
								} else {
									Runtime.getRuntime().exec( Bee.exec_start + "\"" + id.getAbsolutePath() + "\"" );
								}
							} catch ( IOException e ) {
								c_file.SaveErrLog( "W_Srch Open Local Button Exec Error : " + e.getMessage() );
								Dialog( "ローカルを開く", "ローカル・ファイルが見つかりませんでした。" );
							}
						}
					}
				}
			}
		}
	};

	// ログ検索ウインドウの選択エントリーのファイルを開く
	ActionListener mni_open_local2_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		lp		= GetColId( "l_path" );	// ローカルパスセルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "開く警告", "検索結果がないか、選択されていません。" );
			} else {
				int[]		dp_ary	= table.getSelectedRows();
				String			target_url;

				for ( int dp : dp_ary ) {
					target_url		= (String)table.getValueAt( dp, lp );
	
					if ( target_url.length() > 0 ) {
						// ハイライト対象があり
						if ( h_light == 0 && GetTypeWork() == 2 && (!((String)w_logs.sch_box.getSelectedItem()).equals( "" )) ) {

							String				hl_file		= "";

							hl_file	= c_file.MkHLightFile( target_url, (String)w_logs.sch_box.getSelectedItem() );
							target_url	= hl_file;
						}
	
						try {
							try {
								Thread.currentThread();
								Thread.sleep( 500 );
							} catch (Exception e) {
							}
	
							Runtime.getRuntime().exec( Bee.exec_start + "\"" + target_url + "\"" );
						} catch ( IOException e ) {
							c_file.SaveErrLog( "W_LogSrch Open Button Exec Error : " + e.getMessage() );
						}
					}
				}
			}
		}
	};

	// ローカル・ファイルのコピーを他の場所に保存
	ActionListener mni_save_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "複製警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;

				FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
				if ( cur_dir.length() > 0 )	fd.setDirectory( cur_dir );
				fd.setFile( save_dumy );
				fd.show();

				if ( fd.getFile() == null )	return;
				setEnabled( false );
				cur_dir			= fd.getDirectory();

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= c_file.GetLogFrdr( (String)table.getValueAt( dp_ary[dp_curs], un ) );
	
					if ( target_url.length() > 0 ) {
						int		i		= (target_url.lastIndexOf( sep ) > 0) ? target_url.lastIndexOf( sep ) + 1 : 0;
						String		s_name	= target_url.substring( i, target_url.length() );
						String		s_path	= cur_dir + s_name;	// 保存先のパス
						String		s_file	= c_file.GetSerialNoFName( s_path );
	
						File		di		= new File( s_file );	// 保存先
						File		si		= new File( target_url );	// 複製元
						c_file.CopyFile( di, si );
					}
				}

				Dialog( "複製終了", "複製が終了しました。" );
				setEnabled( true );
			}
		}
	};

	// 選択した行のファイルのコピーを他の場所に保存
	ActionListener mni_save2_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		lp		= GetColId( "l_path" );	// ローカルパスセルＩＤ
			int		lf		= GetColId( "l_file" );	// ファイル名セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "保存警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;

				FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
				if ( cur_dir.length() > 0 )	fd.setDirectory( cur_dir );
				fd.setFile( save_dumy );
				fd.show();

				if ( fd.getFile() == null )	return;
				setEnabled( false );
				cur_dir			= fd.getDirectory();

				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= (String)table.getValueAt( dp_ary[dp_curs], lf );

					String		s_path	= cur_dir + target_url;	// 保存先のパス
					String		s_file	= c_file.GetSerialNoFName( s_path );
	
					File		di		= new File( s_file );	// 保存先
					target_url		= (String)table.getValueAt( dp_ary[dp_curs], lp );
					File		si		= new File( target_url );	// 複製元
	
					c_file.CopyFile( di, si );
				}

				Dialog( "保存終了", "保存が終了しました。" );
				setEnabled( true );
			}
		}
	};

	// 選択エントリーのURLを「DL＆検索 初期化」に送る
	ActionListener mni_send_mwin_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JTable		table	= GetTable();
			int		ul		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ
			int		lt		= GetColId( "l_ttl");	// タイトルセルＩＤ
			int		le		= GetColId( "l_ext");	// 拡張子セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "DL＆検索 初期化に送る警告", "リストが空か、選択されていません。" );
			} else {

				int	selected_cnt;
				int[]		dp_ary	= table.getSelectedRows();
				selected_cnt	= dp_ary.length;
				String		target_url;
				String		ttl;	// タイトル
				String		ext;	// 拡張子
				for ( int dp_curs = 0; dp_curs < selected_cnt; dp_curs++ ) {
					target_url	= (String)table.getValueAt( dp_ary[dp_curs], ul );
	
					if ( target_url.length() > 0 ) {
						ttl	= (String)table.getValueAt( dp_ary[dp_curs], lt );
						ext	= (String)table.getValueAt( dp_ary[dp_curs], le );
					
						b_ds_init.AddSrchLst( target_url, ttl, ext );
					}
				}

				b_ds_init.CntSrchTgt();
				Dialog( "DL＆検索 初期化に送る", "「DL＆検索 初期化」に " + selected_cnt + " 件のURLを送りました。" );
			}
		}
	};

	// 同じリストを連番で展開したものを追加（リストはリスト末尾に追加される）
	ActionListener mni_expnd_no_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			boolean		no0		= false;	// 一度ゼロ埋めになると以降もゼロ埋めにする
			JTable		table	= GetTable();
			DefaultTableModel dtm	= GetDTModel();
			int		un		= GetColId( "l_url" );	// 検索対象URL文字列セルＩＤ

			if ( table.getSelectedRow() < 0 ) {
				Dialog( "連番展開警告", "リストが空か、選択されていません。" );
			} else {

				Vector		url_v	= new Vector();
					int		i;

				// 対象データテーブルを再現しておく
				String		no_url		= (String)table.getValueAt( table.getSelectedRow(), un );	// サーバーＵＲＬを取り出す
				String		ret_url		= GetStrDialog( "連番の展開", no_url, "「[001-050]」と記述した領域を連番展開します。" );	// [001-050]
				url_v.add( ret_url );
				if ( ret_url.length() <= 0 ) return;
				int	col_cnt		= table.getColumnCount();
				Object[]	row	= new Object[col_cnt];
				for ( i = 0; i < col_cnt; i++ ) {
					row[i]	= table.getValueAt( table.getSelectedRow(), i );	// 該当行の複製を作る
				}

				// [数字-数字] の前と後で分け、範囲を展開したものをリストに戻す。範囲がなくなったものを行として追加する
                Pattern pattern = Pattern.compile( "\\[(\\d+)-(\\d+)\\]" );

				int	nmb_st, nmb_ed;
				String		nmb_w;
				String[]	str_r;
				String		tmp_url;
				int	digit	= 0;

				while ( url_v.size() > 0 ) {

					tmp_url		= (String)url_v.remove( 0 );	// [001-050]を含むURL文字列
					Matcher req = pattern.matcher( tmp_url );

                    if ( !req.find() ) {
						row[un]		= tmp_url;
						dtm.addRow( row );	// 追加
						continue;
					}

					nmb_w	= req.group( 1 );	// 範囲の開始
					str_r	= tmp_url.split( "\\[(\\d+)-(\\d+)\\]", 2 );	// 範囲指定の前と後に分ける

					digit	= (nmb_w.length() < req.group( 2 ).length()) ? req.group( 2 ).length() : nmb_w.length();
					if ( nmb_w.startsWith( "0" ) && nmb_w.length() >= 2 )	no0	= true;	// 先頭がゼロの時だけ「0」埋めにする

					nmb_w	= nmb_w.replaceFirst( "^0*", "" );
					if ( nmb_w.length() <= 0 )	nmb_w	= "0";
					nmb_st	= asst.StrToInt( nmb_w );
					nmb_w	= req.group( 2 ).replaceFirst( "^0*", "" );
					if ( nmb_w.length() <= 0 )	nmb_w	= "0";
					nmb_ed	= asst.StrToInt( nmb_w );

					if ( nmb_st > nmb_ed ) {
						continue;
					}

					for ( i = nmb_st; i <= nmb_ed; i++ ) {
						url_v.add( str_r[0] + ((no0) ? asst.ChngNoToZeroStr( i, digit ) : "" + i) + ((str_r.length >= 2) ? str_r[1] : "") );
					}
				}

			}
		}
	};

	// 実行フォルダをエクスプローラで開く
	ActionListener mni_exe_fldr_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( "" );
				String path	= fl.getAbsolutePath();
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "ExeFolder Button Error : " + e.getMessage() );
			}
		}
	};

	// ログフォルダを開く
	ActionListener mni_log_fldr_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( GetLogSaveFldrPath() );
				if ( !fl.exists() ) {
					fl	= new File( log_f_path );
				}
				String path	= fl.getAbsolutePath();
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "LogFolder Button Exec Error : " + e.getMessage() );
			}
		}
	};

	// オプション設定ウインドウを開く
	ActionListener mni_opt_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			WinOpt	opt		= new WinOpt( GetThis() );
			GetThis().setVisible( false );
			opt.setVisible( true );
		}
	};

	// --------------------------
	// お気に入り -------------
	// -----------------------------

	// -------------------------------------
	// お気に入りの登録 ---------------
	// -------------------------------------

	// メインのお気に入りを保存
	ActionListener mni_fav_add_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			FileDialog fd = new FileDialog( GetThis(), "ファイルの保存", FileDialog.SAVE );
			fd.setDirectory( "favorite" );
			fd.setFile( "お気に入り.ini" );
			fd.show();
			String f_name	= fd.getFile();
			if ( f_name == null )	return;
			cur_dir			= fd.getDirectory();

			String[] tmp		= c_file.SplitExtnsn( f_name );
			String fname	= tmp[0] + ".ini";
			String s_file	= cur_dir + fname;

			SaveList( s_file );

			SaveCmnOptUncommon( s_file );

			// 以下、保存ファイルに共通オプション領域を追加
			String		fl_base		= c_file.LoadData( s_file );
			String		cmd	= "\n[SearchBox]" + "\n"
							+ "string0" + "=" + b_ds_init.sch_box.getSelectedItem() + "\n" + "\n"
							+ "[CommonOption]" + "\n"
							+ "option_type" + "=" + opt_box.getSelectedItem() + "\n"
							+ "search_type" + "=" + srch_type + "\n"
							+ "case_insensitive" + "=" + case_insnstv + "\n"
							+ "high_light" + "=" + h_light + "\n"
							;
			c_file.SaveData( s_file, fl_base + cmd );

			BuildFav();	// メニュー再読み込み
		}
	};

	// お気に入りフォルダを開く
	ActionListener mni_fav_edit_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			try {
				File fl	= new File( "favorite" );
				if ( !fl.exists() ) {
					fl.mkdirs();
				}
				String path	= fl.getAbsolutePath();
				
				// 少し待ってからエクスプローラを開く
				try {
					Thread.currentThread();
					Thread.sleep( 500 );
				} catch (Exception e) {
				}
				Runtime.getRuntime().exec( "explorer /e, \"" + path + "\"" );
			} catch ( IOException e ) {
				c_file.SaveErrLog( "LogFolder Button Exec Error : " + e.getMessage() );
			}
		}
	};

	// -----------------------------------------------
	// メニューリスナー ----------------------------------------------
	// -----------------------------------------------

	// 第１階層の動的メニュー取得
	MenuListener	mn_fav_f_root_ml	= new MenuListener() {
		public void menuSelected( MenuEvent e ) {
			JMenu source	= (JMenu)e.getSource();

			BuildFav();	// 一階層構築
		}

		public void menuDeselected( MenuEvent e ) {}

		public void menuCanceled( MenuEvent e ) {}
	};

	// お気に入り選択（該当するお気に入りを展開）
	MenuListener	mn_fav_f_sel_ml	= new MenuListener() {
		public void menuSelected( MenuEvent e ) {
			JMenu source	= (JMenu)e.getSource();
			if ( 0 < source.getMenuComponentCount() )	return;

			String				dir_file	= source.getName();	// フォルダパスを格納している

			BuildFav2( source, dir_file );					// お気に入り２階層以下
		}

		public void menuDeselected( MenuEvent e ) {}

		public void menuCanceled( MenuEvent e ) {}
	};

	// 選択したお気に入りを読み込む
	ActionListener mni_fav_sel_al = new ActionListener() {
		public void actionPerformed( ActionEvent event ) {
			JMenuItem	bt	= (JMenuItem)event.getSource();
			String		start_file	= bt.getName();	// お気に入りパス文字列

			b_ds_init.ReadSrchLst( start_file, false );
		}
	};
}
