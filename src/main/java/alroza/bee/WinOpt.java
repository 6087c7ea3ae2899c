/*
 * Settings window built as a null-layout frame with four absolutely placed panels: a category tree
 * on the left, a title strip and a content area on the right, and a footer with help and close
 * buttons. Selecting a tree node moves one of the prebuilt WinOpt* sub-panels into the content
 * area, and the same selection's depth and label pick the help page. Sizes live in static fields,
 * so MakeWin recomputes every region from the current frame size and the last size carries over to
 * the next window. Children of the per-setting node are rebuilt from the file names in the option
 * folder.
 */
package alroza.bee;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import alroza.tool.Assist;
import alroza.tool.PropMetal;

/**
 * 設定画面。
 */
public class WinOpt extends JFrame
{
	public boolean	d_flag	= false;		// デバッグ用。false:しない。true:する。
	public Assist	asst	= new Assist();

	DlgCmn			dlg;

	public String	start_node = "";			//実行するノードのパス1\パス2\パス3  とか

	public Bee				bee = null;				//親フレームオブジェクト

	static public String		frm_title	= "設定";	//フレームのタイトル

	static String metal		="Metal";					//-- ｼｽﾃﾑのテーマ用 --

	static String		metalClassName	= "javax.swing.plaf.metal.MetalLookAndFeel";

	static int	c_rng_space		= 8;		//範囲と要素の余白
	static int	c_h_space		= 4;		//要素間の余白
	static int	c_v_space		= 8;			//要素間の余白
	static int	c_v_size		= 25;		//コンポーネントの縦幅
	static int	c_f_size		= 14;		//文字サイズ
	int			c_f_size2		= 11;		//文字サイズ2

	static int	c_v_space2		= 14;		//要素間の余白 のうち、ただのスペース用

	/**
	 * Works out to 8 * 2 + 4 = 20 pixels.
	 */
	static int	tab_space			= c_rng_space * 2 + 4;	//タブの右一文字分スペース

	/**
	 * Taken from the parent frame's insets rather than this frame's, and shared by all instances;
	 * MakeWin subtracts it to get back the content size.
	 */
	static public Insets	inset;	//マージン

	/**
	 * frm_w and frm_h are overwritten by MakeWin with the content size after each layout, so a
	 * later WinOpt opens at the size the previous one was left at; frm_x and frm_y are recomputed
	 * in the constructor.
	 */
	static public int			frm_w	= 720;	//フレーム幅
	static public int			frm_h	= 480;	//フレーム高さ
	static public int			frm_x	= 150;	//フレームX位置
	static public int			frm_y	= 150;	//フレームY位置


	//  レイヤパネル

	JPanel ly_pn_tree;		//左領域
	JPanel ly_pn_ttl;		//右上領域
	JPanel ly_pn_opt;		//右領域
	JPanel ly_pn_foot;		//下領域


	//		ツリー

	//  ケイテゴリ文字パネル
	JTextField txt_ctgr;
	int tree_ctgr_h = 20;		//ケイテゴリ文字の高さ


	//  右上タイトルパネル

	JTextField		txt_ttl;		//パネルのタイトル
	int				ttl_h	= 48;	//パネルのタイトル文字の高さ
	int				ttl_f_size	= 16;	//パネルのタイトルの文字サイズ


	//  ツリー
	DefaultTreeModel dtm;
	DefaultMutableTreeNode t_nd_root	;	//ルート
	DefaultMutableTreeNode t_nd_srch	;	//検索設定		ツリーノード
	DefaultMutableTreeNode t_nd_log_f	;	//DL先フォルダ	ツリーノード
	DefaultMutableTreeNode t_nd_log_del	;	//DL先のファイル,フォルダ削除設定	ツリーノード
	DefaultMutableTreeNode t_nd_log_ctrl	;	//DL先フォルダの制御	ツリーノード
	DefaultMutableTreeNode t_nd_thm	;	//テーマ	ツリーノード
	DefaultMutableTreeNode t_nd_url_open	;	//URLを開くブラウザ	ツリーノード
	DefaultMutableTreeNode	t_nd_lcns		;	//ライセンス		ツリーノード
	DefaultMutableTreeNode	t_nd_indv		;	//個別設定		ツリーノード
	DefaultMutableTreeNode	t_nd_a_login		;	//自動ログイン		ツリーノード
	DefaultMutableTreeNode	t_nd_h_srvr		;	//http server	ツリーノード

	JTree			tree		;		//ツリー

	JScrollPane 	tree_s_pn	;		//ツリーのスクロールパネル

	int				tree_w	= 200;		//ツリーの幅


	//		右領域

	WinOptIndv			wo_indv;	//個別設定画面
	WinOptIndvRoot		wo_indv_root;	//個別設定画面(ルート)
	WinOptUrlOpen		wo_url_open;	//URLを開くブラウザ	設定
	WinOptLogCtrl		wo_log_ctrl;	//DL先フォルダ制御設定
	WinOptThm			wo_thm;			//テーマの設定
	WinOptLogDel		wo_log_del;			//DL先フォルダの削除設定
	WinOptLogF			wo_log_f;			//DL先フォルダ設定
	WinOptLcns			wo_lcns;			//ライセンスの登録
	WinOptSrch			wo_srch;			//検索設定
	WinOptAutoLogin		wo_a_login;			//自動ログイン設定
	WinOptHttpSrvr		wo_h_srvr;			//HTTPサーバ設定


	//		下領域

	JSeparator	sep_foot	= new JSeparator();	//	セパレータ

	JButton		help_btn	;		//ヘルプボタン

	JButton		btn_close	;		//閉じるボタン


	//		ツールチップ設定

	Hashtable tc_hash = new Hashtable();

	public void InitToolTip(){						//ツールチップ初期化
		//コンポーネント=ツールチップ
		tc_hash.put("help_btn", "選択しているカテゴリのヘルプを表示します。");
		tc_hash.put("btn_close",	"ウィンドウを閉じます。");
	}

	//第1引数のコンポーネントに第2引数のツールチップを設定
	public void SetToolTip(JComponent c, String s){
		// The second argument is a key into tc_hash, not the text itself; a missing key or empty
		// text leaves the component without a tooltip.
		if(tc_hash.get(s) == null)return;
		String str = (String)tc_hash.get(s);
		if(str.length() <= 0)return;
		else c.setToolTipText(str);
	}

	public JFrame GetThis(){
		return this;
	}


	/** コンストラクタ */
	public WinOpt() {
		// Uses the frame held in WinSrvr.bee, which must already be set because the constructor
		// reads it at once.
		this(WinSrvr.bee);
	}

	public WinOpt(Bee b){
		// bee is assigned first because ReadThm logs through bee.c_file and the insets below come
		// from bee.
		bee				= b;
		// The look and feel is set before any component exists, so the panels and the tree are
		// created with the theme already in place.
		ReadThm();

		getContentPane().setLayout(null);
		setTitle	(frm_title);
		setIconImage(Toolkit.getDefaultToolkit().getImage("resource/pic/icon.gif"));
		pack				();							//ウィンドウ組み立て
		setSize				(frm_w, frm_h);
		Dimension	dim = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers horizontally and 50 pixels above vertical center, e.g. a 1920x1080 screen with
		// 720x480 gives x = 600, y = 250.
		frm_x	= (dim.width - frm_w) / 2;	frm_y	= ((dim.height - frm_h) / 2) - 50;
		setLocation			(frm_x, frm_y);				//表示位置
		setVisible			(false);
		inset = bee.getInsets();
		// Frame size is content size plus insets; MakeWin later subtracts the same insets to
		// recover frm_w and frm_h.
		setSize				(frm_w + inset.left + inset.right, frm_h + inset.top + inset.bottom);	//マージンの幅を足す

		// InitOptPnl must come before MakeWin because SetPosOptPnl reads every sub-panel, and
		// InitTree must come before InitTtl because the title text is taken from t_nd_root.
		InitToolTip();

		//オプションボタンのパネルを用意
		InitOptPnl();

		//レイアウト初期化
		InitLayout();

		//ツリー初期化
		InitTree();

		//右上タイトル初期化
		InitTtl();

		//下フッター
		InitFooter();

		//各領域の大きさを適用
		MakeWin();

		validate();
		setResizable(true);
		addWindowListener(new WinOptWindowAdapter(this));
		addComponentListener(new WinOptResizeAdapter(this));
		setVisible(true);

		// Listeners are attached last, so the setSelectionRow(0) in InitTree does not run t_nd_sl
		// during construction.
		SetEvent();		//イベント設定

	}	//===========================

	/**
	 * オプションボタンのパネルを用意
	 */
	public void InitOptPnl(){
		// Every sub-panel is created up front and kept for the life of the window; the tree
		// listener only moves their pnl in and out of ly_pn_opt.
		wo_indv 		= new WinOptIndv(bee, this);		//個別設定画面
		wo_indv_root 	= new WinOptIndvRoot(bee, this);	//個別設定画面(ルート用)
		wo_url_open 	= new WinOptUrlOpen(bee, this);
		wo_log_ctrl 	= new WinOptLogCtrl(bee, this);
		wo_thm 			= new WinOptThm(bee, this);
		wo_log_del 		= new WinOptLogDel(bee, this);
		wo_log_f 		= new WinOptLogF(bee, this);
		wo_srch 		= new WinOptSrch(bee, this);
		wo_lcns 		= new WinOptLcns(bee, this);
		wo_a_login 		= new WinOptAutoLogin(bee, this);
		wo_h_srvr		= new WinOptHttpSrvr(bee, this);
	}

	/**
	 * レイアウト初期化
	 */
	public void InitLayout(){					//レイアウト
		//レイヤパネル
		ly_pn_tree 		= new JPanel(null);	//左領域
		ly_pn_ttl	= new JPanel(null);		//右上領域
		ly_pn_opt		= new JPanel(null);		//右領域
		ly_pn_foot		= new JPanel(null);		//下領域

		getContentPane()	.add(ly_pn_tree);	//左領域
		getContentPane()	.add(ly_pn_ttl);	//右上領域
		getContentPane()	.add(ly_pn_opt);		//右領域
		getContentPane()	.add(ly_pn_foot);		//下領域
	}	//==========================================

	/**
	 * 右上タイトル初期化
	 */
	public void InitTtl(){
		//文字パネル
		txt_ttl	= new JTextField(t_nd_root.toString());
		txt_ttl.setFont(new Font("Dialog", Font.BOLD, ttl_f_size));
		txt_ttl.setEditable(false);
		ly_pn_ttl
			.add(txt_ttl);
		//左のみマージンを広げる。
		Insets	i = (Insets)txt_ttl.getMargin().clone();
		// Only the left margin is widened, to the font size; the Insets is cloned first so the
		// object returned by getMargin is not modified in place.
		i.left	=	ttl_f_size;
		txt_ttl.setMargin(i);

		Color	tex_c = Color.white;		//文字色
		Color	ttl_c = Color.blue.darker().darker();	//背景色

		txt_ttl.setForeground(tex_c);
		txt_ttl.setBackground(ttl_c);

	}	//==========================================

	/**
	 * ツリー初期化
	 */
	public void InitTree(){					//ツリー

		//-- ケイテゴリ文字の初期化 --
		//文字パネル
		txt_ctgr	=	new JTextField("カテゴリ");
		txt_ctgr.setFont(new Font("Dialog", Font.BOLD, c_f_size2));
		txt_ctgr.setEditable(false);
		ly_pn_tree
			.add(txt_ctgr);
		//左のみマージンを広げる。
		Insets	i = (Insets)txt_ctgr.getMargin().clone();
		i.left	=	c_f_size2;
		txt_ctgr.setMargin(i);

		Color	tex_c = Color.white;		//文字色
		Color	ctgr_c = Color.blue.darker().darker();	//背景色

		txt_ctgr.setForeground(tex_c);
		txt_ctgr.setBackground(ctgr_c);


		//-- ツリーの初期化 --
		t_nd_root = new DefaultMutableTreeNode("設定");
		// Node labels double as keys: the listener, GetCtgr and the help button all find the
		// category by comparing the selected label with these nodes' toString, so two nodes must
		// not share a label.
		t_nd_srch	= new DefaultMutableTreeNode("検索設定");
		t_nd_root.add(t_nd_srch);
		t_nd_log_f	= new DefaultMutableTreeNode("DL先フォルダのパス");
		t_nd_root.add(t_nd_log_f);
		t_nd_log_del	= new DefaultMutableTreeNode("DL先フォルダの削除設定");
		t_nd_root.add(t_nd_log_del);
		t_nd_log_ctrl	= new DefaultMutableTreeNode("DL先フォルダの操作");
		t_nd_root.add(t_nd_log_ctrl);
		t_nd_thm	= new DefaultMutableTreeNode("ウィンドウ表示テーマ");
		t_nd_root.add(t_nd_thm);
		t_nd_url_open	= new DefaultMutableTreeNode("URLを開くブラウザの設定");
		t_nd_root.add(t_nd_url_open);
		t_nd_lcns	= new DefaultMutableTreeNode("ライセンス登録");
		t_nd_root.add(t_nd_lcns);
		t_nd_indv	= new DefaultMutableTreeNode("DL＆検索 設定");
		t_nd_root.add(t_nd_indv);
		t_nd_a_login	= new DefaultMutableTreeNode("自動ログイン");
		t_nd_root.add(t_nd_a_login);
		t_nd_h_srvr	= new DefaultMutableTreeNode("HTTPサーバー");
		t_nd_root.add(t_nd_h_srvr);
		////ツリーモデル
		dtm = new DefaultTreeModel(t_nd_root);
		tree = new JTree(dtm);
		tree.setFont(new Font("Dialog", Font.PLAIN, c_f_size2));

		////スクロールパネル
		tree_s_pn	= new JScrollPane(tree);
		ly_pn_tree
			.add(tree_s_pn);

		// Row 0 is the root node.
		tree.setSelectionRow(0);		//カーソルをツリーの先頭へ。


		//個別設定の下部を設定する。
		SetTreeIndv();
	}	//==========================================

	/** 個別設定の下部を設定する。 */
	public void SetTreeIndv(){
		// Rebuilds the per-setting children from scratch, so calling it again after files are
		// added to or removed from the option folder refreshes the tree.
		t_nd_indv.removeAllChildren();	//一度全部削除。
		dtm.reload(t_nd_indv);
		File	f = new File("option");
		// list returns null when the folder is missing or unreadable; that case and an empty
		// folder are both logged and leave the node without children.
		String []	ds = f.list();

		if(ds != null && ds.length > 0){
			//表示順に並び替えする。
			Arrays.sort(ds, new Comparator(){
				public int compare(Object o1,Object o2){
					String s1 = o1.toString();
					String s2 = o2.toString();

					// The default file always sorts first; the rest follow String.compareTo order.
					if(s1.equals("デフォルト.ini"))return -1;
					else if(s2.equals("デフォルト.ini"))return 1;
					else	return s1.compareTo(s2);
				}
			});

			//登録する。
			for(int i = 0, l = ds.length; i < l; i ++){
				// Names shorter than five characters are skipped, and the last four characters are
				// cut off as the extension, e.g. "デフォルト.ini" becomes "デフォルト".
				if(ds[i].length() < 5)continue;

				DefaultMutableTreeNode	nd = new DefaultMutableTreeNode(ds[i].substring(0, ds[i].length() - 4));
				t_nd_indv.add(nd);

				dtm.reload(t_nd_indv);
			}
		}else{
			bee.c_file.SaveErrLog("Search Opt Files Error : not found");
		}
		tree.update(tree.getGraphics());
	}

	/**
	 * 下フッター
	 */
	public void InitFooter(){

		ly_pn_foot.add(sep_foot);

		help_btn = new JButton("", bee.GetIcon("ic_help01.gif"));
		help_btn.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		ly_pn_foot.add(help_btn);
		SetToolTip(help_btn, "help_btn");		//ツールチップを設定

		btn_close = new JButton("閉じる", bee.GetIcon("ic_close01.gif"));
		btn_close.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
		ly_pn_foot.add(btn_close);
		SetToolTip(btn_close, "btn_close");		//ツールチップを設定
	}

	/**
	 * 各領域の大きさを適用
	 */
	public void MakeWin(){
		//各レイアウトの位置の設定
		frm_w = getSize().width - inset.right - inset.left;
		// Content size is the current frame size minus the stored insets, which is how a resize
		// reaches every SetPos method.
		frm_h = getSize().height - inset.top - inset.bottom;

		//各レイアウトのコンポーネントを動かす。
		//レイヤパネル
		SetPosLayOut	();			//レイヤーパネル
		// Layer panels are placed first because the later steps read the sizes of ly_pn_ttl and
		// ly_pn_tree.
		SetPosTtl		();		//右上領域
		SetPosTree		();		//左領域
		SetPosFooter	();		//下領域
		SetPosOptPnl	();		//右領域
}	//==========================================

	/**
	 * 右領域の位置の設定
	 */
	public void SetPosOptPnl(){
		//組み立て状態を確認
		if(wo_indv.pnl.getParent() != null){
			// Only the sub-panel currently attached to a parent is laid out; detached panels are
			// laid out when the listener adds them.
			wo_indv.MakeWin();
		}

		if(wo_indv_root.pnl.getParent() != null){
			wo_indv_root.MakeWin();
		}

		if(wo_url_open.pnl.getParent() != null){
			wo_url_open.MakeWin();
		}

		if(wo_thm.pnl.getParent() != null){
			wo_thm.MakeWin();
		}

		if(wo_log_del.pnl.getParent() != null){
			wo_log_del.MakeWin();
		}

		if(wo_log_f.pnl.getParent() != null){
			wo_log_f.MakeWin();
		}

		if(wo_srch.pnl.getParent() != null){
			wo_srch.MakeWin();
		}

		if(wo_lcns.pnl.getParent() != null){
			wo_lcns.MakeWin();
		}

		if(wo_a_login.pnl.getParent() != null){
			wo_a_login.MakeWin();
		}

		if(wo_h_srvr.pnl.getParent() != null){
			wo_h_srvr.MakeWin();
		}
	}	//=========================================

	/**
	 * レイヤーパネル
	 */
	public void SetPosLayOut(){
		int x	= 0, y	= 0;		//レイヤパネル開始位置

		int w	= tree_w;
		// Footer height is 8 + 25 + 8 + 4 = 45; at 720x480 the tree gets 0,0,200,435, the title
		// 200,0,520,48, the content 200,48,520,387 and the footer 0,435,720,45.
		int h	= c_rng_space + c_v_size + c_v_space + 4;
		ly_pn_tree	.reshape(0, 0, w, frm_h - h);					//左領域
		ly_pn_tree	.validate();

		ly_pn_ttl	.reshape(w, 0, frm_w - w, ttl_h);					//右上領域
		ly_pn_ttl	.validate();

		ly_pn_opt	.reshape(w, ttl_h, frm_w - w, frm_h - h - ttl_h);			//右領域
		ly_pn_opt	.validate();

		ly_pn_foot	.reshape(0, frm_h - h, frm_w, h);			//下領域
		ly_pn_foot	.validate();

	}	//=========================================

	/**
	 * 右上領域
	 */
	public void SetPosTtl(){
		int x	= 0, y	= 0;		//レイヤパネル開始位置

		// Inset by c_rng_space on every side: a 520x48 strip gives a 504x32 field at 8,8.
		txt_ttl.reshape(c_rng_space, c_rng_space, ly_pn_ttl.getWidth() - c_rng_space * 2, ly_pn_ttl.getHeight() - c_rng_space * 2);
		txt_ttl.validate();
	}	//=========================================

	/**
	 * 左領域
	 */
	public void SetPosTree(){
		//文字パネル
		int 	x	= 0;	//位置
		int 	y	= 0;	//位置

		// With tree_w 200 the category label is 192 wide, and the scroll pane starts just under
		// it, taking the panel height less 36.
		txt_ctgr.reshape(c_rng_space, c_rng_space, tree_w - c_rng_space * 1, tree_ctgr_h );

		//ツリー開始位置、幅
		tree_s_pn			.reshape(c_rng_space, c_rng_space + tree_ctgr_h, tree_w - c_rng_space * 1, ly_pn_tree.getHeight() - (c_rng_space * 2 + tree_ctgr_h));			//左領域
		tree_s_pn		.validate();
		tree					.validate();
}	//=========================================

	/**
	 * 下領域
	 */
	public void SetPosFooter(){
		int x	= 0, y	= 0;		//レイヤパネル開始位置

		int w	= c_rng_space * 2;
		int h	= c_v_space + 2;

		//セパレータ
		sep_foot	.reshape(c_rng_space, x, frm_w - c_rng_space * 2, 4);
		sep_foot	.validate();


		//ヘルプボタン
		x	= frm_w - (c_rng_space + c_h_space * 1 + 32 + 110);		w		= 32;
		help_btn	.reshape(x, y + h - 3, w, c_v_size + 7);
		help_btn	.validate();

		//閉じるボタン
		x	+= (w + c_h_space);		w		= 110;
		btn_close	.reshape(x, y + h - 3, w, c_v_size + 7);
		btn_close	.validate();
	}	//=========================================

	/**
	 * イベントの設定
	 */
	public void SetEvent(){
		tree		.addTreeSelectionListener(t_nd_sl);
		help_btn	.addActionListener(help_btn_al);
		btn_close	.addActionListener(btn_close_al);
	}

	/**
	 * ダイアログ
	 */
	public	void	Dialog(String title, String d_mes){
		dlg = new DlgCmn(this, title, d_mes, true);
	}	//-- Dialog	end --//

	/**
	 * 文字列取得ダイアログ
	 */
	public	String	GetStrDialog(String title, String d_mes, String default_str){
		dlg = new DlgCmn(this, title, d_mes, true, default_str);
		// The result fields are read after the DlgCmn constructor returns, then the dialog is
		// disposed; when win_close is set the method returns null instead of the entered text.
		String ret	=	dlg.dlg_mes;
		boolean win_close	= dlg.win_close;
		dlg.dispose();
		if(win_close)ret	= null;
		return ret;
	}	//-- Dialog	end --//


	/**
	 * ヘルプボタン
	 */
	ActionListener help_btn_al = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			String page =	"win_opt.html";			//今表示しているヘルプの種類

			// Each category maps to a page or anchor under the doc folder; categories without a
			// case, such as automatic login and the HTTP server, keep the root page.
			int ctgr	= GetCtgr();
			switch(ctgr){
				case CTGR_ROOT			:	//0 : ルート(曖昧な選択値の場合はこれを選択)
					page	= "win_opt.html";
				break;
				case CTGR_SRCH			:	//1 : 検索設定
					page	= "win_opt_ctgry.html#opt_srch";
				break;
				case CTGR_DL_FLDR_PATH	:	//2 : DL先フォルダのパス
					page	= "win_opt_ctgry.html#dl_fldr_path";
				break;
				case CTGR_DL_FLDR_DEL	:	//3 : DL先フォルダの削除設定
					page	= "win_opt_ctgry.html#dl_fldr_del";
				break;
				case CTGR_DL_FLDR_CTRL	:	//4 : DL先フォルダの操作
					page	= "win_opt_ctgry.html#dl_fldr_ctrl";
				break;
				case CTGR_THEME			:	//5 : ウィンドウ表示テーマ
					page	= "win_opt_ctgry.html#theme";
				break;
				case CTGR_BRWS			:	//6 : URLを開くブラウザの設定
					page	= "win_opt_ctgry.html#brws";
				break;
				case CTGR_LCNS			:	//7 : ライセンス登録
					page	= "win_opt_ctgry.html#lsnc";
				break;
				case CTGR_DS_OPT			:	//8 : DL＆検索 設定
					page	= "win_opt_ctgry.html#ds_opt";
				break;
				case CTGR_DS_OPT_INDV	:	//9 : DL＆検索 設定(個別)
					page	= "win_opt_ctgry.html#ds_opt_indv";
				break;
			}

			try{
				// The page path is resolved against the working directory, and the command is
				// Bee.exec_start plus a browser executable and the quoted path; a launch failure
				// is only logged.
				String absolute_path	= new File("").getAbsolutePath();
				Runtime.getRuntime().exec(Bee.exec_start + "Iexplore.exe \"" + absolute_path + bee.sep + "doc" + bee.sep + page + "\"");
			}catch(IOException ex){
				bee.c_file.SaveErrLog("Help Button Error : " + ex.getMessage());
			}
		}
	};	//-- help_btn_al	 --//

	/**
	 * 閉じるボタン
	 */
	ActionListener btn_close_al = new ActionListener(){
		public void actionPerformed(ActionEvent e){
			//ログ監視する場所がルートと同じ場合は、
			if(bee.log_f_path_root.equals(bee.log_f_path)){
				bee.MoveSrchStartId();					//検索開始IDを元に戻す。
			}

			// The parent's option box is discarded and rebuilt so it reflects settings changed
			// here; then the parent is shown and this window disposed.
			bee.ly_pn_tree_logf.remove(bee.opt_box);
			bee.opt_box	= null;
			bee.InitOptBox2();
			bee.SetPosOptBox();
			bee.setVisible(true);

			dispose();
		}
	};	//-- btn_close_al	 --//

	/**
	 * ツリー のイベントリスナ
	 */
	boolean t_nd_sl_flg	= false;	//このオブジェクトの呼び出し時にこのオブジェクトが実行されないようにするためのフラグ

	 /**
	  * The listener calls tree.setSelectionPath itself, which fires valueChanged again;
	  * t_nd_sl_flg makes those nested calls return at once, so every exit path must clear it.
	  */
	 TreeSelectionListener t_nd_sl = new TreeSelectionListener(){
		public void valueChanged(TreeSelectionEvent e){
			if(t_nd_sl_flg)return;
			else t_nd_sl_flg = true;

			if(e.getOldLeadSelectionPath() != null){
				if(e.getOldLeadSelectionPath().equals(e.getNewLeadSelectionPath())){
					//同じノードの場合は処理しない。
					t_nd_sl_flg = false;
					return;
				}
			}

			TreePath tp = e.getNewLeadSelectionPath();
			if(tp == null){
				t_nd_sl_flg = false;
				return;
			}
			Object[] opath  = tp.getPath();			//クリックしたノードのパス以下のノード

			// Depth 3 means a child of a second-level node, and only the per-setting node gets
			// children, from SetTreeIndv.
			if(tp != null && opath.length == 3){		//-- 個別設定の選択 --

				//個別の設定の情報を表示する。
				String	name = opath[1] + "";
				if(name.equals(t_nd_indv.toString())){

					//個別の設定の項目
					ly_pn_opt.removeAll();
					ly_pn_opt.add(wo_indv.pnl);
					wo_indv.MakeWin();
					ly_pn_opt.validate();
					ly_pn_opt.repaint();

					// SetTreePathIndv2 moves the selection to the parent node while searching, so
					// the clicked path is reselected afterwards; the title text is not changed in
					// this branch.
					SetTreePathIndv2(opath[2] + "");
					tree.setSelectionPath(tp);
				}

			}else if(tp != null && opath.length == 2){
				//パネルを新しくする
				ly_pn_opt.removeAll();

				String	name = opath[1] + "";
				if(name.equals(t_nd_indv.toString())){
					//		個別の設定のルート
					ly_pn_opt.add(wo_indv_root.pnl);
					// The per-setting root panel reloads its list data on every visit, unlike the
					// other panels.
					wo_indv_root.InitListData();
					wo_indv_root.MakeWin();
				}else if(name.equals(t_nd_url_open.toString())){
					//		URLを開くブラウザの設定
					ly_pn_opt.add(wo_url_open.pnl);
					wo_url_open.MakeWin();
				}else if(name.equals(t_nd_log_ctrl.toString())){
					//		DL先フォルダ制御設定
					ly_pn_opt.add(wo_log_ctrl.pnl);
					wo_log_ctrl.MakeWin();
				}else if(name.equals(t_nd_thm.toString())){
					//		テーマの設定
					ly_pn_opt.add(wo_thm.pnl);
					wo_thm.MakeWin();
				}else if(name.equals(t_nd_log_del.toString())){
					//		DL先フォルダの削除設定
					ly_pn_opt.add(wo_log_del.pnl);
					wo_log_del.MakeWin();
				}else if(name.equals(t_nd_log_f.toString())){
					//		DL先フォルダ設定
					ly_pn_opt.add(wo_log_f.pnl);
					wo_log_f.MakeWin();
				}else if(name.equals(t_nd_srch.toString())){
					//		検索設定
					ly_pn_opt.add(wo_srch.pnl);
					wo_srch.MakeWin();
				}else if(name.equals(t_nd_lcns.toString())){
					//		ライセンスの登録
					ly_pn_opt.add(wo_lcns.pnl);
					wo_lcns.MakeWin();
				}else if(name.equals(t_nd_a_login.toString())){
					//		自動ログイン設定
					ly_pn_opt.add(wo_a_login.pnl);
					wo_a_login.MakeWin();
				}else if(name.equals(t_nd_h_srvr.toString())){
					//		HTTPサーバー設定
					ly_pn_opt.add(wo_h_srvr.pnl);
					wo_h_srvr.MakeWin();
				}

				ly_pn_opt.validate();
				ly_pn_opt.repaint();

				tree.setSelectionPath(tp);
				txt_ttl.setText(opath[1] + "");	//右上タイトルのテキストを変更
			}else if(tp != null && opath.length == 1){
				//パネルを新しくする
				ly_pn_opt.removeAll();

				ly_pn_opt.validate();
				ly_pn_opt.repaint();

				tree.setSelectionPath(tp);
				// Selecting the root leaves the content area empty and shows the root label as the
				// title.
				txt_ttl.setText(opath[0] + "");	//右上タイトルのテキストを変更
			}else{
				//ルートを選択に強制的に設定する。
				tree.setSelectionRow(0);
			}

			t_nd_sl_flg	= false;
		}
	};	//---------------------------

	// 個別設定の項目をセットする。
	public void SetTreePathIndv(String name){
		// Outside the tree listener, each selection change made here and in SetTreePathIndv2 runs
		// t_nd_sl, which swaps the content panel to match.
		TreePath tp = SetTreePathIndv2(name);
		if(tp != null){
			tree.setSelectionPath(tp);
		}
	}

	/* 個別設定の項目をセットする。 TreePathを返す */
	public TreePath SetTreePathIndv2(String name){
		// Selects and expands the path root to per-setting node so its children become rows, then
		// searches from that node's row.
		TreePath tp		= new TreePath(t_nd_root);
		tp				= tp.pathByAddingChild(t_nd_indv);
		tree				.setSelectionPath(tp);
		tree				.expandPath(tp);
		int min_row	= tree.getMinSelectionRow();

		// getNextMatch returns the first row at or after min_row whose text starts with name,
		// ignoring case; if one is found the options of that name are loaded into wo_indv, but the
		// returned path is not selected here.
		tp				= tree.getNextMatch(name, min_row, Position.Bias.Forward);
		if(tp != null){
			wo_indv.LoadOpt(name);
		}

		return tp;
	}

	// 名前に一致するカテゴリを選択する。
	public void SetTreePath(String name){
		// Searches from the currently selected row for the first label starting with name; only
		// the root is expanded here, so per-setting children are found only if their node is
		// already expanded.
		TreePath tp		= new TreePath(t_nd_root);
		tree				.expandPath(tp);
		int min_row	= tree.getMinSelectionRow();
		tp				= tree.getNextMatch(name, min_row, Position.Bias.Forward);
		if(tp != null){
			tree				.setSelectionPath(tp);
		}

	}



	//		テーマ変更

	// テーマを読み込む。
	public void ReadThm(){

		PropMetal	pm = null;
		try{
			// The theme is read from Bee.theme in the working directory; a read failure is only
			// logged.
			pm = new PropMetal(new FileInputStream("Bee.theme"));
		}catch(IOException e){
			bee.c_file.SaveErrLog("Read Theme Err : " + e.getMessage());
		}
		// When the theme file fails to load, pm stays null and the current theme stays in effect.
		if(pm != null)MetalLookAndFeel.setCurrentTheme(pm);

		//設定したテーマを実際に適用する。
		try {
		    UIManager.setLookAndFeel(metalClassName);
		    // updateComponentTreeUI restyles this frame's components; pack then resizes the frame
		    // to its preferred size, which is why the constructor sets the real size after this
		    // call.
		    SwingUtilities.updateComponentTreeUI(this);
		    pack();
		} catch(Exception e) {
		    bee.c_file.SaveErrLog("Could Not Load LookAndFeel : " + metal + "  " + e.getMessage());
		}
	}

	//テーマを読み込んだ後の再描画をする
	public void ReadThmRepaint(){
		// Restores the stored content size plus the parent's insets, because ReadThm's pack
		// changes the frame size, then redoes the layout.
		setSize				(frm_w + bee.inset.left + bee.inset.right, frm_h + bee.inset.top + bee.inset.bottom);
		MakeWin();	//各領域の大きさを適用
	}


	//		カテゴリの取得

	//各カテゴリの定数
	public final int CTGR_ROOT			= 0	;	//0 : ルート(曖昧な選択値の場合はこれを選択)
	public final int CTGR_SRCH			= 1	;	//1 : 検索設定
	public final int CTGR_DL_FLDR_PATH	= 2	;	//2 : DL先フォルダのパス
	public final int CTGR_DL_FLDR_DEL	= 3	;	//3 : DL先フォルダの削除設定
	public final int CTGR_DL_FLDR_CTRL	= 4	;	//4 : DL先フォルダの操作
	public final int CTGR_THEME			= 5	;	//5 : ウィンドウ表示テーマ
	public final int CTGR_BRWS			= 6	;	//6 : URLを開くブラウザの設定
	public final int CTGR_LCNS			= 7	;	//7 : ライセンス登録
	public final int CTGR_DS_OPT 			= 8	;	//8 : DL＆検索 設定
	public final int CTGR_DS_OPT_INDV 		= 9	;	//9 : 個別設定
	public final int CTGR_A_LOGIN 			= 10;	//10 : 自動ログイン設定
	public final int CTGR_H_SRVR 			= 11;	//11 : HTTPサーバー設定

	//今選択されているカテゴリを取得
	public int GetCtgr(){
		// CTGR_ROOT is returned when the tree is not built yet or nothing is selected.
		int ret		= CTGR_ROOT;
		if(tree == null)return ret;

		//ツリーの選択を受けない場合に対応。
		TreePath tp = tree.getSelectionPath();
		if(tp == null)return ret;

		Object[] opath  = tp.getPath();			//クリックしたノードのパス以下のノード
		if(tp != null && opath.length == 1){
			ret		= CTGR_ROOT;
		}else if(tp != null && opath.length == 3){		//-- 個別設定の選択、の中の個別設定 --
			// Depth 3 always maps to the per-setting child category, whatever the parent label.
			ret		= CTGR_DS_OPT_INDV;
		}else if(tp != null && opath.length == 2){
			String	name = opath[1] + "";
			if(name.equals(t_nd_srch.toString())){
				ret		= CTGR_SRCH;
			}else if(name.equals(t_nd_log_f.toString())){
				ret		= CTGR_DL_FLDR_PATH;
			}else if(name.equals(t_nd_log_del.toString())){
				ret		= CTGR_DL_FLDR_DEL;
			}else if(name.equals(t_nd_log_ctrl.toString())){
				ret		= CTGR_DL_FLDR_CTRL;
			}else if(name.equals(t_nd_thm.toString())){
				ret		= CTGR_THEME;
			}else if(name.equals(t_nd_url_open.toString())){
				ret		= CTGR_BRWS;
			}else if(name.equals(t_nd_lcns.toString())){
				ret		= CTGR_LCNS;
			}else if(name.equals(t_nd_indv.toString())){
				ret		= CTGR_DS_OPT;
			}else if(name.equals(t_nd_a_login.toString())){
				ret		= CTGR_A_LOGIN;
			}else if(name.equals(t_nd_h_srvr.toString())){
				ret		= CTGR_H_SRVR;
			}
		}

		return ret;
	}


	/**
	 * Only requests a garbage collection; it neither disposes the frame nor clears any reference.
	 */
	public void destory(){
		//-- ガーベージコレクションを行う --//
		System.gc();
	}

}	//==============================
