package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** The DL & search jobs as a user runs them, against a small site served on 127.0.0.1. */
class SrchThrdJobTest extends BeeTestBase {

	static Bee bee;
	static HttpServer srv;
	static String top;
	static Map<String, String> pages = new HashMap<>();

	@BeforeAll
	static void start() throws Exception {
		srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", ex -> {
			String p = ex.getRequestURI().getPath();
			if (p.equals("/slow.html")) {
				try { Thread.sleep(20000); } catch (InterruptedException e) {}
			}
			String body = pages.get(p);
			byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", p.endsWith(".jpg") ? "image/jpeg" : "text/html; charset=UTF-8");
			ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(b); }
		});
		srv.start();
		top = "http://127.0.0.1:" + srv.getAddress().getPort() + "/site/index.html";
		pages.put("/site/index.html", "<html><head><title>トップ</title></head><body>"
				+ "<a href=\"a.html\">ページA</a> <a href=\"sub/b.html#x\">ページB</a> <a href=\"../up.html\">上</a>"
				+ "<img src=\"pic.jpg\" alt=\"絵\"></body></html>");
		pages.put("/site/a.html", "<html><body>ここに蜂蜜の話があります。<a href=\"c.html\">C</a></body></html>");
		pages.put("/site/sub/b.html", "<html><body>何もない <a href=\"../index.html\">戻る</a></body></html>");
		pages.put("/site/c.html", "<html><body>深い</body></html>");
		pages.put("/up.html", "<html><body>上の階</body></html>");
		pages.put("/site/pic.jpg", "JPEGDATA");
		bee = startBee(false);
		bee.srch_depth_max = 2;
		onEdt(() -> bee.b_ds_init.b_url_txt.setText(top));
		later(() -> bee.b_ds_init.b_url_btn.doClick());
		press(waitDialog("基準URLの変更"), null);
		onEdt(() -> bee.b_ds_init.add_b_url_btn.doClick());
	}

	@AfterAll
	static void stop() {
		srv.stop(0);
	}

	/** Presses a start button, answers the free edition's notices, waits for the end dialog. */
	static void run(javax.swing.AbstractButton btn, String word) throws Exception {
		onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem(word));
		later(btn::doClick);
		press(waitDialog("DL＆検索終了"), null);
	}

	/** 「DL進行の初期化」 as the user presses it between runs. */
	static void reset() throws Exception {
		later(() -> bee.b_ds_init.dl_ini_btn.doClick());
		press(waitDialog("検索進行の初期化"), null);
	}

	static Map<String, Object[]> rows() throws Exception {
		Map<String, Object[]> m = new HashMap<>();
		onEdt(() -> {
			JTable t = bee.w_srch.lst_tbl;
			for (int r = 0; r < t.getRowCount(); r++) {
				Object[] row = new Object[12];
				for (int c = 0; c < 12; c++) row[c] = t.getValueAt(r, c);
				m.put(((String) row[6]).replace(top.replace("index.html", ""), ""), row);
			}
		});
		return m;
	}

	@Test
	void dlAndSearchSavesPagesFollowsLinksAndFindsTheWord() throws Exception {
		reset();
		run(bee.b_ds_init.sch_btn, "蜂蜜");
		Map<String, Object[]> r = rows();
		assertEquals("一致", r.get("a.html")[2]);
		assertTrue(((String) r.get("a.html")[4]).contains("蜂蜜"), (String) r.get("a.html")[4]);
		assertEquals("不", r.get("sub/b.html")[2]);
		assertEquals(2, r.get("sub/b.html")[3]);
		assertEquals(1, r.get("pic.jpg")[3]);
		assertNull(r.get("c.html"), "beyond the link depth");
		assertEquals(top, r.get("sub/b.html")[11]);
		String f = Bee.c_file.GetLogFrdr(top.replace("index.html", "a.html"));
		assertTrue(f.startsWith("log" + File.separator + Bee.srch_start_id + File.separator), f);
		assertTrue(read(f).startsWith("<html><body>ここに蜂蜜"));
		assertTrue(Bee.c_file.GetFootTag(f).contains("dl_ref=\"" + top + "\""));
		String lst = read(Bee.c_file.GetLogFrdr(top) + " lst.ini");
		assertTrue(lst.contains("link_no=4") && lst.contains("link1=" + top.replace("index.html", "sub/b.html") + "\n"), lst);
	}
}
