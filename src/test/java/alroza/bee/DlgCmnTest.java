/*
 * Opens DlgCmn from the event thread while the test thread waits for it to show, then edits or
 * picks a value, closes it with OK or the window's close event, and reads the result fields once
 * the constructor has returned. The two modes checked are the text input, whose result is dlg_mes,
 * and the item list, whose result is sel_name; win_close tells which way the dialog was closed.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

/** The common dialog's answers: OK gives the edited text or the chosen item, the window's × cancels. */
class DlgCmnTest extends BeeTestBase {

	/**
	 * A shared owner for every dialog; it is never shown.
	 */
	static final JFrame frm = new JFrame();

	/** Opens the modal dialog on the event thread; returns the showing dialog and where its result lands. */
	static DlgCmn open(Supplier<DlgCmn> mk, AtomicReference<DlgCmn> done) throws Exception {
		// done is set only when the constructor returns, which the tests wait for after closing
		// the dialog.
		later(() -> done.set(mk.get()));
		return (DlgCmn) waitWindow(w -> w instanceof DlgCmn);
	}

	@Test
	void inputGivesTheEditedTextOnOkAndKeepsTheInitialTextOnX() throws Exception {
		AtomicReference<DlgCmn> done = new AtomicReference<>();
		DlgCmn d = open(() -> new DlgCmn(frm, "URLの追加", "http://a/", true, "入力してください。"), done);
		onEdt(() -> d.txt_mes.setText("http://a/\nhttp://b/"));
		press(d, "OK");
		waitFor(() -> done.get() != null, 5000);
		assertEquals("http://a/\nhttp://b/", d.dlg_mes);
		assertFalse(d.win_close);

		// Cleared so that the wait below sees the second dialog's result, not the first one's.
		done.set(null);
		DlgCmn x = open(() -> new DlgCmn(frm, "URLの追加", "http://a/", true, "入力してください。"), done);
		onEdt(() -> {
			x.txt_mes.setText("changed");
			// Sent after the edit to show that closing with the window's × discards the typed
			// text.
			x.dispatchEvent(new WindowEvent(x, WindowEvent.WINDOW_CLOSING));
		});
		waitFor(() -> done.get() != null, 5000);
		assertEquals("http://a/", x.dlg_mes);
		assertTrue(x.win_close);
	}

	@Test
	void listStartsOnTheCurrentItemAndGivesTheChosenOne() throws Exception {
		AtomicReference<DlgCmn> done = new AtomicReference<>();
		DlgCmn d = open(() -> new DlgCmn(frm, "選択", new String[] { "10", "20", "30" }, "20", true, "選んで下さい。"), done);
		assertEquals("20", d.cmb_sel.getSelectedItem());
		onEdt(() -> d.cmb_sel.setSelectedItem("30"));
		press(d, "OK");
		waitFor(() -> done.get() != null, 5000);
		assertEquals("30", d.sel_name);
		assertFalse(d.win_close);
	}
}
