/*
 * Tests how one SrchThrd handles a single URL, against a loopback HTTP server that serves page
 * bodies from the static pages map. start() opens the server on a free port and starts one Bee
 * that all tests share. thrd() sets up a thread for a URL, and runThrd() starts it and waits for a
 * finishing state. Tests fill pages and lastMod and change fields on the shared Bee, putting
 * settings back in finally blocks. The handler treats /moved, /slow.html and /stall.html
 * specially, to give a redirect, a delay and a stalled read.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The rules one SrchThrd follows for one URL: state, scope, filters, overwrite, links. */
class SrchThrdRuleTest extends BeeTestBase {

	static Bee bee;
	static HttpServer srv;
	static String host;
	/**
	 * Maps a request path to its body; a path missing from this map answers 404.
	 */
	static Map<String, String> pages = new HashMap<>();
	/**
	 * Maps a path to its Last-Modified header value, which is sent only when one is set.
	 */
	static Map<String, String> lastMod = new HashMap<>();
	/**
	 * Holds the last POST body, written on a server thread and read by the auto-login test.
	 */
	static String posted = "";

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build host.
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A cached pool serves the next request while a slow or stalling one is still sleeping.
		srv.setExecutor(Executors.newCachedThreadPool());
		srv.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			// The POST body is captured before routing, so whatever path gets the login query is
			// recorded.
			if (ex.getRequestMethod().equals("POST")) posted = new String(ex.getRequestBody().readAllBytes());
			try {
				if (p.equals("/moved")) {
					ex.getResponseHeaders().set("Location", "/to/new.html");
					// A length of -1 sends the response with no body.
					ex.sendResponseHeaders(302, -1);
					return;
				}
				// The two-second delay keeps the fetch running while stateHandling overwrites the
				// thread's state.
				if (p.equals("/slow.html")) Thread.sleep(2000);
				String body = pages.get(p);
				if (body == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
				// UTF-8 bytes, because bodies hold Japanese text; their count becomes the
				// Content-Length.
				byte[] b = body.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				if (lastMod.get(p) != null) ex.getResponseHeaders().set("Last-Modified", lastMod.get(p));
				if (p.equals("/stall.html")) {
					// Length 0 selects chunked output. The body is flushed but the connection
					// stays open for four seconds, so the client's read stalls.
					ex.sendResponseHeaders(200, 0);
					OutputStream os = ex.getResponseBody();
					os.write(b);
					os.flush();
					Thread.sleep(4000);
					os.close();
					return;
				}
				ex.sendResponseHeaders(200, b.length);
				try (OutputStream os = ex.getResponseBody()) { os.write(b); }
			} catch (InterruptedException e) {
			} finally {
				ex.close();
			}
		});
		srv.start();
		// The trailing slash lets tests write host + "x.html".
		host = "http://127.0.0.1:" + srv.getAddress().getPort() + "/";
		bee = startBee(false);
	}

	@AfterAll
	static void stop() {
		srv.stop(0);
	}

	/** A thread configured as WinSrch configures one for a row of the given URL. */
	static SrchThrd thrd(String url) {
		// Copies the per-row setup: local file path, extension, and root and base from
		// GetBaseRootUrl, with foot_tag and local_link on.
		SrchThrd t = new SrchThrd(bee);
		t.url_str = url;
		t.file_path = Bee.c_file.GetLogFrdr(url);
		t.my_extnsn = Bee.c_file.GetUrlExtnsn(url);
		String[] rb = bee.GetBaseRootUrl(url);
		t.root_url_str = rb[0];
		t.base_url_str = rb[1];
		t.foot_tag = 1;
		t.local_link = 1;
		return t;
	}

	static SrchThrd runThrd(SrchThrd t) throws Exception {
		// State 10 is set before StartManual, as the skip case does by hand.
		t.state = 10;
		t.StartManual();
		// Waits up to 20 s for 99 or more (100 on success) or any negative error state.
		waitFor(() -> t.state >= 99 || t.state < 0, 20000);
		return t;
	}

	@Test
	void stateHandling() throws Exception {
		SrchThrd idle = new SrchThrd(bee);
		assertTrue(idle.ChckWaitNewThrd());
		idle.StopManual();

		pages.put("/ok.html", "<html><a href=\"x.html\">X</a></html>");
		SrchThrd ok = runThrd(thrd(host + "ok.html"));
		assertEquals(100, ok.state);
		assertFalse(ok.ChckWaitNewThrd());
		assertEquals(Arrays.asList(host + "x.html"), ok.next_url);
		assertTrue(ok.time_start_cnct > 0 && ok.time_start_read > 0);

		assertEquals(-1, runThrd(thrd(host + "none.html")).state, "HTTP 404");

		// a state set from outside (スキップ) is kept; nothing is published or saved
		pages.put("/slow.html", "<html><a href=\"y.html\">Y</a></html>");
		SrchThrd skip = thrd(host + "slow.html");
		skip.state = 10;
		skip.StartManual();
		// Set while the server is still in its two-second sleep; the 3 s wait outlasts it, and the
		// thread must keep -32.
		skip.state = -32;
		Thread.sleep(3000);
		assertEquals(-32, skip.state);
		assertNull(skip.next_url);
		assertFalse(new File(skip.file_path).exists());

		// redirect: final URL reported and used for the saved copy
		pages.put("/to/new.html", "<html>new</html>");
		SrchThrd mv = runThrd(thrd(host + "moved"));
		assertEquals(100, mv.state);
		assertTrue(mv.url_trnsfr_flg);
		// After a 302 the thread reports the Location target as url_str and saves under that URL's
		// path.
		assertEquals(host + "to/new.html", mv.url_str);
		assertTrue(new File(Bee.c_file.GetLogFrdr(host + "to/new.html")).exists());

		// a read that stalls past the fetch time-out
		pages.put("/stall.html", "<html>");
		int get = bee.srch_tout_get;
		// One second is shorter than the four-second stall, so the read times out and gives -4.
		bee.srch_tout_get = 1;
		try {
			assertEquals(-4, runThrd(thrd(host + "stall.html")).state);
		} finally {
			bee.srch_tout_get = get;
		}
	}

	@Test
	void scopeAndFilterRules() throws Exception {
		SrchThrd t = thrd("http://h/d/p.html");
		t.root_url_str = "http://h/";
		t.base_url_str = "http://h/d/";
		// domain out / directory out / directory in
		assertTrue(t.ChkRng("http://g/x.html", "http://h/", "http://h/d/", true, false, false));
		assertTrue(t.ChkRng("http://h/e/x.html", "http://h/", "http://h/d/", false, true, false));
		assertTrue(t.ChkRng("http://h/d/e/x.html", "http://h/", "http://h/d/", false, false, true));
		assertTrue(t.ChkRng("http://h/x.html", "", "", true, false, false), "no start URL: domain out");
		// start-URL scope, then the referrer (経路) scope against the page itself
		String[] rb = bee.GetBaseRootUrl("http://h/d/e/p.html");
		t.url_fltr_dm_out = false;
		assertFalse(t.ChkLink("http://g/x.html", "html", rb));
		t.url_crs_fltr_dr_out = false;
		assertTrue(t.ChkLink("http://h/d/e/f/x.html", "html", rb));
		assertFalse(t.ChkLink("http://h/d/x.html", "html", rb), "in the start directory, outside the page's");
		t.url_crs_fltr_dr_out = true;
		// extension filter on found links: include / exclude
		t.fltr_str = ",html,jpg,>29,";
		t.fltr_type = 1;
		assertTrue(t.ChkLink("http://h/d/a.JPG", "JPG", rb));
		assertFalse(t.ChkLink("http://h/d/a.png", "png", rb));
		t.fltr_type = 2;
		assertFalse(t.ChkLink("http://h/d/a.html", "html", rb));
		assertTrue(t.ChkLink("http://h/d/a.png", "png", rb));
		// size-qualified entries: jpg over 29 KB
		t.fltr_type = 1;
		t.my_extnsn = "jpg";
		// 40000 bytes is over the 29 KB entry for jpg and passes the include filter; 10000 is
		// under it.
		assertTrue(t.ChkFltrSize(40000));
		assertFalse(t.ChkFltrSize(10000));
		t.fltr_type = 2;
		assertTrue(t.ChkFltrSize(10000));
		t.my_extnsn = "-";
		assertTrue(t.ChkFltrSize(10000), "no size entry: the start list is not filtered here");
		// the avoid list
		write("avoid/r.txt", "/private/\r\n");
		Bee.c_file.InitAvoidDl("r.txt", "avoid");
		t.fltr_type = 0;
		assertFalse(t.ChkLink("http://h/d/private/x.html", "html", rb));
		// An empty file name clears the avoid list so later tests are not filtered.
		Bee.c_file.InitAvoidDl("", "avoid");
		// a size-filtered download ends as -64 and is not kept
		pages.put("/big.jpg", "x".repeat(12000));
		SrchThrd big = thrd(host + "big.jpg");
		big.fltr_str = ",jpg,>29,";
		big.fltr_type = 1;
		assertEquals(-64, runThrd(big).state);
		assertFalse(new File(big.file_path).exists());
	}

	@Test
	void overwriteDecision() throws Exception {
		int type = bee.ovwrt_type;
		try {
			pages.put("/lm.html", "<html><a href=\"z.html\">Z</a>one</html>");
			lastMod.put("/lm.html", "Mon, 01 Jan 2024 00:00:00 GMT");
			bee.ovwrt_type = 1;
			assertEquals(100, runThrd(thrd(host + "lm.html")).state);
			// The same Last-Modified as the saved copy under ovwrt_type 1 skips the page with -16.
			assertEquals(-16, runThrd(thrd(host + "lm.html")).state, "same Last-Modified");
			// With local load on, the skipped page is read from disk, so its link is still found.
			bee.ovwrt_lcl_load = 1;
			SrchThrd lcl = runThrd(thrd(host + "lm.html"));
			assertEquals(100, lcl.state, "the local copy is read instead");
			assertEquals(Arrays.asList(host + "z.html"), lcl.next_url);
			bee.ovwrt_lcl_load = 0;
			lastMod.put("/lm.html", "Tue, 02 Jan 2024 00:00:00 GMT");
			assertEquals(100, runThrd(thrd(host + "lm.html")).state, "newer Last-Modified");
			// type 2: no Last-Modified, compare the size (the appended foot tag is not counted)
			bee.ovwrt_type = 2;
			pages.put("/sz.html", "<html>abc</html>");
			SrchThrd first = thrd(host + "sz.html");
			first.foot_tag = 0;
			first.foot_tag_extnsn = "html";
			assertEquals(100, runThrd(first).state);
			assertEquals(-16, runThrd(thrd(host + "sz.html")).state);
			pages.put("/sz.html", "<html>abcd</html>");
			assertEquals(100, runThrd(thrd(host + "sz.html")).state);
		} finally {
			bee.ovwrt_type = type;
			bee.ovwrt_lcl_load = 0;
		}
	}

	@Test
	void linkExtractionAndResolution() throws Exception {
		SrchThrd t = thrd("http://h/d/p.html?q=0");
		String html = "<html><head><title>題\n名</title><meta http-equiv=\"Refresh\" content=\"5; URL=next.html\"></head>"
				+ "<a href=\"a.html#s\" title=\"t\">A <b>太字</b></a>"
				+ "<A HREF='../b.html?x=1&amp;y=2'>B</A><a href=?q=2>Q</a>"
				+ "<a href=\"javascript:void(0)\">J</a><a href=\"mailto:m@h\">M</a>"
				+ "<area href=\"http://g/c.html\" alt=\"C\"><img data-src=\"no.gif\" src=\"i.gif\" alt=\"絵\">"
				+ "<frame src=\"f.html\" name=\"fr\"><iframe src=\"/if.html\"></iframe><embed src=\"e.swf\"><object data=\"o.swf\"></object>"
				+ "text http://g/raw.html</html>";
		// GetBase resolves against the page URL. Rows are [url, text, flag]: flag 1 for img,
		// frame, iframe, embed and object, 0 for anchors, area and refresh. &amp; is decoded, and
		// javascript:, mailto: and data-src give no row.
		Vector<String[]> l = t.GetLink(html, t.GetBase(html, t.url_str));
		Map<String, String> got = new HashMap<>();
		for (String[] x : l) got.put(x[0], x[1] + "|" + x[2]);
		Map<String, String> want = new HashMap<>(Map.of(
				"http://h/d/next.html", "|0", "http://h/d/a.html#s", "A 太字|0", "http://h/b.html?x=1&y=2", "B|0",
				"http://h/d/p.html?q=2", "Q|0", "http://g/c.html", "C|0", "http://h/d/i.gif", "絵|1",
				"http://h/d/f.html", "fr|1", "http://h/if.html", "|1", "http://h/d/e.swf", "|1"));
		want.put("http://h/d/o.swf", "|1");
		assertEquals(want, got);
		// The newline inside the title is removed.
		assertEquals("題名", t.GetTtl(html, ""));
		assertEquals("http://b/x/", t.GetBase("<base href=\"http://b/x/\">", "http://h/"));
		// 強制リンク: addresses in the text count too
		t.frcd_link = 1;
		// frcd_link adds the bare address in the text as the last row.
		assertEquals("http://g/raw.html", t.GetLink(html, "http://h/d/").lastElement()[0]);
		t.frcd_link = 0;

		// links go to the next depth, frames and objects stay; '#' dropped, duplicates merged
		Vector<String>[] v = new Vector[6];
		for (int i = 0; i < 6; i++) v[i] = new Vector<String>();
		t.depth = 1;
		t.depth_max = 2;
		Vector<String[]> two = new Vector<>(l);
		// a.html without '#s' repeats a.html#s; once the fragment is dropped the two merge into
		// one entry.
		two.add(new String[] { "http://h/d/a.html", "again", "0" });
		t.SetLink(two, v);
		assertEquals(1, v[0].stream().filter("http://h/d/a.html"::equals).count());
		assertTrue(v[3].contains("http://h/d/f.html") && !v[3].contains("http://h/d/a.html"));
		for (int i = 0; i < 6; i++) v[i].clear();
		t.depth = 2;
		t.SetLink(l, v);
		assertTrue(v[0].isEmpty(), "at the depth limit no next links");
		// Five flag-1 rows: i.gif, f.html, if.html, e.swf and o.swf.
		assertEquals(5, v[3].size());

		// lst.ini: '#…' kept only with #以降をlst.iniに残す
		assertTrue(t.MkLstIni("p", "T", l).contains("link1=http://h/d/a.html\ntitle1=A 太字\nextension1=html\n"));
		bee.srch_rest_sharp = 1;
		assertTrue(t.MkLstIni("p", "T", l).contains("link1=http://h/d/a.html#s\n"));
		bee.srch_rest_sharp = 0;

		// a local HTML file as a list: relative links become file:// URLs, the file name is the title
		String list = new SrchThrd(bee).GetUrlListFromHtml("<a href=\"sub/x.html\">X</a>", "bm.html");
		String base = "file://" + new File("bm.html").getAbsoluteFile().toURI().getPath();
		assertTrue(list.startsWith("[BaseData]\np_url=" + base + "\np_title=bm\n\n[AllLinks]\nlink_no=1\nlink0="
				+ base.replace("bm.html", "sub/x.html") + "\n"), list);
		assertEquals("", new SrchThrd(bee).GetUrlListFromHtml("<html>no links</html>", "bm.html"));
	}

	@Test
	void autoLoginSendsTheQueryToTheUrlsItNames() throws Exception {
		// An ini naming the URL prefix member/ and the query to POST there.
		write("auto_login/site.ini", "[URL]\r\nurl=" + host + "member/\r\n\r\n[QUERY]\r\nuser=bee\r\npass=hachi\r\n");
		Bee.c_file.InitAutoLogin("auto_login");
		pages.put("/member/top.html", "<html>in</html>");
		posted = "";
		assertEquals(100, runThrd(thrd(host + "member/top.html")).state);
		assertEquals("user=bee&pass=hachi", posted);
		posted = "";
		pages.put("/open.html", "<html>open</html>");
		// open.html is outside member/, so no POST is expected.
		runThrd(thrd(host + "open.html"));
		assertEquals("", posted);
	}
}
