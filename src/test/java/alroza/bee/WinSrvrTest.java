package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

/** The BeeServer command channel and the URL mount. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WinSrvrTest extends BeeTestBase {

	/**
	 * Shared by the ordered tests; after test 1 restarts the main window, the live instance is
	 * WinSrvr.bee, not this field.
	 */
	static Bee bee;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
	}

	/** Types a message into the server window's message box. */
	static void type(String mes) throws Exception {
		onEdt(() -> Bee.srv.tarea_mes.setText(mes));
	}

	@Test
	@Order(1)
	void commandsTypedIntoTheServerWindowRun() throws Exception {
		write("list.txt", "http://127.0.0.1:1/a.html\n");
		write("cmds.txt", "SndMes:ShowServer\r\nSndMes:StartBee list.txt\r\n");
		// Counted first so the wait sees exactly the one link from list.txt added by StartBee.
		int rows = bee.b_ds_init.lst_tbl.getRowCount();
		type("SndMes:ReadMes cmds.txt");
		waitFor(() -> Bee.srv.isShowing() && bee.b_ds_init.lst_tbl.getRowCount() == rows + 1, 10000);

		type("SndMes:HideServer");
		waitFor(() -> !Bee.srv.isShowing(), 5000);

		// EndBee closes the main window (the server stays): a link list, then StartBee opens the window again
		type("SndMes:EndBee");
		waitFor(() -> WinSrvr.bee == null && Bee.srv.tarea_accs_log.getText().contains("EndBee"), 10000);
		Thread.sleep(500);	// the server clears the message box after the command
		write("tmp_stock.dat", "http://127.0.0.1:1/b.html\n");
		// "&|&" joins two commands in one message; they run in order, so the list exists before
		// StartBee.
		type("SndMes:GetLinkList&|&SndMes:StartBee");
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		String[] stock = new File("log/stock").list();
		assertEquals(1, stock.length);
		assertTrue(read("log/stock/" + stock[0]).contains("link0=http://127.0.0.1:1/b.html"));
		assertFalse(new File("tmp_stock.dat").exists());
		assertTrue(read("log_err/srvr_log.txt").contains("ReadMes cmds.txt"));
	}

	@Test
	@Order(2)
	void urlMountSendsThisMachinesAddressNowAndOnSchedule() throws Exception {
		Bee bee = WinSrvr.bee;
		List<String> got = new CopyOnWriteArrayList<>();
		// Port 0 takes any free port; the real one is read back into opt.ini below.
		HttpServer cgi = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		cgi.createContext("/", ex -> {
			got.add(ex.getRequestURI().toString());
			// Length 3 matches the bytes of "OK\n".
			ex.sendResponseHeaders(200, 3);
			ex.getResponseBody().write("OK\n".getBytes());
			ex.close();
		});
		cgi.start();
		try {
			write("server/opt.ini", "[HttpServer]\r\nuse=1\r\nport=" + HttpSrvrTest.freePort()
					+ "\r\n[UrlMount]\r\nuse=1\r\nurl=http://127.0.0.1:" + cgi.getAddress().getPort()
					+ "/mount.cgi\r\npassword=pw\r\n");
			onEdt(() -> Bee.srv.InitHttpSrv());

			// 「今すぐマウント」 in Settings › HTTPサーバー
			later(() -> bee.mni_opt.doClick());
			WinOpt opt = (WinOpt) waitBuilt(WinOpt.class);
			assertTrue(opt.wo_h_srvr.cb_um_use.isSelected());
			later(() -> opt.wo_h_srvr.btn_um_now.doClick());
			ok(waitDialog("URLマウント"));
			assertEquals(1, got.size());
			// The password goes out as the pw parameter and the url ends in a slash.
			assertTrue(got.get(0).matches("/mount\\.cgi\\?pw=pw&url=http://[^/]+/"), got.get(0));
			press(opt, "閉じる");

			// the periodic mount, with the main window closed (the server stays)
			onEdt(() -> bee.mni_end.doClick());
			waitFor(() -> WinSrvr.bee == null, 10000);
			Bee.srv.t_um_cnt_now = Bee.srv.t_um_cnt_max;	// as after eleven minute changes
			Bee.srv.t_um_chk_old = -1;
			waitFor(() -> got.size() == 2, 20000);
			// The scheduled mount must send the same query as the manual one.
			assertEquals(got.get(0), got.get(1));
			type("SndMes:ShowServer");	// the server thread still runs
			waitFor(Bee.srv::isShowing, 5000);
		} finally {
			cgi.stop(0);
		}
	}

	@Test
	@Order(3)
	void aBlankLineBetweenCommandsIsPassedOver() throws Exception {
		type("SndMes:HideServer");
		waitFor(() -> !Bee.srv.isShowing(), 5000);
		Thread.sleep(500);	// the server clears the message box after the command
		// The empty line must not stop the commands after it.
		type("SndMes:HideServer\n\nSndMes:ShowServer");
		waitFor(Bee.srv::isShowing, 5000);
	}
}
