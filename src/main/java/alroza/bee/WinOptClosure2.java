package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Internal resize listener
 */
class WinOptClosure2 extends ComponentAdapter {
	private final WinOpt owner;

	WinOptClosure2(WinOpt owner) {
		this.owner = owner;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		owner.MakeWin();
	}
}
