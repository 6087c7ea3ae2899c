package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** List editing on the 「DL＆検索 初期化」 panel, through the Edit menu items, buttons and drops. */
class JobsListTest extends BeeTestBase {

	static Bee bee;
	static BeeDlSrchInit ini;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
		ini = bee.b_ds_init;
	}

	/** Replaces the list with these URL lines, as File › open list does. */
	static void load(String... urls) throws Exception {
		write("l.txt", String.join("\n", urls));
		// Passed as an absolute path.
		onEdt(() -> ini.ReadSrchLst(new File("l.txt").getAbsolutePath(), false));
	}

	/** The URLs in the rows' order, sorted when sorted is true (a loaded list is sorted either way up). */
	static List<String> urls(boolean sorted) {
		List<String> l = new ArrayList<>();
		for (int r = 0; r < ini.lst_tbl.getRowCount(); r++) l.add((String) ini.lst_tbl.getValueAt(r, 3));
		// A loaded list is sorted by URL in either direction, so tests that only check contents
		// compare sorted.
		if (sorted) l.sort(null);
		return l;
	}

	static int row(String url) {
		return urls(false).indexOf(url);
	}

	static void select(String... urls) throws Exception {
		onEdt(() -> {
			ini.lst_tbl.clearSelection();
			for (String u : urls) ini.lst_tbl.addRowSelectionInterval(row(u), row(u));
			// All five columns are selected, so the selected rows count as whole rows.
			ini.lst_tbl.setColumnSelectionInterval(0, 4);
		});
	}

	static Object cell(String url, int col) {
		return ini.lst_tbl.getValueAt(row(url), col);
	}

	/** Clicks b on the event thread and answers the dialog titled title with the button text. */
	static void clickAnswering(AbstractButton b, String title, String text) throws Exception {
		boolean[] done = { false };
		// The confirmation is modal, so the click runs with later. done shows the handler has
		// returned.
		later(() -> {
			b.doClick();
			done[0] = true;
		});
		JDialog d = waitDialog(title);
		if (text.equals("Yes") || text.equals("No"))
			text = UIManager.getString("OptionPane." + text.toLowerCase() + "ButtonText", d.getLocale());
		press(d, text);
		waitFor(() -> done[0], 10000);
	}

	static String count() {
		return ini.lst_lbl_no.getText();
	}

	@Test
	void copiesDeletesAndTicksTheSelection() throws Exception {
		load("http://a.example/1.html", "http://b.example/2.html", "http://c.example/3.html", "http://d.example/4.html");
		String a = "http://a.example/1.html", b = "http://b.example/2.html", c = "http://c.example/3.html",
				d = "http://d.example/4.html";
		onEdt(() -> {
			ini.lst_tbl.setRowSelectionInterval(row(c), row(c));
			ini.lst_tbl.setColumnSelectionInterval(3, 3);
			bee.mni_copy_sel.doClick();
		});
		assertEquals("http://c.example/3.html",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		select(b);
		clickAnswering(bee.mni_del_sel, "削除確認", "No");
		assertEquals(4, urls(false).size());
		clickAnswering(bee.mni_del_sel, "削除確認", "Yes");
		assertEquals(Arrays.asList(a, c, d), urls(true));
		// The label reads ticked rows over all rows.
		assertEquals("対象 3 件 / データ 3 件", count());

		select(a, d);
		clickAnswering(bee.mni_del_unsel, "削除確認", "Yes");
		assertEquals(Arrays.asList(a, d), urls(true));
		assertEquals("対象 2 件 / データ 2 件", count());

		select(d);
		onEdt(bee.mni_chk_false::doClick);
		assertEquals(Boolean.FALSE, cell(d, 0));
		assertEquals("対象 1 件 / データ 2 件", count());
		onEdt(bee.mni_chk_true::doClick);
		assertEquals("対象 2 件 / データ 2 件", count());
	}

	@Test
	void sortsOnAHeaderClickAndReversesOnTheNext() throws Exception {
		load("http://b.example/", "http://c.example/", "http://a.example/");
		// Column 2 is clicked first so that the click on column 3 starts a fresh ascending sort; a
		// second click on the same column reverses it.
		onEdt(() -> clickHeader(2));
		onEdt(() -> clickHeader(3));
		assertEquals(Arrays.asList("http://a.example/", "http://b.example/", "http://c.example/"), urls(false));
		onEdt(() -> clickHeader(3));
		assertEquals(Arrays.asList("http://c.example/", "http://b.example/", "http://a.example/"), urls(false));
	}

	static void clickHeader(int col) {
		clickHeader(ini.header, col);
	}

	static void clickHeader(JTableHeader h, int col) {
		Rectangle r = h.getHeaderRect(col);
		h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				r.x + r.width / 2, r.y + r.height / 2, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void sortsACountColumnWithACellClearedByHand() throws Exception {
		WinLogAnls an = bee.w_anls;
		JTable t = an.lst_tbl;
		onEdt(() -> {
			// SelWork(3) shows the analysis panel. The test restores panel 0 at its end.
			bee.SelWork(3);
			an.lst_model.setRowCount(0);
			an.lst_model.addRow(new Object[] { 1, 3, "a", "http://a.example/", "" });
			an.lst_model.addRow(new Object[] { 2, 1, "b", "http://b.example/", "" });
			// the user empties b's count and presses Enter
			t.editCellAt(1, 1);
			((JTextField) t.getEditorComponent()).setText("");
			t.getCellEditor().stopCellEditing();
		});
		// Emptying a count cell leaves null in it, not an empty string.
		assertNull(t.getValueAt(1, 1));
		onEdt(() -> clickHeader(an.header, 0));
		onEdt(() -> clickHeader(an.header, 1));
		// The null count sorts before 3 in ascending order.
		assertEquals("http://b.example/", t.getValueAt(0, 3));
		assertEquals("http://a.example/", t.getValueAt(1, 3));
		onEdt(() -> {
			an.lst_model.setRowCount(0);
			bee.SelWork(0);
		});
	}

	@Test
	void shufflesSoThatNoNeighboursShareAHost() throws Exception {
		// a URL without a path (no slash after the host) is a good row too
		load("http://a.example", "http://a.example/x.html", "http://b.example/1.html", "http://b.example/2.html");
		onEdt(bee.mni_shfl::doClick);
		List<String> u = urls(false);
		assertEquals(4, u.size());
		for (int r = 1; r < u.size(); r++)
			assertNotEquals(host(u.get(r - 1)), host(u.get(r)), u.toString());
	}

	static String host(String url) {
		// The host is the text between "://" and the next slash, or up to the end when there is no
		// slash.
		return url.replaceFirst("^[a-z]+://([^/]*).*$", "$1");
	}

	@Test
	void expandsSerialNumbersAndCancels() throws Exception {
		load("http://s.example/p[08-10].jpg");
		select("http://s.example/p[08-10].jpg");
		clickAnswering(bee.mni_expnd_no, "連番の展開", "OK");
		// The pattern row is kept and the expanded rows follow it, zero-padded to the start
		// number's width: 08, 09, 10.
		assertEquals(Arrays.asList("http://s.example/p[08-10].jpg", "http://s.example/p08.jpg", "http://s.example/p09.jpg",
				"http://s.example/p10.jpg"), urls(false));
		assertEquals("対象 4 件 / データ 4 件", count());
		clickAnswering(bee.mni_expnd_no, "連番の展開", "キャンセル");
		assertEquals(4, urls(false).size());

		// eight digits, the most the padding takes
		load("http://s.example/n[09999999-10000000].html");
		select("http://s.example/n[09999999-10000000].html");
		clickAnswering(bee.mni_expnd_no, "連番の展開", "OK");
		assertEquals(Arrays.asList("http://s.example/n[09999999-10000000].html", "http://s.example/n09999999.html",
				"http://s.example/n10000000.html"), urls(false));
	}

	@Test
	void scopesTheCrawlByBaseUrlRangeAndFilter() throws Exception {
		String a = "http://d.example/top/a.html", b = "http://d.example/top/sub/b.jpg", c = "http://d.example/other/c.html",
				e = "http://e.example/d.html";
		load(a, b, c, e);
		onEdt(() -> ini.b_url_txt.setText("http://d.example/top/index.html"));
		clickAnswering(ini.b_url_btn, "基準URLの変更", "OK");
		// Column 1 gets a mark for each row's place relative to the base URL. Rows under /top/
		// share one mark, and another directory and another host each get their own.
		assertEquals(">|>@", cell(a, 1));
		assertEquals(">|>@", cell(b, 1));
		assertEquals(">|@>", cell(c, 1));
		assertEquals("@|>>", cell(e, 1));

		// Unticking a range box unticks the rows in that range and the "all" box.
		onEdt(ini.tgt_cb_dm_out::doClick);
		assertEquals(Boolean.FALSE, cell(e, 0));
		assertFalse(ini.tgt_cb_all.isSelected());
		onEdt(ini.tgt_cb_dr_out::doClick);
		assertEquals(Boolean.FALSE, cell(c, 0));
		assertFalse(ini.tgt_cb_dm_in.isSelected());
		assertEquals("対象 2 件 / データ 4 件", count());
		onEdt(ini.tgt_cb_all::doClick);
		assertEquals("対象 4 件 / データ 4 件", count());

		onEdt(() -> {
			ini.flt_r_in.doClick();
			ini.flt_txt.setText("html");
			// The filter applies when started. Only b lacks "html", so only b is unticked.
			ini.flt_cb_start.doClick();
		});
		assertEquals(Boolean.FALSE, cell(b, 0));
		assertEquals("対象 3 件 / データ 4 件", count());
		onEdt(() -> {
			// The filter is turned off so that the following steps see every row.
			ini.flt_cb_start.doClick();
			ini.flt_r_all.doClick();
		});

		select(e);
		onEdt(bee.mni_set_base_sel::doClick);
		// Making e the base recomputes every row's mark.
		assertEquals(e, ini.p_url_str);
		assertEquals(">|>@", cell(e, 1));
		assertEquals("@|>>", cell(a, 1));
	}

	@Test
	void sendsAnalysedUrlsToTheInitList() throws Exception {
		load("http://a.example/1.html");
		onEdt(() -> {
			bee.SelWork(3);
			bee.w_anls.lst_model.addRow(new Object[] { 1, 3, "文書", "http://f.example/x.pdf", "pdf" });
			bee.w_anls.lst_tbl.setRowSelectionInterval(0, 0);
		});
		JPopupMenu popup = new JPopupMenu();
		// The edit menu is built into a fresh popup, so the item can be found without showing a
		// menu.
		onEdt(() -> bee.InitMenuEdit(popup));
		clickAnswering(item(popup, "のリストに加える"), "DL＆検索 初期化に送る", "OK");
		onEdt(() -> bee.SelWork(0));
		assertEquals(Arrays.asList("http://a.example/1.html", "http://f.example/x.pdf"), urls(false));
		assertEquals("文書", cell("http://f.example/x.pdf", 2));
		assertEquals("対象 2 件 / データ 2 件", count());
	}

	static JMenuItem item(Container c, String text) {
		for (Component k : c.getComponents())
			if (k instanceof JMenuItem && ((JMenuItem) k).getText().contains(text)) return (JMenuItem) k;
		throw new AssertionError("no item " + text);
	}

	@Test
	void readsListFilesDroppedOnTheWindowAndOnTheList() throws Exception {
		load("http://a.example/1.html");
		write("w.txt", "http://w.example/w.html");
		write("t.ini", "[InternetShortcut]\r\nURL=http://t.example/t.html\r\n");
		onEdt(() -> {
			// A plain list file dropped on the frame and an internet-shortcut file dropped on the
			// table are both appended.
			drop(bee.getDropTarget(), new File("w.txt"));
			drop(ini.lst_tbl.getDropTarget(), new File("t.ini"));
		});
		assertEquals(Arrays.asList("http://a.example/1.html", "http://w.example/w.html", "http://t.example/t.html"), urls(false));
		assertEquals("対象 3 件 / データ 3 件", count());
	}

	@Test
	void aMovedTextDropIsNotReportedDone() throws Exception {
		load("http://a.example/1.html");
		boolean[] done = { true };
		// text dragged out of an editor with a move: the editor deletes it only if the drop is done
		onEdt(() -> done[0] = drop(bee.getDropTarget(), new StringSelection("http://x.example/"), DnDConstants.ACTION_MOVE));
		assertFalse(done[0]);
		assertEquals(Arrays.asList("http://a.example/1.html"), urls(false));
	}

	/** A drop of files from the desktop onto the target. */
	static void drop(DropTarget dt, File f) {
		Transferable tr = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			public boolean isDataFlavorSupported(DataFlavor fl) {
				return fl.isFlavorJavaFileListType();
			}

			public Object getTransferData(DataFlavor fl) {
				return Arrays.asList(f.getAbsoluteFile());
			}
		};
		// A file drop must be reported done.
		assertTrue(drop(dt, tr, DnDConstants.ACTION_COPY));
	}

	/** Drops tr with the action onto the target and returns whether the target reported it done. */
	static boolean drop(DropTarget dt, Transferable tr, int action) {
		boolean[] done = { false };
		// The transferable, accept and complete steps are overridden so the drop runs without a
		// real drag. dropComplete records what the target reported.
		dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), new Point(5, 5), action, action) {
			public Transferable getTransferable() {
				return tr;
			}

			public void acceptDrop(int a) {}

			public void dropComplete(boolean b) {
				done[0] = b;
			}
		});
		return done[0];
	}
}
