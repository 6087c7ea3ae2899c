package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** Closing the main window each way; the options saved on close come back on the next start. */
class JobsCloseTest extends BeeTestBase {

	/** Opens the main window again through the server, as a second start of the program does. */
	static Bee restart() throws Exception {
		// The same message a second start of the program sends to the running server.
		onEdt(() -> Bee.srv.tarea_mes.setText("SndMes:StartBee"));
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		return WinSrvr.bee;
	}

	@Test
	void closesEachWayAndRestoresTheSavedOptions() throws Exception {
		Bee bee = startBee(false);
		onEdt(() -> {
			bee.setBounds(20, 30, 560, 450);
			bee.b_ds_init.sch_box.setSelectedItem("蜂の巣");
			// the search-word history is stored when a crawl starts
			bee.SaveSrchBoxList(bee.b_ds_init.sch_box, "SearchBox");
			bee.close_btn.doClick();
		});
		// The close runs inside that event-thread task, so the window is already gone here.
		assertNull(WinSrvr.bee);
		assertFalse(bee.isDisplayable());
		String ini = read("cmn_opt.ini");
		assertTrue(ini.contains("x=20") && ini.contains("y=30"), ini);
		assertTrue(ini.contains("string0=蜂の巣"), ini);
		assertTrue(ini.contains("log_folder=log"), ini);

		Bee b2 = restart();
		assertEquals(new Rectangle(20, 30, 560, 450), b2.getBounds());
		assertEquals("蜂の巣", b2.b_ds_init.sch_box.getItemAt(0));
		onEdt(() -> b2.dispatchEvent(new WindowEvent(b2, WindowEvent.WINDOW_CLOSING)));
		assertNull(WinSrvr.bee);

		Bee b3 = restart();
		onEdt(b3.mni_end::doClick);
		assertNull(WinSrvr.bee);

		// 「BeeServerごと終了」 closes the window, then asks whether the server ends too: No keeps it
		Bee b4 = restart();
		boolean[] done = { false };
		// The confirmation is modal, so the menu item is clicked with later. done marks its
		// handler returning.
		later(() -> {
			b4.mni_exit.doClick();
			done[0] = true;
		});
		JDialog q = waitDialog("BeeServer終了確認");
		assertNull(WinSrvr.bee);
		// The No button's text comes from the look and feel for the dialog's locale, as
		// JOptionPane labels it.
		press(q, UIManager.getString("OptionPane.noButtonText", q.getLocale()));
		waitFor(() -> done[0], 10000);
		assertTrue(Bee.srv.isDisplayable());
		assertNotNull(restart());

		// DL folder cleanup on (saved by the settings), and the DL folder gone by the time the window closes
		onEdt(WinSrvr.bee.close_btn::doClick);
		// (?m) makes ^ match at every line, turning day_flag, size_flag and no_flag on before the
		// next start reads the file.
		write("cmn_opt.ini", read("cmn_opt.ini").replaceAll("(?m)^(day|size|no)_flag=0", "$1_flag=1"));
		Bee b5 = restart();
		assertTrue(b5.log_day_flg && b5.log_size_flg && b5.log_no_flg);
		// With the log folder gone, the cleanup on close shows an error, and the window still
		// closes after it.
		delete(new File("log").toPath());
		later(b5.close_btn::doClick);
		ok(waitDialog("DL先フォルダ削除エラー"));
		waitFor(() -> WinSrvr.bee == null, 10000);
		assertFalse(b5.isDisplayable());
	}
}
