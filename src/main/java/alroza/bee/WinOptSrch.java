/*
 * Builds the search-options tab: a label, a list of four search types, a case checkbox and a save
 * button on a panel with no layout manager. The constructor creates the components, then LoadOpt
 * copies bee.srch_type and bee.case_insnstv into them. MakeWin later sizes the panel to its parent
 * and places each component by absolute bounds. The save button runs SaveOpt, which writes the
 * choices back to bee, copies them into c_file and b_ds_init, and persists them with SaveCmnOpt.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import alroza.tool.Assist;

public class WinOptSrch {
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
     * Static, so the size recorded by the last MakeWin call is shared by every instance of this
     * class; SetPosOpt and SetPosButton read it and give correct bounds only after MakeWin has set
     * it.
     */
    public static int frm_w = 0; // フレーム幅

    public static int frm_h = 0; // フレーム高さ

    // 部品
    JLabel lbl_type;

    public JList lst_type;

    JScrollPane s_pane;

    public JCheckBox cb_insnstv;

    JButton btn_save;

    Hashtable tc_hash = new Hashtable(); // ツールチップテキストハッシュ

    /**
     * Must run before any SetToolTip call, which is why the constructor calls it first; a key not
     * put here leaves its component without a tooltip.
     */
    public void InitToolTip() {
        tc_hash.put("lst_type","検索のタイプを選択します。");
        tc_hash.put("cb_insnstv","大文字と小文字の区別を行なうか否かを設定します。");
        tc_hash.put("btn_save","設定を保存します。");
    }

    public void SetToolTip(JComponent comp, String key) {
        // A missing key or empty text returns without touching the component's current tooltip.
        if (tc_hash.get(key) == null) return;
        String str = (String)tc_hash.get(key);
        if (str.length() <= 0) return;
        comp.setToolTipText(str);
    }

    /**
     * コンストラクタ
     * @param bee Beeクラス
     */
    public WinOptSrch(Bee bee, WinOpt win_opt_ref) {
        this.bee = bee;
        this.win_opt = win_opt_ref;
        pnl = new JPanel(null);
        InitToolTip(); // ツールチップテキストの設定
        InitOpt(); // オプション設定関連
        InitButton(); // ボタン関連
        // Runs after InitOpt so that lst_type and cb_insnstv exist when the stored values are
        // applied.
        LoadOpt(); // オプション設定
        SetEvent(); // イベント登録
    }

    /**
     * オプション設定関連
     */
    public void InitOpt() {
        // リスト
        String[] srch_narrow = {"Beeタイプ","正規表現タイプ","検索エンジン・タイプ","完全テキスト・タイプ"};

        // 部品
        lbl_type = new JLabel("検索タイプ");
        lbl_type.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(lbl_type);

        // リスト
        lst_type = new JList(srch_narrow);
        lst_type.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        SetToolTip(lst_type,"lst_type");
        s_pane = new JScrollPane(lst_type);
        pnl.add(s_pane);
        lst_type.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // select singly

        // 大文字と小文字の区別
        cb_insnstv = new JCheckBox("A＝a（大文字と小文字の区別を行なわない）");
        cb_insnstv.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(cb_insnstv);
        cb_insnstv.setSelected(false);
        SetToolTip(cb_insnstv,"cb_insnstv");
    } // InitOpt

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
        // getParent() is used directly, so the panel must already be added to a container before
        // this is called.
        pnl.setBounds(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight()); // パネルの大きさを設定
        pnl.validate();
        frm_w = pnl.getWidth();
        frm_h = pnl.getHeight();
        SetPosOpt(); // オプション設定関連の位置設定
        SetPosButton(); // ボタン関連の位置設定
    } // MakeWin

    /**
     * オプション設定関連の位置設定
     */
    public void SetPosOpt() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        // Column width is half of what is left after both outer margins and one gap; with frm_w
        // 420, w = (420 - 20) / 2 = 200.
        x = c_rng_space; y = c_rng_space; w = (frm_w - (c_rng_space * 2 + c_h_space)) / 2; h = c_v_size;
        lbl_type.setBounds(x,y,w,h); lbl_type.validate();

        x = c_rng_space; y = y + (c_v_size + c_v_space);
        // Four rows high so all four search types fit: 4 * 25 = 100 pixels, with the pane at y 41
        // and the checkbox below it at y 149.
        h = c_v_size * 4;
        s_pane.setBounds(x,y,w,h); s_pane.validate();

        x = c_rng_space; y = y + (c_v_size * 4 + c_v_space);
        h = c_v_size;
        // Twice the column width lets the long checkbox label span both halves, 400 pixels in the
        // 420 example.
        cb_insnstv.setBounds(x,y,w * 2,h); cb_insnstv.validate();

        y = y + (h + c_v_space);
    } // SetPosOpt

    /**
     * ボタン関連の位置設定
     */
    public void SetPosButton() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        // Anchors the button to the bottom-right corner: with frm_w 420 and frm_h 300, x = 420 -
        // 118 = 302 and y = 300 - 39 = 261; the bounds below shift it up 3 and make it 7 taller,
        // so it spans y 258 to 290.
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
        // btn_save_al is set by a field initializer, which runs before the constructor body, so it
        // already exists when SetEvent registers it.
        public void actionPerformed(ActionEvent e) {
            SaveOpt();
        }
    }; // btn_save_al

    /**
     * オプション設定読み込み
     */
    public void LoadOpt() {
        // The stored value is used as a list index; JList ignores an index at or past the list
        // size, so such a value leaves no entry selected.
        lst_type.setSelectedIndex(bee.srch_type); // 検索タイプ

        // Stored 0 means the box is ticked, i.e. upper and lower case are treated alike; any other
        // value leaves it clear.
        cb_insnstv.setSelected((bee.case_insnstv == 0)); // 大文字と小文字の区別
    } // LoadOpt

    /**
     * オプション保存
     */
    public void SaveOpt() {
        // getSelectedIndex returns -1 when nothing is selected, and that -1 is what gets stored.
        bee.srch_type = lst_type.getSelectedIndex(); // 検索タイプ

        // Inverse of LoadOpt: ticked saves 0, clear saves 1, so a load-save round trip keeps 0 and
        // turns any other value into 1.
        bee.case_insnstv = (cb_insnstv.isSelected()) ? 0 : 1; // 大文字と小文字の区別
        // The new values are copied into c_file and b_ds_init as well, not only into bee's own
        // fields.
        bee.c_file.srch_type = bee.srch_type; // 検索に反映
        bee.b_ds_init.SetCaseInsnstv(bee.case_insnstv);

        bee.SaveCmnOpt(); // オプション共通設定保存
    } // SaveOpt

    /**
     * 終了処理
     */
    public void destory() {
        // ガーベージコレクションを行なう
        System.gc();
    }
}// WinOptSrch
