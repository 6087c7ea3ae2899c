/*
 * Builds a dialog in one of three forms chosen by the constructor: a read-only message with OK
 * only, an editable text area with OK and Cancel, or a combo-box choice with OK and Cancel. Each
 * constructor sets dlg_type and the starting values, then calls Init, which creates the parts,
 * sizes the window, lays the parts out with MakeWin and shows it. For a modal dialog the
 * constructor returns only after the dialog closes. OK copies the text or choice into dlg_mes or
 * sel_name, while Cancel or the close button set win_close instead. MakeWin runs again on every
 * resize.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Common dialog in three forms: message, text input and list choice. The callers read dlg_mes,
 * sel_name and win_close right after the constructor, which returns when the dialog is closed.
 */
public class DlgCmn extends JDialog {

    // 形式 0:メッセージ 1:文字列入力 2:リスト選択
    int dlg_type;

    // メッセージ、または入力された文字列（OKで確定、それまでは初期文字列）
    public String dlg_mes = "";
    // 選択された項目
    public String sel_name = "";
    // ×ボタンまたはキャンセルで閉じた
    public boolean win_close = false;

    // フレームサイズ
    public Insets inset;
    /**
     * Content size without the window frame; MakeWin recomputes both from the real window size, so
     * after the first layout they follow resizing.
     */
    public int frm_w = 400, frm_h = 200;

    // レイアウト定数
    static int c_rng_space = 8, c_h_space = 4, c_v_space = 8, c_v_size = 25, c_f_size = 14, c_btn_w = 100;

    /**
     * Only the parts for the chosen form are created and the rest stay null; MakeWin tests for
     * null to decide what to place.
     */
    JLabel lbl_prmpt;
    JTextArea txt_mes;
    JScrollPane s_pane_mes;
    JComboBox cmb_sel;
    JButton btn_ok, btn_cancel;

    // メッセージ
    public DlgCmn( Frame frm, String title, String mes, boolean modality ) {
        super( frm, title, modality );
        dlg_type = 0;
        dlg_mes = mes;
        // A null prompt means no label is created, so the message area starts at the top margin.
        Init( frm, null, null, null );
    }

    // 文字列入力（init_str を編集して OK）
    public DlgCmn( Frame frm, String title, String init_str, boolean modality, String prmpt ) {
        super( frm, title, modality );
        dlg_type = 1;
        // Null becomes "" so callers always read a string; after Cancel dlg_mes still holds this
        // starting value.
        dlg_mes = ( init_str == null ) ? "" : init_str;
        Init( frm, prmpt, null, null );
    }

    // リスト選択（init_sel を選んだ状態で表示）
    public DlgCmn( Frame frm, String title, String[] items, String init_sel, boolean modality, String prmpt ) {
        super( frm, title, modality );
        dlg_type = 2;
        // Starts as the caller's value, so after Cancel sel_name still holds init_sel.
        sel_name = init_sel;
        // One-row height: 8 margin + 25 label + 8 gap + 25 combo + 8 gap + 25 buttons + 8 margin =
        // 107.
        frm_h = 107;
        Init( frm, prmpt, items, init_sel );
    }

    public void Init( Frame frm, String prmpt, String[] items, String init_sel ) {
        Font fnt = new Font( "Dialog", Font.PLAIN, c_f_size );

        //  レイアウトを設定しない
        getContentPane().setLayout( null );

        // ボタン（OK が最初の部品）
        btn_ok = new JButton( "OK" );
        btn_ok.setFont( fnt );
        getContentPane().add( btn_ok );
        btn_ok.addActionListener( btn_ok_al );
        // The message form gets no Cancel, so btn_cancel stays null and MakeWin puts OK in the
        // rightmost slot.
        if( dlg_type != 0 ) {
            btn_cancel = new JButton( "キャンセル" );
            btn_cancel.setFont( fnt );
            getContentPane().add( btn_cancel );
            btn_cancel.addActionListener( btn_cancel_al );
        }

        // 説明（HTMLも可）
        if( prmpt != null ) {
            lbl_prmpt = new JLabel( prmpt );
            lbl_prmpt.setFont( fnt );
            getContentPane().add( lbl_prmpt );
        }

        // メッセージ・入力エリア
        if( dlg_type == 2 ) {
            cmb_sel = new JComboBox( items );
            cmb_sel.setFont( fnt );
            cmb_sel.setSelectedItem( init_sel );
            getContentPane().add( cmb_sel );
        }else{
            txt_mes = new JTextArea( dlg_mes );
            txt_mes.setFont( fnt );
            // The text is editable only in the input form.
            txt_mes.setEditable( dlg_type == 1 );
            // メッセージでは OK ボタンにフォーカスを渡す（Enter で閉じる）
            txt_mes.setFocusable( dlg_type == 1 );
            txt_mes.setLineWrap( true );
            s_pane_mes = new JScrollPane( txt_mes );
            getContentPane().add( s_pane_mes );
        }

        // Enter activates OK through the root pane's default button.
        getRootPane().setDefaultButton( btn_ok );

        // 枠の幅を足した大きさで、親フレームの中央に出す
        pack();
        // pack makes the dialog displayable first, because getInsets reports the real frame
        // borders only after that.
        inset = getInsets();
        // The window is the content size plus the borders, e.g. 400x200 content for the message
        // form.
        setSize( frm_w + inset.left + inset.right, frm_h + inset.top + inset.bottom );
        setLocationRelativeTo( frm );
        MakeWin();

        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent w_e ) {
                // The close button goes through the Cancel listener, so win_close is set just as
                // for Cancel.
                btn_cancel_al.actionPerformed( null );
            }
        } );
        getRootPane().addComponentListener( new ComponentAdapter() {
            public void componentResized( ComponentEvent c_e ) {
                // Each resize lays the parts out again from the new size.
                MakeWin();
            }
        } );

        //  表示する（モーダルなので閉じるまで戻らない）
        setVisible( true );
    }

    // ウィンドウの大きさと位置を設定
    public void MakeWin() {
        // Takes the current content size from the window, so inset must already be set by Init
        // before the first call.
        frm_w = getSize().width - inset.right - inset.left;
        frm_h = getSize().height - inset.top - inset.bottom;
        int c_w = frm_w - ( c_rng_space * 2 ), c_y = c_rng_space;
        if( lbl_prmpt != null ) {
            lbl_prmpt.reshape( c_rng_space, c_y, c_w, c_v_size );
            c_y += c_v_size + c_v_space;
        }
        // ボタンは下端に右寄せ
        int b_y = frm_h - c_v_size - c_rng_space, b_x = frm_w - c_rng_space - c_btn_w;
        if( btn_cancel != null ) {
            btn_cancel.reshape( b_x, b_y, c_btn_w, c_v_size );
            b_x -= c_btn_w + c_h_space;
        }
        btn_ok.reshape( b_x, b_y, c_btn_w, c_v_size );
        if( cmb_sel != null ) {
            cmb_sel.reshape( c_rng_space, c_y, c_w, c_v_size );
        }else{
            // The area fills the space down to 8 above the buttons, e.g. with a prompt c_y = 41,
            // so its height is 167-8-41 = 118.
            s_pane_mes.reshape( c_rng_space, c_y, c_w, b_y - c_v_space - c_y );
        }
        // validate lets the scroll pane lay out its contents after being reshaped.
        validate();
    }

    // OK
    ActionListener btn_ok_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            // The message form leaves dlg_mes unchanged; only forms 1 and 2 copy a result.
            if( dlg_type == 1 ) dlg_mes = txt_mes.getText();
            if( dlg_type == 2 ) sel_name = ( String )cmb_sel.getSelectedItem();
            // Hiding the modal dialog ends the wait, so the constructor returns to its caller.
            setVisible( false );
            dispose();
        }
    };

    // キャンセル・×ボタン
    ActionListener btn_cancel_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            // This is the only place win_close is set; OK leaves it false.
            win_close = true;
            setVisible( false );
            dispose();
        }
    };

}
