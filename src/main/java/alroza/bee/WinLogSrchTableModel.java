package alroza.bee;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of the list: the column class is taken from row 0 (Object while the list is empty)
 */
class WinLogSrchTableModel extends DefaultTableModel {
	private final WinLogSrch owner;

	WinLogSrchTableModel(WinLogSrch owner, Object[][] data, Object[] clmn) {
		super(data, clmn);
		this.owner = owner;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		// Row 0 alone decides the class of the whole column, so a null there makes it Object
		// whatever later rows hold.
		if (getRowCount() <= 0 || getValueAt(0, columnIndex) == null) return Object.class;
		return getValueAt(0, columnIndex).getClass();
	}
}
