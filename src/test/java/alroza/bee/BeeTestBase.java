package alroza.bee;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Test base: the JVM runs in its own working directory (see the surefire settings in pom.xml),
 * which is filled with copies of the shipped data files before the program starts there.
 */
public abstract class BeeTestBase {

	/**
	 * Every test read and write of the program's files goes through this encoding.
	 */
	static final Charset MS932 = Charset.forName("MS932");
	/**
	 * Names are resolved under bee.home. A missing one is skipped, so the list may name files that
	 * are not there.
	 */
	static final String[] SHIPPED = { "Bee.theme", "theme", "option", "auto_login", "out_templet", "tool", "doc",
			"func", "server", "favorite", "help.html", "license.txt" };

	/** Empties the working directory and copies the shipped data files into it. */
	static void prepareHome() throws Exception {
		Path cwd = new File("").getAbsoluteFile().toPath();
		// bee.home must be set, or new File(null) throws NullPointerException.
		Path home = new File(System.getProperty("bee.home")).toPath();
		try (Stream<Path> s = Files.list(cwd)) {
			// Every entry of the working directory is deleted, so the JVM must never run in the
			// source tree.
			for (Path p : (Iterable<Path>) s::iterator) delete(p);
		}
		for (String name : SHIPPED) {
			Path src = home.resolve(name);
			if (!Files.exists(src)) continue;
			try (Stream<Path> s = Files.walk(src)) {
				for (Path p : (Iterable<Path>) s::iterator) {
					// The path relative to home keeps the layout, so home/theme/a is copied to
					// theme/a here.
					Path dst = cwd.resolve(home.relativize(p));
					// walk lists a directory before its contents, so the directory exists before
					// its files are copied in.
					if (Files.isDirectory(p)) Files.createDirectories(dst);
					else Files.copy(p, dst, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	static void delete(Path p) throws Exception {
		try (Stream<Path> s = Files.walk(p)) {
			// Reverse order deletes children before their parent. A false result from delete is
			// ignored, so a file that cannot be deleted stays without an error.
			s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
		}
	}

	/** Writes a text file in the encoding the program reads. */
	static void write(String path, String text) throws Exception {
		File f = new File(path);
		// A bare file name has no parent, so there is nothing to make.
		if (f.getParentFile() != null) f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes(MS932));
	}

	static String read(String path) throws Exception {
		return new String(Files.readAllBytes(new File(path).toPath()), MS932);
	}

	/** The text the licence agreement showed at the last start. */
	static String agreement;

	/**
	 * Starts the program as a user does (Bee.main with no argument) in a freshly prepared working
	 * directory, agrees in the licence dialog and returns the opened main window. The guide is
	 * switched off unless guide is true.
	 */
	static Bee startBee(boolean guide) throws Exception {
		prepareHome();
		// guide_view=0 shows the guide and 1 hides it. This file holds only this key.
		write("cmn_opt.ini", "[CommonOption]\r\nguide_view=" + (guide ? 0 : 1) + "\r\n");
		Bee.main(new String[0]);
		DlgAccpt acc = (DlgAccpt) waitWindow(w -> w instanceof DlgAccpt);
		// The agreement box is ticked before Next is pressed, since the press follows the tick.
		onEdt(() -> {
			agreement = acc.lbl_mes.getText();
			acc.cb_accpt.doClick();
			acc.btn_next.doClick();
		});
		// the thank-you message after agreeing
		ok(waitDialog("契約の同意"));
		// end_starting marks the end of start-up. The wait allows up to 60 seconds.
		waitFor(() -> WinSrvr.bee != null && WinSrvr.bee.end_starting, 60000);
		return WinSrvr.bee;
	}

	interface WinTest {
		boolean test(Window w);
	}

	/** Waits for a showing window that passes the test. */
	static Window waitWindow(WinTest t) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			// getWindows also returns hidden and disposed windows, so only showing ones are
			// tested.
			for (Window w : Window.getWindows())
				if (w.isShowing() && t.test(w)) return w;
			Thread.sleep(50);
		}
		throw new AssertionError("window did not appear");
	}

	/**
	 * Waits for the settings window or the guide: each hides the main window once its constructor,
	 * which shows it early, has built all of it.
	 */
	static Window waitBuilt(Class<?> c) throws Exception {
		Window w = waitWindow(c::isInstance);
		// A null main window is also accepted as hidden.
		waitFor(() -> WinSrvr.bee == null || !WinSrvr.bee.isShowing(), 10000);
		return w;
	}

	/** Waits for a showing dialog whose title holds the given text. */
	static JDialog waitDialog(String title) throws Exception {
		return (JDialog) waitWindow(w -> w instanceof JDialog && ((JDialog) w).getTitle() != null
				&& ((JDialog) w).getTitle().contains(title));
	}

	static void waitFor(BooleanSupplier cond, long ms) throws Exception {
		long end = System.currentTimeMillis() + ms;
		while (!cond.getAsBoolean()) {
			// The condition is checked before the deadline, so a condition that is true just past
			// it still passes.
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
			Thread.sleep(50);
		}
	}

	/** Presses the button with the given text (the first button when text is null) in a window. */
	static void press(Container c, String text) throws Exception {
		AbstractButton b = find(c, text);
		if (b == null) throw new AssertionError("no button " + text);
		onEdt(b::doClick);
	}

	/** Presses OK until the dialog is gone (it may be opened off the event thread, so a first press can come too early). */
	static void ok(Window w) throws Exception {
		// At most 100 presses 200 ms apart, about 20 seconds, and it stops as soon as the dialog
		// hides.
		for (int i = 0; i < 100 && w.isShowing(); i++) {
			press(w, "OK");
			Thread.sleep(200);
		}
	}

	static AbstractButton find(Container c, String text) {
		for (Component k : c.getComponents()) {
			// Returns the first match in a depth-first walk of the components.
			if (k instanceof AbstractButton && (text == null || text.equals(((AbstractButton) k).getText())))
				return (AbstractButton) k;
			if (k instanceof Container) {
				AbstractButton b = find((Container) k, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	/** Runs on the event thread later, so a modal dialog it opens does not block the test. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait throws an Error when called on the event thread, so the runnable is run
		// directly there.
		if (SwingUtilities.isEventDispatchThread()) r.run();
		else SwingUtilities.invokeAndWait(r);
	}
}
