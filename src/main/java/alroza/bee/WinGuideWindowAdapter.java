/*
 * Window listener that turns a close request on the watched window into a call to the owning
 * WinGuide's Close.
 */
package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal close listener
 */
class WinGuideWindowAdapter extends WindowAdapter {
	private final WinGuide owner;

	WinGuideWindowAdapter(WinGuide owner) {
		this.owner = owner;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		owner.Close();
	}
}
