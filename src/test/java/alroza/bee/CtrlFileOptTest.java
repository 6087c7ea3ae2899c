/*
 * Drives one running Bee's settings window through its file-handling categories the way a user
 * would. Each test clicks buttons, answers the confirmation and result dialogs, and checks both
 * the dialog text and the files left on disk. The helpers find or open the settings window from
 * the main menu. They click either synchronously or, when a modal dialog will follow, through
 * later, so the test thread stays free to answer it. All tests share the one Bee started in
 * start() and the relative log, option, auto_login and theme folders, so each test sets up the
 * files it relies on.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The settings jobs that work on files: DL folders, option sets and the guide list, auto-login files, the theme. */
class CtrlFileOptTest extends BeeTestBase {

	/**
	 * Shared by every test, so a settings window left open by one test is reused by the next
	 * through opt().
	 */
	static Bee bee;

	@BeforeAll
	static void start() throws Exception {
		bee = startBee(false);
	}

	/** The settings window (opened from the main window's menu) on the named category. */
	static WinOpt opt(String node) throws Exception {
		// Keeps the last showing WinOpt that Window.getWindows() lists.
		WinOpt wo = null;
		for (Window w : Window.getWindows())
			if (w instanceof WinOpt && w.isShowing()) wo = (WinOpt) w;
		if (wo == null) {
			// With no settings window showing, the main menu item opens one and the recursive call
			// searches again.
			onEdt(bee.mni_opt::doClick);
			return opt(node);
		}
		// A final copy of wo, which the lambda below needs because wo is reassigned above.
		WinOpt o = wo;
		onEdt(() -> o.SetTreePath(node));
		return o;
	}

	/** Clicks b on the event thread, answers the confirmation (if any) with Yes and returns the closing dialog's text. */
	static String click(AbstractButton b, String confirm, String result) throws Exception {
		// Clicked through later because the handler opens modal dialogs; a synchronous click would
		// block until they close, and only this thread can close them.
		later(b::doClick);
		if (confirm != null) press(waitDialog(confirm), null);
		DlgCmn d = (DlgCmn) waitDialog(result);
		// Read before pressing OK, while the dialog is still showing.
		String s = d.txt_mes.getText();
		press(d, "OK");
		return s;
	}

	/** Clicks b on the event thread and types text into the input dialog it opens. */
	static void clickTyping(AbstractButton b, String title, String text) throws Exception {
		later(b::doClick);
		DlgCmn d = (DlgCmn) waitDialog(title);
		onEdt(() -> d.txt_mes.setText(text));
		press(d, "OK");
		waitFor(() -> !d.isShowing(), 5000);
		onEdt(() -> {}); // the rest of the click's handler
	}

	static void select(JList l, String v) throws Exception {
		onEdt(() -> l.setSelectedValue(v, true));
	}

	/**
	 * Reads the list model directly and casts each element, so it only works on lists that hold
	 * Strings.
	 */
	static String[] items(JList l) {
		String[] s = new String[l.getModel().getSize()];
		for (int i = 0; i < s.length; i++) s[i] = (String) l.getModel().getElementAt(i);
		return s;
	}

	@Test
	void dlFoldersAreCombinedAndDeletedWithTheirCounts() throws Exception {
		write("log/A/h/x.html", "x".repeat(1500));
		write("log/A/h/y.html", "y".repeat(2000));
		write("log/B/h/x.html", "x".repeat(1500));
		write("log/C/c.txt", "c".repeat(1000));
		write("log/D/d.txt", "d".repeat(1000));
		// InitListData reloads the folder list so that it shows A to D, which were just written.
		WinOptLogCtrl lc = opt("DL先フォルダの操作").wo_log_ctrl;
		onEdt(lc::InitListData);

		// The first list gives the folder to merge away and the second the one kept: afterwards
		// log/A is gone and its y.html sits in log/B.
		select(lc.lst_log_ctrl, "A");
		select(lc.lst_log_ctrl2, "B");
		String m = click(lc.btn_log_ctrl_cmb, "統合確認", "DL先フォルダ統合");
		// A's y.html (2000 bytes) is the one file missing from B, so it moves. Its two files (1500
		// + 2000 bytes) count as deleted, and h/x.html (1500 bytes) counts as duplicated because B
		// already has it.
		assertTrue(m.contains("・移動ディレクトリ数\t： 0 個\n・移動ファイル数\t： 1 個\n・移動ファイル・サイズ\t： 2 KB"), m);
		assertTrue(m.contains("・削除ディレクトリ数\t： 1 個\n・削除ファイル数\t： 2 個\n・削除ファイル・サイズ\t： 3 KB"), m);
		assertTrue(m.contains("・重複ディレクトリ数\t： 1 個\n・重複ファイル数\t： 1 個\n・重複ファイル・サイズ\t： 1 KB"), m);
		assertFalse(new File("log/A").exists());
		assertEquals(2000, new File("log/B/h/y.html").length());

		select(lc.lst_log_ctrl, "C");
		m = click(lc.btn_log_ctrl_del, "削除確認", "DL先フォルダ削除");
		assertTrue(m.contains("・削除ディレクトリ数\t： 1 個\n・削除ファイル数\t： 1 個\n・削除ファイル・サイズ\t： 1 KB"), m);
		assertFalse(Arrays.asList(items(lc.lst_log_ctrl)).contains("C"));

		// Merging all into B moves D's d.txt (1000 bytes), the one file left outside B after A and
		// C are gone.
		select(lc.lst_log_ctrl2, "B");
		m = click(lc.btn_log_ctrl_cmb_all, "統合確認", "DL先フォルダ全統合");
		assertTrue(m.contains("・移動ファイル数\t： 1 個"), m);
		assertArrayEquals(new String[] { "B" }, items(lc.lst_log_ctrl));
		assertTrue(new File("log/B/d.txt").exists());

		m = click(lc.btn_log_ctrl_del_all, "削除確認", "DL先フォルダ全削除");
		// B then holds x.html, y.html and d.txt: 1500 + 2000 + 1000 = 4500 bytes in 3 files. The
		// log folder itself is kept but left empty.
		assertTrue(m.contains("・削除ディレクトリ数\t： 2 個\n・削除ファイル数\t： 3 個\n・削除ファイル・サイズ\t： 4 KB"), m);
		assertTrue(new File("log").isDirectory());
		assertEquals(0, new File("log").list().length);
	}

	@Test
	void optionSetsAreMadeCopiedRenamedAndDeletedButTheDefaultIsKept() throws Exception {
		WinOptIndvRoot ir = opt("DL＆検索 設定").wo_indv_root;
		// Read first so the new set can be compared byte for byte with the default it is made
		// from.
		byte[] dflt = Files.readAllBytes(new File("option/デフォルト.ini").toPath());

		onEdt(() -> ir.txt_name.setText("テスト"));
		onEdt(ir.btn_new::doClick);
		assertArrayEquals(dflt, Files.readAllBytes(new File("option/テスト.ini").toPath()));
		select(ir.lst_indv, "テスト");
		// A copy is named by prefixing "コピー ～ " to the selected set's name.
		onEdt(ir.btn_copy::doClick);
		assertTrue(new File("option/コピー ～ テスト.ini").exists());
		select(ir.lst_indv, "コピー ～ テスト");
		onEdt(() -> ir.txt_name.setText("別名"));
		onEdt(ir.btn_rename::doClick);
		assertTrue(Arrays.asList(items(ir.lst_indv)).containsAll(Arrays.asList("テスト", "別名")));
		assertFalse(new File("option/コピー ～ テスト.ini").exists());
		select(ir.lst_indv, "別名");
		// Through later because a confirmation dialog follows; the file is removed only after Yes,
		// hence the wait.
		later(ir.btn_del::doClick);
		press(waitDialog("削除確認"), null);
		waitFor(() -> !new File("option/別名.ini").exists(), 5000);

		select(ir.lst_indv, "デフォルト");
		// The default set opens no confirmation; rename and delete go straight to an error dialog
		// and the file stays.
		click(ir.btn_rename, null, "名前変更エラー");
		click(ir.btn_del, null, "削除エラー");
		assertTrue(new File("option/デフォルト.ini").exists());

		// the guide list: add the selected set at the top and save
		select(ir.lst_indv, "テスト");
		// With the guide list's first row selected, adding puts the chosen set at the top. The
		// saved file is the list joined by "\n", with no newline at the end.
		onEdt(() -> ir.lst_guide.setSelectedIndex(0));
		onEdt(ir.btn_guide_add::doClick);
		onEdt(ir.btn_guide_save::doClick);
		assertEquals(String.join("\n", items(ir.lst_guide)), read("tool/guide/guide.dat"));
		assertTrue(read("tool/guide/guide.dat").startsWith("テスト\n"));
	}

	@Test
	void autoLoginFilesAreMadeFromTheSampleAndEdited() throws Exception {
		WinOptAutoLogin al = opt("自動ログイン").wo_a_login;
		// A new auto-login entry is a copy of サンプル.ini under the typed name, and it becomes the
		// selected entry.
		clickTyping(al.btn_new, "設定の追加", "社内");
		assertEquals(read("auto_login/サンプル.ini"), read("auto_login/社内.ini"));
		assertEquals("社内", al.lst_a_login.getSelectedValue());
		onEdt(() -> al.tarea_dat.setText("[URL]\nurl=http://127.0.0.1/in.cgi\n\n[QUERY]\nid=社員\n"));
		onEdt(al.btn_save::doClick);
		// Saving writes the text area verbatim, line breaks included.
		assertEquals("[URL]\nurl=http://127.0.0.1/in.cgi\n\n[QUERY]\nid=社員\n", read("auto_login/社内.ini"));

		onEdt(al.btn_copy::doClick);
		assertEquals(read("auto_login/社内.ini"), read("auto_login/コピー ～ 社内.ini"));
		// Rename acts on the copy that the copy button left selected, and the editor keeps that
		// copy's text.
		clickTyping(al.btn_rename, "名前の変更", "社外");
		assertFalse(new File("auto_login/コピー ～ 社内.ini").exists());
		assertEquals("社外", al.lst_a_login.getSelectedValue());
		assertTrue(al.tarea_dat.getText().contains("id=社員"));
		later(al.btn_del::doClick);
		press(waitDialog("削除確認"), null);
		waitFor(() -> !new File("auto_login/社外.ini").exists(), 5000);

		select(al.lst_a_login, "サンプル");
		click(al.btn_del, null, "削除エラー");
		// サンプル is protected: delete, save and rename each end in an error dialog with no
		// confirmation, and a later new entry still copies it.
		click(al.btn_save, null, "保存エラー");
		assertEquals("サンプルの名前を変更することはできません。", click(al.btn_rename, null, "名前変更エラー"));
		assertTrue(new File("auto_login/サンプル.ini").exists());
		clickTyping(al.btn_new, "設定の追加", "後");
		assertEquals(read("auto_login/サンプル.ini"), read("auto_login/後.ini"));
	}

	@Test
	void settingsOpenWithoutTheThemeFileAndTheAutoLoginFolder() throws Exception {
		for (Window w : Window.getWindows())
			if (w instanceof WinOpt && w.isShowing()) onEdt(((WinOpt) w).btn_close::doClick);
		File thm = new File("Bee.theme"), al = new File("auto_login");
		// The && stops at the first failed rename, so auto_login is not moved if Bee.theme could
		// not be.
		assertTrue(thm.renameTo(new File("Bee.theme.bak")) && al.renameTo(new File("auto_login.bak")));
		try {
			WinOpt wo = opt("自動ログイン");
			assertEquals(0, wo.wo_a_login.lst_a_login.getModel().getSize());
			assertEquals("", wo.wo_a_login.tarea_dat.getText());
			onEdt(wo.btn_close::doClick);
		} finally {
			// Restored in finally so that the other tests find both again even when an assertion
			// above fails.
			new File("Bee.theme.bak").renameTo(thm);
			new File("auto_login.bak").renameTo(al);
		}
	}

	@Test
	void theChosenThemeIsCopiedOverBeeThemeAndApplied() throws Exception {
		// The new theme differs only in primary1, so the replace must find that exact line in
		// theme/Bee.theme for the colour check below to mean anything.
		write("theme/青.theme", read("theme/Bee.theme").replace("primary1=204,153,51", "primary1=10,20,200"));
		WinOptThm th = opt("ウィンドウ表示テーマ").wo_thm;
		onEdt(th::InitListData);
		// saving with no theme selected keeps the stored one
		String type = bee.thm_type;
		onEdt(th.lst_thm::clearSelection);
		onEdt(th.btn_save::doClick);
		assertEquals(type, bee.thm_type);
		select(th.lst_thm, "青");
		onEdt(th.btn_save::doClick);
		assertEquals(read("theme/青.theme"), read("Bee.theme"));
		// In Metal the primary control dark shadow is primary1, so this shows that the copied
		// theme was also applied.
		assertEquals(new Color(10, 20, 200), new Color(MetalLookAndFeel.getPrimaryControlDarkShadow().getRGB()));
	}
}
