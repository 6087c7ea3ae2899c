package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * Licence registration from the Help menu: the panel's checks and what 保存 writes. The key is
 * typed by hand, so the program stays the free edition after a restart.
 */
class OptLcnsTest extends BeeTestBase {

	static Bee bee;

	/** Presses 保存 and answers the dialogs with these titles in turn. */
	static void save(WinOptLcns l, String... titles) throws Exception {
		// The click is queued on the event thread because each error or result dialog is modal and
		// blocks it; this thread answers them in turn.
		boolean[] done = { false };
		later(() -> {
			l.btn_save.doClick();
			done[0] = true;
		});
		for (String t : titles) {
			javax.swing.JDialog d = waitDialog(t);
			press(d, "OK");
			waitFor(() -> !d.isShowing(), 10000);
		}
		// Wait for doClick to return, so the checks below see the files as saved.
		waitFor(() -> done[0], 10000);
	}

	@Test
	void checksAndSavesTheRegistrationButStaysFree() throws Exception {
		bee = startBee(false);
		onEdt(bee.mni_lcns::doClick);
		WinOpt wo = null;
		for (Window w : Window.getWindows())
			if (w instanceof WinOpt && w.isShowing()) wo = (WinOpt) w;
		assertEquals("ライセンス登録", wo.txt_ttl.getText());
		WinOptLcns l = wo.wo_lcns;
		assertSame(wo.ly_pn_opt, l.pnl.getParent());

		save(l, "ライセンス登録エラー");
		onEdt(() -> l.txt_lcns.setText("TYPED-BY-HAND"));
		save(l, "ライセンス登録エラー");
		onEdt(() -> l.txt_mail.setText("a@example.com"));
		save(l, "メール・アドレス1");
		// A rejected mail address leaves acp.sys empty or absent.
		assertFalse(new java.io.File("acp.sys").length() > 0);

		onEdt(() -> l.txt_mail.setText("ab@example.com"));
		save(l, "ライセンス登録の終了");
		assertTrue(read("cmn_opt.ini").contains("mail_address=ab@example.com"));
		String acp = read("acp.sys");
		assertTrue(acp.startsWith("TYPED-BY-HAND\nab@example.com\n" + Bee.srch_start_id + "\n"), acp);
		assertTrue(read(bee.f_acp0.getPath()).length() > 8);

		// a second registration is refused for both files, which stay as they are
		save(l, "ライセンス登録の失敗", "ライセンス登録の失敗", "ライセンス登録の終了");
		assertEquals(acp, read("acp.sys"));

		onEdt(wo.btn_close::doClick);
		onEdt(bee.close_btn::doClick);
		// This text on the server starts a new main window; end_starting shows it has finished
		// starting.
		onEdt(() -> Bee.srv.tarea_mes.setText("SndMes:StartBee"));
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		assertEquals(0, Bee.dist);
		// The registration was saved, yet the restarted window still carries the free mark [F].
		assertTrue(WinSrvr.bee.getTitle().startsWith("Bee ver. 1.301 [F]"));
	}

	/** Leaves the root file empty, as agreeing to the licence does. */
	@AfterAll
	static void unregister() throws Exception {
		if (bee == null) return;
		write(bee.f_acp0.getPath(), "");
		bee.f_acp0.setLastModified(System.currentTimeMillis() - 600L * 24 * 3600 * 1000);
	}
}
