/*
 * Unit tests of CtrlFile on its own, each on a new instance and mostly on files under a per-test
 * temporary folder reached through p(). They pin the rules the settings and download jobs use:
 * MS932 text files, mapping a URL to a download path, the counters of combine, size and delete,
 * file naming and extension filters, the avoid and overwrite lists, the auto-login lookup, the
 * four search types, reading saved files in their own encoding, foot tags and highlighted copies.
 * The error-log test and the URL mapping use relative folders and the log_f_path constant rather
 * than the temporary folder.
 */
package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on: text files, URL → DL path, folder counters, names, lists, search, foot tags. */
class CtrlFileTest extends BeeTestBase {

	/**
	 * Injected anew for each test method under JUnit's default per-method lifecycle, so tests
	 * don't see each other's files.
	 */
	@TempDir
	File tmp;

	String p(String name) {
		return new File(tmp, name).getPath();
	}

	@Test
	void textFilesAreMs932AndAMissingFileReadsEmpty() throws Exception {
		CtrlFile cf = new CtrlFile();
		// A missing file gives "" rather than an exception.
		assertEquals("", cf.LoadData(p("none.txt")));
		// The parent folders a/b don't exist yet; SaveData creates them, and SaveAddData appends
		// without a line break.
		cf.SaveData(p("a/b/c.txt"), "日本語\r\n");
		cf.SaveAddData(p("a/b/c.txt"), "追加");
		assertArrayEquals("日本語\r\n追加".getBytes(MS932), Files.readAllBytes(new File(p("a/b/c.txt")).toPath()));
		assertEquals("日本語\r\n追加", cf.LoadData(p("a/b/c.txt")));

		// Deleted first so that the log holds exactly the two lines written below.
		new File("log_err/id1.log").delete();
		cf.prnt_id = "id1";
		cf.SaveErrLog("X Error : one");
		cf.SaveErrLog("X Error : two");
		// Each line is a timestamp of four, four, four and two digits joined by underscores, a
		// space, the message and CRLF, in a file named after prnt_id.
		assertTrue(read("log_err/id1.log").matches("\\d{4}_\\d{4}_\\d{4}_\\d\\d X Error : one\r\n\\d{4}_\\d{4}_\\d{4}_\\d\\d X Error : two\r\n"));
	}

	@Test
	void urlMapsToTheIdFolderAndHost() {
		CtrlFile cf = new CtrlFile();
		cf.prnt_id = "2024_0101";
		String s = File.separator;
		// Every path is under log_f_path, then prnt_id, then the host with any port.
		String root = CtrlFile.log_f_path + s + "2024_0101" + s;
		// The fragment is dropped, a path ending in / or an empty path gets index.html, and a
		// query's ? becomes _.
		assertEquals(root + "a.jp" + s + "d" + s + "p.html", cf.GetLogFrdr("http://a.jp/d/p.html#top"));
		assertEquals(root + "a.jp" + s + "d" + s + "index.html", cf.GetLogFrdr("http://a.jp/d/"));
		assertEquals(root + "a.jp:8080" + s + "index.html", cf.GetLogFrdr("http://a.jp:8080"));
		assertEquals(root + "a.jp" + s + "q.cgi_x=1", cf.GetLogFrdr("http://a.jp/q.cgi?x=1"));
		// A file: URL maps to the local path itself, and a scheme with no host maps to "".
		assertEquals(new File("/tmp/x y.html").getPath(), cf.GetLogFrdr("file:/tmp/x y.html"));
		assertEquals("", cf.GetLogFrdr("about:blank"));
	}

	@Test
	void combineCopiesOnlyNewItemsAndDeleteCountsTheRoot() throws Exception {
		CtrlFile cf = new CtrlFile();
		write(p("src/a/x.txt"), "12345");
		write(p("src/a/y.txt"), "123");
		write(p("src/b/z.txt"), "1");
		write(p("dst/a/x.txt"), "old");
		// Only items missing from dst are copied: b (1 folder), a/y.txt and b/z.txt (3 + 1 = 4
		// bytes); the existing a/x.txt keeps "old".
		cf.CmbDir(p("dst"), p("src"));
		assertEquals(1, cf.cmb_dir_no);		// b
		assertEquals(2, cf.cmb_file_no);	// a/y.txt, b/z.txt
		assertEquals(4, cf.cmb_f_size);
		assertEquals("old", read(p("dst/a/x.txt")));
		cf.SzDir(p("dst"));
		// dst now holds old (3) + y.txt (3) + z.txt (1) = 7 bytes.
		assertEquals(7, cf.sz_f_size);

		cf.DelDir(p("src"));
		assertFalse(new File(p("src")).exists());
		// Combining copies and leaves src whole, so deleting it counts src, a and b, and 5 + 3 + 1
		// = 9 bytes.
		assertEquals(3, cf.del_dir_no);		// src, a, b
		assertEquals(3, cf.del_file_no);
		assertEquals(9, cf.del_f_size);

		cf.DelDirNotRoot(p("dst"));
		assertTrue(new File(p("dst")).isDirectory());
		assertEquals(0, new File(p("dst")).list().length);
		// 2 and not 5: the counters restart on each call, and the root dst is neither removed nor
		// counted.
		assertEquals(2, cf.del_dir_no);
		assertEquals(3, cf.del_file_no);
	}

	@Test
	void emptyFoldersGoButTheLogRootStaysAndOnlyParentsAreMade() throws Exception {
		CtrlFile cf = new CtrlFile();
		// Only the parent folders are made; the last element, tmp, is not created.
		cf.SetEnableDir(p("log/id/tmp"));
		assertTrue(new File(p("log/id")).isDirectory());
		assertFalse(new File(p("log/id/tmp")).exists());
		new File(p("log/id/e1/e2")).mkdirs();
		write(p("log/full/f.txt"), "x");
		new File(p("log/void")).mkdirs();
		// The nested empty e1/e2 goes, and so does log/id itself once it is empty.
		cf.DelVoidDir(p("log/id"), null, "");
		assertFalse(new File(p("log/id")).exists());
		cf.DelVoidDirOnce(p("log"), null, "");
		assertFalse(new File(p("log/void")).exists());
		assertTrue(new File(p("log/full/f.txt")).exists());
	}

	@Test
	void namesAndExtensions() throws Exception {
		CtrlFile cf = new CtrlFile();
		assertEquals(p("f.txt"), cf.GetSerialNoFName(p("f.txt")));
		write(p("f.txt"), "");
		write(p("f(1).txt"), "");
		// f.txt and f(1).txt are taken, so the first free number, 2, is used.
		assertEquals(p("f(2).txt"), cf.GetSerialNoFName(p("f.txt")));

		// Lower-cases, drops "*." and ".", splits on ASCII and full-width commas, the ideographic
		// comma and spaces, and keeps >29 and - as they are.
		assertEquals("html,jpg,>29,gif,-", cf.AdjustExtnsn(" *.HTML, .jpg，>29、gif  -"));
		// Dots in the directory, query and fragment are ignored and the extension keeps its case;
		// a URL with no file extension gives "-".
		assertEquals("JPG", cf.GetUrlExtnsn("http://h/p/a.b/img.JPG?x=1.2#s.t"));
		assertEquals("-", cf.GetUrlExtnsn("http://h.jp"));
		assertEquals("-", cf.GetUrlExtnsn("http://h.jp/dir/"));
		assertEquals("-", cf.GetUrlExtnsn("file:/tmp/README"));
		assertArrayEquals(new String[] { "お気に入り", "ini" }, cf.SplitExtnsn("お気に入り.ini"));
		assertEquals("noext", cf.SplitExtnsn("noext")[0]);
		// Takes the name after the last backslash and drops the extension.
		assertEquals("Foo", cf.GetNoExtnsnName("C:\\fav\\Foo.url"));
		assertEquals("a_b_c", cf.DelPrhbtFName("a/b:c"));
	}

	@Test
	void extensionFilterWithSizeBound() {
		CtrlFile cf = new CtrlFile();
		// Each extension may be followed by a size bound that applies to it: >29 to jpg and <5 to
		// gif. The "-" entry admits names with no extension.
		String f = ",-,html,jpg,>29,gif,<5,";
		// Matched regardless of case: HTML passes through html.
		assertTrue(cf.ChckFltrSizeExtnsn(1, f, "HTML"));
		assertTrue(cf.ChckFltrSizeExtnsn(0, f, "-"));
		assertFalse(cf.ChckFltrSizeExtnsn(0, f, "png"));
		assertTrue(cf.ChckFltrSizeExtnsn(30, f, "jpg"));
		// Both bounds are strict: jpg needs more than 29, so 29 fails; gif needs less than 5, so 5
		// fails.
		assertFalse(cf.ChckFltrSizeExtnsn(29, f, "jpg"));
		assertTrue(cf.ChckFltrSizeExtnsn(4, f, "gif"));
		assertFalse(cf.ChckFltrSizeExtnsn(5, f, "gif"));
	}

	@Test
	void downloadListsAndAutoLogin() throws Exception {
		CtrlFile cf = new CtrlFile();
		write(p("avoid/a.txt"), "ads.\r\n\r\n/banner/\r\n");
		write(p("avoid/b.txt"), "tracker");
		// The comma list names files in the folder, and each line of them is a text looked for
		// anywhere in the URL.
		cf.InitAvoidDl("a.txt,b.txt", p("avoid"));
		assertTrue(cf.ChkAvoidDl("http://ads.x.jp/a.html"));
		assertTrue(cf.ChkAvoidDl("http://x.jp/tracker.js"));
		// index.html passes even though a.txt has a blank line, so blank lines match nothing.
		assertFalse(cf.ChkAvoidDl("http://x.jp/index.html"));

		write(p("ovw/o.txt"), "news");
		write(p("have.html"), "x");
		cf.InitOvwrtDl("o.txt", p("ovw"));
		// A missing local file is always fetched; an existing one is fetched again only when the
		// URL contains a text from the overwrite list.
		assertTrue(cf.ChkOvwrtDl("http://x.jp/a.html", p("nothing.html")));
		assertFalse(cf.ChkOvwrtDl("http://x.jp/a.html", p("have.html")));
		assertTrue(cf.ChkOvwrtDl("http://x.jp/news/a.html", p("have.html")));

		write(p("al/サンプル.ini"), "[URL]\r\nurl=http://localhost/login.cgi\r\n\r\n[QUERY]\r\nuser=name\r\npass=password\r\n");
		write(p("al/empty.ini"), "[URL]\nurl=http://\n\n[QUERY]\n");
		cf.InitAutoLogin(p("al"));
		// The URL with its query still matches the url key, and the QUERY entries are joined with
		// & in file order.
		assertEquals("user=name&pass=password", cf.GetAutoLogin("http://localhost/login.cgi?a=1"));
		assertEquals("", cf.GetAutoLogin("http://other/"));
	}

	@Test
	void eachSearchTypeFindsMissesAndExcludes() {
		CtrlFile cf = new CtrlFile();
		String t = "Java Swing program.\nIt downloads web pages, then searches them.";
		cf.srch_type = 0;	// Bee
		// All words must be found, either an ASCII or a full-width space splits them, and case is
		// ignored by default. The result is the start of the text with the newline turned into a
		// space, 50 characters long here.
		assertEquals("Java Swing program. It downloads web pages, then s", cf.SrchStrList(t, "swing　downloads"));
		assertEquals("", cf.SrchStrList(t, "swing perl"));
		// A word with a leading - excludes the text when it is found.
		assertEquals("", cf.SrchStrList(t, "swing -web"));
		cf.srch_type = 1;	// 正規表現
		assertTrue(cf.SrchStrList(t, "down\\w+ web").startsWith("Java"));
		assertEquals("", cf.SrchStrList(t, "^web"));
		// An invalid pattern gives "" instead of throwing.
		assertEquals("", cf.SrchStrList(t, "[unclosed"));
		cf.srch_type = 2;	// 検索エンジン
		assertTrue(cf.SrchStrList(t, "\"web pages\" perl OR java").length() > 0);
		// A quoted phrase must appear in that order; OR needs only one side; -"…" excludes on the
		// phrase.
		assertEquals("", cf.SrchStrList(t, "\"pages web\" java"));
		assertEquals("", cf.SrchStrList(t, "java -\"web pages\""));
		cf.srch_type = 3;	// 完全テキスト
		assertTrue(cf.SrchStrList(t, "web pages, then").length() > 0);
		// The whole query must appear as one contiguous text.
		assertEquals("", cf.SrchStrList(t, "web then"));

		cf.case_insnstv = 1;	// 大文字と小文字を区別する
		assertEquals("", cf.SrchStrList(t, "java"));
		assertTrue(cf.SrchStrList(t, "Java").length() > 0);
	}

	@Test
	void textOfSavedFilesInTheirOwnEncoding() throws Exception {
		CtrlFile cf = new CtrlFile();
		String jp = "日本語のページ";
		Files.write(new File(p("u.html")).toPath(), jp.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(p("e.html")).toPath(), jp.getBytes("EUC-JP"));
		Files.write(new File(p("j.txt")).toPath(), jp.getBytes("ISO-2022-JP"));
		Files.write(new File(p("s.html")).toPath(), ("<meta charset=\"Shift_JIS\">" + jp).getBytes(MS932));
		Files.write(new File(p("b.jpg")).toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 0, 1, 'a' });
		// UTF-8, EUC-JP and ISO-2022-JP are each read back without a declared charset; the MS932
		// file relies on its meta charset.
		assertEquals(jp, cf.LoadDataEnc(p("u.html")));
		assertEquals(jp, cf.LoadDataEnc(p("e.html")));
		assertEquals(jp, cf.LoadDataEnc(p("j.txt")));
		assertEquals("<meta charset=\"Shift_JIS\">" + jp, cf.LoadDataEnc(p("s.html")));
		// Binary bytes read as "".
		assertEquals("", cf.LoadDataEnc(p("b.jpg")));
	}

	@Test
	void footTagIsReadBackFromTextAndBinaryFiles() throws Exception {
		CtrlFile cf = new CtrlFile();
		String tag = "<?bee\ndl_src=\"http://h/a.jpg\" \ndl_ref=\"http://h/\" \ndl_date=\"2024_0101_0000_00\" \n?>";
		byte[] img = { (byte) 0xff, (byte) 0xd8, 0, '<', '?', 'x', '?', '>' };
		// tag.length() + 2 equals the encoded length only because the tag is all ASCII, one MS932
		// byte per character.
		byte[] all = new byte[img.length + tag.length() + 2];
		System.arraycopy(img, 0, all, 0, img.length);
		System.arraycopy(("\n" + tag + "\n").getBytes(MS932), 0, all, img.length, tag.length() + 2);
		Files.write(new File(p("a.jpg")).toPath(), all);
		// The <?x?> inside the image bytes is not taken for the tag, and the tag comes back
		// without its surrounding newlines.
		assertEquals(tag, cf.GetFootTag(p("a.jpg")));
		write(p("p.php"), "<?php echo 1; ?>\r\n");
		// A <?php … ?> block is not a foot tag, and a missing file gives "" too.
		assertEquals("", cf.GetFootTag(p("p.php")));
		assertEquals("", cf.GetFootTag(p("none")));
	}

	@Test
	void highlightCopyMarksTheFirstHitOutsideTags() throws Exception {
		CtrlFile cf = new CtrlFile();
		write(p("d/p.html"), "<html><head><title>bee</title></head><body><img src=\"bee.png\">a Bee and a bee</body></html>");
		String hl = cf.MkHLightFile(p("d/p.html"), "bee");
		String s = new String(Files.readAllBytes(new File(hl).toPath()), StandardCharsets.UTF_8);
		// The copy is UTF-8 with a BOM, and a <base href> pointing at the source folder is put
		// right after <head> so relative links such as bee.png still resolve.
		assertTrue(s.startsWith("\uFEFF<html><head><base href=\"" + new File(p("d")).toURI() + "\"><title>bee</title>"), s);
		// The title text and the img attribute stay unmarked; only the first hit in the body,
		// matched without case, is wrapped, and the later "bee" is not.
		assertTrue(s.contains("<img src=\"bee.png\">a <span style=\"background-color:yellow\">Bee</span> and a bee"), s);

		write(p("d/t.txt"), "x < y bee");
		s = new String(Files.readAllBytes(new File(cf.MkHLightFile(p("d/t.txt"), "BEE")).toPath()), StandardCharsets.UTF_8);
		// A text file is wrapped in html, body and pre, with < escaped.
		assertEquals("\uFEFF<html><body><pre>x &lt; y <span style=\"background-color:yellow\">bee</span></pre></body></html>", s);
		// With no hit, no copy is made and the original path is returned.
		assertEquals(p("d/t.txt"), cf.MkHLightFile(p("d/t.txt"), "wasp"));
	}
}
