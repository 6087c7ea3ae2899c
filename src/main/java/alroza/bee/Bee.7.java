package alroza.bee;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.table.DefaultTableModel;

import alroza.tool.Assist;

public class Bee extends JFrame{

   // 変数宣言 ----- 全体設定系
   public String ver_no = "1.301";  // バージョン情報

   public int run_mode = 0;       // 実行モード（0 のときのみ保存とファイル表示を行う）
   public Assist asst = new Assist();   // 文字列操作系

   static CtrlFile c_file = new CtrlFile();   // ファイルIO系
   String cur_dir = ""; // 現在のディレクトリ
   public String sep = File.separator;    // ディレクトリ区切り文字列
   public static String exec_start = "cmd.exe /c start \"\" "; // cmd の start で起動

   public String srch_out_type = "デフォルト";    // 出力種別
   public static String srch_start_id;  // 出力タイトル
   public int case_insnstv = 0;  // 大文字小文字区別
   public String frm_title = "";   // タイトル

   // クラスオブジェクト ----- 
   public BeeDlSrchInit b_ds_init = null;   // 検索リスト
   public BeeSchd b_schd = null;   // スケジュール

   public JMenuBar mn_bar;   // メインメニュー
   JMenu mn_edit;   // メニュー／編集

   DlgRep dlg_rep = null;


   static WinSrvr srv;   // BeeServer


   /**
    * テンプレート出力
    * in: テンプレート
    *     文書生成の起点
    *     出力先ファイルのパス
    *     クエリ群（^q_ 変数として渡す）
    * out: 生成した文書
    * 複数行が選択されていれば選択行、そうでなければ全行を出力する
    */
   public String OutTmplt(String templ, String start_node, String out_path,Hashtable qrs){
      String rsp = "";
      
      StringBuffer db_csv = new StringBuffer();
      
      JTable tb = GetTable();
      DefaultTableModel dtm = GetDTModel();
      // 項目リスト -> tb[フィールド名] : ID参照
      String[] col_id_lst = GetColIdLst();
      String[] col_key_lst = GetColKeyLst();
      
      // リストが空の場合は、中断 //
      if (tb.getRowCount() <= 0 && run_mode == 0){
         Dialog("開く警告", "リストにデータがありません。");
         return "";
      }
      
      mn_bar.setEnabled(false);
      SetOffTreeLogF(5);
      
      // 基本変数インデックス //
      Vector doc_var_nm_lst = new Vector(0,1);   // 変数名リスト
      Vector doc_var_val_lst = new Vector(0,1);   // 変数値リスト
      // プレインデックス（基本）
      doc_var_nm_lst.add("^title");
      doc_var_val_lst.add(srch_start_id);
      doc_var_nm_lst.add("^foot_text");
      doc_var_val_lst.add("Bee ver. "+ver_no+" (c)2002-2003 Sample Works  http://bee-tool.example/");
      doc_var_nm_lst.add("^foot_html");
      doc_var_val_lst.add("<A HREF=\"http://bee-tool.example/\">Bee ver. "+ver_no+" (c)2002-2003 Sample Works</A>");
      doc_var_nm_lst.add("^page_url");
      doc_var_val_lst.add(b_ds_init.p_url_str);
      doc_var_nm_lst.add("^page_title");
      doc_var_val_lst.add(b_ds_init.p_ttl_str);
      doc_var_nm_lst.add("^base_url");
      doc_var_val_lst.add(b_ds_init.base_url_str);
      doc_var_nm_lst.add("^root_url");
      doc_var_val_lst.add(b_ds_init.root_url_str);
      // qrs型クエリのインデックス
      if (qrs != null){
         Enumeration enums = qrs.keys();
         Enumeration enume = qrs.elements();
         while( enums.hasMoreElements() && enume.hasMoreElements() ){
            doc_var_nm_lst.add("^q_"+enums.nextElement());
            doc_var_val_lst.add(enume.nextElement());
         }
      }
      
      // 行選択状況を取得 //
      int[] row = tb.getSelectedRows();
      int rl = row.length;
      
      // 項目リスト -> DB ： 登録順
      Vector doc_tb_nm_lst = new Vector(0,1);
      Vector doc_tb_val_lst = new Vector(0,1);
      int db_col_cnt=0;
      int max_cnt = col_key_lst.length;   // 項目数上限
      for (int ii = 0 ; ii < max_cnt; ii++){
         // DB項目式別名を項目リストに出す
         doc_tb_nm_lst.add(col_key_lst[ii]);
         doc_tb_val_lst.add(new Vector(0,1));
         db_col_cnt++;   // DB項目カウントアップ
         db_csv.append(col_key_lst[ii]+",");   // 項目名行に抜き出し //
      }
      doc_tb_nm_lst.add("^serial_no");
      doc_tb_val_lst.add(new Vector(0,1));
      db_col_cnt++;
      db_csv.append("^serial_no,\n");   // serial列を追加（連番付与）
      
      int max = 0;   // 上限値
      if(rl <= 1){
         max = tb.getRowCount();
      }
      else{
         max = rl;
      }
      // 作業経過時間計測用 //
      long total_time = c_file.InitPastTime();
      // 1行ずつ処理 //
      int ci = 0;
      while(ci < max){
         int ri = ci;
         if(rl > 1){
            ri = row[ci];
         }
         if(ci % 50 == 0 && ci != 0){
            GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件  "+c_file.GetPastTime(total_time));
         }
         // カラムごとに処理 //
         int ccnt = 0;
         while(ccnt < max_cnt){
            // col_id_lstからカラムを取得 //
            String tb_col_str = ""+tb.getValueAt(ri, GetColId(col_id_lst[ccnt]));
            ((Vector)doc_tb_val_lst.elementAt(GetColId(col_id_lst[ccnt]))).add(tb_col_str);
            db_csv.append(tb_col_str+",");
            ccnt++;
         }
         // 連番を付与 //
         String s_no = ""+ci;
         ((Vector)doc_tb_val_lst.elementAt(db_col_cnt-1)).add(s_no);
         
         db_csv.append(s_no+",\n");
         
         ci++;
      }
      GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件 -> 保存作業中  "+c_file.GetPastTime(total_time));
      
      doc_var_nm_lst.add("^no");
      doc_var_val_lst.add(""+max);
            
      if (run_mode == 0){   // 保存実行時のみ //
         // テンプレートフォルダをログフォルダへコピー //
         c_file.CopyDir(GetLogSaveFldrPath(), "out_templet" + sep + srch_out_type);
         // 出力データをログフォルダに保存 //
         String svf_path = GetLogSaveFldrPath() + sep + "search_log_log.csv";
         c_file.SaveData(svf_path, db_csv.toString());
      }
      
      // 文書変数を設定 //
      c_file.InitMkDocBody(templ, doc_var_nm_lst, doc_var_val_lst);
            // リスト内容定義 //
      c_file.InitMkDocData(max, doc_tb_nm_lst, doc_tb_val_lst);
      rsp = c_file.MkDocBody(start_node);
            
      // 出力を保存 //
      if (run_mode == 0){   // 保存実行時のみ //
         String svf_path = out_path;
         c_file.SaveData(svf_path, rsp);
         // 保存したファイルを関連付けられたアプリケーションで開く //
         try{
            File dest = new File(svf_path);
            try{
               Thread.currentThread(); Thread.sleep(500);
            }catch(Exception e){}
         
            Runtime.getRuntime().exec(exec_start+"\""+dest.getAbsolutePath()+"\"");
         }
         catch(IOException e){
            c_file.SaveErrLog("W_Main OutTmplt Exec Error : "+e.getMessage());
            Dialog("結果出力", "出力ファイルを開けませんでした。");
         }
      }
      mn_bar.setEnabled(true);
      SetOnTreeLogF(5);
      GetThis().setTitle(frm_title+"  出力作業終了 = "+ci+" / "+max+" 件 -> 終了  "+c_file.GetPastTime(total_time));

      return rsp;
   }



   /**
    * メニューバー／URL追加
    * 入力されたURLを1行ずつ検索リストに追加
    */
   ActionListener mni_add_url_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         
         String url_add = GetStrDialog("URLの追加", "", "リストに追加するURLを入力してください。");
         if(url_add == null)   return;
         if(url_add.length() <= 0)   return;
         
         url_add = asst.RepStr(url_add, "\r", "");   // 改行コードの除去
         
         // 改行ごとに分割し、空行以外をリストに追加 //
         String[] reqv = Assist.SpltStr(url_add, '\n');
         int rs = reqv.length;
         for(int i=0;i<rs;i++){
            if (reqv[i].length() > 0){
               b_ds_init.AddSrchLst(reqv[i], "", "");
            }
         }
         
         b_ds_init.ChngRangeData();
         // 検索対象数を表示 //
         b_ds_init.CntSrchTgt();
      }
   };
   
   /**
    * メニューバー／検索リスト追加 —— 読み込みダイアログボタン処理
    */
   ActionListener mni_add_lst_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         // ファイルダイアログで指定 -> ファイル読み込み -> 検索リストに登録 //
         FileDialog fd1 = new FileDialog(GetThis(), "ファイルの読み込み", FileDialog.LOAD);
         // カレントディレクトリを設定
         if ( cur_dir.length() > 0 )
            fd1.setDirectory(cur_dir);
         fd1.setFile("");
         fd1.show();
         String file = fd1.getFile();
         if ( file == null )   return;
         // フォルダを記憶
         cur_dir = fd1.getDirectory();
         String set_path = cur_dir+file;
         // ファイル読み込み処理
         b_ds_init.ReadSrchLst(set_path, true);
      }
   };
   
   /**
    * メニューバー／終了ボタンクリック処理 —— 終了処理
    */
   ActionListener mni_end_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         Close();
      }
   };
   
   /**
    * メニューバー／BeeServer終了ボタン処理
    */
   ActionListener mni_exit_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         Close();
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "BeeServerを終了すると次回起動時に高速起動ができなくなります。\nBeeServerを終了してもよいですか？\n", "BeeServer終了確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         srv.Close();
      }
   };



   /**
    * メニュー--編集選択 
    */
   MenuListener mn_edit_ml = new MenuListener(){
      public void menuSelected( MenuEvent me ){
         mn_edit.removeAll();
         InitMenuEdit(mn_edit);
      }
      public void menuDeselected( MenuEvent me ){
      }
      public void menuCanceled( MenuEvent me ){
      }
   };


    /** --------- ***********   コピー */
   ActionListener mni_copy_sel_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         // テーブルの Ctrl+C 動作を呼び出して選択範囲をコピー
         final JTable tb = GetTable();
         tb.getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK))
            .actionPerformed(new ActionEvent(tb, e.getID(), e.getActionCommand()));
      }
   };


   /** --------- ***********   選択削除 */
   ActionListener mni_del_sel_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         DefaultTableModel dtm = GetDTModel();
         
         // リストが空の場合は、中断 //
         if (tb.getSelectedRow() < 0){
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "選択範囲のリストを削除しようとしています。\n削除してもよいですか？\n", "削除確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         int[] row = tb.getSelectedRows();
         tb.removeRowSelectionInterval(0,tb.getRowCount()-1);
         
         int r_l = row.length;
         for (int j=r_l-1; j >= 0; j--){   // 選択の項目を消す
            if (GetTypeWork() == 0){
               if (b_ds_init.data_no_all > 0){
                  b_ds_init.data_no_all--;
               }
               String scn = (String)tb.getValueAt(row[j], 1);
               if (scn.equals(b_ds_init.sel_range_lst[0])){
                  b_ds_init.data_no_dm_out--;
               }
               else if (scn.equals(b_ds_init.sel_range_lst[1])){
                  b_ds_init.data_no_dr_out--;
               }
               else if (scn.equals(b_ds_init.sel_range_lst[2])){
                  b_ds_init.data_no_dr_in--;
               }
            }
            dtm.removeRow(row[j]);
         }
         
         // 検索対象数を表示 //
         if (GetTypeWork() == 0){
            b_ds_init.ChngRangeData();
            b_ds_init.CntSrchTgt();
         }
      }
   };

   /** --------- ***********   選択以外削除 */
   ActionListener mni_del_unsel_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         DefaultTableModel dtm = GetDTModel();
         
         // リストが空の場合は、中断 //
         if (tb.getRowCount() <= 0){
            Dialog("削除警告", "リストに項目がありません。");
            return;
         }
         
         // 最終確認 //
         int cnf = JOptionPane.showConfirmDialog(
            GetThis(), "選択範囲以外のリストを削除しようとしています。\n削除してもよいですか？\n", "削除確認" , JOptionPane.YES_NO_OPTION
         );
         if (cnf == JOptionPane.NO_OPTION){
            return;
         }
         
         int[] row = tb.getSelectedRows();
         tb.removeRowSelectionInterval(0,tb.getRowCount()-1);
         
         int j=tb.getRowCount()-1;   // 項目番号初期化
         int r_j = row.length-1;
         while(j>=0){   // 選択以外の項目を消す
            // 選択行（昇順）と一致しない行はすべて削除
            if (r_j >= 0 && j == row[r_j]){
               r_j--;
            }
            else{
               if (GetTypeWork() == 0){
                  if (b_ds_init.data_no_all > 0){
                     b_ds_init.data_no_all--;
                  }
                  String scn = (String)tb.getValueAt(j, 1);
                  if (scn.equals(b_ds_init.sel_range_lst[0])){
                     b_ds_init.data_no_dm_out--;
                  }
                  else if (scn.equals(b_ds_init.sel_range_lst[1])){
                     b_ds_init.data_no_dr_out--;
                  }
                  else if (scn.equals(b_ds_init.sel_range_lst[2])){
                     b_ds_init.data_no_dr_in--;
                  }
               }
               dtm.removeRow(j);
            }
            j--;
         }
         
         // 検索対象数を表示 //
         if (GetTypeWork() == 0){
            b_ds_init.ChngRangeData();
            b_ds_init.CntSrchTgt();
         }
      }
   };

   /** --------- ***********   検索 */
   ActionListener mni_srch_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         JScrollPane scr = GetSPane();
         
         dlg_rep = new DlgRep(GetThis(), GetThis(), 1);
         if( dlg_rep.run_flg == 1 ){
            dlg_rep.SrchLst(tb, scr, true);
         }
      }
   };
   /** --------- ***********   次を検索 */
   ActionListener mni_srch_next_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         JScrollPane scr = GetSPane();
         
         if (dlg_rep != null){
            dlg_rep.SrchLst(tb, scr, true);
         }
      }
   };
   /** --------- ***********   前を検索 */
   ActionListener mni_srch_prev_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         JScrollPane scr = GetSPane();
         
         if (dlg_rep != null){
            dlg_rep.SrchLst(tb, scr, false);
         }
      }
   };
   /** --------- ***********   置換 */
   ActionListener mni_rep_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         JTable tb = GetTable();
         
         dlg_rep = new DlgRep(GetThis(), GetThis());
         if( dlg_rep.run_flg == 1 ){
            dlg_rep.RepList(tb);
         }
         dlg_rep.dispose();
         // 大文字小文字区別の設定を反映 //
         if (b_ds_init != null){
            b_ds_init.SetCaseInsnstv(case_insnstv);
         }
      }
   };
   



   /**
    * メニュー--送る          フォルダメニュー定義
    */
   MenuListener mn_sendto_f_root_ml = new MenuListener(){
      public void menuSelected( MenuEvent me ){
         JMenu jm = (JMenu)me.getSource();
         BuildSendTo(jm);
      }
      public void menuDeselected( MenuEvent me ){
      }
      public void menuCanceled( MenuEvent me ){
      }
   };
   /**
    * メニュー--送る - (フォルダ)          フォルダメニュー定義
    */
   MenuListener mn_sendto_f_sel_ml = new MenuListener(){
      public void menuSelected( MenuEvent me ){
         JMenu jm = (JMenu)me.getSource();
         if (jm.getMenuComponentCount() > 0) return;
         String name = jm.getName();
         
         // フォルダ一覧を取得 -> 選択メニュー定義//
         BuildSendTo2(jm, name);
      }
      public void menuDeselected( MenuEvent me ){
      }
      public void menuCanceled( MenuEvent me ){
      }
   };
   /**
    * メニュー--送る - (フォルダ) - (項目選択)   選択セルの内容を引数にして起動
    */
   ActionListener mni_sendto_sel_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         StringBuffer sb = new StringBuffer();
         JMenuItem jmi = (JMenuItem)e.getSource();
         String name = jmi.getName();
         JTable tb = GetTable();
         int[] row_num = tb.getSelectedRows();
         int row_l = row_num.length;
         if (row_l <= 0){   // 項目が選択されていない時
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         int[] col_num = tb.getSelectedColumns();
         int col_l = col_num.length;
         if (col_l <= 0){   // 項目が選択されていない時
            Dialog("削除警告", "リストが空か、選択されていません。");
            return;
         }
         for (int i = 0; i < row_l ; i++){
            for (int j = 0; j < col_l; j++){
               sb.append(""+tb.getValueAt(row_num[i], col_num[j]));
               if (j+1 != col_l){   // 最後の列ではない -> タブで区切る
                  sb.append("\t");
               }
            }
            if (i+1 != row_l){   // 最後の行ではない -> 改行させる
               sb.append("\n");
            }
         }
         String exc_str = sb.toString();   // 処理実行文字列
         String run_cmd = exec_start+" \""+name+"\" \""+exc_str+"\"";
          try{
             Runtime r=Runtime.getRuntime();
             Process p=r.exec(run_cmd);
         }catch(IOException ie){
             c_file.SaveErrLog("M_Win Sendto Sel Err : "+ie.getMessage());
         }
      }
   };


   // リスト選択系の編集 —— 選択行のチェックを入れる/外す
   ActionListener mni_chk_true_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         // 選択行にチェックを入れる //
         CtrlSelChk(true);
      }
   };
   ActionListener mni_chk_false_al = new ActionListener(){
      public void actionPerformed(ActionEvent e){
         // 選択行のチェックを外す //
         CtrlSelChk(false);
      }
   };
   /**  チェック制御 外部再利用用 -- 選択リストにチェックを入れる、外す  in: true=チェック入れる、false=外す  */
   public void CtrlSelChk(boolean sel_flg){
      JTable tb = GetTable();
      int row[] = tb.getSelectedRows();
      int rl = row.length;
      if ( rl <= 0 ) return;
      for (int j=0; j<rl; j++){   // 選択の項目のチェック列を設定
         if (GetTypeWork() == 0){
            tb.setValueAt(new Boolean(sel_flg), row[j], 0);
         }
         else if (GetTypeWork() == 4){
            tb.setValueAt(new Boolean(sel_flg), row[j], 1);
         }
      }
      tb.validate();
      tb.repaint();
      if (GetTypeWork() == 0){
         b_ds_init.CntSrchTgt();
      }
   }
}
