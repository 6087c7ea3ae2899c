/*
 * Checks which schedule rows the server starts at a fixed time, and that the schedule panel's rows
 * survive a save and a reload. The first test writes server/schd.ini and stops the server's poll.
 * It then loads the file, sets a calendar and calls AddSchdVec, and compares the four start lists,
 * which are filled in step. The second test edits rows in the shared window's panel and leaves the
 * node, which saves them for both the server and the panel to read back.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The schedule firing rule (WinSrvr.AddSchdVec) and the schedule file's save / load. */
class SchdRuleTest extends BeeTestBase {

	/**
	 * Started once and shared by both tests.
	 */
	static Bee bee;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
	}

	@Test
	void firesEnabledRowsThatMatchNowWithAtLeastOneExactField() throws Exception {
		// missing keys load as the wildcard ("week" has only name, use, week and option)
		write("server/schd.ini", "[Schedule]\nschd_no=5\n"
				+ row(0, "hm", 1, "*", "*", "09", "05")
				+ "name1=week\nuse1=1\nweek1=火\noption1=b.ini\n"
				+ row(2, "off", 0, "*", "*", "09", "05")
				+ row(3, "wild", 1, "*", "*", "*", "*")
				+ row(4, "day", 1, "*", "08", "09", "05"));
		WinSrvr srv = Bee.srv;
		// the 200 ms poll sets the server's clock each time: stop it to set the clock here
		srv.stop();
		// Waits well past the 200 ms poll period, so no pending poll overwrites the calendar set
		// below.
		Thread.sleep(600);
		srv.LoadSchd();
		// All four lists are cleared, so only the entries added by this call are compared.
		srv.start_schd_name.clear();
		srv.start_schd_opt.clear();
		srv.start_schd_act.clear();
		srv.start_schd_view.clear();
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
		cal.set(2024, Calendar.MAY, 7, 9, 5, 0); // a Tuesday, 7th, 09:05
		srv.calendar = cal;
		// Of the five rows, off is disabled, wild has no exact field and day names the 8th. That
		// leaves hm (09:05) and the Tuesday row week, in file order.
		srv.AddSchdVec();
		assertEquals(List.of("hm", "week"), srv.start_schd_name);
		assertEquals(List.of("hm.ini", "b.ini"), srv.start_schd_opt);
		assertEquals(List.of("DL & 検索", "DL"), srv.start_schd_act);
		// The week row has no action or view key, and it loads as DL and 表示.
		assertEquals(List.of("非表示", "表示"), srv.start_schd_view);
	}

	/**
	 * Builds every key of row i. The option is the name plus .ini, and the action and view are
	 * always DL & 検索 and 非表示.
	 */
	static String row(int i, String name, int use, String week, String day, String h, String m) {
		return "name" + i + "=" + name + "\nuse" + i + "=" + use + "\nweek" + i + "=" + week + "\nday" + i + "=" + day
				+ "\nhour" + i + "=" + h + "\nminute" + i + "=" + m + "\noption" + i + "=" + name + ".ini\naction" + i
				+ "=DL & 検索\nview" + i + "=非表示\n";
	}

	@Test
	void panelSavesOnLeavingTheNodeAndTheServerAndPanelReloadIt() throws Exception {
		// The schedule file is removed, so the saved rows come only from the edits below.
		new java.io.File("server/schd.ini").delete();
		// The expected rows show news.ini as the option that new rows take.
		write("favorite/news.ini", "[AllLinks]\nlink_no=0\n");
		TreePath schd = new TreePath(bee.t_nd_schd.getPath());
		TreePath init = new TreePath(bee.t_nd_ds_init.getPath());
		BeeSchd s = bee.b_schd;
		onEdt(() -> {
			bee.tree_work.setSelectionPath(schd);
			s.new_btn.doClick();
			s.new_btn.doClick();
			// The tab in this name comes back as a space, as the first expected row shows.
			s.lst_tbl.setValueAt("朝\tの", 0, s.l_name);
			s.lst_tbl.setValueAt("07", 0, s.l_h);
			s.lst_tbl.setValueAt("30", 0, s.l_m);
			s.lst_tbl.changeSelection(0, 0, false, false);
			s.copy_btn.doClick();
			// Ctrl+Space off on row 1, whose name is still being typed when the node is left
			s.lst_tbl.changeSelection(1, 0, false, false);
			// Applied to the selected row 1, this clears its use flag, which gives false in the
			// second expected row.
			bee.CtrlSelChk(false);
			s.lst_tbl.editCellAt(1, s.l_name);
			((JTextField) s.lst_tbl.getEditorComponent()).setText("夜");
			// The node is left while the cell editor is still open, and the typed 夜 is still
			// saved.
			bee.tree_work.setSelectionPath(init);
		});
		Object[][] want = {
				{ "朝 の", true, "*", "*", "07", "30", "news.ini", "DL & 検索", "表示" },
				{ "夜", false, "*", "*", "*", "*", "news.ini", "DL & 検索", "表示" },
				{ "朝 の", true, "*", "*", "07", "30", "news.ini", "DL & 検索", "表示" } };
		// The server's static panel holds the saved rows, and the file has row 1 named 夜.
		assertRows(want, WinSrvr.b_schd.lst_model);
		assertTrue(read("server/schd.ini").contains("name1=夜\n"));
		onEdt(() -> bee.tree_work.setSelectionPath(schd));
		// Returning to the node, the panel shows the same three rows.
		assertRows(want, s.lst_model);
	}

	static void assertRows(Object[][] want, DefaultTableModel m) {
		assertEquals(want.length, m.getRowCount());
		for (int r = 0; r < want.length; r++)
			for (int c = 0; c < want[r].length; c++)
				assertEquals(want[r][c], m.getValueAt(r, c), "row " + r + " col " + c);
	}
}
