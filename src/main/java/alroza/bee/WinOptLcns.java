/*
 * Builds an absolutely positioned Swing panel where the user enters a license key and a mail
 * address, and then saves them. The two-argument constructor creates the tooltips, fields, buttons
 * and listeners. The three-argument constructor creates only the prefilled fields. MakeWin needs
 * the panel to have a parent already; it stores the size in static frm_w/frm_h, which the
 * positioning methods read. SaveOpt checks the input, saves the mail address, and builds a plain
 * text and a Code-derived text, writing each to its own file. Dialogs appear only when win_opt is
 * non-null.
 */
package alroza.bee;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import alroza.tool.Assist;

public class WinOptLcns{
	public Assist asst = new Assist();
	DlgCmn dlg;
	public Bee bee = null;
	public WinOpt win_opt = null;
	public JPanel pnl;
	/**
	 * Pixel spacing used for layout; c_v_space2 works out to 14.
	 */
	static int c_rng_space = 8;
	static int c_h_space = 4;
	static int c_v_space = 8;
	static int c_v_size = 25;
	static int c_f_size = 14;
	int c_f_size2 = 11;
	static int c_v_space2 = c_v_space + 6;
	static int tab_space = c_rng_space*2+4;
	/**
	 * Static, so all instances share it, and the last MakeWin call sets it.
	 */
	public static int frm_w = 0,frm_h = 0;
	JLabel lbl_mes;
	JLabel lbl_lcns;
	public JTextField txt_lcns;
	JLabel lbl_mail;
	public JTextField txt_mail;
	JButton btn_send;
	JButton btn_save;
	Hashtable tc_hash = new Hashtable();
	public void InitToolTip(){
		tc_hash.put("txt_lcns","ライセンス・キーを入力します。");
		tc_hash.put("txt_mail","メール・アドレスを入力します。");
		tc_hash.put("btn_send","送金の方法を解説したドキュメントを開きます。");
		tc_hash.put("btn_save","設定を保存します。");
	}
	/**
	 * Does nothing when the id has no text or empty text, as in the three-argument constructor,
	 * which skips InitToolTip.
	 */
	public void SetToolTip(JComponent cmp,String tc_id){
		if(tc_hash.get(tc_id)==null) return;
		String tc = (String)tc_hash.get(tc_id);
		if(tc.length()<=0) return;
		cmp.setToolTipText(tc);
	}
	public WinOptLcns(Bee in_bee,WinOpt in_win_opt){
		bee = in_bee;
		win_opt = in_win_opt;
		pnl = new JPanel(null);
		// InitToolTip must run before InitLcns/InitButton so they find tooltip text, and
		// InitButton before SetEvent so the buttons exist.
		InitToolTip();
		InitLcns();
		InitButton();
		SetEvent();
	}
	public WinOptLcns(Bee in_bee,String in_lcns,String in_mail){
		// 入力欄だけを作り、ライセンス・キーとメール・アドレスを設定する（ボタンとイベントなし）
		bee = in_bee;
		win_opt = null;
		pnl = new JPanel(null);
		InitLcns();
		txt_lcns.setText(in_lcns);
		txt_mail.setText(in_mail);
	}
	public void InitLcns(){
		lbl_mes = new JLabel("");
		// A dist other than 0 or 1 leaves the message empty.
		if(bee.dist==0) lbl_mes.setText("ライセンス・キーとメール・アドレスを入力して下さい。");
		else if(bee.dist==1) lbl_mes.setText("ライセンス・キーは入力済みです。");
		lbl_mes.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(lbl_mes);
		lbl_lcns = new JLabel("ライセンス・キー入力欄");
		lbl_lcns.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(lbl_lcns);
		txt_lcns = new JTextField("");
		txt_lcns.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(txt_lcns);
		SetToolTip(txt_lcns,"txt_lcns");
		if(bee.dist==1){
			txt_lcns.setEnabled(false);
			txt_lcns.setBackground(Color.gray);
		}
		lbl_mail = new JLabel("メール・アドレス入力欄");
		lbl_mail.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(lbl_mail);
		txt_mail = new JTextField("");
		txt_mail.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(txt_mail);
		SetToolTip(txt_mail,"txt_mail");
		if(bee.dist==1){
			txt_mail.setEnabled(false);
			txt_mail.setBackground(Color.gray);
		}
	}
	public void InitButton(){
		btn_send = new JButton("送金について");
		btn_send.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_send);
		SetToolTip(btn_send,"btn_send");
		btn_save = new JButton("保存",bee.GetIcon("ic_save01.gif"));
		btn_save.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
		pnl.add(btn_save);
		SetToolTip(btn_save,"btn_save");
	}
	// ウィンドウの初期化
	public void MakeWin(){
		// Panel fills its parent, then positions derive from that size.
		pnl.reshape(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight());
		pnl.validate();
		frm_w = pnl.getWidth();
		frm_h = pnl.getHeight();
		SetPosLcns();
		SetPosButton();
	}
	public void SetPosLcns(){
		int x = 0; int y = 0; int w = 0; int h = 0;
		// With frm_w=400, the message sits at (8,8) sized 384x75, the key row at y=107 with its
		// field at x=192 width 196, and the mail row at y=140.
		x = c_rng_space; y = c_rng_space + c_v_size*0 + c_v_space*0; w = frm_w - c_rng_space*2; h = c_v_size*3;
		lbl_mes.reshape(x,y,w,h); lbl_mes.validate();
		x = c_rng_space; y = c_rng_space + c_v_size*3 + c_v_space*3; w = 180;
		lbl_lcns.reshape(x,y,w,c_v_size); lbl_lcns.validate();
		x = x + w + c_h_space; w = frm_w - (c_rng_space*2 + c_h_space*2 + 180);
		txt_lcns.reshape(x,y,w,c_v_size); txt_lcns.validate();
		x = x + w + c_h_space;
		x = c_rng_space; y = c_rng_space + c_v_size*4 + c_v_space*4; w = 180;
		lbl_mail.reshape(x,y,w,c_v_size); lbl_mail.validate();
		x = x + w + c_h_space; w = frm_w - (c_rng_space*2 + c_h_space*2 + 180);
		txt_mail.reshape(x,y,w,c_v_size); txt_mail.validate();
		x = x + w + c_h_space;
	}
	public void SetPosButton(){
		int x = 0; int y = 0; int w = 0; int h = 0;
		// With frm_h=300, "send" sits at y=228 and "save" spans y=258 to 290; both are
		// right-aligned 8px from the edge.
		y = frm_h - (c_v_size*2 + c_v_space + c_v_space2);
		x = frm_w - (c_rng_space + 130); w = 130;
		btn_send.reshape(x,y,w,c_v_size); btn_send.validate();
		x = x + w + c_h_space;
		y = frm_h - (c_v_size + c_v_space2);
		x = frm_w - (c_rng_space + 110); w = 110;
		btn_save.reshape(x,y-3,w,c_v_size+7); btn_save.validate();
		x = x + w + c_h_space;
	}
	public void SetEvent(){
		// The send button reuses the handler held on bee.
		btn_send.addActionListener(bee.mni_send_al);
		btn_save.addActionListener(btn_save_al);
	}
	/**
	 * Field initializers run before the constructor body, so this exists when SetEvent attaches
	 * it.
	 */
	ActionListener btn_save_al = new ActionListener(){
		public void actionPerformed(ActionEvent ev){
			SaveOpt();
		}
	};
	public void SaveOpt(){
		String lcns_acc="",cmp_acc="";
		// Checks run in order: already registered, beta, empty key, empty mail, then the '@'
		// position.
		if(bee.dist==1){
			if(win_opt!=null) win_opt.Dialog("ライセンス登録済み","既にライセンス登録は完了しています。");
			return;
		}
		else if(bee.beta==true){
			if(win_opt!=null) win_opt.Dialog("β版","本ソフトはβ版です。β版では、ライセンスの登録を行うことができません。\n"
				+ "正式版の公開後に、ライセンス・キーを入力してください。");
			return;
		}
		String lcns = txt_lcns.getText();
		if(lcns.length()<=0){
			if(win_opt!=null) win_opt.Dialog("ライセンス登録エラー","ライセンス・キーが未入力なので終了します。");
			return;
		}
		// lcns_acc collects plain values and cmp_acc collects Code results, each line using a
		// different second argument.
		lcns_acc = lcns_acc + lcns + "\n"; cmp_acc = cmp_acc + bee.Code(lcns,7) + "\n";
		String mail = txt_mail.getText();
		if(mail.length()<=0){
			if(win_opt!=null) win_opt.Dialog("ライセンス登録エラー","メール・アドレスが未入力なので終了します。");
			return;
		}
		int ins = mail.indexOf("@");
		// -1 means no '@'; requiring ins>1 needs two characters before it, so "ab@x" passes and
		// "a@x" fails.
		if(ins<=1){
			if(win_opt!=null) win_opt.Dialog("メール・アドレス1","メール・アドレスが不正です。\n"
				+ "ライセンス登録を終了します。");
			return;
		}
		String domain = mail.substring(ins+1,mail.length());

		// Saved before the file checks, so the address persists even if both files are refused.
		bee.mail_adrs = mail;
		bee.SaveCmnOpt();
		lcns_acc = lcns_acc + mail + "\n"; cmp_acc = cmp_acc + bee.Code(mail,6) + "\n";
		lcns_acc = lcns_acc + bee.srch_start_id + "\n"; cmp_acc = cmp_acc + bee.Code(bee.srch_start_id,5) + "\n";
		String osn = System.getProperty("os.name");
		osn = bee.Code(osn,2);
		lcns_acc = lcns_acc + osn + "\n"; cmp_acc = cmp_acc + bee.Code(osn,4) + "\n";
		String osa = System.getProperty("os.arch");
		osa = bee.Code(osa,2);
		lcns_acc = lcns_acc + osa + "\n"; cmp_acc = cmp_acc + bee.Code(osa,3) + "\n";
		String osv = System.getProperty("os.version");
		osv = bee.Code(osv,2);
		// The last plain entry has no trailing newline; cmp_acc then adds the f_acp1 path line and
		// a combined value.
		lcns_acc = lcns_acc + osv; cmp_acc = cmp_acc + bee.Code(osv,2) + "\n";
		String rfn = bee.f_acp1.getAbsolutePath();
		cmp_acc = cmp_acc + bee.Code(rfn,1) + "\n";
		String fcmp = bee.Code(lcns+mail+bee.srch_start_id,11);
		cmp_acc = cmp_acc + fcmp;
		// Each file is written only if its current content is 8 characters or fewer. The two files
		// are checked independently, and the closing dialog still appears after a refusal.
		if(bee.c_file.LoadData(bee.f_acp0.getAbsolutePath()).length()<=8) bee.c_file.SaveData(bee.f_acp0.getAbsolutePath(),cmp_acc);
		else if(win_opt!=null) win_opt.Dialog("ライセンス登録の失敗","ライセンス・キーの入力が既に行われています。ライセンス・キーの入力はできません。\n");
		if(bee.c_file.LoadData(bee.f_acp1.getAbsolutePath()).length()<=8) bee.c_file.SaveData(bee.f_acp1.getAbsolutePath(),lcns_acc);
		else if(win_opt!=null) win_opt.Dialog("ライセンス登録の失敗","ライセンス・キーの入力が既に行われています。ライセンス・キーの入力はできません。\n");
		if(win_opt!=null) win_opt.Dialog("ライセンス登録の終了","ライセンスの登録が終了しました。\n"
			+ "正しいキーが入力されていれば、ソフトの再起動以後に設定が有効になります。\n");
	}
	public void destory(){
		// Only asks the JVM for garbage collection.
		System.gc();
	}
}
