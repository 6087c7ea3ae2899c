package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

/** The HTTP server as WinSrvr builds it, on 127.0.0.1 and a free port. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HttpSrvrTest extends BeeTestBase {

	static Bee bee;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
		// The probe socket is closed before returning, so the port is free but not held.
		port = freePort();
	}

	static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** One raw GET from another program on this machine; returns the whole answer. */
	static String get(String path) throws Exception {
		try (Socket s = new Socket("127.0.0.1", port)) {
			// This is HTTP/1.0 with no keep-alive, so the server closes after its answer and
			// readAllBytes ends there.
			s.getOutputStream().write(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
			return new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Writes server/opt.ini and (re)builds the server the way WinSrvr does at start-up. */
	static void serve(int p, int access) throws Exception {
		write("server/opt.ini", "[HttpServer]\r\nuse=1\r\nport=" + p + "\r\nq_reload_sec=7\r\naccess=" + access + "\r\n");
		onEdt(() -> Bee.srv.InitHttpSrv());
	}

	@Test
	@Order(1)
	void settingsPanelSavesStartsStopsAndRestarts() throws Exception {
		later(() -> bee.mni_opt.doClick());
		WinOpt opt = (WinOpt) waitBuilt(WinOpt.class);
		WinOptHttpSrvr p = opt.wo_h_srvr;
		onEdt(() -> {
			opt.SetTreePath("HTTPサーバー");
			p.cb_use.setSelected(true);
			p.txt_port.setText("" + port);
		});
		later(() -> p.btn_save.doClick());
		ok(waitDialog("HttpServer設定保存"));
		assertTrue(read("server/opt.ini").contains("port=" + port));
		// Saving only writes opt.ini; nothing is listening yet, so the connect fails.
		assertThrows(IOException.class, () -> get("/"));

		// The second pass shows that the port can be bound again after a stop.
		for (int i = 0; i < 2; i++) {	// start, stop, and start again on the same port
			later(() -> p.btn_stt.doClick());
			ok(waitDialog("HttpServer設定保存"));
			waitFor(() -> "停止".equals(p.btn_stt.getText()), 5000);
			assertEquals("実行中", p.lbl_stt.getText());
			assertTrue(read("server/opt.ini").contains("use=1"));
			assertTrue(get("/").startsWith("HTTP/1.0 200 OK"));

			later(() -> p.btn_stt.doClick());
			ok(waitDialog("HttpServer設定保存"));
			waitFor(() -> "起動".equals(p.btn_stt.getText()), 5000);
			assertEquals("停止中", p.lbl_stt.getText());
			// The button text changes before the server has fully stopped, so the test waits for
			// now_stt to reach 0.
			waitFor(() -> HttpSrvr.now_stt == 0, 5000);
			assertThrows(IOException.class, () -> get("/"));
		}
		press(opt, "閉じる");
	}

	@Test
	@Order(2)
	void queryStartsDlAndSearchInTheMainWindowAndStatusShowsTheLog() throws Exception {
		HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		int[] hits = { 0 };
		site.createContext("/", ex -> {
			hits[0]++;
			byte[] b = "<html><body>wildflower honey</body></html>".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/html");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		site.start();
		try {
			write("list.txt", "http://127.0.0.1:" + site.getAddress().getPort() + "/\n");
			serve(port, 0);
			// &|& separates commands and %20 and %26 decode to a space and '&'. This gives
			// "StartBee list.txt", "BeeSetWord wildflower" and "BeeStartDl&Search".
			String ans = get("/?StartBee%20list.txt&|&BeeSetWord%20wildflower&|&BeeStartDl%26Search");
			// The answer refreshes to "/" after q_reload_sec, which is 7 as serve writes it.
			assertTrue(ans.startsWith("HTTP/1.0 200 OK") && ans.contains("CONTENT=\"7;URL=/\""), ans);
			waitFor(() -> bee.w_srch != null && hits[0] > 0, 30000);
			assertEquals("wildflower", bee.b_ds_init.sch_box.getSelectedItem());
			assertEquals("wildflower", bee.w_srch.sch_txt.getText());
			String status = get("/");
			// The status page shows the command with '&' escaped, and the access log line.
			assertTrue(status.contains("BeeStartDl&amp;Search") && status.contains("127.0.0.1  GET /?StartBee"), status);
		} finally {
			site.stop(0);
		}
	}

	@Test
	@Order(3)
	void queryIsUrlDecodedIntoOneCommandPerLine() throws Exception {
		serve(port, 0);
		// '+' and %20 are spaces, %26 an '&' inside the word, a newline separates commands as &|& does
		get("/?BeeSetWord+%E8%9C%82%E8%9C%9C%20%26%20x%0AShowServer");
		waitFor(() -> "蜂蜜 & x".equals(bee.b_ds_init.sch_box.getSelectedItem()) && Bee.srv.isShowing(), 10000);
		// "HTTP/1.0 " is 9 characters long, so characters 9 to 11 are the status code.
		assertEquals(404, Integer.parseInt(get("/other?ShowServer").substring(9, 12)));
	}

	@Test
	@Order(4)
	void accessControlByType() throws Exception {
		write("server/avoid.txt", "localhost\r\n127.0.0.\r\n");
		write("server/accept.txt", "localhost\r\n127.\r\n");
		// With access 0 both lists are ignored.
		serve(port, 0);
		assertTrue(get("/").startsWith("HTTP/1.0 200"));
		serve(port, 1);
		// With access 1, a host starting with an avoid.txt line (127.0.0.) is refused.
		assertTrue(get("/").startsWith("HTTP/1.0 403"));
		write("server/avoid.txt", "");
		// An edited list takes effect without rebuilding the server.
		assertTrue(get("/").startsWith("HTTP/1.0 200"));
		serve(port, 2);
		assertTrue(get("/").startsWith("HTTP/1.0 200"));
		write("server/accept.txt", "localhost\r\n");
		String ans = get("/?ShowServer");
		// With access 2, only hosts listed in accept.txt pass; "localhost" alone does not match
		// 127.0.0.1.
		assertTrue(ans.startsWith("HTTP/1.0 403"), ans);
		assertTrue(Bee.srv.tarea_accs_log.getText().contains("GET /?ShowServer HTTP/1.0  403 Forbidden"));
	}

	@Test
	@Order(5)
	void restartReplacesTheRunningServerAndABusyPortStopsIt() throws Exception {
		serve(port, 0);
		Thread old = Bee.srv.http_srv.kicker;
		serve(port, 0);
		// Rebuilding stops the previous server's thread.
		old.join(3000);
		assertFalse(old.isAlive());
		assertEquals(1, HttpSrvr.now_stt);
		assertTrue(get("/").startsWith("HTTP/1.0 200"));
		try (ServerSocket busy = new ServerSocket(0)) {
			// The port is held by another socket, so the rebuild fails, now_stt is 0, and the old
			// server is gone too.
			serve(busy.getLocalPort(), 0);
			assertEquals(0, HttpSrvr.now_stt);
		}
		assertThrows(IOException.class, () -> get("/"));
	}
}
