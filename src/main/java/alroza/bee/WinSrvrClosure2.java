package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal iconify listener
 */
class WinSrvrClosure2 extends WindowAdapter {
	private final WinSrvr owner;

	WinSrvrClosure2(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public void windowIconified(WindowEvent e) {
		owner.SetUnVisible();
	}
}
