/*
 * Builds a fixed-size beginner guide window that sets up the shared Bee object before a download
 * or search run. The constructor applies a Metal theme and sizes and centres the frame from its
 * insets. It then fills a null-layout content pane with a header label, a scroll pane holding one
 * button or separator per non-empty line of guide.dat, and a footer. Each guide.dat button
 * re-reads its option ini on click, collects words through DlgCmn dialogs, writes fields and
 * controls on bee, then calls Close to hand back to the main window. Layout methods share the
 * cursor c_y_base, so SetPanel must precede button placement.
 */
package alroza.bee;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

import alroza.tool.Assist;
import alroza.tool.JPanelEx;
import alroza.tool.PropMetal;

/**
 * A JFrame whose components are all placed by hand with reshape. Sizes come from the static
 * spacing constants plus the current client size held in frm_w and frm_h. It does not own bee: it
 * reads and writes bee's public fields and calls its methods, and Close shows the main window
 * again before disposing this one.
 */
public class WinGuide extends JFrame {

	// 基本設定値 ////////////////////////////////////////////////////////////////////////////////////
	// 扱いのツール
	public Assist asst = new Assist();
	/**
	 * Holds the most recent DlgCmn opened by Dialog, GetStrDialog or SelLstDialog, and each call
	 * replaces it. The string-returning helpers read its answer fields straight after the
	 * constructor returns, so the answer must already be set by then.
	 */
	DlgCmn       dlg;

	// ルートメイン
	public Bee bee = null;

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// フレーム設定 //////////////////////////////////////////////////////////////////////////////////
	// パネル
	public JPanel pnl;

	// フレーム基本設定値
	public static String frm_title = "ガイド";
	/**
	 * Frame border sizes, read once in the constructor while the frame is briefly visible. MakeWin
	 * subtracts them from getSize, so it must not run before the constructor has set this field.
	 */
	public Insets        inset;
	/**
	 * Client-area width and height plus the screen position. The x and y start at 150, but the
	 * constructor overwrites them with centred values, and MakeWin recomputes the width and height
	 * from the real frame size minus insets. frm_stat is applied with setExtendedState once the
	 * frame is shown.
	 */
	public int           frm_w     = 520,
		frm_h                         = 450,
		frm_x                         = 150,
		frm_y                         = 150,
		frm_stat                      = JFrame.NORMAL;

	// メタルテーマ変更変数
	static String  metal          = "Metal";
	/**
	 * Passed to UIManager.setLookAndFeel in the constructor; the metal string only appears in the
	 * log line written when that call throws.
	 */
	static String  metalClassName = "javax.swing.plaf.metal.MetalLookAndFeel";

	// フレーム用共通設定値
	static int     c_rng_space = 8, // コンポーネント対フレーム隔離
		c_h_space                  = 4, // コンポーネント間横隔離
		c_v_space                  = 8, // コンポーネント間縦隔離
		c_v_size                   = 25, // <<< コンポーネントの高さ
		c_f_size                   = 14; // <<< フレーム用共通フォントサイズ

	/**
	 * Button row height (38) and the gap reserved around a separator (14, used as two halves of
	 * 7). SetPanel also uses both to size the scrolling panel.
	 */
	public static int c_v_space2  = 14, // コンポーネント間縦隔離
		c_v_size2                     = 38;

	/**
	 * Running layout cursor shared by the placement methods. SetPanel resets c_y_base to
	 * c_rng_space and sets the common button width c_w_base, and every placed button or separator
	 * advances c_y_base. Calling a placement method twice without SetPanel in between therefore
	 * keeps moving rows further down.
	 */
	int c_y_base                      = 0,
		c_w_base                      = 0;

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// ヘッダー //////////////////////////////////////////////////////////////////////////////////////
	// ウィンドウについて
	JLabel            guide_lbl;
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// パネル ////////////////////////////////////////////////////////////////////////////////////////
	// パネルの部品
	JScrollPane       s_pane;
	/**
	 * Null-layout panel inside s_pane. It receives every button and separator created by InitBtn,
	 * in the same order as obj_arr, which SetPosBtn walks to place them.
	 */
	JPanelEx          b_pane;

	// ボタン、セパレータの格納先
	Object[]          obj_arr = new Object[0];

	// 検索系
	JButton           srch_site_btn, srch_link_btn, srch_dir_btn;
	/**
	 * Group separators for the fixed preset buttons. Unlike the per-line separators of InitBtn,
	 * these are single fields, added by InitSrchBtn, InitDlBtn, InitPicBtn and InitOtherBtn and
	 * positioned by the matching SetPos methods.
	 */
	JSeparator        srch_sep = new JSeparator();

	// DL系
	JButton           dl_site_btn, dl_link_btn, dl_dir_btn;
	JSeparator        dl_sep = new JSeparator();

	// 画像収集系
	JButton           pic_site_btn, pic_link_btn, pic_dir_btn;
	JSeparator        pic_sep = new JSeparator();

	// その他
	JButton           google_link_btn, srch_engn_link_btn, google_img_btn, frc_link_btn;
	JSeparator        other_sep = new JSeparator();
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// フッター //////////////////////////////////////////////////////////////////////////////////////
	// 表示変更チェックボックス
	public JCheckBox view_cb;
	// ヘルプボタン
	JButton          help_btn;
	// 閉じるボタン
	JButton          close_btn;
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// ツールチップ（マウスホバー時の説明書きテーブル）////////////////////////////////////////////////
	Hashtable         tc_hash    = new Hashtable();
	/**
	 * Name of the guide.dat entry whose listener is being built. It is overwritten on each loop
	 * pass in InitBtn, so each listener copies it into its own opt_path when created rather than
	 * reading it on click.
	 */
	String            opt_name;

	/**
	 * Fills tc_hash with tooltip text keyed by the component field names. SetToolTip looks up
	 * these exact strings, so a renamed key leaves that component without a tooltip and raises no
	 * error. The constructor calls this before building any component.
	 */
	public void InitToolTip() {
		tc_hash.put("srch_site_btn", "本ソフトを起動したサイト内を検索します。");
		tc_hash.put("srch_link_btn", "本ソフトを起動したサイトから、リンクされているサイト内を検索します。");
		tc_hash.put("srch_dir_btn", "本ソフトを起動したサイトの、ディレクトリ以下を検索します。");

		tc_hash.put("dl_site_btn", "本ソフトを起動したサイトをローカルに複製します。");
		tc_hash.put("dl_link_btn", "本ソフトを起動したサイトから、リンクされているサイトをローカルに複製します。");
		tc_hash.put("dl_dir_btn", "本ソフトを起動したサイトの、ディレクトリ以下をローカルに複製します。");

		tc_hash.put("pic_site_btn", "本ソフトを起動したサイト内の画像を収集します。");
		tc_hash.put("pic_link_btn", "本ソフトを起動したサイトから、リンクされているサイト内の画像を収集します。");
		tc_hash.put("pic_dir_btn", "本ソフトを起動したサイトの、ディレクトリ以下の画像を収集します。");

		tc_hash.put("google_link_btn", "Googleで検索した結果のリンク先とキャッシュを全て検索します。");
		tc_hash.put("srch_engn_link_btn", "検索エンジンで検索した結果のリンク先を全て検索します。");
		tc_hash.put("google_img_btn", "Googleイメージ検索で検索した結果のリンク先を全てDLします。");
		tc_hash.put("frc_link_btn", "検索リストからDLしたHTML内の非リンクURLを強制的にリンク化して画像を収集します。");

		tc_hash.put("view_cb", "次回起動時も表示したい場合は、チェックを入れて下さい。");
		tc_hash.put("help_btn", "このウィンドウのヘルプを表示します。");
		tc_hash.put("close_btn", "ウィンドウを閉じます。");
	}

	/**
	 * Attaches the tooltip stored under obj_name to comp. A missing key or an empty text leaves
	 * the component's tooltip unchanged rather than setting a blank one. The buttons made from
	 * guide.dat never pass through here, so they carry no tooltip.
	 */
	public void SetToolTip(JComponent comp, String obj_name) {
		// 未定義なら処理を抜ける
		if (tc_hash.get(obj_name) == null) return;
		// 説明書きを取得
		String tc_txt = (String) tc_hash.get(obj_name);
		// Second guard: a key that is present but mapped to an empty string is treated like a
		// missing key.
		if (tc_txt.length() <= 0) return;

		// 説明書きをセット
		comp.setToolTipText(tc_txt);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// 基本処理 //////////////////////////////////////////////////////////////////////////////////////
	public JFrame GetThis() {
		// Returns the frame typed as JFrame.
		return this;
	}

	/**
	 * Delegates to the main constructor with the open main window.
	 */
	public WinGuide() {
		// WinSrvr.bee is a static reference read at this point. The delegated constructor always
		// reads bee.mn_bar to size the frame, so this form needs that reference to be set first.
		this(WinSrvr.bee);
	}

	/**
	 * Builds the whole window in a fixed order: theme, frame sizing from insets, tooltips, header,
	 * panel, guide.dat buttons, footer, MakeWin placement, then listeners and display. Each Init
	 * step only creates components; positions are set later in MakeWin, which needs inset from the
	 * sizing step. The help and close listeners are attached by SetEvent as the very last step,
	 * after the frame is already visible.
	 */
	public WinGuide(Bee B) {
		// 最上位クラス
		bee = B;

		// テーマ読み込み
		PropMetal MT = null;
		try {
			// Reads the theme from Bee.theme in the working directory. On an IOException MT stays
			// null and the current Metal theme is kept, so a missing file only costs a log line.
			MT = new PropMetal(new FileInputStream("Bee.theme"));

		} catch (IOException e) {
			bee.c_file.SaveErrLog("W_Srch Read Theme Err : " + e.getMessage());

		}
		// Only a theme that actually loaded is installed, and it is set before setLookAndFeel
		// below so the Metal look picks it up when it installs its defaults.
		if (MT != null) {
			MetalLookAndFeel.setCurrentTheme(MT);
		}
		try {
			// Any failure here is logged, and the frame continues with whatever look and feel was
			// already installed. updateComponentTreeUI restyles the components the frame already
			// holds.
			UIManager.setLookAndFeel(metalClassName);
			SwingUtilities.updateComponentTreeUI(this);
			this.pack();

		} catch (Exception e) {
			bee.c_file.SaveErrLog("W_Srch Could Not Load LookAndFeel : " + metal + "  " + e.getMessage());

		}

		// =================================================
		// フレームレイアウトをNULL（xy座標指定）に設定
		this.getContentPane().setLayout(null);

		// タイトル設定
		this.setTitle(frm_title);

		// アイコン指定
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("resource/pic/icon.gif"));

		// パネル
		pnl = new JPanel();
		// The content pane layout is null, so the "Center" constraint is not used. The header,
		// scroll pane and footer get explicit bounds later from the SetPos methods.
		this.getContentPane().add("Center", pnl);

		// =================================================
		// フレームを初期化し、表示を初期化後に戻す
		// 初回の初期化
		this.pack();
		// This pack makes the frame displayable before a plain 520 x 450 size is set. That size
		// does not yet include the borders, which are added once the insets are known.
		this.setSize(frm_w, frm_h);

		// フレーム位置設定
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centres horizontally and places the frame 50 pixels above vertical centre. For a 1920 x
		// 1080 screen, x = (1920 - 520) / 2 = 700 and y = (1080 - 450) / 2 - 50 = 265. The size
		// used here still excludes the borders, so the centring is based on the client size.
		frm_x = (screenSize.width - frm_w) / 2;
		frm_y = (screenSize.height - frm_h) / 2 - 50;
		this.setLocation(frm_x, frm_y);

		// 一時的に表示し、フレーム情報を取得後、非表示に戻す
		this.setVisible(true);
		// Insets are read while the frame is shown. The frame is then hidden so the half-built
		// window is not seen while components are added.
		inset = this.getInsets();
		// After hiding, the frame is grown by the insets and by the height of bee's menu bar. For
		// example, with insets top 30 and 8 elsewhere and a 20-pixel menu bar, it becomes 536 x
		// 508. MakeWin later turns that back into frm_w 520 and frm_h 470, because it subtracts
		// only the insets.
		this.setVisible(false);

		// フレームサイズの設定
		this.setSize(frm_w + inset.left + inset.right, frm_h + inset.top + inset.bottom + bee.mn_bar.getHeight());

		// =================================================
		// ツールチップの設定
		InitToolTip();

		// コンポーネント設置
		// ヘッダー
		InitHeader();

		// パネル
		InitPanel();

		// ボタン生成
		InitBtn();

		// フッター
		InitFooter();

		// ウィンドウの再構築
		MakeWin();

		// 配置の矯正
		this.validate();

		// =================================================
		// ユーザによるフレームのサイズ変更を不可にする
		this.setResizable(false);

		// ウィンドウイベント
		this.addWindowListener(new WinGuideWindowAdapter(this));

		// フレームの移動・リサイズ等のイベント
		this.addComponentListener(new WinGuideResizeAdapter(this));

		// 表示
		this.setVisible(true);

		// 表示時の状態復元
		this.setExtendedState(frm_stat);

		// コンポーネントのイベント設置
		SetEvent();

	}

	/**
	 * Creates the header label with an icon from bee.GetIcon and adds it to the content pane;
	 * SetPosHeader gives it its bounds.
	 */
	public void InitHeader() {
		// ヘッダー ////////////////////////////////////////////////////////////////////////////////////
		// ガイドラベル
		guide_lbl = new JLabel("このウィンドウは、初心者用に設定を簡単におこなうためのものです。", bee.GetIcon("ic_srch01.gif"), JLabel.LEFT);
		guide_lbl.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		this.getContentPane().add(guide_lbl);
		// ////////////////////////////////////////////////////////////////////////////////////////////
	}

	/**
	 * Creates the scrolling area. b_pane has a null layout so its children are placed by
	 * SetPosBtn. s_pane is added to the content pane here but sized by SetPanel.
	 */
	public void InitPanel() {
		// パネル //////////////////////////////////////////////////////////////////////////////////////
		// パネル本体をスクロールペイン（はみ出す場合にスクロールバーを付加する機能）で囲む
		// スクロール用パネルを生成
		b_pane = new JPanelEx();

		// レイアウト種別指定
		b_pane.setLayout(null);

		// スクロールペインに指定
		s_pane = new JScrollPane(b_pane);
		this.getContentPane().add(s_pane);

		// 初期化
		s_pane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		// The vertical bar is always shown and horizontal scrolling is off, so anything wider than
		// the viewport cannot be scrolled to. For a 520-wide client, buttons end at 8 + 472 = 480
		// inside a 504-wide panel.
		s_pane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

	}

	/**
	 * Builds the guide's buttons from tool/guide/guide.dat. Each non-empty line is either "--" for
	 * a separator or the name of an option file under option/, which supplies the button's icon
	 * and the settings applied on click. The created objects go into obj_arr in file order so
	 * SetPosBtn can stack them. A missing or empty guide.dat leaves obj_arr as the empty array
	 * from its initializer, and the panel shows nothing.
	 */
	public void InitBtn() {
		// bee.sep joins the path parts, and the result is checked for null and empty on the next
		// line before any parsing.
		String tmp_inf = bee.c_file.LoadData("tool" + bee.sep + "guide" + bee.sep + "guide.dat");
		if (tmp_inf == null || tmp_inf.length() <= 0) return;

		// 改行が混在していても「\n」＝「\r\n」となるようにフィルタ掛けする
		tmp_inf = asst.RepStr(tmp_inf, "\r", "");

		// 改行コードの種別に応じて、配列として取得
		String[] lines = asst.SpltStr(tmp_inf, '\n');

		// セパレータ「--」を含んでいるので、一度 ArrayList に格納してから空要素などを排除する
		ArrayList ary_lst = new ArrayList(Arrays.asList(lines));

		// 空要素を排除する
		int i = 0;
		// Removes empty strings in place. The index advances only when nothing was removed,
		// because removal shifts the next element into slot i. Example: ["a", "", "", "b"] keeps i
		// at 1 for two removals and ends as ["a", "b"]. A line holding only spaces is not empty
		// and still becomes a button.
		while (i < ary_lst.size()) {
			if (((String) ary_lst.get(i)).length() <= 0) {
				ary_lst.remove(i);
				continue;
			} else i++;
		}
		// From here on lst_size is both the number of rows and the length of obj_arr: one entry
		// per separator or button.
		int lst_size = ary_lst.size();

		// 再構築して配列に格納
		String[] filled_lines = new String[lst_size];
		for (i = 0; i < lst_size; i++) {
			filled_lines[i] = (String) ary_lst.get(i);
		}

		// ボタン・セパレータ数分の配列を生成
		obj_arr = new Object[lst_size];

		// Each row becomes exactly one object. A line must equal "--" exactly to become a
		// separator, so " --" or "---" is treated as an option name.
		for (i = 0; i < lst_size; i++) {
			// セパレータの場合
			if (filled_lines[i].equals("--")) {
				// A fresh JSeparator per "--" line, unlike the preset separator fields, so
				// guide.dat may contain any number of them.
				obj_arr[i] = new JSeparator();
				b_pane.add((JSeparator) obj_arr[i]);

			} else {
				// オプションファイル読み込み
				String opt_inf = bee.c_file.LoadData("option" + bee.sep + filled_lines[i] + ".ini");
				// Loads the entry's option file into the shared asst so GetIni can read guide_pic
				// from the GuideOption section for the icon. asst keeps this content only until
				// the next InitIni, which is why the click handler loads its own file again.
				asst.InitIni(opt_inf);

				// 指定の画像を読み込む
				obj_arr[i] = new JButton(filled_lines[i], bee.GetIcon(asst.GetIni("guide_pic", "GuideOption")));
				((JButton) obj_arr[i]).setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
				((JButton) obj_arr[i]).setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ
				// The button label is the raw line from guide.dat, which is the option file name
				// without .ini.
				b_pane.add((JButton) obj_arr[i]);

				// 設定が取り得ていれば、リスナーを登録する
				if (opt_inf.length() > 0) {
					// Only entries whose option file had content get a listener; a button for an
					// empty file still appears but does nothing when clicked. opt_name is set just
					// before the anonymous class is created so its opt_path initializer sees this
					// entry's name.
					opt_name = filled_lines[i];
					// Click handler for one guide.dat entry. It reloads its option file, then runs
					// one of three paths: a search-engine flow (guide_srch_engine = 1, type 0, 1
					// or 2), a prompt for a Bee word only (guide_run_type = 1), or no prompt at
					// all. It then applies the option file to bee, recounts targets, closes the
					// guide and focuses the DL & search or DL button. Any cancelled or empty input
					// returns before bee is changed.
					ActionListener opt_btn_al = new ActionListener() {
						// Evaluated once when the listener is constructed, capturing the current
						// opt_name. Later loop passes change opt_name but not this path.
						String opt_path = "option" + bee.sep + opt_name + ".ini";
						// クリックしたときの処理
						public void actionPerformed(ActionEvent ae) {
							// テンポラリ初期化
							String  targ           = "",
								targ_uft           = "";
							// Choices for the Google result count in the type 0 flow; index 2,
							// "30", is preselected.
							String[] srch_max_arr = { "10", "20", "30", "50", "100" };
							String   srch_max     = "",
								targ_max           = "";

							// オプションファイル読み込み
							asst.InitIni(bee.c_file.LoadData(opt_path));

							// 検索を行う場合
							if (asst.GetIniN("guide_srch_engine", "GuideOption") == 1) {
								// 検索エンジンを使う場合
								int srch_type = asst.GetIniN("guide_srch_engine_type", "GuideOption");
								// Googleで取得
								if (srch_type == 0) {
									// Type 0 asks for three inputs in order, each with its own
									// cancel check: the Google word, the result count and the Bee
									// word. Then tool/google/search_list.ini is loaded and its
									// tokens filled. The introductory Dialog only informs and has
									// no cancel path.
									Dialog("Googleの結果を検索", "「Google」で検索する単語の入力\n" + "→「Google」の検索数の指定\n" + "→「Google」の検索結果に対して「Bee」で検索する単語の入力\n\n" + "の順で設定を行います。");
									// Google検索単語を入力後、検索対象単語を入力する
									targ = GetStrDialog("Google検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Google</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");

									// null means the dialog was dismissed with its close control,
									// because GetStrDialog maps win_close to null. An empty string
									// means OK with no text, which gets an explanatory message
									// before returning.
									if (targ == null) return;
									if (targ.length() <= 0) {
										Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
										return;
									}
									targ_uft = targ;
									try {
										// URL-encodes the word as UTF-8, so "blue sky" becomes
										// "blue+sky". targ_uft is pre-set to the raw word, so if
										// encoding throws, the raw text is used instead.
										targ_uft = URLEncoder.encode(targ, "UTF-8");
									} catch (UnsupportedEncodingException exe) {
										bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
									}

									// 検索数のデフォルト値を用意し、選択を取得する
									srch_max = SelLstDialog("Google検索数の選択", srch_max_arr, srch_max_arr[2], "Googleで検索する数を選択して下さい。");
									// Only a null result aborts here; the list dialog has no
									// empty-input case to check.
									if (srch_max == null) return;
									// Bee側のドメイン等を入れる
									targ_max = GetStrDialog("Bee検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Bee</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");
									// Despite its name, targ_max holds the word later put into the
									// main window's search box, not a number.
									if (targ_max == null) return;
									if (targ_max.length() <= 0) {
										Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
										return;
									}

									// 検索リスト読み込み用ファイルパス取得
									String load_path = "tool" + bee.sep + "google" + bee.sep + "search_list.ini";
									// 検索リスト読み込み
									bee.b_ds_init.ReadSrchLst(load_path, false);
									// 検索リストの置き換え
									bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);
									// ReadSrchLst replaces the search list from the file before
									// the two RepColDat calls, so they work on the freshly loaded
									// list. RepColDat receives column 3, a token and its value:
									// the encoded word for the UTF-8 word token and the chosen
									// count for the ^no token.
									bee.RepColDat(3, "&|&^no&|&", srch_max);

								} else if (srch_type == 1) {
									// 検索リストを使う場合
									Dialog("検索エンジン・リスト", "「検索エンジン」で検索する単語の入力\n" + "→「検索エンジン」の検索結果に対して「Bee」で検索する単語の入力\n\n" + "の順で設定を行います。");

									// 検索単語のマルチバイトとURLエンコード後の文字列を取得
									targ = GetStrDialog("検索エンジン検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>検索エンジン</B></FONT>の検索語を入力して下さい。</BODY></HTML>");
									// Type 1 uses tool/search_list/search_list.ini and asks only
									// for the engine word and the Bee word; there is no count
									// step.
									if (targ == null) return;
									if (targ.length() <= 0) {
										Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
										return;
									}
									targ_uft = targ;
									try {
										targ_uft = URLEncoder.encode(targ, "UTF-8");
									} catch (UnsupportedEncodingException exe) {
										bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
									}
									// Bee側のワードも入力する
									targ_max = GetStrDialog("Bee検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Bee</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");
									if (targ_max == null) return;
									if (targ_max.length() <= 0) {
										Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
										return;
									}

									// 検索リスト読み込み用ファイルパス取得
									String load_path = "tool" + bee.sep + "search_list" + bee.sep + "search_list.ini";
									// 検索リスト読み込み
									bee.b_ds_init.ReadSrchLst(load_path, false);
									// 検索リストの置き換え
									bee.RepColDat(3, "&|&^word&|&", targ);
									// Both tokens are filled: the plain-word token gets the raw
									// engine word targ and the UTF-8 token its encoded form, for
									// example "blue sky" and "blue+sky".
									bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);

								} else if (srch_type == 2) {
									// 検索エンジンGoogleイメージを使う場合
									// 検索単語のマルチバイトとURLエンコード後の文字列を取得
									targ = GetStrDialog("Googleイメージ検索単語の入力", "", "Googleイメージで検索する文字列を入力して下さい。");
									// Type 2 asks for one word only, so targ_max stays "" and the
									// main window's search box is emptied below. The word goes
									// into tool/google_image/search_list.ini through the UTF-8
									// token alone.
									if (targ == null) return;
									if (targ.length() <= 0) {
										Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
										return;
									}
									targ_uft = targ;
									try {
										targ_uft = URLEncoder.encode(targ, "UTF-8");
									} catch (UnsupportedEncodingException exe) {
										bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
									}

									// 検索リスト読み込み用ファイルパス取得
									String load_path = "tool" + bee.sep + "google_image" + bee.sep + "search_list.ini";
									// 検索リスト読み込み
									bee.b_ds_init.ReadSrchLst(load_path, false);
									// 検索リストの置き換え
									bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);
								}

							} else if (asst.GetIniN("guide_run_type", "GuideOption") == 1) {
								// 検索エンジンを使わずに検索する場合、Bee側のワードを入力する
								targ_max = GetStrDialog("検索単語の入力", "", "検索する文字列を入力して下さい。");
								// Without the search-engine flag, guide_run_type = 1 asks for the
								// Bee word only and loads no search list. With neither flag set,
								// targ_max stays "" and no prompt is shown before the settings are
								// applied.
								if (targ_max == null) return;
								if (targ_max.length() <= 0) {
									Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
									return;
								}
							}

							// 取得した文字列で置き換え
							bee.b_ds_init.sch_box.setSelectedItem(targ_max);

							// 絶対に必要な設定だけをオプションから読み込む
							bee.ApplyOptUncommon(opt_path, true);

							// 検索対象を変更・再カウント後にＤＬ＆検索実行
							bee.b_ds_init.ChngRangeData();
							// ApplyOptUncommon receives opt_path and runs before these two calls,
							// so the range change and target count run after both the option
							// settings and the search word are in place.
							bee.b_ds_init.CntSrchTgt();

							// 検索終了時に、あとで画像取得も行う場合の表記文字列用
							String get_inf = "";
							// get_inf extends the closing message only when the option asks for a
							// later picture pass. The same flag sets bee.guide_get_pic after
							// Close.
							if (asst.GetIniN("guide_get_pic", "GuideOption") == 1) get_inf = "\n\nDL終了もしくは停止後に、次の操作を指示するダイアログが表示されます。";

							// 即実行 ////////////////////////////////////
							if (asst.GetIniN("guide_run_type", "GuideOption") == 1) {
								// guide_run_type is read again here, after the search-engine flows
								// too, so it alone decides whether the user is sent to the DL &
								// search button or the DL button.
								Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL＆検索」ボタンを押して下さい。" + get_inf);
								// Close runs after the Dialog returns and before requestFocus, so
								// focus is requested on the main window only once this frame has
								// been disposed and the main window shown.
								Close();
								bee.b_ds_init.sch_btn.requestFocus();

							} else {
								Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。" + get_inf);
								Close();
								bee.b_ds_init.dl_btn.requestFocus();
							}

							// 画像取得処理も行う場合、別設定
							if (asst.GetIniN("guide_get_pic", "GuideOption") == 1) {
								// Set after Close, which may wait on its own modal confirmation,
								// so these three bee fields change only once that question is
								// answered. The filter string and size come from
								// guide_get_pic_filter and guide_get_pic_size of the option file
								// loaded into asst at the start of this handler.
								bee.guide_get_pic = true;
								bee.guide_get_fltr = asst.GetIni("guide_get_pic_filter", "GuideOption");
								bee.guide_get_size = asst.GetIniN("guide_get_pic_size", "GuideOption");
							}
						}
					};

					((JButton) obj_arr[i]).addActionListener(opt_btn_al);

				}
			}

		}

	}

	/**
	 * Creates the three fixed search preset buttons and their separator, adds them to b_pane and
	 * attaches tooltips by field name. SetPosSrchBtn gives them their positions.
	 */
	public void InitSrchBtn() {
		srch_site_btn = new JButton("検索（サイト内）", bee.GetIcon("gd_srch_site01.gif"));
		srch_site_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(srch_site_btn);
		SetToolTip(srch_site_btn, "srch_site_btn");
		srch_site_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		srch_link_btn = new JButton("検索（リンク先も）", bee.GetIcon("gd_srch_link01.gif"));
		srch_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(srch_link_btn);
		SetToolTip(srch_link_btn, "srch_link_btn");
		srch_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		srch_dir_btn = new JButton("検索（ディレクトリ内）", bee.GetIcon("gd_srch_dir01.gif"));
		srch_dir_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(srch_dir_btn);
		SetToolTip(srch_dir_btn, "srch_dir_btn");
		srch_dir_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		// セパレータを追加
		b_pane.add(srch_sep);

	}

	/**
	 * Same pattern as InitSrchBtn for the three download presets and dl_sep; SetPosDlBtn positions
	 * them.
	 */
	public void InitDlBtn() {
		dl_site_btn = new JButton("ダウンロード（サイト丸ごと）", bee.GetIcon("gd_dl_site01.gif"));
		dl_site_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(dl_site_btn);
		SetToolTip(dl_site_btn, "dl_site_btn");
		dl_site_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		dl_link_btn = new JButton("ダウンロード（リンク先も丸ごと）", bee.GetIcon("gd_dl_link01.gif"));
		dl_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(dl_link_btn);
		SetToolTip(dl_link_btn, "dl_link_btn");
		dl_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		dl_dir_btn = new JButton("ダウンロード（ディレクトリ丸ごと）", bee.GetIcon("gd_dl_dir01.gif"));
		dl_dir_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(dl_dir_btn);
		SetToolTip(dl_dir_btn, "dl_dir_btn");
		dl_dir_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		// セパレータを追加
		b_pane.add(dl_sep);

	}

	/**
	 * Same pattern for the three picture-collection presets and pic_sep; SetPosPicBtn positions
	 * them.
	 */
	public void InitPicBtn() {
		pic_site_btn = new JButton("画像収集（30KB以上、サイト内）", bee.GetIcon("gd_pic_site01.gif"));
		pic_site_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(pic_site_btn);
		SetToolTip(pic_site_btn, "pic_site_btn");
		pic_site_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		pic_link_btn = new JButton("画像収集（30KB以上、リンク先も）", bee.GetIcon("gd_pic_link01.gif"));
		pic_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(pic_link_btn);
		SetToolTip(pic_link_btn, "pic_link_btn");
		pic_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		pic_dir_btn = new JButton("画像収集（30KB以上、ディレクトリ内）", bee.GetIcon("gd_pic_dir01.gif"));
		pic_dir_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(pic_dir_btn);
		SetToolTip(pic_dir_btn, "pic_dir_btn");
		pic_dir_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		// セパレータを追加
		b_pane.add(pic_sep);

	}

	/**
	 * Same pattern for the four remaining presets and other_sep. This group has four buttons, and
	 * SetPosOtherBtn advances c_y_base four times to match.
	 */
	public void InitOtherBtn() {
		google_link_btn = new JButton("Googleの結果を検索", bee.GetIcon("gd_google_link01.gif"));
		google_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(google_link_btn);
		SetToolTip(google_link_btn, "google_link_btn");
		google_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		srch_engn_link_btn = new JButton("検索エンジン・リスト", bee.GetIcon("gd_srch_engn_link01.gif"));
		srch_engn_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(srch_engn_link_btn);
		SetToolTip(srch_engn_link_btn, "srch_engn_link_btn");
		srch_engn_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		google_img_btn = new JButton("Googleイメージ検索（15KB以上）", bee.GetIcon("gd_google_img01.gif"));
		google_img_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(google_img_btn);
		SetToolTip(google_img_btn, "google_img_btn");
		google_img_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		frc_link_btn = new JButton("強制リンクで画像収集（15KB以上）", bee.GetIcon("gd_frc_link01.gif"));
		frc_link_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		b_pane.add(frc_link_btn);
		SetToolTip(frc_link_btn, "frc_link_btn");
		frc_link_btn.setHorizontalAlignment(AbstractButton.LEADING); // 横方向左寄せ

		// セパレータを追加
		b_pane.add(other_sep);

	}

	/**
	 * Creates the footer controls directly on the content pane, outside the scroll pane, so they
	 * stay visible however long the list is. view_cb starts checked, and Close copies its state
	 * into bee.guide_view. The help button has an icon and no text, matching the 32-pixel width
	 * SetPosFooter gives it.
	 */
	public void InitFooter() {
		// フッター ////////////////////////////////////////////////////////////////////////////////////
		// 表示変更チェックボックス
		view_cb = new JCheckBox("次回もソフト起動時に表示する");
		view_cb.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		this.getContentPane().add(view_cb);
		// 初期値は表示
		view_cb.setSelected(true);
		// ツールチップ設定
		SetToolTip(view_cb, "view_cb");

		// ヘルプボタン
		help_btn = new JButton("", bee.GetIcon("ic_help01.gif"));
		help_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		this.getContentPane().add(help_btn);
		// ツールチップ設定
		SetToolTip(help_btn, "help_btn");

		// 閉じるボタン
		close_btn = new JButton("閉じる", bee.GetIcon("ic_close01.gif"));
		close_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size)); // フォント設定
		this.getContentPane().add(close_btn);
		// ツールチップ設定
		SetToolTip(close_btn, "close_btn");

		// /////////////////////////////////////////////////////////////////////////////////////////////
	}

	/**
	 * Places every component from the current frame size, and the order matters. SetPanel resets
	 * c_y_base and sets c_w_base, which SetPosBtn then consumes, and the footer is placed from the
	 * frm_h computed at the top.
	 */
	public void MakeWin() {
		// 作成ルーチン（引数なし）

		// 開始から現在までのサイズを再取得
		frm_w = getSize().width - inset.right - inset.left;
		frm_h = getSize().height - inset.top - inset.bottom;

		// ヘッダー設置
		SetPosHeader();

		// パネル設置
		SetPanel();

		// 各ボタン配置
		SetPosBtn();

		// フッターを後から追加
		SetPosFooter();

		// 閉じるボタンにフォーカスを設定
		close_btn.requestFocus();

	}

	public void SetPosHeader() {
		// ヘッダー設置
		int tmp = 0;
		// 準備中ラベルの再設置
		tmp = c_rng_space;
		// Fixed 480-pixel width at (8, 8), 25 high; it does not follow frm_w.
		guide_lbl.reshape(c_rng_space, tmp, 480, c_v_size);
		guide_lbl.validate();
	}

	/**
	 * Sizes the scroll pane to the client area minus side margins and a band for header and
	 * footer, and resets the button cursor.
	 */
	public void SetPanel() {
		// パネル設置
		int tmp = 0;
		// パネルとボタン間のスペース
		tmp = c_rng_space + c_v_size + c_v_space * 1;

		// パネルの幅
		int tmp_p_w = frm_w - (c_rng_space * 2);
		// パネルの高さ
		int tmp_p_h = frm_h - (tmp * 2);

		// ボタン配置の基準座標
		c_y_base = c_rng_space;
		// With a 520 x 450 client, the band tmp is 8 + 25 + 8 = 41. The scroll pane is therefore
		// 504 wide and 450 - 82 = 368 high at (8, 41), ending at 409, above the footer row at 417.
		// Buttons get c_w_base = 520 - (32 + 16) = 472.
		c_w_base = frm_w - (c_rng_space * 4 + 16);
		// パネル設置
		b_pane.setSize(tmp_p_w, (c_v_size2 * 13 + c_v_space2 * 4 + c_rng_space * 1));
		b_pane.validate();

		// スクロールペインに設置
		s_pane.reshape(c_rng_space, tmp, tmp_p_w, tmp_p_h);
		s_pane.validate();

	}

	/**
	 * Stacks obj_arr top to bottom from c_y_base, at x = 8 and width c_w_base. A button takes 38
	 * pixels. A separator first moves the cursor down by 7, is drawn 4 pixels high at cursor minus
	 * 1, and adds nothing more, so the next button starts at the moved cursor. Trace for button,
	 * button, "--", button: buttons at 8 and 46, cursor 84, separator moves it to 91 and is drawn
	 * at 90, last button at 91.
	 */
	public void SetPosBtn() {
		// 各ボタン配置
		int tmp = 0;

		// 個数分を一括処理
		int obj_cnt = obj_arr.length;

		for (int i = 0; i < obj_cnt; i++) {
			// Entries are told apart by class name: anything whose name contains JSeparator is
			// cast to JSeparator and everything else to JButton. This works because InitBtn stores
			// only those two types.
			if (obj_arr[i].getClass().getName().indexOf("JSeparator") >= 0) {
				// サイズ・座標指定
				tmp = frm_w - (c_rng_space * 2);
				c_y_base = c_y_base + c_v_space2 / 2;
				((JSeparator) obj_arr[i]).reshape(c_rng_space, c_y_base - 1, c_w_base, 4);
				((JSeparator) obj_arr[i]).validate();

			} else {
				// サイズ・座標指定
				((JButton) obj_arr[i]).reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
				((JButton) obj_arr[i]).validate();
				// Each button advances the cursor by exactly c_v_size2 with no gap, so consecutive
				// buttons touch: 8, 46, 84 and so on.
				c_y_base += c_v_size2;

			}

		}

	}

	/**
	 * Places the three search presets from the current c_y_base, then srch_sep 7 pixels below the
	 * last one. Starting at 8, the buttons sit at 8, 46 and 84, the cursor goes to 122 then 129,
	 * and the separator is drawn at 128. It does not add the lower half-gap; SetPosDlBtn adds that
	 * before its first button.
	 */
	public void SetPosSrchBtn() {
		// 各ボタン配置
		int tmp = 0;

		// サイズ・座標指定
		srch_site_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		srch_site_btn.validate();
		c_y_base += c_v_size2;

		srch_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		srch_link_btn.validate();
		c_y_base += c_v_size2;

		srch_dir_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		srch_dir_btn.validate();
		c_y_base += c_v_size2;

		// サイズ・座標指定
		tmp = frm_w - (c_rng_space * 2);
		c_y_base = c_y_base + c_v_space2 / 2;
		srch_sep.reshape(c_rng_space, c_y_base - 1, c_w_base, 4);
		srch_sep.validate();

	}

	/**
	 * Continues from where SetPosSrchBtn left c_y_base: adds the lower 7 pixels, places the three
	 * download presets, then dl_sep. Following the example above, the cursor goes from 129 to 136,
	 * the buttons sit at 136, 174 and 212, the cursor reaches 250 then 257, and the separator is
	 * drawn at 256.
	 */
	public void SetPosDlBtn() {
		// 各ボタン配置
		int tmp = 0;

		// サイズ・座標指定
		c_y_base = c_y_base + c_v_space2 / 2;
		dl_site_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		dl_site_btn.validate();
		c_y_base += c_v_size2;

		dl_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		dl_link_btn.validate();
		c_y_base += c_v_size2;

		dl_dir_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		dl_dir_btn.validate();
		c_y_base += c_v_size2;

		// サイズ・座標指定
		tmp = frm_w - (c_rng_space * 2);
		c_y_base = c_y_base + c_v_space2 / 2;
		dl_sep.reshape(c_rng_space, c_y_base - 1, c_w_base, 4);
		dl_sep.validate();

	}

	/**
	 * Same steps as SetPosDlBtn for the picture presets and pic_sep. Each group method expects the
	 * previous group to have left c_y_base just past its separator.
	 */
	public void SetPosPicBtn() {
		// 各ボタン配置
		int tmp = 0;

		// サイズ・座標指定
		c_y_base = c_y_base + c_v_space2 / 2;
		pic_site_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		pic_site_btn.validate();
		c_y_base += c_v_size2;

		pic_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		pic_link_btn.validate();
		c_y_base += c_v_size2;

		pic_dir_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		pic_dir_btn.validate();
		c_y_base += c_v_size2;

		// サイズ・座標指定
		tmp = frm_w - (c_rng_space * 2);
		c_y_base = c_y_base + c_v_space2 / 2;
		pic_sep.reshape(c_rng_space, c_y_base - 1, c_w_base, 4);
		pic_sep.validate();

	}

	/**
	 * Same steps for the four remaining presets: one 7-pixel gap, four 38-pixel rows, then another
	 * 7 pixels for other_sep, advancing c_y_base by 7 + 152 + 7 = 166 in total.
	 */
	public void SetPosOtherBtn() {
		// 各ボタン配置
		int tmp = 0;

		// サイズ・座標指定
		c_y_base = c_y_base + c_v_space2 / 2;
		google_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		google_link_btn.validate();
		c_y_base += c_v_size2;

		srch_engn_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		srch_engn_link_btn.validate();
		c_y_base += c_v_size2;

		google_img_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		google_img_btn.validate();
		c_y_base += c_v_size2;

		frc_link_btn.reshape(c_rng_space, c_y_base, c_w_base, c_v_size2);
		frc_link_btn.validate();
		c_y_base += c_v_size2;

		// サイズ・座標指定
		tmp = frm_w - (c_rng_space * 2);
		c_y_base = c_y_base + c_v_space2 / 2;
		other_sep.reshape(c_rng_space, c_y_base - 1, c_w_base, 4);
		other_sep.validate();

	}

	/**
	 * Pins the checkbox to the bottom of the client area and the two buttons to its right edge.
	 * With a 520 x 450 client, the checkbox is at (8, 417), 240 x 25. The help button starts at
	 * 520 - (8 + 32 + 110 + 4) = 366, at y 414, 32 x 32. The close button follows at 366 + 32 + 4
	 * = 402, 110 wide, ending at 512 and leaving the 8-pixel right margin.
	 */
	public void SetPosFooter() {
		// 各フッター配置
		int tmp = 0;

		int tmp_h = 0;
		// tmp_h = 450 - (8 + 25) = 417 for a 450-high client, keeping an 8-pixel margin under the
		// 25-pixel checkbox row.
		tmp_h = frm_h - (c_rng_space + c_v_size);
		tmp = c_rng_space;
		view_cb.reshape(tmp, tmp_h, 240, c_v_size);
		view_cb.validate();

		// 後ろから貼り付け位置を順にマイナスする
		// ヘルプボタン
		tmp = frm_w - (c_rng_space + 32 + 110 + c_h_space); // 右端からボタンの幅とスペース分を考慮
		// The buttons are 7 pixels taller than the checkbox (32 against 25), so they are raised by
		// 3 to share roughly the same centre line.
		tmp_h -= 3;
		int tmp_w = 32;
		// サイズと位置を指定
		help_btn.reshape(tmp, tmp_h, tmp_w, c_v_size + 7);
		help_btn.validate(); // 再描画しないとすぐには適用されない

		// 閉じるボタン
		tmp += (tmp_w + c_h_space); // ボトムバー・アイコンとスペース分をプラス
		// サイズと位置を指定
		close_btn.reshape(tmp, tmp_h, 110, c_v_size + 7);
		close_btn.validate(); // 再描画しないとすぐには適用されない

	}

	// コンポーネントのイベント登録
	public void SetEvent() {
		// ヘルプボタン
		help_btn.addActionListener(help_btn_al);

		// 閉じるボタン
		close_btn.addActionListener(close_btn_al);

	}

	// ダイアログ表示 ////////////////////////////////////////////////////////////////////////////////
	// ダイアログ表示
	public void Dialog(String title, String msg) {
		// フレーム focus, title, msg, true（フレーム左上を基準に）
		dlg = new DlgCmn(this, title, msg, true);
	}

	// ダイアログから文字列を取得したい場合に使う
	public String GetStrDialog(String title, String txt, String msg) {
		// フレーム focus, title, text, false or true, msg,
		dlg = new DlgCmn(this, title, txt, true, msg);

		// 押されたもの
		String ans = dlg.dlg_mes;
		// ダイアログ終了判定
		boolean dlg_close = dlg.win_close;

		// ダイアログ消去
		dlg.dispose();

		// ダイアログを閉じるボタンで閉じたら、キャンセル扱い
		if (dlg_close) ans = null;

		// 押した文字列をリターン
		return ans;
	}

	/**
	 * Shows a list dialog with items and the preselected entry, reads sel_name and win_close, then
	 * disposes it. As in GetStrDialog, closing the dialog by its close control yields null, which
	 * callers treat as cancel. Any other ending returns sel_name as the dialog left it.
	 */
	public String SelLstDialog(String title, String[] items, String select, String msg) {
		// リスト選択型ダイアログ表示
		// Frame frm, String title, String[] items, String select, boolean say, msg

		dlg = new DlgCmn(this, title, items, select, true, msg);

		// 押されたもの
		String ans = dlg.sel_name;
		// ダイアログ終了判定
		boolean dlg_close = dlg.win_close;

		// ダイアログ消去
		dlg.dispose();

		// ダイアログを閉じるボタンで閉じたら、キャンセル扱い
		if (dlg_close) ans = null;

		// 押した文字列をリターン
		return ans;
	}
	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// ウィンドウのクローズ時
	public void Close() {
		// The main window is shown before this frame is disposed. bee.guide_view then receives the
		// checkbox state, the "show again at next start" choice.
		bee.setVisible(true);

		bee.guide_view = view_cb.isSelected();
		// SelWork receives bee.W_DS_INIT and runs while this frame still exists, before dispose.
		bee.SelWork(bee.W_DS_INIT);
		// After dispose, the rest of the method works on bee only, and the confirmation below is
		// parented to the main window.
		dispose();

		// Without bee.w_srch the method ends here and no question about the list is asked.
		// Listeners that call Close still continue with their own code afterwards.
		if (bee.w_srch == null) return;

		// DL＆検索 ダイアログ終了後に、DL統合設定リスト初期化ダイアログを出す
		int ans = javax.swing.JOptionPane.showConfirmDialog(bee, "DL＆検索 実行のリストを初期化してもよいですか？\n\n" + "新規にDL&検索を行なうには、DL＆検索 実行のリストを初期化する必要があります。\n" + "（このことによって、過去にDLしたファイルは削除されません）\n", "DL初期化の確認", javax.swing.JOptionPane.YES_NO_OPTION);
		// NO and closing the dialog both leave the list as it is.
		if (ans == JOptionPane.YES_OPTION) {
			// Only an explicit YES triggers dl_ini_btn, through doClick, which fires that button's
			// action listeners before returning.
			bee.b_ds_init.dl_ini_btn.doClick();

		}

	}

	// インスタンスの強制開放
	public void destory() {
		// Only asks the JVM to run garbage collection; it does not dispose the frame or clear any
		// field.
		System.gc();

	}

	// リスンスター設定 //////////////////////////////////////////////////////////////////////////////
	// 検索系
	// Web内検索
	ActionListener srch_site_btn_al   = new ActionListener() {
		                                  // Preset for a search inside the start site. It asks for
		                                  // the word, puts it in the main window's search box,
		                                  // then overwrites bee's targets, filter, limits,
		                                  // timeouts and collection flags with fixed values before
		                                  // handing back through Close. A cancelled or empty word
		                                  // returns before anything on bee is changed.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  String targ = "";
			                                  targ = GetStrDialog("検索単語の入力", "", "検索する文字列を入力して下さい。");
			                                  if (targ == null) return;
			                                  if (targ.length() <= 0) {
				                                  Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                  return;
			                                  }

			                                  bee.b_ds_init.sch_box.setSelectedItem(targ);
			                                  // Of the four target checkboxes only tgt_cb_dm_out
			                                  // is cleared here; the link variant sets all four
			                                  // and the directory variant keeps only tgt_cb_dr_in.
			                                  // ChngRangeData and CntSrchTgt are called after all
			                                  // four are set, so they run on the final
			                                  // combination.
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(false);
			                                  bee.b_ds_init.flt_r_in.setSelected(true);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  // flt_r_in is the selected filter radio, and the
			                                  // text is replaced wholesale, discarding whatever
			                                  // the user had typed in flt_txt.
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  // Limits of 5, 30 and 500 for depth, hits and pages,
			                                  // each replaced by 0 when bee.dist is 1.
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  // Fixed run settings: 8 for srch_thrd_max, forced
			                                  // links off, the pre-search and stop-collection
			                                  // flags cleared, and 30 and 45 for the two timeouts.
			                                  // These overwrite whatever the user had set before.
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  // 再アクセス待機間隔（サーバ負荷軽減のための、1ファイルアクセスに対する、アクセス間隔）
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  // All five crs_tgt flags are set to true. Most
			                                  // presets do the same; the Google and search-engine
			                                  // presets keep only crs_tgt_dm_out.
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL＆検索」ボタンを押して下さい。");
			                                  // The informational Dialog returns first. Close then
			                                  // shows the main window, stores the checkbox and may
			                                  // ask about resetting the list, and only after that
			                                  // is focus moved to the DL & search button.
			                                  Close();
			                                  bee.b_ds_init.sch_btn.requestFocus();
		                                  }
	                                  };

	// リンク先を含むWeb内を検索
	ActionListener srch_link_btn_al   = new ActionListener() {
		                                  // Same flow as the site search preset, except that
		                                  // tgt_cb_dm_out is also selected, so all four target
		                                  // checkboxes are on.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  String targ = "";
			                                  targ = GetStrDialog("検索単語の入力", "", "検索する文字列を入力して下さい。");
			                                  if (targ == null) return;
			                                  if (targ.length() <= 0) {
				                                  Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                  return;
			                                  }

			                                  bee.b_ds_init.sch_box.setSelectedItem(targ);
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(false);
			                                  bee.b_ds_init.flt_r_in.setSelected(true);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL＆検索」ボタンを押して下さい。");
			                                  Close();
			                                  bee.b_ds_init.sch_btn.requestFocus();
		                                  }
	                                  };

	// ディレクトリ以下を検索
	ActionListener srch_dir_btn_al    = new ActionListener() {
		                                  // Same flow again with only tgt_cb_dr_in selected among
		                                  // the four target checkboxes.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  String targ = "";

			                                  targ = GetStrDialog("検索単語の入力", "", "検索する文字列を入力して下さい。");
			                                  if (targ == null) return;
			                                  if (targ.length() <= 0) {
				                                  Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                  return;
			                                  }

			                                  bee.b_ds_init.sch_box.setSelectedItem(targ);
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(false);
			                                  bee.b_ds_init.flt_r_in.setSelected(true);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL＆検索」ボタンを押して下さい。");
			                                  Close();
			                                  bee.b_ds_init.sch_btn.requestFocus();
		                                  }
	                                  };

	// ＤＬ系
	// サイト丸ごとＤＬ
	ActionListener dl_site_btn_al     = new ActionListener() {
		                                  // Download preset with no word prompt. The search box is
		                                  // set to an empty string, and the target checkboxes
		                                  // match the site search. Focus ends on the DL button
		                                  // instead of the DL & search button.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  bee.b_ds_init.flt_r_in.setSelected(false);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  // flt_r_all is chosen and flt_txt is not touched, so
			                                  // a download keeps whatever filter text was already
			                                  // in the field.
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();
		                                  }
	                                  };

	// リンク先を含むサイト丸ごとＤＬ
	ActionListener dl_link_btn_al     = new ActionListener() {
		                                  // Download preset with all four target checkboxes on;
		                                  // otherwise identical to dl_site_btn_al.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  bee.b_ds_init.flt_r_in.setSelected(false);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();
		                                  }
	                                  };

	// ディレクトリ以下をＤＬ
	ActionListener dl_dir_btn_al      = new ActionListener() {
		                                  // Download preset with only tgt_cb_dr_in on; otherwise
		                                  // identical to dl_site_btn_al.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  bee.b_ds_init.flt_r_in.setSelected(false);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 45;
			                                  bee.srch_re_time = 0;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();
		                                  }
	                                  };

	// 画像収集系
	// サイト内の画像のみをＤＬ
	ActionListener pic_site_btn_al    = new ActionListener() {
		                                  // Picture preset: download targets as in dl_site_btn_al,
		                                  // but with a longer filter text, a 60-second get timeout
		                                  // and srch_re_time 20. After Close it arms a later
		                                  // picture pass on bee with the list jpg,gif,png and size
		                                  // 30.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  // Both flt_r_all and flt_r_in are set true, in that
			                                  // order; the link and directory picture presets
			                                  // leave flt_r_in false.
			                                  bee.b_ds_init.flt_r_in.setSelected(true);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  // The text starts with the same items as the search
			                                  // presets' filter, with jpg, gif and png items
			                                  // appended.
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp,jpg,>29,gif,>29,png,>29");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  // Picture presets wait longer per fetch (60 against
			                                  // 45) and set srch_re_time to 20 instead of 0.
			                                  bee.srch_tout_get = 60;
			                                  bee.srch_re_time = 20;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。\n\n" + "DL終了もしくは停止後に、次の操作を指示するダイアログが表示されます。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();

			                                  // あとで画像+30KBのみ収集する設定
			                                  bee.guide_get_pic = true;
			                                  // Written at the end of the handler, after Close has
			                                  // returned. The extension list is stored as one
			                                  // comma-separated string and the size as a plain
			                                  // number.
			                                  bee.guide_get_fltr = "jpg,gif,png";
			                                  bee.guide_get_size = 30;

		                                  }
	                                  };

	// リンク先も含め画像のみをＤＬ
	ActionListener pic_link_btn_al    = new ActionListener() {
		                                  // Picture preset with all four target checkboxes on;
		                                  // otherwise identical to pic_site_btn_al apart from
		                                  // leaving flt_r_in false.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  bee.b_ds_init.flt_r_in.setSelected(false);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp,jpg,>29,gif,>29,png,>29");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 60;
			                                  bee.srch_re_time = 20;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。\n\n" + "DL終了もしくは停止後に、次の操作を指示するダイアログが表示されます。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();

			                                  // あとで画像+30KBのみ収集する設定
			                                  bee.guide_get_pic = true;
			                                  bee.guide_get_fltr = "jpg,gif,png";
			                                  bee.guide_get_size = 30;

		                                  }
	                                  };

	// ディレクトリ以下の画像のみＤＬ
	ActionListener pic_dir_btn_al     = new ActionListener() {
		                                  // Picture preset with only tgt_cb_dr_in on; otherwise
		                                  // identical to pic_link_btn_al.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  bee.b_ds_init.sch_box.setSelectedItem("");
			                                  bee.b_ds_init.tgt_cb_dm_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dm_in.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_out.setSelected(false);
			                                  bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                  // 検索対象を変更・再カウント
			                                  bee.b_ds_init.ChngRangeData();
			                                  bee.b_ds_init.CntSrchTgt();

			                                  // フィルタ適用
			                                  bee.b_ds_init.flt_r_all.setSelected(true);
			                                  bee.b_ds_init.flt_r_in.setSelected(false);
			                                  bee.b_ds_init.flt_r_out.setSelected(false);
			                                  bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp,jpg,>29,gif,>29,png,>29");
			                                  bee.b_ds_init.flt_cb_start.setSelected(false);
			                                  // 検索の深度設定
			                                  bee.srch_depth_max = 5;
			                                  bee.srch_hit_max = 30;
			                                  bee.srch_page_max = 500;
			                                  if (bee.dist == 1) {
				                                  bee.srch_depth_max = 0;
				                                  bee.srch_hit_max = 0;
				                                  bee.srch_page_max = 0;

			                                  }
			                                  // 同時アクセス数、強制リンク
			                                  bee.srch_thrd_max = 8; // 同時アクセス数
			                                  bee.srch_frcd_link = 0; // 強制リンク
			                                  bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                  bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                  bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                  // タイムアウト
			                                  bee.srch_tout_con = 30;
			                                  bee.srch_tout_get = 60;
			                                  bee.srch_re_time = 20;

			                                  // DLメソッドの設定 チェックも入れる
			                                  bee.crs_tgt_all = true;
			                                  bee.crs_tgt_dm_out = true;
			                                  bee.crs_tgt_dm_in = true;
			                                  bee.crs_tgt_dr_out = true;
			                                  bee.crs_tgt_dr_in = true;

			                                  // 実行 ////////////////////////////////////
			                                  Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。\n\n" + "DL終了もしくは停止後に、次の操作を指示するダイアログが表示されます。");
			                                  Close();
			                                  bee.b_ds_init.dl_btn.requestFocus();

			                                  // あとで画像+30KBのみ収集する設定
			                                  bee.guide_get_pic = true;
			                                  bee.guide_get_fltr = "jpg,gif,png";
			                                  bee.guide_get_size = 30;

		                                  }
	                                  };

	// その他
	// Google検索
	ActionListener google_link_btn_al         = new ActionListener() {
		                                          // Fixed Google preset. It uses the same three inputs
		                                          // as the type 0 branch of InitBtn, the same search
		                                          // list file and the same token replacements, then
		                                          // fixed settings with depth 2 and hits 50. It
		                                          // recounts targets twice: once after the checkboxes,
		                                          // and again after narrowing the crs_tgt flags to
		                                          // crs_tgt_dm_out alone.
		                                          public void actionPerformed(ActionEvent ae) {
			                                          // テンポラリ初期化
			                                          String  targ           = "",
				                                          targ_uft           = "";
			                                          String[] srch_max_arr = { "10", "20", "30", "50", "100" };
			                                          String   srch_max     = "",
				                                          targ_max           = "";

			                                          Dialog("Googleの結果を検索", "「Google」で検索する単語の入力\n" + "→「Google」の検索数の指定\n" + "→「Google」の検索結果に対して「Bee」で検索する単語の入力\n\n" + "の順で設定を行います。");

			                                          // Google検索単語を入力後、検索対象単語を入力する
			                                          targ = GetStrDialog("Google検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Google</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");

			                                          if (targ == null) return;
			                                          if (targ.length() <= 0) {
				                                          Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                          return;
			                                          }
			                                          targ_uft = targ;
			                                          try {
				                                          targ_uft = URLEncoder.encode(targ, "UTF-8");
			                                          } catch (UnsupportedEncodingException exe) {
				                                          bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
			                                          }

			                                          // 検索数のデフォルト値を用意し、選択を取得する
			                                          srch_max = SelLstDialog("Google検索数の選択", srch_max_arr, srch_max_arr[2], "Googleで検索する数を選択して下さい。");
			                                          // A null count aborts before the Bee word is asked
			                                          // for.
			                                          if (srch_max == null) return;
			                                          // Bee側のドメイン等を入れる
			                                          targ_max = GetStrDialog("Bee検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Bee</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");
			                                          if (targ_max == null) return;
			                                          if (targ_max.length() <= 0) {
				                                          Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                          return;
			                                          }

			                                          // 検索リスト読み込み用ファイルパス取得
			                                          String load_path = "tool" + bee.sep + "google" + bee.sep + "search_list.ini";
			                                          // 検索リスト読み込み
			                                          bee.b_ds_init.ReadSrchLst(load_path, false);
			                                          // 検索リストの置き換え
			                                          bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);
			                                          // ReadSrchLst has already reloaded
			                                          // tool/google/search_list.ini, so both replacements
			                                          // edit a fresh copy of the list rather than the
			                                          // result of an earlier run.
			                                          bee.RepColDat(3, "&|&^no&|&", srch_max);

			                                          // 取得した文字列で置き換え
			                                          bee.b_ds_init.sch_box.setSelectedItem(targ_max);
			                                          bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();

			                                          // フィルタ適用
			                                          bee.b_ds_init.flt_r_all.setSelected(false);
			                                          bee.b_ds_init.flt_r_in.setSelected(true);
			                                          bee.b_ds_init.flt_r_out.setSelected(false);
			                                          bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp");
			                                          bee.b_ds_init.flt_cb_start.setSelected(false);
			                                          // 検索の深度設定
			                                          bee.srch_depth_max = 2;
			                                          bee.srch_hit_max = 50;
			                                          bee.srch_page_max = 500;
			                                          if (bee.dist == 1) {
				                                          // Here bee.dist == 1 keeps depth at 2 and zeroes
				                                          // only the hit and page limits, unlike the site
				                                          // presets, which zero all three.
				                                          bee.srch_depth_max = 2;
				                                          bee.srch_hit_max = 0;
				                                          bee.srch_page_max = 0;

			                                          }
			                                          // 同時アクセス数、強制リンク
			                                          bee.srch_thrd_max = 8; // 同時アクセス数
			                                          bee.srch_frcd_link = 0; // 強制リンク
			                                          bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                          bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                          bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                          // タイムアウト
			                                          bee.srch_tout_con = 30;
			                                          bee.srch_tout_get = 60;
			                                          bee.srch_re_time = 20;

			                                          // DLメソッドの設定 チェックも入れる
			                                          bee.crs_tgt_all = false;
			                                          // Only crs_tgt_dm_out stays on. The second
			                                          // ChngRangeData and CntSrchTgt below run after this
			                                          // narrowing, whereas the first pair ran before it.
			                                          bee.crs_tgt_dm_out = true;
			                                          bee.crs_tgt_dm_in = false;
			                                          bee.crs_tgt_dr_out = false;
			                                          bee.crs_tgt_dr_in = false;

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();
			
			                                          // 実行 ////////////////////////////////////
			                                          Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL & 検索」ボタンを押して下さい。");
			                                          Close();
			                                          bee.b_ds_init.sch_btn.requestFocus();
		                                          }
	                                          };
	// 検索エンジン・リスト
	ActionListener srch_engn_link_btn_al      = new ActionListener() {
		                                          // Fixed search-engine preset: engine word, then Bee
		                                          // word, then tool/search_list/search_list.ini with
		                                          // both tokens filled and the same settings as
		                                          // google_link_btn_al.
		                                          public void actionPerformed(ActionEvent ae) {
			                                          // テンポラリ初期化
			                                          String  targ           = "",
				                                          targ_uft           = "";
			                                          String   targ_max     = "";

			                                          Dialog("検索エンジン・リスト", "「検索エンジン」で検索する単語の入力\n" + "→「検索エンジン」の検索結果に対して「Bee」で検索する単語の入力\n\n" + "の順で設定を行います。");

			                                          // 検索単語のマルチバイトとURLエンコード後の文字列を取得
			                                          targ = GetStrDialog("検索エンジン検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>検索エンジン</B></FONT>の検索語を入力して下さい。</BODY></HTML>");
			                                          if (targ == null) return;
			                                          if (targ.length() <= 0) {
				                                          Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                          return;
			                                          }
			                                          targ_uft = targ;
			                                          try {
				                                          targ_uft = URLEncoder.encode(targ, "UTF-8");
			                                          } catch (UnsupportedEncodingException exe) {
				                                          bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
			                                          }
			                                          // Bee側のワードも入力する
			                                          targ_max = GetStrDialog("Bee検索単語の入力", "", "<HTML><BODY><FONT COLOR=\"red\"><B>Bee</B></FONT>で検索する文字列を入力して下さい。</BODY></HTML>");
			                                          if (targ_max == null) return;
			                                          if (targ_max.length() <= 0) {
				                                          Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                          return;
			                                          }

			                                          // 検索リスト読み込み用ファイルパス取得
			                                          String load_path = "tool" + bee.sep + "search_list" + bee.sep + "search_list.ini";
			                                          // 検索リスト読み込み
			                                          bee.b_ds_init.ReadSrchLst(load_path, false);
			                                          // 検索リストの置き換え
			                                          bee.RepColDat(3, "&|&^word&|&", targ_max);
			                                          // Here the plain-word token receives targ_max, the
			                                          // Bee word, while the UTF-8 token receives the
			                                          // encoded engine word. The type 1 branch in InitBtn
			                                          // puts the raw engine word into the plain token
			                                          // instead.
			                                          bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);

			                                          // 取得した文字列で置き換え
			                                          bee.b_ds_init.sch_box.setSelectedItem(targ_max);
			                                          bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();

			                                          // フィルタ適用
			                                          bee.b_ds_init.flt_r_all.setSelected(false);
			                                          bee.b_ds_init.flt_r_in.setSelected(true);
			                                          bee.b_ds_init.flt_r_out.setSelected(false);
			                                          bee.b_ds_init.flt_txt.setText("-,html,htm,shtml,txt,cgi,php,asp");
			                                          bee.b_ds_init.flt_cb_start.setSelected(false);
			                                          // 検索の深度設定
			                                          bee.srch_depth_max = 2;
			                                          bee.srch_hit_max = 50;
			                                          bee.srch_page_max = 500;
			                                          if (bee.dist == 1) {
				                                          bee.srch_depth_max = 2;
				                                          bee.srch_hit_max = 0;
				                                          bee.srch_page_max = 0;

			                                          }
			                                          // 同時アクセス数、強制リンク
			                                          bee.srch_thrd_max = 8; // 同時アクセス数
			                                          bee.srch_frcd_link = 0; // 強制リンク
			                                          bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                          bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                          bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                          // タイムアウト
			                                          bee.srch_tout_con = 30;
			                                          bee.srch_tout_get = 60;
			                                          bee.srch_re_time = 20;

			                                          // DLメソッドの設定 チェックも入れる
			                                          bee.crs_tgt_all = false;
			                                          // As in the Google preset, only crs_tgt_dm_out
			                                          // remains true, and the targets are recounted once
			                                          // more afterwards.
			                                          bee.crs_tgt_dm_out = true;
			                                          bee.crs_tgt_dm_in = false;
			                                          bee.crs_tgt_dr_out = false;
			                                          bee.crs_tgt_dr_in = false;

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();
			
			                                          // 実行 ////////////////////////////////////
			                                          Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL & 検索」ボタンを押して下さい。");
			                                          Close();
			                                          bee.b_ds_init.sch_btn.requestFocus();
		                                          }
	                                          };
	// Googleイメージ検索
	ActionListener google_img_btn_al          = new ActionListener() {
		                                          // Google image preset. It encodes one word into the
		                                          // google_image search list, empties the search box
		                                          // and turns all target checkboxes and crs_tgt flags
		                                          // on. It also switches forced linking on, uses depth
		                                          // 3 with hits 50, and arms a later picture pass with
		                                          // size 15.
		                                          public void actionPerformed(ActionEvent ae) {
			                                          // テンポラリ初期化
			                                          String  targ           = "",
				                                          targ_uft           = "";

			                                          // 検索単語のマルチバイトとURLエンコード後の文字列を取得
			                                          targ = GetStrDialog("Googleイメージ検索単語の入力", "", "Googleイメージで検索する文字列を入力して下さい。");
			                                          if (targ == null) return;
			                                          if (targ.length() <= 0) {
				                                          Dialog("検索する文字列の不備", "検索する文字列が未入力なので終了します。");
				                                          return;
			                                          }
			                                          targ_uft = targ;
			                                          try {
				                                          targ_uft = URLEncoder.encode(targ, "UTF-8");
			                                          } catch (UnsupportedEncodingException exe) {
				                                          bee.c_file.SaveErrLog("URLEncoder : " + targ + "  " + exe.getMessage());
			                                          }

			                                          // 検索リスト読み込み用ファイルパス取得
			                                          String load_path = "tool" + bee.sep + "google_image" + bee.sep + "search_list.ini";
			                                          // 検索リスト読み込み
			                                          bee.b_ds_init.ReadSrchLst(load_path, false);
			                                          // 検索リストの置き換え
			                                          bee.RepColDat(3, "&|&^word^UTF-8&|&", targ_uft);

			                                          // 取得した文字列で置き換え
			                                          bee.b_ds_init.sch_box.setSelectedItem("");
			                                          // The search box is cleared because this preset asks
			                                          // for no Bee word.
			                                          bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();

			                                          // フィルタ適用
			                                          bee.b_ds_init.flt_r_all.setSelected(false);
			                                          bee.b_ds_init.flt_r_in.setSelected(true);
			                                          bee.b_ds_init.flt_r_out.setSelected(false);
			                                          // This filter text differs from the picture presets:
			                                          // it carries <10 and >14 items where those carry
			                                          // >29. The string is handed to flt_txt unchanged.
			                                          bee.b_ds_init.flt_txt.setText("-,<10,html,<10,htm,<10,shtm,<10,cgi,<10,php,<10,asp,<10,jpg,>14,gif,>14,png,>14");
			                                          bee.b_ds_init.flt_cb_start.setSelected(false);
			                                          // 検索の深度設定
			                                          bee.srch_depth_max = 3;
			                                          bee.srch_hit_max = 50;
			                                          bee.srch_page_max = 500;
			                                          if (bee.dist == 1) {
				                                          // With bee.dist == 1, depth drops from 3 to 2 and
				                                          // the hit and page limits become 0.
				                                          bee.srch_depth_max = 2;
				                                          bee.srch_hit_max = 0;
				                                          bee.srch_page_max = 0;

			                                          }
			                                          // 同時アクセス数、強制リンク
			                                          bee.srch_thrd_max = 8; // 同時アクセス数
			                                          // srch_frcd_link = 1 is set only by this preset and
			                                          // frc_link_btn_al; every other preset clears it.
			                                          bee.srch_frcd_link = 1; // 強制リンク
			                                          bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                          bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                          bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                          // タイムアウト
			                                          bee.srch_tout_con = 30;
			                                          bee.srch_tout_get = 60;
			                                          bee.srch_re_time = 20;

			                                          // DLメソッドの設定 チェックも入れる
			                                          bee.crs_tgt_all = true;
			                                          bee.crs_tgt_dm_out = true;
			                                          bee.crs_tgt_dm_in = true;
			                                          bee.crs_tgt_dr_out = true;
			                                          bee.crs_tgt_dr_in = true;

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();
			
			                                          // 実行 ////////////////////////////////////
			                                          Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。");
			                                          Close();
			                                          bee.b_ds_init.dl_btn.requestFocus();

			                                          // あとで画像+15KBのみ収集する設定
			                                          bee.guide_get_pic = true;
			                                          bee.guide_get_fltr = "jpg,gif,png";
			                                          // Size 15 here against 30 in the picture presets;
			                                          // the extension list is the same.
			                                          bee.guide_get_size = 15;

		                                          }
	                                          };
	// 強制リンクで画像収集
	ActionListener frc_link_btn_al            = new ActionListener() {
		                                          // Same settings as google_img_btn_al, but with no
		                                          // dialog or search list. The search box is cleared,
		                                          // forced linking is switched on, and a later picture
		                                          // pass with size 15 is armed.
		                                          public void actionPerformed(ActionEvent ae) {
			                                          bee.b_ds_init.sch_box.setSelectedItem("");
			                                          bee.b_ds_init.tgt_cb_dm_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dm_in.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
			                                          bee.b_ds_init.tgt_cb_dr_in.setSelected(true);

			                                          // 検索対象を変更・再カウント
			                                          bee.b_ds_init.ChngRangeData();
			                                          bee.b_ds_init.CntSrchTgt();

			                                          // フィルタ適用
			                                          bee.b_ds_init.flt_r_all.setSelected(false);
			                                          bee.b_ds_init.flt_r_in.setSelected(true);
			                                          bee.b_ds_init.flt_r_out.setSelected(false);
			                                          bee.b_ds_init.flt_txt.setText("-,<10,html,<10,htm,<10,shtm,<10,cgi,<10,php,<10,asp,<10,jpg,>14,gif,>14,png,>14");
			                                          bee.b_ds_init.flt_cb_start.setSelected(false);
			                                          // 検索の深度設定
			                                          bee.srch_depth_max = 3;
			                                          bee.srch_hit_max = 50;
			                                          bee.srch_page_max = 500;
			                                          if (bee.dist == 1) {
				                                          bee.srch_depth_max = 2;
				                                          bee.srch_hit_max = 0;
				                                          bee.srch_page_max = 0;

			                                          }
			                                          // 同時アクセス数、強制リンク
			                                          bee.srch_thrd_max = 8; // 同時アクセス数
			                                          // Forced linking is the one run setting that
			                                          // separates this preset and the Google image preset
			                                          // from the others.
			                                          bee.srch_frcd_link = 1; // 強制リンク
			                                          bee.st_fl_pre_search = 0; // プレ検索（保存のみ）
			                                          bee.st_fl_pre_get_url = 0; // プレ検索（URL取得のみ）
			                                          bee.srch_stop_get_url = 0; // 検索Stop時、URL収集の中断
			                                          // タイムアウト
			                                          bee.srch_tout_con = 30;
			                                          bee.srch_tout_get = 60;
			                                          bee.srch_re_time = 20;

			                                          // DLメソッドの設定 チェックも入れる
			                                          bee.crs_tgt_all = true;
			                                          bee.crs_tgt_dm_out = true;
			                                          bee.crs_tgt_dm_in = true;
			                                          bee.crs_tgt_dr_out = true;
			                                          bee.crs_tgt_dr_in = true;

			                                          // 実行 ////////////////////////////////////
			                                          Dialog("ガイド", "メイン・ウィンドウが表示されますので、「DL」ボタンを押して下さい。");
			                                          Close();
			                                          bee.b_ds_init.dl_btn.requestFocus();

			                                          // あとで画像+15KBのみ収集する設定
			                                          bee.guide_get_pic = true;
			                                          bee.guide_get_fltr = "jpg,gif,png";
			                                          bee.guide_get_size = 15;

		                                          }
	                                          };

	// ////////////////////////////////////////////////////////////////////////////////////////////////

	// ヘルプボタンクリック
	ActionListener help_btn_al        = new ActionListener() {
		                                  // Builds the command from bee.exec_start followed by the
		                                  // quoted absolute path of doc/win_guide.html under the
		                                  // working directory, with the parts joined by bee.sep.
		                                  // The string goes to Runtime.exec. An IOException is
		                                  // logged, and the guide window stays open either way.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  // ルートディレクトリを取得
			                                  String path = new File("").getAbsolutePath();

			                                  try {
				                                  // ヘルプHTMLを外部で開く
				                                  Runtime.getRuntime().exec(bee.exec_start + "\"" + path + bee.sep + "doc" + bee.sep + "win_guide.html\"");

			                                  } catch (IOException exe) {
				                                  // エラーログ出力
				                                  bee.c_file.SaveErrLog("Help Button Error : " + exe.getMessage());
			                                  }

		                                  }
	                                  };

	// 閉じるボタンクリック
	ActionListener close_btn_al       = new ActionListener() {
		                                  // The close button goes through Close, so the checkbox
		                                  // state, the main window and the list question are
		                                  // handled exactly as after a preset.
		                                  public void actionPerformed(ActionEvent ae) {
			                                  Close();
		                                  }
	                                  };
	// ////////////////////////////////////////////////////////////////////////////////////////////////

}
