package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.stream.Stream;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

/** A due schedule is fired by the server, runs its favourite into its own DL folder and closes. */
class SchdJobTest extends BeeTestBase {

	@Test
	void dueScheduleRunsTheFavouriteIntoItsFolder() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// Encoded as MS932 and sent with no charset header.
			byte[] b = "<html><head><title>a</title></head><body>schedule word</body></html>".getBytes("MS932");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		try {
			Bee bee = startBee(false);
			String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/a.html";
			// a favourite as 「お気に入りに追加」 saves it: the list, the window's options, the search word
			String fav = "favorite/local.ini";
			write(fav, "[BaseData]\np_url=" + url + "\np_title=local\n\n[AllLinks]\nlink_no=1\nlink0=" + url
					+ "\ntitle0=a\nextension0=html\n");
			// SaveCmnOptUncommon adds the window's options to the favourite; the search word and
			// common options are appended after it.
			onEdt(() -> bee.SaveCmnOptUncommon(fav));
			write(fav, read(fav) + "\n[SearchBox]\nstring0=word\n\n[CommonOption]\noption_type=デフォルト\n"
					+ "search_type=0\ncase_insensitive=0\nhigh_light=0\n");
			// keep the row due: not in the last seconds of a minute
			while (jst().get(Calendar.SECOND) >= 45) Thread.sleep(500);
			// The row's hour and minute are taken from the JST clock.
			Calendar now = jst();
			BeeSchd s = bee.b_schd;
			onEdt(() -> {
				bee.tree_work.setSelectionPath(new TreePath(bee.t_nd_schd.getPath()));
				s.new_btn.doClick();
				s.lst_tbl.setValueAt("job", 0, s.l_name);
				// The choice lists are offset by one from the value: hour 9 is entry 10.
				s.lst_tbl.setValueAt(BeeSchd.l_h_sel[now.get(Calendar.HOUR_OF_DAY) + 1], 0, s.l_h);
				s.lst_tbl.setValueAt(BeeSchd.l_m_sel[now.get(Calendar.MINUTE) + 1], 0, s.l_m);
			});
			// no schedule starts while a main window is open: close it (the list is saved, the server reloads it)
			press(bee, "閉じる");
			waitFor(() -> WinSrvr.bee == null, 10000);
			// the server checked this minute before the row existed; let it check this minute again
			Bee.srv.t_chk_old = -1;
			waitFor(() -> WinSrvr.bee != null, 10000);
			Bee run = WinSrvr.bee;
			// The started window was given the favourite's file on its command line.
			assertTrue(run.cmdline.endsWith("local.ini"));
			// The scheduled window closes itself when done; allow two minutes.
			waitFor(() -> WinSrvr.bee == null, 120000);
			assertTrue(run.schd_mode);
			// 「DL & 検索」 ran (「DL」 clears the search word)
			assertEquals("word", run.b_ds_init.sch_box.getSelectedItem());
			// The DL folder is named after the row, job.
			File[] dirs = new File("log").listFiles(f -> f.getName().startsWith("job_"));
			// Exactly one run folder.
			assertEquals(1, dirs.length);
			try (Stream<java.nio.file.Path> w = Files.walk(dirs[0].toPath())) {
				assertTrue(w.filter(Files::isRegularFile).anyMatch(p -> {
					try {
						return read(p.toString()).contains("schedule word");
					} catch (Exception e) {
						return false;
					}
				}));
			}
		} finally {
			http.stop(0);
		}
	}

	static Calendar jst() {
		return Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
	}
}
