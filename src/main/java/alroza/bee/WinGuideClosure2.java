package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinGuideClosure2 extends ComponentAdapter {
	private final WinGuide owner;

	WinGuideClosure2(WinGuide owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
