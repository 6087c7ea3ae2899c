package alroza.bee;
import java.awt.Component;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import alroza.tool.Assist;

/**
 * <p>ふるランテン くろワーカ ビー 蜂 Bee</p>
 */

public class Bee
    extends JFrame {

  public Assist asst = new Assist();
  static CtrlFile c_file = new CtrlFile();
  public String sep = File.separator;

  /**
   * Static, so every Bee shares one current log folder name.
   */
  public static String srch_start_id; // 検索開始 ID（ログ保存フォルダ名に使う）

  // 日付別ログ
  public boolean log_day_flg = false;//レ = ログ自動消
  public int log_day_no = 5;//n 日以降 を削除する

  // サイズ別ログ
  public boolean log_size_flg = false;//レ = ログ自動消
  public int log_size_no = 500;//n M以上 で削除する

  // 個数別ログ
  public boolean log_no_flg = false;//レ = ログ自動消
  public int log_no_no = 10;//n 個以降 を削除する

  // ログフォルダ パス
  public static String log_f_path = "log";
  /**
   * The cleanup methods scan log_f_path_root. Save and scan paths are built from log_f_path.
   */
  public static String log_f_path_root = "log";

  // スケジュール タイマ表示
  public boolean schd_view = true;

  public String frm_title = "";// 処理途中 経過表示用のタイトル

  // 配置
  JPanel ly_pn_tree_logf;

  // ツリー データ全体モデル
  public DefaultTreeModel dtm_work;

  // ツリー root
  public DefaultMutableTreeNode t_nd_work_root;
  public DefaultMutableTreeNode t_nd_ds_init;
  public DefaultMutableTreeNode t_nd_ds_act;

  public DefaultMutableTreeNode t_nd_log_srch;
  public DefaultMutableTreeNode t_nd_log_anly;

  public DefaultMutableTreeNode t_nd_schd;

  // ツリー配置
  public JTree tree_work;
  JScrollPane tree_s_pn_work;

  // ツリー ログフォルダ
  JTree tree_logf;

  // 各種のパネルクラス
  public BeeDlSrchInit b_ds_init = null; // 入力パネルクラス
  public WinSrch w_srch = null; //検索窓クラス
  public WinLogSrch w_logs = null; //ログ検索窓クラス
  public WinLogAnls w_anls = null; //ログ分析窓クラス
  public BeeSchd b_schd = null; //スケジュールクラス

  /////////////////////////////////////
  ////////////ログの整理///////////////
  /////////////////////////////////////
  /**
   * 日付別ログ
   */
  public void DelOldLogTime() {
    // The "JST" ID gives Japan time, so the midnight cutoff is Japan midnight.
    Calendar tmp_time = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    Calendar sysTime = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    Calendar exec_time = Calendar.getInstance(TimeZone.getTimeZone("JST"));
    File fx_file;
    String[] fx_fld_list;

    fx_file = new File(log_f_path_root);

    sysTime.setTime(new java.util.Date());

    Calendar exec_ref_time = (Calendar) sysTime.clone();

    // 基準日時 = (log_day_no - 1) 日前の 0時0分0秒
    exec_ref_time.add(Calendar.DATE, ( (log_day_no - 1) * -1));
    exec_ref_time.set(Calendar.HOUR_OF_DAY, 0);
    exec_ref_time.set(Calendar.MINUTE, 0);
    exec_ref_time.set(Calendar.SECOND, 0);

    if (this.log_day_flg == true) { // 日付別ログ消去
      fx_fld_list = fx_file.list();
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = 0; ii < ii_max; ii++) {
        this.GetThis().setTitle(this.frm_title + "  過去ログ削除～時間 = " + ii + " / " + ii_max + " 件");
        File t_file = new File(log_f_path_root + this.sep + fx_fld_list[ii]);
        // Age is taken from the folder's modification time, not from its name.
        long exec_time_t = t_file.lastModified();

        java.util.Date file_date = new java.util.Date(exec_time_t);

        exec_time.setTime(file_date);

        if (exec_time.before(exec_ref_time) == true) {
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～時間 = " + ii + " / " + fx_fld_list.length + " 件 -> 終了");
    }
  }

  /**
   * サイズ別ログ
   */
  public void DelOldLogSize() {
    File fx_file;
    String[] fx_fld_list;
    long s_total_k = 0;

    fx_file = new File(log_f_path_root);

    if (this.log_size_flg == true) { // サイズ別ログ消去
      fx_fld_list = fx_file.list();
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = ii_max - 1; ii >= 0; ii--) { // 後ろから読む
        this.GetThis().setTitle(this.frm_title + "  過去ログ削除～サイズ = " + ii + " / " + ii_max + " 件");
        // sz 合計を調べる
        c_file.SzDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        s_total_k += c_file.sz_f_size;

        // Folders are walked newest first, so the total only grows. Once it reaches log_size_no
        // megabytes (1000*1000 units each), the folder that crosses the limit and every older one
        // are deleted. With a limit of 500 and folders of 200, 200 and 150, the newest two (400)
        // are kept and the third (550) is removed.
        if ( (s_total_k / 1000 / 1000) >= this.log_size_no) { // M 単位
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～サイズ = " + ii + " / " + fx_fld_list.length +
                              " 件 -> 終了");
    }
  }

  /**
   * 個数ログ
   */
  public void DelOldLogNo() {
    File fx_file;
    String[] fx_fld_list;

    fx_file = new File(log_f_path_root);

    if (this.log_no_flg == true) { // 個数ログ消去
      fx_fld_list = fx_file.list();
      Arrays.sort(fx_fld_list);
      int ii;
      int ii_max;
      ii_max = fx_fld_list.length;
      for (ii = 0; ii < ii_max; ii++) {
        // Deletes oldest-first while the count from this folder to the end is at least log_no_no.
        // With 12 folders and log_no_no = 10, indexes 0 to 2 go and 9 folders remain. A value of 0
        // or less deletes every folder.
        if ( (ii_max - ii) >= this.log_no_no) { // 古い方から一定数を超える分を破棄する
          this.GetThis().setTitle(this.frm_title + "  過去ログ削除～数 = " + ii + " 件");
          // 削除 n
          c_file.DelDir(log_f_path_root + this.sep + fx_fld_list[ii]);
        }
        else {
          // The remaining count only shrinks, so no later folder can qualify.
          break;
        }
      }
      this.GetThis().setTitle(this.frm_title + "  過去ログ削除～数 = " + ii + " 件 -> 終了");
    }
  }

  /////////////////////////////////////
  ////////////ツリー操作///////////////
  /////////////////////////////////////
  public final int W_DS_INIT = 0;
  public final int W_DS_ACT = 1;
  public final int W_LOG_SRCH = 2;

  public final int W_LOG_ANLS = 3;

  public final int W_SCHD = 4;

  public final int W_MENU = 5;

  // 選択しているノードから表示しているワークフレームを返す
  public int GetTypeWork() {
    int rtn = W_DS_INIT;
    if (this.tree_work == null) {
      return rtn;
    }
    TreePath t_path = this.tree_work.getSelectionPath();
    if (t_path == null) {
      return rtn;
    }
    Object nodes[] = t_path.getPath();

    // Nodes are identified by their label text, so every work node label must be distinct. An
    // unmatched or deeper selection falls back to W_DS_INIT.
    if (t_path != null && nodes.length == 3
        && (nodes[2] + "").equals(this.t_nd_ds_act.toString())) {
      rtn = W_DS_ACT;
      this.tree_work.setSelectionPath(t_path);
    }
    else if (t_path != null && nodes.length == 2) {
      if ( (nodes[1] + "").equals(this.t_nd_ds_init.toString())) {
        rtn = W_DS_INIT;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_log_srch.toString())) {
        rtn = W_LOG_SRCH;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_log_anly.toString())) {
        rtn = W_LOG_ANLS;
      }

      else if ( (nodes[1] + "").equals(this.t_nd_schd.toString())) {
        rtn = W_SCHD;
      }

      this.tree_work.setSelectionPath(t_path);
    }
    return rtn;
  }

  public void SelWork(int win_str) {
    TreePath t_path;
    t_path = new TreePath(this.t_nd_work_root);
    // getNextMatch searches only visible rows by label prefix. The root, and for the active node
    // its parent, must be expanded first.
    this.tree_work.expandPath(t_path);
    switch (win_str) {
      case W_DS_INIT:
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_init.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;
      case W_DS_ACT:
        if (this.w_srch == null) {
          return;
        }
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_init.toString(),
                                             0, Position.Bias.Forward);
        this.tree_work.expandPath(t_path);
        t_path = this.tree_work.getNextMatch(this.t_nd_ds_act.toString(),
                                             0, Position.Bias.Forward);
        // The active node is selected only when schd_view is on.
        if (this.schd_view && t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      case W_LOG_SRCH:
        t_path = this.tree_work.getNextMatch(this.t_nd_log_srch.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }

        break;

      case W_LOG_ANLS:
        t_path = this.tree_work.getNextMatch(this.t_nd_log_anly.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      case W_SCHD:
        t_path = this.tree_work.getNextMatch(this.t_nd_schd.toString(),
                                             0, Position.Bias.Forward);
        if (t_path != null) {
          this.tree_work.setSelectionPath(t_path);
        }
        break;

      default:
    }
  }

  // 動作中ノード追加
  public void MkNdDSAct() {
    this.t_nd_ds_init.add(this.t_nd_ds_act);
    this.tree_s_pn_work.validate();
    this.tree_work.validate();
    SelWork(this.W_DS_ACT);

  }

  // 動作中ノード削除
  public void DelNdDSAct() {
    // The node is changed directly, so reload is needed for the model to show the removal.
    this.t_nd_ds_init.removeAllChildren();

    this.dtm_work.reload(this.t_nd_ds_init);
    this.tree_work.update(this.tree_work.getGraphics());

    //////////////////////////////////
    FrcdStopManWSrch(); // 検索を強制停止する
    //////////////////////////////////

    SelWork(this.W_DS_INIT);
  }

  // ログフォルダの日付フォルダまでのパスをつくる
  public String GetLogSaveFldrPath() {
    // The path is built before MoveSrchStartId runs, so it uses the ID held on entry.
    String rtn_path = this.log_f_path + this.sep + this.srch_start_id;

    if (this.tree_logf == null) {
      return rtn_path;
    }

    TreePath t_path = this.tree_logf.getSelectionPath();
    if (t_path == null) {
      return rtn_path;
    }

    Object nodes[] = t_path.getPath();
    if (nodes.length == 1) { // root log
      MoveSrchStartId(); // root 選択時は検索開始 ID を更新する
    }
    return rtn_path;
  }

  // ログフォルダの日付フォルダまでのパスをつくる
  public String GetLogSaveFldrPath2() {
    String rtn_path = this.log_f_path + this.sep + this.srch_start_id;

    rtn_path = this.log_f_path + this.sep + srch_start_id;

    return rtn_path;
  }

  // ログフォルダの日付フォルダまでのパスをつくる（scan 用）
  public String GetLogScanFldrPath() {
    // Selections deeper than a date node return the literal "log".
    String rtn_path = "log"; // 初期値はこれ

    if (this.tree_logf == null) {
      return this.log_f_path + this.sep + this.srch_start_id;
    }

    TreePath t_path = this.tree_logf.getSelectionPath();
    if (t_path == null) {
      return this.log_f_path + this.sep + this.srch_start_id;
    }

    Object nodes[] = t_path.getPath();
    if (nodes.length == 1) { // root
      // With the root selected, the whole log folder is scanned.
      rtn_path = this.log_f_path;
    }
    else if (nodes.length == 2) { // date
      rtn_path = this.log_f_path + this.sep + this.srch_start_id;
    }
    return rtn_path;
  }

  boolean flg_w_ds_act = true; // on の状態
  boolean flg_w_log_srch = true; // on の状態
  boolean flg_w_log_naly = true; // on の状態
  boolean flg_w_menu = true; // on の状態

  // binder 含む子孫をすべて online にする
  public void SetOnTreeLogF(int s_w) {
    // フラグ全て on になったら全部 on に
    switch (s_w) {
      case W_DS_ACT:
        flg_w_ds_act = true;
        break;
      case W_LOG_SRCH:
        flg_w_log_srch = true;
        break;
      case W_LOG_ANLS:
        flg_w_log_naly = true;
        break;
      case W_MENU:
        flg_w_menu = true;
        break;
      default:
        // 他なし
    }
    // Re-enabling waits until the search, log-search and log-analysis windows have all released
    // the tree. flg_w_menu is not part of this check.
    if (flg_w_ds_act == false || flg_w_log_srch == false ||
        flg_w_log_naly == false) {
      return; // 全てが on の状態でない時は 各 component を on にしない
    }

    Component ll[] = this.ly_pn_tree_logf.getComponents();
    for (int i = 0; i < ll.length; i++) {
      ll[i].setEnabled(true);
    }
    this.tree_logf.setEnabled(true);
  }

  // binder 含む子孫をすべて offline にする
  public void SetOffTreeLogF(int s_w) {
    switch (s_w) {
      case W_DS_ACT:
        flg_w_ds_act = false;
        break;
      case W_LOG_SRCH:
        flg_w_log_srch = false;
        break;
      case W_LOG_ANLS:
        flg_w_log_naly = false;
        break;
      case W_MENU:
        flg_w_menu = false;
        break;
      default:
        // 他なし
    }

    // Disabling happens on any single request, whatever the other flags say.
    Component ll[] = this.ly_pn_tree_logf.getComponents();
    for (int i = 0; i < ll.length; i++) {
      ll[i].setEnabled(false);
    }
    this.tree_logf.setEnabled(false);
  }

  // 現在操作しているワークフレームのテーブル等を返す
  public JTable GetTable() {
    // Calling GetTypeWork also re-sets the tree selection. W_DS_INIT and W_MENU both use the input
    // panel.
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_tbl;
      case W_DS_ACT:
        return this.w_srch.lst_tbl;
      case W_SCHD:
        return b_schd.lst_tbl;
      case W_LOG_ANLS:
        return w_anls.lst_tbl;
        default:
    }
    return this.b_ds_init.lst_tbl;
  }

  public DefaultTableModel GetDTModel() {
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_model;
      case W_DS_ACT:
        return this.w_srch.lst_model;
      case W_SCHD:
        return b_schd.lst_model;
      case W_LOG_ANLS:
        return w_anls.lst_model;
        default:
    }
    return this.b_ds_init.lst_model;
  }

  public JScrollPane GetSPane() {
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        return this.w_logs.lst_s_pane;
      case W_DS_ACT:
        return this.w_srch.lst_s_pane;
      case W_SCHD:
        return b_schd.lst_s_pane;
      case W_LOG_ANLS:
        return w_anls.lst_s_pane;
        default:
    }
    return this.b_ds_init.lst_s_pane;
  }

  // 列名のフィールド値をリフレクションで取得して列番号を返す
  public int GetColId(String id_name) {
    int rtn = -1;
    java.lang.Class t_c = null;
    Object o = null;
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        t_c = this.w_logs.getClass();
        o = this.w_logs;
        break;
      case W_DS_ACT:
        t_c = this.w_srch.getClass();
        o = this.w_srch;
        break;
      case W_SCHD:
        t_c = b_schd.getClass();
        o = b_schd;
        break;
      case W_LOG_ANLS:
        t_c = w_anls.getClass();
        o = w_anls;
        break;
        default:
        t_c = this.b_ds_init.getClass();
        o = this.b_ds_init;
    }

    // getFields returns only public fields, including inherited ones. The column number is the int
    // value of the field named id_name.
    java.lang.reflect.Field[] dec_fs = t_c.getFields();
    for (int i = 0, max = dec_fs.length; i < max; i++) {
      if (dec_fs[i].getName().equals(id_name) == false) {
        continue;
      }
      try {
        rtn = dec_fs[i].getInt(o);
      }
      catch (Exception er) {
        c_file.SaveErrLog("GetColId Error : id_name = " + id_name + "  " +
                          er.getMessage());
      }
      break; // 抜ける
    }

    // -1 means no such field, or that reading it failed; a read failure is logged.
    return rtn;
  }

  // id 順のキーワード列を返す
  public String[] GetColIdLst() {
    String rtn[];
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        rtn = this.w_logs.lst_ids;
        break;
      case W_DS_ACT:
        rtn = this.w_srch.lst_ids;
        break;
      case W_SCHD:
        rtn = b_schd.lst_ids;
        break;
      case W_LOG_ANLS:
        rtn = w_anls.lst_ids;
        break;
        default:
        rtn = this.b_ds_init.lst_ids;
    }
    return rtn;
  }

  // key 順の キーワード列を返す
  public String[] GetColKeyLst() {
    String rtn[];
    switch (this.GetTypeWork()) {
      case W_LOG_SRCH:
        rtn = this.w_logs.lst_keys;
        break;
      case W_DS_ACT:
        rtn = this.w_srch.lst_keys;
        break;
      case W_SCHD:
        rtn = b_schd.lst_keys;
        break;
      case W_LOG_ANLS:
        rtn = w_anls.lst_keys;
        break;
        default:
        rtn = this.b_ds_init.lst_keys;
    }
    return rtn;
  }

  int before_mdl_col = -1;
  boolean sort_dir = true;

  // ヘッダ列による sort（同じ列を続けて指定すると逆順）
  public void SortHeader(final int mdl_col, JTable table) {
    Object tbl[][]; // sort 用: [0] が key, [1..] が各列の値
    Object org_tbl[][]; // 元の値
    if (table == null) {
      return;
    }
    final int r_max = table.getRowCount();
    final int c_max = table.getColumnCount();
    // Column 0 holds the sort key and columns 1..c_max hold the row's own values. Rows move as
    // whole units, and only columns 1 onward are written back.
    tbl = new Object[r_max][c_max + 1];
    org_tbl = new Object[r_max][c_max + 1];

    if (mdl_col < 0 || mdl_col >= table.getColumnCount()) {
      return;
    }

    for (int r = 0; r < r_max; r++) {
      org_tbl[r][0] = table.getValueAt(r, mdl_col); // sort 順の primary key
      tbl[r][0] = org_tbl[r][0];

      for (int c = 0; c < c_max; c++) {
        org_tbl[r][c + 1] = table.getValueAt(r, c);
        tbl[r][c + 1] = org_tbl[r][c + 1];
      }
    }

    // key 順だけでソートする
    // 2度押し判定
    if (this.before_mdl_col == mdl_col) {
      this.sort_dir = !this.sort_dir;
    }
    else {
      this.before_mdl_col = mdl_col;
      this.sort_dir = true;
    }

    if (this.sort_dir == true) {
      // Arrays.sort on objects is stable, so rows with equal keys keep their earlier order.
      Arrays.sort(tbl, new Comparator() {
        public int compare(Object o1, Object o2) {
          String k1, k2;

          k1 = Array.get(o1, 0).toString();
          k2 = Array.get(o2, 0).toString();

          int k1i = asst.StrToInt(k1);

          // 両方とも整数なら数値で比較する
          if (k1.equals(k1i + "")) {
            int k2i = asst.StrToInt(k2);
            if (k2.equals(k2i + "")) {
              return k1i - k2i;
            }
            else {
              return k1.compareTo(k2);
            }
          }
          else {
            return k1.compareTo(k2);
          }
        }

      });
    }
    else { //リバースソート
      Arrays.sort(tbl, new Comparator() {
        public int compare(Object o1, Object o2) {
          String k1, k2;

          k1 = Array.get(o1, 0).toString();
          k2 = Array.get(o2, 0).toString();

          int k1i = asst.StrToInt(k1);

          if (k1.equals(k1i + "")) {
            int k2i = asst.StrToInt(k2);
            if (k2.equals(k2i + "")) {
              return k2i - k1i;
            }
            else {
              return k2.compareTo(k1);
            }
          }
          else {
            return k2.compareTo(k1);
          }
        }

      });
    }

    for (int r = 0; r < r_max; r++) {
      for (int c = 0; c < c_max; c++) {
        table.setValueAt(Array.get(tbl[r], c + 1), r, c);
      }
    }
    table.validate();
    table.repaint();
  }

  // 指定列の文字列を置換する
  public void RepColDat(int rep_col, String before_str, String rep_str) {
    // This always edits the input panel, whatever work frame is selected. Rows are counted on the
    // table but read and written through its model.
    int l_max = this.b_ds_init.lst_tbl.getRowCount();
    for (int i = 0; i < l_max; i++) {
      String str = (String) this.b_ds_init.lst_model.getValueAt(i, rep_col);
      str = this.asst.RepStr(str, before_str, rep_str);
      this.b_ds_init.lst_model.setValueAt(str, i, rep_col);
    }
  }

  // 同じ host が続かないように検索リストの順序を並べ替える
  public void ShflSrchLst() {
    Object o_tbl[][]; // id key URL ベクタ
    Object o_stck_1[] = null, o_stck_2[] = null;

    int l_max = this.b_ds_init.lst_tbl.getRowCount();
    if (l_max <= 2) {
      return;
    }
    // Groups rows by the column-3 URL first. SortHeader toggles direction when the same column was
    // sorted last, so this can produce descending order.
    this.SortHeader(3, this.b_ds_init.lst_tbl); // host 列で並べておく

    // 作業用配列作成
    int c_max = this.b_ds_init.lst_tbl.getColumnCount();
    o_tbl = new Object[l_max][c_max];
    for (int l_ln = 0; l_ln < l_max; l_ln++) {
      Object o_t1[] = new Object[c_max];
      for (int c_ln = 0; c_ln < c_max; c_ln++) {
        o_t1[c_ln] = this.b_ds_init.lst_tbl.getValueAt(l_ln, c_ln);
      }
      o_tbl[l_ln] = (Object[]) o_t1;
    }

    ///////////////////////////////シャッフル
    int tgt_ln = 0;
    int host_cnt = 0;
    Object o_stck[];
    boolean flg_o_stck[] = new boolean[l_max];
    boolean loop_ok = false;
    Pattern data = Pattern.compile("//.+?/");
    Arrays.fill(flg_o_stck, false); // load済みフラグtrue

    o_stck = new Object[l_max];
    // o_stck holds the new order and flg_o_stck marks rows already placed. host_cnt counts placed
    // rows and tgt_ln is where the next search starts.
    o_stck[0] = (Object[]) o_tbl[tgt_ln]; // 先頭行はそのまま置く
    flg_o_stck[tgt_ln] = true;
    host_cnt++;
    tgt_ln++;
    while (1 == 1) {
      int next_ln = 0;
      // 配置
      loop_ok = false;
      if (tgt_ln >= l_max) {
        tgt_ln = 0;
      } // ループさせる
      // Stops once every row is placed.
      if (host_cnt >= l_max) {
        break;
      } // 全登録済み
      // 案１
      Matcher m0;
      m0 = data.matcher( (String) Array.get(o_stck[host_cnt - 1], 3)); //host
      m0.find();
      String t_str = m0.group();
      // Plan 1 looks from tgt_ln onward for an unplaced row whose host differs from the last
      // placed row.
      for (int i = tgt_ln; i < l_max; i++) { // 後ろ探索
        if (flg_o_stck[i] == true) {
          continue;
        }

        m0 = data.matcher( (String) Array.get(o_tbl[i], 3)); //host
        m0.find();
        if (t_str.equals(m0.group()) == true) {
          continue; // host 重複は認めない
        }
        else {
          loop_ok = true;
          next_ln = i;
          break; // 重複なし配置可能
        }
      }
      // 案２: 前検索
      if (loop_ok == false) {
        // Plan 2 wraps to the start and searches the rows before tgt_ln.
        for (int i = 0; i < tgt_ln; i++) { // 前検索
          if (flg_o_stck[i] == true) {
            continue;
          }
          m0 = data.matcher( (String) Array.get(o_tbl[i], 3)); //host
          m0.find();
          if (t_str.equals(m0.group()) == true) {
            continue; // host 重複は認めない
          }
          else {
            loop_ok = true;
            next_ln = i;
            break; // 重複なし配置可能
          }
        }
      }

      // 置ける条件があれば置く
      if (loop_ok == true) {
        o_stck[host_cnt] = (Object[]) o_tbl[next_ln];
        flg_o_stck[next_ln] = true;
        host_cnt++;
        tgt_ln = next_ln + 1;
        continue;
      }

      boolean loop_ok2 = false;
      // 案３: 前後どちらとも host が重ならない位置に挿入し、以降を後ろへずらす
      for (int i = 1; i < host_cnt; i++) {
        if (loop_ok2 == false) {
          m0 = data.matcher( (String) Array.get(o_stck[i - 1], 3)); //特定host
          m0.find();
          String s_str = m0.group();

          m0 = data.matcher( (String) Array.get(o_stck[i], 3)); //特定host
          m0.find();
          String e_str = m0.group();

          if ( (t_str.equals(s_str) == false) && (t_str.equals(e_str) == false)) { // 前後と重ならないので置ける
            o_stck_1 = (Object[]) o_stck[i];
            o_stck[i] = (Object[]) o_tbl[tgt_ln];
            flg_o_stck[tgt_ln] = true;
            host_cnt++;
            tgt_ln++;
            loop_ok2 = true;
            continue; // ok
          }
        } // end of if
        else { // loop_ok2 == true 以降を一つずつ後ろへずらす
          if (i < l_max) {
            o_stck_2 = (Object[]) o_stck[i];
          }
          o_stck[i] = (Object[]) o_stck_1;
          if (i <= l_max) {
            o_stck_1 = (Object[]) o_stck_2;
          }
        }
      }
      // 置ける位置がなければ末尾につける
      if (loop_ok2 == false) {
        o_stck[host_cnt] = (Object[]) o_tbl[tgt_ln];
        flg_o_stck[tgt_ln] = true;
        host_cnt++;
        tgt_ln++;
      }

    } // end of while
    ///////////////////////////////シャッフル

    // 並べ替えた順をテーブルに反映する
    for (int t_ln = 0; t_ln < l_max; t_ln++) {
      for (int c_ln = 0; c_ln < c_max; c_ln++) {
        this.b_ds_init.lst_tbl.setValueAt(Array.get(o_stck[t_ln], c_ln), t_ln,
                                          c_ln);
      }
    }
    this.b_ds_init.lst_tbl.validate();
    this.b_ds_init.lst_tbl.repaint();
    return;
  }

  public String out_start_path = "";
  public String out_start_extnsn = "";
} // end of class
