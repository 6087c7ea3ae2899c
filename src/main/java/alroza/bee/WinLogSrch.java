/*
 * A Swing panel that walks a folder tree, filters its files by extension and size, optionally
 * checks each file's text for a search string, and lists the matches in a table. The constructor
 * builds every widget through the Init methods and then attaches listeners. MakeWin places the
 * widgets by absolute coordinates taken from the parent's size. StartSrch copies the inputs into
 * fields, clears the table, disables the inputs and starts a thread. That thread runs SrchLog
 * recursively, and SrchLog hands each accepted file to MkTable, which queues a row on the event
 * thread. The kicker field is both the live-thread handle and the stop flag, and several settings
 * (pic_v, h_light, case_insnstv) live on the shared Bee object.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import alroza.tool.Assist;

/**
 * Runnable so that run() is the body of the background search thread; the thread itself is held in
 * kicker.
 */
public class WinLogSrch implements Runnable {

  /**
   * Non-null while a search thread is live; setting it to null asks SrchLog to unwind at its next
   * check, and start() only creates a thread when it is null.
   */
  Thread kicker = null;
  /**
   * Token from c_file.InitPastTime, later passed to GetPastTime to show the elapsed time in the
   * title and the summary.
   */
  long srch_start;
  public boolean d_flag = false;
  public Assist asst = new Assist();
  /**
   * srch_str, fltr_str, size_no and f_srch are copied from the widgets in StartSrch before the
   * thread starts, so the search thread reads these fields and not the text fields.
   */
  String srch_str  = "";
  String fltr_str  = "";
  int size_no = 0;
  File f_srch;

  public Bee bee = null;
  //--------------------------------------------------------------------------
  // CONST_GLOBAL VALUE
  //--------------------------------------------------------------------------
  public JPanel pnl ;
  /**
   * These frame values are static, so every instance shares them; MakeWin overwrites frm_w and
   * frm_h with the panel's real size before any layout runs.
   */
  public static Insets inset;
  public static int frm_w= 480 , frm_h= 320 ;
  public static int frm_x= 150 , frm_y= 150 ;
  public static int frm_stat= 0;
  static String metal = "Metal",
                metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";

  static int c_rng_space = 8;               // RangSpace
  static int c_h_space = 4 ;                // HorzonSpace
  static int c_v_space = 8 ;                // VertcSpace
  static int c_v_size  = 25 ;                // VertcSize
  static int c_f_size  = 14 ;                // FontSize
  /**
   * Second-tier spacing: c_v_space2 is extra gap under the search row, c_f_size2 is the smaller
   * button font, and c_v_size2 is the smaller button height.
   */
  int c_v_space2 = 10 ;
  int c_f_size2  = 11 ;                // FontSize
  int c_v_size2  = 20 ;                // VertcSize


  JLabel sch_lbl;
  public JComboBox sch_box;
  static int sch_f_size  = 16 ;                // FontSize
  int sch_box_max = 16;
  public JCheckBox case_insnstv_cb;
  public JButton sch_btn;

  public JButton get_btn;

  JSeparator sch_sep = new JSeparator();

  JLabel flt_lbl;
  ButtonGroup flt_bg;
  public JRadioButton flt_r_all;
  public JRadioButton flt_r_in;
  public JRadioButton flt_r_out;
  public JTextField flt_txt;

  JLabel siz_lbl;
  ButtonGroup siz_bg;
  public JRadioButton siz_r_all;
  public JRadioButton siz_r_up;
  public JRadioButton siz_r_dwn;
  public JTextField siz_txt;
  JLabel siz_lbl_kb;

  public JCheckBox pic_v_cb;
  JLabel tag_lbl;
  public JButton tag_btn_info;
  public JButton tag_btn_ref_open;
  public JButton tag_btn_url_open;

  public JTable lst_tbl;
  public DefaultTableModel lst_model;
  JScrollPane lst_s_pane;
  JTableHeader header;
  /**
   * The header titles double as lookup keys for getColumn in InitList and SetPosList, so renaming
   * a title means changing those calls too; the order matches the l_* indices below.
   */
  final String[] lst_names = {"No","周辺文","ファイル名","パス","サイズ","拡張子","復元URL"};
  final String[] lst_ids = {"l_no","l_arn","l_file","l_path","l_size","l_ext","l_rurl"};
  final String[] lst_keys = {"^no","^around","^file","^path","^size","^extension","^rurl"};
  /**
   * Current row height, switched by SetPosList between the normal value and the taller thumbnail
   * value depending on bee.pic_v.
   */
  int lst_row_h = 20;
  int lst_row_h_normal = 20;
  int lst_row_h_pic_v = 100;

  /**
   * Base column width: the No column gets this, and the size and extension columns get twice this.
   */
  int lst_col_w =35;

  /**
   * Model column indices in the same order as lst_names; every row array built in MkTable uses
   * this order.
   */
  public final int l_no = 0;
  public final int l_arn= 1;
  public final int l_file= 2;
  public final int l_path= 3;
  public final int l_size= 4;
  public final int l_ext= 5;
  public final int l_rurl= 6;

  /**
   * Passed as the initial data to the table model; rows arrive later through addRow.
   */
  Object[][] lst_data = null;

  public JButton ctr_btn_stop;
  public JButton ctr_btn_save;
  public JButton ctr_btn_save_all;
  public JCheckBox h_light_cb;
  public JButton ctr_btn_open;

   //---------------------------------------------------------
    // ToolTip : Menu
    //----------------------------------------------------------
    Hashtable tc_hash = new Hashtable();
    /**
     * Fills the tooltip map keyed by field name; SetToolTip looks up these keys, so a key with no
     * entry here (such as siz_lbl_kb) gives no tooltip.
     */
    public void InitToolTip(){

tc_hash.put("sch_box","検索する文字列を入力します。");
tc_hash.put("case_insnstv_cb","大文字と小文字の区別を行うかどうかを切り替えます。");
tc_hash.put("sch_btn","検索語を含むファイルの検索を開始します。");
tc_hash.put("get_btn","ファイルの抽出を開始します。");
tc_hash.put("flt_r_all","全てのファイルを検索、抽出対象とします。");
tc_hash.put("flt_r_in","指定の拡張子のファイルを検索、抽出対象とします。");
tc_hash.put("flt_r_out","指定の拡張子以外のファイルを検索、抽出対象とします。");
// Wrapping the text in HTML lets Swing render the <BR> as a line break inside the tooltip.
tc_hash.put("flt_txt","<HTML><BODY>フィルタリングする拡張子を「,（カンマ）」区切りで指定します。<BR>拡張子がないファイルは、「-（ハイフン）」で指定します。</BODY></HTML>");
tc_hash.put("siz_r_all","全てのファイルを検索、抽出対象とします。");
tc_hash.put("siz_r_up","指定のサイズ以上のファイルを検索、抽出対象とします。");
tc_hash.put("siz_r_dwn","指定のサイズ以下のファイルを検索、抽出対象とします。");
tc_hash.put("siz_txt","ファイル・サイズを指定します。");
tc_hash.put("pic_v_cb","サムネイル付きで、検索・抽出結果を表示します。");
tc_hash.put("tag_btn_info","<HTML><BODY>DLファイルの末尾タグを、ダイアログで表示します。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>");
tc_hash.put("tag_btn_ref_open","<HTML><BODY>ファイルのDL元のページを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>");
tc_hash.put("tag_btn_url_open","<HTML><BODY>ファイルが元々存在していたURLを開きます。<BR>（末尾タグがない場合は何も起きません）</BODY></HTML>");
tc_hash.put("ctr_btn_stop","検索、抽出を停止します。");
tc_hash.put("ctr_btn_save","検索リストで選択したファイルを、別フォルダに保存します。");
tc_hash.put("ctr_btn_save_all","検索リストの全てのファイルを、別フォルダに保存します。");
// Hashtable.put replaces the values stored two lines above under the same keys, so these two texts
// are the ones the save buttons show.
tc_hash.put("ctr_btn_save","選択行のファイルを、別のフォルダにまとめてコピーします。");
tc_hash.put("ctr_btn_save_all","リストの全てのファイルを、別のフォルダにまとめてコピーします。");
tc_hash.put("h_light_cb","<HTML><BODY>ローカル・ファイルを開く際に、最初に一致した<BR>「検索語」をハイライト化します。</BODY></HTML>");
tc_hash.put("ctr_btn_open","選択行のローカル・ファイルを開きます。");

    }

    //--------------------------------------------------------------------------
    // Method : SetToolTip(ToolTip)
    //--------------------------------------------------------------------------
    public void SetToolTip( JComponent obj,String tip_key ){
      // Missing keys and empty texts both return without touching the component's current tooltip.
      if( tc_hash.get(tip_key) == null ){ return ; }
      String tip_val = (String)tc_hash.get(tip_key);
      if( tip_val.length() <= 0 ){ return ; }
      obj.setToolTipText(tip_val);
    }

    //--------------------------------------------------------------------------
    // Constructer
    //--------------------------------------------------------------------------
    public WinLogSrch(){
      // The no-argument form takes the Bee instance from WinSrvr's static field.
      this(WinSrvr.bee);
    }
    public WinLogSrch(Bee bee_m){
      // bee must be set first, because every Init method below calls bee.GetIcon or reads bee
      // fields.
      bee = bee_m;
      // Null layout: nothing appears in a useful place until MakeWin's SetPos methods call reshape
      // on each component.
      pnl = new JPanel(null);

      // Order matters: the tooltip map must exist before the Init methods call SetToolTip, and
      // SetEvent comes last because it attaches to widgets (header included) that the Init methods
      // create.
      InitToolTip();             // : ToolTip
      InitSrchBox();             //[[ 検索ボックス ]]
      InitExtnxnFltr();          //[[ 拡張子フィルタ ]]
      InitSize();                //[[ ファイルサイズ ]]
      InitPicVw();               //[[ 画像ビューワ・モード]]
      InitList();                //[[ 検索リスト ]]
      InitFooter();              //[[ 停止 保存 ]]
      SetEvent();                //[[ SetEvent ]]
    }

    //--------------------------------------------------------------------------
    // Method : Init 検索ボックス
    //--------------------------------------------------------------------------
    public void InitSrchBox(){
      sch_lbl = new JLabel( "検索語",bee.GetIcon("ic_srch01.gif"),SwingConstants.LEFT);
      sch_lbl.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(sch_lbl);
      sch_box = new JComboBox();
      // Fills the combo from the list Bee keeps under "SearchBox"; StartSrch writes it back under
      // the same key.
      bee.InitSrchBoxList(sch_box,"SearchBox");
      pnl . add(sch_box, null);
      SetToolTip(sch_box, "sch_box");

      case_insnstv_cb = new JCheckBox("A=a");
      case_insnstv_cb.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(case_insnstv_cb);
      // Starts checked; the listener maps checked to bee.case_insnstv 0 and unchecked to 1.
      case_insnstv_cb . setSelected(true);
      SetToolTip(case_insnstv_cb, "case_insnstv_cb");

      sch_btn  = new JButton("検索",bee.GetIcon("ic_srch01.gif"));
      sch_btn.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(sch_btn);
      SetToolTip(sch_btn, "sch_btn");

      get_btn  = new JButton("抽出",bee.GetIcon("ic_srch01.gif"));
      get_btn.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(get_btn);
      SetToolTip(get_btn, "get_btn");

      pnl . add(sch_sep);
    }

    //--------------------------------------------------------------------------
    // Method : Init Extnxn Fltr
    //--------------------------------------------------------------------------
    public void InitExtnxnFltr(){
      flt_lbl = new JLabel( "フィルタ",bee.GetIcon("ic_arrow01.gif"),SwingConstants.LEFT);
      flt_lbl.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(flt_lbl);

      flt_bg = new ButtonGroup();
      flt_r_all= new JRadioButton("全て");
      flt_r_all.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      flt_r_all. setSelected(true);
      pnl . add(flt_r_all);
      flt_bg . add(flt_r_all);
      SetToolTip(flt_r_all, "flt_r_all");

      flt_r_in = new JRadioButton("含む");
      flt_r_in.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(flt_r_in);
      flt_bg . add(flt_r_in);
      SetToolTip(flt_r_in, "flt_r_in");

      flt_r_out= new JRadioButton("除外");
      flt_r_out.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(flt_r_out);
      flt_bg . add(flt_r_out);
      SetToolTip(flt_r_out, "flt_r_out");

      // Default extension list; per the tooltip, "-" selects files without an extension. The list
      // only matters when the include or exclude button is chosen.
      flt_txt = new JTextField("-,html,htm,shtml,txt,cgi,php,asp");
      flt_txt.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(flt_txt);
      SetToolTip(flt_txt, "flt_txt");
    }

    //--------------------------------------------------------------------------
    // Method : Init Size
    //--------------------------------------------------------------------------
    public void InitSize(){
      siz_lbl = new JLabel("サイズ",bee.GetIcon("ic_arrow01.gif"),SwingConstants.LEFT);
      siz_lbl.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(siz_lbl);

      siz_bg = new ButtonGroup();
      siz_r_all = new JRadioButton("全て");
      siz_r_all.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      siz_r_all . setSelected(true);
      pnl . add(siz_r_all);
      siz_bg.add(siz_r_all);
      SetToolTip(siz_r_all, "siz_r_all");

      siz_r_up = new JRadioButton("以上");
      siz_r_up.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(siz_r_up);
      siz_bg.add(siz_r_up);
      SetToolTip(siz_r_up, "siz_r_up");

      siz_r_dwn = new JRadioButton ("以下");
      siz_r_dwn.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(siz_r_dwn);
      siz_bg.add(siz_r_dwn);
      SetToolTip(siz_r_dwn, "siz_r_dwn");

      // Threshold in KB, parsed with StrToInt at search start and compared with the file length
      // divided by 1000.
      siz_txt = new JTextField("30");
      siz_txt.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(siz_txt);
      SetToolTip(siz_txt, "siz_txt");

      siz_lbl_kb = new JLabel("KB");
      siz_lbl_kb.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(siz_lbl_kb);
      SetToolTip(siz_lbl_kb, "siz_lbl_kb");
    }

    //--------------------------------------------------------------------------
    // Method : Init PicViewer Mode
    //--------------------------------------------------------------------------
    public void InitPicVw(){
      pic_v_cb = new JCheckBox("画像ビューワー・モード");
      pic_v_cb.setFont(new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(pic_v_cb);
      SetToolTip(pic_v_cb, "pic_v_cb");
      // Mirrors bee.pic_v: 0 clears the box and 1 checks it; any other value leaves the unchecked
      // default.
      if( bee.pic_v == 0 ){ pic_v_cb.setSelected(false); }
      if( bee.pic_v == 1 ){ pic_v_cb.setSelected(true); }

      tag_lbl = new JLabel("選択ファイルの");
      tag_lbl.setFont(new Font("Dialog", Font.PLAIN , c_f_size));
      pnl . add(tag_lbl);

      tag_btn_info = new JButton("情報を表示");
      tag_btn_info.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(tag_btn_info);
      SetToolTip(tag_btn_info, "tag_btn_info");

      tag_btn_ref_open = new JButton("DL元を開く");
      tag_btn_ref_open.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(tag_btn_ref_open);
      SetToolTip(tag_btn_ref_open, "tag_btn_ref_open");

      tag_btn_url_open = new JButton("URLを開く");
      tag_btn_url_open.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(tag_btn_url_open);
      SetToolTip(tag_btn_url_open, "tag_btn_url_open");
    }

    //--------------------------------------------------------------------------
    // Method : Init List View
    //--------------------------------------------------------------------------
    public void InitList(){
      //モデルの作成
      lst_model = new WinLogSrchTableModel(this, lst_data, lst_names);
      // The model gets a reference to this object as well as the column titles.
      lst_tbl = new JTable(lst_model);
      lst_tbl.setFont( new Font("Dialog", Font.PLAIN , c_f_size));
      lst_tbl.setCellSelectionEnabled(true); //セル選択を可能にする
      // With auto-resize off, the preferred widths set in SetPosList are used as they are and the
      // scroll pane scrolls sideways when needed.
      lst_tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

      DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
      // TRAILING right-aligns the numbers in the size column.
      cellRenderer.setHorizontalAlignment(SwingConstants.TRAILING);
      lst_tbl.getColumn("サイズ").setCellRenderer(cellRenderer) ;

      lst_s_pane = new JScrollPane(lst_tbl);
      pnl . add(lst_s_pane);

      //ヘッダの作成
      header = lst_tbl.getTableHeader();
      // With reordering off, a view column index always equals the model index, so the l_*
      // constants passed to getValueAt stay valid.
      header.setReorderingAllowed(false);
    }

    //--------------------------------------------------------------------------
    // Method : Init 停止・保存
    //--------------------------------------------------------------------------
    public void InitFooter(){
      ctr_btn_stop = new JButton("停止");
      ctr_btn_stop.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(ctr_btn_stop);
      // Disabled until SetOffInput turns it on for the length of a search.
      ctr_btn_stop.setEnabled(false);
      SetToolTip(ctr_btn_stop, "ctr_btn_stop");

      ctr_btn_save = new JButton("保存");
      ctr_btn_save.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(ctr_btn_save);
      SetToolTip(ctr_btn_save, "ctr_btn_save");

      ctr_btn_save_all = new JButton("全て保存");
      ctr_btn_save_all.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(ctr_btn_save_all);
      SetToolTip(ctr_btn_save_all, "ctr_btn_save_all");

      h_light_cb = new JCheckBox("ハイライト化");
      h_light_cb.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(h_light_cb);
      SetToolTip(h_light_cb, "h_light_cb");
      // The mapping is the reverse of pic_v: h_light 0 means checked and 1 means unchecked,
      // matching h_light_cb_al.
      if( bee.h_light == 0 ){  h_light_cb.setSelected(true); }
      if( bee.h_light == 1 ){  h_light_cb.setSelected(false); }

      ctr_btn_open = new JButton("開く");
      ctr_btn_open.setFont(new Font("Dialog", Font.PLAIN , c_f_size2));
      pnl . add(ctr_btn_open);
      SetToolTip(ctr_btn_open, "ctr_btn_open");
    }

    //==========================================================================
    // Create UI
    //==========================================================================
    //--------------------------------------------------------------------------
    // Method :Make Win
    //--------------------------------------------------------------------------
    public void MakeWin(){
      // Precondition: pnl must already be added to a container, because its size comes from
      // getParent().
      pnl.reshape(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight());
      pnl.validate();
      // Every SetPos method below reads frm_w and frm_h, so these must be refreshed before they
      // run.
      frm_w = pnl.getWidth();
      frm_h = pnl.getHeight();

      SetPosSrchBox() ;               // [ 検索ボックス ]
      SetPosExtnsnFltr() ;            // [ 拡張子フィルタ ]
      SetPosSize() ;                  // [ ファイルサイズ ]
      SetPosPicVw() ;                 // [ 画像ビューワ・モード]
      // SetPosList runs last; besides placing the scroll pane, it resets the column widths and row
      // height for the current bee.pic_v mode.
      SetPosFooter();
      SetPosList() ;
    }

    //--------------------------------------------------------------------------
    // Method Win : SetPosSrchBox
    //--------------------------------------------------------------------------
    public void SetPosSrchBox(){

      int spare = 0; int spare1 = 0; int spare2 = 0;
      // Row 0 of the layout sits one margin below the top edge.
      int row_y = c_rng_space ;

      spare = c_rng_space ;
      spare1 = 80 ;
      sch_lbl.reshape( spare, row_y, spare1, c_v_size);
      sch_lbl.validate();

      spare += spare1 + c_h_space ;
      // The right part reserves room for the checkbox, two 110-px buttons and the gaps:
      // 50+12+110+110+8 = 290. With frm_w 480 and spare 92, the combo gets 480 - (92+290) = 98 px
      // and takes up whatever width remains.
      spare1 = 50 + (c_h_space*3) +110 +110 +(c_rng_space*1);
      spare1 = frm_w - (spare+spare1);
      // Raised by 2 px and 4 px taller than the row so the combo lines up with the label beside
      // it.
      sch_box.reshape( spare, row_y-2, spare1, c_v_size+4);
      sch_box.validate();

      spare += spare1 + c_h_space ;
      spare1 = 54 ;
      // Each checkbox or radio button is drawn 4 px left of its slot, and the next step subtracts
      // 4 so later items keep the same spacing.
      case_insnstv_cb.reshape( spare-4, row_y, spare1, c_v_size);
      case_insnstv_cb.validate();

      spare += spare1 + c_h_space -4;
      spare1 = 110 ;
      sch_btn.reshape( spare, row_y-4, spare1, c_v_size+7);
      sch_btn.validate();

      spare += spare1 + c_h_space ;
      get_btn.reshape( spare, row_y-4, 110, c_v_size+7);
      get_btn.validate();

      spare1 = (frm_w - c_rng_space*2);
      // Integer division gives 10/4 = 2, so the separator's y is 8+25+8+2 = 43.
      spare2 = row_y + c_v_size + c_v_space + (c_v_space2/4) ;
      sch_sep.reshape( c_rng_space, spare2, spare1, 4);
      sch_sep.validate();
    }

    //[[ 拡張子フィルタ ]]
    //--------------------------------------------------------------------------
    // Method Win : SetPosExtnsnFltr
    //--------------------------------------------------------------------------
    public void SetPosExtnsnFltr(){

      int spare = 0; int spare1 = 0; int spare2 = 0;
      // Second row: 8 + (25+8)*1 + 10 = 51.
      int row_y = c_rng_space +((c_v_size + c_v_space)*1) + c_v_space2 ;

      spare = c_rng_space ;
      spare1 = 80 ;
      flt_lbl.reshape( spare, row_y, spare1, c_v_size);
      flt_lbl.validate();

      spare = c_rng_space + spare1 + c_h_space ;
      spare1 = 54 ;
      flt_r_all .reshape( spare-4, row_y, spare1, c_v_size);
      flt_r_all .validate();

      spare += spare1 + c_h_space -4;
      spare1 = 54 ;
      flt_r_in . reshape( spare-4, row_y, spare1, c_v_size);
      flt_r_in .validate();

      spare += spare1 + c_h_space -4 ;
      spare1 = 54 ;
      flt_r_out . reshape( spare-4, row_y, spare1, c_v_size);
      flt_r_out .validate();

      spare += spare1 + c_h_space -4 ;
      // The text field stretches to the right margin. After the label and three radios spare is
      // 254, so with frm_w 480 its width is 480 - (254+8) = 218.
      spare1 = (frm_w - (spare+c_rng_space));
      flt_txt .reshape( spare, row_y, spare1, c_v_size);
      flt_txt .validate();
      spare += spare1 + c_h_space ;
    }

    //--------------------------------------------------------------------------
    // Method Win : SetPosSize
    //--------------------------------------------------------------------------
    public void SetPosSize(){

      int spare = 0; int spare1 = 0; int spare2 = 0;
      // Third row: 8 + 33*2 + 10 = 84.
      int row_y = c_rng_space +((c_v_size + c_v_space)*2) + c_v_space2 ;

      spare = c_rng_space ;
      spare1 = 80 ;
      siz_lbl . reshape( spare, row_y, spare1, c_v_size);
      siz_lbl .validate();

      spare = c_rng_space + spare1 + c_h_space ;
      spare1 = 54 ;
      siz_r_all . reshape( spare-4, row_y, spare1, c_v_size);
      siz_r_all .validate();

      spare += spare1 + c_h_space -4;
      spare1 = 54 ;
      siz_r_up . reshape( spare-4, row_y, spare1, c_v_size);
      siz_r_up .validate();

      spare += spare1 + c_h_space -4 ;
      spare1 = 54 ;
      siz_r_dwn . reshape( spare-4, row_y, spare1, c_v_size);
      siz_r_dwn .validate();

      spare += spare1 + c_h_space -4 ;
      // Leaves room for the 25-px KB label and a gap: with frm_w 480 the field is 480 -
      // (254+8+25+4) = 189 px wide.
      spare1 = (frm_w - (spare+c_rng_space + 25+c_h_space));
      siz_txt . reshape( spare, row_y, spare1, c_v_size);
      siz_txt .validate();


      spare += spare1 + c_h_space ;
      spare1 = 25 ;
      siz_lbl_kb . reshape( spare, row_y, spare1, c_v_size);
      siz_lbl_kb .validate();

      spare += spare1 + c_h_space ;
    }

    //--------------------------------------------------------------------------
    // Method :画像ビューワ・モード
    //--------------------------------------------------------------------------
    public void SetPosPicVw(){

      int spare = 0; int spare1 = 0; int spare2 = 0;
      // Fourth row: 8 + 33*3 + 10 = 117; only the checkbox uses it.
      int row_y = c_rng_space +((c_v_size + c_v_space)*3) + c_v_space2 ;

      spare = (c_rng_space-4) ;           //CheckBox
      spare1 = 184 ;
      pic_v_cb . reshape( spare, row_y, spare1, c_v_size);
      pic_v_cb .validate();

      spare += spare1 + c_h_space -4 ;    //sep

      // The tag buttons are right-aligned: 8+100+90+100+90+12 = 400, so with frm_w 480 they start
      // at x = 80.
      spare = frm_w - (c_rng_space+100+90+100+90+c_h_space*3);
      // These buttons sit in the row above the footer, not in row_y: frm_h - (8+50+8), so 254 when
      // frm_h is 320.
      spare1 = frm_h - (c_rng_space + ((c_v_size) *2) + c_v_space );
      spare1 += 0 ;
      tag_lbl .reshape( spare, spare1, 100, c_v_size);
      tag_lbl .validate();

      spare += 100 + c_h_space;
      tag_btn_info .reshape( spare, spare1+3, 90, c_v_size2);
      tag_btn_info .validate();

      spare += 90 + c_h_space;
      tag_btn_ref_open .reshape( spare, spare1+3, 100, c_v_size2);
      tag_btn_ref_open .validate();

      spare += 100 + c_h_space;
      tag_btn_url_open .reshape( spare, spare1+3, 90, c_v_size2);
      tag_btn_url_open .validate();
      spare += 90 + c_h_space;
    }

    //[[ 検索リスト ]]
    //--------------------------------------------------------------------------
    // Method : SetPosList
    //--------------------------------------------------------------------------
    public void SetPosList(){
      int spare = 0; int spare1 = 0; int spare2 = 0;
      // The list starts below four rows: 8 + 33*4 + 10 = 150.
      int row_y = c_rng_space +((c_v_size + c_v_space)*4) + c_v_space2*1 ;

      spare = c_rng_space ;
      spare1 = frm_w - c_rng_space*2 ;
      // The height leaves room for the two bottom rows: frm_h - (150+8+50+16), which is 96 px when
      // frm_h is 320.
      spare2 = frm_h - (row_y + c_rng_space + c_v_size*2 +c_v_space*2);
      lst_s_pane.reshape( spare, row_y, spare1,spare2);

      if( bee.pic_v == 0){
        lst_row_h = lst_row_h_normal;
        // Width left for the three text columns after the margins, a 20-px allowance and five base
        // widths: 480 - 36 - 175 = 269. Integer math then gives 107, 53 and 107 px.
        int rows = frm_w - (c_rng_space*2+20 ) - (lst_col_w * 5) ;
        lst_tbl.getColumn("No").setPreferredWidth(lst_col_w);
        lst_tbl.getColumn("周辺文").setPreferredWidth(rows*4/10);
        lst_tbl.getColumn("ファイル名").setPreferredWidth(rows*2/10);
        lst_tbl.getColumn("パス").setPreferredWidth(rows*4/10);
        lst_tbl.getColumn("サイズ").setPreferredWidth(lst_col_w*2);
        lst_tbl.getColumn("拡張子").setPreferredWidth(lst_col_w*2);

      }else{
        lst_row_h = lst_row_h_pic_v;
        // In thumbnail mode 100 px is held for the image column: 269 - 100 = 169, split as 56 and
        // 112 px for file name and path.
        int rows = frm_w - (c_rng_space*2+20 ) - (lst_col_w * 5 +100) ;
        lst_tbl.getColumn("No").setPreferredWidth(lst_col_w);
        lst_tbl.getColumn("周辺文").setPreferredWidth(100);
        lst_tbl.getColumn("ファイル名").setPreferredWidth(rows*2/6);
        lst_tbl.getColumn("パス").setPreferredWidth(rows*4/6);
        lst_tbl.getColumn("サイズ").setPreferredWidth(lst_col_w*2);
        lst_tbl.getColumn("拡張子").setPreferredWidth(lst_col_w*2);

      }
      // The 100-px row height in thumbnail mode fits the thumbnails MkTable scales to about 100 px
      // on the long side.
      lst_tbl.setRowHeight(lst_row_h);
      lst_s_pane.validate();
    }

    //[[ 停止・保存 ]]
    //--------------------------------------------------------------------------
    // Method Win : ボタン
    //--------------------------------------------------------------------------
    public void SetPosFooter(){

      int spare = 0; int spare1 = 0; int spare2 = 0;
      // Footer row: frm_h - 33, which is 287 when frm_h is 320.
      int row_y = frm_h - (c_rng_space + c_v_size) ;

      //右寄せ
      spare = frm_w - (c_rng_space+65+65+85+90+65+c_h_space*6);
      spare1 = row_y ;
      spare1 += 0 ;
      ctr_btn_stop .reshape( spare, spare1+3, 65, c_v_size2);
      ctr_btn_stop .validate();

      spare += 65 + c_h_space;
      ctr_btn_save .reshape( spare, spare1+3, 65, c_v_size2);
      ctr_btn_save .validate();

      spare += 65 + c_h_space;
      ctr_btn_save_all .reshape( spare, spare1+3, 85, c_v_size2);
      ctr_btn_save_all .validate();

      spare += 85 + (c_h_space*3) -4;
      h_light_cb .reshape( spare, spare1, 94, c_v_size);
      h_light_cb .validate();

      spare += 94 + (c_h_space*1);
      ctr_btn_open .reshape( spare, spare1+3, 65, c_v_size2);
      ctr_btn_open .validate();

      spare += 65 + c_h_space;
    }

    //--------------------------------------------------------------------------
    // Method Win : SetEvent
    //--------------------------------------------------------------------------
    public void SetEvent(){

      // The listener fields are initialised before the constructor body runs, so none of them is
      // null here. Save and open reuse Bee's own listeners, so their behaviour is defined in Bee.
      case_insnstv_cb . addActionListener(case_insnstv_cb_al);
      sch_btn         . addActionListener(sch_btn_al);
      get_btn         . addActionListener(get_btn_al);
      pic_v_cb        . addActionListener(pic_v_cb_al);
      tag_btn_info    . addActionListener(tag_btn_info_al);
      tag_btn_ref_open. addActionListener(tag_btn_ref_open_al);
      tag_btn_url_open. addActionListener(tag_btn_url_open_al);
      header          . addMouseListener(header_ma);
      lst_tbl         . addMouseMotionListener(lst_tbl_mml);
      lst_tbl         . addMouseListener(lst_tbl_ml);
      ctr_btn_stop    . addActionListener(ctr_btn_stop_al);
      ctr_btn_save    . addActionListener(bee.mni_save2_al);
      ctr_btn_save_all. addActionListener(ctr_btn_save_all_al);
      h_light_cb      . addActionListener(h_light_cb_al);
      ctr_btn_open    . addActionListener(bee.mni_open_local2_al);
    }

    //--------------------------------------------------------------------------
    // ACTION_AL : －－－－－－－－－－－－－－－－－－－－－－－－－－－－－－
    ActionListener case_insnstv_cb_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              // Checked means case-insensitive per the tooltip and is stored as 0; the value is
              // also copied to bee.c_file, which does the string search.
              if( case_insnstv_cb.isSelected() ){  bee.case_insnstv = 0; }
              else {  bee.case_insnstv = 1;}

             bee.c_file.case_insnstv = bee.case_insnstv;
      };
    };

    ActionListener sch_btn_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              StartSrch();
      };
    };
    /**
     * The default search root comes from Bee's log scan folder.
     */
    public void StartSrch(){
              StartSrch(bee.GetLogScanFldrPath());
    }
    public void StartSrch(String sch_path){
              //検索開始前に初期化、検索文字列格納
              bee.SaveSrchBoxList(sch_box,"SearchBox");

              // The counters are reset for each run; SrchLog only ever adds to them.
              srch_dir_no =0; srch_file_no =0; srch_f_size =0;
              srch_str = (String)sch_box.getSelectedItem();
              // Wrapping the adjusted list in commas puts a comma before the first entry and after
              // the last, so each entry is enclosed the same way.
              fltr_str = ","+bee.c_file.AdjustExtnsn(flt_txt.getText())+",";
              size_no = asst.StrToInt(siz_txt.getText());
              srch_start = bee.c_file.InitPastTime();

              f_srch = new File(sch_path);
              // A missing folder aborts before anything changes: the table and the inputs stay as
              // they were, and the dialog appears only in run_mode 0.
              if( !f_srch.exists()  ){
                if( bee.run_mode == 0 ){ bee.Dialog("検索警告","フォルダが見つかりません。"); }
                return;
              }else{
                // Removes row 0 until none remain, so each search starts from an empty table.
                while( (lst_model.getRowCount() ) > 0){ lst_model.removeRow(0); }

                // Inputs are disabled before the thread starts; run() re-enables them in every
                // case when it ends.
                SetOffInput();
                start();
              }
    };

    ActionListener get_btn_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              // Extraction is a search with an empty term: srch_str becomes "", so SrchLog skips
              // the content check and lists every file that passes the filters.
              sch_box.setSelectedItem(""); StartSrch();
      };
    };
    ActionListener pic_v_cb_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              // Only the flag changes; the layout follows at the next SetPosList, which run()
              // calls at the start of each search.
              if( ((JCheckBox)ae.getSource()).isSelected()==false ){
                bee.pic_v = 0; } else { bee.pic_v = 1; }

      };
    };

    /**
     * State shared with the header click handler below, which receives this object.
     */
    int before_mdl_col = -1; boolean sort_dir = true; //header_ma

    MouseAdapter header_ma = new WinLogSrchHeaderClick(this);

    MouseMotionListener lst_tbl_mml = new MouseMotionListener(){
        public void mouseMoved( MouseEvent me ){
              // rowAtPoint and columnAtPoint return -1 outside the cells, and the guards below
              // return before getValueAt could use such an index.
              int rw = lst_tbl.rowAtPoint( me . getPoint() );
              int clm = lst_tbl.columnAtPoint( me . getPoint() );
              if(rw >= lst_tbl.getRowCount() || rw == -1){ return; }
              if(clm >= lst_tbl.getColumnCount() || clm == -1){ return; }
              // Thumbnail cells hold an ImageIcon whose description is the file's footer tag text
              // (set in MkTable), or "- not pic -" for non-images.
              if(clm==l_arn && lst_tbl.getValueAt(rw,clm) instanceof ImageIcon && lst_tbl.getValueAt(rw,clm) != null){
                String tip_val = ((ImageIcon)lst_tbl.getValueAt(rw,clm)).getDescription();
                // Each pattern works inside a single line: the first drops a line segment that
                // contains an empty quoted value (""), the second drops an opening line that
                // starts with "<?", and the third drops the line that ends with "?>". The newlines
                // left over become <BR>.
                tip_val = tip_val.replaceAll(".+?\"\".+?\n","");
                tip_val = tip_val.replaceAll("<\\?.+?\n","");
                tip_val = tip_val.replaceAll("\n.*?\\?>","");
                tip_val = asst.RepStr(tip_val,"\n","<BR>");
                tip_val = "<HTML><BODY>"+tip_val+"</BODY></HTML>";
                lst_tbl .setToolTipText(tip_val);
              }else{
                String tip_val = ""+ lst_tbl.getValueAt(rw,clm);
                // Text of 60 characters or more goes into a 300-px-wide HTML table so it wraps
                // instead of making one very wide tooltip.
                if( tip_val.toCharArray().length >= 60){
                  tip_val = "<HTML><BODY><TABLE BORDER=0 WIDTH=300><TR><TD>"+tip_val+"</TD></TR></TABLE></BODY></HTML>";
                }
                lst_tbl .setToolTipText(tip_val);
              }
        }//mouseMoved

        public void mouseDragged(MouseEvent e) {}
    };

    MouseListener lst_tbl_ml = new MouseListener() {
        public void mouseClicked(MouseEvent me) {}
        // Press forwards to release because isPopupTrigger is true on press on some platforms and
        // on release on others; checking both shows the menu on either.
        public void mousePressed(MouseEvent me) { mouseReleased(me); }
        public void mouseReleased(MouseEvent me) {
          if ( me.isPopupTrigger() == false ) { return ; }
          // A new menu is built each time, and its items come from bee.InitMenuEdit.
          JPopupMenu popupMenu = new JPopupMenu();
          bee.InitMenuEdit(popupMenu);
          popupMenu.show((Component) me.getSource(), me.getX(), me.getY());
        }
        public void mouseEntered(MouseEvent me) {}
        public void mouseExited(MouseEvent me) {}
    };

    ActionListener tag_btn_info_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
                // getSelectedRow is -1 when nothing is selected or the table is empty.
                int	selectedRow = lst_tbl.getSelectedRow();
                if( selectedRow < 0 ){
                  bee.Dialog("情報表示警告","リストが空か、選択されていません。");
                  return;
                }
                // The path column holds the absolute path string that MkTable stored.
                String fpath = (String)lst_tbl.getValueAt(selectedRow,l_path);
                String f_tags = bee.c_file.GetFootTag(fpath);
                if( f_tags.length() <= 0 ){
                  bee.Dialog("情報表示警告","選択したファイルに末尾タグがありません。");
                  return;
                }
                bee.Dialog("情報表示",f_tags);
      }
    };
    ActionListener tag_btn_ref_open_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
                int	selectedRow = lst_tbl.getSelectedRow();
                if( selectedRow < 0 ){
                  bee.Dialog("DL元を開く警告","リストが空か、選択されていません。");
                  return;
                }
                String fpath = (String)lst_tbl.getValueAt(selectedRow,l_path);
                String f_tags = bee.c_file.GetFootTag(fpath);
                if( f_tags.length() <= 0 ){
                  bee.Dialog("DL元を開く警告","選択したファイルに末尾タグがありません。");
                  return;
                }
                String rurl = f_tags;
                rurl = asst.RepStr(rurl,"\n","");
                rurl = rurl.replaceFirst("<\\?.+?dl_ref=\"","");
                rurl = rurl.replaceFirst("\".+?\\?>","");
                if( rurl.length() <= 0 ){
                  bee.Dialog("DL元を開く警告","リンクの参照元が末尾タグにありません。");
                  return;
                }
                try{
                  // The command array comes from Bee.ExecArgs; a failure to launch is written to
                  // the error log and no dialog is shown.
                  Runtime rt = Runtime.getRuntime();
                  rt.exec(Bee.ExecArgs(rurl));
                }catch(IOException ie){
                  bee.c_file.SaveErrLog("W_LogSrch tag_btn_ref_open_al Error : "+ie.getMessage()+"  "+rurl);
                  return;
                }
      }
    };
    ActionListener tag_btn_url_open_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
                int	selectedRow = lst_tbl.getSelectedRow();
                if( selectedRow < 0 ){
                  bee.Dialog("URLを開く警告","リストが空か、選択されていません。");
                  return;
                }
                String fpath = (String)lst_tbl.getValueAt(selectedRow,l_path);
                String f_tags = bee.c_file.GetFootTag(fpath);
                if( f_tags.length() <= 0 ){
                  bee.Dialog("URLを開く警告","選択したファイルに末尾タグがありません。");
                  return;
                }
                // Same extraction as the DL-source button, keyed on dl_src=" instead of dl_ref=".
                String rurl = f_tags;
                rurl = asst.RepStr(rurl,"\n","");
                rurl = rurl.replaceFirst("<\\?.+?dl_src=\"","");
                rurl = rurl.replaceFirst("\".+?\\?>","");
                if( rurl.length() <= 0 ){
                  bee.Dialog("URLを開く警告","DL前のURLが末尾タグにありません。");
                  return;
                }
                try{
                  Runtime rt = Runtime.getRuntime();
                  rt.exec(Bee.ExecArgs(rurl));
                }catch(IOException ie){
                  bee.c_file.SaveErrLog("W_LogSrch tag_btn_url_open_al Error : "+ie.getMessage()+"  "+rurl);
                  return;
                }
      }
    };

    ActionListener ctr_btn_stop_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              // Cooperative stop: SrchLog checks kicker on entry and before each directory entry,
              // so the recursion unwinds, run() skips the summary and the inputs are re-enabled.
              kicker = null;
      };
    };

    ActionListener ctr_btn_save_all_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
        //lst_tbl へ渡す
        KeyStroke	keyStroke= KeyStroke.getKeyStroke(KeyEvent.VK_A,InputEvent.CTRL_DOWN_MASK);
        ActionListener	listener = lst_tbl.getActionForKeyStroke(keyStroke);
        ActionEvent     e= new ActionEvent(lst_tbl, ae.getID(), ae.getActionCommand());
        listener.actionPerformed(e);
        bee.mni_save2_al.actionPerformed(e);
      };
    };

    ActionListener h_light_cb_al = new ActionListener(){
      public void actionPerformed( ActionEvent ae ){
              // Checked is stored as 0 and unchecked as 1, matching InitFooter.
              if( ((JCheckBox)ae.getSource()).isSelected() ){
                bee.h_light = 0; } else { bee.h_light = 1; }
      };
    };

    //-----------------------------------------------------
    //  検索
    //-----------------------------------------------------
    public void start()  {
      // While kicker is set, no second thread is created; the search thread runs at maximum
      // priority.
      if( kicker == null ){
        kicker = new Thread( this );
        kicker.setPriority(Thread.MAX_PRIORITY);
        kicker.start( );
      }
    }
    public void stop() {
      kicker = null;
    }
    /**
     * Counters written by the search thread and read for the title and the summary dialog.
     */
    public int srch_dir_no ;
    public int srch_file_no ;
    public long srch_f_size ;

    public void run() {
      if( kicker == null ) return;
      Thread me = kicker;
      if (kicker == me) {
            // Applies the current pic_v layout before any rows arrive, so the row height matches
            // the kind of content.
            SetPosList();

            SrchLog(f_srch); // scan and Table create
            // kicker is still set only when the walk finished without the stop button, so a
            // stopped search shows no summary.
            if( kicker != null ){
              bee . setTitle( bee.frm_title+"  end : "+ "検索ディレクトリ数 = "+srch_dir_no+"  "+bee.c_file.GetPastTime(srch_start) );
              if( bee.run_mode == 0 ){
                bee.Dialog("検索終了",
                "検索が終了しました。\n\n"
                +"「"+ bee.GetLogScanFldrPath() +"」の検索結果は"
                +"「"+lst_tbl.getRowCount()+"」件です。\n\n"
                +"検索したログは以下の通りです。\n\n"
                +"・検索ディレクトリ数\t： "+srch_dir_no+" 個\n"
                +"・検索ファイル数\t： "+srch_file_no+" 個\n"
                +"・検索ファイル・サイズ\t： "+srch_f_size/1000+" KB\n\n"
                +"検索時間は " +bee.c_file.GetPastTime(srch_start)+"でした。"
                );
              }
            }
      }
      // Runs after both a finished and a stopped search, clearing the handle so start() can create
      // a new thread.
      kicker = null;
      System.gc() ;
      SetOnInput(); //終了時
    }

    /**
     * Depth-first walk: each subdirectory is fully searched before the next entry of its parent.
     */
    public void SrchLog(File sch_path){  //再帰ロジック検索＆格納
      String[] file; int i; int jcnt;
      // Refreshes the title on every call where the finished-directory count is a multiple of 50
      // (0, 50, 100, …).
      if( (srch_dir_no % 50) ==0 ){
        bee . setTitle( bee.frm_title+"  "+ "検索ディレクトリ数 = "+srch_dir_no+"  "+bee.c_file.GetPastTime(srch_start) );
      }
      if( kicker == null ) return;

      // Lists the names in sch_path; list() returns null for a folder that cannot be read, handled
      // just below.
      file = new File(sch_path, ".").list();
      // 読み取れないフォルダは飛ばす
      if( file == null ) return;
      jcnt = file.length;
   loop:
      for (i = 0; i < jcnt; i++) {
        // Checked before every entry so a stop takes effect quickly, even in a large folder.
        if( kicker == null ) return;
        File file1 = new File(sch_path, file[i]);
        if (file1.isDirectory()) {
          SrchLog(file1);
          // Counted after the recursive call returns, so the number is of fully walked
          // subdirectories.
          srch_dir_no ++;
        }else{

          String srch_exn = "";

          // The file and byte counters include files that the filters below skip.
          long fsize = file1.length();
          srch_f_size += fsize;
          srch_file_no ++;

          // indexOf returns -1 when " lst.ini" is absent and 0 when the name starts with it; both
          // are processed, while "a lst.ini" (index 1) is skipped.
          if( file1.getName().indexOf(" lst.ini") <= 0 ){
            try{
                String fpath = file1.toURL().toString();
                srch_exn = bee.c_file.GetUrlExtnsn(fpath);
            }catch(MalformedURLException mue){
                bee.c_file.SaveErrLog("W_LogSrch Srch Error : "+mue);
                // On a URL error the extension falls back to "-", the marker the filter text uses
                // for files without an extension.
                srch_exn = "-";
            }
            // filter
            if( flt_r_in.isSelected() == true ){
                // Include mode keeps a file only when ChckFltrSizeExtnsn returns true; exclude
                // mode drops exactly the files it returns true for. The size passed is in whole
                // thousands of bytes.
                if( bee.c_file.ChckFltrSizeExtnsn(fsize/1000,fltr_str,srch_exn) == false ){
                  continue loop;
            }}
            if( flt_r_out.isSelected() == true ){
                if( bee.c_file.ChckFltrSizeExtnsn(fsize/1000,fltr_str,srch_exn) == true ){
                  continue loop;
            }}
            // size
            if( siz_r_up.isSelected() == true ){
                // Sizes are compared in whole thousands of bytes. With 30 and "以上", 29,999 bytes
                // gives 29 and is dropped, while 30,000 gives 30 and is kept. With "以下", 30,999
                // bytes still counts as 30 and is kept.
                if( (fsize / 1000) < size_no ){ continue loop;}
            }
            if( siz_r_dwn.isSelected() == true ){
                if( (fsize / 1000) > size_no ){ continue loop;}
            }
            // serch..
            String ifind = "";
            // With a non-empty term the file text is loaded; if that is empty the footer tag is
            // searched instead, and a file with neither is skipped. A non-empty result from
            // SrchStrList marks a match and fills the surrounding-text column.
            if( srch_str.length() > 0 ){
                String txt_sch = bee.c_file.LoadDataEnc( file1.getAbsolutePath() );
                if( txt_sch.length() <= 0 ){
                   txt_sch = bee.c_file.GetFootTag( file1.getAbsolutePath() );
                   if( txt_sch.length() <= 0 ){ continue loop;}
                }
                ifind = bee.c_file.SrchStrList(txt_sch,srch_str);
                if( ifind.length() <= 0 ){ continue loop;}
            }

            // In extraction mode ifind is "", so the surrounding-text column stays empty.
            MkTable(file1,fsize,srch_exn,ifind);
          }
        }
      }
    }

    //------------------------------------------------------------
    // Method Win : Table Set
    //------------------------------------------------------------
    public void MkTable(File file1, long fsize, String fext,String ifind){
            // The restore URL is built from the file's path below the log root and stays empty
            // when the conditions below fail.
            String rurl="";
            if( bee.log_f_path.startsWith(bee.log_f_path_root) ){
              String[] svrNames = (Assist.SpltStr(
                      asst.RepStr(file1.getAbsolutePath(),new File(bee.log_f_path_root).getAbsolutePath()+bee.sep,""),bee.sep.charAt(0)));
              if( svrNames.length >= 2 ){
                rurl += "http://" ;
                for(int k=1; k < svrNames.length; k++){
                  if(k!=1){rurl += "/" ;}
                  rurl += svrNames[k];
                }
              }
            }

            if( bee.pic_v == 1 ){
              // 画像チェック
              String png_pic_exn = ",jpg,gif,png,";
              // The extension is lowercased and wrapped in commas before the lookup, so "JPG"
              // matches ",jpg,". Other files get a placeholder icon whose description, "- not pic
              // -", shows as the tooltip.
              if( png_pic_exn.indexOf( (","+fext+",") . toLowerCase() ) < 0 ){
                Object data[] = { new Integer(lst_tbl.getRowCount()+1),
                                  new ImageIcon( "resource"+bee.sep+"pic"+bee.sep+"ic_not_pic01.gif", "- not pic -"),
                                  file1.getName(),
                                  file1.getAbsolutePath(),
                                  new Integer((int)((fsize/1000)>1?(fsize/1000):1)),
                                  fext,
                                  rurl   };
                // Rows are added on the event thread, which paints and reads the table.
                Bee.RunOnEdt("W_LogSrch AddRow", () -> { lst_model.addRow(data); lst_tbl.validate(); lst_s_pane.validate(); });

              }else{
                String fpath = file1.getAbsolutePath();
                BufferedImage picImg = null;
                int i_wid = 0; int i_hei = 0;
                // The reader is chosen by the file suffix; when no reader exists, or reading
                // fails, picImg stays null and the image file is not listed at all.
                Iterator irdr = javax.imageio.ImageIO.getImageReadersBySuffix(fext);
                 if( irdr.hasNext() ){
                   ImageReader ir = (ImageReader)irdr.next();
                   // try-with-resources closes the stream, and the finally block disposes the
                   // reader on every path.
                   try( ImageInputStream iis = ImageIO.createImageInputStream(new File(fpath)) ){
                          ir.setInput(iis);
                          i_wid = ir.getWidth(0);
                          i_hei = ir.getHeight(0);
                          if( i_wid>0 && i_hei>0 ){
                              // 長辺が約100pxになるよう間引いて読み込む
                              int wwws = i_wid; int hhhs = i_hei;
                              // Scales the long side to 100 px and keeps the aspect ratio: 800x600
                              // gives 100x75, and 300x1200 gives 25x100. Math.max(1, …) keeps a
                              // very thin image (1x500 gives 0) from causing a division by zero
                              // below.
                              if( i_wid < i_hei ){ wwws = Math.max(1, (100*i_wid)/i_hei) ;} else { wwws = 100; }
                              if( i_hei < i_wid ){ hhhs = Math.max(1, (100*i_hei)/i_wid) ;} else { hhhs = 100; }
                              javax.imageio.ImageReadParam iParam = ir.getDefaultReadParam();
                              // The step is original/target, at least 1: 800/100 = 8 and 600/75 =
                              // 8 read every eighth pixel, while a 50x40 image gives 0 and 0,
                              // raised to 1 so it is read at full size.
                              iParam.setSourceSubsampling( (i_wid/wwws)>1?(i_wid/wwws):1,
                                                           (i_hei/hhhs)>1?(i_hei/hhhs):1, 0, 0);
                              picImg = ir.read(0, iParam);
                          }
                   }catch(IOException ioe){
                          bee . c_file . SaveErrLog("W_LogSrch ImageRead Error : "+ioe.getMessage() );
                   }finally{
                          ir.dispose();
                   }
                 }

                 if( i_wid >0 && i_hei > 0 && (picImg!=null) ){
                    String f_tags = bee.c_file.GetFootTag(file1.getAbsolutePath());
                    // The icon's description holds the footer tag text, which lst_tbl_mml later
                    // formats into the thumbnail's tooltip.
                    ImageIcon im = new ImageIcon(picImg,f_tags);
                    Object data[] = { new Integer(lst_tbl.getRowCount()+1),
                                      im,
                                      file1.getName(),
                                      file1.getAbsolutePath(),
                                      new Integer((int)((fsize/1000)>1?(fsize/1000):1)),
                                      fext,
                                      rurl   };
                    // Rows are added on the event thread, which paints and reads the table.
                    Bee.RunOnEdt("W_LogSrch AddRow", () -> { lst_model.addRow(data); lst_tbl.validate(); lst_s_pane.validate(); });

                 }
              }
            }else{
                // In text mode the second column holds the match text from SrchStrList instead of
                // an image.
                Object data[] = { new Integer(lst_tbl.getRowCount()+1),
                                  ifind,
                                  file1.getName(),
                                  file1.getAbsolutePath(),
                                  new Integer((int)((fsize/1000)>1?(fsize/1000):1)),
                                  fext,
                                  rurl   };
                // Rows are added on the event thread, which paints and reads the table.
                Bee.RunOnEdt("W_LogSrch AddRow", () -> { lst_model.addRow(data); lst_tbl.validate(); lst_s_pane.validate(); });
            }
    }

    //--------------------------------------------------------------
    // Method : SetOnInput / SetOffInput
    //--------------------------------------------------------------
    public void SetOnInput(){
      // Reverses SetOffInput control for control; the two lists must be kept in step, with the
      // stop button as the one control toggled the other way.
      bee.mn_bar.setEnabled(true);
      bee.SetOnTreeLogF(2);
      sch_box.setEnabled(true); sch_btn.setEnabled(true);
      flt_r_all.setEnabled(true); flt_r_in.setEnabled(true); flt_r_out.setEnabled(true); flt_txt.setEnabled(true);
      siz_r_all.setEnabled(true); siz_r_up.setEnabled(true); siz_r_dwn.setEnabled(true); siz_txt.setEnabled(true);
      lst_tbl.setEnabled(true); header.setEnabled(true);
      ctr_btn_save.setEnabled(true); ctr_btn_save_all.setEnabled(true);
      ctr_btn_open.setEnabled(true);

      ctr_btn_stop.setEnabled(false);
    }
    /**
     * Locks the inputs and the table while the search thread runs; the stop button is the only
     * footer control left enabled.
     */
    public void SetOffInput(){
      bee.mn_bar.setEnabled(false);
      bee.SetOffTreeLogF(2);
      sch_box.setEnabled(false); sch_btn.setEnabled(false);
      flt_r_all.setEnabled(false); flt_r_in.setEnabled(false); flt_r_out.setEnabled(false); flt_txt.setEnabled(false);
      siz_r_all.setEnabled(false); siz_r_up.setEnabled(false); siz_r_dwn.setEnabled(false); siz_txt.setEnabled(false);
      lst_tbl.setEnabled(false); header.setEnabled(false);
      ctr_btn_save.setEnabled(false); ctr_btn_save_all.setEnabled(false);
      ctr_btn_open.setEnabled(false);

      ctr_btn_stop.setEnabled(true);
    }

      // ----------------------------------------------------------------
      // method : destory()
      // ----------------------------------------------------------------
      public void destory() {
        // Only asks the JVM to run garbage collection; no widgets or threads are released here.
        System.gc();
      }

}
