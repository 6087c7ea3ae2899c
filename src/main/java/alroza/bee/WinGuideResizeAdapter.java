/*
 * Calls the owning WinGuide's MakeWin each time the component this listener is registered on is
 * resized.
 */
package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinGuideResizeAdapter extends ComponentAdapter {
	private final WinGuide owner;

	WinGuideResizeAdapter(WinGuide owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
