package alroza.bee;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.TimeZone;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import alroza.tool.Assist;
import alroza.tool.PropMetal;

public class Bee extends JFrame {

	// version
	public String  ver_no       = "1.301";	// バージョンNo

	// 環境設定
	public static int     dist           = 0;	// 頒布版 // 0: フリー版, 1: シェア版
	String  l0             = "h8r6w9A8";
	public int     lcns_phase     = -1;	// ライセンスチェックの進行状況
	public int     run_mode       = 0;	// 実行モード

	// 共通クラス
	public Assist      asst       = new Assist();

	static CtrlFile     c_file                  = new CtrlFile();

	/**
	 * The empty quoted argument fills start's window-title slot, so a quoted program path is not
	 * taken as the title.
	 */
	public static String exec_start              = "cmd.exe /c start \"\" ";

	// 共通設定
	String  cmn_opt_ini_str    = "";

	// 環境設定
	String  env_opt_ini_path   = "func"+sep+"GetEnvPrm.js";
	String  env_opt_ini_str    = "";
	String  env_ie_fav         = ""; // お気に入り(Favorites)の設定
	String  env_sendto         = ""; // 送る(SendTo)の設定

	// 検索設定
	public int     srch_depth_max     = 2;	// 検索深度
	public int     srch_hit_max       = 10;	// 適合数の最大数
	public int     srch_page_max      = 300;	// ページ数の最大数
	public int     srch_thrd_max      = 8;	// スレッド数

	// 実行時間
	public static String  srch_start_id         = null;	// 検索ID

	// 実行回数
	public int     run_no             = 0;	// 実行回数

	// ログファイル保存フォルダ
	public static String  log_f_path                    = "log";
	public static String  log_f_path_root               = "log";

	// ライセンス
	public boolean accpt            = false;		// 使用許諾契約に同意したか否か
	public File    f_acp0, f_acp1;
	public boolean schd_mode        = false;

	// ウィンドウ設定
	public String  frm_title        = "";
	public Insets  inset;
	public int     frm_w            = 720;	// フレーム幅
	public int     frm_h            = 480;	// フレーム高さ
	public int     frm_stat         = 0;	// フレーム状態

	// 標準のLook&Feel(Metal)
	String   metal                  = "Metal";
	String   metalClassName         = "javax.swing.plaf.metal.MetalLookAndFeel";

	// メニューバー
	public JMenuBar mn_bar;


	// 環境設定の取得
	public void GetEnvPrm()
	{
		env_opt_ini_str = c_file.FltrStr("", env_opt_ini_path);

		asst.InitIni(env_opt_ini_str);
		env_ie_fav  = asst.GetIni("Favorites", "EnvPrm");
		env_sendto  = asst.GetIni("SendTo", "EnvPrm");
	}


	// 検索IDの初期化
	public void InitSrchStartID()
	{
		// 現在時刻を取得する
		Calendar cal_now = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		cal_now.setTime(new java.util.Date());

		srch_start_id = GetTimeString(cal_now, true);
	}


	// 時刻文字列の取得
	public String GetTimeString(Calendar c, boolean add_time)
	{
		StringBuffer  s = new StringBuffer();
		int           n;

		s.append(""+c.get(c.YEAR));
		s.append("_");

		// Calendar.MONTH is zero-based. Every field is zero-padded to two digits, giving YYYY_MMDD
		// or YYYY_MMDD_HHMM_SS.
		n = c.get(c.MONTH)+1;
		s.append( (n<10?"0"+n:""+n)  );
		n = c.get(c.DATE);
		s.append( (n<10?"0"+n:""+n)  );

		if (add_time) {
			s.append("_");

			n = c.get(c.HOUR_OF_DAY);
			s.append( (n<10?"0"+n:""+n)  );
			n = c.get(c.MINUTE);
			s.append( (n<10?"0"+n:""+n)  );

			s.append("_");
			n = c.get(c.SECOND);
			s.append( (n<10?"0"+n:""+n)  );
		}

		return s.toString();
	}


	/**************************************************************
	   機  能 ： ＪＡＶＡバージョンチェック
	 **************************************************************/
	public static void ChckJavaVer()
	{
		String ver_str = System.getProperty("java.version");

		if ( ver_str.length() < 3 ) {
			JOptionPane.showMessageDialog(null
					, "JAVAのバージョンが不正です。\n\nソフトウェアを終了します。"
					, "JAVAバージョン・エラー"
					, JOptionPane.ERROR_MESSAGE );
			System.exit(0);
		}

		// Only the first three chars are parsed. For example, "1.8.0_202" gives 1.8. A version
		// string shorter than 3 chars ends the program above.
		Float float_ver = new Float(ver_str.substring(0, 3));

		if ( float_ver.floatValue() < 1.4f ) {
			JOptionPane.showMessageDialog(null
					, "JAVAのバージョンが低過ぎます。バージョン1.4以上のJAVAをご使用下さい。\n\nソフトウェアを終了します。"
					, "JAVAバージョン・エラー"
					, JOptionPane.ERROR_MESSAGE );
			System.exit(0);
		}
	}


	/**************************************************************
	   機  能 ： OS環境による実行方法の変更
	 **************************************************************/
	public static void SetExecStart()
	{
		String os_code = System.getProperty("os.name");
		// Windows 9x and Me use start directly, without cmd.exe.
		if (os_code.startsWith("Windows 9") || os_code.startsWith("Windows Me")) {
			exec_start = "start ";
		}
	}


	// テーマの読み込み
	public void ReadThm()
        {
		PropMetal myTheme = null;

		try {
			myTheme = new PropMetal(new FileInputStream("Bee.theme"));
		}
		catch (IOException e) {
			c_file.SaveErrLog("Read Theme Err : "+e.getMessage() );
		}
		MetalLookAndFeel.setCurrentTheme(myTheme);

		try {	
			UIManager.setLookAndFeel(metalClassName);
			SwingUtilities.updateComponentTreeUI(this);
			this.pack();
		}
		catch (Exception e) {
			c_file.SaveErrLog("Could Not Load LookAndFeel : "+metal+"  "+e.getMessage() );
		}

		//
		// フレーム作成
		//
		this.setSize(frm_w+inset.left+inset.right, frm_h+inset.top+inset.bottom+mn_bar.getHeight());
		MakeWin();
		this.setExtendedState(frm_stat);
	}


	// 使用許諾契約関連ファイルのチェック
	public void ChkAccpt()
        {
	//---------------------------------------------------
	// 使用許諾契約書のチェック
	//---------------------------------------------------
	// 最上位のディレクトリに
	//  「win426565dat.sys」ファイルが存在する、、、使用許諾契約に既に同意している場合
	// かつ
	//  自身のディレクトリに「acp.sys」ファイルが存在する、、、使用許諾契約に既に同意している場合
	//---------------------------------------------------

        Calendar cal_now = Calendar.getInstance(TimeZone.getTimeZone("JST"));

	// 「win426565dat.sys」ファイル
		f_acp0 = new File( "" );
		f_acp1 = new File( "" );
		// Walks up at most 256 parents until getParentFile returns null, leaving f_acp0 at the
		// filesystem root.
		for (int i=0;i<0x100;i++) {
			f_acp1 = f_acp0.getAbsoluteFile().getParentFile();
			if (f_acp1 == null) { break; }
			f_acp0 = f_acp0.getAbsoluteFile().getParentFile();
		}
		f_acp0 = new File( f_acp0, "win426565dat.sys" );

	// 「acp.sys」ファイル
		f_acp1 = new File( "acp.sys" );		//使用許諾契約をチェックするために使用

		asst.InitIni(cmn_opt_ini_str);
		run_no = asst.GetIniN("run_no", "CommonOption");
		// A negative run_no becomes 1. A run_no of 0 still fails the run_no>0 test and shows the
		// agreement dialog.
		if (run_no < 0)       { run_no = 1; }

		// Any non-zero run_mode counts as agreed without checking either file.
		if( ( (run_no>0) && f_acp0.exists() && f_acp1.exists() ) || run_mode!=0 ) {
		// 同意済みの場合の処理
			accpt = true;
		}
		else {
		// 「使用許諾契約」に「同意する」をクリックしていない場合の処理
			accpt = false;

			// 使用許諾契約書
			String  agrmnt        = c_file.LoadData("license.txt");

			new DlgAccpt( this
								, this
								, "使用許諾契約"
								, agrmnt
								, true);

			// 使用許諾契約に同意した場合
			if( accpt == true ) {

						String    mes_ph1     = "";

						mes_ph1     = "";
						mes_ph1    += "使用許諾契約に同意いただきありがとうございます。\n";
						mes_ph1    += "本ソフトウェアは、使用許諾契約に則ってご使用いただくようお願いします。\n";
						mes_ph1    += "使用許諾契約は、同梱の「license.txt」と同文です。再度確認する際はこのファイルをご覧ください。\n";
						Dialog( "契約の同意" , mes_ph1 );

						// 「win426565dat.sys」の最終更新日時を600日前にする
						cal_now.setTime(new Date());
						cal_now.add(Calendar.DATE, -600);
						c_file.SaveData( f_acp0.getAbsolutePath(), "" );
						// The last-modified time of win426565dat.sys is set 600 days back, after
						// the file is written.
						f_acp0.setLastModified( cal_now.getTimeInMillis() );
						c_file.SaveData( f_acp1.getAbsolutePath(), "" );
			}
			else {
			// 「使用許諾契約」に「同意する」チェックボックスがオフのまま、「次へ」ボタンを押された場合の処理

						String    mes_ph1     = "";

						mes_ph1     = "";
						mes_ph1    += "使用許諾契約に同意されない場合は、本ソフトウェアを使用することはできません。\n";
						mes_ph1    += "再度ソフトウェア製品使用許諾契約書を読んでいただいた上で、同意できる場合は";
						mes_ph1    += "「同意する」チェック・ボックスを有効にして、「次へ」ボタンを押してください。\n";
						Dialog( "契約の不同意" , mes_ph1 );
						Dialog( "ソフトウェアの終了" , "本ソフトウェアを終了します。\n" );
						System.exit(0);
			}
		}
	}


	// ライセンスチェック
	public void ChkLcns()
	{
		// ライセンスキー(k1dFbX75)
		String  l1  = "k1dFbX75";

		dist = 0;
		// Each failed step leaves its own lcns_phase code (10 to 180) with dist still 0. Only a
		// full pass sets dist 1 and phase 190.
		lcns_phase = 0;

	//---------------------------------------------------
	// ライセンスチェック
	//---------------------------------------------------
	//      win426565dat.sysとacp.sysの内容を照合する
	//---------------------------------------------------
		// win426565dat.sysファイルのチェック
		String		acp_str0            = c_file.LoadData( f_acp0.getAbsolutePath() );
		if (acp_str0.length() <= 0) {
			lcns_phase = 10;
			return;
		}
		acp_str0 = asst.RepStr(acp_str0, "\r", "");
		// split drops trailing empty strings, so a final newline does not change the line count.
		// win426565dat.sys must have exactly 8 lines and acp.sys exactly 6.
		String[]      acp_ary0          = acp_str0.split("\n");
		if (acp_ary0.length != 8) {
			lcns_phase = 20;
			return;
		}

		// acp.sysファイルのチェック
		String		acp_str1            = c_file.LoadData( f_acp1.getAbsolutePath() );
		if (acp_str1.length() <= 0) {
			lcns_phase = 30;
			return;
		}
		acp_str1 = asst.RepStr(acp_str1, "\r", "");
		String[]      acp_ary1          = acp_str1.split("\n");
		if (acp_ary1.length != 6) {
			lcns_phase = 40;
			return;
		}

		// Only the first 6 lines of each file are checked for emptiness. Lines 7 and 8 of
		// win426565dat.sys are checked by the comparisons below.
		for (int i=0;i<6;i++) {
			if (acp_ary0[i].length() <= 0) {
				lcns_phase = 50;
				return;
			}
			if (acp_ary1[i].length() <= 0) {
				lcns_phase = 60;
				return;
			}
		}

		// ライセンスキーのチェック
		if ( !acp_ary1[0].equals(l0+l1) ) {
			lcns_phase = 70;
			return;
		}

		// win426565dat.sysの内容をacp.sysと照合
		if ( !acp_ary0[0].equals( Code(acp_ary1[0], 7) ) ) {
			lcns_phase = 80;
			return;
		}
		if ( !acp_ary0[1].equals( Code(acp_ary1[1], 6) ) ) {
			lcns_phase = 90;
			return;
		}
		if ( !acp_ary0[2].equals( Code(acp_ary1[2], 5) ) ) {
			lcns_phase = 100;
			return;
		}
		// acp.sys lines 4 to 6 must match this machine's os.name, os.arch and os.version encoded
		// with 2. Copied files fail on another OS or architecture.
		String  os_code = System.getProperty("os.name");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[3].equals( os_code ) ) {
			lcns_phase = 110;
			return;
		}
		if ( !acp_ary0[3].equals( Code(acp_ary1[3], 4) ) ) {
			lcns_phase = 120;
			return;
		}
		os_code = System.getProperty("os.arch");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[4].equals( os_code ) ) {
			lcns_phase = 130;
			return;
		}
		if ( !acp_ary0[4].equals( Code(acp_ary1[4], 3) ) ) {
			lcns_phase = 140;
			return;
		}
		os_code = System.getProperty("os.version");
		os_code = Code(os_code, 2);
		if ( !acp_ary1[5].equals( os_code ) ) {
			lcns_phase = 150;
			return;
		}
		if ( !acp_ary0[5].equals( Code(acp_ary1[5], 2) ) ) {
			lcns_phase = 160;
			return;
		}
		// Ties the files to the absolute path of acp.sys, so moving the program folder makes this
		// step fail.
		if ( !acp_ary0[6].equals( Code(f_acp1.getAbsolutePath(), 1) ) ) {
			lcns_phase = 170;
			return;
		}
		if ( !acp_ary0[7].equals( Code(acp_ary1[0]+acp_ary1[1]+acp_ary1[2], 11) ) ) {
			lcns_phase = 180;
			return;
		}
		dist = 1;
		lcns_phase = 190;
	}


	public void ChkPackage()
	{
		String  chk_path = "jre\\chk_ver.txt";
		String  res      = c_file.LoadData(chk_path);

		res = asst.RepStr(res, "\r", "");
		res = asst.RepStr(res, "\n", "");
		if (res != "") {
			WinOptLcns  wol = new WinOptLcns(GetThis(), res, "pack@"+ver_no);
			wol.SaveOpt();
			dist = 1;

			c_file.RenameFile("jre\\_chk_ver.txt", chk_path);
		}
	}

	// 文字列の符号化
	public String Code(String src_str, int opt_no)
	{
		StringBuffer  sb     = new StringBuffer();
		char[]        ch_ary = src_str.toCharArray();
		// The seed is fixed to opt_no, so the letter sequence repeats on every call and the same
		// input with the same opt_no always gives the same string. The stored lines can therefore
		// be compared with a fresh encoding.
		Random        rd     = new Random(opt_no);

		for(char ch : ch_ary) {
			// Each char becomes its base-36 digit plus opt_no, then a letter. For example, 'a'
			// with opt_no 2 gives 12. A char that is not a base-36 digit gives -1 + opt_no.
			sb.append( Character.digit(ch, 36) + opt_no );
			// nextInt() can be negative, so the remainder ranges from -5 to 5. Negative results
			// hit default and add no letter.
			switch (rd.nextInt() % 6) {
				case 0 : sb.append( "A" );  break;
				case 1 : sb.append( "B" );  break;
				case 2 : sb.append( "C" );  break;
				case 3 : sb.append( "D" );  break;
				case 4 : sb.append( "E" );  break;
				case 5 : sb.append( "F" );  break;
				default: break;
			}
		}
		return sb.toString();
	}

	// フリー版の場合の警告
	public void WarnOpt(boolean WarnV)
	{
		boolean flg = true;

		if (dist == 0) {
			// In the free edition, a value above the limit or not positive is set to the limit,
			// never to 1. flg turns false when any value changed.
			if (srch_depth_max > 5 || srch_depth_max <=0) {
				srch_depth_max = 5;
				flg = false;
			}
			if (srch_hit_max > 50 || srch_hit_max <=0) {
				srch_hit_max = 50;
				flg = false;
			}
			if (srch_page_max > 500 || srch_page_max <=0) {
				srch_page_max = 500;
				flg = false;
			}
			if (srch_thrd_max > 8 || srch_thrd_max <=0) {
				srch_thrd_max = 8;
				flg = false;
			}

			// The dialog appears only when asked for and when a value was actually changed.
			if (WarnV && !flg) {
				String  mes = "";
				mes += "フリー版では、以下の機能限定があります。\n";
				mes += "\n";
				mes += "・リンク深度\t： 1～5 まで\n";
				mes += "・適合数\t： 1～50 まで\n";
				mes += "・ファイル数\t： 1～500 まで\n";
				mes += "・スレッド数\t： 1～8 まで\n";
				mes += "\n";
				mes += "設定が制限内に収まるように、設定を変更しました。\n";
				mes += "開発を支援していただける方は、設定の制限のないシェア版のご利用をお願いいたします。\n";
				mes += "シェア版への移行方法は、メニューの「ヘルプ」の「送金について」をご覧下さい。\n";
				Dialog( "フリー版の機能限定" , mes );
			}
		}
	}

	public void WarnFree()
	{
		// スケジュール実行の場合は無効
		if (schd_mode) {
			return;
		}

		if (dist == 0) {
		// フリー版の場合
			if ( (run_no%10) == 9 ) {
				String  mes = "";
				mes += "フリー版では、一部機能限定があります。\n";
				mes += "開発を支援していただける方は、設定の制限のないシェア版のご利用をお願いいたします。\n";
				mes += "シェア版への移行方法は、メニューの「ヘルプ」の「送金について」をご覧下さい。\n";
				Dialog( "シェア版への移行メッセージ" , mes );
			}
		}
	}


	/**
	 * Empty folders are removed last, because the three deletions above may leave folders empty.
	 */
	public void DelOldLog()
	{
		// 保存済みの日付順で削除
		DelOldLogTime();
		// 保存済みのファイルサイズ順で削除
		DelOldLogSize();
		// 保存済みの件数順で削除
		DelOldLogNo();

		// 空のログ保存フォルダを削除
		c_file.DelVoidDir( GetLogSaveFldrPath(), GetThis(), frm_title );
		// 空のログフォルダを削除
		c_file.DelVoidDirOnce( log_f_path, GetThis(), frm_title );
	}


	public void CheckLogFldr()
	{
		if ( !(new File( log_f_path_root )).exists() ) {
			c_file.SaveErrLog("Del OldLOg Error : log directory not exist  "+log_f_path_root);
			Dialog( "DL先フォルダ削除エラー" , "DL先フォルダ「"+log_f_path_root+"」が存在しません。\n\n" +
							  "デフォルトの「log」フォルダにDL先フォルダを設定しました。" );
			// Falls back to the default folder when the configured root is missing.
			log_f_path_root = "log";
		}
	}


}
