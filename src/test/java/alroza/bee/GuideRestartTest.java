package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;

import org.junit.jupiter.api.Test;

/** 「次回もソフト起動時に表示する」 is kept in cmn_opt.ini and read by the next main window. */
class GuideRestartTest extends BeeTestBase {

	@Test
	void theShowAtStartBoxIsKeptAcrossARestart() throws Exception {
		Bee bee = startBee(true);
		WinGuide wg = (WinGuide) waitBuilt(WinGuide.class);
		onEdt(() -> wg.view_cb.setSelected(false));
		press(wg, "閉じる");
		// The guide hides the main window until it closes.
		waitFor(bee::isShowing, 10000);
		// the main window's 「閉じる」 saves the common options
		press(bee, "閉じる");
		waitFor(() -> WinSrvr.bee == null, 10000);
		// The unticked box is stored as guide_view=1.
		assertTrue(read("cmn_opt.ini").contains("guide_view=1"));

		// Putting sm followed by StartBee into the server's message area opens a new main window,
		// as a second start of the program does.
		onEdt(() -> Bee.srv.tarea_mes.setText(Bee.srv.sm + "StartBee"));
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		Bee next = WinSrvr.bee;
		waitFor(next::isShowing, 10000);
		assertFalse(next.guide_view);
		for (Window w : Window.getWindows())
			if (w instanceof WinGuide) assertFalse(w.isShowing());
	}
}
