/*
 * Window listener that calls the owning WinSrvr's SetUnVisible each time its window is minimized
 * to an icon.
 */
package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal iconify listener
 */
class WinSrvrIconifyAdapter extends WindowAdapter {
	private final WinSrvr owner;

	WinSrvrIconifyAdapter(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public void windowIconified(WindowEvent e) {
		owner.SetUnVisible();
	}
}
