/*
 * Builds the URL-opening tab, a single checkbox and a save button on a panel with no layout
 * manager. The constructor creates both and LoadOpt copies bee.not_send_ie into the checkbox;
 * MakeWin later sizes the panel to its parent and positions the parts. Save copies the checkbox
 * state straight back into bee.not_send_ie, with no inversion, and persists it with SaveCmnOpt.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

import alroza.tool.Assist;

public class WinOptUrlOpen {
    public Assist asst = new Assist();

    DlgCmn dlg;

    // Beeクラス
    public Bee bee = null;

    public WinOpt win_opt = null;

    public JPanel pnl;

    // 画面描画関連
    static int c_rng_space = 8; // 左右上下の間隔

    static int c_h_space = 4; // 横方向のスペース

    static int c_v_space = 8; // 縦方向のスペース

    static int c_v_size = 25; // 縦方向のサイズ

    static int c_f_size = 14; // フォントサイズ

    int c_f_size2 = 11; // フォントサイズ

    static int c_v_space2 = 14; // 縦方向のスペース

    static int tab_space = c_rng_space * 2 + 4; // タブサイズ

    /**
     * Static and shared by all instances of this class; valid only after MakeWin has run.
     */
    public static int frm_w = 0; // フレーム幅

    public static int frm_h = 0; // フレーム高さ

    // 部品
    public JCheckBox cb_not_ie;

    JButton btn_save;

    Hashtable tc_hash = new Hashtable(); // ツールチップテキストハッシュ

    public void InitToolTip() {
        // The text begins with <HTML>, so Swing renders it as HTML and the <BR> tags split the
        // tooltip into three lines.
        tc_hash.put("cb_not_ie","<HTML><BODY>"
            + "複数のURLを開く時に、IEをデフォルトの"
            + "<BR>ブラウザとして使用しないようにします。"
            + "<BR>（通常はIEを使用します）");
        tc_hash.put("btn_save","設定を保存します。");
    }

    public void SetToolTip(JComponent comp, String key) {
        // A missing key or empty text returns, leaving the tooltip as it was.
        if (tc_hash.get(key) == null) return;
        String str = (String)tc_hash.get(key);
        if (str.length() <= 0) return;
        comp.setToolTipText(str);
    }

    /**
     * コンストラクタ
     * @param bee Beeクラス
     */
    public WinOptUrlOpen(Bee bee, WinOpt win_opt_ref) {
        this.bee = bee;
        this.win_opt = win_opt_ref;
        pnl = new JPanel(null);
        InitToolTip(); // ツールチップテキストの設定
        InitUrlOpen(); // URLオープン関連
        InitButton(); // ボタン関連
        // Must follow InitUrlOpen, which creates the checkbox this reads into.
        LoadOpt(); // オプション設定
        SetEvent(); // イベント登録
    }

    /**
     * URLオープン関連
     */
    public void InitUrlOpen() {
        // IEを使用しない
        cb_not_ie = new JCheckBox("IEに送らない");
        cb_not_ie.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(cb_not_ie);
        cb_not_ie.setSelected(false);
        SetToolTip(cb_not_ie,"cb_not_ie");
    } // InitUrlOpen

    /**
     * ボタン関連
     */
    public void InitButton() {
        btn_save = new JButton("保存",bee.GetIcon("ic_save01.gif")); // 保存
        btn_save.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(btn_save);
        SetToolTip(btn_save,"btn_save");
    } // InitButton

    /**
     * ウィンドウ設定
     */
    public void MakeWin() {
        // Reads the parent's size directly, so the panel must already be added to a container.
        pnl.setBounds(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight()); // パネルの大きさを設定
        pnl.validate();
        frm_w = pnl.getWidth();
        frm_h = pnl.getHeight();
        SetPosUrlOpen(); // URLオープン関連の位置設定
        SetPosButton(); // ボタン関連の位置設定
    } // MakeWin

    /**
     * URLオープン関連の位置設定
     */
    public void SetPosUrlOpen() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        x = c_rng_space; y = c_rng_space + c_v_size * 0 + c_v_space * 0;
        // Full width minus both margins, one row high at the top: frm_w 420 gives a 404-pixel-wide
        // checkbox at (8, 8).
        w = frm_w - c_rng_space * 2; h = c_v_size;
        cb_not_ie.setBounds(x,y,w,h); cb_not_ie.validate();

        x = x + (w + c_h_space);
    } // SetPosUrlOpen

    /**
     * ボタン関連の位置設定
     */
    public void SetPosButton() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        // Bottom-right anchoring: with frm_w 420 and frm_h 300 the button spans x 302 to 412 and y
        // 258 to 290.
        x = c_rng_space; y = frm_h - (c_v_size + c_v_space2); h = c_v_size; w = 110;
        x = frm_w - (c_rng_space + w);
        btn_save.setBounds(x,y - 3,w,h + 7); btn_save.validate();

        x = x + (w + c_h_space);
    } // SetPosButton

    /**
     * イベント登録
     */
    public void SetEvent() {
        // 保存ボタン
        btn_save.addActionListener(btn_save_al);
    } // SetEvent

    /* === 保存ボタン === */
    ActionListener btn_save_al = new ActionListener() {
        // The listener is set by a field initializer, so it exists before the constructor's
        // SetEvent call registers it.
        public void actionPerformed(ActionEvent e) {
            SaveOpt();
        }
    }; // btn_save_al

    /**
     * オプション設定読み込み
     */
    public void LoadOpt() {
        // IEを使用しない
        cb_not_ie.setSelected(bee.not_send_ie);
    } // LoadOpt

    /**
     * オプション保存
     */
    public void SaveOpt() {
        // IEを使用しない
        bee.not_send_ie = cb_not_ie.isSelected();
        // まとめてファイルに保存する
        bee.SaveCmnOpt(); // オプション共通設定保存
    } // SaveOpt

    /**
     * 終了処理
     */
    public void destory() {
        // ガーベージコレクションを行なう
        System.gc();
    }
}// WinOptUrlOpen
