/*
 * Drives the output menu items and the user support sheet item of a running Bee window, then reads
 * the files they write into the DL folder. Each run is detected through stub_log.txt. runAndOpen
 * notes how many lines the log has, clicks the item, waits for one more line naming the written
 * file and reads that file as MS932. out builds on runAndOpen: it keeps the <li> lines of
 * url_list.html and matches each one against the shown table's cells by column title. All tests
 * share one window, so each test first loads the panel and rows it reads.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** 「出力」 through the shipped output template, and the user support sheet, as the menus run them. */
class OutTmpltTest extends BeeTestBase {

	/**
	 * Started once for the class. Each test selects its own work panel and fills its rows before
	 * using the window.
	 */
	static Bee bee;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
	}

	/**
	 * Holds the commands recorded so far, or an empty list before the first command. Callers take
	 * its size as a mark before a click.
	 */
	static List<String> stubLog() throws Exception {
		File f = new File("stub_log.txt");
		return f.exists() ? Files.readAllLines(f.toPath()) : new ArrayList<>();
	}

	/** Clicks the item and waits until the shell is asked to open log/<id>/name; returns its lines. */
	static List<String> runAndOpen(JMenuItem mi, String name) throws Exception {
		// The mark is taken before the click, so line n can only be a command written by this run.
		int n = stubLog().size();
		// The click is queued rather than awaited, which leaves this thread free to answer the
		// dialog that follows.
		later(mi::doClick);
		// Only the url_list output asks for a format. Its default entry must already be selected,
		// and it is accepted with OK.
		if (name.startsWith("url_list")) {
			DlgCmn d = (DlgCmn) waitDialog("出力形式の選択");
			assertEquals("デフォルト", d.cmb_sel.getSelectedItem());
			press(d, "OK");
		}
		// Waits up to 20 s. A read that fails while the log is being written counts as not yet.
		waitFor(() -> { try { return stubLog().size() > n; } catch (Exception e) { return false; } }, 20000);
		String f = bee.GetLogSaveFldrPath() + File.separator + name;
		// The new command must start the written file by its absolute path under the log folder.
		assertEquals("start " + new File(f).getAbsolutePath(), stubLog().get(n));
		// The output page declares charset Shift_JIS, so its lines are read as MS932.
		return Files.readAllLines(new File(f).toPath(), MS932);
	}

	/** 出力 of the shown list: the <li> entries of url_list.html, checked against the table's rows. */
	static List<String> out(JMenuItem mi, int rows, String... col_titles) throws Exception {
		List<String> li = new ArrayList<>();
		for (String s : runAndOpen(mi, "url_list.html")) if (s.startsWith("<li>")) li.add(s);
		// The number of entries must equal the expected row count. The entries themselves serve as
		// the failure message.
		assertEquals(rows, li.size(), li.toString());
		JTable t = bee.GetTable();
		// the selected rows, or all when at most one is selected
		int[] sel = t.getSelectedRows().length > 1 ? t.getSelectedRows() : null;
		for (int i = 0; i < rows; i++) {
			// Entry i is checked against table row i, or against the i-th selected row. Entries
			// therefore keep table order, and their 連番 counts from 0.
			int r = sel == null ? i : sel[i];
			String e = li.get(i);
			assertTrue(e.contains("<span title=\"連番\">" + i + "</span>"), e);
			// A null title skips that column. The URL column is one such case, and it is checked
			// as a link instead.
			for (int c = 0; c < col_titles.length; c++)
				if (col_titles[c] != null) assertTrue(e.contains("title=\"" + col_titles[c] + "\">" + t.getValueAt(r, c) + "</span>"), e);
		}
		return li;
	}

	/**
	 * Writes the URLs one per line to l.txt, then loads that file into the list of work panel 0 on
	 * the event thread.
	 */
	static void list(String... urls) throws Exception {
		write("l.txt", String.join("\n", urls));
		onEdt(() -> {
			bee.SelWork(0);
			bee.b_ds_init.ReadSrchLst(new File("l.txt").getAbsolutePath(), false);
		});
	}

	@Test
	void outputsTheDlAndSearchListAllOrTheSelectedRows() throws Exception {
		list("http://a.example/1.html", "http://b.example/2.pdf", "http://c.example/3.html");
		// These are titles by column index. The null at index 3 is the URL column, which the loop
		// below compares as an <a> link.
		String[] cols = { "対象", "範囲", "見出し", null, "拡張子" };
		List<String> li = out(bee.mni_out_tmplt, 3, cols);
		for (int r = 0; r < 3; r++) {
			String u = (String) bee.b_ds_init.lst_tbl.getValueAt(r, 3);
			assertTrue(li.get(r).contains("<a href=\"" + u + "\">" + u + "</a>"), li.get(r));
		}
		String dir = bee.GetLogSaveFldrPath() + File.separator;
		String html = read(dir + "url_list.html");
		// The page title is the current srch_start_id, and the count line reads 3 for the three
		// rows.
		assertTrue(html.contains("<title>" + Bee.srch_start_id + "</title>") && html.contains("<p>3 件</p>"), html);
		assertTrue(html.contains("charset=Shift_JIS") && html.contains(">Bee ver. " + bee.ver_no + " "), html);
		assertTrue(new File(dir + "body.html").exists(), "the template folder is copied beside it");
		String[] csv = read(dir + "search_log_log.csv").split("\n");
		// The header lists each exported column's template variable in table order, with
		// ^serial_no last. A header plus three rows gives four lines.
		assertEquals("^object,^range,^title,^url,^extension,^serial_no,", csv[0]);
		assertEquals(4, csv.length);
		// Row 1's line carries its URL and ends with serial number 1 and a trailing comma.
		assertTrue(csv[2].contains("," + bee.b_ds_init.lst_tbl.getValueAt(1, 3) + ",") && csv[2].endsWith(",1,"), csv[2]);

		onEdt(() -> {
			// Rows 0 and 2 are selected. With more than one row selected, the second item exports
			// just those two rows, so row 1's URL must not appear.
			bee.b_ds_init.lst_tbl.setRowSelectionInterval(0, 0);
			bee.b_ds_init.lst_tbl.addRowSelectionInterval(2, 2);
		});
		li = out(bee.mni_out_tmplt2, 2, cols);
		assertFalse(String.join("", li).contains((String) bee.b_ds_init.lst_tbl.getValueAt(1, 3)));
	}

	@Test
	void outputsTheLogSearchLogAnalysisAndScheduleLists() throws Exception {
		// There is one block per work panel 2, 3 and 4, in that order. Each block has two rows,
		// which are written straight into that panel's model.
		Object[][][] rows = {
				{ { 1, "…蜂蜜の話…", "a.html", "log\\x\\a.html", 12, "html", "http://a.example/a.html" },
						{ 2, "…蜂蜜…", "b.txt", "log\\x\\b.txt", 3, "txt", "http://a.example/b.txt" } },
				{ { 1, 5, "トップ", "http://a.example/", "html" }, { 2, 3, "資料", "http://a.example/x.pdf", "pdf" } },
				{ { "朝", false, "月", "", "7", "30", "デフォルト", "DL", true }, { "夜", false, "", "1", "22", "0", "", "DL＆検索", false } } };
		String[][] cols = { { "No", "周辺文", "ファイル名", "パス", "サイズ", "拡張子", null },
				{ "No", "評価", "見出し", null, "拡張子" },
				{ "名前", "有効", "曜日", "日", "時", "分", "お気に入り", "動作", "表示" } };
		for (int k = 0; k < 3; k++) {
			// w is the panel number. kk is an effectively final copy of k, so the lambda can use
			// it.
			int w = k + 2, kk = k;
			onEdt(() -> {
				bee.SelWork(w);
				DefaultTableModel m = bee.GetDTModel();
				m.setRowCount(0);
				for (Object[] r : rows[kk]) m.addRow(r);
			});
			// The panel switch must have taken effect, because out reads the table of the
			// currently shown panel.
			assertEquals(w, bee.GetTypeWork());
			List<String> li = out(bee.mni_out_tmplt, 2, cols[k]);
			// The URL column has a null title here, so the link is checked separately.
			if (k == 0) assertTrue(li.get(1).contains("<a href=\"http://a.example/b.txt\">"), li.get(1));
			if (k == 1) assertTrue(li.get(1).contains("<a href=\"http://a.example/x.pdf\">"), li.get(1));
		}
		// the schedule list is saved when its panel is left: leave it empty
		onEdt(() -> {
			bee.GetDTModel().setRowCount(0);
			bee.SelWork(0);
		});
	}

	@Test
	void outputsTheRunningSearchList() throws Exception {
		// Port 0 lets the system choose a free port. The single page holds the search word and one
		// link.
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", ex -> {
			byte[] b = ("<html><head><title>表紙</title></head><body>蜂蜜 <a href=\"a.html\">A</a></body></html>").getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			ex.sendResponseHeaders(200, b.length);
			try (OutputStream os = ex.getResponseBody()) { os.write(b); }
		});
		srv.start();
		try {
			list("http://127.0.0.1:" + srv.getAddress().getPort() + "/index.html");
			// Resets the run and answers its dialog. sch_btn then starts DL & search for the word.
			later(() -> bee.b_ds_init.dl_ini_btn.doClick());
			ok(waitDialog("検索進行の初期化"));
			onEdt(() -> bee.b_ds_init.sch_box.setSelectedItem("蜂蜜"));
			later(bee.b_ds_init.sch_btn::doClick);
			ok(waitDialog("DL＆検索終了"));
		} finally {
			srv.stop(0);
		}
		// After the run, the running-search panel is the one shown, and out reads its table.
		assertEquals(bee.W_DS_ACT, bee.GetTypeWork());
		int n = bee.w_srch.lst_tbl.getRowCount();
		assertTrue(n >= 1, "" + n);
		// These are twelve column titles. Each null skips a column that is not checked as a titled
		// span.
		List<String> li = out(bee.mni_out_tmplt, n, "No", "状態", "結果", "深度", null, "見出し", null, null, null, null, "拡張子", "参照元");
		// Column 6 of the running table holds the URL that the first entry links to.
		assertTrue(li.get(0).contains("<a href=\"" + bee.w_srch.lst_tbl.getValueAt(0, 6) + "\">"), li.get(0));
	}

	@Test
	void warnsOnAnEmptyList() throws Exception {
		onEdt(() -> {
			bee.SelWork(0);
			// With the start list emptied, output still asks for a format first, then warns that
			// the list has no data.
			bee.b_ds_init.lst_model.setRowCount(0);
		});
		later(bee.mni_out_tmplt::doClick);
		press(waitDialog("出力形式の選択"), "OK");
		JDialog d = waitDialog("開く警告");
		assertTrue(((DlgCmn) d).dlg_mes.contains("リストにデータがありません"), ((DlgCmn) d).dlg_mes);
		press(d, "OK");
	}

	@Test
	void writesTheUserSupportSheet() throws Exception {
		// The sheet is written to the log folder and opened the same way as a list output.
		List<String> s = runAndOpen(bee.mni_uss, "user_support_sheet.txt");
		String t = String.join("\n", s);
		assertTrue(s.contains("Bee      : ver. " + bee.ver_no), t);
		assertTrue(s.contains("OS       : " + System.getProperty("os.name") + " " + System.getProperty("os.version")), t);
		assertTrue(s.contains("ライセンス : [F] " + bee.lcns_phase), t);
		assertTrue(s.contains("EXEフォルダ : " + new File("").getAbsolutePath()), t);
		// The sheet copies cmn_opt.ini in full under its own heading.
		assertTrue(t.contains("---- cmn_opt.ini ----\n[CommonOption]") && t.contains("guide_view=1"), t);
		assertTrue(t.contains("---- ライセンス確認データ ----\nnon\nnon"), t);
		// No template variable may be left unreplaced in the written sheet.
		assertFalse(t.contains("^time_now") || t.contains("^cmn_opt"), t);
	}
}
