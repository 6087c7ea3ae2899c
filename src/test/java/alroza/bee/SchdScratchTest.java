package alroza.bee;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class SchdScratchTest extends BeeTestBase {
	@Test
	void scratch() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			byte[] b = "<html><body>schedule word</body></html>".getBytes("MS932");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		http.start();
		Bee bee = startBee(false);
		String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/a.html";
		String fav = "favorite/local.ini";
		write(fav, "[BaseData]\np_url=" + url + "\np_title=local\n\n[AllLinks]\nlink_no=1\nlink0=" + url + "\ntitle0=a\nextension0=html\n");
		onEdt(() -> bee.SaveCmnOptUncommon(fav));
		write(fav, read(fav) + "\n[SearchBox]\nstring0=word\n\n[CommonOption]\noption_type=デフォルト\n");
		BeeSchd s = bee.b_schd;
		onEdt(() -> {
			bee.tree_work.setSelectionPath(new TreePath(bee.t_nd_schd.getPath()));
			s.new_btn.doClick(); s.new_btn.doClick(); s.new_btn.doClick();
			s.lst_tbl.setValueAt("c", 0, 0); s.lst_tbl.setValueAt("a", 1, 0); s.lst_tbl.setValueAt("b", 2, 0);
		});
		onEdt(() -> { try { java.awt.image.BufferedImage im = new java.awt.image.BufferedImage(bee.getWidth(), bee.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB); bee.getRootPane().paint(im.getGraphics()); javax.imageio.ImageIO.write(im, "png", new File("/tmp/beeschd-shot.png")); } catch (Exception e) { throw new RuntimeException(e); } });
		System.out.println("SCR size " + bee.getSize() + " pnl " + s.pnl.getBounds() + " pane " + s.lst_s_pane.getBounds() + " btn " + s.new_btn.getBounds());
		onEdt(() -> {
			java.awt.Rectangle r = s.header.getHeaderRect(0);
			s.header.dispatchEvent(new MouseEvent(s.header, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
		});
		System.out.println("SCR sorted " + s.lst_model.getValueAt(0, 0) + s.lst_model.getValueAt(1, 0) + s.lst_model.getValueAt(2, 0));
		onEdt(() -> s.lst_tbl.changeSelection(0, 0, false, false));
		later(() -> bee.mni_del_sel_al.actionPerformed(null));
		javax.swing.JDialog d = waitDialog("削除確認");
		press(d, null);
		Thread.sleep(500);
		System.out.println("SCR after del rows " + s.lst_model.getRowCount() + " first " + s.lst_model.getValueAt(0, 0));
		// out
		new File("out_templet/t").mkdirs();
		write("out_templet/t/body.html", "x");
		later(() -> bee.OutTmplt("out_templet/t", "body.html", "log/out.html", null));
		Thread.sleep(2000);
		for (java.awt.Window w : java.awt.Window.getWindows()) if (w.isShowing() && w instanceof javax.swing.JDialog) { System.out.println("SCR dlg " + ((javax.swing.JDialog) w).getTitle()); press((javax.swing.JDialog) w, null); }
		Thread.sleep(500);
		try (var w = java.nio.file.Files.walk(new File("log").toPath())) { w.forEach(p -> System.out.println("SCR f " + p)); }
		File[] csv = new File("log").listFiles();
		for (File f : csv) if (new File(f, "search_log_log.csv").exists()) System.out.println("SCR csv " + read(new File(f, "search_log_log.csv").getPath()));
		// hidden DL run
		Calendar now = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN);
		while (now.get(Calendar.SECOND) >= 45) { Thread.sleep(500); now = Calendar.getInstance(TimeZone.getTimeZone("JST"), Locale.JAPAN); }
		Calendar n = now;
		onEdt(() -> {
			bee.tree_work.setSelectionPath(new TreePath(bee.t_nd_schd.getPath()));
			s.lst_tbl.setValueAt("hid", 0, 0);
			s.lst_tbl.setValueAt(BeeSchd.l_m_sel[n.get(Calendar.MINUTE) + 1], 0, s.l_m);
			s.lst_tbl.setValueAt(BeeSchd.l_act_sel[0], 0, s.l_act);
			s.lst_tbl.setValueAt(BeeSchd.l_view_sel[1], 0, s.l_view);
		});
		press(bee, "閉じる");
		waitFor(() -> WinSrvr.bee == null, 10000);
		Bee.srv.t_chk_old = -1;
		waitFor(() -> WinSrvr.bee != null, 10000);
		Bee run = WinSrvr.bee;
		Thread.sleep(1500);
		System.out.println("SCR run visible " + run.isVisible() + " view " + run.schd_view);
		waitFor(() -> WinSrvr.bee == null, 120000);
		System.out.println("SCR word [" + run.b_ds_init.sch_box.getSelectedItem() + "]");
		try (var w = java.nio.file.Files.walk(new File("log").toPath())) { w.forEach(p -> System.out.println("SCR f " + p)); }
		http.stop(0);
	}
}
