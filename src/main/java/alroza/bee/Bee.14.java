package alroza.bee;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;

import alroza.tool.Assist;

public class Bee extends JFrame {

	public Assist asst = new Assist();
	static CtrlFile c_file = new CtrlFile();
	public String sep = File.separator;

	String cmn_opt_ini_path = "cmn_opt.ini";
	String cmn_opt_ini_str = "";

	public String opt_type = "";

	public String srch_out_type = "デフォルト";
	public int srch_depth_max = 2;
	public int srch_hit_max = 10;
	public int srch_page_max = 300;
	public int srch_thrd_max = 8;
	public int srch_tout_con = 30;
	public int srch_tout_get = 45;
	public String srch_proxy_host = "";
	public int srch_proxy_port = -1;

	public String srch_user_agent = "Mozilla/4.0 (compatible; MSIE 5.5; Windows 98; Win 9x 4.90)";

	/**
	 * This is static, so it is shared by every Bee instance.
	 */
	public static String srch_start_id;

	public boolean log_day_flg = false;
	public int log_day_no = 5;
	public boolean log_size_flg = false;
	public int log_size_no = 500;
	public boolean log_no_flg = false;
	public int log_no_no = 10;
	public boolean guide_get_pic = false;
	public String guide_get_fltr = "jpg,gif,png";
	public int guide_get_size = 30;

	public BeeDlSrchInit b_ds_init = null;
	public WinLogSrch w_logs = null;

	int sch_f_size = 16;
	int sch_box_max = 16;
	JComboBox opt_box;

	public String out_start_path = "";
	public String out_start_extnsn = "";

	public void D_OutOpt() {
		String work_str = "";
		work_str = work_str + "----------------------------------------" + "\n";

		work_str = work_str + "srch_out_type = " + srch_out_type + "\n";
		work_str = work_str + "srch_depth_max = " + srch_depth_max + "\n";
		work_str = work_str + "srch_hit_max = " + srch_hit_max + "\n";
		work_str = work_str + "srch_page_max = " + srch_page_max + "\n";
		work_str = work_str + "srch_thrd_max = " + srch_thrd_max + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_tout_con = " + srch_tout_con + "\n";
		work_str = work_str + "srch_tout_get = " + srch_tout_get + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_proxy_host = " + srch_proxy_host + "\n";
		work_str = work_str + "srch_proxy_port = " + srch_proxy_port + "\n";
		work_str = work_str + "srch_user_agent = " + srch_user_agent + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "srch_start_id = " + srch_start_id + "\n";
		work_str = work_str + "\n";

		// b_ds_init must be set before this is called.
		work_str = work_str + "b_ds_init.root_url_str = " + b_ds_init.root_url_str + "\n";
		work_str = work_str + "b_ds_init.base_url_str = " + b_ds_init.base_url_str + "\n";
		work_str = work_str + "\n";

		work_str = work_str + "log_day_flg = " + log_day_flg + "\n";
		work_str = work_str + "log_day_no = " + log_day_no + "\n";
		work_str = work_str + "log_size_flg = " + log_size_flg + "\n";
		work_str = work_str + "log_size_no = " + log_size_no + "\n";
		work_str = work_str + "log_no_flg = " + log_no_flg + "\n";
		work_str = work_str + "log_no_no = " + log_no_no + "\n";

		work_str = work_str + "----------------------------------------" + "\n";
		System.out.println(work_str);
	}

	public boolean SelOutTmplt(Frame iframe) {
		String srchframe_list[] = GetOutTypeLst();

		if (srch_out_type.length() <= 0) {
			srch_out_type = "デフォルト";
		}

		// GetOutTypeLst returns a single empty string when no template directory is found.
		if (srchframe_list[0].length() <= 0) {
			Dialog("出力形式", "出力形式が見つかりませんでした。");
			return false;
		}
		String sel_ret = SelLstDialog("出力形式の選択", srchframe_list, srch_out_type, "出力形式を選択して下さい。");
		if (sel_ret == null) {
			return false;
		}
		srch_out_type = sel_ret;

		String datalist_path = "out_templet" + sep + srch_out_type;
		File fileobj = new File(datalist_path);
		String flst[] = fileobj.list();
		if (flst == null || flst.length <= 0) {
			c_file.SaveErrLog("SelOutTmplt OutTypeList Srch Error : not found");
			Dialog("出力", "出力形式ファイルが見つかりませんでした。");
			return false;
		}

		for (int n = 0, mx = flst.length; n < mx; n++) {
			// The last matching "body" file in list order wins. Only its file name is kept, not
			// the template directory.
			if (flst[n].startsWith("body")) {
				out_start_path = new String(flst[n]);
				if (flst[n].lastIndexOf(".") > 0) {
					// The extension keeps its dot, so "body.html" gives ".html". A name whose only
					// dot is at index 0 leaves the extension unchanged.
					out_start_extnsn = flst[n].substring(flst[n].lastIndexOf("."), flst[n].length());
				}
			}
		}
		if (out_start_path.length() <= 0) {
			c_file.SaveErrLog("SelOutTmplt OutTypeBody Srch Error : not found");
			Dialog("出力", "出力形式ファイルの本体が見つかりませんでした。");
			return false;
		}
		return true;
	}

	public String[] GetOutTypeLst() {
		String[] outtype_sh_list = null;
		String datalist_path = "out_templet";
		File fileobj = new File(datalist_path);
		String outtype_list[] = fileobj.list();
		if (outtype_list == null || outtype_list.length <= 0) {
			c_file.SaveErrLog("Search OutType Directory Error : not found");
			outtype_sh_list = new String[1];
			outtype_sh_list[0] = "";
			return outtype_sh_list;
		} else {
			// the default template always comes first
			Arrays.sort(outtype_list, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト")) {
						return -1;
					} else if (str_2.equals("デフォルト")) {
						return 1;
					}
					int hikaku_res = str_1.compareTo(str_2);
					return hikaku_res;
				}
			});
		}
		outtype_sh_list = outtype_list;

		return outtype_sh_list;
	}

	public void InitSrchBoxList(JComboBox iBox, final String iKstr) {
		String work_str = "";
		iBox.removeAllItems();
		asst.InitIni(cmn_opt_ini_str);
		// Empty values are skipped, so the history stays compact even when saved keys have gaps.
		for (int i = 0; i < sch_box_max; i++) {
			work_str = asst.GetIni("string" + i, iKstr);
			if (work_str.length() > 0) {
				iBox.addItem(work_str);
			}
		}
		iBox.setEditable(true);
		iBox.setAlignmentX(Component.LEFT_ALIGNMENT);
		iBox.setFont(new Font("Dialog", Font.PLAIN, sch_f_size));
		iBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent iAeve) {
				JComboBox cb = (JComboBox) (iAeve.getSource());
				String i_str = (String) cb.getSelectedItem();
			}
		});
		iBox.validate();
	}

	public void SaveSrchBoxList(JComboBox iSerch_box, String iKstr) {
		String str = "";
		str = (String) (iSerch_box.getSelectedItem());
		int sc_index = -1;
		int bf_max = -1;
		sc_index = iSerch_box.getSelectedIndex();
		bf_max = iSerch_box.getItemCount();

		// move the selected entry to the top of the history
		if (sc_index >= 0) {
			iSerch_box.removeItemAt(sc_index);
		}
		iSerch_box.insertItemAt(new String(str), 0);
		iSerch_box.setSelectedIndex(0);

		// The list is trimmed from the end so that at most sch_box_max entries are saved as keys
		// "string0" onward.
		while (sch_box_max < (bf_max = iSerch_box.getItemCount())) {
			iSerch_box.removeItemAt(bf_max - 1);
		}
		// The whole ini text is rebuilt and written, so other sections in cmn_opt_ini_str must
		// already be loaded into it.
		asst.InitIni(cmn_opt_ini_str);
		int cb_max = iSerch_box.getItemCount();
		for (int i = 0; i < cb_max; i++) {
			String str_work = (String) iSerch_box.getItemAt(i);
			asst.SetIni("string" + i, iKstr, str_work);
		}
		cmn_opt_ini_str = asst.IniToStr();
		c_file.SaveData(cmn_opt_ini_path, cmn_opt_ini_str);
	}

	public void MakeOptFileLst() {

		opt_box.removeAllItems();

		String datalist_path = "option";
		File fileobj = new File(datalist_path);
		String opt_lst[] = fileobj.list();
		if (opt_lst != null && opt_lst.length > 0) {
			Arrays.sort(opt_lst, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					int res = 0;
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト.ini")) {
						return -1;
					} else if (str_2.equals("デフォルト.ini")) {
						return 1;
					}
					res = str_1.compareTo(str_2);
					return res;
				}

			});
			int l_max = opt_lst.length;
			for (int n = 0; n < l_max; n++) {
				// strip the ".ini" extension
				if (opt_lst[n].length() >= 5) {
					opt_box.addItem(opt_lst[n].substring(0, opt_lst[n].length() - 4));
				}
			}
		} else {
			c_file.SaveErrLog("Search Opt Files Error : not found");
		}
		// The selection is made after the list is filled. If opt_type names no entry, the current
		// selection does not change.
		opt_box.setSelectedItem(opt_type);
	}

	public void MakeOldLogLst(JComboBox iComboBox, String path) {
		File targetDir = new File(path);

		iComboBox.removeAllItems();
		File[] children = targetDir.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory();
			}
		});
		if (children != null && children.length > 0) {
			// Only subdirectories are listed, sorted by path name. A missing directory leaves the
			// box empty.
			Arrays.sort(children);
			for (File file : children) {
				iComboBox.addItem(file.getName());
			}
		}
	}

	public void MakeOutTypeLst(JComboBox iComboBox) {
		iComboBox.removeAllItems();

		String datalist_path = "out_templet";
		File fileobj = new File(datalist_path);
		String otype_lst[] = fileobj.list();
		if (otype_lst != null && otype_lst.length > 0) {
			Arrays.sort(otype_lst, new Comparator() {
				public int compare(Object iStr_1, Object iStr_2) {
					String str_1 = iStr_1.toString();
					String str_2 = iStr_2.toString();
					if (str_1.equals("デフォルト")) {
						return -1;
					} else if (str_2.equals("デフォルト")) {
						return 1;
					}

					int res = str_1.compareTo(str_2);
					return res;
				}
			});
			int l_max = otype_lst.length;
			for (int n = 0; n < l_max; n++) {
				if (otype_lst[n].length() >= 1) {
					iComboBox.addItem(otype_lst[n]);
				}
			}
		} else {
			c_file.SaveErrLog("Search OutType Directory Error : not found");
		}
	}

	// returns { root url, base (directory) url }
	public String[] GetBaseRootUrl(String iUrl) {
		// Only the part before the first "?" is split; a URL without "://" after position 0 gives
		// two empty strings.
		String[] res_array = { "", "" };

		String slash = "/";

		if (iUrl == null || iUrl.length() <= 0) {
			return res_array;
		}

		int sep_point = 0;

		if (iUrl.indexOf("://") <= 0) {
			return res_array;
		}

		sep_point = iUrl.indexOf("?");
		if (sep_point > 0) {
			iUrl = iUrl.substring(0, sep_point);
		}

		if (iUrl.startsWith("file://")) {
			iUrl = asst.RepStr(iUrl, sep, "/");
		}
		String[] split_array = iUrl.split(slash);

		boolean end_dir_flg = false;
		int url_last_end = iUrl.length();
		String end_patern = iUrl.substring(url_last_end - 1, url_last_end);
		if (end_patern.equals(slash)) {
			end_dir_flg = true;
		}

		// Despite its name, this holds the full part count.
		int split_array_length_m1 = split_array.length;

		if (split_array_length_m1 > 3 && end_dir_flg == false) {
			split_array[split_array_length_m1 - 1] = "";
		}

		int s_m = 0;
		for (s_m = 0; s_m < split_array_length_m1 - 1; s_m++) {
			if (s_m < 3) {
				res_array[0] = res_array[0] + split_array[s_m] + slash;
			}
			res_array[1] = res_array[1] + split_array[s_m] + slash;
		}
		if (s_m == 2) {
			res_array[0] = res_array[0] + split_array[s_m] + slash;
		}
		res_array[1] = res_array[1] + split_array[s_m];

		if (end_dir_flg == true) {
			res_array[1] = res_array[1] + slash;
		} else if (split_array_length_m1 <= 3) {
			res_array[1] = res_array[1] + slash;
		}

		return res_array;
	}

	public ImageIcon GetIcon(String iIconName) {
		ImageIcon pict = null;
		String pic_path = null;
		// A bare name is looked up under resource/pic through the system class loader. The method
		// returns null when the resource is not found.
		if (iIconName.indexOf(sep) < 0) {
			pic_path = "resource" + sep + "pic" + sep;
			pic_path = pic_path + iIconName;
		} else {
			pic_path = iIconName;
		}
		URL imgURL = ClassLoader.getSystemResource(pic_path);
		if (imgURL != null) {
			pict = new ImageIcon(imgURL, iIconName);
		}
		return pict;
	}

	public void GetPicGuide() {
		if (guide_get_pic == false) {
			return;
		}
		Dialog("ガイド", "ログ検索パネルが表示されますので、「抽出」ボタンを押して下さい。\n\n");
		SelWork(2);

		// w_logs must exist once SelWork(2) has returned.
		w_logs.sch_box.setSelectedItem("");

		w_logs.flt_r_all.setSelected(false);
		w_logs.flt_r_in.setSelected(true);
		w_logs.flt_r_out.setSelected(false);
		w_logs.flt_txt.setText(guide_get_fltr);

		w_logs.siz_r_all.setSelected(false);
		w_logs.siz_r_up.setSelected(true);
		w_logs.siz_r_dwn.setSelected(false);
		w_logs.siz_txt.setText("" + guide_get_size);

		w_logs.pic_v_cb.setSelected(true);
		w_logs.get_btn.requestFocus();

		// The flag is cleared so that the guide runs only once.
		guide_get_pic = false;
	}

	// returns { url without anchor, url with trailing slash, url with index.html, url without index.html }
	public String[] GetAliasNameUrl(String iUrl) {
		String root_url_str = null;
		String separator = "/";
		// A null argument fails here, and an empty one returns null. Any of the last three entries
		// may be null.
		if (iUrl.length() <= 0) {
			return null;
		}

		String url_str = new String(iUrl);
		// An anchor is removed only when "#" is not the first character.
		if (url_str.indexOf("#") > 0) {
			url_str = url_str.substring(0, url_str.indexOf("#"));
		}

		String last_str = url_str.substring(url_str.length() - 1, url_str.length());
		if (last_str.equals(separator) == false) {
			int dir_last_no = url_str.lastIndexOf(separator);
			int file_last_no = url_str.lastIndexOf(".");
			if (dir_last_no > file_last_no) {
				root_url_str = url_str + separator;
			} else {
				int w_no = url_str.lastIndexOf("//");
				if (dir_last_no == w_no + 1) {
					root_url_str = url_str + separator;
				}
			}
		}

		String base_url_str = null;
		if (root_url_str != null) {
			base_url_str = root_url_str + "index.html";
		} else {
			last_str = url_str.substring(url_str.length() - 1, url_str.length());
			if (last_str.equals(separator) == true) {
				base_url_str = url_str + "index.html";
			}
		}
		String input_url = null;

		String lc_index_url = "/index.html";
		if (url_str.endsWith(lc_index_url) == true) {
			input_url = url_str.substring(0, url_str.length() - lc_index_url.length() + 1);
		}

		String[] res_array = { url_str, root_url_str, base_url_str, input_url };
		return res_array;
	}

	public void destory() {

	}

}
