/*
 * Runs the window's actions that hand URLs, files and folders to the Windows shell, and checks the
 * command line each one records in stub_log.txt. opened notes how many complete lines exist,
 * queues the action on the event thread and waits up to 20 s for n more lines. It returns them
 * sorted, so actions that start several commands in either order still compare equal. All tests
 * share one window started at class setup. initList, selWork and item prepare the list, the work
 * panel and the menu entries the tests click. The special folders env_sendto and env_ie_fav must
 * be non-empty for the send-to and favourites tests.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs that end in the Windows shell, run on the stand-ins in stubs/ (first on PATH): each
 * checks the line cmd.exe or explorer recorded in stub_log.txt. The special folders come from
 * WSH_FAVORITES and WSH_SENDTO through cscript and func/GetEnvPrm.js.
 */
class ShellTest extends BeeTestBase {

	static Bee bee;
	/**
	 * This is the working folder. The exe folder and the help page paths are built from it.
	 */
	static String cwd;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
		waitFor(bee::isShowing, 10000);
		cwd = new File("").getAbsolutePath();
	}

	/** Complete lines the stand-ins have recorded so far. */
	static List<String> rec() {
		try {
			String s = new String(Files.readAllBytes(new File("stub_log.txt").toPath()), StandardCharsets.UTF_8);
			// The -1 limit keeps a trailing empty piece after the last newline. Dropping the last
			// piece then leaves only finished lines, so a half-written line is never returned.
			List<String> l = Arrays.asList(s.split("\n", -1));
			return l.subList(0, l.size() - 1);
		} catch (Exception e) {
			// Before the first command the file does not exist, and that reads as no lines.
			return List.of();
		}
	}

	/** Runs the action on the event thread later and returns the next line a stand-in records. */
	static String opened(Runnable r) throws Exception {
		return opened(r, 1).get(0);
	}

	/** Runs the action on the event thread later and returns the next n lines, sorted. */
	static List<String> opened(Runnable r, int n) throws Exception {
		int n0 = rec().size();
		later(r);
		waitFor(() -> rec().size() >= n0 + n, 20000);
		// The range is copied before sorting, since subList is a view of the list that rec
		// returned.
		List<String> l = new ArrayList<>(rec().subList(n0, n0 + n));
		Collections.sort(l);
		return l;
	}

	static void selWork(DefaultMutableTreeNode nd) throws Exception {
		onEdt(() -> bee.tree_work.setSelectionPath(new TreePath(nd.getPath())));
	}

	/** Adds URLs to the start list and selects their rows. */
	static JTable initList(String... urls) throws Exception {
		selWork(bee.t_nd_ds_init);
		JTable t = bee.b_ds_init.lst_tbl;
		onEdt(() -> {
			for (String u : urls) bee.b_ds_init.AddSrchLst(u, "", "");
			// Selects only the rows just added at the end of the table. Column 3 is the URL
			// column, which urls also reads.
			t.setRowSelectionInterval(t.getRowCount() - urls.length, t.getRowCount() - 1);
			t.setColumnSelectionInterval(3, 3);
		});
		return t;
	}

	static AbstractButton item(JMenu m, String name_end) {
		for (Component k : m.getMenuComponents())
			if (k instanceof AbstractButton && String.valueOf(k.getName()).endsWith(name_end)) return (AbstractButton) k;
		return null;
	}

	@Test
	void opensOneSelectedUrlWithTheShellAndSeveralInTheBrowser() throws Exception {
		// With two rows selected, each URL is passed to the browser executable in a command of its
		// own.
		JTable t = initList("http://127.0.0.1/a.html", "http://127.0.0.1/b.html");
		assertEquals(List.of("start Iexplore.exe http://127.0.0.1/a.html", "start Iexplore.exe http://127.0.0.1/b.html"),
				opened(bee.b_ds_init.lst_btn_open::doClick, 2));
		onEdt(() -> t.setRowSelectionInterval(t.getRowCount() - 2, t.getRowCount() - 2));
		// With one row selected, the URL is handed to start alone, and the shell chooses the
		// program.
		assertEquals("start http://127.0.0.1/a.html", opened(bee.b_ds_init.lst_btn_open::doClick));
		onEdt(() -> t.setRowSelectionInterval(t.getRowCount() - 2, t.getRowCount() - 1));

		// 「IEに送らない」
		bee.not_send_ie = true;
		try {
			assertEquals(List.of("start http://127.0.0.1/a.html", "start http://127.0.0.1/b.html"),
					opened(bee.b_ds_init.lst_btn_open::doClick, 2));
		} finally {
			// Restored in finally, so a failed assertion does not change the browser setting for
			// later tests.
			bee.not_send_ie = false;
		}
	}

	@Test
	void opensAFoundFileAndItsHighlightedCopy() throws Exception {
		// A found page under the DL folder, holding the word searched for below.
		File f = new File(bee.GetLogSaveFldrPath2(), "127.0.0.1/found.html");
		write(f.getPath(), "<html><body>蜂蜜 honey</body></html>");
		selWork(bee.t_nd_log_srch);
		onEdt(() -> bee.w_logs.sch_box.setSelectedItem("honey"));
		later(bee.w_logs.sch_btn::doClick);
		press(waitDialog("検索終了"), "OK");
		waitFor(() -> bee.w_logs.lst_tbl.getRowCount() == 1, 10000);
		onEdt(() -> bee.w_logs.lst_tbl.setRowSelectionInterval(0, 0));

		// With highlighting on, the opened path is a separate file that still contains the word.
		if (!bee.w_logs.h_light_cb.isSelected()) onEdt(bee.w_logs.h_light_cb::doClick);
		// substring(6) drops the leading start and its space, leaving the path.
		String hl = opened(bee.w_logs.ctr_btn_open::doClick).substring(6);
		assertNotEquals(f.getAbsolutePath(), hl);
		assertTrue(read(hl).contains("honey"));

		// With highlighting off, the found file itself is started.
		onEdt(bee.w_logs.h_light_cb::doClick);
		assertEquals("start " + f.getAbsolutePath(), opened(bee.w_logs.ctr_btn_open::doClick));
	}

	@Test
	void opensTheDlFolderAndTheExeFolderInExplorer() throws Exception {
		// The DL folder is created, so the item has an existing folder to open.
		new File(bee.GetLogSaveFldrPath2()).mkdirs();
		assertEquals("explorer " + new File(bee.GetLogSaveFldrPath2()).getAbsolutePath(), opened(bee.mni_log_fldr::doClick));
		assertEquals("explorer " + cwd, opened(bee.mni_exe_fldr::doClick));
	}

	@Test
	void listsTheDlFolderAsHtmlAndOpensTheList() throws Exception {
		File dir = new File(bee.GetLogSaveFldrPath2());
		write(new File(dir, "127.0.0.1/list.html").getPath(), "<html></html>");
		File html = new File(dir, "out_fldr_list.html");
		// This mark is taken before the popup is raised.
		int n = rec().size();
		// the DL folder tree's popup menu
		onEdt(() -> bee.tree_logf.dispatchEvent(new MouseEvent(bee.tree_logf, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, true)));
		later(bee.mn_logf.mni_fldr_list_html::doClick);
		// The list is written first and its end dialog answered, and only then is the HTML file
		// started.
		press(waitDialog("解析終了"), "OK");
		waitFor(() -> rec().size() > n, 20000);
		assertEquals("start " + html.getAbsolutePath(), rec().get(n));
		assertTrue(read(html.getPath()).contains("list.html"));
		// Closes the popup so its menu does not stay open into later tests.
		onEdt(MenuSelectionManager.defaultManager()::clearSelectedPath);
	}

	@Test
	void helpItemsAndButtonsOpenTheirPages() throws Exception {
		selWork(bee.t_nd_ds_init);
		String doc = cwd + File.separator + "doc" + File.separator;
		assertEquals("start " + cwd + File.separator + "help.html", opened(bee.mni_help::doClick));
		// The web item and the panel help button go through the browser executable. The other
		// pages are started directly.
		assertEquals("start Iexplore.exe http://vendor.example/", opened(bee.mni_web::doClick));
		assertEquals("start " + doc + "_copyright.html", opened(bee.mni_cp::doClick));
		assertEquals("start " + doc + "_send.html", opened(bee.mni_send::doClick));
		// The anchor names the start panel, which was selected at the top of this test.
		assertEquals("start Iexplore.exe " + doc + "win_main_work.html#ds_init", opened(bee.help_btn::doClick));
		assertEquals("start " + doc + "srch_word.html", opened(bee.b_ds_init.sch_q_btn::doClick));

		later(bee.opt_btn_edt::doClick);
		WinOpt opt = (WinOpt) waitBuilt(WinOpt.class);
		assertEquals("start Iexplore.exe " + doc + "win_opt_ctgry.html#ds_opt_indv", opened(opt.help_btn::doClick));
		onEdt(opt.btn_close::doClick);

		later(bee.guide_btn::doClick);
		WinGuide wg = (WinGuide) waitBuilt(WinGuide.class);
		assertEquals("start " + doc + "win_guide.html", opened(wg.help_btn::doClick));
		onEdt(wg::Close);

		// Every page the items opened must exist in the working folder or its doc folder.
		for (String p : new String[] { cwd + File.separator + "help.html", doc + "_copyright.html", doc + "_send.html",
				doc + "win_main_work.html", doc + "srch_word.html", doc + "win_opt_ctgry.html", doc + "win_guide.html" })
			assertTrue(new File(p).exists(), p);
	}

	@Test
	void sendsTheSelectedCellsToAShortcutInTheSendToFolder() throws Exception {
		assertNotEquals("", bee.env_sendto);
		File lnk = new File(bee.env_sendto, "editor.lnk");
		// An empty file with the .lnk ending is enough to appear as an entry under the send-to
		// menu.
		write(lnk.getPath(), "");
		initList("http://127.0.0.1/send.html");
		// The send-to menu is opened inside the edit menu before its entries are searched.
		onEdt(() -> bee.mn_edit.setSelected(true));
		onEdt(() -> bee.mn_sendto.setSelected(true));
		AbstractButton mi = item(bee.mn_sendto, "editor.lnk");
		// The shortcut is started with the selected cell, the URL, as its argument.
		assertEquals("start " + lnk.getAbsolutePath() + " http://127.0.0.1/send.html", opened(mi::doClick));
		onEdt(() -> bee.mn_edit.setSelected(false));
	}

	@Test
	void addsTheUrlsOfTheBrowserFavouritesToTheList() throws Exception {
		assertNotEquals("", bee.env_ie_fav);
		// The .url files use the internet-shortcut format. One sits in a subfolder that becomes
		// its own submenu.
		write(bee.env_ie_fav + "/top.url", "[InternetShortcut]\r\nURL=http://127.0.0.1/top.html\r\n");
		write(bee.env_ie_fav + "/サブ/sub.url", "[InternetShortcut]\r\nURL=http://127.0.0.1/sub.html\r\n");
		selWork(bee.t_nd_ds_init);
		onEdt(() -> bee.mn_iefav_sel.setSelected(true));
		assertNotNull(item(bee.mn_iefav_sel, "サブ"));
		JTable t = bee.b_ds_init.lst_tbl;

		// Opening only this folder adds top.html, and the subfolder's URL stays out.
		onEdt(find(bee.mn_iefav_sel.getPopupMenu(), "このフォルダを全て開く")::doClick);
		assertTrue(urls(t).contains("http://127.0.0.1/top.html"));
		assertFalse(urls(t).contains("http://127.0.0.1/sub.html"));

		// Opening the folder and everything below it also adds the subfolder's URL.
		onEdt(find(bee.mn_iefav_sel.getPopupMenu(), "このフォルダ以下を全て開く")::doClick);
		assertTrue(urls(t).contains("http://127.0.0.1/sub.html"));
		onEdt(() -> bee.mn_iefav_sel.setSelected(false));
	}

	static List<Object> urls(JTable t) {
		Object[] u = new Object[t.getRowCount()];
		for (int i = 0; i < u.length; i++) u[i] = t.getValueAt(i, 3);
		return Arrays.asList(u);
	}

	@Test
	void fltrStrReturnsTheScriptOutputAndNothingWhenItFails() throws Exception {
		// The script's output starts with an [EnvPrm] section holding the same SendTo folder the
		// window took.
		String s = Bee.c_file.FltrStr("", "func" + File.separator + "GetEnvPrm.js");
		assertTrue(s.startsWith("[EnvPrm]"), s);
		assertTrue(s.contains("SendTo=" + bee.env_sendto), s);
		// A script that does not exist gives an empty string, not an exception.
		assertEquals("", Bee.c_file.FltrStr("", "func" + File.separator + "none.js"));
	}
}
