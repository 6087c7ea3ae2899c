package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Find / replace in the DL & search list through the Edit menu's items. */
class DlgRepTest extends BeeTestBase {

	static Bee bee;
	static JTable tb;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
		write("list.txt", "http://a.example/one.html\nhttp://b.example/Two.html\nhttp://c.example/three.html\n");
	}

	@BeforeEach
	void load() throws Exception {
		onEdt(() -> {
			// the load sorts by URL, ascending unless the same column was sorted just before
			bee.before_mdl_col = -1;
			bee.b_ds_init.ReadSrchLst("list.txt", false);
			tb = bee.GetTable();
			tb.clearSelection();
		});
		assertEquals(3, tb.getRowCount());
	}

	/** Presses a menu item; returns when its job is done or a dialog it opened is showing. */
	static void menu(JMenuItem m) throws Exception {
		later(m::doClick);
		// The empty task waits until the queue reaches the click, so its handler has returned or a
		// modal dialog it opened is running its own loop.
		onEdt(() -> {});
	}

	/** Fills the showing find / replace dialog and presses its OK button. */
	static DlgRep fill(String srch, String rep, boolean ci, boolean reg, boolean wrap) throws Exception {
		DlgRep d = (DlgRep) waitWindow(w -> w instanceof DlgRep);
		onEdt(() -> {
			d.txt_srch.setText(srch);
			if (d.txt_rep != null) d.txt_rep.setText(rep);
			d.cb_case.setSelected(ci);
			d.cb_reg.setSelected(reg);
			if (d.cb_wrap != null) d.cb_wrap.setSelected(wrap);
		});
		// OK may open a modal message (not found, bad pattern), so it is clicked with later; a
		// direct call would block the test thread.
		later(d.btn_ok::doClick);
		onEdt(() -> {});
		return d;
	}

	static void find(String srch, boolean ci, boolean wrap) throws Exception {
		menu(bee.mni_srch);
		fill(srch, null, ci, false, wrap);
	}

	static void replace(String srch, String rep, boolean ci, boolean reg) throws Exception {
		menu(bee.mni_rep);
		fill(srch, rep, ci, reg, false);
	}

	/** Closes the message dialog that says the text was not found. */
	static void notFound() throws Exception {
		press(waitWindow(w -> w instanceof DlgCmn), "OK");
	}

	static String sel() {
		return tb.getSelectedRow() + "," + tb.getSelectedColumn();
	}

	static String url(int row) {
		// Column 3 holds the URL.
		return (String) tb.getValueAt(row, 3);
	}

	@Test
	void findsDownAndUpWrappingOrStoppingAsTheDialogSays() throws Exception {
		// Ignoring case, the first match is in row 0, column 3 (the URL column). The text is kept
		// in lst_srch_str for F3 and Shift+F3.
		find("EXAMPLE", true, true);
		assertEquals("0,3", sel());
		assertEquals("EXAMPLE", bee.lst_srch_str);
		menu(bee.mni_srch_next);
		menu(bee.mni_srch_next);
		assertEquals("2,3", sel());
		// From row 2 the next match wraps round to row 0.
		menu(bee.mni_srch_next);
		assertEquals("0,3", sel());
		menu(bee.mni_srch_prev);
		assertEquals("2,3", sel());

		// no wrap: stops at the end with a message; case is kept
		find("Two", false, false);
		// Searching down from row 2 finds nothing and does not wrap, so the selection stays.
		notFound();
		assertEquals("2,3", sel());
		menu(bee.mni_srch_prev);
		assertEquals("1,3", sel());
		// Case sensitive: "two" misses "Two" even with wrap on.
		find("two", false, true);
		notFound();
		assertEquals("1,3", sel());
	}

	@Test
	void replacesOnlyTextCellsOfTheWholeListWhenOneRowIsSelected() throws Exception {
		// Only one row is selected, and the whole list is still replaced.
		onEdt(() -> tb.changeSelection(1, 3, false, false));
		replace("e", "E", false, false);
		assertEquals("http://a.ExamplE/onE.html", url(0));
		assertEquals("http://c.ExamplE/thrEE.html", url(2));
		// "true" of the check column stays a Boolean
		assertEquals(Boolean.TRUE, tb.getValueAt(0, 0));
		// case sensitive chosen in the dialog reaches the main panel's A=a box
		assertEquals(1, bee.case_insnstv);
		assertFalse(bee.b_ds_init.case_insnstv_cb.isSelected());
	}

	@Test
	void replacesInTheSelectedRowsIgnoringCaseAndF3KeepsSearching() throws Exception {
		onEdt(() -> {
			tb.changeSelection(0, 2, false, false);
			// The second call toggles row 1 into the selection, so rows 0 and 1 are selected.
			tb.changeSelection(1, 3, false, true);
		});
		replace("EXAMPLE", "ex", true, false);
		assertEquals("http://a.ex/one.html", url(0));
		assertEquals("http://b.ex/Two.html", url(1));
		assertEquals("http://c.example/three.html", url(2));
		assertEquals(0, bee.case_insnstv);
		assertTrue(bee.b_ds_init.case_insnstv_cb.isSelected());
		// F3 after the replace dialog is gone searches its text
		menu(bee.mni_srch_next);
		assertEquals("2,3", sel());
	}

	@Test
	void replacesByRegularExpressionAndRefusesABadOne() throws Exception {
		replace("([ab])\\.EXAMPLE/", "$1.test/", true, true);
		assertEquals("http://a.test/one.html", url(0));
		assertEquals("http://b.test/Two.html", url(1));
		assertEquals("http://c.example/three.html", url(2));
		assertEquals(1, bee.rep_reg_use);

		menu(bee.mni_rep);
		// A lone "(" is a bad pattern. After the error message the replace dialog stays open and
		// nothing is changed.
		DlgRep d = fill("(", "x", true, true, false);
		press(waitDialog("正規表現の誤り"), "OK");
		assertTrue(d.isShowing());
		press(d, "キャンセル");
		waitFor(() -> !d.isShowing(), 5000);
		// After Cancel, run_flg is 0.
		assertEquals(0, d.run_flg);
		assertEquals("http://c.example/three.html", url(2));
	}

	@Test
	void emptyTextFindsAndChangesNothing() throws Exception {
		find("", true, true);
		// "-1,-1" means nothing is selected.
		assertEquals("-1,-1", sel());
		replace("", "x", true, false);
		assertEquals("http://a.example/one.html", url(0));
	}
}
