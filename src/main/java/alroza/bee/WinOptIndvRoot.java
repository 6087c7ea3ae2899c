/*
 * Lays out and handles the options panel for named "DL & search" setting files in the option
 * directory, plus a guide list kept in tool/guide/guide.dat. The constructor builds components and
 * wires listeners, MakeWin places them once the panel has a parent, and each button handler edits
 * files or list models. The file handlers copy, rename or delete an .ini file, rebuild the option
 * tree through win_opt, then reload the left list. The guide handlers only rewrite the guide list
 * model in memory. Nothing is written to guide.dat until SaveGuide runs.
 */
package alroza.bee;

import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.tree.TreePath;

import alroza.tool.Assist;

public class WinOptIndvRoot{
	public Assist asst=new Assist();
	DlgCmn dlg;
	
	public Bee bee=null;
	public WinOpt win_opt=null;
	
	//コンポーネント
		public JPanel pnl;
	
		static int c_rng_space=8;					//外枠との余白
		static int c_h_space=4;							//水平方向の余白
		static int c_v_space=8;							//垂直方向の余白
		static int c_v_size=25;							//垂直サイズ
		static int c_f_size=14;							//フォントサイズ
		int c_f_size2=11;					//フォントサイズ
		static int c_v_space2=14; 								//コンポ垂直方向の余白
		/**
		 * Derived from the outer margin: 8*2+4 gives 20.
		 */
		static int tab_space=c_rng_space*2+4;		//タブのインデント
	
	//フレームサイズ
		public static int frm_w=0;									//フレームの幅
		/**
		 * Both sizes are static, so every instance shares them; MakeWin overwrites them from the
		 * panel size before any SetPos method reads them.
		 */
		public static int frm_h=0;									//フレームの高さ	

	//コンポーネント
		JLabel lbl_name;						//名前ラべル
		public JTextField txt_name;					//名前
		
		JLabel lbl_indv;						//リストラべル
		/**
		 * Holds file names from the option directory with their four-character suffix removed, so
		 * the entries match the names the handlers rebuild as "option"+sep+name+".ini".
		 */
		public JList lst_indv;							//リスト
		JScrollPane s_pane;							//リストのスクロールペイン
	
		JButton btn_new;							//リスト追加ボタン
		JButton btn_copy;							//リストコピーボタン
		JButton btn_rename;							//名前変更ボタン
		JButton btn_del;							//リスト削除ボタン

		JButton btn_guide_add;					//リスト→ガイドボタン
		
		JLabel lbl_guide;						//ガイドラべル
		public JList lst_guide;						//ガイドリスト
		JScrollPane s_pane_guide;					//スクロールペイン
	
		JButton btn_guide_up;					//ガイドリスト↑
		JButton btn_guide_down;					//ガイドリスト↓
		JButton btn_guide_del;					//ガイドリスト削除
		JButton btn_guide_split;				//ガイドリスト区切線挿入
		
		JButton btn_guide_save;					//ガイドリスト保存
		
	//ツールチップ
		Hashtable tc_hash=new Hashtable();
		/**
		 * Keys are the ids passed to SetToolTip, so this must run before any Init method that
		 * attaches tooltips.
		 */
		public void InitToolTip(){
			tc_hash.put("txt_name","新規作成時や、名前変更時の名前を入力します。");
			
			tc_hash.put("lst_indv","操作対象の「DL＆検索 設定」を選択します。");
			tc_hash.put("btn_new","新規の「DL＆検索 設定」を作成します。");
			tc_hash.put("btn_copy","選択中の「DL＆検索 設定」を複製します。");
			tc_hash.put("btn_rename","選択中の「DL＆検索 設定」の名前を変更します。");
			tc_hash.put("btn_del","選択中の「DL＆検索 設定」を削除します。");
			
			tc_hash.put("lst_guide","ガイドに表示する設定のリストです。");
			tc_hash.put("btn_guide_up","ガイドの設定を1つ上に移動します。");
			tc_hash.put("btn_guide_down","ガイドの設定を1つ下に移動します。");
			tc_hash.put("btn_guide_del","ガイドの設定を1つ削除します。");
			tc_hash.put("btn_guide_split","ガイドの設定の間に区切り線を挿入します。");
			
			tc_hash.put("btn_guide_save","ガイドの設定を保存します。");
		}
		public void SetToolTip(JComponent c,String id){
			// An id with no entry or an empty text leaves the component without a tooltip instead
			// of failing.
			if (tc_hash.get(id) == null) return;
			String description=(String)tc_hash.get(id);
			if (description.length() <= 0) return;
			c.setToolTipText(description);
		}
		
	//コンストラクタ
		public WinOptIndvRoot(Bee bee_,WinOpt win_opt_){
			bee=bee_;
			win_opt=win_opt_;
			
			// A null layout means nothing is positioned until MakeWin sets every bounds by hand.
			pnl=new JPanel(null);
			
			// The order matters: the tooltip table must exist before components read it, bee must
			// be set before InitGuide loads the guide file, and SetEvent needs every button
			// created.
			InitToolTip();
			InitList();
			InitButton();
			InitGuide();

			SetEvent();
		}
		
	//初期化
		public void InitList(){
			//名前ラべル
				lbl_name=new JLabel("設定名");
				lbl_name.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				pnl.add(lbl_name);
			//テキストボックス
				txt_name=new JTextField();
				txt_name.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				pnl.add(txt_name);
				SetToolTip(txt_name,"txt_name");
			
			//リストラべル
				lbl_indv=new JLabel("DL＆検索 設定リスト");
				lbl_indv.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				pnl.add(lbl_indv);
			//リスト
				lst_indv=new JList();
				lst_indv.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				SetToolTip(lst_indv,"lst_indv");
				InitListData();
				lst_indv.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				s_pane=new JScrollPane(lst_indv);
				pnl.add(s_pane);
		}
		
		public void InitListData(){
			// Expects an option directory; File.list returns null when it is missing or
			// unreadable.
			String[] strs=(new File("option")).list();
				Arrays.sort(strs,new Comparator(){
					public int compare(Object o1,Object o2){
						String a=o1.toString();
						String b=o2.toString();
						
						// The default file sorts first whichever side it is on; all other names
						// keep plain String order.
						if (a.equals("デフォルト.ini")) return -1;
						if (b.equals("デフォルト.ini")) return 1;
						
						return a.compareTo(b);
					}
				});
			// Drops the last four characters of any name of five or more, e.g. "work.ini" becomes
			// "work"; shorter names are kept whole.
			for (int pos=0,num=strs.length;pos<num;pos++){
				if (strs[pos].length() >= 5)
					strs[pos]=strs[pos].substring(0,strs[pos].length()-4);
			}
			lst_indv.setListData(strs);
			// The first entry is selected, which after the sort is the default file when present.
			if (strs.length >= 1)
				lst_indv.setSelectedIndex(0);
		}
		
		public void InitButton(){
			Insets insets=new Insets(0,0,0,0);
			
			btn_new=new JButton("新規");
			btn_new.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
			pnl.add(btn_new);
			SetToolTip(btn_new,"btn_new");
			
			btn_rename=new JButton("名前変更");
			btn_rename.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
			btn_rename.setMargin(insets);
			pnl.add(btn_rename);
			SetToolTip(btn_rename,"btn_rename");
			
			btn_copy=new JButton("複製");
			btn_copy.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
			btn_copy.setMargin(insets);
			pnl.add(btn_copy);
			SetToolTip(btn_copy,"btn_copy");
			
			btn_del=new JButton("削除");
			btn_del.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
			btn_del.setMargin(insets);
			pnl.add(btn_del);
			SetToolTip(btn_del,"btn_del");
			
			btn_guide_add=new JButton("↓ガイドに追加");
			btn_guide_add.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
			pnl.add(btn_guide_add);
			SetToolTip(btn_guide_add,"btn_guide_add");
		}

		public void InitGuide(){
			Insets insets=new Insets(0,0,0,0);
			
			//ガイドラべル
				lbl_guide=new JLabel("ガイド");
				lbl_guide.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				pnl.add(lbl_guide);
			//リスト
				lst_guide=new JList();
				lst_guide.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				SetToolTip(lst_guide,"lst_guide");
				InitGuideListData();
				lst_guide.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				s_pane_guide=new JScrollPane(lst_guide);
				pnl.add(s_pane_guide);
			//ガイドリスト移動・削除
				btn_guide_up=new JButton("↑");
				btn_guide_up.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				btn_guide_up.setMargin(insets);
				pnl.add(btn_guide_up);
				SetToolTip(btn_guide_up,"btn_guide_up");
				
				btn_guide_down=new JButton("↓");
				btn_guide_down.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				btn_guide_down.setMargin(insets);
				pnl.add(btn_guide_down);
				SetToolTip(btn_guide_down,"btn_guide_down");
				
				btn_guide_del=new JButton("削除");
				btn_guide_del.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				btn_guide_del.setMargin(insets);
				pnl.add(btn_guide_del);
				SetToolTip(btn_guide_del,"btn_guide_del");
				
				btn_guide_split=new JButton("区切り");
				btn_guide_split.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				btn_guide_split.setMargin(insets);
				pnl.add(btn_guide_split);
				SetToolTip(btn_guide_split,"btn_guide_split");
			//保存
				btn_guide_save=new JButton("保存");
				btn_guide_save.setFont(new Font("Dialog",Font.PLAIN,c_f_size));
				btn_guide_save.setMargin(insets);
				pnl.add(btn_guide_save);
				SetToolTip(btn_guide_save,"btn_guide_save");
		}

		public void InitGuideListData(){
			// The path is built with bee.sep, so it follows the platform separator.
			String ss=bee.c_file.LoadData("tool"+bee.sep+"guide"+bee.sep+"guide.dat");
			// A missing or empty file leaves the guide list as constructed, with no entries.
			if (ss == null || ss.length() <= 0) return;
			// Carriage returns are removed before splitting on line feeds, so both line endings
			// load the same; e.g. "a\r\n\r\nb" becomes "a", "", "b".
			ss=asst.RepStr(ss,"\r","");
			String[] strs=asst.SpltStr(ss,'\n');
			ArrayList al=new ArrayList(Arrays.asList(strs));
			// The index only advances when nothing was removed, so consecutive empty lines are all
			// dropped; the example above ends as "a", "b".
			for (int pos=0;pos<al.size();){
				if (((String)al.get(pos)).length() <= 0)
					al.remove(pos);
				else pos++;
			}
			lst_guide.setListData(al.toArray());
			if (al.toArray().length >= 1)
				lst_guide.setSelectedIndex(0);
		}

	//コンポーネント配置
		public void MakeWin(){
			// Uses the parent's size, so the panel must already be added to a container before
			// this is called.
			pnl.reshape(0,0,pnl.getParent().getWidth(),pnl.getParent().getHeight());
			pnl.validate();
			
			frm_w=pnl.getWidth();
			frm_h=pnl.getHeight();
			
			SetPosList();
			SetPosButton();
			SetPosGuide();
		}
		
		public void SetPosList(){
			int x=0,y=0,w=0,h=0,space=0;
			
			x=c_rng_space;
			y=c_rng_space;
			// Splits the width into two equal columns after margins and the gap; e.g. frm_w 600
			// gives (600-20)/2 = 290.
			w=(frm_w-((c_rng_space*2)+c_h_space))/2;
			lbl_name.reshape(x,y,w,c_v_size);
			lbl_name.validate();
			
			y=y+(c_v_size+c_v_space);
			txt_name.reshape(x,y,w,c_v_size);
			txt_name.validate();
			
			y=y+(c_v_size+c_v_space);
			lbl_indv.reshape(x,y,w,c_v_size);
			lbl_indv.validate();
			
			y=y+(c_v_size+c_v_space);
			// Fills the rest of the height below three rows; with frm_h 400 the list starts at y
			// 107, is 285 high and ends at 392, leaving the 8 pixel bottom margin.
			h=frm_h-(c_rng_space*2+(c_v_size*3)+(c_v_space*3));
			s_pane.reshape(x,y,w,h);
			s_pane.validate();
			
			y=y+(c_v_size+c_v_space);
		}
		
		public void SetPosButton(){
			int x=0,y=0,w=0,h=0,space=0,last_y=0;
			
			// Same column width as SetPosList, so the buttons sit in the right column; with frm_w
			// 600, x is 8+290+4 = 302.
			int list_w=(frm_w-((c_rng_space*2)+c_h_space))/2;
			
			x=c_rng_space+list_w+c_h_space;
			// Starts on the second row, level with the name field.
			y=c_rng_space+c_v_size+c_v_space;
			// Three buttons share one row with two gaps; with list_w 290 each is (290-8)/3 = 94
			// wide.
			w=(list_w-c_h_space*2)/3;
			
			btn_new.reshape(x,y,list_w,c_v_size);
			btn_new.validate();
			
			// Skips a row so this row lines up with the top of the left list at y 107.
			y=y+(c_v_size+c_v_space)+(c_v_size+c_v_space);
			btn_rename.reshape(x,y,w,c_v_size);
			btn_rename.validate();
			
			x=x+(w+c_h_space);
			btn_copy.reshape(x,y,w,c_v_size);
			btn_copy.validate();
			
			x=x+(w+c_h_space);
			btn_del.reshape(x,y,w,c_v_size);
			btn_del.validate();
			
			y=y+(c_v_size+c_v_space);
			x=c_rng_space+list_w+c_h_space;
			btn_guide_add.reshape(x,y,list_w,c_v_size);
			btn_guide_add.validate();
			
			y=y+(c_v_size+c_v_space);
		}
		
		public void SetPosGuide(){
			int x=0,y=0,w=0,h=0,btn_h=0,btn_w=0,space=0;
			
			int list_w=(frm_w-((c_rng_space*2)+c_h_space))/2;
			
			x=c_rng_space+list_w+c_h_space;
			// Begins on the sixth row, just under the add-to-guide button; with the default sizes
			// that is 8+125+40 = 173.
			y=c_rng_space+c_v_size*5+c_v_space*5;
			
			lbl_guide.reshape(x,y,list_w,c_v_size);
			lbl_guide.validate();
			
			y=y+(c_v_size+c_v_space);
			// Leaves room for one button row and the bottom margin; with frm_h 400 the list starts
			// at 206 and is 400-247 = 153 high.
			h=frm_h-(y+c_v_size*1+c_v_space*1+c_rng_space);
			s_pane_guide.reshape(x,y,list_w,h);
			s_pane_guide.validate();
			
			// The button row is pinned to the bottom edge, so it moves with the frame height
			// rather than following the list.
			y=frm_h-(c_v_size*1+c_v_space*0+c_rng_space);
			btn_h=c_v_size;
			btn_w=20;
			btn_guide_up.reshape(x,y,btn_w,btn_h);
			btn_guide_up.validate();
			x=x+(btn_w+c_h_space);
			btn_guide_down.reshape(x,y,btn_w,btn_h);
			btn_guide_down.validate();
			x=x+(btn_w+c_h_space);
			// The two arrow buttons take 20 each and four gaps are subtracted, then the rest is
			// split three ways; with list_w 290 this gives 78, and save ends at 514+78 = 592, the
			// column's right edge.
			btn_w=(list_w-(btn_w*2+c_h_space*4))/3;
			btn_guide_del.reshape(x,y,btn_w,btn_h);
			btn_guide_del.validate();
			x=x+(btn_w+c_h_space);
			btn_guide_split.reshape(x,y,btn_w,btn_h);
			btn_guide_split.validate();
			
			x=x+(btn_w+c_h_space);
			btn_guide_save.reshape(x,y,btn_w,btn_h);
			btn_guide_save.validate();
			
			x=x+(btn_w+c_h_space);
		}

	//イベント
		public void SetEvent(){
			btn_new.addActionListener(btn_new_al);
			btn_copy.addActionListener(btn_copy_al);
			btn_rename.addActionListener(btn_rename_al);
			btn_del.addActionListener(btn_del_al);
			
			btn_guide_add.addActionListener(btn_guide_add_al);
			btn_guide_up.addActionListener(btn_guide_up_al);
			btn_guide_down.addActionListener(btn_guide_down_al);
			btn_guide_del.addActionListener(btn_guide_del_al);
			btn_guide_split.addActionListener(btn_guide_split_al);
			btn_guide_save.addActionListener(btn_guide_save_al);
		}
		
		ActionListener btn_new_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The typed text is used as the file name as it stands.
				String ss=txt_name.getText();
				if (ss.length() <= 0){
					win_opt.Dialog("設定名エラー","設定名入力欄に名前が入力されていません。名前を入力して下さい。");
					return;
				}
				
				if ((new File("option"+bee.sep+ss+".ini")).exists()){
					win_opt.Dialog("設定名エラー","既に同じ名前の設定が存在します。設定名を変更して下さい。");
					return;
				}
				
				// The target path comes first and the source second, the same order the copy
				// handler uses, so a new setting starts as a copy of the default file.
				bee.c_file.CopyFile("option"+bee.sep+ss+".ini","option"+bee.sep+"デフォルト.ini");
				
				// The tree is rebuilt first and its selected path expanded again, then the left
				// list is reloaded, which resets the selection to index 0.
				win_opt.SetTreeIndv();
				TreePath tp=win_opt.tree.getSelectionPath();
				win_opt.tree.expandPath(tp);
				
				InitListData();
			}
		};
		
		ActionListener btn_copy_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				String ss=(String)lst_indv.getSelectedValue();
				if (ss == null || ss.length() <= 0) return;
				
				String new_name=new String(ss);
				// Adds one more prefix per pass and stops at the first name with no existing file.
				// The loop runs at most six passes, so a name can carry up to six prefixes; when
				// all six are taken, nothing is copied.
				for (int pos=0;pos<=5;pos++){
					new_name="コピー ～ "+new_name;
					if (! (new File("option"+bee.sep+new_name+".ini")).exists()) break;
				}
				if ((new File("option"+bee.sep+new_name+".ini")).exists()){
					win_opt.Dialog("設定名エラー","既に同じ名前の設定が存在します。設定名を変更して下さい。");
					return;
				}
				
				// The copied file keeps the selected setting's contents under the first free
				// prefixed name.
				bee.c_file.CopyFile("option"+bee.sep+new_name+".ini","option"+bee.sep+ss+".ini");
				
				win_opt.SetTreeIndv();
				TreePath tp=win_opt.tree.getSelectionPath();
				win_opt.tree.expandPath(tp);
				
				InitListData();
			}
		};
		
		ActionListener btn_rename_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				String ss=(String)lst_indv.getSelectedValue();
				if (ss == null || ss.length() <= 0) return;
				
				// The default entry can't be renamed, since other handlers rely on that file name.
				if (ss.equals("デフォルト")){
					win_opt.Dialog("名前変更エラー","デフォルトの名前を変更することはできません。");
					return;
				}
				
				String new_name=txt_name.getText();
				if (new_name.length() <= 0){
					win_opt.Dialog("設定名エラー","設定名入力欄に名前が入力されていません。名前を入力して下さい。");
					return;
				}
				
				if ((new File("option"+bee.sep+new_name+".ini")).exists()){
					win_opt.Dialog("設定名エラー","既に同じ名前の設定が存在します。設定名を変更して下さい。");
					return;
				}
				
				// New path first, old path second, matching the argument order of CopyFile in the
				// handlers above.
				bee.c_file.RenameFile("option"+bee.sep+new_name+".ini",
														"option"+bee.sep+ss+".ini");
				
				win_opt.SetTreeIndv();
				TreePath tp=win_opt.tree.getSelectionPath();
				win_opt.tree.expandPath(tp);
				
				InitListData();
			}
		};
		
		ActionListener btn_del_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				String ss=(String)lst_indv.getSelectedValue();
				if (ss == null || ss.length() <= 0) return;
				
				if (ss.equals("デフォルト")){
					win_opt.Dialog("削除エラー","デフォルトの設定を削除することはできません。");
					return;
				}
				
				// A delete only goes ahead when the user picks Yes; closing the dialog counts as
				// No.
				boolean result=(JOptionPane.showConfirmDialog(win_opt.GetThis(),
																									"「"+ss+"」の設定を削除しようとしています。\n削除してもよいですか？\n",
																									"削除確認",
																									JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION);
				if (! result) return;
			
				bee.c_file.DelFile("option"+bee.sep+ss+".ini");
				
				win_opt.SetTreeIndv();
				TreePath tp=win_opt.tree.getSelectionPath();
				win_opt.tree.expandPath(tp);
				
				InitListData();
			}
		};

		ActionListener btn_guide_add_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				int indv_pos=lst_indv.getSelectedIndex();
				if (indv_pos < 0){
					win_opt.Dialog("エラー","リストが選択されていません。左のリストを選択して下さい。");
					return;
				}

				// With no guide entry selected the new item goes to the top; otherwise it is
				// inserted before the selected entry, e.g. guide [A,B] with index 1 selected and X
				// added gives [A,X,B] with X selected.
				int pos=lst_guide.getSelectedIndex();
				if (pos < 0) pos=0;

				String ss=(String)lst_indv.getModel().getElementAt(indv_pos);
				// The model is copied into a fresh list, edited, and written back with
				// setListData; the same pattern is used by every guide handler below, and a
				// setting may appear more than once.
				int num=lst_guide.getModel().getSize();
				String[] strs=new String[num];
				for (int ii=0;ii<strs.length;ii++)
					strs[ii]=(String)lst_guide.getModel().getElementAt(ii);

				ArrayList al=new ArrayList(Arrays.asList(strs));
				al.add(pos,ss);

				lst_guide.setListData(al.toArray());
				lst_guide.setSelectedIndex(pos);
			}
		};
		
		ActionListener btn_guide_up_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				int pos=lst_guide.getSelectedIndex();
				if (pos < 0){
					win_opt.Dialog("エラー","リストが選択されていません。上のリストを選択して下さい。");
					return;
				}

				// The top entry has nothing above it, so the list is left untouched.
				if (pos == 0) return;
				
				int num=lst_guide.getModel().getSize();
				String[] strs=new String[num];
				for (int ii=0;ii<strs.length;ii++)
					strs[ii]=(String)lst_guide.getModel().getElementAt(ii);

				ArrayList al=new ArrayList(Arrays.asList(strs));
				String tmp=(String)al.get(pos);
				// Swaps the entry with the one above and moves the selection with it, e.g. [A,B,C]
				// with C selected becomes [A,C,B] with index 1 selected.
				al.set(pos,al.get(pos-1));
				al.set(pos-1,tmp);

				lst_guide.setListData(al.toArray());
				lst_guide.setSelectedIndex(pos-1);
			}
		};
		
		ActionListener btn_guide_down_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				int pos=lst_guide.getSelectedIndex();
				if (pos < 0){
					win_opt.Dialog("エラー","リストが選択されていません。上のリストを選択して下さい。");
					return;
				}

				int num=lst_guide.getModel().getSize();
				// The last entry can't move further down, so the list is left untouched.
				if (pos >= num-1) return;
				
				String[] strs=new String[num];
				for (int ii=0;ii<strs.length;ii++)
					strs[ii]=(String)lst_guide.getModel().getElementAt(ii);

				ArrayList al=new ArrayList(Arrays.asList(strs));
				String tmp=(String)al.get(pos);
				al.set(pos,al.get(pos+1));
				al.set(pos+1,tmp);

				lst_guide.setListData(al.toArray());
				lst_guide.setSelectedIndex(pos+1);
			}
		};
		
		ActionListener btn_guide_del_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				int pos=lst_guide.getSelectedIndex();
				if (pos < 0){
					win_opt.Dialog("エラー","リストが選択されていません。上のリストを選択して下さい。");
					return;
				}

				int num=lst_guide.getModel().getSize();
				String[] strs=new String[num];
				for (int ii=0;ii<strs.length;ii++)
					strs[ii]=(String)lst_guide.getModel().getElementAt(ii);

				ArrayList al=new ArrayList(Arrays.asList(strs));
				al.remove(pos);

				lst_guide.setListData(al.toArray());
				
				// Keeps a valid selection after removing the last entry, e.g. deleting index 2 of
				// [A,B,C] leaves [A,B] with index 1 selected.
				if (pos >= al.size())
					pos--;

				lst_guide.setSelectedIndex(pos);
			}
		};
		
		ActionListener btn_guide_split_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				int pos=lst_guide.getSelectedIndex();
				if (pos < 0){
					win_opt.Dialog("エラー","リストが選択されていません。上のリストを選択して下さい。");
					return;
				}

				int num=lst_guide.getModel().getSize();
				String[] strs=new String[num];
				for (int ii=0;ii<strs.length;ii++)
					strs[ii]=(String)lst_guide.getModel().getElementAt(ii);

				ArrayList al=new ArrayList(Arrays.asList(strs));
				// The separator is inserted before the selected entry and then selected itself, so
				// repeated presses stack separators at that spot.
				al.add(pos,"--");

				lst_guide.setListData(al.toArray());
				lst_guide.setSelectedIndex(pos);
			}
		};
		
		ActionListener btn_guide_save_al=new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// Only this handler persists the guide edits; the others change the list model
				// alone.
				SaveGuide();
			}
		};

	//保存
		public void SaveGuide(){
			String save_data="";
			
			int num=lst_guide.getModel().getSize();
			// Entries are joined with line feeds and no trailing newline, the form
			// InitGuideListData reads back, and it drops empty lines on load.
			for (int ii=0;ii<num;ii++){
				if (ii != 0)
					save_data+="\n";
				save_data+=(String)lst_guide.getModel().getElementAt(ii);
			}
			
			bee.c_file.SaveData("tool"+bee.sep+"guide"+bee.sep+"guide.dat",save_data);
		}

	//終了
	 public void destory(){
	 	 // Only asks the JVM for a collection; no components or listeners are released here.
	 	 System.gc();
	 }
}
