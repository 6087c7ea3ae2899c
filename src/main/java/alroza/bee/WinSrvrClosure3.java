package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinSrvrClosure3 extends ComponentAdapter {
	private final WinSrvr owner;

	WinSrvrClosure3(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
