/*
 * Checks the DL file search window against pages saved under log by page, which appends the same
 * foot tag a DL & search run writes. start fills two DL folders, S1 and S2, once for all tests.
 * The tests share ls and its settings, so each test sets the filters it relies on with tick before
 * searching. search waits for the last run to end, starts 検索 or 抽出 later on the event thread, then
 * reads and closes the finish dialog.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** 「DLファイル検索」 over saved pages with foot tags, as a DL & search run leaves them. */
class CtrlFileLogSrchTest extends BeeTestBase {

	static {
		System.setProperty("sun.awt.disableGtkFileDialogs", "true"); // the AWT file dialog, which a test can answer
	}

	static Bee bee;
	/**
	 * The search view, read from the main window once the log search node is selected.
	 */
	static WinLogSrch ls;

	static String tag(String src, String ref) {
		// The foot tag appended to a page, with a fixed date and a blank before each line end.
		return "\n<?bee\ndl_src=\"" + src + "\" \ndl_ref=\"" + ref + "\" \ndl_date=\"2024_0101_0000_00\" \n?>\n";
	}

	/** Saves a page where a DL & search run with the given id saves the URL. */
	static File page(String id, String url, byte[] body, boolean tag) throws Exception {
		CtrlFile cf = new CtrlFile();
		cf.prnt_id = id;
		// A fresh CtrlFile with prnt_id set to id places the file where a run with that id saves
		// the URL.
		File f = new File(cf.GetLogFrdr(url));
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body);
		if (tag) Files.write(f.toPath(), tag(url, "http://h.jp/").getBytes(MS932), java.nio.file.StandardOpenOption.APPEND);
		return f;
	}

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
		page("S1", "http://h.jp/d/a.html", "<html><head><meta charset=\"UTF-8\"></head><body>Java Swing の蜂</body></html>".getBytes("UTF-8"), true);
		page("S1", "http://h.jp/d/b.txt", "蜂蜜 swing dance".getBytes(MS932), false);
		// 40 000 x characters and the word make 40 006 bytes, which the list shows as size 40.
		page("S1", "http://h.jp/big.html", ("x".repeat(40000) + " swing").getBytes(MS932), true);
		write("log/S1/h.jp/d/a.html lst.ini", "[BaseData]\np_url=http://h.jp/d/a.html\n");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		page("S2", "http://k.jp/p.png", png.toByteArray(), true);
		page("S2", "http://k.jp/q.html", "<html><body>SWING CAPS</body></html>".getBytes(MS932), true);
		onEdt(() -> {
			// The DL folder tree is rebuilt to show S1 and S2 before the log search node is
			// selected.
			bee.SetTreeLogF();
			bee.tree_work.setSelectionPath(new TreePath(bee.t_nd_log_srch.getPath()));
		});
		ls = bee.w_logs;
	}

	/** Selects the DL root (null) or one DL folder in the 「DL先フォルダ」 tree. */
	static void folder(String id) throws Exception {
		onEdt(() -> {
			// Row 0 is the DL root; otherwise the first row from the top whose text starts with id
			// is selected.
			if (id == null) bee.tree_logf.setSelectionRow(0);
			else bee.tree_logf.setSelectionPath(bee.tree_logf.getNextMatch(id, 0, javax.swing.text.Position.Bias.Forward));
		});
	}

	/** Presses 検索 (or 抽出 when word is null), closes the finish dialog and returns its text. */
	static String search(String word) throws Exception {
		// A new search starts only once kicker is null again after the previous run.
		waitFor(() -> ls.kicker == null, 10000);
		if (word != null) onEdt(() -> ls.sch_box.setSelectedItem(word));
		// Clicked later, so the modal finish dialog does not block the test thread.
		later((word != null ? ls.sch_btn : ls.get_btn)::doClick);
		return ok("検索終了");
	}

	/** Closes the dialog with OK (again if a worker thread was still showing it) and returns its text. */
	static String ok(String title) throws Exception {
		DlgCmn d = (DlgCmn) waitDialog(title);
		String s = d.txt_mes.getText();
		while (d.isShowing()) {
			press(d, "OK");
			Thread.sleep(100);
		}
		return s;
	}

	static List<String> col(int c) {
		List<String> l = new ArrayList<>();
		// Values become strings and are sorted, so row order does not matter.
		for (int r = 0; r < ls.lst_tbl.getRowCount(); r++) l.add("" + ls.lst_tbl.getValueAt(r, c));
		l.sort(null);
		return l;
	}

	static int row(String name) {
		for (int r = 0; r < ls.lst_tbl.getRowCount(); r++)
			if (name.equals(ls.lst_tbl.getValueAt(r, ls.l_file))) return r;
		throw new AssertionError(name);
	}

	/** Whether the program holds the file open. */
	static boolean held(File f) throws Exception {
		// Looks through the links in /proc/self/fd, so it needs a Linux-style /proc.
		for (File fd : new File("/proc/self/fd").listFiles())
			if (fd.getCanonicalFile().equals(f.getCanonicalFile())) return true;
		return false;
	}

	static void tick(AbstractButton b, boolean on) throws Exception {
		onEdt(() -> {
			// Clicks only when the state differs, so the control's own listeners run and a
			// selected radio button is not clicked again.
			if (b.isSelected() != on) b.doClick();
		});
	}

	@Test
	void searchesTheDlRootAndOneFolderWithAndWithoutCase() throws Exception {
		tick(ls.flt_r_all, true);
		tick(ls.siz_r_all, true);
		tick(ls.pic_v_cb, false);
		tick(ls.case_insnstv_cb, true); // A=a
		folder(null);
		// no word history and nothing typed: 検索 searches for the empty word
		onEdt(ls.sch_box::removeAllItems);
		later(ls.sch_btn::doClick);
		ok("検索終了");
		// Records, for every model change, whether it came on the event thread.
		List<Boolean> onEdt = new java.util.concurrent.CopyOnWriteArrayList<>();
		javax.swing.event.TableModelListener tl = e -> onEdt.add(javax.swing.SwingUtilities.isEventDispatchThread());
		ls.lst_model.addTableModelListener(tl);
		String m = search("swing");
		ls.lst_model.removeTableModelListener(tl);
		assertFalse(onEdt.contains(false), "rows are added on the event thread");
		// 4 hits among 6 searched files: a.html, b.txt, big.html and q.html each hold swing in
		// some case, and p.png does not.
		assertTrue(m.contains("「4」件") && m.contains("・検索ファイル数\t： 6 個"), m);
		assertEquals(List.of("a.html", "b.txt", "big.html", "q.html"), col(ls.l_file));
		int r = row("a.html");
		assertTrue(("" + ls.lst_tbl.getValueAt(r, ls.l_arn)).contains("Java Swing の蜂"));
		assertEquals(new File("log/S1/h.jp/d/a.html").getAbsolutePath(), ls.lst_tbl.getValueAt(r, ls.l_path));
		assertEquals("html", ls.lst_tbl.getValueAt(r, ls.l_ext));
		assertEquals(40, ls.lst_tbl.getValueAt(row("big.html"), ls.l_size));
		// Kept for the last assertion, which comes after the table has been refilled.
		Object rurl = ls.lst_tbl.getValueAt(r, ls.l_rurl);

		tick(ls.case_insnstv_cb, false);
		search("swing");
		// Case-sensitive, only b.txt and big.html hold lower-case swing; a.html has Swing and
		// q.html has SWING.
		assertEquals(List.of("b.txt", "big.html"), col(ls.l_file));

		folder("S2");
		tick(ls.case_insnstv_cb, true);
		search("swing");
		// Only S2 is searched, and of its files only q.html holds the word, here in capitals.
		assertEquals(List.of("q.html"), col(ls.l_file));
		assertEquals("http://h.jp/d/a.html", rurl); // 復元URL: the URL GetLogFrdr saved it for
	}

	@Test
	void extractsByExtensionAndSizeAndShowsThumbnailsWithTheirFootTag() throws Exception {
		tick(ls.pic_v_cb, false);
		tick(ls.siz_r_all, true);
		folder(null);
		// The extension filter ignores case, so HTML matches .html.
		onEdt(() -> ls.flt_txt.setText("HTML"));
		tick(ls.flt_r_in, true);
		search(null);
		assertEquals(List.of("a.html", "big.html", "q.html"), col(ls.l_file));
		tick(ls.flt_r_out, true);
		search(null);
		// Excluding html leaves b.txt and p.png in the list.
		assertEquals(List.of("b.txt", "p.png"), col(ls.l_file));
		tick(ls.flt_r_all, true);
		onEdt(() -> ls.siz_txt.setText("30"));
		tick(ls.siz_r_up, true);
		// With siz_r_up and 30, only big.html, shown as 40, is listed.
		search(null);
		assertEquals(List.of("big.html"), col(ls.l_file));
		tick(ls.siz_r_all, true);

		// 画像ビューワー・モード: the picture's foot tag is its thumbnail's description
		tick(ls.pic_v_cb, true);
		onEdt(() -> ls.flt_txt.setText("png"));
		tick(ls.flt_r_in, true);
		later(ls.get_btn::doClick);
		waitDialog("検索終了");
		// Checked while the finish dialog still shows, that is, after the picture was read.
		assertFalse(held(new File("log/S2/k.jp/p.png")), "the picture is closed once read");
		ok("検索終了");
		tick(ls.pic_v_cb, false);
		tick(ls.flt_r_all, true);
		assertEquals(1, ls.lst_tbl.getRowCount());
		// In picture mode, column 1 holds the thumbnail; its width of 60 matches the picture.
		ImageIcon ic = (ImageIcon) ls.lst_tbl.getValueAt(0, 1);
		assertEquals(60, ic.getIconWidth());
		assertEquals(tag("http://k.jp/p.png", "http://h.jp/").trim(), ic.getDescription());

		// 情報を表示
		onEdt(() -> ls.lst_tbl.setRowSelectionInterval(0, 0));
		later(ls.tag_btn_info::doClick);
		assertEquals(tag("http://k.jp/p.png", "http://h.jp/").trim(), ok("情報表示"));

		// a picture more than a hundred times taller than wide gets its thumbnail too
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// 1 wide and 150 high; its icon keeps the full height of 150.
		ImageIO.write(new BufferedImage(1, 150, BufferedImage.TYPE_INT_RGB), "png", png);
		File thin = page("S2", "http://k.jp/thin.png", png.toByteArray(), true);
		try {
			tick(ls.pic_v_cb, true);
			tick(ls.flt_r_in, true);
			folder("S2");
			search(null);
			assertEquals(List.of("p.png", "thin.png"), col(ls.l_file));
			assertEquals(150, ((ImageIcon) ls.lst_tbl.getValueAt(row("thin.png"), 1)).getIconHeight());
		} finally {
			thin.delete();
		}
	}

	@Test
	void opensTheSourcePageAndTheUrlOfTheChosenFileFromItsFootTag() throws Exception {
		// each URL reaches the shell whole, blanks and all
		write("log/S3/x.html", "x" + tag("http://h.jp/a  b.html", "http://h.jp/c  d.html"));
		try {
			tick(ls.pic_v_cb, false);
			tick(ls.flt_r_all, true);
			tick(ls.siz_r_all, true);
			folder(null);
			search(null);
			onEdt(() -> ls.lst_tbl.setRowSelectionInterval(row("x.html"), row("x.html")));
			// The expected text is start followed by the tag's URL, double blanks included: the
			// reference button gives dl_ref and the URL button gives dl_src.
			assertEquals("start http://h.jp/c  d.html", ShellTest.opened(ls.tag_btn_ref_open::doClick));
			assertEquals("start http://h.jp/a  b.html", ShellTest.opened(ls.tag_btn_url_open::doClick));
		} finally {
			delete(new File("log/S3").toPath());
		}
	}

	@Test
	void savesTheChosenAndAllFoundFilesToAnotherFolderWithSerialNames() throws Exception {
		tick(ls.pic_v_cb, false);
		tick(ls.flt_r_all, true);
		tick(ls.siz_r_all, true);
		folder("S2");
		search(null);
		// A fresh folder under the working directory, so both saves start empty.
		File dst = Files.createTempDirectory(new File("").getAbsoluteFile().toPath(), "save").toFile();
		onEdt(() -> ls.lst_tbl.setRowSelectionInterval(row("q.html"), row("q.html")));
		saveTo(ls.ctr_btn_save, dst);
		// Saving q.html and then both found files clashes on q.html, so the second copy is named
		// q(1).html.
		saveTo(ls.ctr_btn_save_all, dst);
		List<String> names = new ArrayList<>(List.of(dst.list()));
		names.sort(null);
		assertEquals(List.of("p.png", "q(1).html", "q.html"), names);
		assertArrayEquals(Files.readAllBytes(new File("log/S2/k.jp/q.html").toPath()), Files.readAllBytes(new File(dst, "q(1).html").toPath()));
	}

	/** Clicks b, picks dir in the file dialog it opens, presses the dialog's first button (Save) and closes 保存終了. */
	static void saveTo(AbstractButton b, File dir) throws Exception {
		later(b::doClick);
		FileDialog fd = (FileDialog) waitWindow(w -> w instanceof FileDialog && first((Container) w) != null);
		Button save = first(fd);
		Thread.sleep(300);
		// Only the directory is set; the file name is left as the dialog has it.
		onEdt(() -> fd.setDirectory(dir.getAbsolutePath() + File.separator));
		onEdt(() -> save.dispatchEvent(new ActionEvent(save, ActionEvent.ACTION_PERFORMED, save.getLabel())));
		ok("保存終了");
	}

	static Button first(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof Button) return (Button) k;
			if (k instanceof Container && first((Container) k) != null) return first((Container) k);
		}
		return null;
	}
}
