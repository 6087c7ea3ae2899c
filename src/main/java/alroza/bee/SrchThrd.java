/*
 * Fetches one URL on its own thread, optionally saves it, searches its text and extracts links for
 * the next crawl level. The owner fills the public settings, calls StartManual and polls the
 * volatile state and counters; results are published just before state becomes 100, and a negative
 * state records why it stopped. Connect retries Open once after srch_re_time seconds, and Open
 * follows up to 10 redirects, sends cookies and a one-time login body. After the body is saved or
 * an unchanged local copy is reused, the text at file_path is searched and its links are filtered
 * into next-depth and same-depth lists.
 */
package alroza.bee;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/********************************************************************************************
ＤＬ＆検索スレッドクラス（１スレッドで１ＵＲＬを取得・保存・検索・リンク抽出）
********************************************************************************************/
public class SrchThrd implements Runnable, Cloneable{

	// スレッド制御
	public volatile Thread	kicker = null;
	/**
	 * Set by StartManual; while false, ChckWaitNewThrd reports this object as free for a new URL.
	 */
	public volatile boolean	srch_flg = false;		// 割当済(開始済)
	/**
	 * Negative codes set here: -1 connect, HTTP or IO failure, -2 link error, -3 connect timeout,
	 * -4 read timeout, -16 unchanged and skipped, -64 size filter.
	 */
	public volatile int		state = 0;				// 0:未 10:開始前 11～98:進行 100:終了 負:中断
	public volatile boolean	time_out_flg = false;	// 中断指示
	/**
	 * Reset when a retry starts, so elapsed connect time is measured from the last attempt.
	 */
	public volatile long	time_start_cnct = 0;	// 接続開始時間(ミリ秒)
	/**
	 * Stays 0 until the body starts to arrive; run uses that to tell a connect timeout from a read
	 * timeout.
	 */
	public volatile long	time_start_read = 0;	// 最終読込時間(ミリ秒)
	public volatile long	dl_len = 0;				// 取得済バイト数
	public volatile long	cntnt_len = 0;			// サーバー申告のバイト数

	// 設定
	public int		srch_no = 0, depth = 1, depth_max = 0;
	public int		frcd_link = 0, st_fl_pre_search = 0, st_fl_pre_get_url = 0, srch_stop_get_url = 0;
	public int		local_link = 0;					// 0:ローカル向けリンクを追加
	public int		foot_tag = 0;					// 0:末尾タグを付加
	public String	foot_tag_extnsn = "";
	public int		dl_on_the_fly = 0;
	public int		srch_re_time = 0;				// 再接続までの待機秒数
	public String	url_str = "", ttl_str = "", my_extnsn = "", file_path = "";
	public String	srch_str = "", fltr_str = "";
	public int		fltr_type = 0;					// 0:全て 1:含む 2:除外
	public String	proxy_host = "", user_agent = "";
	public int		proxy_port = -1;
	public String	srch_ref_str = "";
	public String	root_url_str = "", base_url_str = "";
	/**
	 * Results that ChkRng returns for links outside the domain, outside the directory and inside
	 * the directory.
	 */
	public boolean	url_fltr_dm_out = true, url_fltr_dr_out = true, url_fltr_dr_in = true;
	public boolean	url_crs_fltr_dm_out = true, url_crs_fltr_dr_out = true, url_crs_fltr_dr_in = true;

	// 結果
	public boolean	url_trnsfr_flg = false;
	public long		srch_size = 0;					// サイズ(KB)
	public String	srch_res_str = "";				// 周辺文
	/**
	 * Set to the same vectors as next_url and next_ttl when results are published.
	 */
	public Vector	v_info_url = null, v_info_txt = null;
	public Vector<String>	next_url = null, next_ttl = null, next_extnsn = null;
	public Vector<String>	next_url_frm = null, next_ttl_frm = null, next_extnsn_frm = null;

	public Bee bee = null;

	/**
	 * Group 1 is the tag name and group 2 the attribute text up to the closing >.
	 */
	static Pattern tag_ptn = Pattern.compile("<(a|area|frame|iframe|img|embed|object|meta)\\s([^>]*)>", Pattern.CASE_INSENSITIVE);
	static Pattern end_a_ptn = Pattern.compile("</a\\s*>", Pattern.CASE_INSENSITIVE);
	/**
	 * Plain-text URLs for forced links, ending at whitespace, quotes or angle brackets.
	 */
	static Pattern url_ptn = Pattern.compile("https?://[^\\s\"'<>]+");
	/**
	 * Marks where appended local links begin; GetBodyLen cuts the saved file there.
	 */
	static String lcl_tag = "\n<!-- Bee local link -->\n";
	static String foot_tag_head = "\n<?bee\ndl_src=";	// 末尾タグの書き出し（CtrlFile.GetFootTag が読む）

	public SrchThrd(Bee owner){
		bee = owner;
	}

	/**
	 * Object.clone copies fields shallowly, so a copy shares bee and any result vectors already
	 * assigned.
	 */
	public Object clone(){
		try{
			return super.clone();
		}catch(CloneNotSupportedException e){
			return null;
		}
	}

	//○スレッドスタート
	public void StartManual(){
		// A new thread each time; run keeps this kicker as its own identity for Alive checks.
		kicker = new Thread(this);
		kicker.start();
		srch_flg = true;
	}

	//○スレッド停止（待たない）
	public void StopManual(){
		// Clearing kicker makes Alive false at the running thread's next check; the thread is not
		// interrupted, so a blocking read ends only at its timeout.
		kicker = null;
	}

	// 新規割当待ちか否か
	public boolean ChckWaitNewThrd(){
		return !srch_flg;
	}

	// 続行可能か
	boolean Alive(Thread me){
		// The thread goes on only while it is still the current thread, no stop was requested, and
		// no negative state is set.
		return kicker == me && !time_out_flg && state >= 0;
	}

	// 外部から中断状態にされていなければ状態をセット
	void SetState(int s){
		// Negative states stick: once stopped, later progress codes are ignored.
		if(state >= 0) state = s;
	}

	//---------------------------------------------------------
	// １ＵＲＬの処理
	//---------------------------------------------------------
	public void run(){
		Thread me = kicker;
		time_start_cnct = System.currentTimeMillis();
		time_start_read = 0;
		SetState(20);
		if(srch_str == null) srch_str = "";
		if(fltr_str == null) fltr_str = "";
		if(srch_ref_str == null) srch_ref_str = "";
		if(root_url_str == null) root_url_str = "";
		if(base_url_str == null) base_url_str = "";

		// Only a non-file: URL with a save path is written to disk.
		boolean save = file_path.length() > 0 && url_str.startsWith("file:") == false;
		String c_type = "";
		long lm = 0;
		try{
			URLConnection con = Connect(me);
			if(con == null){
				SetState(-1);
				return;
			}
			// After a redirect the save path is worked out again from the final URL.
			if(url_trnsfr_flg && save) file_path = bee.c_file.GetLogFrdr(url_str);
			cntnt_len = con.getContentLengthLong();
			c_type = con.getContentType() == null ? "" : con.getContentType().toLowerCase();
			lm = con.getLastModified();
			File f = new File(file_path);
			// 上書き種類 1:最終更新日時 2:日時不明ならサイズ ⇒ 変更なし
			if(save && bee.ovwrt_type != 0 && f.exists() && bee.c_file.ChkOvwrtDl(url_str, file_path) == false
					&& ((lm > 0 && lm == f.lastModified()) || (lm <= 0 && bee.ovwrt_type == 2 && cntnt_len == GetBodyLen(f)))){
				// Reached when overwriting is restricted, the file exists, ChkOvwrtDl is false,
				// and either Last-Modified equals the file date, or the date is unknown, type is 2
				// and the length equals the saved body length; then either stop with -16 or use
				// the local copy.
				if(bee.ovwrt_lcl_load == 0){
					SetState(-16);
					return;
				}
				// ローカルファイルを代わりに読む
				save = false;
				// Size in thousands of bytes, by integer division.
				srch_size = f.length() / 1000;
			}else{
				// A known length is filtered before reading; an unknown one (-1) is filtered after
				// reading.
				if(cntnt_len >= 0 && ChkFltrSize(cntnt_len) == false){
					SetState(-64);
					return;
				}
				byte[] data = ReadData(con, me);
				if(data == null) return;
				if(cntnt_len < 0 && ChkFltrSize(data.length) == false){
					SetState(-64);
					return;
				}
				// E.g. 500 bytes gives 1, 2500 gives 2 and 0 gives 0.
				srch_size = data.length > 0 ? Math.max(1, data.length / 1000) : 0;
				if(save){
					bee.c_file.SetEnableDir(file_path);
					OutputStream os = new FileOutputStream(file_path);
					os.write(data);
					os.close();
				}
			}
		}catch(SocketTimeoutException e){
			// A timeout after reading began is -4, otherwise -3.
			SetState(time_start_read > 0 ? -4 : -3);
			return;
		}catch(IOException e){
			bee.c_file.SaveErrLog("SrchThrd Get Error : " + e + "  " + url_str);
			SetState(-1);
			return;
		}
		// Stops between stages if the thread was replaced or told to stop.
		if(Alive(me) == false) return;
		SetState(80);

		// 検索
		String text = file_path.length() > 0 ? bee.c_file.LoadDataEnc(file_path) : "";
		String res_str = "";
		if(srch_str.length() > 0 && text.length() > 0){
			res_str = bee.c_file.SrchStrList(st_fl_pre_search == 1 ? Fltr(text, "PreSearch.js") : text, srch_str);
		}

		// リンク抽出
		Vector<String>[] v = new Vector[6];
		for(int i = 0; i < 6; i++) v[i] = new Vector<String>();
		if(srch_stop_get_url == 0 && text.length() > 0){
			try{
				String l_text = st_fl_pre_get_url == 1 ? Fltr(text, "PreGetUrl.js") : text;
				Vector<String[]> links = GetLink(l_text, GetBase(l_text, url_str));
				SetLink(links, v);
				if(save){
					String lst = MkLstIni(url_str, GetTtl(l_text, ttl_str), links);
					if(lst.length() > 0) bee.c_file.SaveData(file_path + " lst.ini", lst);
					// Local links are appended only to HTML content and only when at least one
					// link survived filtering.
					if(local_link == 0 && c_type.indexOf("html") >= 0 && v[0].size() + v[3].size() > 0){
						bee.c_file.SaveAddData(file_path, MkLclLink(v[0], v[3]));
					}
				}
			}catch(Exception e){
				// Any failure here ends with -2 and nothing is published.
				bee.c_file.SaveErrLog("SrchThrd Link Error : " + e + "  " + url_str);
				SetState(-2);
				return;
			}
		}

		// 末尾タグ
		if(save && foot_tag == 0 && ("," + foot_tag_extnsn + ",").toLowerCase().indexOf("," + my_extnsn.toLowerCase() + ",") >= 0){
			// The extension test wraps both in commas, e.g. foot_tag_extnsn "htm,html" and
			// my_extnsn "HTML" give ",htm,html," containing ",html,".
			bee.c_file.SaveAddData(file_path, foot_tag_head + "\"" + url_str + "\" \ndl_ref=\"" + srch_ref_str + "\" \ndl_date=\"" + bee.c_file.GetTimeStr() + "\" \n?>\n");
		}
		// 次回の上書き判定用に更新日時を合わせる
		if(save && lm > 0) new File(file_path).setLastModified(lm);

		if(Alive(me) == false) return;
		// 結果の反映（終了状態の前に）
		srch_res_str = res_str;
		next_url = v[0]; next_ttl = v[1]; next_extnsn = v[2];
		next_url_frm = v[3]; next_ttl_frm = v[4]; next_extnsn_frm = v[5];
		// v_info_url and v_info_txt refer to the same vectors as next_url and next_ttl.
		v_info_url = next_url; v_info_txt = next_ttl;
		SetState(100);
	}

	//---------------------------------------------------------
	// 接続（自動ログイン、リダイレクト、再接続）
	//---------------------------------------------------------
	public URLConnection Connect(Thread me) throws IOException{
		// re 0 is the first attempt; a later failure, a timeout, no wait set, or a stop is thrown,
		// so at most one retry happens.
		for(int re = 0; ; re++){
			try{
				return Open();
			}catch(IOException e){
				if(e instanceof SocketTimeoutException || re > 0 || srch_re_time <= 0 || Alive(me) == false) throw e;
			}
			// 再接続までの待機
			long end = System.currentTimeMillis() + srch_re_time * 1000L;
			// Waits in 100 ms steps so a stop request ends the wait early.
			while(System.currentTimeMillis() < end && Alive(me)){
				try{
					Thread.sleep(100);
				}catch(InterruptedException e){}
			}
			time_start_cnct = System.currentTimeMillis();
		}
	}

	// 接続を開く ⇒ null はサーバーがエラーを返した場合
	public URLConnection Open() throws IOException{
		String now_url = url_str;
		// The login body is sent only with the first request of a redirect chain and is then
		// cleared.
		String query = bee.c_file.GetAutoLogin(url_str);
		// At most 10 hops; a longer chain returns null, which run reports as -1.
		for(int i = 0; i < 10; i++){
			URL url = new URL(now_url);
			URLConnection con;
			// The proxy applies only to http and https URLs; a negative port defaults to 80.
			if(proxy_host != null && proxy_host.length() > 0 && now_url.startsWith("http")){
				con = url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy_host, proxy_port >= 0 ? proxy_port : 80)));
			}else{
				con = url.openConnection();
			}
			// Seconds to milliseconds; negative settings become 0, which URLConnection treats as
			// no timeout.
			con.setConnectTimeout(Math.max(0, bee.srch_tout_con) * 1000);
			con.setReadTimeout(Math.max(0, bee.srch_tout_get) * 1000);
			// Non-HTTP connections such as file: are returned without status checks.
			if(con instanceof HttpURLConnection == false) return con;

			HttpURLConnection h_con = (HttpURLConnection)con;
			// Redirects are followed by hand so cookies are collected and url_str updated on each
			// hop.
			h_con.setInstanceFollowRedirects(false);
			if(user_agent != null && user_agent.length() > 0) h_con.setRequestProperty("User-Agent", user_agent);
			if(srch_ref_str.length() > 0) h_con.setRequestProperty("Referer", srch_ref_str);
			Hashtable<String, String> ck = GetCookie(url.getHost());
			// Values are stored as whole name=value pairs, so the header reads "a=1; b=2".
			if(ck != null && ck.size() > 0) h_con.setRequestProperty("Cookie", String.join("; ", ck.values()));
			// 自動ログイン ⇒ QUERY を送信
			if(query.length() > 0){
				h_con.setDoOutput(true);
				h_con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream os = h_con.getOutputStream();
				os.write(query.getBytes("MS932"));
				os.close();
				query = "";
			}
			int code = h_con.getResponseCode();
			List<String> set_ck = h_con.getHeaderFields().get("Set-Cookie");
			if(ck != null && set_ck != null){
				for(String c : set_ck){
					// E.g. "id=abc; Path=/" stores key "id" with value "id=abc", replacing any
					// earlier value of that name.
					String nv = c.split(";")[0].trim();
					ck.put(nv.split("=")[0], nv);
				}
			}
			String loc = h_con.getHeaderField("Location");
			if(code >= 300 && code < 400 && loc != null){
				h_con.disconnect();
				// A relative Location is resolved against the current URL; url_str and
				// url_trnsfr_flg tell run to use the final URL and recompute the save path.
				now_url = new URL(url, loc).toString();
				url_str = now_url;
				url_trnsfr_flg = true;
				continue;
			}
			// A 5xx throws, which Connect may retry; a 4xx returns null and ends with -1 without
			// retry.
			if(code >= 500) throw new IOException("HTTP " + code);
			if(code >= 400) return null;
			return con;
		}
		return null;
	}

	// ホスト毎のセッション控え（WinSrch が無い場合は null）
	Hashtable<String, String> GetCookie(String host){
		WinSrch w_srch = bee.w_srch;
		if(w_srch == null) return null;
		// Threads share the per-host tables, so the lookup and first-time creation happen under
		// the lock.
		synchronized(w_srch.sssn_hash){
			if(w_srch.sssn_hash.get(host) == null) w_srch.sssn_hash.put(host, new Hashtable<String, String>());
			return (Hashtable<String, String>)w_srch.sssn_hash.get(host);
		}
	}

	// 本体の読込
	public byte[] ReadData(URLConnection con, Thread me) throws IOException{
		InputStream in = con.getInputStream();
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		// The first read marks the start of the body phase for timeout classification.
		time_start_read = System.currentTimeMillis();
		SetState(50);
		try{
			for(int n; (n = in.read(buf)) >= 0; ){
				// On stop, null makes run return without changing state.
				if(Alive(me) == false) return null;
				bo.write(buf, 0, n);
				dl_len += n;
				time_start_read = System.currentTimeMillis();
			}
		}finally{
			in.close();
		}
		return bo.toByteArray();
	}

	// 保存済ファイルの本体サイズ（付加したローカル向けリンクと末尾タグを除く）
	public long GetBodyLen(File f) throws IOException{
		// ISO-8859-1 gives one char per byte, so positions equal byte offsets.
		String s = new String(Files.readAllBytes(f.toPath()), "ISO-8859-1");
		int p = s.indexOf(lcl_tag);
		int q = s.lastIndexOf(foot_tag_head);
		// The body ends at the earlier marker, e.g. local links at 1000 and footer at 1200 give
		// 1000; with neither marker the whole length counts.
		if(p < 0 || (q >= 0 && q < p)) p = q;
		return p < 0 ? s.length() : p;
	}

	// サイズ付き拡張子フィルタ ⇒ 対象外なら false
	public boolean ChkFltrSize(long len){
		String f = fltr_str.toLowerCase();
		String e = "," + my_extnsn.toLowerCase() + ",";
		// p points just after ",ext," in the filter; when absent, indexOf is -1 and p ends below
		// e.length().
		int p = f.indexOf(e) + e.length();
		// Passes when filtering is off, the extension is not listed, or no > or < size rule
		// follows it, e.g. ",jpg,>100" applies a size rule to jpg.
		if(fltr_type == 0 || p < e.length() || (f.startsWith(">", p) || f.startsWith("<", p)) == false) return true;
		// In include mode the size rule must hold, in exclude mode it must not.
		return bee.c_file.ChckFltrSizeExtnsn(len / 1000, fltr_str, my_extnsn) == (fltr_type == 1);
	}

	// 文字列加工スクリプト（結果が空なら元のまま）
	String Fltr(String text, String js){
		CtrlFile.now_str_flt = true;
		String res = bee.c_file.FltrStr(text, "func" + bee.sep + js);
		// An empty script result keeps the original text.
		return res.length() > 0 ? res : text;
	}

	//---------------------------------------------------------
	// リンク抽出
	//---------------------------------------------------------
	// <base href> があればそれ、無ければページのＵＲＬ
	public String GetBase(String html, String url){
		Matcher m = Pattern.compile("<base\\s[^>]*>", Pattern.CASE_INSENSITIVE).matcher(html);
		// Only the first base tag counts, and only if its href is non-empty.
		if(m.find() && GetAttr(m.group(), "href").length() > 0) return GetAttr(m.group(), "href");
		return url;
	}

	public String GetTtl(String html, String def){
		Matcher m = Pattern.compile("<title[^>]*>(.*?)</title", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
		// The title loses line breaks and tabs; with no title tag the default is returned.
		return m.find() ? m.group(1).replaceAll("[\r\n\t]", "").trim() : def;
	}

	public String GetAttr(String atr, String name){
		// The lookbehind stops "href" from matching inside names like "data-href"; the value may
		// be double-quoted, single-quoted or bare.
		Matcher m = Pattern.compile("(?<![\\w-])" + name + "\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s\"'>]+))", Pattern.CASE_INSENSITIVE).matcher(atr);
		if(m.find() == false) return "";
		// Returns whichever of the three value forms matched.
		return m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
	}

	// 全リンク ⇒ { 絶対URL, 見出し, "0":リンク "1":フレーム・ページ内オブジェクト }
	public Vector<String[]> GetLink(String html, String base){
		Vector<String[]> res = new Vector<String[]>();
		Matcher m = tag_ptn.matcher(html);
		while(m.find()){
			String tag = m.group(1).toLowerCase();
			String atr = m.group(2);
			String ttl = GetAttr(atr, "title");
			String u;
			if(tag.equals("a") || tag.equals("area")){
				u = GetAttr(atr, "href");
				Matcher e = end_a_ptn.matcher(html);
				// The closing tag is searched from the end of this opening tag; its inner text,
				// with tags stripped, becomes the title when not empty.
				if(tag.equals("a") && e.find(m.end())){
					String a_txt = html.substring(m.end(), e.start()).replaceAll("<[^>]*>", "").trim();
					if(a_txt.length() > 0) ttl = a_txt;
				}
				// With no text or title attribute, alt is used.
				if(ttl.length() <= 0) ttl = GetAttr(atr, "alt");
			}else if(tag.equals("meta")){
				if(GetAttr(atr, "http-equiv").equalsIgnoreCase("refresh") == false) continue;
				// E.g. content "5; URL=/next" gives "/next".
				u = GetAttr(atr, "content").replaceFirst("(?i)^[^;]*;\\s*url\\s*=\\s*", "");
			}else{
				// object uses data, the other tags use src.
				u = GetAttr(atr, tag.equals("object") ? "data" : "src");
				if(ttl.length() <= 0) ttl = GetAttr(atr, tag.equals("img") ? "alt" : "name");
			}
			// Kind "0" for a, area and meta, "1" for frame, iframe, img, embed and object.
			AddLink(res, base, u, ttl, tag.matches("a|area|meta") ? "0" : "1");
		}
		// 強制リンク ⇒ 本文中のＵＲＬもリンクとする
		if(frcd_link == 1){
			// Forced links get empty titles and may repeat tag links; SetLink drops duplicates.
			m = url_ptn.matcher(html);
			while(m.find()) AddLink(res, base, m.group(), "", "0");
		}
		return res;
	}

	void AddLink(Vector<String[]> res, String base, String u, String ttl, String kind){
		// &amp; is decoded because URLs come straight from HTML attributes.
		u = u.replace("&amp;", "&").trim();
		if(u.length() <= 0 || u.toLowerCase().startsWith("javascript:") || u.toLowerCase().startsWith("mailto:")) return;
		try{
			// ?だけの相対指定はページのＵＲＬに付ける
			if(u.startsWith("?")) u = base.replaceFirst("[?#].*$", "") + u;
			// Relative links are resolved against the base; a malformed one throws an IOException
			// subclass and is skipped.
			u = new URL(new URL(base), u).toString();
		}catch(IOException e){
			return;
		}
		if(u.startsWith("file:/") && u.startsWith("file://") == false) u = "file://" + u.substring(5);
		// Anything without a scheme separator is dropped.
		if(u.indexOf("://") <= 0) return;
		res.add(new String[]{ u, ttl.replaceAll("[\r\n\t]", ""), kind });
	}

	// 対象のリンクを次のリンク（深度＋１）とフレーム等（同じ深度）に振り分け
	public void SetLink(Vector<String[]> links, Vector<String>[] v){
		// Root and base of this page's URL, used for the second range check in ChkLink.
		String[] rb = bee.GetBaseRootUrl(url_str);
		// depth_max 0 means no limit; at the limit only same-depth frame links are kept.
		boolean lnk_flg = depth_max == 0 || depth < depth_max;
		for(String[] l : links){
			String u = l[0];
			// The fragment is cut so anchors into one page count as one URL.
			if(u.indexOf("#") >= 0) u = u.substring(0, u.indexOf("#"));
			int k = l[2].equals("1") ? 3 : 0;
			if(k == 0 && lnk_flg == false) continue;
			String ext = bee.c_file.GetUrlExtnsn(u);
			// A URL already in either list is not added again.
			if(v[0].contains(u) || v[3].contains(u) || ChkLink(u, ext, rb) == false) continue;
			v[k].add(u);
			v[k + 1].add(l[1]);
			v[k + 2].add(ext);
		}
	}

	// 検索対象・経路対象・拡張子フィルタ・DL除外 ⇒ 対象なら true
	public boolean ChkLink(String u, String ext, String[] rb){
		// Checked against the search's own root and base first, then against this page's.
		if(ChkRng(u, root_url_str, base_url_str, url_fltr_dm_out, url_fltr_dr_out, url_fltr_dr_in) == false) return false;
		if(ChkRng(u, rb[0], rb[1], url_crs_fltr_dm_out, url_crs_fltr_dr_out, url_crs_fltr_dr_in) == false) return false;
		// Extension membership uses comma-wrapped matching after AdjustExtnsn.
		boolean hit = fltr_str.toLowerCase().indexOf("," + bee.c_file.AdjustExtnsn(ext.toLowerCase()) + ",") >= 0;
		if((fltr_type == 1 && hit == false) || (fltr_type == 2 && hit)) return false;
		return bee.c_file.ChkAvoidDl(u) == false;
	}

	// ドメイン外・ディレクトリ外・ディレクトリ内の判定（AddSrchLst と同じ）
	public boolean ChkRng(String u, String root, String base, boolean dm_out, boolean dr_out, boolean dr_in){
		if(root.length() <= 0 || u.indexOf(root) != 0) return dm_out;
		if(u.indexOf(base) != 0) return dr_out;
		return dr_in;
	}

	// lst.ini 形式（Bee.SaveList と同じ）、リンクが無ければ ""
	public String MkLstIni(String p_url, String p_ttl, Vector<String[]> links){
		StringBuffer sb = new StringBuffer();
		Vector<String> done = new Vector<String>();
		for(String[] l : links){
			String u = l[0];
			// With srch_rest_sharp 0 fragments are cut, so "p#a" and "p#b" become one entry.
			if(bee.srch_rest_sharp == 0 && u.indexOf("#") >= 0) u = u.substring(0, u.indexOf("#"));
			if(u.length() <= 0 || done.contains(u)) continue;
			int n = done.size();
			// Entries are numbered from 0 in order, one per unique URL.
			sb.append("link" + n + "=" + u + "\ntitle" + n + "=" + l[1] + "\nextension" + n + "=" + bee.c_file.GetUrlExtnsn(u) + "\n");
			done.add(u);
		}
		if(done.size() <= 0) return "";
		return "[BaseData]\np_url=" + p_url + "\np_title=" + p_ttl + "\n\n[AllLinks]\nlink_no=" + done.size() + "\n" + sb;
	}

	// ローカル向けリンク（保存先からの相対パス）
	public String MkLclLink(Vector<String> urls, Vector<String> urls_frm){
		StringBuffer sb = new StringBuffer(lcl_tag);
		// Relative paths are built from the saved file's directory.
		Path dir = new File(file_path).getAbsoluteFile().getParentFile().toPath();
		Vector<String> all = new Vector<String>(urls);
		all.addAll(urls_frm);
		for(String u : all){
			String lp = bee.c_file.GetLogFrdr(u);
			// URLs without a local save path are left out.
			if(lp.length() <= 0) continue;
			// E.g. from /log/a to /log/b/x.html gives "../b/x.html", always with forward slashes.
			String rel = dir.relativize(new File(lp).getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/');
			sb.append("<a href=\"" + rel + "\">" + u + "</a><br>\n");
		}
		return sb.toString();
	}

	//---------------------------------------------------------
	// ローカルのＨＴＭＬファイル ⇒ lst.ini 形式のリスト
	//---------------------------------------------------------
	public String GetUrlListFromHtml(String html, String src_path){
		String base = "file://" + new File(src_path).getAbsoluteFile().toURI().toString().substring(5);
		// A base tag in the file overrides its own location.
		base = GetBase(html, base);
		return MkLstIni(base, GetTtl(html, bee.c_file.GetNoExtnsnName(src_path)), GetLink(html, base));
	}
}
