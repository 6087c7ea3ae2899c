/*
 * Runs downloads and searches through the start panel of one shared Bee window, against a small
 * site served on 127.0.0.1. Afterwards it checks the running panel's table, the saved copies and
 * the link lists written beside them. The server answers from the pages map, so a test adds a page
 * by putting its path in. Each test resets the run with the init button and answers that dialog
 * first. It then starts DL or DL & search and waits for the end dialog. Tests that change the
 * start list or settings put them back in finally, so the next test starts again from the single
 * top URL.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The DL & search jobs as a user runs them, against a small site served on 127.0.0.1. */
class SrchThrdJobTest extends BeeTestBase {

	static Bee bee;
	static HttpServer srv;
	/**
	 * host ends with a slash and dir is the site folder. rows keys its entries by URL relative to
	 * dir, so pages outside dir keep their full URL.
	 */
	static String host, top, dir;
	/**
	 * Maps a request path to its body. A path that is not in the map gets a 404 with no body.
	 */
	static Map<String, String> pages = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Uses a thread pool, so a sleeping slow request does not hold up the other requests.
		srv.setExecutor(Executors.newCachedThreadPool());
		srv.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			// Paths under /slow wait 15 s before answering, which keeps those requests pending
			// while the test skips, stops and resumes.
			if (p.startsWith("/slow")) {
				try { Thread.sleep(15000); } catch (InterruptedException e) {}
			}
			String body = pages.get(p);
			byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", p.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=UTF-8");
			// -1 means no body, used for the 404 case. Otherwise the exact length is sent.
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(b); }
		});
		srv.start();
		host = "http://127.0.0.1:" + srv.getAddress().getPort() + "/";
		dir = host + "site/";
		top = dir + "index.html";
		// Counting top as depth 1, a.html and sub/b.html are at depth 2 and c.html is at depth 3.
		// The image stays at depth 1 with its page, and up.html lies above the site folder.
		pages.put("/site/index.html", "<html><head><title>トップ</title></head><body>"
				+ "<a href=\"a.html\">ページA</a> <a href=\"sub/b.html#x\">ページB</a> <a href=\"../up.html\">上</a>"
				+ "<img src=\"pic.jpg\" alt=\"絵\"></body></html>");
		pages.put("/site/a.html", "<html><body>ここに蜂蜜の話があります。<a href=\"c.html\">C</a> <a href=\"sub/b.html\">B</a></body></html>");
		pages.put("/site/sub/b.html", "<html><body>何もない <a href=\"../index.html\">戻る</a></body></html>");
		pages.put("/site/c.html", "<html><body>深い</body></html>");
		pages.put("/up.html", "<html><body>上の階</body></html>");
		pages.put("/site/pic.jpg", "JPEGDATA");
		bee = startBee(false);
		// the route-target flags and footer list an option set normally holds
		bee.crs_tgt_dm_out = bee.crs_tgt_dr_out = bee.crs_tgt_dr_in = true;
		bee.foot_tag_extnsn = "-,html,htm,jpg";
		// With a maximum depth of 2, c.html is left out of the default runs.
		bee.srch_depth_max = 2;
		setList(top);
	}

	@AfterAll
	static void stop() {
		srv.stop(0);
	}

	/** The base URL typed and 「変更」, then 「リストに追加」: the init list is that one URL. */
	static void setList(String url) throws Exception {
		onEdt(() -> {
			// Empties the list both through the panel and row by row, so only the new URL remains.
			bee.b_ds_init.DelSrchLst();
			while (bee.b_ds_init.lst_model.getRowCount() > 0) bee.b_ds_init.lst_model.removeRow(0);
			bee.b_ds_init.b_url_txt.setText(url);
		});
		later(() -> bee.b_ds_init.b_url_btn.doClick());
		// Changing the base URL asks for confirmation, which is answered with OK.
		ok(waitDialog("基準URLの変更"));
		onEdt(() -> bee.b_ds_init.add_b_url_btn.doClick());
	}

	/** 「DL進行の初期化」, then a start button with the word; waits for the end dialog. */
	static void run(AbstractButton btn, String word) throws Exception {
		later(() -> bee.b_ds_init.dl_ini_btn.doClick());
		ok(waitDialog("検索進行の初期化"));
		// The init reset discards the panel left by any earlier run.
		assertNull(bee.w_srch);
		onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(word));
		later(btn::doClick);
		ok(waitDialog("DL＆検索終了"));
	}

	/** The 実行 table by URL relative to the site folder. */
	static Map<String, Object[]> rows() throws Exception {
		Map<String, Object[]> m = new HashMap<>();
		onEdt(() -> {
			JTable t = bee.w_srch.lst_tbl;
			for (int r = 0; r < t.getRowCount(); r++) {
				// Reads the first twelve columns: 1 is progress, 2 the result, 3 the depth, 4 the
				// surrounding text, 5 the title, 6 the URL and 11 the referrer.
				Object[] row = new Object[12];
				for (int c = 0; c < 12; c++) row[c] = t.getValueAt(r, c);
				m.put(((String) row[6]).replace(dir, ""), row);
			}
		});
		return m;
	}

	@Test
	void dlAndSearchSavesPagesFollowsLinksAndFindsTheWord() throws Exception {
		run(bee.b_ds_init.sch_btn, "蜂蜜");
		Map<String, Object[]> r = rows();
		// The five rows are top, a.html, sub/b.html with its #x fragment dropped, pic.jpg and
		// up.html. c.html is past the depth limit.
		assertEquals(5, r.size(), r.keySet().toString());
		assertEquals("一致", r.get("a.html")[2]);
		assertTrue(((String) r.get("a.html")[4]).contains("ここに蜂蜜の話"), (String) r.get("a.html")[4]);
		assertEquals("不", r.get("sub/b.html")[2]);
		assertEquals("- non -", r.get("sub/b.html")[4]);
		assertEquals(2, r.get("sub/b.html")[3]);
		assertEquals("ページB", r.get("sub/b.html")[5]);
		assertEquals(1, r.get("pic.jpg")[3], "objects stay at the page's depth");
		assertEquals(100, r.get("pic.jpg")[1]);
		assertNull(r.get("c.html"), "beyond the link depth");
		assertEquals(top, r.get("sub/b.html")[11]);
		String f = Bee.c_file.GetLogFrdr(dir + "a.html");
		// The copy is saved under log, in the folder named by the current srch_start_id.
		assertTrue(f.startsWith("log" + File.separator + Bee.srch_start_id + File.separator), f);
		assertTrue(new String(Files.readAllBytes(new File(f).toPath()), "UTF-8").startsWith("<html><body>ここに蜂蜜"));
		// html is in foot_tag_extnsn, so the copy's footer records its source and its referrer.
		assertTrue(Bee.c_file.GetFootTag(f).contains("dl_src=\"" + dir + "a.html\""), Bee.c_file.GetFootTag(f));
		assertTrue(Bee.c_file.GetFootTag(f).contains("dl_ref=\"" + top + "\""));
		assertTrue(new File(Bee.c_file.GetLogFrdr(dir + "pic.jpg")).exists());
		// The link list is saved next to the copy of the top page, under the copy's name plus "
		// lst.ini".
		String lst = read(Bee.c_file.GetLogFrdr(top) + " lst.ini");
		assertTrue(lst.startsWith("[BaseData]\np_url=" + top + "\np_title=トップ\n"), lst);
		// The top page has four links: a.html, sub/b.html, up.html and pic.jpg. Link 1 is saved
		// without its fragment.
		assertTrue(lst.contains("link_no=4\n") && lst.contains("link1=" + dir + "sub/b.html\ntitle1=ページB\nextension1=html\n"), lst);
	}

	@Test
	void theTableHearsOfEachRowTheRunAddsOnTheEventThread() throws Exception {
		// A Vector, because events could arrive on any thread and the suffix below would record
		// that.
		List<String> added = new Vector<>();
		later(() -> bee.b_ds_init.dl_ini_btn.doClick());
		ok(waitDialog("検索進行の初期化"));
		onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(""));
		later(bee.b_ds_init.dl_btn::doClick);
		// the start URL is in; the links found are added as the run goes
		onEdt(() -> bee.w_srch.lst_model.addTableModelListener(e -> {
			if (e.getType() == TableModelEvent.INSERT)
				added.add(e.getFirstRow() + (SwingUtilities.isEventDispatchThread() ? "" : " off the event thread"));
		}));
		ok(waitDialog("DL＆検索終了"));
		// Rows 1 to 4 follow row 0, the start URL, and none carries the off-thread suffix.
		assertEquals(List.of("1", "2", "3", "4"), added);
	}

	@Test
	void dlOnlySavesWithoutSearching() throws Exception {
		String old = Bee.srch_start_id;
		run(bee.b_ds_init.dl_btn, "蜂蜜");
		assertNotEquals(old, Bee.srch_start_id, "「DL進行の初期化」 starts a new DL folder");
		Map<String, Object[]> r = rows();
		// DL alone leaves the panel's search word empty, and a.html's result is 不 even though the
		// page holds the word.
		assertEquals("", bee.w_srch.sch_txt.getText());
		assertEquals("不", r.get("a.html")[2]);
		assertTrue(new File(Bee.c_file.GetLogFrdr(dir + "a.html")).exists());
	}

	@Test
	void scopeFiltersAvoidListAndFreeLimitsShapeTheCrawl() throws Exception {
		// Each line of the avoid list excludes a path. Here sub/ keeps sub/b.html out.
		write("avoid/skip.txt", "sub/\r\n");
		bee.avoid_dl_flist = "skip.txt";
		bee.srch_depth_max = 9;
		onEdt(() -> {
			bee.b_ds_init.tgt_cb_dr_out.setSelected(false);	// 検索対象 directory out
			bee.b_ds_init.flt_r_in.setSelected(true);			// フィルタ 含む html
			bee.b_ds_init.flt_txt.setText("html");
		});
		try {
			later(() -> bee.b_ds_init.dl_ini_btn.doClick());
			ok(waitDialog("検索進行の初期化"));
			onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(""));
			later(() -> bee.b_ds_init.dl_btn.doClick());
			// the free edition clamps the depth to 5 and says so
			ok(waitDialog("フリー版の機能限定"));
			ok(waitDialog("DL＆検索終了"));
			// The free edition has set the depth to 5 on the window itself, and finally sets it
			// back to 2.
			assertEquals(5, bee.srch_depth_max);
		} finally {
			bee.avoid_dl_flist = "";
			bee.srch_depth_max = 2;
			onEdt(() -> {
				bee.b_ds_init.tgt_cb_dr_out.setSelected(true);
				bee.b_ds_init.flt_r_all.setSelected(true);
			});
		}
		Map<String, Object[]> r = rows();
		assertNotNull(r.get("a.html"));
		assertNotNull(r.get("c.html"), "depth 3 within the clamped limit 5");
		assertNull(r.get("sub/b.html"), "avoid list");
		assertNull(r.get("pic.jpg"), "extension filter");
		assertNull(r.get(host + "up.html"), "directory out");
	}

	/**
	 * Gives -1 when the URL is not in the table. The callers here run it on the event thread.
	 */
	static int row(String url) {
		JTable t = bee.w_srch.lst_tbl;
		for (int r = 0; r < t.getRowCount(); r++) if (url.equals(t.getValueAt(r, 6))) return r;
		return -1;
	}

	static Object cell(String url, int col) throws Exception {
		// A one-element array lets the lambda hand the cell value back to this thread.
		Object[] v = new Object[1];
		onEdt(() -> v[0] = bee.w_srch.lst_tbl.getValueAt(row(url), col));
		return v[0];
	}

	@Test
	void stopResumeSkipTimeOutAndBackToNotDownloaded() throws Exception {
		// Two pages under /slow, so the server holds each request for 15 s.
		String s1 = host + "slow1.html", s2 = host + "slow2.html";
		pages.put("/slow1.html", "<html>1</html>");
		pages.put("/slow2.html", "<html>2</html>");
		write("slow.txt", s1 + "\r\n" + s2 + "\r\n");
		onEdt(() -> bee.b_ds_init.ReadSrchLst("slow.txt", false));
		int con = bee.srch_tout_con;
		// The old value is restored in finally. It is set to 1 further down to bring about the
		// connect time-out.
		bee.srch_tout_con = 0;
		try {
			later(() -> bee.b_ds_init.dl_ini_btn.doClick());
			ok(waitDialog("検索進行の初期化"));
			onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(""));
			later(() -> bee.b_ds_init.dl_btn.doClick());
			waitFor(() -> bee.w_srch != null && bee.w_srch.lst_tbl.getRowCount() == 2, 20000);
			// a slow list expander, still asleep when 再開 below follows the end of the run
			bee.w_srch.ws_expnd.frame_rate = 1000;
			waitFor(() -> {
				// Column 1 shows 20 for both rows while their requests wait.
				try { return cell(s1, 1).equals(20) && cell(s2, 1).equals(20); } catch (Exception e) { return false; }
			}, 20000);
			// スキップ on the first row while it waits for the server
			onEdt(() -> {
				bee.w_srch.lst_tbl.setRowSelectionInterval(row(s1), row(s1));
				bee.w_srch.ctr_btn_skip.doClick();
			});
			// The skipped row ends with the result 断 and the text - スキップ -.
			waitFor(() -> { try { return "断".equals(cell(s1, 2)); } catch (Exception e) { return false; } }, 10000);
			assertEquals("- スキップ -", cell(s1, 4));
			// 停止 pauses, 再開 resumes
			onEdt(bee.w_srch.ctr_btn_stop::doClick);
			assertTrue(bee.w_srch.thrd_tmp_stop);
			assertEquals("再開", bee.w_srch.ctr_btn_stop.getText());
			onEdt(bee.w_srch.ctr_btn_stop::doClick);
			assertFalse(bee.w_srch.thrd_tmp_stop);
			// 停止 again; 「DL」 on the init tab resumes the paused run
			onEdt(bee.w_srch.ctr_btn_stop::doClick);
			later(bee.b_ds_init.dl_btn::doClick);
			waitFor(() -> "停止".equals(bee.w_srch.ctr_btn_stop.getText()), 10000);
			assertFalse(bee.w_srch.thrd_tmp_stop);
			// a server that does not answer: connect time-out
			bee.srch_tout_con = 1;
			ok(waitDialog("DL＆検索終了"));
			waitFor(() -> "再開".equals(bee.w_srch.ctr_btn_stop.getText()), 10000);	// the run has ended
			assertEquals("断", cell(s2, 2));
			assertEquals("- 接続タイム・アウト -", cell(s2, 4));
			// 未DLに puts the skipped row back; 再開 runs it again
			onEdt(() -> {
				bee.w_srch.lst_tbl.setRowSelectionInterval(row(s1), row(s1));
				// Sending the row back to not-downloaded resets its result to 未 and its progress
				// to 0.
				bee.w_srch.ctr_btn_redl.doClick();
			});
			assertEquals("未", cell(s1, 2));
			assertEquals(0, cell(s1, 1));
			// After the end, the button reads 再開, so clicking it runs the run again. The row then
			// times out like the other one.
			onEdt(bee.w_srch.ctr_btn_stop::doClick);
			ok(waitDialog("DL＆検索終了"));
			assertEquals("- 接続タイム・アウト -", cell(s1, 4));
		} finally {
			bee.srch_tout_con = con;
			setList(top);
		}
	}

	@Test
	void backToNotDownloadedDeletesTheCopyOfASecurePage() throws Exception {
		// An https URL on the plain HTTP port. The run reports 既獲得データ because a copy already
		// exists in the folder.
		String s = "https://127.0.0.1:" + srv.getAddress().getPort() + "/s.html";
		write("secure.txt", s + "\r\n");
		onEdt(() -> bee.b_ds_init.ReadSrchLst("secure.txt", false));
		try {
			later(() -> bee.b_ds_init.dl_ini_btn.doClick());
			ok(waitDialog("検索進行の初期化"));
			// the copy an earlier pass saved into this DL folder
			write(Bee.c_file.GetLogFrdr(s), "<html>old</html>");
			onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(""));
			later(bee.b_ds_init.dl_btn::doClick);
			ok(waitDialog("DL＆検索終了"));
			waitFor(() -> "再開".equals(bee.w_srch.ctr_btn_stop.getText()), 10000);
			assertEquals("- 既獲得データ -", cell(s, 4));
			onEdt(() -> {
				bee.w_srch.lst_tbl.setRowSelectionInterval(row(s), row(s));
				bee.w_srch.ctr_btn_redl.doClick();
			});
			assertFalse(new File(Bee.c_file.GetLogFrdr(s)).exists(), "the copy is fetched again");
		} finally {
			setList(top);
		}
	}

	@Test
	void linkRankAnalysisReadsTheListsTheRunWrote() throws Exception {
		// A DL-only run writes the link lists that the analysis reads.
		run(bee.b_ds_init.dl_btn, "");
		onEdt(() -> bee.SelWork(bee.W_LOG_ANLS));
		// 停止 while the folder is scanned: the next run scans it again
		PropertyChangeListener stop = e -> {
			if (("" + e.getNewValue()).contains("解析準備中")) bee.w_anls.ctr_btn_stop.doClick();
		};
		bee.addPropertyChangeListener("title", stop);
		onEdt(() -> bee.w_anls.anls_btn.doClick());
		// The analysis button is enabled again once the stopped scan has ended.
		waitFor(() -> bee.w_anls.anls_btn.isEnabled(), 10000);
		bee.removePropertyChangeListener("title", stop);
		List<Boolean> onEdt = new Vector<>();
		// One entry per model event, recording whether it came on the event thread.
		bee.w_anls.lst_model.addTableModelListener(e -> onEdt.add(SwingUtilities.isEventDispatchThread()));
		// Type 0 gives sub/b.html a score of 2, since both top and a.html link to it.
		assertEquals(Map.of(top, "1", dir + "a.html", "1", dir + "sub/b.html", "2"), analyse(0));
		assertEquals(List.of(true, true, true), onEdt, "rows are added on the event thread");
		// 最多: of two titles seen once each, the longer
		assertEquals("ページB", column(2).get(dir + "sub/b.html"));
		// 全 counts the link that sorts last too
		assertEquals("1", analyse(2).get(host + "up.html"));
		onEdt(() -> bee.SelWork(bee.W_DS_INIT));
	}

	/** Runs the analysis of the given type and returns each URL's score. */
	static Map<String, String> analyse(int type) throws Exception {
		onEdt(() -> bee.w_anls.type_cmb.setSelectedIndex(type));
		later(() -> bee.w_anls.anls_btn.doClick());
		ok(waitDialog("解析終了"));
		return column(1);
	}

	/** Each URL's value in the given column of the analysis list. */
	static Map<String, String> column(int col) throws Exception {
		Map<String, String> m = new HashMap<>();
		onEdt(() -> {
			JTable t = bee.w_anls.lst_tbl;
			// Column 3 holds the URL, and the value comes back as text.
			for (int r = 0; r < t.getRowCount(); r++) m.put((String) t.getValueAt(r, 3), "" + t.getValueAt(r, col));
		});
		return m;
	}

	@Test
	void aLocalHtmlFileLoadsAsAList() throws Exception {
		try {
			// A local page with one absolute link and one relative link.
			write("bm.html", "<html><head><title>しおり</title></head><body><a href=\"" + top
					+ "\">トップ</a> <a href=\"sub/x.html\">相対</a></body></html>");
			onEdt(() -> bee.b_ds_init.ReadSrchLst("bm.html", false));
			Map<String, Object> ttl = new HashMap<>();
			onEdt(() -> {
				JTable t = bee.b_ds_init.lst_tbl;
				for (int r = 0; r < t.getRowCount(); r++) ttl.put((String) t.getValueAt(r, 3), t.getValueAt(r, 2));
			});
			String local = "file://" + new File("sub/x.html").getAbsoluteFile().toURI().getPath();
			assertEquals(Map.of(top, "トップ", local, "相対"), ttl);
			// The page's title is written to data.ini as p_title.
			assertTrue(read("data.ini").contains("p_title=しおり"));
		} finally {
			setList(top);
		}
	}
}
