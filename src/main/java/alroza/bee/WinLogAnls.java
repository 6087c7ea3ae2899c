/*
 * Builds a Swing panel, laid out by hand in pixels, where the user picks an inbound-link ranking
 * over a log folder, a rule for each link's title and an extension filter, then views the ranked
 * links in a table. The analysis button copies the current settings into fields, checks that the
 * folder exists, clears the table, disables input and starts a worker thread that runs run(). That
 * thread walks the folder for files ending in " lst.ini" and collects link, title and page URL
 * entries into vec_anls. One of the three AnlsLinkRank methods then groups equal links, counts
 * them, sorts by count and posts rows to the table. The field kicker is shared by both threads: it
 * is non-null while a run is active, and the stop button clears it so the worker returns at its
 * next check.
 */
package alroza.bee;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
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
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

import alroza.tool.Assist;

/**
 * ログ解析・被リンク解析の画面コントロールです。
 *
 * 解析結果をテーブルに表示し、拡張子での絞り込みができます。
 * 解析は別スレッドで行います。
 */
public class WinLogAnls implements Runnable{
    // 解析スレッド
    Thread kicker = null;
    /** 解析開始時間 */
    long anls_start;
    /** INI解析用アシスト */
    public Assist asst = new Assist();

    /** フィルタ対象拡張子変数 */
    String fltr_str = "";
    /** フィルタ対象範囲指定 */
    boolean flt_r_in_bool;
    /**
     * Snapshots of the 含む and 除外 radio buttons, taken when analysis starts so the worker thread
     * never reads the buttons; with 全て selected both are false and no extension is filtered.
     */
    boolean flt_r_out_bool;
    /** タイトル形式設定 */
    int ttl_cmb_sel;
    /** ルートクラス */
    public Bee bee = null;
    /** 下支えの解析画面 */
    public JPanel pnl;
    /** インセット */
    public static Insets inset;
    /** 画面幅 */
    public static int frm_w = 480;
    /** 画面高さ */
    public static int frm_h = 320;
    /** 画面位置X */
    public static int frm_x = 150;
    /** 画面位置Y */
    public static int frm_y = 150;
    /** 画面状態 */
    public static int frm_stat = 0;
    /** Look and Feel */
    static String metal = "Metal";
    static String metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";

    /** 画面範囲マージン(左右共通) */
    static int c_rng_space = 8;
    /** 水平マージン */
    static int c_h_space = 4;
    /** 垂直マージン */
    static int c_v_space = 8;
    /** 垂直サイズ */
    static int c_v_size = 25;
    /** フォントサイズ */
    static int c_f_size = 14;
    /** 2級サイズ指定 */
    int c_f_size2 = 11; // フォントサイズ
    /**
     * Height of the two footer buttons, a little less than the 25-pixel rows above them; the
     * smaller font on the line above is also used only for those buttons.
     */
    int c_v_size2 = 20; // 垂直サイズ
    /**
     * Extra gap below the first row: the separator sits a quarter of it (10/4 = 2 by integer
     * division) below that row, and every later row is pushed down by the full 10 pixels.
     */
    int c_v_space2 = 10; // 垂直サブマージン

    // 解析種類選択画面
    JLabel type_lbl;
    /**
     * Index order matters: run() switches on the selected index, where 0 ranks only links equal to
     * a scanned page URL, 1 only links that are not, and 2 every link.
     */
    String type_list[] = {
        "被リンク・ランク（内）",
        "被リンク・ランク（外）",
        "被リンク・ランク（全）" };
    JComboBox type_cmb;
    // 解析選択実行ボタン
    JButton anls_btn;
    // サブセパレータ
    JSeparator anls_sep = new JSeparator();
    // 初回かどうか
    String old_sel_log = "";
    // ソートタイトル様式選択画面
    JLabel ttl_lbl;
    /**
     * The selected index is copied into ttl_cmb_sel and picks the title rule for each link group:
     * 0 uses GetMaxVec, 1 GetLongestVec, 2 GetCatVec joined by ttl_txt_split.
     */
    String ttl_list[] = {
        "最多",
        "最長",
        "列挙" };
    JComboBox ttl_cmb;
    // 列挙区切り文字
    JLabel ttl_lbl_split;
    /**
     * Read directly by the worker thread each time a group's titles are joined, not copied at
     * start; it is disabled during a run, so its text stays fixed for that run.
     */
    JTextField ttl_txt_split;
    // フィルタリング設定
    JLabel flt_lbl;
    ButtonGroup flt_bg;
    JRadioButton flt_r_all;
    JRadioButton flt_r_in;
    JRadioButton flt_r_out;
    /**
     * Comma-separated extensions, wrapped in commas into fltr_str when analysis starts; the
     * default list begins with "-", which the tooltip gives as the entry for files without an
     * extension.
     */
    JTextField flt_txt;
    // ログ情報表示リスト宣言
    public JTable lst_tbl;
    /**
     * Declared as DefaultTableModel but built in InitList as a WinLogAnlsTableModel that receives
     * this panel.
     */
    public javax.swing.table.DefaultTableModel lst_model;
    JScrollPane lst_s_pane;
    JTableHeader header;
    // スクロールリスト情報定義データ
    final String lst_names[] = {
        "No", "評価", "タイトル", "URL", "拡張子" };
    final String lst_ids[] = {
        "l_no", "l_rnk", "l_ttl", "l_url", "l_ext" };
    final String lst_keys[] = {
        "^no", "^rank", "^title", "^url", "^extension" };
    // 行基本高さ
    int lst_row_h = 20;
    // 列定義
    int lst_col_w = 35;
    // 列順定義
    public final int l_no = 0;
    public final int l_rnk = 1;
    public final int l_ttl = 2;
    public final int l_url = 3;
    public final int l_ext = 4;
    // リスト生成用データ
    Object[][] lst_data = null;
    // ログ解析フッター
    JButton ctr_btn_stop;
    JButton ctr_btn_open;


    // ツールチップヒント
    Hashtable tc_hash = new Hashtable();
    /**
     * Maps component field names to tooltip text; it must run before the Init methods, because
     * SetToolTip reads this table at the moment each component is created. HTML values let the
     * tooltip break across lines.
     */
    public void InitToolTip() {
        tc_hash.put("type_cmb",    "解析の種類を選択します。");
        tc_hash.put("anls_btn",    "解析を実行します。");
        tc_hash.put("ttl_cmb",     "<HTML><BODY>リストに表示するリンクの「タイトル」を、<BR>どういった条件で作成するかを設定します。</BODY></HTML>");
        tc_hash.put("ttl_txt_split", "<HTML><BODY>「タイトル形式」で列挙を選んだ時の、<BR>タイトルの区切り文字を入力します。</BODY></HTML>");
        tc_hash.put("flt_r_all",   "全てのファイルを解析対象とします。");
        tc_hash.put("flt_r_in",    "指定の拡張子のファイルを解析対象とします。");
        tc_hash.put("flt_r_out",   "指定の拡張子以外のファイルを解析対象とします。");
        tc_hash.put("flt_txt",      "<HTML><BODY>フィルタリングする拡張子を「,（カンマ）」区切りで指定します。<BR>拡張子がないファイルは、「-（ハイフン）」で指定します。</BODY></HTML>");
        tc_hash.put("ctr_btn_stop", "解析を停止します。");
        tc_hash.put("ctr_btn_open", "選択行のURLを開きます。");
    }
    /**
     * Leaves the component without a tooltip when the key is absent or maps to an empty string.
     */
    public void SetToolTip(JComponent argCmp,String argKey) {
        if(tc_hash.get(argKey)==null)return;
        String tmp_str = (String)tc_hash.get(argKey);
        if(tmp_str.length()<=0)return;
        argCmp.setToolTipText(tmp_str);
    }

    /* コンストラクタ */
    public WinLogAnls() { this(WinSrvr.bee); }
    /**
     * Order matters: tooltips first, then components, then SetEvent, which attaches listeners to
     * the header, table and buttons created before it. No real positions are set here; components
     * keep placeholder or default bounds until MakeWin runs.
     */
    public WinLogAnls(Bee arg_bee){
        bee = arg_bee;
        pnl = new JPanel(null);
        InitToolTip();
        InitAnlsType();
        InitTtlType();
        InitExtnxnFltr();
        InitList();
        InitFooter();
        SetEvent();
    }

    // 解析種類選択画面
    public void InitAnlsType(){
        type_lbl = new JLabel("解析種類",bee.GetIcon("ic_srch01.gif"),SwingConstants.LEFT);
        type_lbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(type_lbl);
        type_cmb = new JComboBox(type_list);
        type_cmb.setEditable(false);
        type_cmb.setAlignmentX(Component.LEFT_ALIGNMENT);
        // Placeholder bounds; SetPosAnlsType sets the real position and width.
        type_cmb.setBounds(0,0,100,c_v_size);
        type_cmb.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(type_cmb,null);
        SetToolTip(type_cmb,"type_cmb");

        anls_btn = new JButton("解析",bee.GetIcon("ic_srch01.gif"));
        anls_btn.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(anls_btn);
        SetToolTip(anls_btn,"anls_btn");
        // Added here but placed by SetPosAnlsType, like the other controls.
        pnl.add(anls_sep);
    }
    // ソートタイトル様式選択画面
    public void InitTtlType(){
        ttl_lbl = new JLabel("タイトル形式",bee.GetIcon("ic_arrow01.gif"),SwingConstants.LEFT);
        ttl_lbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(ttl_lbl);
        ttl_cmb = new JComboBox(ttl_list);
        ttl_cmb.setEditable(false);
        ttl_cmb.setAlignmentX(Component.LEFT_ALIGNMENT);
        ttl_cmb.setBounds(0,0,100,c_v_size);
        ttl_cmb.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(ttl_cmb,null);
        SetToolTip(ttl_cmb,"ttl_cmb");
        ttl_lbl_split = new JLabel("列挙時区切り文字");
        ttl_lbl_split.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(ttl_lbl_split);
        // By default the text <BR> is placed between joined titles when the 列挙 format is chosen.
        ttl_txt_split = new JTextField("<BR>");
        ttl_txt_split.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(ttl_txt_split);
        SetToolTip(ttl_txt_split,"ttl_txt_split");
    }
    // フィルタリング設定
    public void InitExtnxnFltr(){
        flt_lbl = new JLabel("フィルタ",bee.GetIcon("ic_arrow01.gif"),SwingConstants.LEFT);
        flt_lbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(flt_lbl);

        flt_bg = new ButtonGroup();
        flt_r_all = new JRadioButton("全て");
        flt_r_all.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        // Starting with 全て selected means both filter snapshots stay false until the user picks
        // another option.
        flt_r_all.setSelected(true);
        pnl.add(flt_r_all);
        flt_bg.add(flt_r_all);
        SetToolTip(flt_r_all,"flt_r_all");

        flt_r_in = new JRadioButton("含む");
        flt_r_in.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(flt_r_in);
        flt_bg.add(flt_r_in);
        SetToolTip(flt_r_in,"flt_r_in");

        flt_r_out = new JRadioButton("除外");
        flt_r_out.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(flt_r_out);
        flt_bg.add(flt_r_out);
        SetToolTip(flt_r_out,"flt_r_out");

        flt_txt = new JTextField("-,html,htm,shtml,txt,cgi,php,asp");
        flt_txt.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(flt_txt);
        SetToolTip(flt_txt,"flt_txt");
    }
    // リスト初期化
    public void InitList(){
        // テーブルモデルを作図
        lst_model = new WinLogAnlsTableModel(this,lst_data,lst_names);
        // テーブルをまとめていくよ
        lst_tbl = new JTable(lst_model);
        lst_tbl.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        // セル単位で選択可能にします。
        lst_tbl.setCellSelectionEnabled(true);
        // テーブルが自動リサイズしないように
        lst_tbl.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // テーブルをスクロールペインに入れて、画面に追加します。
        lst_s_pane = new JScrollPane(lst_tbl);
        pnl.add(lst_s_pane);
        // リストヘッダーをここからコントロールしていくよ
        header = lst_tbl.getTableHeader();
        // A fixed column order keeps the view columns at the lst_names positions that the l_
        // constants index.
        header.setReorderingAllowed(false);
    }
    // ログ解析フッター
    public void InitFooter() {
        // 停止ボタン
        ctr_btn_stop = new JButton("停止");
        ctr_btn_stop.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
        pnl.add(ctr_btn_stop);
        // Disabled until SetOffInput enables it at the start of a run; SetOnInput turns it off
        // again.
        ctr_btn_stop.setEnabled(false);
        SetToolTip(ctr_btn_stop,"ctr_btn_stop");
        // 選択行を開くボタン
        ctr_btn_open = new JButton("開く");
        ctr_btn_open.setFont(new Font("Dialog",Font.PLAIN,c_f_size2));
        pnl.add(ctr_btn_open);
        SetToolTip(ctr_btn_open,"ctr_btn_open");
    }

    /** 画面を持ってくるよ */
    public void MakeWin(){
        // とりあえず表示しないと
        pnl.reshape(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight());
        pnl.validate();
        // 判断のために現在値を格納
        frm_w = pnl.getWidth();
        frm_h = pnl.getHeight();

        // Each SetPos method computes its row's y from fixed constants, so rows can be placed in
        // any order; only the list and footer depend on frm_h.
        SetPosAnlsType();
        SetPosTtlType();
        SetPosExtnsnFltr();
        SetPosList();
        SetPosFooter();
    }
    // 解析種類選択画面
    public void SetPosAnlsType(){
        int tmp_x,tmp_y,tmp_w,tmp_h;
        tmp_x=tmp_w=tmp_h=0;
        tmp_y= 0;
        tmp_y= c_rng_space;
        tmp_x= c_rng_space;
        tmp_w= 90;
        type_lbl.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        type_lbl.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        // With frm_w = 480: 480 - (16 + 90 + 110 + 8) = 256, so the combo spans x = 102 to 358 and
        // the 110-pixel button starts at 362 and ends at 472, 8 pixels from the right edge.
        tmp_w= frm_w -(c_rng_space*2+90+110+c_h_space*2);
        type_cmb.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        type_cmb.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        tmp_w= 110;
        // The button is drawn 4 pixels higher and 7 taller than the 25-pixel row, so it overhangs
        // the row by 4 pixels above and 3 below.
        anls_btn.reshape(tmp_x,tmp_y-4,tmp_w,c_v_size+7);
        anls_btn.validate();
        tmp_x= c_rng_space;
        tmp_w= frm_w - c_rng_space*2;
        tmp_h= 4;
        // With the default constants, y = 8 + 25 + 8 + 10/4 = 43.
        tmp_y= tmp_y+c_v_size+c_v_space+c_v_space2/4;
        anls_sep.reshape(tmp_x,tmp_y,tmp_w,tmp_h);
        anls_sep.validate();
    }
    // ソートタイトル様式選択画面
    public void SetPosTtlType(){
        int tmp_x,tmp_y,tmp_w,tmp_h;
        tmp_x=tmp_w=tmp_h=0;
        tmp_y= 0;
        // Second row: y = 8 + 25 + 8 + 10 = 51.
        tmp_y= c_rng_space+c_v_size*1+c_v_space*1+c_v_space2;
        tmp_x= c_rng_space;
        tmp_w= 107;
        ttl_lbl.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        ttl_lbl.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        tmp_w= 100;
        ttl_cmb.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        ttl_cmb.validate();
        // An extra 10 pixels separates the combo from the separator label; at frm_w = 480 the
        // label starts at 233 and the text field at 352.
        tmp_x= tmp_x+tmp_w+c_h_space+10;
        tmp_w= 115;
        ttl_lbl_split.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        ttl_lbl_split.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        // The controls to the left have fixed widths, so at frm_w = 480 this is 480 - (352 + 8) =
        // 120, and at 360 or less it is zero or negative.
        tmp_w= frm_w - (tmp_x+c_rng_space);
        ttl_txt_split.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        ttl_txt_split.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
    }
    // フィルタリング設定
    public void SetPosExtnsnFltr(){
        int tmp_x,tmp_y,tmp_w,tmp_h;
        tmp_x=tmp_w=tmp_h=0;
        tmp_y= 0;
        // Third row: y = 8 + 2*25 + 2*8 + 10 = 84.
        tmp_y= c_rng_space+c_v_size*2+c_v_space*2+c_v_space2;
        tmp_x= c_rng_space;
        tmp_w= 80;
        flt_lbl.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        flt_lbl.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        tmp_w= 54;
        // Each radio button is drawn 4 pixels left of tmp_x, and the next tmp_x also drops by 4,
        // so the buttons sit 54 pixels apart at x = 88, 142 and 196, with the text field at 254
        // (218 wide when frm_w = 480).
        flt_r_all.reshape(tmp_x-4,tmp_y,tmp_w,c_v_size);
        flt_r_all.validate();
        tmp_x= tmp_x+tmp_w+c_h_space-4;        tmp_w= 54;
        flt_r_in.reshape(tmp_x-4,tmp_y,tmp_w,c_v_size);
        flt_r_in.validate();
        tmp_x= tmp_x+tmp_w+c_h_space-4;        tmp_w= 54;
        flt_r_out.reshape(tmp_x-4,tmp_y,tmp_w,c_v_size);
        flt_r_out.validate();
        tmp_x= tmp_x+tmp_w+c_h_space-4;        tmp_w= frm_w - (tmp_x+c_rng_space);
        flt_txt.reshape(tmp_x,tmp_y,tmp_w,c_v_size);
        flt_txt.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
    }
    // ログ情報表示リスト
    public void SetPosList(){
        int tmp_x,tmp_y,tmp_w,tmp_h;
        tmp_x=tmp_w=tmp_h=tmp_y=0;
        // y = 8 + 75 + 24 + 10 = 117; at frm_h = 320 the pane is 320 - (117 + 8 + 25 + 8) = 162
        // pixels high, leaving one row for the footer.
        tmp_y= c_rng_space+c_v_size*3+c_v_space*3+c_v_space2;
        tmp_x= c_rng_space;
        tmp_w= frm_w - c_rng_space*2;
        lst_s_pane.reshape(tmp_x,tmp_y,tmp_w
         , frm_h - (tmp_y+c_rng_space+c_v_size*1+c_v_space*1));
        lst_tbl.setRowHeight(lst_row_h);
        lst_s_pane.validate();
        // 列幅を割り出すよ
        int tmp_col =( ((frm_w - (c_rng_space*2+20)))-lst_col_w*3);
        // getColumn finds columns by header text and throws IllegalArgumentException when none
        // matches, so these strings must equal lst_names; with auto-resize off the widths stay as
        // set and the table scrolls sideways when their sum exceeds the pane.
        lst_tbl.getColumn("No").setPreferredWidth(lst_col_w);
        lst_tbl.getColumn("評価").setPreferredWidth(lst_col_w*2);
        lst_tbl.getColumn("タイトル").setPreferredWidth(tmp_col*4/10);
        lst_tbl.getColumn("URL").setPreferredWidth(tmp_col*6/10);
        lst_tbl.getColumn("拡張子").setPreferredWidth(bee.b_ds_init.lst_col_w_kak);
    }
    // ログ解析フッター
    public void SetPosFooter(){
        int tmp_x,tmp_y,tmp_w,tmp_h;
        tmp_x=tmp_w=tmp_h=tmp_y=0;
        // The footer buttons sit in the last row: y = 320 - 33 = 287, drawn 3 pixels lower; the
        // stop button starts at 480 - (8 + 70 + 70 + 4) = 328 and the open button at 402.
        tmp_y= frm_h - (c_rng_space+c_v_size);
        tmp_w= 70;
        tmp_x= frm_w - (c_rng_space+tmp_w+tmp_w+ c_h_space*1);
        ctr_btn_stop.reshape(tmp_x,tmp_y+3,tmp_w,c_v_size2);
        ctr_btn_stop.validate();
        tmp_x= tmp_x+tmp_w+c_h_space;
        tmp_w= 70;
        ctr_btn_open.reshape(tmp_x,tmp_y+3,tmp_w,c_v_size2);
        ctr_btn_open.validate();
        tmp_x= tmp_x+tmp_w+c_h_space*3;
    }
    /** イベントを配信するよ */
    public void SetEvent(){
        header.addMouseListener(header_ma);
        anls_btn.addActionListener(anls_btn_al);

        lst_tbl.addMouseMotionListener(lst_tbl_mml);
        lst_tbl.addMouseListener(lst_tbl_ml);
        ctr_btn_stop.addActionListener(ctr_btn_stop_al);
        // The open button shares the root's open-selection listener instead of a handler defined
        // in this class.
        ctr_btn_open.addActionListener(bee.mni_open_sel_al);
    }
    // 解析ボタン用イベント
    ActionListener anls_btn_al = new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // Progress counters are reset on every press, even when run() reuses the previous scan
            // and MkLinkRankVec does not count again.
            anls_dir_no = 0;
            anls_file_no = 0;
            anls_f_size = 0;
            // The surrounding commas let MkLinkRankVec match whole entries with indexOf: if
            // fltr_str is ",html,htm,", a search for ",ht," finds nothing even though "ht" appears
            // inside both entries.
            fltr_str = ","+bee.c_file.AdjustExtnsn(flt_txt.getText())+",";
            // Start mark for the elapsed times shown in the title bar and the final dialog.
            anls_start = bee.c_file.InitPastTime();
            flt_r_in_bool = flt_r_in.isSelected();
            flt_r_out_bool = flt_r_out.isSelected();
            // The settings are copied here on the event thread, so the worker uses one consistent
            // set for the whole run.
            ttl_cmb_sel= ttl_cmb.getSelectedIndex();
            // 対象フォルダがあるのかを確認するよ
            f_anls = new File(bee.GetLogScanFldrPath());
            if(!f_anls.exists()){
                bee.Dialog("解析警告","フォルダが見つかりません。");
                return;
            }
            // リスト初期化
            while(lst_model.getRowCount()>0)lst_model.removeRow(0);

            // Input is disabled before start(), and start() does nothing while kicker is still set
            // from an earlier run.
            SetOffInput();
            start();
        }
    };
    int before_mdl_col= -1;
    boolean sort_dir = true;
    // リストヘッダーアクションイベント
    MouseAdapter header_ma = new WinLogAnlsHeaderClick(this);
    // リストのツールチップ用イベント（マウス移動）
    MouseMotionListener lst_tbl_mml = new MouseMotionListener(){
        // Sets the table's tooltip to the text of the cell under the pointer; rowAtPoint and
        // columnAtPoint return -1 outside the cells, which returns early and leaves the previous
        // tooltip in place.
        public void mouseMoved(MouseEvent e){
            int r = lst_tbl.rowAtPoint(e.getPoint());
            int c =lst_tbl.columnAtPoint(e.getPoint());
            if(r>=lst_tbl.getRowCount()||r==-1)return;
            if(c>=lst_tbl.getColumnCount()||c==-1)return;
            // String concatenation turns a null cell into the text "null".
            String tmp_str = new String(""+lst_tbl.getValueAt(r,c));
            // Text of 60 or more characters goes inside a 300-pixel-wide HTML table, so the
            // tooltip breaks into lines instead of one long strip.
            if(tmp_str.toCharArray().length>=60){
                tmp_str = "<HTML><BODY><TABLE BORDER=0 WIDTH=300><TR><TD>"+
                  tmp_str+"</TD></TR></TABLE></BODY></HTML>";
            }
            lst_tbl.setToolTipText( tmp_str );
        }
        public void mouseDragged(MouseEvent e){
        }
    };
    // リスト右クリック用イベント
    MouseListener lst_tbl_ml = new MouseListener(){
        public void mouseClicked(MouseEvent e){
        }
        public void mousePressed(MouseEvent e){
            mouseReleased(e);
        }
        public void mouseReleased(MouseEvent e){
            // isPopupTrigger is checked on press and release, since which one is the popup trigger
            // depends on the platform.
            if (!e.isPopupTrigger())return;
            // A new menu is built for each popup and filled by the root's edit-menu builder.
            JPopupMenu tmp_mn = new JPopupMenu();
            bee.InitMenuEdit(tmp_mn);
            tmp_mn.show((Component) e.getSource(), e.getX(), e.getY());
        }
        public void mouseEntered(MouseEvent e){
        }
        public void mouseExited(MouseEvent e){
        }
    };
    // 停止ボタン用アクションイベント
    ActionListener ctr_btn_stop_al = new ActionListener(){
        public void actionPerformed(ActionEvent e){
            // 解析中だった場合の停止処理開始
            kicker = null;
        }
    };

    // 作業領域のメンバ達
    /** 解析結果ベクター */
    Vector vec_anls;
    /** 解析対象ファイルカウント */
    public int anls_dir_no;
    /**
     * These three count directories, all files and their total bytes during a scan; in this class
     * only the directory count is displayed, in the title bar.
     */
    public int anls_file_no;
    public long anls_f_size;
    /** ログフォルダへのファイル参照用 */
    File f_anls;

    HashSet link_set;
    HashSet link_set_in;
    // ==================
    // ログ解析メソッドやスレッド処理
    // ==================
    public void start(){
      if (kicker == null){
        kicker = new Thread(this);
        kicker.setPriority(Thread.MAX_PRIORITY);
        kicker.start();
      }
    }
    /**
     * Same effect as the stop button.
     */
    public void stop(){
      // スレッドを取り除くだけの簡単な処理
      kicker = null;
    }
    public void run(){
        if (kicker == null)return;
        // old_log is true when the folder path equals the one kept from the previous run; the path
        // is updated right after, so this comparison must come first.
        boolean old_log = bee.GetLogScanFldrPath().equals(old_sel_log);
        old_sel_log = new String(bee.GetLogScanFldrPath());
        Thread me  = kicker;
        if (kicker == me){
            if(old_log==false){
                // A new folder starts from empty collections, which MkLinkRankVec then fills.
                vec_anls = new Vector(0,1);
                link_set = new HashSet();
                link_set_in = new HashSet();
            }
            // 解析の種類をgetします。
            switch (type_cmb.getSelectedIndex()){
                // 以下解析種別ごとのキー選択
                // 0..被リンク・ランク（内）
                // 1..被リンク・ランク（外）
                // 2..被リンク・ランク（全）
                case 0:
                    // When the folder is the same as the previous run's and that run was not
                    // stopped, MkLinkRankVec is skipped and the link list collected then is
                    // reused, so extension filter changes take effect only after another folder
                    // has been analysed.
                    if(old_log==false)MkLinkRankVec( f_anls );
                    // A stop during the scan skips ranking, so a partial scan never reaches the
                    // table.
                    if(kicker==null)break;
                    AnlsLinkRankIn();
                    break;
                case 1:
                    if(old_log==false)MkLinkRankVec( f_anls );
                    if(kicker==null)break;
                    AnlsLinkRankOut();
                    break;
                case 2:
                    if(old_log==false)MkLinkRankVec( f_anls );
                    if(kicker==null)break;
                    AnlsLinkRankAll();
                    break;
                default:

            }
            // A stopped run forgets its folder, so the next run scans it again instead of
            // ranking what a stopped scan collected.
            if(kicker==null)old_sel_log="";
            // The summary dialog appears only for a run that was not stopped, and reports the
            // table's row count at this moment.
            if(kicker!=null){
                bee.Dialog("解析終了","解析が終了しました。\n\n"+
                  "「"+bee.GetLogScanFldrPath()+"」の"+
                  "「"+type_cmb.getSelectedItem()+"」による解析結果は"+
                  "「"+lst_tbl.getRowCount()+"」件でした。\n\n"+
                  "解析時間は "+bee.c_file.GetPastTime(anls_start)+"でした。");
            }
        }
        // Clearing kicker marks the run finished, so the next button press can start a new thread.
        kicker = null;
        // ここは読み込み指定したリストのが確定された瞬間なので、
        // 何か残りカスがないかチェックする
        System.gc();
        // 入力を有効にする
        SetOnInput();
    }
    /** Vectorをソートして、最多文字列を返す。
     */
    public String GetMaxVec(Vector argVec){
        String reVal = "";
        String old_str = "";
        String max_str = "";
        if(argVec!=null&&argVec.size()>0){
            if(argVec.size()==1)return (String)argVec.elementAt(0);
            Object [] tmp_objs = argVec.toArray();
            Arrays.sort(tmp_objs);
            // 配列をばらして精査する
            int cnt = tmp_objs.length;
            int sim_cnt = 0;
            int max_cnt = 0;
            // The first sorted element is the starting answer, so when every string is empty the
            // result is that empty string.
            max_str = (String)tmp_objs[0];
            for(int ii=1;ii<=cnt;ii++){
                old_str = (String)tmp_objs[ii-1];
                String tmp_str = ii<cnt?(String)tmp_objs[ii]:null;
                // Empty strings sort first, so skipping them happens before any non-empty run and
                // leaves sim_cnt at 0.
                if(old_str.length()<=0)continue;
                // The pass with ii==cnt has no next string, so it closes and compares the last run.
                if(old_str.equals(tmp_str)){
                    sim_cnt++;
                }else{
                    if(sim_cnt>max_cnt){
                        max_str = old_str;
                        max_cnt = sim_cnt;
                    }else if(sim_cnt==max_cnt){
                        if(old_str.length()>=max_str.length())
                          max_str = old_str;
                    }
                    sim_cnt = 0;
                }
            }
        }
        reVal = max_str;

        return reVal;
    }
    /** Vectorをソートして、最長文字列を返す。
     */
    public String GetLongestVec(Vector argVec){
        String max_str = "";
        String tmp_str = "";
        String old_str = "";
        if(argVec!=null&&argVec.size()>0){
            if(argVec.size()==1)return (String)argVec.elementAt(0);
            Object [] tmp_objs = argVec.toArray();
            Arrays.sort(tmp_objs);
             // 配列をばらして精査する
            int start = 1;
            int cnt = tmp_objs.length;
            max_str = (String)tmp_objs[0];
            for(int ii=start;ii<=cnt;ii++){
                // http で開始しているものは省く
                old_str = (String)tmp_objs[ii-1];
                tmp_str = ii<cnt?(String)tmp_objs[ii]:null;
                if(old_str.length()<=0)continue;
                if(old_str.indexOf("http")==0)continue;
                // Only the last string of each run of equal strings is compared, which gives the
                // same result as comparing every one.
                if(old_str.equals(tmp_str)){
                }else{
                    if(old_str.length()>max_str.length())
                        max_str = old_str;
                }
            }
        }
        return max_str;
    }
    /** Vectorをソートして、一つの文字列にして返す。
     */
    public String GetCatVec(Vector argVec,String argStr){
        String reVal = "";
        StringBuffer buf_str = new StringBuffer();
        String tmp_str = "";
        if(argVec!=null&&argVec.size()>0){
            if(argVec.size()==1)return (String)argVec.elementAt(0);
            Object [] tmp_objs = argVec.toArray();
            Arrays.sort(tmp_objs);
            // 配列をばらして精査する
            int cnt = tmp_objs.length;
            for(int ii=0;ii<cnt;ii++){
                // 重複はいらないよ
                if(ii>0){
                    tmp_str = (String)tmp_objs[ii-1];
                    if(tmp_str.equals(tmp_objs[ii]))continue;
                }
                tmp_str = (String)tmp_objs[ii];
                if(tmp_str.length()<=0)continue;
                // The separator goes only between entries, so the result never starts or ends with
                // it.
                if(buf_str.length()>0)buf_str.append(argStr);
                buf_str.append((String)tmp_objs[ii]);
            }
            reVal = buf_str.toString();
        }
        return reVal;
    }
    /** ファイル解析開始メソッド
     * リンク別のランキング作成に使用する。
     * リンクのレベルは無視して、全ての「リンク」と「タイトル」と
     * 取得元のURLを抽出して、ベクターに収録する。
     */
    public void MkLinkRankVec(File argPath ) {
        // The title bar updates when the directory count is a multiple of 10, including 0 on the
        // first call.
        if(anls_dir_no%10==0){
            bee.setTitle(bee.frm_title+"  解析準備中  走査ディレクトリ数 = "+anls_dir_no+"  "+bee.c_file.GetPastTime(anls_start));
        }
        // Stop is checked once per directory: files in directories already being listed are still
        // read after a stop, but each deeper call returns at once.
        if(kicker==null)return;

        // list() returns null when the path is not a readable directory, which ends this branch
        // without an error.
        String[] dirStr = new File( argPath, "." ).list();
        if(dirStr==null)return;
        int dirLen = dirStr.length;
        for (int i = 0; i < dirLen; i++) {
            File sFile = new File( argPath, dirStr[i] );
            if ( sFile.isDirectory() ) {
                anls_dir_no++;
                MkLinkRankVec( sFile );
            } else {
                anls_f_size = anls_f_size + sFile.length();
                anls_file_no++;
                if(sFile.getName().endsWith(" lst.ini")==false )continue;
                // ファイル対象がこれであるなら、以下の処理をするよ
                String tmp_ini = bee.c_file.LoadData(sFile.toString());
                if(tmp_ini.length()<=0)continue;
                // asst is one shared parser reinitialised for each file, so this method relies on
                // running on a single thread at a time.
                asst.InitIni(tmp_ini);

                int max_no = asst.GetIniN("link_no","AllLinks");
                String base_url = asst.GetIni("p_url","BaseData");
                // Files whose link_no is zero or less contribute nothing.
                if(max_no<=0)continue;
                String title = "";
                String link = "";
                String tmp_extnts = "";
                HashSet tmp_set = new HashSet();
                for(int ii=0;ii<max_no;ii++){
                    title = asst.GetIni("title"+ii,"AllLinks");
                    link = asst.GetIni("link"+ii,"AllLinks");
                    tmp_extnts = asst.GetIni("extension"+ii,"AllLinks");
                    // リンクが空の場合は無視する
                    if(link.length()<=0)continue;
                    // 絞り込みがＯＮの場合は、除外する拡張子を選別する
                    if(flt_r_in_bool){
                        if(fltr_str.toLowerCase().indexOf(
                          ","+bee.c_file.AdjustExtnsn(tmp_extnts.toLowerCase())+",")<0)continue;
                    }
                    // 絞り込みがＯＮの場合は、除外する拡張子を選別する
                    if(flt_r_out_bool){
                        if(fltr_str.toLowerCase().indexOf(
                          ","+bee.c_file.AdjustExtnsn(tmp_extnts.toLowerCase())+",")>=0)continue;
                    }

                    // A link repeated in the same file is counted only once.
                    if(tmp_set.add(link)==false)continue;                    // 解析結果に追加
                    String tmp_cel[] = new String [3];
                    tmp_cel[0] = link;
                    tmp_cel[1] = title;
                    tmp_cel[2] = base_url;
                    vec_anls.add(tmp_cel);
                    // The page URL is recorded only after a link from that file has been kept, so
                    // files whose links were all filtered out do not count as scanned pages.
                    link_set_in.add(base_url);
                }
            }
        }
    }


    /**
     * Sorts the entries by link, walks them in groups of equal links, and keeps only groups whose
     * link exactly equals a page URL in link_set_in, that is, links to pages that were themselves
     * scanned. Each kept group becomes {count, link, title}, where count is the group size and
     * title comes from the rule in ttl_cmb_sel. The groups are then sorted by count, highest
     * first, and posted to the table numbered from 1. With no entries it returns before touching
     * the table.
     */
    public void AnlsLinkRankIn(){
        bee.setTitle(bee.frm_title+"  ソート1  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] objs = vec_anls.toArray();
        // Sorting by link string puts equal links next to each other, which the grouping loop
        // depends on.
        Arrays.sort(objs,new Comparator(){
            public int compare(Object a,Object b){
                return (((Object[])a)[0].toString()).compareTo(((Object[])b)[0].toString());
            }
        });
        String next_link = "";

        int obj_max = objs.length;

        Object[] in_objs = link_set_in.toArray();
        int in_max = in_objs.length;

        int sim_cnt = 1;
        Vector tmp_vec = new Vector(0,1);
        bee.setTitle(bee.frm_title+"  被リンク・ランクの計算  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
        Vector all_vec = new Vector(0,1);
        if(obj_max>1){
            // 同一リンクのまとまりの先頭
            String[] head_cel = (String[])objs[0];
            // The loop runs to ii == obj_max so the last group is closed on that extra pass, when
            // next_link is null.
            for(int ii=1;ii<=obj_max;ii++){
                if(ii%25==0)bee.setTitle(bee.frm_title+"  被リンク・ランクの計算"+"  i = "+ii+" / "+obj_max+"  "+bee.c_file.GetPastTime(anls_start));
                if(kicker==null)return;
                next_link = ii<obj_max?((String[])objs[ii])[0]:null;

                boolean chk_dicab = false;
                // A linear search of the page URLs for every entry, so this step costs entries
                // times pages.
                for(int jj=0;jj<in_max;jj++){
                    if(in_objs[jj].equals(head_cel[0])){
                        chk_dicab = true;
                        break;
                    }
                }

                // Excluded entries are skipped one at a time, moving head_cel forward; the test
                // depends only on head_cel[0], so a group is kept or skipped whole, and sim_cnt
                // and tmp_vec stay at their reset values.
                if(chk_dicab==false){
                    if(ii<obj_max)head_cel = (String[])objs[ii];
                    continue;
                }

                // Equal links extend the current group. The pass with ii==obj_max has no entry,
                // so it writes out the last group. For example, sorted links a,a,b give a at ii=1
                // (count 2), b at ii=2 writes out a with count 2, and ii=3 writes out b with count 1.
                if(head_cel[0].equals(next_link)){
                    sim_cnt++;
                    // リスト化する
                    tmp_vec.add(((String[])objs[ii])[1]);
                    continue;
                }else{
                    String tmp_ttl = head_cel[1];
                    tmp_vec.add(tmp_ttl);
                    // ここでＶｅｃｔｏｒ分析を行って、
                    // カンマ区切りにするか、最多採用ワードを決めるのか、
                    // 最長処理にするのか決めるといいね。
                    switch(ttl_cmb_sel){
                        case 0:
                            tmp_ttl = GetMaxVec(tmp_vec);
                            break;
                        case 1:
                            tmp_ttl = GetLongestVec(tmp_vec);
                            break;
                        case 2:
                            tmp_ttl = GetCatVec(tmp_vec,ttl_txt_split.getText());
                            break;
                    }
                    Object[] celObj = new Object[3];
                    celObj[0] = new Integer(sim_cnt);
                    celObj[1] = head_cel[0];
                    celObj[2] = tmp_ttl;
                    all_vec.add(celObj);
                    sim_cnt = 1;
                    tmp_vec = new java.util.Vector(0,1);
                    if(ii<obj_max)head_cel = (String[])objs[ii];
                }
            }
        }else if(obj_max==1){
            String[] celObj = (String[])objs[0];
            Object[] tmp_objs = new Object[3];
            tmp_objs[0] = new Integer(1);
            tmp_objs[1] = celObj[0];
            tmp_objs[2] = celObj[1];
            all_vec.add(tmp_objs);
        }else{
            // 結果がゼロ件のときは終了
            return;
        }

        bee.setTitle(bee.frm_title+"  ソート2  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] all_objs = all_vec.toArray();
        // Counts are positive and no larger than the entry count, so cnt_b - cnt_a cannot
        // overflow; Arrays.sort on objects is stable, so equal counts stay in link order.
        Arrays.sort(all_objs,new Comparator(){
            public int compare(Object argA,Object argB){
                int cnt_a = ((Integer)Array.get(argA,0)).intValue();
                int cnt_b = ((Integer)Array.get(argB,0)).intValue();
                return cnt_b-cnt_a;
            }
        });

        bee.setTitle(bee.frm_title+"  リストへの格納  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        int all_max = all_vec.size();
        for(int ii=0;ii<all_max;ii++){
            Object[] tmp_objs = (Object[])all_objs[ii];
            // A new array on each pass matters because the posted task adds the row later, after
            // the loop has moved on.
            Object[] row = new Object[5];
            // Row numbers follow the count order, so No 1 is the most frequent link.
            row[l_no] = new Integer(ii+1);
            row[l_rnk] = tmp_objs[0];
            row[l_ttl] = tmp_objs[2];
            row[l_url] = tmp_objs[1];
            row[l_ext] = bee.c_file.GetUrlExtnsn(tmp_objs[1].toString());
            // Rows are added on the event thread, which paints and reads the table.
            Bee.RunOnEdt("W_LogAnls AddRow", () -> lst_model.addRow(row));
        }
        lst_tbl.validate();
        lst_s_pane.validate();

        bee.setTitle(bee.frm_title+"  終了  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
    }
    /**
     * Same steps as AnlsLinkRankIn with the page-URL test inverted: a group is kept only when its
     * link matches no scanned page URL, so it ranks links that point outside the scanned pages.
     */
    public void AnlsLinkRankOut(){
        bee.setTitle(bee.frm_title+"  ソート1  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] objs = vec_anls.toArray();
        Arrays.sort(objs,new Comparator(){
            public int compare(Object a,Object b){
                return (((Object[])a)[0].toString()).compareTo(((Object[])b)[0].toString());
            }
        });
        String next_link = "";

        int obj_max = objs.length;

        Object[] in_objs = link_set_in.toArray();
        int in_max = in_objs.length;

        int sim_cnt = 1;
        Vector tmp_vec = new Vector(0,1);
        bee.setTitle(bee.frm_title+"  被リンク・ランクの計算  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
        Vector all_vec = new Vector(0,1);
        if(obj_max>1){
            // 同一リンクのまとまりの先頭
            String[] head_cel = (String[])objs[0];
            for(int ii=1;ii<=obj_max;ii++){
                if(ii%25==0)bee.setTitle(bee.frm_title+"  被リンク・ランクの計算"+"  i = "+ii+" / "+obj_max+"  "+bee.c_file.GetPastTime(anls_start));
                if(kicker==null)return;
                next_link = ii<obj_max?((String[])objs[ii])[0]:null;

                boolean chk_dicab = false;
                for(int jj=0;jj<in_max;jj++){
                    if(in_objs[jj].equals(head_cel[0])){
                        chk_dicab = true;
                        break;
                    }
                }
                if(chk_dicab==true){
                    if(ii<obj_max)head_cel = (String[])objs[ii];
                    continue;
                }

                // The grouping is the same as in AnlsLinkRankIn: a, a, b gives a with count 2 and
                // b with count 1, provided neither is a scanned page URL.
                if(head_cel[0].equals(next_link)){
                    sim_cnt++;
                    // リスト化する
                    tmp_vec.add(((String[])objs[ii])[1]);
                    continue;
                }else{
                    String tmp_ttl = head_cel[1];
                    tmp_vec.add(tmp_ttl);
                    // ここでＶｅｃｔｏｒ分析を行って、
                    // カンマ区切りにするか、最多採用ワードを決めるのか、
                    // 最長処理にするのか決めるといいね。
                    switch(ttl_cmb_sel){
                        case 0:
                            tmp_ttl = GetMaxVec(tmp_vec);
                            break;
                        case 1:
                            tmp_ttl = GetLongestVec(tmp_vec);
                            break;
                        case 2:
                            tmp_ttl = GetCatVec(tmp_vec,ttl_txt_split.getText());
                            break;
                    }
                    Object[] celObj = new Object[3];
                    celObj[0] = new Integer(sim_cnt);
                    celObj[1] = head_cel[0];
                    celObj[2] = tmp_ttl;
                    all_vec.add(celObj);
                    sim_cnt = 1;
                    tmp_vec = new java.util.Vector(0,1);
                    if(ii<obj_max)head_cel = (String[])objs[ii];
                }
            }
        }else if(obj_max==1){
            String[] celObj = (String[])objs[0];
            Object[] tmp_objs = new Object[3];
            tmp_objs[0] = new Integer(1);
            tmp_objs[1] = celObj[0];
            tmp_objs[2] = celObj[1];
            all_vec.add(tmp_objs);
        }else{
            // 結果がゼロ件のときは終了
            return;
        }

        bee.setTitle(bee.frm_title+"  ソート2  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] all_objs = all_vec.toArray();
        Arrays.sort(all_objs,new Comparator(){
            public int compare(Object argA,Object argB){
                int cnt_a = ((Integer)Array.get(argA,0)).intValue();
                int cnt_b = ((Integer)Array.get(argB,0)).intValue();
                return cnt_b-cnt_a;
            }
        });

        bee.setTitle(bee.frm_title+"  リストへの格納  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        int all_max = all_vec.size();
        for(int ii=0;ii<all_max;ii++){
            Object[] tmp_objs = (Object[])all_objs[ii];
            Object[] row = new Object[5];
            row[l_no] = new Integer(ii+1);
            row[l_rnk] = tmp_objs[0];
            row[l_ttl] = tmp_objs[2];
            row[l_url] = tmp_objs[1];
            row[l_ext] = bee.c_file.GetUrlExtnsn(tmp_objs[1].toString());
            // Rows are added on the event thread, which paints and reads the table.
            Bee.RunOnEdt("W_LogAnls AddRow", () -> lst_model.addRow(row));
        }
        lst_tbl.validate();
        lst_s_pane.validate();

        bee.setTitle(bee.frm_title+"  終了  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
    }
    /**
     * Same grouping, title rule, count sort and table filling as the other two ranking methods,
     * but with no page-URL test, so every collected link is ranked.
     */
    public void AnlsLinkRankAll(){
        bee.setTitle(bee.frm_title+"  ソート1  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] objs = vec_anls.toArray();
        Arrays.sort(objs,new Comparator(){
            public int compare(Object a,Object b){
                return (((Object[])a)[0].toString()).compareTo(((Object[])b)[0].toString());
            }
        });
        String next_link = "";

        int obj_max = objs.length;
        int sim_cnt = 1;
        Vector tmp_vec = new Vector(0,1);
        bee.setTitle(bee.frm_title+"  被リンク・ランクの計算  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
        Vector all_vec = new Vector(0,1);
        if(obj_max>1){
            // 同一リンクのまとまりの先頭
            String[] head_cel = (String[])objs[0];
            for(int ii=1;ii<=obj_max;ii++){
                if(ii%25==0)bee.setTitle(bee.frm_title+"  被リンク・ランクの計算"+"  i = "+ii+" / "+obj_max+"  "+bee.c_file.GetPastTime(anls_start));
                if(kicker==null)return;
                next_link = ii<obj_max?((String[])objs[ii])[0]:null;
                // For sorted links a, a, b: ii=1 extends a to 2 and collects the second title,
                // ii=2 closes a with both titles, and ii=3 closes b with its one title.
                if(head_cel[0].equals(next_link)){
                    sim_cnt++;
                    // リスト化する
                    tmp_vec.add(((String[])objs[ii])[1]);
                    continue;
                }else{
                    String tmp_ttl = head_cel[1];
                    tmp_vec.add(tmp_ttl);
                    // ここでＶｅｃｔｏｒ分析を行って、
                    // カンマ区切りにするか、最多採用ワードを決めるのか、
                    // 最長処理にするのか決めるといいね。
                    switch(ttl_cmb_sel){
                        case 0:
                            tmp_ttl = GetMaxVec(tmp_vec);
                            break;
                        case 1:
                            tmp_ttl = GetLongestVec(tmp_vec);
                            break;
                        case 2:
                            tmp_ttl = GetCatVec(tmp_vec,ttl_txt_split.getText());
                            break;
                    }
                    Object[] celObj = new Object[3];
                    celObj[0] = new Integer(sim_cnt);
                    celObj[1] = head_cel[0];
                    celObj[2] = tmp_ttl;
                    all_vec.add(celObj);
                    sim_cnt = 1;
                    tmp_vec = new java.util.Vector(0,1);
                    if(ii<obj_max)head_cel = (String[])objs[ii];
                }
            }
        }else if(obj_max==1){
            String[] celObj = (String[])objs[0];
            Object[] tmp_objs = new Object[3];
            tmp_objs[0] = new Integer(1);
            tmp_objs[1] = celObj[0];
            tmp_objs[2] = celObj[1];
            all_vec.add(tmp_objs);
        }else{
            // 結果がゼロ件のときは終了
            return;
        }

        bee.setTitle(bee.frm_title+"  ソート2  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        Object[] all_objs = all_vec.toArray();
        Arrays.sort(all_objs,new Comparator(){
            public int compare(Object argA,Object argB){
                int cnt_a = ((Integer)Array.get(argA,0)).intValue();
                int cnt_b = ((Integer)Array.get(argB,0)).intValue();
                return cnt_b-cnt_a;
            }
        });

        bee.setTitle(bee.frm_title+"  リストへの格納  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;

        int all_max = all_vec.size();
        for(int ii=0;ii<all_max;ii++){
            Object[] tmp_objs = (Object[])all_objs[ii];
            Object[] row = new Object[5];
            row[l_no] = new Integer(ii+1);
            row[l_rnk] = tmp_objs[0];
            row[l_ttl] = tmp_objs[2];
            row[l_url] = tmp_objs[1];
            row[l_ext] = bee.c_file.GetUrlExtnsn(tmp_objs[1].toString());
            // Rows are added on the event thread, which paints and reads the table.
            Bee.RunOnEdt("W_LogAnls AddRow", () -> lst_model.addRow(row));
        }
        lst_tbl.validate();
        lst_s_pane.validate();

        bee.setTitle(bee.frm_title+"  終了  "+bee.c_file.GetPastTime(anls_start));
        if(kicker==null)return;
    }
    // ログ解析専用メソッド（以上）

    // 入出力（有効と無効）
    public void SetOnInput() {
        bee.mn_bar.setEnabled( true );
        bee.SetOnTreeLogF( 2 );
        type_cmb.setEnabled( true );
        anls_btn.setEnabled( true );
        ttl_cmb.setEnabled( true );
        ttl_txt_split.setEnabled( true );
        lst_tbl.setEnabled( true );
        header.setEnabled( true );
        ctr_btn_open.setEnabled( true );

        ctr_btn_stop.setEnabled( false );
    }
    /**
     * Locks the menu bar, the log tree, the analysis and title controls, the table with its header
     * and the open button while a run is active, leaving stop as the only enabled footer button.
     */
    public void SetOffInput() {
        bee.mn_bar.setEnabled( false );
        bee.SetOffTreeLogF( 2 );
        type_cmb.setEnabled( false );
        anls_btn.setEnabled( false );
        ttl_cmb.setEnabled( false );
        ttl_txt_split.setEnabled( false );
        lst_tbl.setEnabled( false );
        header.setEnabled( false );
        ctr_btn_open.setEnabled( false );

        ctr_btn_stop.setEnabled( true );
    }
    /** 後始末としてGCを要求するだけ */
    public void destory(){
        System.gc();
    }
}
