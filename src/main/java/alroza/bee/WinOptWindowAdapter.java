package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Internal close listener
 */
class WinOptWindowAdapter extends WindowAdapter {
	private final WinOpt owner;

	WinOptWindowAdapter(WinOpt owner) {
		this.owner = owner;
	}

	/**
	 * Closing by the window's close box takes the same path as pressing the close button.
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		// The close button's action brings back the hidden main window and rebuilds its option box.
		owner.btn_close_al.actionPerformed(null);
	}
}
