package alroza.tool;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;

/**
 * Scrollable panel whose preferred size is its current size. Scrolling steps 64 pixels per unit or
 * block. It never stretches to the viewport, so a scroll pane shows bars once the panel outgrows
 * it.
 */
public class JPanelEx extends JPanel implements Scrollable {

	public Dimension getPreferredSize() {
		// A panel with a size of zero reports a preferred size of zero until it is given a size.
		return getSize();
	}

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement (Rectangle rect, int orientation,
			int direction) {
		return 64; //ユニットインクリメント
	}

	public int getScrollableBlockIncrement (Rectangle rect, int orientation,
			int direction) {
		return 64; //ブロックインクリメント
	}

	public boolean getScrollableTracksViewportWidth () {
		return false;
	}

	public boolean getScrollableTracksViewportHeight () {
		return false;
	}
}
