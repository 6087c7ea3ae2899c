package alroza.bee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Header click handler that sorts the list by the clicked column
 */
class WinLogAnlsHeaderClick extends MouseAdapter {
	private final WinLogAnls owner;

	WinLogAnlsHeaderClick(WinLogAnls owner) {
		this.owner = owner;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The header index is a view index; the model index keeps sorting right after columns are dragged.
		int index = owner.lst_tbl.getTableHeader().columnAtPoint(e.getPoint());
		// A click beside the last column gives -1, which convertColumnIndexToModel passes on
		// unchanged to SortHeader.
		owner.bee.SortHeader(owner.lst_tbl.convertColumnIndexToModel(index), owner.lst_tbl);
	}
}
