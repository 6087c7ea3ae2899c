package alroza.bee;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.FileInputStream;
import java.io.IOException;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import alroza.tool.PropMetal;

public class Bee extends JFrame
{
  //============  クラス変数  ============*
  static WinSrvr srv;
  static CtrlFile c_file = new CtrlFile();  //コントロールファイル

  //============  インスタンス変数  ============*
  String cmn_opt_ini_path = "cmn_opt.ini";
  String cmn_opt_ini_str = "";
  boolean opt_dbl_rd_flg = false;
  public boolean schd_view = true;
  public String frm_title = "";
  String metal = "Metal";
  String metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";

  //============= GUI変数 ==========================

  int c_f_size = 14;
  public BeeDlSrchInit b_ds_init = null;

  //============== メニュー関係変数 ==========================

  public JMenuBar mn_bar;
  JMenu mn_file;
  JMenuItem mni_open_lst;
  JMenuItem mni_save_lst;
  JMenuItem mni_out_tmplt;
  JMenuItem mni_add_url;
  JMenuItem mni_add_lst;
  JMenuItem mni_end;
  JMenuItem mni_exit;
  JMenu mn_edit;
  JMenuItem mni_copy_sel;
  JMenuItem mni_out_tmplt2;
  JMenuItem mni_del_sel;
  JMenuItem mni_del_unsel;
  JMenuItem mni_srch;
  JMenuItem mni_srch_next;
  JMenuItem mni_srch_prev;
  JMenuItem mni_rep;
  JMenuItem mni_chk_true;
  JMenuItem mni_chk_false;
  JMenuItem mni_open_sel;
  JMenuItem mni_set_base_sel;
  JMenuItem mni_shfl;
  JMenuItem mni_expnd_no;
  JMenu mn_sendto;

  /**
   * Rebuilds the edit menu on every open, so the items shown follow the GetTypeWork() value at
   * that moment rather than at startup.
   */
  MenuListener mn_edit_ml = new MenuListener(){
    public void menuSelected(MenuEvent e){
      // Without this clear, each open would append a second copy of every item.
      mn_edit.removeAll();  // いったんクリア
      InitMenuEdit(mn_edit);  // 再描画
    }
    public void menuDeselected(MenuEvent e){}
    public void menuCanceled(MenuEvent e){}
  };

  //============== JMenuItem関係 ==========================

  // (コピー) 選択範囲のコピー
  ActionListener mni_copy_sel_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      // Runs the table's own Ctrl+C binding, so copying from the menu behaves exactly like the
      // keyboard shortcut.
      ActionListener act = table.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK));
      // The event is re-sourced to the table so the borrowed action works on that table, not on
      // the menu item.
      act.actionPerformed(new ActionEvent(table, e.getID(), e.getActionCommand()));
    }
  };
  // 検索
  // 「次を検索」
  ActionListener mni_srch_next_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      JScrollPane spane = GetSPane();
      // Does nothing until the replace dialog exists; true searches forward.
      if (dlg_rep != null) dlg_rep.SrchLst(table, spane, true);
    }
  };
  // 検索
  // 「前を検索」
  ActionListener mni_srch_prev_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){
      JTable table = GetTable();
      JScrollPane spane = GetSPane();
      // false searches backward through the same dialog.
      if (dlg_rep != null) dlg_rep.SrchLst(table, spane, false);
    }
  };
  //子メニューの 親メニューが選択された時
  MenuListener mn_sendto_f_root_ml = new MenuListener(){
    public void menuSelected(MenuEvent e){
      // Builds into whichever menu fired the event, so this listener works for every send-to menu
      // instance.
      JMenu jm = (JMenu)e.getSource();
      BuildSendTo(jm);
    }
    public void menuDeselected(MenuEvent e){}
    public void menuCanceled(MenuEvent e){}
  };

  //(編集メニュー)
  //(チェックを入れる)
  ActionListener mni_chk_true_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){ CtrlSelChk(true); }
  };

  //(編集メニュー)
  //(チェックを外す)
  ActionListener mni_chk_false_al = new ActionListener(){
    public void actionPerformed(ActionEvent e){ CtrlSelChk(false); }
  };

  //(編集メニュー)
  //(シャッフル)
  ActionListener mni_shfl_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){ ShflSrchLst(); }
    };
  /****************************************************************************/
  // (main)
  /****************************************************************************/
  public void MkBeeBody(){
    srv.setTitle(srv.frm_title + "  テーマの読み込み中...");
    PropMetal pm = null;
    // A missing or unreadable theme file is logged and the default Metal theme stays in effect.
    try { pm = new PropMetal(new FileInputStream("Bee.theme")); }
      catch(IOException e){ c_file.SaveErrLog("Read Theme Err : " + e.getMessage()); }
    // The theme must be set before the look and feel is installed, because Metal reads the current
    // theme when it is set up.
    if (pm != null) MetalLookAndFeel.setCurrentTheme(pm);
    try{
      UIManager.setLookAndFeel(metalClassName);
      // Re-applies the look and feel to components that already exist in this frame.
      SwingUtilities.updateComponentTreeUI(this);
      pack();
    }
    catch(Exception e){
      // Startup continues with the previous look and feel when this fails.
      c_file.SaveErrLog("Could Not Load LookAndFeel : " + metal + "  " + e.getMessage());
    }

    // Absolute positioning: every part added later must set its own bounds or it will not be
    // visible.
    getContentPane().setLayout(null);


    srv.setTitle(srv.frm_title + "  メイン・ウィンドウの設定を読み込み中...");
    // ApplyOpt reads this string, so it must be loaded first.
    cmn_opt_ini_str = c_file.LoadData(cmn_opt_ini_path);  //オプション設定ファイルのロード
    ChkAccpt();    // Acceptアドレスのチェック
    ChkLcns();  // ライセンス確認
    ApplyOpt();    // 設定ファイルを読み込んで表示に反映
    InitToolTip();  //チップヘルプ 設定
    srv.setTitle(srv.frm_title + "  メイン・ウィンドウの各パーツを初期化中...");
    InitWorkPnl();    // ワークパネル
    InitLayout();      // 全体レイアウト
    InitTreeWork();    //ワーク
    InitTreeLogF();    //ログ機能
    InitTtl();        //ツール・バー
    InitOptBox();    //オプション
    InitFooter();    //フッター

    srv.setTitle(srv.frm_title + "  メイン・ウィンドウのメニューを初期化中...");
    // The menu bar must exist before the other menu builders, which all add to mn_bar.
    InitMenu();          //全体メニュー
    InitMenuFile();      //ファイルメニュー
    InitMenuEdit();      //メイン編集メニュー
    InitMenuTool();      //ツール
    InitMenuOpt();      //オプション設定メニュー
    InitMenuFav();      //お気に入りメニュー
    InitMenuIeFav();    //IEお気に入りメニュー
    InitMenuHelp();      //ヘルプメニュー

    // Options are applied a second time once all parts and menus exist; when the flag is set this
    // pass is skipped once and the flag is cleared.
    if (opt_dbl_rd_flg == false){ ApplyOpt(); }
      // 二度読みは しない
    else { opt_dbl_rd_flg = false; }

    // フォーカスを調整する
    if (schd_view == true){
      ((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).requestFocus();
      ((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).
       setCaretPosition(((JTextField)b_ds_init.sch_box.getEditor().getEditorComponent()).getText().length());

    }

    // Events are attached last, after every component they refer to has been created.
    SetEvent();
  }
  /****************************************************************************/
  // メニュー(メニューバーの用意)
  /****************************************************************************/
  public void InitMenu(){
    mn_bar = new JMenuBar();
    setJMenuBar(mn_bar);
  }

  /****************************************************************************/
  // ファイルメニュー(ファイル(F))
  /****************************************************************************/
  public void InitMenuFile(){
    mn_file = new JMenu("ファイル(F)");  // インスタンス生成
    mn_file.setMnemonic(KeyEvent.VK_F);
    mn_file.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_bar.add(mn_file);    // メニューバーに 追加

    mni_open_lst = new JMenuItem("リストを開く(O)");    // インスタンス生成
    mni_open_lst.setMnemonic(KeyEvent.VK_L);
    mni_open_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_open_lst);
    SetToolTip(mni_open_lst, "mni_open_lst");

    mni_save_lst = new JMenuItem("リストを保存(S)");    // インスタンス生成
    mni_save_lst.setMnemonic(KeyEvent.VK_S);
    mni_save_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_save_lst);
    SetToolTip(mni_save_lst, "mni_save_lst");

    mni_out_tmplt = new JMenuItem("出力(T)");    // インスタンス生成
    mni_out_tmplt.setMnemonic(KeyEvent.VK_T);
    mni_out_tmplt.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_out_tmplt);
    SetToolTip(mni_out_tmplt, "mni_out_tmplt");

    mn_file.addSeparator();

    mni_add_url = new JMenuItem("URLを追加(U)");    // インスタンス生成
    mni_add_url.setMnemonic(KeyEvent.VK_U);
    mni_add_url.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_add_url);
    SetToolTip(mni_add_url, "mni_add_url");

    mni_add_lst = new JMenuItem("リストを追加(L)");    // インスタンス生成
    mni_add_lst.setMnemonic(KeyEvent.VK_L);
    mni_add_lst.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_add_lst);
    SetToolTip(mni_add_lst, "mni_add_lst");

    mn_file.addSeparator();

    mni_end = new JMenuItem("終了");    // インスタンス生成
    mni_end.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_end);
    SetToolTip(mni_end, "mni_end");

    mni_exit = new JMenuItem("BeeServerごと終了");    // インスタンス生成
    mni_exit.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_file.add(mni_exit);
    SetToolTip(mni_exit, "mni_exit");
  }

  /****************************************************************************/
  //(編集(E))
  /****************************************************************************/
  public void InitMenuEdit(){
    mn_edit = new JMenu("リストの編集(E)");
    mn_edit.setMnemonic(KeyEvent.VK_E);
    mn_edit.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn_bar.add(mn_edit);
    // The listener repopulates this menu each time it opens.
    mn_edit.addMenuListener(mn_edit_ml);
    // Fills the menu once now so its accelerators work before it is first opened.
    InitMenuEdit(mn_edit);
  }

  /**
   * Takes a Container so the same items can fill either a JMenu or a JPopupMenu.
   */
  public void InitMenuEdit(Container mn /*Edit*/){
    InitMenuEditBasic(mn);
    InitMenuEditSrch(mn);
    InitMenuEditMain(mn);
    InitMenuEditWSrch(mn);
    InitMenuEditLSrch(mn);
    InitMenuEditSchd(mn);
    // セパレータ
    if (mn instanceof JMenu) ((JMenu)mn).addSeparator();
    else if (mn instanceof JPopupMenu) ((JPopupMenu)mn).addSeparator();

    // A new send-to menu is made on every rebuild; its children are filled in only when it is
    // selected.
    mn_sendto = new JMenu("送る(S)");
    mn_sendto.setIcon(GetIcon("ic_sendto01.gif"));
    mn_sendto.setMnemonic(KeyEvent.VK_S);
    mn_sendto.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    mn.add(mn_sendto);
    mn_sendto.addMenuListener(mn_sendto_f_root_ml);
    SetToolTip(mn_sendto, "mn_sendto");

    return;
  }  //InitMenuEdit()

  public void InitMenuEditBasic(Container cont  /*Edit*/){
    //(コピー) 選択範囲のコピー
    mni_copy_sel = new JMenuItem("選択範囲のコピー(C)", GetIcon("ic_copy01.gif"));
    mni_copy_sel.setMnemonic(KeyEvent.VK_C);
    mni_copy_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_copy_sel);
    SetToolTip(mni_copy_sel, "mni_copy_sel");
    mni_copy_sel.addActionListener(mni_copy_sel_al);

    //(出力) 選択行の出力(T)
    mni_out_tmplt2 = new JMenuItem("選択行の出力(T)", GetIcon("ic_save_page01.gif"));
    mni_out_tmplt2.setMnemonic(KeyEvent.VK_T);
    mni_out_tmplt2.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_out_tmplt2);
    // Shares the tooltip key and listener of the File menu's output item, so both run the same
    // action.
    SetToolTip(mni_out_tmplt2, "mni_out_tmplt");
    mni_out_tmplt2.addActionListener(mni_out_tmplt_al);

    //(選択範囲の削除)
    mni_del_sel = new JMenuItem("選択範囲の削除(D)", GetIcon("ic_del_sel01.gif"));
    mni_del_sel.setMnemonic(KeyEvent.VK_D);
    mni_del_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_del_sel);
    SetToolTip(mni_del_sel, "mni_del_sel");
    // Ctrl+Delete deletes the selection, and Ctrl+Shift+Delete below deletes everything else.
    mni_del_sel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK));
    mni_del_sel.addActionListener(mni_del_sel_al);

    //(選択範囲以外の削除)
    mni_del_unsel = new JMenuItem("選択範囲以外の削除(U)", GetIcon("ic_del_unsel01.gif"));
    mni_del_unsel.setMnemonic(KeyEvent.VK_U);
    mni_del_unsel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_del_unsel);
    SetToolTip(mni_del_unsel, "mni_del_unsel");
    // The masks are separate bits, so adding them is the same as OR-ing them.
    mni_del_unsel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_DOWN_MASK+InputEvent.SHIFT_DOWN_MASK));
    mni_del_unsel.addActionListener(mni_del_unsel_al);

    // セパレータ
    if (cont instanceof JMenu) ((JMenu)cont).addSeparator();
    else if (cont instanceof JPopupMenu) ((JPopupMenu)cont).addSeparator();

    return;
  }  //InitMenuEditBasic()

  public void InitMenuEditSrch(Container cont  /*Edit*/){
    mni_srch = new JMenuItem("リスト内を検索(F)", GetIcon("ic_srch01.gif"));
    mni_srch.setMnemonic(KeyEvent.VK_F);
    mni_srch.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch);
    SetToolTip(mni_srch, "mni_srch");
    mni_srch.setAccelerator(KeyStroke.getKeyStroke(
        KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
    mni_srch.addActionListener(mni_srch_al);

    // 次を検索
    mni_srch_next = new JMenuItem("次を検索", GetIcon("ic_srch_n01.gif"));
    // F3 with no modifier searches forward.
    mni_srch_next.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
    mni_srch_next.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch_next);
    SetToolTip(mni_srch_next, "mni_srch_next");
    mni_srch_next.addActionListener(mni_srch_next_al);

    // 前を検索
    mni_srch_prev = new JMenuItem("前を検索", GetIcon("ic_srch_f01.gif"));
    // Modifier 1 is InputEvent.SHIFT_MASK, so this is Shift+F3.
    mni_srch_prev.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 1));
    mni_srch_prev.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_srch_prev);
    SetToolTip(mni_srch_prev, "mni_srch_prev");
    mni_srch_prev.addActionListener(mni_srch_prev_al);

    //(置換)
    mni_rep = new JMenuItem("選択範囲を置換(R)", GetIcon("ic_rep01.gif"));
    mni_rep.setMnemonic(KeyEvent.VK_R);
    mni_rep.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
    cont.add(mni_rep);
    SetToolTip(mni_rep, "mni_rep");
    mni_rep.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
    mni_rep.addActionListener(mni_rep_al);

    // セパレータ
    if (cont instanceof JMenu) ((JMenu)cont).addSeparator();
    else if (cont instanceof JPopupMenu) ((JPopupMenu)cont).addSeparator();

    return;
  }  //InitMenuEditSrch()

  public void InitMenuEditMain(Container cont /*Edit*/){
    //(編集メニュー)
    //(チェックを入れる)
    if (GetTypeWork() == 0 || GetTypeWork() == 4){
      mni_chk_true = new JMenuItem("選択行のチェックを入れる", GetIcon("ic_chk_true01.gif"));
      mni_chk_true.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_chk_true);
      SetToolTip(mni_chk_true, "mni_chk_true");
      mni_chk_true.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK));
      mni_chk_true.addActionListener(mni_chk_true_al);
    }

    //(編集メニュー)
    //(チェックを外す)
    if (GetTypeWork() == 0 || GetTypeWork() == 4){
      mni_chk_false = new JMenuItem("選択行のチェックを外す", GetIcon("ic_chk_false01.gif"));
      mni_chk_false.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_chk_false);
      SetToolTip(mni_chk_false, "mni_chk_false");
      mni_chk_false.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, InputEvent.CTRL_DOWN_MASK + InputEvent.SHIFT_DOWN_MASK));
      mni_chk_false.addActionListener(mni_chk_false_al);
    }

    // Opening the URL is offered for work types 0, 1 and 3.
    if (GetTypeWork() == 0 || GetTypeWork() == 1 || GetTypeWork() == 3){
      //(選択行のURLを開く)
      mni_open_sel = new JMenuItem("選択行のURLを開く(W)", GetIcon("ic_open_url01.gif"));
      mni_open_sel.setMnemonic(KeyEvent.VK_W);
      mni_open_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_open_sel);
      SetToolTip(mni_open_sel, "mni_open_sel");
      mni_open_sel.addActionListener(mni_open_sel_al);
    }

    //(選択行のURLを基準URLに設定)
    if (GetTypeWork() == 0){
      mni_set_base_sel = new JMenuItem("選択行のURLを基準URLに設定(B)", GetIcon("ic_to_base_url01.gif"));
      mni_set_base_sel.setMnemonic(KeyEvent.VK_B);
      mni_set_base_sel.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_set_base_sel);
      SetToolTip(mni_set_base_sel, "mni_set_base_sel");
      mni_set_base_sel.addActionListener(mni_set_base_sel_al);
    }

    //(編集メニュー)
    //(シャッフル)
    if (GetTypeWork() == 0){
      mni_shfl = new JMenuItem("リストのシャッフル", GetIcon("ic_lst_shfl01.gif"));
      mni_shfl.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
      cont.add(mni_shfl);
      SetToolTip(mni_shfl, "mni_shfl");
      mni_shfl.addActionListener(mni_shfl_al);
    }

    //(連番を展開する)
    if (GetTypeWork() == 0){
      mni_expnd_no = new JMenuItem("連番展開", GetIcon("ic_expnd_no01.gif"));
      mni_expnd_no.setFont(new Font("Dialog",Font.PLAIN, c_f_size));
     cont.add(mni_expnd_no);
      SetToolTip(mni_expnd_no, "mni_expnd_no");
      mni_expnd_no.addActionListener(mni_expnd_no_al);
    }

    return;
  }  //InitMenuEditMain()

}
