package alroza.bee;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class Bee extends JFrame {
  static WinSrvr srv;

  public int run_mode = 0;
  static CtrlFile c_file = new CtrlFile();
  public String sep = File.separator;
  /**
   * Used as a name prefix to select a folder in the DL folder tree, and passed on as
   * CtrlFile.prnt_id.
   */
  public static String srch_start_id;//起動時に開いたDL先・選択・プリントIDの基準とするID
  /**
   * Relative path, so it is resolved against the process working directory.
   */
  public static String log_f_path = "log";
  public String frm_title = "";
  public Insets inset;
  public int frm_w = 720; //ウィンドウサイズw
  public int frm_h = 480; //ウィンドウサイズh
  public int frm_x = 150;
  public int frm_y = 150;
  public int frm_stat = 0;//Frame.NORMAL
  int c_rng_space = 8;
  int c_v_space = 8;
  int c_v_size = 25;
  int c_f_size = 14;
  int c_v_size2 = 20;
  int c_f_size2 = 11;
  JSplitPane splt_pn_top, splt_pn_menu;
  JPanel ly_pn_main = null;
  JPanel ly_pn_tree_work, ly_pn_tree_logf;
  JPanel ly_pn_ttl;
  JPanel ly_pn_work;
  JPanel ly_pn_foot;
  JTextField txt_work;
  JTextField txt_logf;
  JTextField txt_opt;
  int tree_ctgr_h = 20;
  JTextField txt_ttl;
  int ttl_h      = 48; //個別画面タイトル部パネルの高さ
  int ttl_f_size = 16; //個別画面タイトルのフォントサイズ
  //個別画面ツリー部パネルのツリー1作業カテゴリのTreeModel,RootNode,Nodes
  public DefaultTreeModel dtm_work;
  public DefaultMutableTreeNode
      t_nd_work_root,
      t_nd_ds_init,  //DL＆検索初期化
      t_nd_ds_act,   //DL＆検索実行
      t_nd_log_srch, //DLファイル検索
      t_nd_log_anly, //DLファイル解析
      t_nd_schd;     //スケジュール
  public JTree tree_work;//作業種別ツリー
  JScrollPane tree_s_pn_work;
  int tree_w      =  200; //ツリー部パネルの幅
  int tree_work_h =  125; //ツリー部パネルのツリー1作業カテゴリの高さ
  //個別画面ツリー部パネルのツリー2DLフォルダのTreeModel,RootNode,Nodes
  DefaultMutableTreeNode t_nd_logf_root;
  DefaultTreeModel       dtm_logf;
  JTree tree_logf;//DL先フォルダツリー
  JScrollPane tree_s_pn_logf;
  //個別画面ツリー部パネルのツリー2DLフォルダのフォルダ操作ボタン
  JButton btn_back_logf, btn_move_savef, btn_new_savef
        , btn_rename_savef, btn_open_savef;
  public BeeDlSrchInit b_ds_init = null;
  public WinSrch       w_srch    = null;
  public WinLogSrch    w_logs    = null;
  public WinLogAnls    w_anls    = null;
  public BeeSchd       b_schd    = null;
  //設定ファイルのcomboBox
  Vector opt_lst;
  JComboBox opt_box;
  JButton opt_btn_apl;
  JButton opt_btn_edt;
  //個別画面フッター
  JSeparator sep_foot = new JSeparator();
  JButton guide_btn;
  JButton help_btn;
  JButton close_btn;
  //共通メニューバー
  public JMenuBar mn_bar;
  public BeeMnLogf mn_logf;
  /**
   * srv must already be set, since it is used for the progress title. The search list is
   * initialised only when run_mode is 0.
   */
  public void InitWorkPnl(){
    b_ds_init = new BeeDlSrchInit(this);
    w_logs    = new WinLogSrch(this);
    w_anls    = new WinLogAnls(this);
    b_schd    = new BeeSchd(this);
    srv.setTitle(WinSrvr.frm_title + "  メイン・ウィンドウの検索リストを初期化中...");
    if(run_mode==0) b_ds_init.InitSrchLstData();
  }
  /**
   * Set to true only while MakeWin is repositioning components.
   */
  boolean stop_last_div = false;
  /**
   * All panels use a null layout, so nothing appears sized until SetPosLayOut runs. This must run
   * after InitWorkPnl, because it adds b_ds_init.pnl, and before InitTreeWork and InitTreeLogF,
   * which add to the tree panels created here.
   */
  public void InitLayout() {
    ly_pn_tree_work = new JPanel(null);
    ly_pn_tree_logf = new JPanel(null);
    //上下スプリットペイン
    splt_pn_menu = new JSplitPane(JSplitPane.VERTICAL_SPLIT   //上下2画面に分割
                                                    ,false 							 //ワークエリアのリフレッシュ
                                                    ,ly_pn_tree_work,ly_pn_tree_logf);   //上下の画面の表示パネルを指定
    splt_pn_menu.setOneTouchExpandable(true);
    splt_pn_menu.setDividerLocation(tree_work_h);
    //画面タイトルBG画面の表示パネル
    ly_pn_ttl = new JPanel(null);
    //画面パネルBG画面の表示パネル
    ly_pn_work = new JPanel(null);
    //ワークエリア BG画面の表示パネル
    ly_pn_main = new JPanel(null);
    ly_pn_main.add(ly_pn_ttl );
    ly_pn_main.add(ly_pn_work);//メイン画面
    ly_pn_work.add(b_ds_init.pnl);
    //左右スプリットペイン
    splt_pn_top =  new JSplitPane(JSplitPane.HORIZONTAL_SPLIT//左右2画面に分割
                                                    ,false
                                                    ,splt_pn_menu,ly_pn_main);//左右の画面を指定
    splt_pn_top.setOneTouchExpandable(true);              //区切りバーにワンタッチ開閉ボタンを表示
    splt_pn_top.setDividerLocation(tree_w);               //ロケーション
    //フッター
    ly_pn_foot = new JPanel(null);
    getContentPane().add(ly_pn_foot);                 //フッターパネル
    getContentPane().add(splt_pn_top);                //スプリットペイン
  }
  //作業種別ツリーを作成する
  public void InitTreeWork() {
    txt_work = new JTextField("作業カテゴリ");
    txt_work.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_work.setEditable(false);
    ly_pn_tree_work.add(txt_work);
    Insets  default_inset = txt_work.getMargin();
    // Clone so that changing the left margin does not alter the Insets object returned by
    // getMargin.
    Insets insets 			  = (Insets)default_inset.clone();
    insets.left = c_f_size2;
    txt_work.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_work.setForeground(fg_col);
    txt_work.setBackground(bg_col);
    t_nd_work_root = new DefaultMutableTreeNode("仕事");
    t_nd_ds_init  = new DefaultMutableTreeNode("DL＆検索 初期化");  
    t_nd_work_root.add(t_nd_ds_init);
    t_nd_ds_act   = new DefaultMutableTreeNode("DL＆検索 実行");
    t_nd_log_srch = new DefaultMutableTreeNode("DLファイル検索"); 
    t_nd_work_root.add(t_nd_log_srch);
    t_nd_log_anly = new DefaultMutableTreeNode("DLファイル解析"); 
    t_nd_work_root.add(t_nd_log_anly);
    t_nd_schd     = new DefaultMutableTreeNode("スケジュール");            //スケジュール
    t_nd_work_root.add(t_nd_schd);
    dtm_work = new DefaultTreeModel(t_nd_work_root);
    //作業種別ツリーを作成する
    tree_work = new JTree(dtm_work){
      public Point getToolTipLocation(MouseEvent e) {
        // Shows the tooltip 12 px right of and 5 px below the pointer, so it does not sit under
        // the cursor.
        return new Point((int)e.getPoint().getX()+12,  (int)e.getPoint().getY()+5);
      }
    };
    tree_work.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    tree_s_pn_work = new JScrollPane(tree_work);//スクロールバーを付ける
    ly_pn_tree_work.add(tree_s_pn_work);
    // With the root hidden, the four children added above show as the top level. t_nd_ds_act is
    // created but never added.
    tree_work.setRootVisible(false);
    // A JTree is not registered with the shared tooltip manager by default. Without this call no
    // tooltip appears, and the location override is never used.
    ToolTipManager.sharedInstance().registerComponent(tree_work);
    SetToolTip(tree_work, "tree_work");//JTree用ツールチップを設定する
    // Starts with "DL＆検索 初期化" selected, which matches the title set in InitTtl and the panel added
    // in InitLayout.
    TreePath tpth = new TreePath(t_nd_work_root).pathByAddingChild(t_nd_ds_init);
    tree_work.setSelectionPath(tpth);
  }
  //DL先ログファイルフォルダのツリーを作成する
  public void InitTreeLogF() {
    String n_root;
    
    //DL先ログファイルフォルダ
    txt_logf = new JTextField("DL先フォルダ");
    txt_logf.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_logf.setEditable(false);
    ly_pn_tree_logf.add(txt_logf);
    Insets  default_inset1 = txt_logf.getMargin();
    Insets insets 			  = (Insets)default_inset1.clone();
    insets.left = c_f_size2;
    txt_logf.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_logf.setForeground(fg_col);
    txt_logf.setBackground(bg_col);
    btn_back_logf = new JButton("DL先フォルダのルートに戻る");
    btn_back_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_back_logf);
    SetToolTip(btn_back_logf, "btn_back_logf");//ツールチップを設定する
    Insets  default_inset2 = btn_back_logf.getMargin();
    Insets insets_back		   = (Insets)default_inset2.clone();
    insets_back.right			   = 0;
    insets_back.left			   = 0;
    btn_back_logf.setMargin(insets_back);
    SetToolTip(btn_back_logf, "btn_back_logf");//ツールチップを設定する
    btn_move_savef = new JButton("移動");
    btn_move_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_move_savef);
    SetToolTip(btn_move_savef, "btn_move_savef");//ツールチップを設定する
    Insets  default_inset3 = btn_move_savef.getMargin();
    Insets insets_move		 = (Insets)default_inset3.clone();
    insets_move.right			 = 0;
    insets_move.left			 = 0;
    btn_move_savef.setMargin(insets_move);
    SetToolTip(btn_move_savef, "btn_move_savef");//ツールチップを設定する
    btn_new_savef = new JButton("新規");
    btn_new_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_new_savef);
    SetToolTip(btn_new_savef, "btn_new_savef");//ツールチップを設定する
    Insets  default_inset4 = btn_new_savef.getMargin();
    Insets insets_new		   = (Insets)default_inset4.clone();
    insets_new.right			 = 0;
    insets_new.left			   = 0;
    btn_new_savef.setMargin(insets_new);
    SetToolTip(btn_new_savef, "btn_new_savef");//ツールチップを設定する
    btn_rename_savef = new JButton("名前変更");
    btn_rename_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_rename_savef);
    SetToolTip(btn_rename_savef, "btn_rename_savef");//ツールチップを設定する
    Insets  default_inset5 = btn_rename_savef.getMargin();
    Insets insets_rename	 = (Insets)default_inset5.clone();
    insets_rename.right			= 0;
    insets_rename.left			   = 0;
    btn_rename_savef.setMargin(insets_rename);
    SetToolTip(btn_rename_savef, "btn_rename_savef");//ツールチップを設定する
    btn_open_savef = new JButton("開く");
    btn_open_savef.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(btn_open_savef);
    SetToolTip(btn_open_savef, "btn_open_savef");//ツールチップを設定する
    Insets  default_inset6 = btn_new_savef.getMargin();
    Insets insets_open		 = (Insets)default_inset6.clone();
    insets_open.right		 = 0;
    insets_open.left			 = 0;
    btn_open_savef.setMargin(insets_open);
    SetToolTip(btn_open_savef, "btn_open_savef");//ツールチップを設定する
    n_root = "";
    File logf = new File(log_f_path);
		// When the folder is missing, the root label stays as the empty string.
		if(logf.exists()) n_root = logf.getName();//指定フォルダが存在時はそのフォルダ名をルートノードとする
    t_nd_logf_root = new DefaultMutableTreeNode(n_root);
    dtm_logf     = new DefaultTreeModel(t_nd_logf_root);
    //DL先フォルダツリーを作成する
    tree_logf = new JTree(dtm_logf){
      public Point getToolTipLocation(MouseEvent e) {
        return new Point((int)e.getPoint().getX()+12,  (int)e.getPoint().getY()+5);
      }
    };
    tree_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    tree_s_pn_logf = new JScrollPane(tree_logf);//スクロールバーを付ける
    ly_pn_tree_logf.add(tree_s_pn_logf);
    ToolTipManager.sharedInstance().registerComponent(tree_logf);
    SetToolTip(tree_logf, "tree_logf");//JTree用ツールチップを設定する
    // Must follow the creation of tree_logf, which it fills and searches.
    MoveSrchStartId();
    mn_logf = new BeeMnLogf(this);
  }
  public void MoveSrchStartId(){
    if(run_mode==0) c_file.SetEnableDir(GetLogSaveFldrPath2() + sep + "dummy");
    SetTreeLogF();
      try{
        TreePath tpath = null;
        // getNextMatch selects the first row whose text starts with srch_start_id, ignoring case,
        // searching from row 1 because row 0 is the visible root. It throws
        // IllegalArgumentException when srch_start_id is null or the tree has only the root row,
        // since row 1 is then out of range.
        tpath = tree_logf.getNextMatch(srch_start_id, 1, Position.Bias.Forward);    
        if(tpath!=null) tree_logf.setSelectionPath(tpath);//保存フォルダを選択状態にする
      // These two assignments run only when the lookup above did not throw, so on an error
      // CtrlFile keeps its previous path and print id.
      CtrlFile.log_f_path = log_f_path;
      c_file.prnt_id = srch_start_id;
    } catch(IllegalArgumentException e){
      c_file.SaveErrLog("MoveSrchStartId Error : " + e.getMessage());
    } 
  }
  public void SetTreeLogF(){
    //ログフォルダツリーのフォルダレベルをセットする
    t_nd_logf_root.removeAllChildren();
    dtm_logf.reload(t_nd_logf_root);
    File t_dirs = new File(log_f_path);
    // listFiles returns null when log_f_path is not a readable directory. That case leaves only
    // the root node.
    File[] dirs = t_dirs.listFiles(new FileFilter(){
                                     public boolean accept(File file) {
                                         return file.isDirectory(); // ディレクトリのみ表示
                                     }    
                                     public String getDescription() {
                                         return "";
                                     }
                                  });
    //サブディレクトリをソートする
    if(dirs!=null){
      if(dirs.length>0){
        int c_size = dirs.length;
        int t_nd_size = c_size;
        String[] dir = new String[t_nd_size];
        for(int i=0; i<c_size; i++) dir[i] = dirs[i].getName();
        // Natural String order is case-sensitive, so "B" sorts before "a".
        Arrays.sort(dir);
        //ログフォルダツリーのフォルダレベルを作成する
        for(int i = 0; i < c_size; i++){
          DefaultMutableTreeNode n = new DefaultMutableTreeNode(dir[i]);
          t_nd_logf_root.add(n);
          dtm_logf.reload(t_nd_logf_root);
        }
      }
    }
    tree_logf.update(tree_logf.getGraphics());
  }
  //画面名タイトル
    public void InitTtl() {
      txt_ttl = new JTextField(t_nd_ds_init.toString());
      txt_ttl.setFont(new Font("Dialog", Font.BOLD, ttl_f_size));
      txt_ttl.setEditable(false);
      ly_pn_ttl.add(txt_ttl);
      Insets  default_inset = txt_ttl.getMargin();
      Insets insets 			  = (Insets)default_inset.clone();
      insets.left        = ttl_f_size;
      txt_ttl.setMargin(insets);
      Color fg_col = Color.white;
      Color bg_col = Color.blue.darker().darker();
      txt_ttl.setForeground(fg_col);
      txt_ttl.setBackground(bg_col);
    }
  public void InitOptBox(){
    txt_opt = new JTextField("DL＆検索 設定の編集・適用");
    txt_opt.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
    txt_opt.setEditable(false);
    ly_pn_tree_logf.add(txt_opt);
    Insets  default_inset1 = txt_opt.getMargin();
    Insets insets 			  = (Insets)default_inset1.clone();
    insets.left = c_f_size2;
    txt_opt.setMargin(insets);
    Color fg_col = Color.white;
    Color bg_col = Color.blue.darker().darker();
    txt_opt.setForeground(fg_col);
    txt_opt.setBackground(bg_col);
    InitOptBox2();//設定の編集・適用コンボボックス
    //編集
    opt_btn_edt = new JButton("編集");
    opt_btn_edt.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(opt_btn_edt);
    SetToolTip(opt_btn_edt, "opt_btn_edt");//ツールチップを設定する
    //適用
    opt_btn_apl = new JButton("適用");
    opt_btn_apl.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));
    ly_pn_tree_logf.add(opt_btn_apl);
    SetToolTip(opt_btn_apl, "opt_btn_apl");//ツールチップを設定する
  }
  public void InitOptBox2(){
    // Initial capacity 0, growing by one element at a time.
    opt_lst = new Vector(0,1);// 0,1(増加単位)
    opt_box = new JComboBox(opt_lst);
    MakeOptFileLst();
    SetToolTip(opt_box, "opt_box");//ツールチップを設定する
    opt_box.setEditable(false);
    opt_box.setAlignmentX(0.0f);
    opt_box.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_tree_logf.add(opt_box, null);
    opt_box.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        JComboBox cb = (JComboBox)e.getSource();
        String f_nm = (String)cb.getSelectedItem();
      }
    });
  }
  //フッターボタンの作成
  public void InitFooter(){
    ly_pn_foot.add(sep_foot);
    //ガイド
    guide_btn = new JButton("ガイド", GetIcon("ic_guide01.gif"));
    guide_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(guide_btn);
    SetToolTip(guide_btn, "guide_btn");//JButton用ツールチップを設定する
    //help
    help_btn = new JButton("ヘルプ", GetIcon("ic_help01.gif"));
    help_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(help_btn);
    SetToolTip(help_btn, "help_btn");//JButton用ツールチップを設定する
    //close
    close_btn = new JButton("閉じる", GetIcon("ic_close01.gif"));
    close_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
    ly_pn_foot.add(close_btn);
    SetToolTip(close_btn, "close_btn");//JButton用ツールチップを設定する
  }
  /**
   * Recomputes the content size from the current window size minus the frame insets and the menu
   * bar, so inset and mn_bar must be set before the first call. SetPosLayOut must run first
   * because the later SetPos methods read the panel sizes it sets.
   */
  public void MakeWin(){
    stop_last_div = true;
    frm_w = this.getSize().width-inset.right-inset.left;
    frm_h = this.getSize().height-inset.top-inset.bottom-mn_bar.getHeight();
    frm_x = this.getX();
    frm_y = this.getY();
    frm_stat = this.getExtendedState();
    SetPosLayOut();
    SetPosTtl();
    SetPosWorkPnl();
    SetPosTreeWork();
    SetPosTreeLogF();
    SetPosOptBox();
    SetPosFooter();
    splt_pn_top.validate();
    stop_last_div = false;
  }
  //レイアウトの位置を設定する
  public void SetPosLayOut() {
    //レイアウト設定 frm
    int x0 = 0;
    int y0 = 0;
    int frm_splt_pn_top_lft_w = tree_w;
    // Footer height is 8 + 25 + 8 + 2 + 2 = 45 px.
    int f_h = c_rng_space + c_v_size + c_v_space + 2 + 2;
    // With frm_w 720 and frm_h 480, the split pane is 704 x 427 at (8, 8). It ends at y 435, which
    // is where the footer starts (480 - 45).
    splt_pn_top.reshape
      ( c_rng_space                     //l
      , c_rng_space                     //t
      , frm_w - c_rng_space * 2         //w
      , frm_h - (f_h + c_rng_space)     //h
        );
    splt_pn_top.validate();
    //上下分割
    splt_pn_menu.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,splt_pn_top.getDividerLocation()                                  //w
      ,splt_pn_top.getHeight()                                           //h
    );
    splt_pn_menu.validate();
    //I Layoutラインパネルのサイズ
    ly_pn_main.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,splt_pn_top.getWidth()-
      (splt_pn_top.getDividerLocation()+splt_pn_top.getDividerSize())    //w
      ,splt_pn_top.getHeight()                                           //h
        );
    ly_pn_main.validate();
    //I Layoutメニュー作業ツリーパネルサイズ
    ly_pn_tree_work.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,ly_pn_tree_work.getParent().getWidth()                            //w
      ,splt_pn_menu.getDividerLocation()                                 //h
    );
    ly_pn_tree_work.validate();
    //I Layoutメニューログフォルダツリーパネルサイズ
    ly_pn_tree_logf.reshape(
       0                                                                 //x
      ,0                                                                 //y
      ,ly_pn_tree_logf.getParent().getWidth()                            //w
      ,splt_pn_menu.getHeight()-(
      splt_pn_menu.getDividerLocation()+splt_pn_menu.getDividerSize()) //h
    );
    ly_pn_tree_logf.validate();
    //I Layoutタイトルパネルサイズ
    ly_pn_ttl.reshape(
       0                 //x
      ,0                 //y
      ,ly_pn_main.getWidth()           //w
      ,ttl_h             //h
    );
  	ly_pn_ttl.validate();
    //I Layout画面部分パネルサイズ
    ly_pn_work.reshape(
       0                                      //x
      ,ttl_h                                  //y
      ,ly_pn_main.getWidth()                  //w
      ,ly_pn_main.getHeight() - ttl_h         //h
    );
  	ly_pn_work.validate();
    //フッターパネルサイズ
    ly_pn_foot.reshape(
       x0                     //x     左上X
      ,frm_h - f_h            //y     左上Y
      ,frm_w                  //w
      ,f_h
        );
  	ly_pn_foot.validate();
  }
  //ワークエリアの個別画面
  public void SetPosWorkPnl(){
    // Only the screen matching the current work type is laid out. Values outside 0 to 4 lay out
    // none.
    if(GetTypeWork()==0) b_ds_init.MakeWin();
    if(GetTypeWork()==1) w_srch.MakeWin();
    if(GetTypeWork()==2) w_logs.MakeWin();
    if(GetTypeWork()==3) w_anls.MakeWin();
    if(GetTypeWork()==4) b_schd.MakeWin();
  }
  //タイトルの位置を設定する
  public void SetPosTtl() {
    int x0 = 0;
    int y0 = 0;
    // Insets the title by 8 px on every side, so with ttl_h 48 the field is 32 px high.
    txt_ttl.reshape(
       c_rng_space    //左　X
      ,c_rng_space    //Top Y
      ,ly_pn_ttl.getWidth()-c_rng_space*2    //txt_ttl_w
      ,ly_pn_ttl.getHeight()-c_rng_space*2   //txt_ttl_h
        );
    txt_ttl.validate();
  }
  //作業種別ツリーの位置を設定する
  public void SetPosTreeWork() {
    //作業種別ツリーパネルサイズ
    int ly_pn_w = ly_pn_tree_work.getWidth();
    int ly_pn_h = ly_pn_tree_work.getHeight();
  	//作業種別ツリーのラインパネルの位置
    int r_x = c_rng_space;
    int r_y = c_rng_space;
  	int r_w = ly_pn_w-c_rng_space*2;
  	// The tree gets the panel height minus the 16 px margins and the 20 px header. With the
  	// initial 125 px upper pane, that is 89 px.
  	int r_h = ly_pn_h-(c_rng_space*2+tree_ctgr_h);
	  //作業カテゴリ パネルサイズ
    txt_work.reshape(
       r_x                     //x1
      ,r_y                     //y1
      ,r_w                     //w
      ,tree_ctgr_h     //h
        );
      //作業種別ツリーコンポサイズ
      tree_s_pn_work.reshape(
         r_x                     //x2
        ,r_y + tree_ctgr_h       //y2
        ,r_w                     //w
        ,r_h                     //h
  	    );
      tree_s_pn_work.validate();
      tree_work.validate();
  }
  //DL先ログファイルフォルダのツリーの位置を設定する
  public void SetPosTreeLogF() {
    //DL先フォルダツリーパネルサイズ
    int ly_pn_w = ly_pn_tree_logf.getWidth();
    int ly_pn_h = ly_pn_tree_logf.getHeight();
    //LogRootファイルツリーのラインパネルの位置
    int r_x = c_rng_space;
    int r_y = c_rng_space;
  	int r_w = ly_pn_w-c_rng_space*2;
  	// Keeps 149 px of the panel out of the tree height (8*3 + 25 + 20*2 + 20*3). The rows above
  	// the tree use 68 px (8 + 20 + 20 + 20); the rest is left below it.
  	int r_h = ly_pn_h-( c_rng_space * 3 + c_v_size * 1 + tree_ctgr_h * 2
                       + c_v_size2 * 3 );
	  //ＤＬ先フォルダ パネルサイズ
    txt_logf.reshape(r_x, r_y, r_w, tree_ctgr_h );
    txt_logf.validate();
	  //btn_back_logf
    r_y += c_v_size2;
    btn_back_logf.reshape(r_x, r_y, r_w, c_v_size2);
    btn_back_logf.validate();
	  //移動
    r_y += c_v_size2;
    // The button row splits r_w into 2/9, 2/9, 3/9 and 2/9, placed from the left with no gaps.
    // With r_w = 180, the buttons start at x = 8, 48, 88 and 148 with widths 40, 40, 60 and 40,
    // and the last ends at 188 = 8 + 180. When r_w is not a multiple of 9, integer division can
    // leave one pixel of gap or overlap.
    btn_move_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_move_savef.validate();
    r_x = c_rng_space + r_w - r_w * 7/ 9;
	  //新規
    btn_new_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_new_savef.validate();
    r_x = c_rng_space + r_w - r_w * 5/ 9;
	  //名前変更
    btn_rename_savef.reshape(r_x, r_y, r_w * 3/ 9, c_v_size2 );
    btn_rename_savef.validate();
    r_x = c_rng_space + r_w - r_w * 2/ 9;
	  //開く
    btn_open_savef.reshape(r_x, r_y, r_w * 2/ 9, c_v_size2 );
    btn_open_savef.validate();
    // Back to the left margin for the tree below the button row.
    r_x = c_rng_space;
    r_y += c_v_size2;
      //DL先フォルダツリーコンポサイズ
      tree_s_pn_logf.reshape(
         r_x                     //x2
        ,r_y                     //y2
        ,r_w                     //w
        ,r_h                     //h
  	    );
      tree_s_pn_logf.validate();
      tree_logf.validate();
  }
}
