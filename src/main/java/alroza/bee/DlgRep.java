/*
 * Shows a modal find form (type 1) or replace form (any other type), filled from the owner's last
 * search string and flags. On OK it compiles the search text into ptn, stores the conditions in
 * its fields, writes them back to the owner and sets run_flg to 1; a bad regex shows an error and
 * keeps the dialog open. The caller then uses the same object: SrchLst moves the table selection
 * to the next or previous matching cell, and RepList rewrites string cells. Both return at once
 * while srch_str is empty, as it stays until OK succeeds.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Find / replace dialog for the current list (Edit menu). The conditions are kept in fields on OK,
 * so F3 / Shift+F3 keep searching after the dialog is disposed.
 */
public class DlgRep extends JDialog {

    /**
     * Owner that supplies the last search string, the A=a and regex flags, the error dialog and
     * the string helpers.
     */
    Bee bee;

    // 1:検索 それ以外:置換
    int dlg_type;

    // 1:実行 0:キャンセル・×
    public int run_flg = 0;

    // OK で確定した条件
    String srch_str = "", rep_str = "";
    /**
     * Snapshot of the check boxes taken on OK; RepList uses them to choose how to replace.
     */
    boolean case_i, reg_use;
    /**
     * Compiled on OK from the search text; SrchLst and RepList use it only after srch_str is set
     * by the same handler.
     */
    Pattern ptn;
    // 末尾（先頭）まで来たら反対の端から続ける
    static boolean wrap_use = true;

    // フレームサイズ
    public Insets inset;
    /**
     * Set by Init from the bottom of the last row.
     */
    public int frm_w = 400, frm_h;

    // レイアウト定数
    static int c_rng_space = 8, c_h_space = 4, c_v_space = 8, c_v_size = 25, c_f_size = 14, c_lbl_w = 110, c_btn_w = 100;

    JTextField txt_srch, txt_rep;
    JCheckBox cb_case, cb_reg, cb_wrap;
    JButton btn_ok, btn_cancel;

    // 検索
    public DlgRep( Bee b_b, Frame frm, int type ) {
        super( frm, "リスト内を検索", true );
        bee = b_b;
        dlg_type = type;
        Init( frm );
    }

    // 置換
    public DlgRep( Bee b_b, Frame frm ) {
        super( frm, "選択範囲を置換", true );
        bee = b_b;
        dlg_type = 0;
        Init( frm );
    }

    public void Init( Frame frm ) {
        //  レイアウトを設定しない
        getContentPane().setLayout( null );

        // Fields start right of the labels: f_x = 8+110+4 = 122, and f_w = 400-122-8 = 270.
        int c_y = c_rng_space, f_x = c_rng_space + c_lbl_w + c_h_space, f_w = frm_w - f_x - c_rng_space;
        Put( new JLabel( "検索する文字列" ), c_rng_space, c_y, c_lbl_w );
        txt_srch = new JTextField( bee.lst_srch_str );
        // Selecting all lets typing replace the previous search text.
        txt_srch.selectAll();
        Put( txt_srch, f_x, c_y, f_w );
        // Only the replace form has the replacement row.
        if( dlg_type != 1 ) {
            c_y += c_v_size + c_v_space;
            Put( new JLabel( "置換後の文字列" ), c_rng_space, c_y, c_lbl_w );
            txt_rep = new JTextField();
            Put( txt_rep, f_x, c_y, f_w );
        }

        // 大文字小文字を区別しない・正規表現・折り返し
        c_y += c_v_size + c_v_space;
        // case_insnstv 0 ticks A=a, which makes matching case-insensitive; the OK handler writes
        // back the same mapping.
        cb_case = new JCheckBox( "A=a", bee.case_insnstv == 0 );
        Put( cb_case, c_rng_space, c_y, 70 );
        cb_reg = new JCheckBox( "正規表現", bee.rep_reg_use == 1 );
        Put( cb_reg, c_rng_space + 70, c_y, 110 );
        if( dlg_type == 1 ) {
            cb_wrap = new JCheckBox( "末尾で先頭に戻る", wrap_use );
            // Width 270+110-180 = 200, so the box ends at 8+180+200 = 388, inside the 400 width.
            Put( cb_wrap, c_rng_space + 180, c_y, f_w + c_lbl_w - 180 );
        }

        // ボタン
        c_y += c_v_size + c_v_space;
        btn_ok = new JButton( dlg_type == 1 ? "検索" : "置換" );
        // OK at 400-8-200-4 = 188 and Cancel at 292, both on the last row.
        Put( btn_ok, frm_w - c_rng_space - c_btn_w * 2 - c_h_space, c_y, c_btn_w );
        btn_cancel = new JButton( "キャンセル" );
        Put( btn_cancel, frm_w - c_rng_space - c_btn_w, c_y, c_btn_w );
        btn_ok.addActionListener( btn_ok_al );
        btn_cancel.addActionListener( btn_cancel_al );
        getRootPane().setDefaultButton( btn_ok );
        // The find form has rows at 8, 41 and 74, giving 74+25+8 = 107; the replace form adds a
        // row, giving 140.
        frm_h = c_y + c_v_size + c_rng_space;

        // 枠の幅を足した大きさで、親フレームの中央に出す
        pack();
        inset = getInsets();
        setSize( frm_w + inset.left + inset.right, frm_h + inset.top + inset.bottom );
        // Fixed size, since every part is placed at absolute positions.
        setResizable( false );
        setLocationRelativeTo( frm );
        // The close button only disposes, so run_flg stays 0 as with Cancel.
        setDefaultCloseOperation( DISPOSE_ON_CLOSE );

        //  表示する（モーダルなので閉じるまで戻らない）
        setVisible( true );
    }

    // 部品を置く
    void Put( JComponent c, int x, int y, int w ) {
        // Every part gets the same font and the fixed row height c_v_size.
        c.setFont( new Font( "Dialog", Font.PLAIN, c_f_size ) );
        getContentPane().add( c );
        c.reshape( x, y, w, c_v_size );
    }

    // 検索・置換ボタン：条件を確定する
    ActionListener btn_ok_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            case_i = cb_case.isSelected();
            reg_use = cb_reg.isSelected();
            try {
                // Without regex the text is quoted so it matches literally; UNICODE_CASE extends
                // case folding beyond ASCII.
                ptn = Pattern.compile( reg_use ? txt_srch.getText() : Pattern.quote( txt_srch.getText() ), case_i ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0 );
            }catch( PatternSyntaxException pse ) {
                // Returning here stores nothing, so earlier conditions remain and the dialog stays
                // open for correction.
                bee.Dialog( "正規表現の誤り", pse.getMessage() );
                return;
            }
            srch_str = txt_srch.getText();
            // The next dialog starts with this text.
            bee.lst_srch_str = srch_str;
            if( txt_rep != null ) rep_str = txt_rep.getText();
            // wrap_use is static, so the choice carries over to later dialogs.
            if( cb_wrap != null ) wrap_use = cb_wrap.isSelected();
            bee.rep_reg_use = reg_use ? 1 : 0;
            // 置換では、呼び出し元がメイン画面の「A=a」に反映する
            if( dlg_type != 1 ) bee.case_insnstv = case_i ? 0 : 1;
            run_flg = 1;
            setVisible( false );
            dispose();
        }
    };

    // キャンセル
    ActionListener btn_cancel_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            setVisible( false );
            dispose();
        }
    };

    /**
     * 選択セルから下（fwd=false なら上）へ、セルを行順にたどって検索文字列を含むセルを選択する。
     */
    public void SrchLst( JTable tb, JScrollPane scr, boolean fwd ) {
        // Empty until OK succeeds, which also means ptn has been compiled when the search goes on.
        if( srch_str.length() <= 0 ) return;
        // Cells are numbered row by row: pos = row*cols+col, e.g. with 3 columns the cell at row
        // 2, column 1 is 7.
        int cols = tb.getColumnCount(), all = tb.getRowCount() * cols;
        int pos = tb.getSelectedRow() * cols + tb.getSelectedColumn();
        // With no selection the start is just before the first cell (-1) or just after the last
        // (all), so the first step lands on cell 0 or the last cell.
        if( tb.getSelectedRow() < 0 || tb.getSelectedColumn() < 0 ) pos = fwd ? -1 : all;
        // At most all steps, so every cell is tested once, with the starting cell last when
        // wrapping.
        for( int i = 1; i <= all; i++ ) {
            int p = fwd ? pos + i : pos - i;
            if( p < 0 || p >= all ) {
                if( !wrap_use ) break;
                // Wraps to the other end, e.g. with all = 12, p = 12 becomes 0 and p = -1 becomes
                // 11; without wrap the search stops at the edge.
                p = ( p + all ) % all;
            }
            Object val = tb.getValueAt( p / cols, p % cols );
            // find matches the pattern anywhere in the cell's string form; null cells are skipped.
            if( val != null && ptn.matcher( String.valueOf( val ) ).find() ) {
                // changeSelection はセルが見えるようにスクロールする
                tb.changeSelection( p / cols, p % cols, false, false );
                tb.requestFocus();
                return;
            }
        }
        // Also reached when wrapping is off and the edge is hit with no match.
        bee.Dialog( "リスト内を検索", "「" + srch_str + "」は見つかりませんでした。" );
    }

    /**
     * 選択範囲の文字列セルを置換する。選択が１行以下なら全てのセルを置換する。
     */
    public void RepList( JTable tb ) {
        if( srch_str.length() <= 0 ) return;
        // Ends any edit in progress so its value is committed before cells are read and rewritten.
        if( tb.getCellEditor() != null ) tb.getCellEditor().stopCellEditing();
        int[] rows = tb.getSelectedRows(), cols = tb.getSelectedColumns();
        // With one row or none selected, every row and every column is processed; otherwise the
        // selected columns of the selected rows.
        if( rows.length <= 1 ) {
            rows = IntStream.range( 0, tb.getRowCount() ).toArray();
            cols = IntStream.range( 0, tb.getColumnCount() ).toArray();
        }
        try {
            for( int r : rows ) {
                for( int c : cols ) {
                    Object val = tb.getValueAt( r, c );
                    // Only String cells are replaced; numbers, nulls and other objects are left
                    // alone.
                    if( !( val instanceof String ) ) continue;
                    String str;
                    // Regex mode uses replaceAll, so $n in the replacement refers to groups; the
                    // other modes use the owner's literal replace helpers.
                    if( reg_use ) str = ptn.matcher( ( String )val ).replaceAll( rep_str );
                    else if( case_i ) str = bee.asst.RepStrI( ( String )val, srch_str, rep_str );
                    else str = bee.asst.RepStr( ( String )val, srch_str, rep_str );
                    // Only changed cells are written back.
                    if( !str.equals( val ) ) tb.setValueAt( str, r, c );
                }
            }
        }catch( IllegalArgumentException | IndexOutOfBoundsException e ) {
            // 置換後の文字列の $1 等が正規表現に合わない
            bee.Dialog( "正規表現の誤り", e.getMessage() );
        }
        // Cells replaced before a failure keep their new values.
        tb.repaint();
    }

}
