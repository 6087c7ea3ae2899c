/*
 * Calls the owning WinOpt's MakeWin each time the component this listener is registered on is
 * resized.
 */
package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinOptResizeAdapter extends ComponentAdapter {
	private final WinOpt owner;

	WinOptResizeAdapter(WinOpt owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
