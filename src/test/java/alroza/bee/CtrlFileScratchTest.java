package alroza.bee;
import org.junit.jupiter.api.Test;
import javax.swing.JDialog;
class CtrlFileScratchTest extends BeeTestBase {
	@Test
	void scratch() throws Exception {
		prepareHome();
		write("cmn_opt.ini", "[CommonOption]\r\nguide_view=1\r\n");
		Bee.main(new String[0]);
		DlgAccpt acc = (DlgAccpt) waitWindow(w -> w instanceof DlgAccpt);
		onEdt(() -> { acc.cb_accpt.doClick(); acc.btn_next.doClick(); });
		java.awt.Window d = waitWindow(w -> w instanceof JDialog && "契約の同意".equals(((JDialog) w).getTitle()));
		System.out.println("FOUND " + d + " btn=" + find(d, null));
		press(d, null);
		Thread.sleep(3000);
		for (java.awt.Window w : java.awt.Window.getWindows()) System.out.println("WIN " + w.getClass() + " " + w.isShowing() + " " + (w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : "") + " " + System.identityHashCode(w));
		System.out.println("bee=" + WinSrvr.bee + " d=" + System.identityHashCode(d));
	}
}
