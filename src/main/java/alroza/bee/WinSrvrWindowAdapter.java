/*
 * Answers a close request on the window it is added to by calling the owning WinSrvr's Close.
 */
package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal close listener
 */
class WinSrvrWindowAdapter extends WindowAdapter {
	private final WinSrvr owner;

	WinSrvrWindowAdapter(WinSrvr owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.Close();
	}
}
