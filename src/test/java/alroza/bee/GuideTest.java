package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JSeparator;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.sun.net.httpserver.HttpServer;

/**
 * The guide (WinGuide as Bee.OpenGuide builds it) with the shipped tool/guide/guide.dat and option
 * sets; the engine lists are copies pointing at a site on 127.0.0.1.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GuideTest extends BeeTestBase {

	static Bee bee;
	static HttpServer http;
	static String site;

	@BeforeAll
	static void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back below for site.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			boolean pic = ex.getRequestURI().getPath().endsWith(".jpg");
			// The page is MS932 text linking to one picture. Any .jpg path gets 20000 zero bytes
			// typed image/jpeg.
			byte[] b = pic ? new byte[20000] : "<html><body><a href=\"/p.jpg\">p</a></body></html>".getBytes("MS932");
			ex.getResponseHeaders().add("Content-Type", pic ? "image/jpeg" : "text/html");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		site = "http://127.0.0.1:" + http.getAddress().getPort();
		bee = startBee(true);
	}

	@AfterAll
	static void stop() {
		http.stop(0);
	}

	static WinGuide guide() throws Exception {
		return (WinGuide) waitBuilt(WinGuide.class);
	}

	/** Presses the guide's button of an option set; its dialogs follow. */
	static void click(String set) throws Exception {
		// Done with later, because the button opens modal dialogs one after another.
		later(find(guide(), set)::doClick);
	}

	static DlgCmn dlg(String title) throws Exception {
		return (DlgCmn) waitDialog(title);
	}

	static void answer(String title, String text) throws Exception {
		DlgCmn d = dlg(title);
		onEdt(() -> d.txt_mes.setText(text));
		press(d, "OK");
	}

	static String ok(String title) throws Exception {
		DlgCmn d = dlg(title);
		press(d, "OK");
		return d.dlg_mes;
	}

	/** Once the pressed listener has returned, no dialog is left open. */
	static void assertNoDialog() throws Exception {
		// Two empty round trips let events queued while the listener returned run before the
		// check.
		onEdt(() -> {});
		onEdt(() -> {});
		for (Window w : Window.getWindows())
			if (w instanceof DlgCmn) assertFalse(w.isShowing(), ((DlgCmn) w).getTitle());
	}

	static List<String> urls() {
		List<String> l = new ArrayList<>();
		// Column 3 holds the URL. The list is sorted so that the order of loading does not matter.
		for (int i = 0; i < bee.b_ds_init.lst_model.getRowCount(); i++)
			l.add((String) bee.b_ds_init.lst_model.getValueAt(i, 3));
		Collections.sort(l);
		return l;
	}

	@Test
	@Order(1)
	void opensAtStartAndFromTheFooterAndClosesToTheMainWindow() throws Exception {
		WinGuide wg = guide();
		// While the guide is showing, the main window is hidden.
		assertFalse(bee.isVisible());
		assertTrue(wg.view_cb.isSelected());
		List<String> sets = new ArrayList<>();
		int seps = 0;
		for (Component c : wg.b_pane.getComponents()) {
			if (c instanceof JButton) sets.add(((JButton) c).getText());
			if (c instanceof JSeparator) seps++;
		}
		assertEquals(List.of("デフォルト", "Googleの結果を検索", "検索エンジン・リスト", "Googleイメージ検索"), sets);
		assertEquals(1, seps);

		press(wg, "閉じる");
		waitFor(bee::isShowing, 10000);
		assertFalse(wg.isDisplayable());

		onEdt(bee.guide_btn::doClick);
		WinGuide wg2 = (WinGuide) waitWindow(w -> w instanceof WinGuide && w != wg);
		assertFalse(bee.isVisible());
		press(wg2, "閉じる");
		waitFor(bee::isShowing, 10000);
	}

	@Test
	@Order(2)
	void plainSetAsksTheWordAppliesTheSetAndRecounts() throws Exception {
		onEdt(bee.guide_btn::doClick);
		// Set to a value the set changes, so that 4 after a cancelled or empty word shows the set
		// was not applied, and 2 shows it was.
		bee.srch_depth_max = 4;
		// a cancelled word ends it silently, an empty one with the code's message
		click("デフォルト");
		press(dlg("検索単語の入力"), "キャンセル");
		assertNoDialog();
		click("デフォルト");
		answer("検索単語の入力", "");
		assertEquals("検索する文字列が未入力なので終了します。", ok("検索する文字列の不備"));
		assertNoDialog();
		assertTrue(guide().isShowing());
		assertEquals(4, bee.srch_depth_max);

		// Cleared so that the label text checked later shows the list was recounted.
		onEdt(() -> bee.b_ds_init.lst_lbl_no.setText(""));
		click("デフォルト");
		answer("検索単語の入力", "bee word");
		assertTrue(ok("ガイド").contains("「DL＆検索」ボタンを押して下さい。"));
		waitFor(bee::isShowing, 10000);
		assertEquals("bee word", bee.b_ds_init.sch_box.getSelectedItem());
		assertEquals(2, bee.srch_depth_max);
		assertTrue(bee.b_ds_init.lst_lbl_no.getText().startsWith("対象 "));
	}

	@Test
	@Order(3)
	void webResultsFillWordAndCountIntoTheirList() throws Exception {
		// In an engine line, &|&^word^UTF-8&|& takes the word URL-encoded as UTF-8, and &|&^no&|&
		// takes the chosen count. For example, 日本 語 and 50 give
		// q=%E6%97%A5%E6%9C%AC+%E8%AA%9E&num=50.
		write("tool/google/search_list.ini", "[AllLinks]\r\nlink_no=1\r\nlink0=" + site
				+ "/g?q=&|&^word^UTF-8&|&&num=&|&^no&|&\r\ntitle0=g\r\n");
		onEdt(bee.guide_btn::doClick);
		click("Googleの結果を検索");
		ok("Googleの結果を検索");
		answer("Google検索単語の入力", "日本 語");
		DlgCmn n = dlg("Google検索数の選択");
		assertEquals("30", n.cmb_sel.getSelectedItem());
		onEdt(() -> n.cmb_sel.setSelectedItem("50"));
		press(n, "OK");
		answer("Bee検索単語の入力", "bee");
		ok("ガイド");
		waitFor(bee::isShowing, 10000);
		assertEquals(List.of(site + "/g?q=%E6%97%A5%E6%9C%AC+%E8%AA%9E&num=50"), urls());
		assertEquals("bee", bee.b_ds_init.sch_box.getSelectedItem());
		assertEquals("-,html,htm,shtml,txt,cgi,php,asp", bee.b_ds_init.flt_txt.getText());
		assertFalse(bee.crs_tgt_dm_in);
	}

	@Test
	@Order(4)
	void engineListFillsThePlainAndTheEncodedWord() throws Exception {
		// Without ^UTF-8 the word goes in as typed: "a b" stays "a b", while the encoded line gets
		// "a+b".
		write("tool/search_list/search_list.ini", "[AllLinks]\r\nlink_no=2\r\nlink0=" + site
				+ "/a?q=&|&^word&|&\r\nlink1=" + site + "/b?q=&|&^word^UTF-8&|&\r\n");
		onEdt(bee.guide_btn::doClick);
		click("検索エンジン・リスト");
		ok("検索エンジン・リスト");
		answer("検索エンジン検索単語の入力", "a b");
		answer("Bee検索単語の入力", "bee2");
		ok("ガイド");
		waitFor(bee::isShowing, 10000);
		assertEquals(List.of(site + "/a?q=a b", site + "/b?q=a+b"), urls());
		assertEquals("bee2", bee.b_ds_init.sch_box.getSelectedItem());
	}

	@Test
	@Order(5)
	void imageResultsDownloadAndThenLeadToThePictureSearch() throws Exception {
		write("tool/google_image/search_list.ini", "[AllLinks]\r\nlink_no=1\r\nlink0=" + site
				+ "/i?q=&|&^word^UTF-8&|&\r\n");
		onEdt(bee.guide_btn::doClick);
		click("Googleイメージ検索");
		answer("Googleイメージ検索単語の入力", "猫");
		String m = ok("ガイド");
		assertTrue(m.contains("「DL」ボタンを押して下さい。") && m.contains("DL終了もしくは停止後"), m);
		// set after the guide has closed
		waitFor(() -> bee.guide_get_pic, 10000);
		assertEquals(List.of(site + "/i?q=%E7%8C%AB"), urls());
		assertEquals(1, bee.srch_frcd_link);

		// the user presses 「DL」; the end of the run leads to 「DLファイル検索」 with the picture preset
		later(bee.b_ds_init.dl_btn::doClick);
		ok("DL＆検索終了");
		assertTrue(ok("ガイド").contains("「抽出」"));
		waitFor(() -> !bee.guide_get_pic, 10000);
		assertEquals(bee.W_LOG_SRCH, bee.GetTypeWork());
		assertEquals("jpg,gif,png", bee.w_logs.flt_txt.getText());
		assertEquals("15", bee.w_logs.siz_txt.getText());
		assertTrue(bee.w_logs.siz_r_up.isSelected() && bee.w_logs.pic_v_cb.isSelected());
	}

	@Test
	@Order(6)
	void theSetEditorShowsTheEngineTypeTheGuideRuns() throws Exception {
		onEdt(() -> bee.opt_box.setSelectedItem("検索エンジン・リスト"));
		later(bee.opt_btn_edt::doClick);
		WinOpt opt = (WinOpt) waitBuilt(WinOpt.class);
		// the set is loaded after the window shows: its name first, the guide tab's engine type last
		waitFor(() -> "検索エンジン・リスト".equals(opt.wo_indv.txt_opt_name.getText())
				&& "検索エンジン・リスト".equals(opt.wo_indv.cmb_guide_srch_e_type.getSelectedItem()), 10000);
		onEdt(opt.btn_close::doClick);
	}

	@Test
	@Order(7)
	void opensWithoutTheThemeFileAndWithAnEmptyList() throws Exception {
		// The theme file must exist here, or the delete fails. This test runs last because it
		// removes the theme and empties guide.dat.
		assertTrue(new File("Bee.theme").delete());
		write("tool/guide/guide.dat", "");
		onEdt(bee.guide_btn::doClick);
		WinGuide wg = guide();
		for (Component c : wg.b_pane.getComponents())
			assertFalse(c instanceof JButton || c instanceof JSeparator);
	}
}
