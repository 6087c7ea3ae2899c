/*
 * Builds the theme tab: a list of the files found in the theme directory and a save button, on a
 * panel with no layout manager. When the constructor runs, InitListData fills the list and
 * preselects the entry matching bee.thm_type. MakeWin later sizes the panel to its parent and
 * places the parts by absolute bounds. Save stores the chosen name in bee, calls CopyFile with
 * Bee.theme and the chosen theme file, has bee and the options window reread and repaint the
 * theme, then persists the options.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import alroza.tool.Assist;

public class WinOptThm {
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
     * Static and separate from the same-named fields of the other option tabs; set by MakeWin and
     * read by both SetPos methods.
     */
    public static int frm_w = 0; // フレーム幅

    public static int frm_h = 0; // フレーム高さ

    // 部品
    JLabel lbl_thm;

    public JList lst_thm;

    JScrollPane s_pane;

    JButton btn_save;

    Hashtable tc_hash = new Hashtable(); // ツールチップテキストハッシュ

    /**
     * Runs first in the constructor so the tooltips exist when InitList and InitButton call
     * SetToolTip.
     */
    public void InitToolTip() {
        tc_hash.put("lst_thm","ウィンドウ表示テーマを選択します。");
        tc_hash.put("btn_save","設定を保存します。");
    }

    public void SetToolTip(JComponent comp, String key) {
        // Returns without change for a missing key or empty text.
        if (tc_hash.get(key) == null) return;
        String str = (String)tc_hash.get(key);
        if (str.length() <= 0) return;
        comp.setToolTipText(str);
    }

    /**
     * コンストラクタ
     * @param bee Beeクラス
     */
    public WinOptThm(Bee bee, WinOpt win_opt_ref) {
        this.bee = bee;
        this.win_opt = win_opt_ref;
        pnl = new JPanel(null);
        InitToolTip(); // ツールチップテキストの設定
        InitList(); // リスト関連
        InitButton(); // ボタン関連
        SetEvent(); // イベント登録
    }

    /**
     * リスト関連
     */
    public void InitList() {
        // 部品
        lbl_thm = new JLabel("ウィンドウ表示テーマ");
        lbl_thm.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        pnl.add(lbl_thm);

        // リスト
        lst_thm = new JList();
        lst_thm.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
        SetToolTip(lst_thm,"lst_thm");
        // Loads and preselects the entries during construction, so the current theme is chosen
        // before any MakeWin call.
        InitListData(); // リストデータ関連
        // リストの設定
        lst_thm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); // select singly
        s_pane = new JScrollPane(lst_thm);
        pnl.add(s_pane);
    } // InitList

    /**
     * リストデータ関連
     */
    public void InitListData() {
        // themeディレクトリのファイル一覧を取得
        File[] file = new File("theme").listFiles(new FileFilter() {
           // Only regular files are listed, so subdirectories are left out; the theme path is
           // relative to the working directory.
           public boolean accept(File f) { return f.isFile(); }
           public String getDescription() { return ""; }
        });

        // ファイル名の文字列リストを作成
        String[] thm_files = new String[file.length];
        // One name per file in listFiles order; the sort below fixes the final order.
        for (int i = 0; i < thm_files.length; i++) {
            thm_files[i] = file[i].getName();
        }

        // 文字列リストを昇順ソート
        Arrays.sort(thm_files, new Comparator(){
            // Bee.theme sorts first and the other names follow String.compareTo, where uppercase
            // comes before lowercase; for example dark.theme, Bee.theme, Alpha.theme becomes
            // Bee.theme, Alpha.theme, dark.theme.
            public int compare(Object obj1, Object obj2) {
                String str1 = obj1.toString(); String str2 = obj2.toString();

                // Bee.themeが一番上にくるようにする
                if (str1.equals("Bee.theme")) {
                    return -1;
                } else if (str2.equals("Bee.theme")) {
                    return 1;
                }
                return str1.compareTo(str2);
            }
        });

        // The same count decides below whether any entry gets selected.
        int theme_cnt = thm_files.length;

        for (int i = 0; i < theme_cnt; i++) {
            // SaveOpt appends .theme to the selected entry to rebuild the file path, so entries
            // are expected to be names without that part.
            thm_files[i] = asst.RepStr(thm_files[i],".theme","");
        }

        // An empty stored name falls back to Bee, the entry the comparator puts at the top.
        if (bee.thm_type.length() <= 0) {
            bee.thm_type = "Bee";
        }

        // リストに追加
        lst_thm.setListData(thm_files);
        // 選択
        if (theme_cnt >= 1) {
            // Index 0 is chosen first, but setSelectedValue clears the selection again when the
            // stored theme is not in the list.
            lst_thm.setSelectedIndex(0);
            // When the stored theme is found, the list also scrolls to make it visible.
            lst_thm.setSelectedValue(bee.thm_type,true);
        }
    } // InitListData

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
        // The panel must already be in a container, since its parent's size is read directly.
        pnl.setBounds(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight()); // パネルの大きさを設定
        pnl.validate();
        frm_w = pnl.getWidth();
        frm_h = pnl.getHeight();
        SetPosList(); // リスト関連の位置設定
        SetPosButton(); // ボタン関連の位置設定
    } // MakeWin

    /**
     * リスト関連の位置設定
     */
    public void SetPosList() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        // Left column is half the width left after margins and gap: frm_w 420 gives w = 200.
        x = c_rng_space; y = c_rng_space; w = (frm_w - (c_rng_space * 2 + c_h_space)) / 2; h = c_v_size;
        lbl_thm.setBounds(x,y,w,h); lbl_thm.validate();

        // リスト
        x = c_rng_space; y = y + (c_v_size + c_v_space);
        // Fills the panel down to the bottom margin: starting at y 41 with frm_h 300, the pane
        // gets 300 - 49 = 251 pixels and ends at 292; it ends at x 208, left of the save button at
        // x 302 to 412.
        h = frm_h - (c_rng_space * 2 + c_v_size * 1 + c_v_space * 1);
        s_pane.setBounds(x,y,w,h); s_pane.validate();

        y = y + (c_v_size + c_v_space);
    } // SetPosList

    /**
     * ボタン関連の位置設定
     */
    public void SetPosButton() {
        int x = 0; int y = 0; int w = 0; int h = 0;

        // Same bottom-right anchoring as the other option tabs: y = frm_h - 39 and x = frm_w -
        // 118, drawn 3 pixels higher and 7 taller.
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
        // btn_save_al is created by a field initializer, which runs before the constructor body,
        // so SetEvent finds it set.
        public void actionPerformed(ActionEvent e) {
            SaveOpt();
        }
    }; // btn_save_al

    /**
     * オプション保存
     */
    public void SaveOpt() {
        // テーマタイプ
        if (lst_thm.getSelectedValue() == null) return;
        // Reached only with a selection, since with none the return above leaves bee, the files
        // and the saved options untouched; the name is stored first because the CopyFile path
        // below is built from it.
        bee.thm_type = (String)lst_thm.getSelectedValue();
        bee.c_file.CopyFile("Bee.theme","theme" + bee.sep + bee.thm_type + ".theme");

        // The theme is reread by bee, then by the options window, which then repaints, and only
        // after that are the common options saved.
        bee.ReadThm(); // テーマ関連読み込み
        win_opt.ReadThm(); // テーマ関連読み込み
        win_opt.ReadThmRepaint(); // テーマ関連再描画
        bee.SaveCmnOpt(); // オプション共通設定保存
    } // SaveOpt

    /**
     * 終了処理
     */
    public void destory() {
        // ガーベージコレクションを行なう
        System.gc();
    }
}// WinOptThm
