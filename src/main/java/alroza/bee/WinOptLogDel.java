/*
 * Builds a panel of delete settings for download-destination folders. It has three rows, for age
 * in days, size in MB and folder count, each made of a checkbox, a number field and a unit label,
 * plus a default button and a save button. The constructor creates the components on a null-layout
 * panel, fills them from the fields of bee and wires the buttons. MakeWin must be called later,
 * once the panel has a parent, to size it and place every component by absolute coordinates. The
 * default button only rewrites the fields on screen, while the save button copies them back into
 * bee and calls bee.SaveCmnOpt.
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
import javax.swing.JPanel;
import javax.swing.JTextField;

import alroza.tool.Assist;

//-------------------------------------------------------------------------------------
// WinOptLogDel 削除設定機能
//-------------------------------------------------------------------------------------
public class WinOptLogDel {
	public Assist   asst    = new Assist();
	DlgCmn          dlg;
	public Bee      bee     = null;
	public WinOpt   win_opt = null;
	public JPanel   pnl;

	/**
	 * Layout constants in pixels, shared by SetPosLogDel and SetPosButton; c_v_size is the height
	 * of one row and c_v_space the gap between rows.
	 */
	static int      c_rng_space = 8;		// 範囲の左右の空き
	static int      c_h_space   = 4;
	static int      c_v_space   = 8;
	static int      c_v_size    = 25;
	static int      c_f_size    = 14;
	int      c_f_size2   = 11;
	static int      c_v_space2  = 14;
	/**
	 * Works out to 8*2+4 = 20.
	 */
	static int      tab_space   = (c_rng_space*2)+4;
	/**
	 * Static, so the panel size recorded by the latest MakeWin call is shared by every instance of
	 * this class.
	 */
	public static int frm_w;
	public static int frm_h;


	// 削除設定 Flg
	public JCheckBox  cb_log_day;				// 日数
	public JTextField txt_log_day;
	JLabel            lbl_log_day;
	public JCheckBox  cb_log_size;				// サイズ
	public JTextField txt_log_size;
	JLabel            lbl_log_size;

	public JCheckBox  cb_log_no;				// 回数
	public JTextField txt_log_no;
	JLabel            lbl_log_no;


	// ボタン
	JButton         btn_log_def;				// デフォルト
	JButton         btn_save;					// 保存


	// ToolTip
	Hashtable tc_hash = new Hashtable();
		/**
		 * Fills tc_hash, which maps a component key to its tooltip text; it must run before the
		 * components are built, because SetToolTip reads the table at that time.
		 */
		public void InitToolTip(){					// InitToolTip
	//InitToolTip ---------------------------------------------------

	// 削除設定 -------------------------------------------------------
	tc_hash.put("cb_log_day",
	"<HTML><BODY>日数を基準に「DL先フォルダ」の削除を<BR>行うか否かの設定です。</BODY></HTML>");

	tc_hash.put("txt_log_day",
	"設定日数以上過去の「DL先フォルダ」を削除します。");

	tc_hash.put("cb_log_size",
	"<HTML><BODY>サイズを基準に「DL先フォルダ」の削除を<BR>行うか否かの設定です。</BODY></HTML>");

	tc_hash.put("txt_log_size",
	"設定サイズ以上の「DL先フォルダ」を削除します。");

	tc_hash.put("cb_log_no",
	"<HTML><BODY>フォルダ数を基準に「DL先フォルダ」の削除を<BR>行うか否かの設定です。</BODY></HTML>");

	tc_hash.put("txt_log_no",
	"設定数以上「のDL先フォルダ」を削除します。");


	// ボタン ---------------------------------------------------------
	tc_hash.put("btn_log_def",
	"「DL先フォルダ削除設定」を初期状態に戻します。");

	tc_hash.put("btn_save",
	"設定を保存します。");

	//InitToolTip ---------------------------------------------------
		}											// InitToolTip
		/**
		 * Looks up the key and sets the tooltip only when an entry exists and is not empty;
		 * otherwise the component is left without a tooltip and no error is raised.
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
		public WinOptLogDel(Bee b, WinOpt optw){
	//WinOptLogDel(){ -------------------------------------------------
	bee     = b;
	win_opt = optw;
	// With a null layout nothing is placed until MakeWin sets every bound by hand.
	pnl  = new JPanel(null);
	// Order matters: tooltips must exist before the Init methods call SetToolTip, and the
	// components must exist before LoadOpt fills them and before SetEvent attaches listeners, or
	// those calls would hit null fields.
	InitToolTip();
	InitLogDel();
	InitButton();
	LoadOpt();
	SetEvent();
		}													// WinOptLogDel(){


		//-------------------------------------------------------------------------------------
		// 削除設定
		//-------------------------------------------------------------------------------------
		public void InitLogDel(){				// InitLogDel
	//InitLogDel(){ -------------------------------------------------

	// 日数
	cb_log_day    = new JCheckBox("日数");
	cb_log_day.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(cb_log_day);
	cb_log_day.setSelected(false);
	SetToolTip(cb_log_day,    "cb_log_day"   );

	txt_log_day   = new JTextField();
	txt_log_day.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(txt_log_day);
	// This initial text, like the 500 and 5 below and the selected states, is overwritten by
	// LoadOpt at the end of construction.
	txt_log_day.setText("3");
	SetToolTip(txt_log_day,   "txt_log_day"   );
	txt_log_day.setHorizontalAlignment(JTextField.TRAILING); //右寄せ
	lbl_log_day = new JLabel("日以前");
	lbl_log_day.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(lbl_log_day);


	// サイズ
	cb_log_size    = new JCheckBox("ﾌｧｲﾙ･ｻｲｽﾞ");
	cb_log_size.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(cb_log_size);
	cb_log_size.setSelected(false);
	SetToolTip(cb_log_size,    "cb_log_size"   );

	txt_log_size   = new JTextField();
	txt_log_size.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(txt_log_size);
	txt_log_size.setText("500");
	SetToolTip(txt_log_size,   "txt_log_size"   );
	txt_log_size.setHorizontalAlignment(JTextField.TRAILING); //右寄せ
	lbl_log_size = new JLabel("MB");
	lbl_log_size.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(lbl_log_size);

	//回数
	cb_log_no    = new JCheckBox("回数");
	cb_log_no.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(cb_log_no);
	cb_log_no.setSelected(true);
	SetToolTip(cb_log_no,    "cb_log_no"   );

	txt_log_no   = new JTextField();
	txt_log_no.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(txt_log_no);
	txt_log_no.setText("5");
	SetToolTip(txt_log_no,   "txt_log_no"   );
	txt_log_no.setHorizontalAlignment(JTextField.TRAILING); //右寄せ
	lbl_log_no = new JLabel("回");
	lbl_log_no.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(lbl_log_no);

		}											// InitLogDel(){




		//-------------------------------------------------------------------------------------
		// ボタン
		//-------------------------------------------------------------------------------------
		public void InitButton(){				// InitButton
	//InitButton(){ -------------------------------------------------
	btn_log_def  = new JButton("デフォルト");
	btn_log_def.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(btn_log_def);
	SetToolTip(btn_log_def,  "btn_log_def" );

	btn_save  = new JButton("保存", bee.GetIcon("ic_save01.gif"));
	btn_save.setFont(new Font("Dialog", Font.PLAIN, c_f_size));
	pnl.add(btn_save);
	SetToolTip(btn_save,  "btn_save" );


		}										// InitButton(){




		//-------------------------------------------------------------------------------------
		// Win作成
		//-------------------------------------------------------------------------------------
		public void MakeWin(){						// MakeWin
	//MakeWin(){ ----------------------------------------------------
	pnl.reshape(0, 0,  pnl.getParent().getWidth(), pnl.getParent().getHeight());
	pnl.validate();
	frm_w = pnl.getWidth();
	frm_h = pnl.getHeight();
	// Both placement methods read frm_w and frm_h, so they must run after these are set.
	SetPosLogDel();
	SetPosButton();
		}											// MakeWin(){


		//-------------------------------------------------------------------------------------
		// 削除設定
		//-------------------------------------------------------------------------------------
		public void SetPosLogDel(){				// SetPosLogDel
	//SetPosLogDel(){ -----------------------------------------------
	int x=0,y=0,w=0,h=0;

	x = c_rng_space;
	// Row n sits at y = 8 + 25*n + 8*n, giving 8, 41 and 74 for the day, size and count rows.
	y = c_rng_space + c_v_size*0 + c_v_space*0;
	w = 94;     h = c_v_size;
	x = c_rng_space;
	// The checkbox is shifted 4 px left; x then advances to 8+94+4 = 106 and the text field is
	// drawn at 106-4 = 102.
	cb_log_day.reshape(x-4, y, w, h);
	cb_log_day.validate();
	x += (w + c_h_space);

	w = 100;
	txt_log_day.reshape(x-4, y, w, h);
	txt_log_day.validate();
	x += (w + c_h_space);

	w =  50;
	lbl_log_day.reshape(x, y, w, h);
	lbl_log_day.validate();
	x += (w + c_h_space);



	//サイズ
	x = c_rng_space;
	y = c_rng_space + c_v_size*1 + c_v_space*1;
	w = 94;     h = c_v_size;
	x = c_rng_space;
	cb_log_size.reshape(x-4, y, w, h);
	cb_log_size.validate();
	// This row takes the 4 px off the advance instead: 8+94+4-4 = 102, so the text field lands at
	// 102 as in the day row without subtracting at reshape.
	x += (w + c_h_space-4);

	w = 100;
	txt_log_size.reshape(x, y, w, h);
	txt_log_size.validate();
	x += (w + c_h_space);

	w =  25;
	lbl_log_size.reshape(x, y, w, h);
	lbl_log_size.validate();
	x += (w + c_h_space*2);



	//回数
	x = c_rng_space;
	y = c_rng_space + c_v_size*2 + c_v_space*2;
	w = 94;     h = c_v_size;
	x = c_rng_space;
	cb_log_no.reshape(x-4, y, w, h);
	cb_log_no.validate();
	x += (w + c_h_space-4);

	w = 100;
	txt_log_no.reshape(x, y, w, h);
	txt_log_no.validate();
	x += (w + c_h_space);

	w =  25;
	lbl_log_no.reshape(x, y, w, h);
	lbl_log_no.validate();
	x += (w + c_h_space);

		}											// SetPosLogDel(){


		//-------------------------------------------------------------------------------------
		// ボタン
		//-------------------------------------------------------------------------------------
		public void SetPosButton(){				// SetPosButton
	//SetPosButton(){ -----------------------------------------------
	int x=0, y=0, w=0;

	// Buttons are anchored to the bottom-right corner: with frm_w 500 and frm_h 300, x = 500-118 =
	// 382 and y = 300-39 = 261.
	x = frm_w - (c_rng_space+110);
	y = frm_h - (c_v_size + c_v_space2);
	w = 110;
	// The default button sits one row plus a gap above, at y-36; in the example that is 225,
	// ending at 250 just above the save button.
	btn_log_def.reshape(x,  y-(c_v_size + c_v_space+3), w, c_v_size);
	btn_log_def.validate();

	// The save button is 7 px taller and raised 3 px, so in the example it spans 258 to 290,
	// leaving 10 px to the bottom edge.
	btn_save.reshape(x,  y-3, w, c_v_size+7);
	btn_save.validate();
	x += (w + c_h_space);

		}										// SetPosButton(){





		//-------------------------------------------------------------------------------------
		// イベント
		//-------------------------------------------------------------------------------------
		public void SetEvent(){					// SetEvent
	//SetEvent(){ ---------------------------------------------------
	btn_log_def.addActionListener(btn_log_def_al);
	btn_save.addActionListener(btn_save_al);
		}											// SetEvent(){


		// デフォルトボタン
		ActionListener btn_log_def_al = new ActionListener(){
		public void actionPerformed(ActionEvent e){
	// Only the on-screen fields change; bee keeps its values until the save button runs SaveOpt.
	cb_log_day.setSelected(false);
	txt_log_day.setText("5");
	cb_log_size.setSelected(false);
	txt_log_size.setText("5000");
	cb_log_no.setSelected(false);
	txt_log_no.setText("10");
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
	// 削除設定
	cb_log_day.setSelected(bee.log_day_flg);
	// Numbers from bee are shown as text by string concatenation; these values and the flags
	// replace the defaults set in InitLogDel.
	txt_log_day.setText(bee.log_day_no + "");

	cb_log_size.setSelected(bee.log_size_flg);
	txt_log_size.setText(bee.log_size_no + "");

	cb_log_no.setSelected(bee.log_no_flg);
	txt_log_no.setText(bee.log_no_no + "");

		}											// LoadOpt(){



		//-------------------------------------------------------------------------------------
		// Log設定プロパティ書き込み
		//-------------------------------------------------------------------------------------
		public void SaveOpt(){					// SaveOpt
	//SaveOpt(){ ----------------------------------------------------

	// 削除設定
	bee.log_day_flg = cb_log_day.isSelected();
	// The flag above is always stored, but this number is stored only when StrToInt gives zero or
	// more, so a negative result leaves the old value in bee while the flag still changes; the
	// same holds for the two pairs below.
	int log_day_i = asst.StrToInt(txt_log_day.getText());
	if(log_day_i >= 0) bee.log_day_no = log_day_i;

	bee.log_size_flg = cb_log_size.isSelected();
	int log_size_i = asst.StrToInt(txt_log_size.getText());
	if(log_size_i >= 0) bee.log_size_no = log_size_i;

	bee.log_no_flg = cb_log_no.isSelected();
	int log_no_i = asst.StrToInt(txt_log_no.getText());
	if(log_no_i >= 0) bee.log_no_no = log_no_i;

	bee.SaveCmnOpt();

		}											// SaveOpt(){




		//-------------------------------------------------------------------------------------
		// 破棄
		//-------------------------------------------------------------------------------------
		public void destory(){					// destory
	//destory(){-----------------------------------------------------
	System.gc();
		}											// destory(){


}
