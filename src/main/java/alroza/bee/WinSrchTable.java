/*
 * A JTable whose cell reads, writes and row count go straight to the data model, skipping the
 * usual view-to-model index conversion.
 */
package alroza.bee;

import javax.swing.JTable;
import javax.swing.table.TableModel;

class WinSrchTable extends JTable {
    private final WinSrch srch;

    WinSrchTable(WinSrch win_srch, TableModel tm) {
        super(tm);
        srch = win_srch;
    }

    /**
     * Row and column are used as model indices even when columns are reordered.
     */
    public Object getValueAt(int row, int column) {
        return dataModel.getValueAt(row,column);
    }

    public void setValueAt(Object value, int row, int column) {
        dataModel.setValueAt(value,row,column);
    }

    public int getRowCount() {
        return dataModel.getRowCount();
    }

} // WinSrchTable
