/*
 * Gathers file I/O, elapsed-time strings, URL-to-local-path mapping, download skip and overwrite
 * lists, search-term matching with highlighting, and a small template expander. Own text files are
 * read and written as MS932, while downloaded files go through GetEnc to pick their charset.
 * Recursive folder operations leave their counts in public fields, so a caller reads those fields
 * right after the call. The skip, overwrite and auto-login lists are loaded once by their Init*
 * methods and then only read. The template expander needs InitMkDocBody and optionally
 * InitMkDocData before MkDocBody.
 */
package alroza.bee;

import java.io.*;
import java.net.URI;
import java.nio.charset.*;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;
import javax.swing.JFrame;

/**
 * ファイル操作、時間、URLとDL先パス、検索語の照合をまとめたクラス。
 * 自前のテキスト・ファイルは MS932 で読み書きする。DL＆検索のスレッドが同時に呼ぶ
 * メソッド（GetLogFrdr, Chk*Dl, ChckFltrSizeExtnsn, SrchStrList, LoadDataEnc, FltrStr, SaveErrLog …）は
 * 共有する状態を書き換えない。
 */
public class CtrlFile {
	/**
	 * Static, so every instance builds download paths under the same root.
	 */
	public static String log_f_path = "log";		// DL先フォルダ
	public static boolean now_str_flt = false;		// 文字列フィルタ実行中
	public String sep = File.separator;
	public String prnt_id = "";						// 検索ID（エラーログ名、DL先のIDフォルダ）
	public JFrame prnt_frm = null;
	public int case_insnstv = 0;					// 0 : 大文字と小文字を区別しない
	public int srch_type = 0;						// 0 Bee, 1 正規表現, 2 検索エンジン, 3 完全テキスト

	// DelDir / CmbDir / SzDir の結果
	public int del_dir_no = 0;
	public int del_file_no = 0;
	public long del_f_size = 0;
	public int cmb_dir_no = 0;
	public int cmb_file_no = 0;
	public long cmb_f_size = 0;
	public long sz_f_size = 0;

	/**
	 * The Init* methods replace these references whole and never modify the arrays or vectors in
	 * place. Reader threads therefore see either the old list or the new one, never a half-built
	 * one.
	 */
	volatile String[] avoid_dl = new String[0];
	volatile String[] ovwrt_dl = new String[0];
	volatile Vector<String[]> auto_login = new Vector<String[]>();

	static final String ENC = "MS932";

	//--------------------------------------------------------------------------
	// テキストの読み書き
	//--------------------------------------------------------------------------
	public String LoadData(String path) {
		try {
			// A missing or unreadable file yields "", so callers cannot tell an absent file from
			// an empty one.
			return new String(Files.readAllBytes(Paths.get(path)), ENC);
		} catch (IOException | RuntimeException e) {
			return "";
		}
	}

	// DLしたファイルを、そのファイルの文字コードで読む。バイナリは ""
	public String LoadDataEnc(String path) {
		try {
			byte[] b = Files.readAllBytes(Paths.get(path));
			String cs = GetEnc(b);
			// A null charset from GetEnc means binary, and the result is "".
			return (cs == null) ? "" : new String(b, cs);
		} catch (IOException | RuntimeException e) {
			return "";
		}
	}

	String GetEnc(byte[] b) {
		// A NUL byte in the first 8192 bytes marks the file as binary.
		int n = Math.min(b.length, 8192);
		for (int i = 0; i < n; i++) if (b[i] == 0) return null;
		// ISO-8859-1 maps each byte to one char, so a charset declaration can be found by regex
		// without knowing the encoding yet. Only the first 4096 bytes are searched.
		String head = new String(b, 0, Math.min(b.length, 4096), StandardCharsets.ISO_8859_1);
		Matcher m = Pattern.compile("charset\\s*=\\s*[\"']?([\\w.:-]+)", Pattern.CASE_INSENSITIVE).matcher(head);
		if (m.find()) {
			String cs = m.group(1);
			// Shift_JIS spellings are read as MS932, so vendor characters that plain Shift_JIS
			// lacks still decode.
			if (cs.equalsIgnoreCase("shift_jis") || cs.equalsIgnoreCase("x-sjis") || cs.equalsIgnoreCase("sjis")) return ENC;
			try {
				// An unknown or malformed name is ignored, and detection falls through to the byte
				// checks below.
				if (Charset.isSupported(cs)) return cs;
			} catch (IllegalCharsetNameException e) {
			}
		}
		// The byte pair ESC '$' begins a JIS X 0208 escape, which signals ISO-2022-JP.
		for (int i = 0; i + 1 < b.length; i++) if (b[i] == 0x1b && b[i + 1] == '$') return "ISO-2022-JP";
		try {
			// A fresh decoder reports malformed input instead of replacing it, so reaching the
			// next line means the whole file is valid UTF-8.
			StandardCharsets.UTF_8.newDecoder().decode(java.nio.ByteBuffer.wrap(b));
			return "UTF-8";
		} catch (CharacterCodingException e) {
			return "JISAutoDetect";	// Shift_JIS か EUC-JP
		}
	}

	public void SaveData(String path, String data) {
		WriteData(path, data, false);
	}

	public void SaveAddData(String path, String data) {
		WriteData(path, data, true);
	}

	void WriteData(String path, String data, boolean add) {
		// Creates the parent folders first so that FileOutputStream can open a path in a new
		// folder.
		SetEnableDir(path);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(path, add), ENC)) {
			w.write(data);
		} catch (IOException e) {
			SaveErrLog("CtrlFile SaveData Error : " + e.getMessage());
		}
	}

	// log_err/<prnt_id>.log に時刻付きで１行追加
	public synchronized void SaveErrLog(String msg) {
		String path = "log_err" + sep + prnt_id + ".log";
		SetEnableDir(path);
		try (Writer w = new OutputStreamWriter(new FileOutputStream(path, true), ENC)) {
			w.write(GetTimeStr() + " " + msg + "\r\n");
		} catch (IOException e) {
			System.err.println(msg);
		}
	}

	// cscript でスクリプトを実行し、標準出力を返す。失敗時は ""
	public String FltrStr(String in, String script_path) {
		try {
			ProcessBuilder pb = new ProcessBuilder("cscript", "//nologo", script_path, in);
			// Discarding stderr and closing stdin keep the child from blocking on a full error
			// pipe or waiting for input. Stdout is then read to the end before waitFor.
			pb.redirectError(ProcessBuilder.Redirect.DISCARD);
			Process p = pb.start();
			p.getOutputStream().close();
			String res = new String(p.getInputStream().readAllBytes(), ENC);
			// A nonzero exit code makes the whole output count as failure, and the method returns
			// "".
			if (p.waitFor() != 0) return "";
			return res;
		} catch (IOException e) {
			SaveErrLog("CtrlFile FltrStr Error : " + e.getMessage() + "  " + script_path);
			return "";
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the calling thread still sees the interruption.
			Thread.currentThread().interrupt();
			return "";
		}
	}

	//--------------------------------------------------------------------------
	// ファイルとフォルダ（保存先が先）
	//--------------------------------------------------------------------------
	public void CopyFile(String to, String from) {
		CopyFile(new File(to), new File(from));
	}

	public void CopyFile(File to, File from) {
		// Files.copy does not create folders, so the destination's parents are made first.
		// Existing targets are overwritten.
		SetEnableDir(to.getPath());
		try {
			Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			SaveErrLog("CtrlFile CopyFile Error : " + e + "  " + from);
		}
	}

	public void CopyDir(String to, String from) {
		File[] fl = new File(from).listFiles();
		if (fl == null) return;
		new File(to).mkdirs();
		for (File f : fl) {
			// Recurses into subfolders; ordinary files go through CopyFile, which logs failures
			// instead of stopping the copy.
			if (f.isDirectory()) CopyDir(to + sep + f.getName(), f.getPath());
			else CopyFile(new File(to, f.getName()), f);
		}
	}

	// from を to に統合する（既存のファイルは上書きしない）。cmb_* に移したフォルダ数（ルートを除く）、ファイル数、サイズ
	public void CmbDir(String to, String from) {
		cmb_dir_no = 0; cmb_file_no = 0; cmb_f_size = 0;
		new File(to).mkdirs();
		CmbTree(new File(to), new File(from));
	}

	/**
	 * Folders are merged and existing files are skipped. cmb_dir_no counts only folders this call
	 * newly created, and cmb_f_size adds the source file sizes.
	 */
	void CmbTree(File to, File from) {
		File[] fl = from.listFiles();
		if (fl == null) return;
		for (File f : fl) {
			File t = new File(to, f.getName());
			if (f.isDirectory()) {
				if (!t.exists() && t.mkdir()) cmb_dir_no++;
				CmbTree(t, f);
			} else if (!t.exists()) {
				CopyFile(t, f);
				cmb_file_no++; cmb_f_size += f.length();
			}
		}
	}

	public void RenameFile(String to, String from) {
		if (!new File(from).renameTo(new File(to))) SaveErrLog("CtrlFile RenameFile Error : " + from + " -> " + to);
	}

	public boolean RenameDir(String from, String to) {
		return new File(from).renameTo(new File(to));
	}

	public void DelFile(String path) {
		new File(path).delete();
	}

	// フォルダを中身ごと削除。del_* に削除したフォルダ数（ルートを含む）、ファイル数、サイズ
	public void DelDir(String path) {
		del_dir_no = 0; del_file_no = 0; del_f_size = 0;
		DelTree(new File(path), true);
	}

	public void DelDirNotRoot(String path) {
		del_dir_no = 0; del_file_no = 0; del_f_size = 0;
		DelTree(new File(path), false);
	}

	void DelTree(File dir, boolean del_root) {
		File[] fl = dir.listFiles();
		if (fl != null) {
			for (File f : fl) {
				if (f.isDirectory()) {
					// Subfolders are always removed, whatever del_root says.
					DelTree(f, true);
				} else {
					// The size is taken before deleting, because length() of a deleted file is 0.
					long sz = f.length();
					if (f.delete()) { del_file_no++; del_f_size += sz; }
				}
			}
		}
		if (del_root && dir.delete()) {
			// listFiles() is null for a plain file, so a path that was a file counts as a file,
			// not a folder.
			if (fl != null) del_dir_no++; else del_file_no++;
		}
	}

	public void SzDir(String path) {
		sz_f_size = SzTree(new File(path));
	}

	long SzTree(File dir) {
		File[] fl = dir.listFiles();
		// A plain file, or a folder that cannot be listed, contributes its own length, so the
		// total is the sum of all file sizes below path.
		if (fl == null) return dir.length();
		long sz = 0;
		for (File f : fl) sz += SzTree(f);
		return sz;
	}

	// 空のサブフォルダを削除し、空になれば path も削除
	public void DelVoidDir(String path, JFrame frm, String title) {
		if (frm != null) frm.setTitle(title + "  空のフォルダを削除中...");
		DelVoidTree(new File(path));
		if (frm != null) frm.setTitle(title);
	}

	void DelVoidTree(File dir) {
		File[] fl = dir.listFiles();
		if (fl == null) return;
		for (File f : fl) if (f.isDirectory()) DelVoidTree(f);
		// Deletes bottom-up, so folders emptied by the inner calls are removed too. delete() fails
		// on a non-empty folder, which leaves folders holding files in place.
		dir.delete();
	}

	// path 直下の空フォルダだけを削除（path は残す）
	public void DelVoidDirOnce(String path, JFrame frm, String title) {
		File[] fl = new File(path).listFiles();
		if (fl == null) return;
		if (frm != null) frm.setTitle(title + "  空のフォルダを削除中...");
		// delete() fails on non-empty folders, so only already-empty direct subfolders go.
		for (File f : fl) if (f.isDirectory()) f.delete();
		if (frm != null) frm.setTitle(title);
	}

	// path の親フォルダまでを作る（最後の部分は作らない）
	public boolean SetEnableDir(String path) {
		// Resolves to an absolute path first, so a bare file name still gets the working directory
		// as its parent. The return value tells whether that parent is a folder afterwards.
		File p = new File(path).getAbsoluteFile().getParentFile();
		if (p == null) return true;
		p.mkdirs();
		return p.isDirectory();
	}

	//--------------------------------------------------------------------------
	// 時間
	//--------------------------------------------------------------------------
	public long InitPastTime() {
		return System.currentTimeMillis();
	}

	public String GetPastTime(long start) {
		long t = System.currentTimeMillis() - start;
		long s = t / 1000;
		// For example, 5300 ms gives "5.3 秒", 75300 ms gives "1 分 15 秒", and 3 725 000 ms gives "1
		// 時間 2 分 5 秒".
		if (s < 60) return s + "." + (t % 1000) / 100 + " 秒";
		if (s < 3600) return (s / 60) + " 分 " + (s % 60) + " 秒";
		return (s / 3600) + " 時間 " + (s % 3600 / 60) + " 分 " + (s % 60) + " 秒";
	}

	public long GetPastTime_MinNo(long start) {
		return (System.currentTimeMillis() - start) / 60000;
	}

	public String GetTimeStr() {
		return GetTimeFmt("yyyy_MMdd_HHmm_ss");
	}

	public String GetDayStr() {
		return GetTimeFmt("yyyy_MMdd");
	}

	String GetTimeFmt(String fmt) {
		SimpleDateFormat sdf = new SimpleDateFormat(fmt);
		// Always formats in JST, whatever the machine's default zone is.
		sdf.setTimeZone(TimeZone.getTimeZone("JST"));
		return sdf.format(new Date());
	}

	//--------------------------------------------------------------------------
	// 名前、拡張子、URL
	//--------------------------------------------------------------------------
	// ドットなしの拡張子、なければ "-"
	public String GetUrlExtnsn(String url) {
		String s = url;
		int i = s.indexOf('#');
		if (i >= 0) s = s.substring(0, i);
		i = s.indexOf('?');
		if (i >= 0) s = s.substring(0, i);
		i = s.indexOf("://");
		if (i >= 0) {
			s = s.substring(i + 3);
			i = s.indexOf('/');
			s = (i >= 0) ? s.substring(i) : "";
		}
		s = s.substring(Math.max(s.lastIndexOf('/'), s.lastIndexOf('\\')) + 1);
		i = s.lastIndexOf('.');
		// No dot, or a trailing dot as in "name.", counts as having no extension.
		if (i < 0 || i == s.length() - 1) return "-";
		return s.substring(i + 1);
	}

	// 入力された拡張子リストを「a,b,c」にする
	public String AdjustExtnsn(String s) {
		StringBuilder sb = new StringBuilder();
		// Splits on runs of commas, semicolons and spaces, including their full-width forms.
		// "*.JPG, .png；gif" becomes "jpg,png,gif".
		for (String e : s.split("[,，、;；\\s\u3000]+")) {
			e = e.replaceFirst("^\\*?\\.", "");
			if (e.length() <= 0) continue;
			if (sb.length() > 0) sb.append(",");
			sb.append(e.toLowerCase());
		}
		return sb.toString();
	}

	// ext が「,a,b,」のリストにあるか。直後の「>N」「<N」はその拡張子のサイズ(KB)条件
	public boolean ChckFltrSizeExtnsn(long size_kb, String fltr_str, String ext) {
		if (ext == null || ext.length() <= 0) ext = "-";
		// Example: with ",jpg,>100,png," the split gives "", "jpg", ">100", "png". A jpg of 150 KB
		// passes because 150 > 100. A png passes with no size condition, and a gif is rejected.
		String[] fl = fltr_str.toLowerCase().split(",");
		for (int i = 0; i < fl.length; i++) {
			if (!fl[i].equals(ext.toLowerCase())) continue;
			if (i + 1 < fl.length && fl[i + 1].matches("[<>]\\d+")) {
				long n = Long.parseLong(fl[i + 1].substring(1));
				return (fl[i + 1].charAt(0) == '>') ? size_kb > n : size_kb < n;
			}
			return true;
		}
		return false;
	}

	// { 拡張子を除いた名前, 拡張子 }
	public String[] SplitExtnsn(String name) {
		int i = name.lastIndexOf('.');
		// An index of 0 keeps a leading-dot name such as ".bashrc" whole, with no extension.
		// "a.tar.gz" gives { "a.tar", "gz" }.
		if (i <= 0) return new String[] { name, "" };
		return new String[] { name.substring(0, i), name.substring(i + 1) };
	}

	public String GetNoExtnsnName(String path) {
		String name = path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
		return SplitExtnsn(name)[0];
	}

	// フォルダ名に使えない文字を「_」に
	public String DelPrhbtFName(String name) {
		// Also trims surrounding spaces after the replacement.
		return name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
	}

	// path が既にあれば「名前(n).拡張子」の空いている名前
	public String GetSerialNoFName(String path) {
		File f = new File(path);
		if (!f.exists()) return path;
		String[] nm = SplitExtnsn(f.getName());
		// Tries "b(1).txt", then "b(2).txt", and so on next to the original, returning the first
		// name that does not exist.
		for (int n = 1; ; n++) {
			File nf = new File(f.getParentFile(), nm[0] + "(" + n + ")" + (nm[1].length() > 0 ? "." + nm[1] : ""));
			if (!nf.exists()) return nf.getPath();
		}
	}

	// URL の保存先 log_f_path/prnt_id/host/path（WinLogSrch.MkTable の逆）。file: はそのファイル
	public String GetLogFrdr(String url) {
		if (url == null || url.length() <= 0) return "";
		String s = url;
		int i = s.indexOf('#');
		if (i >= 0) s = s.substring(0, i);
		// file: URLs map straight to the local file. Spaces are encoded first because URI rejects
		// raw spaces.
		if (s.startsWith("file:")) {
			try {
				return new File(new URI(s.replace(" ", "%20"))).getPath();
			} catch (Exception e) {
				return "";
			}
		}
		i = s.indexOf("://");
		if (i <= 0) return "";
		s = s.substring(i + 3);
		if (s.indexOf('/') < 0) s += "/";
		if (s.endsWith("/")) s += "index.html";
		StringBuilder sb = new StringBuilder(log_f_path + sep + prnt_id);
		for (String p : s.split("/")) sb.append(sep).append(p.replaceAll("[\\\\*?\"<>|]", "_"));
		return sb.toString();
	}

	//--------------------------------------------------------------------------
	// DL除外、上書き、自動ログイン
	//--------------------------------------------------------------------------
	public void InitAvoidDl(String flist, String dir) {
		avoid_dl = LoadStrList(flist, dir);
	}

	public void InitOvwrtDl(String flist, String dir) {
		ovwrt_dl = LoadStrList(flist, dir);
	}

	// flist（カンマ区切りのファイル名）の各ファイルの空でない行
	String[] LoadStrList(String flist, String dir) {
		Vector<String> v = new Vector<String>();
		for (String fn : flist.split(",")) {
			if (fn.trim().length() <= 0) continue;
			// Lines are trimmed and blank lines dropped. A listed file that cannot be read
			// contributes nothing.
			for (String ln : LoadData(dir + sep + fn.trim()).split("\r?\n")) {
				if (ln.trim().length() > 0) v.add(ln.trim());
			}
		}
		return v.toArray(new String[0]);
	}

	boolean HasStr(String url, String[] lst) {
		// Matching is by plain substring anywhere in the URL.
		for (String s : lst) if (url.indexOf(s) >= 0) return true;
		return false;
	}

	// true : DLしない
	public boolean ChkAvoidDl(String url) {
		return HasStr(url, avoid_dl);
	}

	// true : DLしてよい（未DLか、上書き文字列を含む）
	public boolean ChkOvwrtDl(String url, String local_path) {
		// A URL may be downloaded if nothing is saved at local_path yet, or if it contains any
		// overwrite string.
		return !new File(local_path).exists() || HasStr(url, ovwrt_dl);
	}

	// dir/*.ini の [URL] url= と [QUERY] の行
	public void InitAutoLogin(String dir) {
		Vector<String[]> v = new Vector<String[]>();
		File[] fl = new File(dir).listFiles();
		if (fl != null) {
			// Files are sorted by name, which is the order GetAutoLogin tries them in.
			Arrays.sort(fl);
			for (File f : fl) {
				if (!f.getName().toLowerCase().endsWith(".ini")) continue;
				String a_url = ""; String qry = ""; String sct = "";
				for (String ln : LoadData(f.getPath()).split("\r?\n")) {
					ln = ln.trim();
					// Section names are compared in upper case, but the "url=" key must be lower
					// case.
					if (ln.startsWith("[")) { sct = ln.toUpperCase(); continue; }
					if (sct.equals("[URL]") && ln.startsWith("url=")) a_url = ln.substring(4);
					// Every key=value line under [QUERY] is joined with '&', as in
					// "user=a&pass=b".
					if (sct.equals("[QUERY]") && ln.indexOf('=') > 0) qry += (qry.length() > 0 ? "&" : "") + ln;
				}
				// Keeps an entry only if its URL has a scheme before "://" and something after it.
				if (a_url.indexOf("://") > 0 && !a_url.endsWith("://")) v.add(new String[] { a_url, qry });
			}
		}
		auto_login = v;
	}

	// url が前方一致する自動ログインの「key=value&…」、なければ ""
	public String GetAutoLogin(String url) {
		// Returns the first entry whose URL is a prefix, so an earlier file wins over a later one.
		for (String[] a : auto_login) if (url.startsWith(a[0])) return a[1];
		return "";
	}

	//--------------------------------------------------------------------------
	// 検索、ハイライト、末尾タグ
	//--------------------------------------------------------------------------
	// 最初に一致した箇所の周辺文、なければ ""
	public String SrchStrList(String text, String srch_str) {
		int[] pos = SrchPos(text, srch_str);
		if (pos == null) return "";
		// Takes up to 40 characters on each side of the hit and collapses runs of line breaks and
		// tabs into single spaces.
		int s = Math.max(0, pos[0] - 40);
		int e = Math.min(text.length(), pos[1] + 40);
		return text.substring(s, e).replaceAll("[\\r\\n\\t]+", " ");
	}

	// 最初の一致の { 開始, 終了 }、なければ null
	int[] SrchPos(String text, String srch_str) {
		if (text == null || srch_str == null || srch_str.length() <= 0) return null;
		int flg = (case_insnstv == 0) ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
		int type = srch_type;
		// Type 1 uses the search string as a regex and type 3 quotes it as literal text. An
		// invalid regex counts as no match.
		if (type == 1 || type == 3) {
			try {
				return Find(text, (type == 1) ? srch_str : Pattern.quote(srch_str), flg);
			} catch (PatternSyntaxException e) {
				return null;
			}
		}
		// Bee : 空白区切りの全ての語、-語 は除外。検索エンジン : さらに OR と "フレーズ"
		Vector<String> tk = new Vector<String>();
		// Full-width spaces count as separators. For type 2 a quoted phrase is one token, and an
		// unclosed quote runs to the end.
		Matcher m = Pattern.compile((type == 2) ? "-?\"[^\"]*\"?|\\S+" : "\\S+").matcher(srch_str.replace('\u3000', ' '));
		while (m.find()) tk.add(m.group());
		Vector<String> nots = new Vector<String>();
		Vector<Vector<String>> musts = new Vector<Vector<String>>();
		for (int i = 0; i < tk.size(); i++) {
			String w = tk.get(i);
			// A lone "-" is kept as an ordinary word rather than an exclusion.
			if (w.startsWith("-") && w.length() > 1) { nots.add(Unqt(w.substring(1), type)); continue; }
			if (type == 2 && w.equals("OR")) continue;
			Vector<String> alt = new Vector<String>();
			alt.add(Unqt(w, type));
			// For 'a OR b -c "x y"' this builds musts [[a, b], [x y]] and nots [c], with i jumping
			// past each OR pair.
			while (type == 2 && i + 2 < tk.size() && tk.get(i + 1).equals("OR")) { alt.add(Unqt(tk.get(i + 2), type)); i += 2; }
			musts.add(alt);
		}
		// Any excluded word anywhere in the text rejects the whole match.
		for (String w : nots) if (w.length() > 0 && Find(text, Pattern.quote(w), flg) != null) return null;
		int[] first = null;
		for (Vector<String> alt : musts) {
			int[] h = null;
			for (String w : alt) {
				if (w.length() <= 0) continue;
				int[] x = Find(text, Pattern.quote(w), flg);
				if (x != null && (h == null || x[0] < h[0])) h = x;
			}
			// Every group needs at least one hit. The result is the earliest hit over all groups,
			// taking the earliest alternative within each group.
			if (h == null) return null;
			if (first == null || h[0] < first[0]) first = h;
		}
		return first;
	}

	String Unqt(String w, int type) {
		// Removes only one quote at each end.
		if (type == 2 && w.startsWith("\"")) return w.replaceAll("^\"|\"$", "");
		return w;
	}

	int[] Find(String text, String regex, int flg) {
		Matcher m = Pattern.compile(regex, flg).matcher(text);
		return m.find() ? new int[] { m.start(), m.end() } : null;
	}

	// 最初の一致をハイライトしたコピー（HTML）を一時フォルダに作り、そのパスを返す。該当しなければ path
	public String MkHLightFile(String path, String srch_str) {
		String txt = LoadDataEnc(path);
		boolean html = ",html,htm,shtml,php,asp,cgi,".indexOf("," + GetUrlExtnsn(path).toLowerCase() + ",") >= 0
				|| txt.toLowerCase().indexOf("<html") >= 0;
		String tgt = txt;
		if (html) {	// タグの中と、表示されない部分は照合しない
			char[] c = txt.toCharArray();
			Matcher m = Pattern.compile("<(title|script|style)\\b.*?</\\1\\s*>|<!--.*?-->|<[^>]*>", Pattern.DOTALL | Pattern.CASE_INSENSITIVE).matcher(txt);
			while (m.find()) Arrays.fill(c, m.start(), m.end(), ' ');
			tgt = new String(c);
		}
		int[] pos = SrchPos(tgt, srch_str);
		if (pos == null) return path;
		String mk_s = "<span style=\"background-color:yellow\">";
		String mk_e = "</span>";
		String res;
		if (html) {
			res = txt.substring(0, pos[0]) + mk_s + txt.substring(pos[0], pos[1]) + mk_e + txt.substring(pos[1]);
			// A base element pointing at the original folder lets relative links and images
			// resolve from the temp copy. It goes right after <head> when there is one, and
			// otherwise at the very start.
			if (res.toLowerCase().indexOf("<base") < 0) {	// 相対リンクは元のフォルダを指す
				String base = "<base href=\"" + new File(path).getAbsoluteFile().getParentFile().toURI() + "\">";
				Matcher m = Pattern.compile("<head[^>]*>", Pattern.CASE_INSENSITIVE).matcher(res);
				res = m.find() ? res.substring(0, m.end()) + base + res.substring(m.end()) : base + res;
			}
		} else {
			// Plain text is escaped and wrapped in pre, so markup characters in the file show
			// literally.
			res = "<html><body><pre>" + EscHtml(txt.substring(0, pos[0])) + mk_s + EscHtml(txt.substring(pos[0], pos[1])) + mk_e
					+ EscHtml(txt.substring(pos[1])) + "</pre></body></html>";
		}
		try {
			File f = File.createTempFile("bee_hl", ".html");
			f.deleteOnExit();
			// The byte order mark makes viewers read the page as UTF-8, whatever the source file's
			// encoding was.
			Files.write(f.toPath(), ("\uFEFF" + res).getBytes(StandardCharsets.UTF_8));	// BOM付き UTF-8
			return f.getPath();
		} catch (IOException e) {
			SaveErrLog("CtrlFile MkHLightFile Error : " + e.getMessage());
			return path;
		}
	}

	String EscHtml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ファイル末尾の <? … dl_src="…" … ?>、なければ ""
	public String GetFootTag(String path) {
		byte[] b;
		try (RandomAccessFile raf = new RandomAccessFile(path, "r")) {
			long len = raf.length();
			// Reads only the last 4096 bytes, or the whole file if it is shorter.
			b = new byte[(int) Math.min(len, 4096)];
			raf.seek(len - b.length);
			raf.readFully(b);
		} catch (IOException e) {
			return "";
		}
		String s = new String(b, Charset.forName(ENC)).replace("\r", "");
		int e = s.lastIndexOf("?>");
		// Looks for the last "<?" before the last "?>". The tag counts only if it contains dl_src=
		// after its first character.
		int st = (e < 0) ? -1 : s.lastIndexOf("<?", e);
		if (st < 0) return "";
		String tag = s.substring(st, e + 2);
		return (tag.indexOf("dl_src=") > 0) ? tag : "";
	}

	//--------------------------------------------------------------------------
	// 出力テンプレート
	// ^名前（名前は英数字と _）はその変数の値に置き換える。値のない名前は ""、^^ は ^。
	// ^row_start だけの行から ^row_end だけの行までは表の行ごとに繰り返し、
	// その中の変数は表の列（^url, ^serial_no …）。
	//--------------------------------------------------------------------------
	String mk_templ_dir = "";
	Vector mk_names = new Vector();
	Vector mk_values = new Vector();
	int mk_rows = 0;
	Vector mk_col_names = new Vector();
	Vector mk_col_values = new Vector();
	/**
	 * Lazy matching with DOTALL makes each ^row_start block end at the nearest ^row_end line.
	 * MULTILINE makes both markers match only as whole lines.
	 */
	static final Pattern MK_ROW = Pattern.compile(
			"^[ \\t]*\\^row_start[ \\t]*\\r?\\n(.*?)^[ \\t]*\\^row_end[ \\t]*(\\r?\\n|\\z)", Pattern.MULTILINE | Pattern.DOTALL);
	/**
	 * \w+ is greedy, so "^urlx" looks up "urlx", not "url".
	 */
	static final Pattern MK_VAR = Pattern.compile("\\^(\\^|\\w+)");

	public void InitMkDocBody(String templ_dir, Vector names, Vector values) {
		mk_templ_dir = templ_dir; mk_names = names; mk_values = values;
		mk_rows = 0; mk_col_names = new Vector(); mk_col_values = new Vector();
	}

	// col_values : 列ごとの値の Vector（col_names と同じ順）
	public void InitMkDocData(int rows, Vector col_names, Vector col_values) {
		mk_rows = rows; mk_col_names = col_names; mk_col_values = col_values;
	}

	// templ_dir/start_node を読んで文書を作る
	public String MkDocBody(String start_node) {
		String txt = LoadData(mk_templ_dir + sep + start_node);
		StringBuilder res = new StringBuilder();
		Matcher m = MK_ROW.matcher(txt);
		int p = 0;
		while (m.find()) {
			res.append(MkDocRep(txt.substring(p, m.start()), -1));
			// The block is repeated once per table row. With mk_rows 0 it produces nothing, and
			// the marker lines themselves are always dropped.
			for (int r = 0; r < mk_rows; r++) res.append(MkDocRep(m.group(1), r));
			p = m.end();
		}
		return res.append(MkDocRep(txt.substring(p), -1)).toString();
	}

	// s の変数を置き換える。row >= 0 なら表のその行の列で
	String MkDocRep(String s, int row) {
		Matcher m = MK_VAR.matcher(s);
		StringBuilder sb = new StringBuilder();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement(m.group(1).equals("^") ? "^" : MkDocVal(m.group(), row)));
		m.appendTail(sb);
		return sb.toString();
	}

	// 変数 nm の値（row >= 0 ならその行の列の値）、なければ ""
	String MkDocVal(String nm, int row) {
		Object v = null;
		// The lookup uses m.group(), caret included, so the name vectors must hold entries like
		// "^url". Inside a row block only the column names are searched, so global variables there
		// become "".
		int i = ((row >= 0) ? mk_col_names : mk_names).indexOf(nm);
		if (i >= 0 && row >= 0) {
			Vector c = (Vector) mk_col_values.get(i);
			// A column shorter than mk_rows gives "" for the missing rows.
			if (row < c.size()) v = c.get(row);
		} else if (i >= 0 && i < mk_values.size()) {
			v = mk_values.get(i);
		}
		return (v == null) ? "" : "" + v;
	}
}
