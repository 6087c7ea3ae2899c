/*
 * Shows a consent dialog made of a read-only wrapping message, an agree checkbox and a next
 * button, placed by hand at absolute positions. Init builds the parts, centers the dialog, lays
 * them out through MakeWin and shows it. Later resizes of the root pane call MakeWin again.
 * Pressing next sets bee.accpt to true only when the box is checked, then closes; closing the
 * window instead leaves bee.accpt as it was.
 */
package alroza.bee;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import alroza.tool.Assist;

public class DlgAccpt extends JDialog {

    //  アシストクラス
    public Assist asst = new Assist();

    Bee bee;
    JFrame prnt_frm;

    String dlg_ttl, dlg_mes;

    // フレームサイズ
    public static Insets inset;
    /**
     * These sizes are static, so MakeWin's updates are shared by every instance and a later dialog
     * opens at the last size.
     */
    public static int frm_w = 480, frm_h = 320, frm_x = 0, frm_y = 0;

    // レイアウト定数
    static String metal = "Metal", metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";
    static int c_rng_space = 8, c_h_space = 4, c_v_space = 8, c_v_size = 25, c_f_size = 14;

    // ラベル・エリア
    JTextArea lbl_mes;

    // スクロールペイン
    JScrollPane s_pane_mes;

    // 同意チェック・ボックス
    public JCheckBox cb_accpt;

    // 次へボタン
    JButton btn_next;

    // コンストラクタ
    public DlgAccpt( Bee b_b, Frame frm, String title, String mes, boolean modality ) {
        super( frm, title, modality );
        bee = b_b;
        // The parent must be a JFrame, or this cast throws.
        prnt_frm = ( JFrame )frm;
        dlg_ttl = title;
        dlg_mes = mes;
        Init();
    }

    /**
     * Needs the parent and message set by the constructor; the parent's insets, read first, are
     * added to the content size in setSize and subtracted again in MakeWin.
     */
    public void Init() {

        // フレームの内容部分を得る
        inset = prnt_frm.getInsets();

        //  起動するとウィンドウはパソコンの画面サイズの中央に出る
        Dimension win;
        win = Toolkit.getDefaultToolkit().getScreenSize();
        // With a 1920x1080 screen and 480x320 content the dialog goes to x 720 and y 330, fifty
        // pixels above center.
        frm_x = ( win.width - frm_w ) / 2;
        frm_y = ( win.height - frm_h ) / 2 - 50;
        setLocation( frm_x, frm_y );

        //  レイアウトを設定しない
        getContentPane().setLayout( null );

        //  サイズを指定すればそのサイズ通りの大きさになる
        setSize( frm_w + inset.left + inset.right, frm_h + inset.top + inset.bottom );

        //  ラベル・コンポーネント作成
        lbl_mes = new JTextArea( dlg_mes );
        lbl_mes.setFont( new Font( "Dialog", Font.PLAIN, c_f_size ) );
        lbl_mes.setBackground( UIManager.getColor( "primary1" ) );
        lbl_mes.setEditable( false );
        lbl_mes.setLineWrap( true );
        lbl_mes.setWrapStyleWord( true );
        s_pane_mes = new JScrollPane( lbl_mes );
        getContentPane().add( s_pane_mes );

        // 次へボタン
        btn_next = new JButton( "次へ" );
        btn_next.setFont( new Font( "Dialog", Font.PLAIN, c_f_size ) );
        getContentPane().add( btn_next );

        // 同意チェック・ボックス
        cb_accpt = new JCheckBox( "同意する" );
        cb_accpt.setFont( new Font( "Dialog", Font.PLAIN, c_f_size ) );
        getContentPane().add( cb_accpt );
        cb_accpt.setSelected( false );

        // ウィンドウの大きさと位置を設定
        MakeWin();
        validate();

        addWindowListener( w_listener );
        // Listening on the root pane makes every resize re-run MakeWin.
        getRootPane().addComponentListener( new DlgAccptResizeAdapter( this ) );

        SetEvent();

        //  表示する
        show();
        // For a modal dialog show blocks until the dialog is hidden, so this runs only afterwards;
        // for a modeless one it runs at once.
        SetAct();

    }

    // ウィンドウの大きさと位置を設定
    public void MakeWin() {
        int c_x = 0, c_y = 0, c_w = 0, c_h = 0, idx = 0;
        // Content size is the dialog size minus the insets; the examples below use 480 by 320.
        frm_w = getSize().width - inset.right - inset.left;
        frm_h = getSize().height - inset.top - inset.bottom;
        // ラベル・エリア 設定
        c_x = c_rng_space;
        c_y = c_rng_space;
        c_w = frm_w - ( c_rng_space * 2 );
        c_h = frm_h - ( c_rng_space * 2 );
        idx++;
        // The scroll pane fills the content less the margins and one row plus a gap at the bottom:
        // 464 wide and 304 - 25 - 8 = 271 high.
        s_pane_mes.reshape( c_x, c_y, c_w, c_h - c_v_size - c_v_space );
        s_pane_mes.validate();
        // 同意チェック・ボックス 設定
        c_x = c_rng_space;
        c_w = 105;
        c_h = c_v_size;
        // The checkbox keeps a fixed 105 width and sits on the bottom margin at y = 320 - 25 - 8 =
        // 287.
        c_y = ( frm_h - c_h - c_rng_space );
        idx++;
        cb_accpt.reshape( c_x, c_y, c_w, c_h );
        cb_accpt.validate();
        // 次へボタン 設定
        c_x = c_rng_space + c_w + c_h_space;
        // The button takes the rest of the row, x = 8 + 105 + 4 = 117 and width 480 - 105 - 4 - 16
        // = 355; both lines need c_w to still hold the checkbox width.
        c_w = frm_w - c_w - c_h_space - ( c_rng_space * 2 );
        idx++;
        btn_next.reshape( c_x, c_y, c_w, c_h );
        btn_next.validate();
    }

    // イベント設定
    public void SetEvent() {
        btn_next.addActionListener( btn_next_al );
    }

    // ウィンドウリスナ生成
    WindowListener w_listener = new WindowListener() {
        public void windowOpened( WindowEvent w_e ) {
        }
        public void windowClosing( WindowEvent w_e ) {
            DlgAccpt.this.setVisible( false );
            DlgAccpt.this.dispose();
        }
        public void windowClosed( WindowEvent w_e ) {
        }
        public void windowIconified( WindowEvent w_e ) {
        }
        public void windowDeiconified( WindowEvent w_e ) {
        }
        public void windowActivated( WindowEvent w_e ) {
            // Activation and deactivation both pull the dialog forward, so losing focus brings it
            // back to the front.
            SetAct();
        }
        public void windowDeactivated( WindowEvent w_e ) {
            SetAct();
        }
    };

    // ウィンドウに対する操作
    public void SetAct() {
        toFront();
    }

    // ボタン押下
    ActionListener btn_next_al = new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
            // A null bee is tolerated, and the flag is never set back to false here.
            if( cb_accpt.isSelected() && bee != null ) {
                bee.accpt = true;
            }
            DlgAccpt.this.setVisible( false );
            DlgAccpt.this.dispose();
        }
    };

    // 破棄メソッド
    public void destory() {
        System.gc();
    }

}
