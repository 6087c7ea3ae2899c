package alroza.bee;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.util.Hashtable;
import javax.swing.JComponent;
import javax.swing.JFrame;

public class Bee extends JFrame
{
  public String	ver_no = "1.301";
  public static int	dist = 0;
  public int		run_mode = 0;
  static CtrlFile	c_file = new CtrlFile();
  public static String	srch_start_id;
  public boolean	end_starting = false;
  public boolean	guide_view = true;
  public static String	cmdline;
  boolean	sngl_appl = false;
  public boolean	schd_view = true;
  public String		frm_title = "";
  public Insets	inset;

  public int	frm_w = 720;
  public int	frm_h = 480;
  public int	frm_x = 150;
  public int	frm_y = 150;
  public int	frm_stat = 0;
  
  public BeeDlSrchInit	b_ds_init = null;
  public BeeSchd b_schd = null;

  static WinSrvr srv;

  /**
   * Keys are component names and values are tooltip texts.
   */
  Hashtable	tc_hash = new Hashtable();/* キー⇒ツールチップ文字列 */
  /**
   * Must run before SetToolTip, or every lookup finds nothing.
   */
  public void InitToolTip()
  {
    String key, protase;
//#####mnu_bar#####
    key = "mni_open_lst";
    protase = "「DL＆検索」リストを初期化して、URLのリストを読み込みます。";
    tc_hash.put ( key, protase );

    key = "mni_save_lst";
    protase = "現在の「DL＆検索」リストを保存します。";
    tc_hash.put ( key, protase );

    key = "mni_out_tmplt";
    protase = "出力形式を選択して、リストの選択行の内容をファイルに出力します。";
    tc_hash.put ( key, protase );

    key = "mni_add_url";
    protase = "「DL＆検索」リストにURLを1つ追加します。";
    tc_hash.put ( key, protase );

    key = "mni_add_lst";
    protase = "「DL＆検索」リストにURLのリストを追加します。";
    tc_hash.put ( key, protase );

    key = "mni_end";
    protase = "ウィンドウを閉じます。";
    tc_hash.put ( key, protase );

    key = "mni_exit";
    protase = "本ソフトを完全に停止します。次回起動時は高速起動ができません。";
    tc_hash.put ( key, protase );

    key = "mni_copy_sel";
    protase = "選択範囲をコピーします。";
    tc_hash.put ( key, protase );

    key = "mni_del_sel";
    protase = "選択行を削除します。";
    tc_hash.put ( key, protase );

    key = "mni_del_unsel";
    protase = "選択範囲以外の行を削除します。";
    tc_hash.put ( key, protase );

    key = "mni_srch";
    protase = "文字列を検索します。";
    tc_hash.put ( key, protase );

    key = "mni_srch_next";
    protase = "下に向けて検索を行います。";
    tc_hash.put ( key, protase );

    key = "mni_srch_prev";
    protase = "上に向けて検索を行います。";
    tc_hash.put ( key, protase );

    key = "mni_rep";
    // The HTML wrapper lets a Swing tooltip break lines at <BR>.
    protase = "<HTML><BODY>選択範囲を置換します。<BR>選択範囲が１行以下の場合は全て置換します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_chk_true";
    protase = "選択範囲の「検索」列にチェックを入れます。";
    tc_hash.put ( key, protase );

    key = "mni_chk_false";
    protase = "選択範囲の「検索」列のチェックを外します。";
    tc_hash.put ( key, protase );

    key = "mni_set_base_sel";
    protase = "選択行のURLを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_open_sel";
    protase = "選択行のURLを「基準URL」に設定します。";
    tc_hash.put ( key, protase );

    key = "mni_shfl";
    protase = "同じサーバーが連続しないようにリストを並べ替えます。";
    tc_hash.put ( key, protase );

    key = "mni_expnd_no";
    protase = "選択した行のURLを元に、連番を展開します。";
    tc_hash.put ( key, protase );

    key = "mni_skip";
    protase = "選択行のDLを停止します。";
    tc_hash.put ( key, protase );

    key = "mni_redl";
    protase = "選択行の「結果」を「未」DL状態に設定します。";
    tc_hash.put ( key, protase );

    key = "mni_open_local";
    protase = "選択行のローカル・ファイルを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_save";
    protase = "選択行のファイルを、別のフォルダにまとめてコピーします。";
    tc_hash.put ( key, protase );

    key = "mni_send_mwin";
    protase = "選択している行のURLを「DL＆検索 初期化」のリストに送ります。";
    tc_hash.put ( key, protase );

    key = "mni_info";
    protase = "<HTML><BODY>DLファイルの末尾タグを、ダイアログで表示します。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_ref_open";
    protase = "<HTML><BODY>ファイルのDL元のページを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_url_open";
    protase = "<HTML><BODY>ファイルが元々存在していたURLを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_new_schd";
    protase = "新規にスケジュールを作成します。";
    tc_hash.put ( key, protase );

    key = "mni_copy_schd";
    protase = "現在選択しているスケジュールを複製します。";
    tc_hash.put ( key, protase );

    key = "mn_sendto";
    protase = "アプリケーションに選択範囲の文字列を送ります。";
    tc_hash.put ( key, protase );

    key = "mni_exe_fldr";
    protase = "本ソフトのあるフォルダをExplorerで開きます。";
    tc_hash.put ( key, protase );

    key = "mni_log_fldr";
    protase = "DLしたファイルのあるフォルダをExplorerで開きます。";
    tc_hash.put ( key, protase );

    key = "mni_opt";
    protase = "設定ウィンドウを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_fav_add";
    protase = "<HTML><BODY>現在のDL＆検索の設定とリストの内容を、" +
	      "<BR>お気に入りとして保存します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "mni_fav_edit";
    protase = "本ソフトのお気に入りを整理します。";
    tc_hash.put ( key, protase );

    key = "mn_fav_sel";
    protase = "本ソフトのお気に入りのデータを選択します。";
    tc_hash.put ( key, protase );

    key = "mn_iefav_sel";
    protase = "IEのお気に入りのデータをリストに追加します。";
    tc_hash.put ( key, protase );

    key = "mni_web";
    protase = "サンプル工房のWebサイトを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_cp";
    protase = "コピーライトに関するドキュメントを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_help";
    protase = "ヘルプを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_send";
    protase = "送金に関するドキュメントを開きます。";
    tc_hash.put ( key, protase );

    key = "mni_lcns";
    protase = "ライセンス登録を行ないます。";
    tc_hash.put ( key, protase );

    key = "mni_uss";
    protase = "<HTML><BODY>ユーザー・サポート・シートを出力します。" +
	      "<BR>ユーザー・サポートの際は、このシートに記入の上、" +
	      "<BR>本文をメールに貼り付けて送って下さい。</BODY></HTML>";
    tc_hash.put ( key, protase );

//#####tree#####
    key = "tree_work";
    protase = "実行する作業の内容を選択します。";
    tc_hash.put ( key, protase );

//#####log_file#####
    key = "tree_logf";
    protase = "ファイルをDLするフォルダを選択します。";
    tc_hash.put ( key, protase );

//#####btn_save_dir#####
    key = "btn_back_logf";
    protase = "基準となるDL先フォルダに戻ります。";
    tc_hash.put ( key, protase );

    key = "btn_move_savef";
    protase = "ダイアログを開き、DL先のフォルダを変更します。";
    tc_hash.put ( key, protase );

    key = "btn_new_savef";
    protase = "DL先のフォルダを新規に作成します。";
    tc_hash.put ( key, protase );

    key = "btn_rename_savef";
    protase = "DL先のフォルダの名前を変更します。";
    tc_hash.put ( key, protase );

    key = "btn_open_savef";
    protase = "現在選択中のDL先フォルダを開きます。";
    tc_hash.put ( key, protase );

//#####opt#####
    key = "opt_box";
    protase = "「DL＆検索 設定」を、リストから選択します。";
    tc_hash.put ( key, protase );

    key = "opt_btn_edt";
    protase = "選択している「DL＆検索 設定」を編集します。";
    tc_hash.put ( key, protase );

    key = "opt_btn_apl";
    protase = "選択している「DL＆検索 設定」を適用します。";
    tc_hash.put ( key, protase );

//#####guide_view#####
    key = "guide_btn";
    protase = "<HTML><BODY>目的に合わせた設定を選択して、<BR>ナビゲーションを表示するための、" +
		"<BR>ガイド・ウィンドウを表示します。</BODY></HTML>";
    tc_hash.put ( key, protase );

    key = "help_btn";
    protase = "選択している作業に合わせたヘルプを表示します。";
    tc_hash.put ( key, protase );

    key = "close_btn";
    protase = "ウィンドウを閉じます。";
    tc_hash.put ( key, protase );

  }
  public void SetToolTip ( JComponent j_comp, String key )
  {
    // A missing key or empty text leaves the component's current tooltip as it is.
    if ( tc_hash.get(key) == null ) return;
    String protase = (String)tc_hash.get ( key );
    if( protase.length() <= 0 ) return;
    j_comp.setToolTipText ( protase );
  }


  /**
   * Passes null, which the args check below treats as an empty command line.
   */
  public static void main()
  { Bee.main(null); }

  public static void main(String[] args)
  {
    Bee.ChckJavaVer();
    Bee.SetExecStart();
    if ( args != null && args.length >= 1 )
    {
      cmdline = args[0];
      // A null first argument is treated like no argument.
      if (cmdline == null) cmdline = "";
    } else cmdline = "";
    srv = new WinSrvr();
    // With no argument "StartBee" is sent and "start" sends nothing. Any other argument is sent
    // after "StartBee ".
    if ( cmdline.length() <= 0 )
      srv.tarea_mes.setText ( srv.sm + "StartBee" );
    else if ( !cmdline.equals("start") )
    	srv.tarea_mes.setText ( srv.sm + "StartBee " + cmdline );
  }
  public Bee GetThis()
    {return this;}
  public Bee()
  {
    // cmdline is static, so this resets the command line seen by every instance.
    cmdline = "";
    InitBee(false);
  }
  public Bee(boolean sngl_appl)
  {
    InitBee(sngl_appl);
  }

  public Bee ( String para )
  {
    cmdline = para;
    InitBee(false);
  }


  public Bee ( String para, String l_view )
  {
    cmdline = para;
    if ( l_view.equals(b_schd.l_view_sel[1]) ) schd_view = false;
    InitBee(false);
  }


  public Bee(int kind)
  {
    // Only kind 1 builds the window. run_mode 1 then keeps it hidden and skips the guide.
    if ( kind == 1 )
    { run_mode = 1;
      InitBee(false);
    }
  }
  public void InitBee ( boolean sngl_appl )
  {
    this.sngl_appl = sngl_appl;
    frm_title = new StringBuffer().append("Bee ver. ").append(ver_no).toString();

    Image img = Toolkit.getDefaultToolkit().getImage(
	"resource/pic/icon.gif" );
    this.setIconImage(img);

    InitSrchStartID();
    // c_file is static and shared, so the Bee built last becomes the parent frame for every
    // instance.
    c_file.prnt_id = srch_start_id;
    c_file.prnt_frm = this;
    MkBeeBody();
    pack();
    this.setSize ( frm_w, frm_h );
    // 画面外で一度表示してインセットを取得する
    this.setLocation ( -1 * frm_w - 8, 0 );
    // When schd_view is false the frame is not shown here, so the insets are read from the packed,
    // unshown frame.
    if ( schd_view ) this.setVisible(true);
    inset = this.getInsets();
    this.setVisible(false);
    this.setLocation(frm_x,frm_y);
    // Outer size is the wanted content size plus the frame borders. For example, 720 x 480 with
    // insets of 8 on each side and 30 on top gives 736 x 518.
    this.setSize ( frm_w+inset.left+inset.right, frm_h+inset.top+inset.bottom );
    // Needs srv, which main creates, so a Bee built before main has run fails here.
    srv.setTitle(WinSrvr.frm_title + "  " + "メイン・ウィンドウ中身作成中...");
    MakeWin();
    this.setResizable(true);
    if ( run_mode == 0 && schd_view == true ) this.setVisible(true);
    // The stored window state is applied after the bounds and visibility are set.
    this.setExtendedState ( frm_stat );
    ChkPackage();
    // dist 0 adds " [F]" and dist 1 adds " [S]". Any other value adds nothing.
    if ( dist == 0 ) frm_title = frm_title + " [F]";
    else if ( dist == 1 ) frm_title = frm_title + " [S]";
    // By this point b_ds_init must hold an object, or this call throws.
    GetThis().setTitle ( frm_title + "  " + b_ds_init.p_url_str );
    SetWinEvent();
    if ( guide_view == true && run_mode == 0 && schd_view == true )
      		OpenGuide();
    GetEnvPrm();
    // end_starting becomes true only after every startup step, including the guide and the
    // environment settings.
    end_starting = true;
    // A frame built without the schedule view has focus turned off on it and on every child.
    if ( !schd_view ) SetNoFocus(this);
  }


  /**
   * Turns off focus on comp and then on all its children, depth first, and logs each one.
   */
  public void SetNoFocus ( Component comp )
  {
    comp.setFocusable(false);
    System.out.println("★" + comp );

    try{
      // The cast throws for anything that is not a Container, and the catch below ends the walk
      // there.
      Component[] cmp = ((Container)comp).getComponents();
      System.out.println("★" + cmp.length);
      for ( int i = 0; i < cmp.length; i ++ )
      {
        SetNoFocus ( cmp[i] );
      }
    }
    catch ( Exception ex )
    {
      // コンテナでない部品は子を持たないので無視する
    }
  }
}
