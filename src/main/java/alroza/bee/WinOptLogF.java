/*
 * Builds a panel for choosing the download-destination folder path, with a label, a text field
 * holding the path, a browse button and a save button. The constructor creates the components on a
 * null-layout panel, loads the current path from the static Bee.log_f_path_root and wires the
 * buttons. MakeWin must be called once the panel has a parent, to size it and place the
 * components. Browsing only puts the chosen folder into the text field. The path is stored in
 * Bee.log_f_path_root and passed on through bee.SaveCmnOpt only when the save button finds that it
 * names an existing directory.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import alroza.tool.Assist;

//-------------------------------------------------------------------------------------
// WinOptLogF LOGフォルダ機能
//-------------------------------------------------------------------------------------
public class WinOptLogF {
	public Assist   asst    = new Assist();
	DlgCmn          dlg;
	public Bee      bee     = null;
	public WinOpt   win_opt = null;
	public JPanel   pnl;

	static int      c_rng_space = 8;		// 範囲の左右の空き
	static int      c_h_space   = 4;
	static int      c_v_space   = 8;
	static int      c_v_size    = 25;
	static int      c_f_size    = 14;
	int      c_f_size2   = 11;
	static int      c_v_space2  = 14;
	static int      tab_space   = (c_rng_space*2)+4;
	/**
	 * Static, so the size recorded by the latest MakeWin is shared by every instance of this
	 * class.
	 */
	public static int frm_w;
	public static int frm_h;


	// ログ先フォルダ Flg
	JLabel            lbl_logf;
	public JTextField txt_logf;
	JButton           btn_logf;

	// ボタン
	JButton         btn_save;					// 保存


	// ToolTip
	Hashtable tc_hash = new Hashtable();
		/**
		 * Fills tc_hash with tooltip texts by component key; it must run before SetToolTip is
		 * called.
		 */
		public void InitToolTip(){					// InitToolTip
	//InitToolTip ---------------------------------------------------

	// ログ先フォルダ -------------------------------------------------------
	tc_hash.put("txt_logf",
	"「DL先フォルダ」のパスが入力される欄です。");

	tc_hash.put("btn_logf",
	"ダイアログを開き「DL先フォルダ」のパスを変更します。");


	// ボタン ---------------------------------------------------------
	tc_hash.put("btn_save",
	"設定を保存します。");

	//InitToolTip ---------------------------------------------------
		}											// InitToolTip
		/**
		 * Sets the tooltip only when the key has a non-empty entry; otherwise the component is
		 * left unchanged.
		 */
		public void SetToolTip(JComponent c, String key){ // SetToolTip
	if(tc_hash.get(key) == null){
		return;
	}
	String tool_tip = (String)tc_hash.get(key);
	if(tool_tip.length() <= 0){
		return;
	}
	c.setToolTipText(tool_tip);
		}												// SetToolTip




		//-------------------------------------------------------------------------------------
		// コンストラクタ
		//-------------------------------------------------------------------------------------
		public WinOptLogF(Bee b, WinOpt optw){
	//WinOptLogF(){ -------------------------------------------------
	bee     = b;
	win_opt = optw;
	// Tooltips come first because InitLogF and InitButton look them up, and LoadOpt and SetEvent
	// need the components those methods create.
	pnl  = new JPanel(null);
	InitToolTip();
	InitLogF();
	InitButton();
	LoadOpt();
	SetEvent();
		}													// WinOptLogF(){


		//-------------------------------------------------------------------------------------
		// ログ先フォルダ
		//-------------------------------------------------------------------------------------
		public void InitLogF(){				// InitLogF
	//InitLogF(){ -------------------------------------------------

	lbl_logf   = new JLabel("パス");
	lbl_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(lbl_logf);

	txt_logf  = new JTextField("");
	txt_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(txt_logf);
	SetToolTip(txt_logf,      "txt_logf"    );


	btn_logf = new JButton("参照", bee.GetIcon("ic_fldr_s01.gif"));
	btn_logf.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(btn_logf);
	SetToolTip(btn_logf,      "btn_logf"    );

		}											// InitLogF(){




		//-------------------------------------------------------------------------------------
		// ボタン
		//-------------------------------------------------------------------------------------
		public void InitButton(){				// InitButton
	//InitButton(){ -------------------------------------------------

	btn_save  = new JButton("保存", bee.GetIcon("ic_save01.gif"));
	btn_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(btn_save);
	SetToolTip(btn_save,  "btn_save" );


		}										// InitButton(){




		//-------------------------------------------------------------------------------------
		// Win作成
		//-------------------------------------------------------------------------------------
		public void MakeWin(){					// MakeWin
	//MakeWin(){ ----------------------------------------------------
	pnl.reshape(0, 0,  pnl.getParent().getWidth(), pnl.getParent().getHeight());
	pnl.validate();
	frm_w = pnl.getWidth();
	frm_h = pnl.getHeight();
	SetPosLogF();

	SetPosButton();
		}										// MakeWin(){


		//-------------------------------------------------------------------------------------
		// ログ先フォルダ
		//-------------------------------------------------------------------------------------
		public void SetPosLogF(){				// SetPosLogF
	//SetPosLogF(){ -------------------------------------------------
	int x=0,y=0,w=0,h=0;

	x = c_rng_space;
	y = c_rng_space + c_v_size*0 + c_v_space*0;
	h = c_v_size;
	w =  35;
	lbl_logf.reshape(x, y, w, h);
	lbl_logf.validate();
	x += (w + c_h_space);

	// The field takes what is left after both margins, two gaps, the 35 px label and the 100 px
	// button: with frm_w 500 it is 500-159 = 341 px wide, starting at x 47.
	w = frm_w - ((c_rng_space*2)+c_h_space*2+35+100);
	txt_logf.reshape(x, y, w, h);
	txt_logf.validate();
	x += (w + c_h_space);

	w = 100;
	// With frm_w 500 the button starts at 47+341+4 = 392 and ends at 492, leaving the 8 px margin
	// on the right.
	btn_logf.reshape(x, y, w, h);
	btn_logf.validate();
	x += (w + c_h_space);

		}											// SetPosLogF(){



		//-------------------------------------------------------------------------------------
		// ボタン
		//-------------------------------------------------------------------------------------
		public void SetPosButton(){				// SetPosButton
	//SetPosButton(){ -----------------------------------------------
	int x=0, y=0, w=0;

	// Anchored bottom-right: with frm_w 500 and frm_h 300 the save button is at x 382 and y 258,
	// 32 px high.
	x = frm_w - (c_rng_space+110);
	y = frm_h - (c_v_size + c_v_space2);
	w = 110;

	btn_save.reshape(x,  y-3, w, c_v_size+7);
	btn_save.validate();
	x += (w + c_h_space);

		}										// SetPosButton(){








		//-------------------------------------------------------------------------------------
		// イベント
		//-------------------------------------------------------------------------------------
		public void SetEvent(){					// SetEvent
	//SetEvent(){ ---------------------------------------------------
	btn_logf.addActionListener(btn_logf_al);
	btn_save.addActionListener(btn_save_al);
		}											// SetEvent(){


		// ログ先フォルダ 選択ボタン
		ActionListener btn_logf_al = new ActionListener(){
		public void actionPerformed(ActionEvent e){

	// フォルダの指定ダイアログの表示
	JFileChooser fc = new JFileChooser(Bee.log_f_path_root);

	//フォルダのみ選択
	fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	fc.setDialogTitle("フォルダの選択");

	// The dialog starts at the saved root rather than at the text in the field, and it is modal to
	// the options window; any result other than approve, such as cancel, leaves the field
	// untouched.
	int result = fc.showOpenDialog(win_opt.GetThis());
	if(result != JFileChooser.APPROVE_OPTION) return; // 選択キャンセルが押されたらreturn

	String sel_fld = fc.getSelectedFile().getAbsolutePath();

	// Only the text field is written; the path takes effect once the save button passes the check
	// in SaveOpt.
	if(sel_fld == null || sel_fld.length() <= 0) return;

	// フィールドにフォルダ送信
	txt_logf.setText(sel_fld);

		}
		};


		// 保存ボタン
		ActionListener btn_save_al = new ActionListener(){
		public void actionPerformed(ActionEvent e){
	SaveOpt();
		}
		};



		//-------------------------------------------------------------------------------------
		// Log設定読み込み
		//-------------------------------------------------------------------------------------
		public void LoadOpt(){					// LoadOpt
	//LoadOpt(){ ----------------------------------------------------
	// ログ先フォルダ
	txt_logf.setText(Bee.log_f_path_root);
		}											// LoadOpt(){



		//-------------------------------------------------------------------------------------
		// Log設定プロパティ書き込み
		//-------------------------------------------------------------------------------------
		public void SaveOpt(){					// SaveOpt
	//SaveOpt(){ ----------------------------------------------------


	String prg = txt_logf.getText();
	File   dir = new File(prg);
	// Rejects a path that does not exist or names a file, shows an error dialog and keeps the
	// previous root.
	if(!dir.exists() || !dir.isDirectory()){ //フォルダがなかった、ファイルだった
		win_opt.Dialog("パス・エラー","正しいフォルダのパスが入力されていません。\n正しいフォルダのパスを入力するようにして下さい。");
		return;
	}else{
		// Only a verified directory reaches the static root, which is shared through the Bee class
		// rather than the bee instance, before bee.SaveCmnOpt runs.
		Bee.log_f_path_root = prg;
		bee.SaveCmnOpt();
		return;
	}

		}											// SaveOpt(){




		//-------------------------------------------------------------------------------------
		// 破棄
		//-------------------------------------------------------------------------------------
		public void destory(){					// destory
	//destory(){-----------------------------------------------------
	System.gc();
		}											// destory(){


}
