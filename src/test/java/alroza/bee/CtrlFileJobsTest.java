/*
 * Drives the main window of one running program through the DL folder tree, favourites, list files
 * and the deletion of old DL folders. It checks the folders on disk, the tree and the saved ini
 * text. The tests run in their Order and share bee, each building on what the one before left; the
 * fifth test restarts the program and replaces bee. Dialogs are opened through later and answered
 * from the test thread, and each helper empties the event queue before returning.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** DL folders, their settings and deletion on close, favourites and list files, from the main window. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CtrlFileJobsTest extends BeeTestBase {

	static {
		System.setProperty("sun.awt.disableGtkFileDialogs", "true"); // the AWT file dialog, which a test can answer
	}

	static Bee bee;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
	}

	/** Clicks b and types text into the input dialog titled title that it opens. */
	static void typeIn(AbstractButton b, String title, String text) throws Exception {
		// The click runs later on the event thread, because the modal input dialog it opens would
		// block an invokeAndWait.
		later(b::doClick);
		DlgCmn d = (DlgCmn) waitDialog(title);
		onEdt(() -> d.txt_mes.setText(text));
		press(d, "OK");
		waitFor(() -> !d.isShowing(), 5000);
		// Waiting on an empty event-thread task lets the work queued by OK finish before the
		// caller asserts.
		onEdt(() -> {});
	}

	/** Clicks b and returns the text of the message dialog titled title, closing it. */
	static String message(AbstractButton b, String title) throws Exception {
		later(b::doClick);
		DlgCmn d = (DlgCmn) waitDialog(title);
		String s = d.txt_mes.getText();
		ok(d);
		onEdt(() -> {});
		return s;
	}

	/** Clicks b and picks dir in the folder chooser it opens. */
	static void chooseDir(AbstractButton b, File dir) throws Exception {
		later(b::doClick);
		// The chooser sits inside a JDialog, so the wait looks for a dialog that holds one, and
		// findIn then digs it out.
		JFileChooser fc = (JFileChooser) findIn(waitWindow(w -> w instanceof JDialog && findIn(w, JFileChooser.class) != null),
				JFileChooser.class);
		onEdt(() -> {
			fc.setSelectedFile(dir.getAbsoluteFile());
			fc.approveSelection();
		});
		onEdt(() -> {});
	}

	/** Clicks b, enters name (and dir, unless null) in the file dialog it opens and presses its first button. */
	static void fileDlg(AbstractButton b, File dir, String name) throws Exception {
		later(b::doClick);
		FileDialog fd = (FileDialog) waitWindow(w -> w instanceof FileDialog && findIn(w, Button.class) != null);
		Button okb = (Button) findIn(fd, Button.class);
		Thread.sleep(300);
		onEdt(() -> {
			// The directory is set with a trailing separator, and only when dir is given;
			// otherwise the dialog keeps its own directory.
			if (dir != null) fd.setDirectory(dir.getAbsolutePath() + File.separator);
			fd.setFile(name);
		});
		// An AWT Button has no doClick, so an action event is sent to the dialog's first button
		// instead.
		onEdt(() -> okb.dispatchEvent(new ActionEvent(okb, ActionEvent.ACTION_PERFORMED, okb.getLabel())));
		waitFor(() -> !fd.isShowing(), 5000);
		onEdt(() -> {});
	}

	static Component findIn(Component c, Class<?> k) {
		// Searches depth first, checking the component itself and then each child in order; it
		// returns the first match, or null when there is none.
		if (k.isInstance(c)) return c;
		if (c instanceof Container)
			for (Component x : ((Container) c).getComponents())
				if (findIn(x, k) != null) return findIn(x, k);
		return null;
	}

	static List<String> folders() {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < bee.t_nd_logf_root.getChildCount(); i++) l.add(bee.t_nd_logf_root.getChildAt(i).toString());
		return l;
	}

	static String selected() {
		return bee.tree_logf.getSelectionPath().getLastPathComponent().toString();
	}

	static List<String> urls() {
		List<String> l = new ArrayList<>();
		// Column 3 of the list holds the URL; sorting makes the result independent of row order.
		for (int r = 0; r < bee.b_ds_init.lst_tbl.getRowCount(); r++) l.add((String) bee.b_ds_init.lst_tbl.getValueAt(r, 3));
		l.sort(null);
		return l;
	}

	@Test
	@Order(1)
	void dlFoldersAreMadeRenamedSwitchedMovedAndLeft() throws Exception {
		// The folder made for this run at start is the only one under the root.
		String id0 = Bee.srch_start_id;
		assertEquals(Arrays.asList(id0), folders());
		// The colon typed in A:1 comes back as A_1 in the tree, and the new folder is selected.
		typeIn(bee.btn_new_savef, "新規フォルダの作成", "A:1");
		assertEquals(Arrays.asList(id0, "A_1"), folders());
		assertEquals("A_1", selected());
		// A URL without a path maps to index.html in a folder named after the host, under the
		// current folder.
		assertEquals("log" + File.separator + "A_1" + File.separator + "h" + File.separator + "index.html",
				bee.c_file.GetLogFrdr("http://h"));

		typeIn(bee.btn_rename_savef, "名前変更", "B");
		assertEquals(Arrays.asList(id0, "B"), folders());
		assertEquals("B", Bee.srch_start_id);
		assertTrue(new File("log/B").isDirectory());

		// clicking a folder in the tree switches to it; with the root chosen, 名前変更 is refused
		onEdt(() -> bee.tree_logf.setSelectionPath(new TreePath(bee.t_nd_logf_root.getPath())
				.pathByAddingChild(bee.t_nd_logf_root.getChildAt(0))));
		// Selecting the first child, id0, makes it current in both srch_start_id and the file
		// controller's prnt_id.
		assertEquals(id0, Bee.srch_start_id);
		assertEquals(id0, bee.c_file.prnt_id);
		onEdt(() -> bee.tree_logf.setSelectionPath(new TreePath(bee.t_nd_logf_root)));
		assertEquals("ルートのフォルダの名前は変更できません。", message(bee.btn_rename_savef, "名前変更警告"));
		assertTrue(new File("log/" + id0).isDirectory());

		// 移動 to another root drops the empty current folder; 戻る drops the empty one there and comes back
		write("other/y/f.txt", "f");
		new File("other/x").mkdirs();
		chooseDir(bee.btn_move_savef, new File("other"));
		assertFalse(new File("log/" + id0).exists());
		// After the move, the root is the absolute path of other, shown in the tree by its name,
		// and its first folder x is selected.
		assertEquals(new File("other").getAbsolutePath(), bee.log_f_path);
		assertEquals("other", bee.t_nd_logf_root.toString());
		assertEquals(Arrays.asList("x", "y"), folders());
		assertEquals("x", selected());
		onEdt(bee.btn_back_logf::doClick);
		// y keeps its file and stays. Back under log, only B is left, and it is current, since id0
		// was removed by the move.
		assertFalse(new File("other/x").exists());
		assertTrue(new File("other/y/f.txt").exists());
		assertEquals("log", bee.log_f_path);
		assertEquals("log", bee.t_nd_logf_root.toString());
		assertEquals(Arrays.asList("B"), folders());
		assertEquals("B", Bee.srch_start_id);
	}

	@Test
	@Order(2)
	void aFavouriteKeepsTheListAndOptionsAndLoadsThemBack() throws Exception {
		write("l.txt", "http://a.example/1.html\nhttp://b.example/2.html");
		onEdt(() -> {
			bee.b_ds_init.ReadSrchLst(new File("l.txt").getAbsolutePath(), false);
			bee.b_ds_init.sch_box.setSelectedItem("蜂蜜");
			bee.mn_fav.setSelected(true); // opening the menu makes favorite/
			bee.mn_fav.setSelected(false);
		});
		fileDlg(bee.mni_fav_add, null, "蜂.txt");
		// The name typed as 蜂.txt is stored as 蜂.ini in favorite.
		String s = read("favorite/蜂.ini");
		// link_no counts the URLs and their keys start at link0, so the second URL is link1.
		assertTrue(s.contains("link_no=2") && s.contains("link1=http://b.example/2.html"), s);
		assertTrue(s.contains("string0=蜂蜜") && s.contains("option_type=デフォルト") && s.contains("depth_max="), s);

		write("l.txt", "http://c.example/3.html");
		onEdt(() -> {
			bee.b_ds_init.ReadSrchLst(new File("l.txt").getAbsolutePath(), false);
			bee.b_ds_init.sch_box.setSelectedItem("別");
			// Opening the menu again fills mn_fav_sel, where the saved favourite appears as 蜂,
			// without its extension.
			bee.mn_fav.setSelected(true);
		});
		JMenuItem fav = null;
		for (Component c : bee.mn_fav_sel.getMenuComponents())
			if (c instanceof JMenuItem && "蜂".equals(((JMenuItem) c).getText())) fav = (JMenuItem) c;
		onEdt(fav::doClick);
		onEdt(() -> bee.mn_fav.setSelected(false));
		assertEquals(Arrays.asList("http://a.example/1.html", "http://b.example/2.html"), urls());
		assertEquals("蜂蜜", bee.b_ds_init.sch_box.getSelectedItem());
	}

	@Test
	@Order(3)
	void listsAreSavedOpenedAndAddedTo() throws Exception {
		File dir = new File("lists");
		write("lists/p.txt", "http://p.example/1.html\r\nhttp://p.example/2.jpg\r\n");
		write("lists/s.url", "[InternetShortcut]\r\nURL=http://s.example/s.html\r\n");
		write("l.txt", "http://a.example/1.html\nhttp://b.example/2.html");
		onEdt(() -> bee.b_ds_init.ReadSrchLst(new File("l.txt").getAbsolutePath(), false));
		fileDlg(bee.mni_save_lst, dir, "保存");
		assertTrue(read("lists/保存.ini").contains("[AllLinks]\nlink_no=2\n"));

		fileDlg(bee.mni_open_lst, dir, "p.txt");
		assertEquals(Arrays.asList("http://p.example/1.html", "http://p.example/2.jpg"), urls());
		fileDlg(bee.mni_open_lst, dir, "保存.ini");
		assertEquals(Arrays.asList("http://a.example/1.html", "http://b.example/2.html"), urls());
		// a list keeps the title it was read with
		write("lists/t.ini", "[BaseData]\np_url=http://t.example/\np_title=テストサイト\n\n[AllLinks]\nlink_no=1\nlink0=http://t.example/\n");
		fileDlg(bee.mni_open_lst, dir, "t.ini");
		fileDlg(bee.mni_save_lst, dir, "t2");
		assertTrue(read("lists/t2.ini").contains("p_title=テストサイト\n"));
		fileDlg(bee.mni_open_lst, dir, "保存.ini");
		// Adding appends to the two URLs from 保存.ini: one from the shortcut, two from p.txt and
		// two typed lines, with the blank line between them skipped, for 7 in all.
		fileDlg(bee.mni_add_lst, dir, "s.url");
		fileDlg(bee.mni_add_lst, dir, "p.txt");
		typeIn(bee.mni_add_url, "URLの追加", "http://u.example/1.html\n\nhttp://u.example/2.html");
		assertEquals(Arrays.asList("http://a.example/1.html", "http://b.example/2.html", "http://p.example/1.html",
				"http://p.example/2.jpg", "http://s.example/s.html", "http://u.example/1.html", "http://u.example/2.html"), urls());
		assertEquals("対象 7 件 / データ 7 件", bee.b_ds_init.lst_lbl_no.getText());
		for (int r = 0; r < 7; r++) // a shortcut's title is its file name
			if (bee.b_ds_init.lst_tbl.getValueAt(r, 3).equals("http://s.example/s.html")) assertEquals("s", bee.b_ds_init.lst_tbl.getValueAt(r, 2));
	}

	/** A folder under root with one file of size bytes, last modified at time. */
	static void folder(String root, String name, long size, long time) throws Exception {
		File d = new File(root, name);
		d.mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(new File(d, "f"), "rw")) {
			// setLength gives the file its size in bytes without writing any content.
			f.setLength(size);
		}
		d.setLastModified(time);
	}

	/** The time daysAgo days back at h:m in Japan time, the zone the deletion counts days in. */
	static long jst(int daysAgo, int h, int m) {
		// Fields are set in JST. For daysAgo 2, h 0 and m 30, the result is 00:30:00.000 two
		// calendar days before today in that zone.
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("JST"));
		c.add(Calendar.DATE, -daysAgo);
		c.set(Calendar.HOUR_OF_DAY, h);
		c.set(Calendar.MINUTE, m);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	@Test
	@Order(4)
	void oldDlFoldersGoByAgeThenSizeThenCountOldestFirst() throws Exception {
		// Deletion works on Bee.log_f_path_root, so it is pointed at old for this test and set
		// back to log in finally.
		Bee.log_f_path_root = "old";
		try {
			long now = System.currentTimeMillis();
			// f1 is from three days back at 23:59 and f2 from two days back at 00:30; only f1
			// falls before the day limit.
			folder("old", "f1", 1000000, jst(3, 23, 59));
			folder("old", "f2", 1000000, jst(2, 0, 30));
			folder("old", "f3", 1000000, now);
			folder("old", "f4", 0, now);
			bee.log_day_flg = bee.log_size_flg = bee.log_no_flg = true;
			bee.log_day_no = 3; // modified before the day before yesterday began
			bee.log_size_no = 2; // MB, newest first: the folder that brings the sum to 2 MB and all older ones
			bee.log_no_no = 3; // the oldest while 3 or more are left
			onEdt(bee::DelOldLogTime);
			assertEquals(Arrays.asList("f2", "f3", "f4"), names("old"));
			onEdt(bee::DelOldLogSize);
			// Newest first, f3 and f4 hold 1 000 000 bytes together, and f2 brings the sum to 2
			// 000 000, which the test expects to reach the limit, so only f2 goes.
			assertEquals(Arrays.asList("f3", "f4"), names("old"));
			folder("old", "f5", 0, now);
			folder("old", "f6", 0, now);
			onEdt(bee::DelOldLogNo);
			// Four folders share one time. Deleting while 3 or more are left goes from 4 to 3 to
			// 2, and the test expects f3 and f4 to go.
			assertEquals(Arrays.asList("f5", "f6"), names("old"));
		} finally {
			bee.log_day_flg = bee.log_size_flg = bee.log_no_flg = false;
			Bee.log_f_path_root = "log";
		}
	}

	static List<String> names(String dir) {
		List<String> l = new ArrayList<>(Arrays.asList(new File(dir).list()));
		l.sort(null);
		return l;
	}

	@Test
	@Order(5)
	void theDlRootAndDeletionSettingsAreSavedAndOldFoldersGoOnClose() throws Exception {
		// Three DL folders for the count rule to act on at close.
		for (String n : new String[] { "a", "b", "c" }) write("dl2/" + n + "/x.html", n);
		onEdt(bee.mni_opt::doClick);
		WinOpt o = (WinOpt) waitBuilt(WinOpt.class);
		onEdt(() -> o.SetTreePath("DL先フォルダのパス"));
		WinOptLogF lf = o.wo_log_f;
		onEdt(() -> lf.txt_logf.setText("nowhere"));
		// A path that is not a folder is refused with a message, and the DL root stays as it was.
		assertTrue(message(lf.btn_save, "パス・エラー").startsWith("正しいフォルダのパスが入力されていません。"));
		assertEquals("log", Bee.log_f_path_root);
		String dl2 = new File("dl2").getAbsolutePath();
		chooseDir(lf.btn_logf, new File("dl2"));
		assertEquals(dl2, lf.txt_logf.getText());
		onEdt(lf.btn_save::doClick);
		assertEquals(dl2, Bee.log_f_path_root);

		onEdt(() -> o.SetTreePath("DL先フォルダの削除設定"));
		WinOptLogDel ld = o.wo_log_del;
		onEdt(() -> {
			ld.cb_log_no.setSelected(true);
			ld.txt_log_no.setText("2");
			ld.btn_save.doClick();
		});
		assertTrue(bee.log_no_flg);
		assertEquals(2, bee.log_no_no);

		onEdt(bee.close_btn::doClick);
		// At close the count rule with a limit of 2 deletes while 2 or more are left, so three
		// folders go down to one: c, the last written.
		assertEquals(Arrays.asList("c"), names("dl2"));
		String ini = read("cmn_opt.ini");
		assertTrue(ini.contains("log_folder=" + dl2) && ini.contains("no_flag=1") && ini.contains("no_no=2"), ini);
		// This text in the server window's message area starts the main window again; the test
		// waits for it and takes the new one.
		onEdt(() -> Bee.srv.tarea_mes.setText("SndMes:StartBee"));
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		bee = WinSrvr.bee;
		assertEquals(dl2, bee.log_f_path);
		assertEquals("dl2", bee.t_nd_logf_root.toString());
		// The restarted window uses dl2 as its root and makes its new run's folder there.
		assertTrue(names("dl2").contains(Bee.srch_start_id));
	}

	@Test
	@Order(6)
	void aRightClickOnTheFolderTreeListsTheFolderAsHtml() throws Exception {
		String fldr = bee.GetLogSaveFldrPath();
		write(fldr + "/<b>h&/x.html", "x"); // a folder name with markup characters is shown as text
		// a press that is the popup trigger, as on X11
		onEdt(() -> bee.tree_logf.dispatchEvent(new MouseEvent(bee.tree_logf, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu popup = (JPopupMenu) findIn(waitWindow(w -> findIn(w, JPopupMenu.class) != null), JPopupMenu.class);
		String s = message(JobsListTest.item(popup, "HTMLでリスト化"), "解析終了");
		assertTrue(s.contains(" 1 個のフォルダと、 1 個のファイル"), s);
		assertTrue(read(fldr + "/out_fldr_list.html").contains("x.html"));
		// In the href, < and > are percent-encoded and & is written &amp;; in the link text, all
		// three are entity-escaped.
		assertTrue(read(fldr + "/out_fldr_list.html").contains("<A HREF=\"%3Cb%3Eh&amp;/\">&lt;b&gt;h&amp;</A>"));
		// the stand-in shell records its line when it has started
		waitFor(() -> { try { return read("stub_log.txt").contains("out_fldr_list.html"); } catch (Exception e) { return false; } }, 10000);
	}
}
