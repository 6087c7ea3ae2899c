/*
 * Collects stand-alone helpers: random numbers, fixed-width number and padding formatting,
 * digit-string parsing, token lookup, substring replacement, splitting on one character, and a
 * small in-memory ini store. The random methods share one Random field, and the D_ methods print
 * star histograms to check their spread. The ini methods share two parallel vectors built by
 * InitIni. Until InitIni receives non-null text, the getters return "" or null and SetIni does
 * nothing. Numeric ini getters go through StrToInt, so a missing or non-numeric value reads as 0.
 */
package alroza.tool;

import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

/********************************************************************************************
 文字列加工アシストクラス
 ********************************************************************************************/

public class Assist {
	Random rnd = new Random();

	// ●正規分布乱数を取得（dev:標準偏差、mean:平均）
	public int CalcRndNormalDistribut (double dev, double mean) {
		double rd1 = rnd.nextDouble(), rd2 = rnd.nextDouble();
		// Uses the Box–Muller form: two uniform draws become one normal deviate, which is scaled
		// by dev, shifted by mean and truncated toward zero to an int.
		return (int) (dev * (Math.sqrt(-2.0 * Math.log(rd1))) * Math.cos(6.28318 * rd2) + mean);
	}

	//●乱数生成のテスト
	public void D_CalcRndNormalDistribut () {
		// Draws 4000 values into 100 buckets and prints one star per 8 hits, giving a text
		// histogram around 50.
		int[] bf = new int[100];
		for (int cnt = 0; cnt < 100; cnt++) {
			bf[cnt] = 0;
		}
		for (int cnt = 0; cnt < 4000; cnt++) {
			bf[CalcRndNormalDistribut(10.0, 50.0)]++;
		}
		for (int cnt = 0; cnt < 100; cnt++) {
			System.out.print(cnt + " : I ");
			for (int i = 0; i < (bf[cnt] / 8); i++) {
				System.out.print("*");
			}
			System.out.println("");
		}
	}

	// ●center±spreadの範囲の乱数を取得
	public int CalcRnd (int spread, int center) {
		// The remainder's absolute value lies in 0..2*spread-1. For example, spread 10 and center
		// 50 give 40..59.
		return Math.abs(rnd.nextInt() % (spread * 2)) + center - spread;
	}
	//●乱数生成のテスト
	public void D_CalcRnd () {
		int[] bf = new int[100];
		for (int cnt = 0; cnt < 100; cnt++) {
			bf[cnt] = 0;
		}
		for (int cnt = 0; cnt < 4000; cnt++) {
			bf[CalcRnd(10, 50)]++;
		}
		for (int cnt = 0; cnt < 100; cnt++) {
			System.out.print(cnt + " : I ");
			for (int i = 0; i < (bf[cnt] / 8); i++) {
				System.out.print("*");
			}
			System.out.println("");
		}
	}

	// ●min-max中の乱数を取得
	public int CalcRndMinToMax (int min, int max) {
		// The remainder's absolute value lies in 0..max-min. For example, (2, 10) uses modulus 9,
		// which gives 0..8 plus 2, so 2..10 inclusive.
		return Math.abs(rnd.nextInt() % (max - min + 1)) + min;
	}
	//●乱数生成のテスト
	public void D_CalcRndMinToMax () {
		int[] bf = new int[100];
		for (int cnt = 0; cnt < 100; cnt++) {
			bf[cnt] = 0;
		}
		for (int cnt = 0; cnt < 4000; cnt++) {
			bf[CalcRndMinToMax(2, 10)]++;
		}
		for (int cnt = 0; cnt < 100; cnt++) {
			System.out.print(cnt + " : I ");
			for (int i = 0; i < (bf[cnt] / 8); i++) {
				System.out.print("*");
			}
			System.out.println("");
		}
	}

	// ●文字列長の調整　後ろに全角スペースを追加。
	// 例 InsStrLastSpace ( "32" , 5 ) → "32　　　"
	// ret_len : 目的文字数
	public String InsStrLastSpace (String ipt_str, int ret_len) {
		// Pads with full-width spaces, one per missing character. ipt_str must not be null, since
		// its length is read first.
		StringBuffer ret_str = new StringBuffer();
		// 文字列個数取得
		int ipt_len = ipt_str.length();
		// 目的文字数が0未満の場合、入力文字列をそのまま返す
		if (ret_len < 0)
			return ipt_str;
		// 入力文字数の方が長い場合、入力文字列をそのまま返す
		if (ipt_len >= ret_len)
			return ipt_str;
		// 必要スペース取得
		int spc_len = ret_len - ipt_len;
		ret_str.append(ipt_str);
		// スペースをループで連結
		for (int s_cnt = 0; s_cnt < spc_len; s_cnt++) {
			ret_str.append("　");
		}
		return ret_str.toString();
	}

	// ●数値→文字列変換（スペース埋め） 最大99999999
	// ipt_no : 入力数
	// ret_len : 目的文字数
	public String ChngNoToStr (int ipt_no, int ret_len) {
		// Right-aligns the number in ret_len characters, with leading zeros shown as half-width
		// spaces.
		StringBuffer ret_str = new StringBuffer();
		int div = 0;
		int nonzero = 0;
		int rest = ipt_no;
		int mx_div = 0;
		int ten[] = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
		// 入力値の桁数を取得
		for (int i = 0; i < 9; i++) {
			// Ends with mx_div equal to the digit count. For 345 the loop reaches 345/1000 = 0 at
			// i = 3. Input 0 gives 0.
			mx_div = i;
			if ((ipt_no / ten[i]) < 1)
				break;
		}
		if (ret_len < 0)
			return "err";
		if (ret_len > 8)
			return "err";
		// A number with more digits than the width returns "err" instead of being cut.
		if (mx_div > ret_len)
			return "err";
		// 文字に変換
		for (int dg = ret_len; dg > 0; dg--) {
			div = rest / ten[dg - 1];
			switch (div) {
				case 0:
					// Spaces are used only until the first nonzero digit, and the last position is
					// always a digit. For example, (42, 5) gives "   42" and (0, 3) gives "  0".
					if ((nonzero == 0) && (dg > 1)) {
						ret_str.append(" ");
					}
					else {
						ret_str.append("0");
					}
					break;
				case 1:
					ret_str.append("1");
					break;
				case 2:
					ret_str.append("2");
					break;
				case 3:
					ret_str.append("3");
					break;
				case 4:
					ret_str.append("4");
					break;
				case 5:
					ret_str.append("5");
					break;
				case 6:
					ret_str.append("6");
					break;
				case 7:
					ret_str.append("7");
					break;
				case 8:
					ret_str.append("8");
					break;
				case 9:
					ret_str.append("9");
					break;
				default:
					ret_str.append("err");
					break;
			}
			if (nonzero == 0) {
				if (div != 0) {
					nonzero = 1;
				}
			}
			// Removes the digit just written, so the next pass divides by the next lower power of
			// ten.
			rest = rest - (div * ten[dg - 1]);
		}
		return ret_str.toString();
	}

	// ●数値→文字列変換（文字でゼロ埋め） 最大99999999
	// ipt_no : 入力数
	// ret_len : 目的文字数
	public String ChngNoToZeroStr (int ipt_no, int ret_len) {
		// Same digit walk as ChngNoToStr, but every zero is written as "0". For example, (42, 5)
		// gives "00042".
		StringBuffer ret_str = new StringBuffer();
		int div = 0;
		int nonzero = 0;
		int rest = ipt_no;
		int mx_div = 0;
		int ten[] = {1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000};
		// 入力値の桁数を取得
		for (int i = 0; i < 9; i++) {
			mx_div = i;
			if ((ipt_no / ten[i]) < 1)
				break;
		}
		if (ret_len < 0)
			return "err";
		if (ret_len > 8)
			return "err";
		if (mx_div > ret_len)
			return "err";
		// 文字に変換
		for (int dg = ret_len; dg > 0; dg--) {
			div = rest / ten[dg - 1];
			switch (div) {
				case 0:
					if ((nonzero == 0) && (dg > 1)) {
						ret_str.append("0");
					}
					else {
						ret_str.append("0");
					}
					break;
				case 1:
					ret_str.append("1");
					break;
				case 2:
					ret_str.append("2");
					break;
				case 3:
					ret_str.append("3");
					break;
				case 4:
					ret_str.append("4");
					break;
				case 5:
					ret_str.append("5");
					break;
				case 6:
					ret_str.append("6");
					break;
				case 7:
					ret_str.append("7");
					break;
				case 8:
					ret_str.append("8");
					break;
				case 9:
					ret_str.append("9");
					break;
				default:
					ret_str.append("err");
					break;
			}
			if (nonzero == 0) {
				if (div != 0) {
					nonzero = 1;
				}
			}
			rest = rest - (div * ten[dg - 1]);
		}
		return ret_str.toString();
	}

	// ●除算を行うが、・・・
	// ・割られる値
	// ・割る数が0の場合の場合、0を返す。
	// num1 : 割られる値
	// num2 : 割る数
	public int DivSkip (int num1, int num2) {
		// A zero divisor returns 0, so callers never get an ArithmeticException.
		if (num1 == 0)
			return 0;
		if (num2 == 0)
			return 0;
		return (num1 / num2);
	}

	// ◇文字列を数字に変換（ループによる）
	public int StrToInt (String value) {
		int ret = 0;
		if (value == null)
			return 0;
		if (value.length() <= 0)
			return 0;
		char ch[] = value.toCharArray();
		int ln = ch.length;
		int no;
		// Builds the value from the digit characters only, skipping any other character for now.
		for (int i = 0; i < ln; i++) {
			no = Character.digit(ch[i], 10);
			if (no < 0)
				continue;
			ret = ret * 10 + no;
		}
		// - 文字が最初にある場合は反転
		Character c = new Character(ch[0]);
		if (c.equals(new Character('-'))) {
			ret = ret * (-1);
		}
		// 再変換による調査（数字以外を含む場合は0）
		if (!(String.valueOf(ret)).equals(value)) {
			ret = 0;
		}
		return ret;
	}

	// ◇文字列の切り出し
	public String GetToken (String source, String delm, int pos) {
		if (source == null)
			return "";
		if (source.length() <= 0)
			return "";
		if (pos < 0)
			return "";
		// Splits on any character in delm, and consecutive delimiters produce no empty token. For
		// example, ("a,b,,c", ",", 2) returns "c", and a pos past the last token returns "".
		StringTokenizer token = new StringTokenizer(source, delm);
		String ret = "";
		int cnt = 0;
		while (token.hasMoreTokens()) {
			ret = token.nextToken();
			if (ret.length() > 0) {
				if (cnt == pos) {
					return ret;
				}
				else {
					cnt++;
				}
			}
		}
		return "";
	}

	// ◇文字列の全置換
	public String RepStr (String base_s, String rpl_b, String rpl_a) {
		int cnt = 0;
		int st = 0;
		int i = 0;
		int j = 0;
		if (base_s == null)
			return "";
		if (base_s.length() <= 0)
			return "";
		if (rpl_b == null)
			return "";
		if (rpl_b.length() <= 0)
			return "";
		if (rpl_a == null)
			return "";
		StringBuffer buf = new StringBuffer();
		int rpl_bln = rpl_b.length();
		int base_s_ln = base_s.length();
		// Copies the text before each match, then the replacement. It resumes searching after the
		// match in base_s, so inserted text is never rescanned. For example, ("aXbX", "X", "-")
		// gives "a-b-".
		while (true) {
			i = base_s.indexOf(rpl_b, st);
			if (i < 0) {
				buf.append(base_s.substring(st, base_s_ln));
				break;
			}
			buf.append(base_s.substring(st, i));
			buf.append(rpl_a);
			st = i + rpl_bln;
		}
		return buf.toString();
	}

	// ◇大文字、小文字関係なく文字を置換
	public String RepStrI (String base_s, String rpl_b, String rpl_a) {
		int cnt = 0;
		int st = 0;
		int i = 0;
		int j = 0;
		if (base_s == null)
			return "";
		if (base_s.length() <= 0)
			return "";
		if (rpl_b == null)
			return "";
		if (rpl_b.length() <= 0)
			return "";
		if (rpl_a == null)
			return "";
		StringBuffer buf = new StringBuffer();
		int rpl_bln = rpl_b.length();
		int base_s_ln = base_s.length();
		String base_s_IC = base_s.toLowerCase();
		String rpl_b_IC = rpl_b.toLowerCase();
		// Matches are found in lower-cased copies, but the text is copied from base_s, so
		// unmatched parts keep their original case.
		while (true) {
			i = base_s_IC.indexOf(rpl_b_IC, st);
			if (i < 0) {
				buf.append(base_s.substring(st, base_s_ln));
				break;
			}
			buf.append(base_s.substring(st, i));
			buf.append(rpl_a);
			st = i + rpl_bln;
		}
		return buf.toString();
	}

	/****************************************************************\
	 * 文字列ipt_cell0を、指定されたChar型split_chrに合致する文字で
	 * 分割し、配列として返す。
	 \****************************************************************/
	public static short line_sz = 0; //実際の分割後の行数（ユーザインタフェース用）

	//サポート無―Filedすべて　【入力：１行データ】→【return】：分割した字列
	public static String[] SpltStr (String ipt_cell0, char split_chr) {
		String ret_str[] = {""};
		// Static, so it holds the piece count from the most recent call, shared by all callers.
		line_sz = (short) split_chr;
		//データ数の取得
		if ((ipt_cell0 != null)){
			// The piece count is separators plus one. For example, "a,,b" with ',' gives 3 pieces,
			// and an empty string gives the one piece "".
			line_sz = 1;
			if (ipt_cell0.length() <= 0) return ret_str;
			char chr[] = ipt_cell0.toCharArray();
			int  i_dt = chr.length;
			for (int cnt = 0; cnt < i_dt; cnt++) {
				if (chr[cnt] == split_chr) {
					line_sz++;
				}
			}
		}
		ret_str = new String[line_sz];
		for (int cnt = 0; cnt < line_sz; cnt++) {
			ret_str[cnt] = ""; //とりあえず、保護
		}
		if (ipt_cell0 == null) return ret_str;

		//切り出し
		int spilt_pos = 0, max = 0;

		for (int cnt = 0; cnt < line_sz; cnt++) {
			spilt_pos = ipt_cell0.indexOf(split_chr, max);
			if (spilt_pos < 0) { //最大行以下の場合
				ret_str[cnt] = ipt_cell0.substring(max, ipt_cell0.length());
				break;
			}
			else {
				ret_str[cnt] = ipt_cell0.substring(max, spilt_pos);
				// Together with the max++ below, the next search starts just past the separator.
				// For example, "a," yields "a" and then a trailing "".
				max = spilt_pos;
			}
			max++;
		}
		return ret_str;
	}

	/*******************************************************************************************\
	 ini参照系関数を開始
	 　初期化メソッド・イニ読込メソッドをコールして、テキストを利用する
	 \*******************************************************************************************/
	Vector ini_key;//変数名（コメントタグをkey入れておく）
	/**
	 * Parallel to ini_key: each index pairs a key with its value. A section header has key "["
	 * with its name here, and a comment line has key "" with the whole line here.
	 */
	Vector ini_prm;//変数の値

	// ●イニ初期設定
	public void InitIni (String ina_str) {
		ini_key = null;
		ini_prm = null;
		if (ina_str == null)
			return;
		ini_key = new Vector(0, 1);
		ini_prm = new Vector(0, 1);
		//トークン分割
		String row;
		int pos_sta = 0;
		// Tabs as well as line breaks end an entry, and each entry is trimmed.
		StringTokenizer st = new StringTokenizer(ina_str.trim(), "\r\n\t");
		while (st.hasMoreTokens()) {
			row = st.nextToken().trim();
			//行データ判定（空行は無視）
			if (row.length() <= 0)
				continue;//データ行でない
			// The first and last characters are dropped, so "[net]" becomes section "net". "[]" is
			// too short and is stored as a comment.
			if ((row.indexOf('[') == 0) && //項目名は先頭文字である
					(row.length() >= 3)) { //３文字以上である（空項目の[]は除く）
				ini_key.addElement("[");
				ini_prm.addElement(row.substring(1, row.length() - 1));
				continue;
			}
			// Only the first '=' splits, and the sides are not trimmed. "a=b=c" gives key "a" and
			// value "b=c", and "a = b" gives key "a " and value " b".
			pos_sta = row.indexOf('=');
			if (pos_sta >= 0) {
				ini_key.addElement(row.substring(0, pos_sta));
				ini_prm.addElement(row.substring(pos_sta + 1, row.length()));
				continue;
			}
			//そのままコメント項目として入れる
			ini_key.addElement("");
			ini_prm.addElement(row);
		}
	}

	// ●イニ取得
	public String GetIni (String ky, String item_p) {
		int pos = -1;
		String ret_item = "";
		//パラメータ判定
		if ((ky == null) || (ky.length() <= 0))
			return "";
		if ((item_p == null) || (item_p.length() <= 0))
			return "";
		if ((ini_key == null) || (ini_prm == null))
			return "";
		//INI中から項目名中の一致文字がどこにあるかを取得
		while (true) {
			// Walks the "[" markers in order, so the first section with this name wins.
			pos = ini_key.indexOf("[", pos + 1);
			if (pos == -1)
				return "";
			if (((String) ini_prm.elementAt(pos)).equals(item_p)) {
				break;
			}
		}
		//項目中を探す
		String key = "";
		String ref = "";
		int size = ini_key.size();
		// The search stops at the next header, so a key is looked up only inside its own section,
		// and "" means not found.
		for (int cnt = pos + 1; cnt < size; cnt++) {
			key = (String) ini_key.elementAt(cnt);
			if (key.equals("["))
				return "";
			if (key.equals(ky)) {
				ref = (String) ini_prm.elementAt(cnt);
				break;
			}
		}
		return ref;
	}

	// ●イニ取得
	public int GetIniN (String ky, String item_p) {
		// A missing key gives "" and a non-numeric value fails the round-trip check, so both read
		// as 0.
		return StrToInt(GetIni(ky, item_p));
	}

	// ●イニ取得（名前じゃなくて何行目で）
	// item_p → 取得項目タイトル　　　num → 項目下keyを行数でカウント
	public String GetIni (int num, String item_p) {
		int pos = -1;
		String ret_item = "";
		//パラメータ判定
		if (num < 0)
			return null;
		if ((item_p == null) || (item_p.length() <= 0))
			return null;
		if ((ini_key == null) || (ini_prm == null))
			return null;
		//INI中から項目名中の一致文字がどこにあるかを取得
		while (true) {
			pos = ini_key.indexOf("[", pos + 1);
			if (pos == -1)
				return null;
			if (((String) ini_prm.elementAt(pos)).equals(item_p)) {
				break;
			}
		}
		//項目中を探す
		String ref = "";
		int size = ini_key.size();

		// num counts every entry after the header, comment lines included, starting at 0. For
		// example, with entries x=1, a comment and y=2, num 2 returns "2".
		if (pos + 1 + num >= size)
			return null; //最大値越え判定

		for (int cnt = pos + 1; cnt < size; cnt++) {
			// An index that reaches into the next section gives null rather than that section's
			// entry.
			if (((String) ini_key.elementAt(cnt)).equals("["))
				return null;
			if (cnt - (pos + 1) == num) {
				ref = (String) ini_prm.elementAt(cnt);
				break;
			}
		}
		return ref;
	}

	// ●イニ取得(数値版)
	public int GetIniN (int num, String item_p) {
		// A null from GetIni reads as 0 through StrToInt.
		return StrToInt(GetIni(num, item_p));
	}

	// ●イニ取得（名前じゃなくて何行目で）line識別可
	// item_p → 取得項目タイトル　　　num → カウント行数
	public String GetIniRow (int num, String item_p) {
		int pos = -1;
		String ret_item = "";
		//パラメータ判定
		if (num < 0)
			return null;
		if ((item_p == null) || (item_p.length() <= 0))
			return null;
		if ((ini_key == null) || (ini_prm == null))
			return null;
		//INI中から項目名中の一致文字がどこにあるかを取得
		while (true) {
			pos = ini_key.indexOf("[", pos + 1);
			if (pos == -1)
				return null;
			if (((String) ini_prm.elementAt(pos)).equals(item_p)) {
				break;
			}
		}
		//項目中を探す
		String ref = "";
		int size = ini_key.size();
		if (pos + 1 + num >= size)
			return null; //最大値越え判定
		for (int cnt = pos + 1; cnt < size; cnt++) {
			if (((String) ini_key.elementAt(cnt)).equals("["))
				return null;
			if (cnt - (pos + 1) == num) {
				// Returns the entry as "key=value". For a comment line this is "=" followed by the
				// text.
				ref = (String) ini_key.elementAt(cnt) + "=" +
						(String) ini_prm.elementAt(cnt);
				break;
			}
		}
		return ref;
	}

	// ●イニ設定
	public void SetIni (String ky, String item_p, String ref) {
		int pos = -1;
		String ret_item = "";
		//パラメータ判定
		if ((ky == null) || (ky.length() <= 0))
			return;
		if ((item_p == null) || (item_p.length() <= 0))
			return;
		if (ref == null)
			return;
		if ((ini_key == null) || (ini_prm == null))
			return;
		//INI中から項目名中の一致文字がどこにあるかを取得
		while (true) {
			pos = ini_key.indexOf("[", pos + 1);
			// A missing section is appended at the end as a new header, and the key follows it.
			if (pos == -1) { //見つからない場合
				ini_key.addElement("[");
				ini_prm.addElement(item_p);
				pos = ini_key.size() - 1;
				break;
			}
			if (((String) ini_prm.elementAt(pos)).equals(item_p)) {
				break;
			}
		}
		String ret_tmp = "";
		int size = ini_key.size(), flag = 0;
		for (int cnt = pos + 1; cnt < size; cnt++) {
			ret_tmp = (String) ini_key.elementAt(cnt);
			// The key is not in this section, so it is inserted just before the next header to
			// keep it inside its section.
			if (ret_tmp.equals("[")) {
				ini_key.insertElementAt(ky, cnt);
				ini_prm.insertElementAt(ref, cnt);
				flag = 1;
				break;
			}
			if (ret_tmp.equals(ky)) {
				ini_prm.setElementAt(ref, cnt);
				flag = 1;
				break;
			}
		}
		// Reached when the section is the last one, so the entry is appended at the end.
		if (flag == 0) { //見つからなかった場合、「その項目」は最後かもなので追加して終了
			ini_key.addElement(ky);
			ini_prm.addElement(ref);
		}
	}

	// ●イニ設定
	public void SetIniN (String ky, String item_p, int ref) {
		SetIni(ky, item_p, String.valueOf(ref));
	}

	// ●現状イニの内容を文字列処理
	public String IniToStr () {
		StringBuffer ret_str = new StringBuffer();
		String ret_tmp, ret_tmp2;
		int cnt = 0, size = 0;
		if ((ini_key == null) || (ini_prm == null))
			return "";
		size = ini_key.size();
		for (cnt = 0; cnt < size; cnt++) {
			ret_tmp = (String) ini_key.elementAt(cnt);
			ret_tmp2 = (String) ini_prm.elementAt(cnt);
			// Output read back by InitIni gives the same entries. Comment lines come out as
			// "=text", which InitIni splits back into key "" and value "text", and the blank lines
			// before headers are dropped.
			if (ret_tmp.equals("[")) {
				ret_str.append("\n[").append(ret_tmp2).append("]\n");
			}
			else {
				ret_str.append(ret_tmp).append("=").append(ret_tmp2).append("\n");
			}
		}
		return ret_str.toString();
	}
}
