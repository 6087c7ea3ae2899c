/*
 * Component listener that calls the owning WinSrvr's MakeWin on every resize, so the window layout
 * is rebuilt.
 */
package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinSrvrResizeAdapter extends ComponentAdapter {
	private final WinSrvr owner;

	WinSrvrResizeAdapter(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
