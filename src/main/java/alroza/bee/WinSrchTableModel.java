package alroza.bee;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Table model for the search window that tolerates short or missing rows instead of throwing.
 */
class WinSrchTableModel extends DefaultTableModel {
    private final WinSrch srch;

    WinSrchTableModel(WinSrch win_srch, Object[][] cell_str, Object[] col_name) {
        super(cell_str,col_name);
        srch = win_srch;
    }

    /**
     * Changes the value in the specified row and column to the specified
     * parameter.
     *
     * @param aValue     the value to be placed in the position
     * @param row        the row of the cell to modify
     * @param column     the column of the cell to modify
     */
    public void setValueAt(Object aValue, int row, int column) {
          // This fires no change event, so listeners learn of the change only from a later update.
          // A row shorter than column+1 throws ArrayIndexOutOfBoundsException.
          dataVector.elementAt(row).setElementAt(aValue, column);
    }

    //
    // Manipulating rows
    //

    /**
     * Inserts a new row, with the specified rowData, into the model at the
     * position specified by row.  It is assumed that rowData is a
     * vector that contains an entry for each column in the table(the
     * model).
     *
     * @param row          position at which new data is inserted
     * @param rowData      vector of data to be added into the model
     */
    public void insertRow(int row, Vector rowData) {
        // Pads only the new row.
        dataVector.insertElementAt(rowData, row);
        // Only the new row is justified. A shorter rowData is padded with nulls to the column
        // count, a longer one is cut, and a null one becomes a row of nulls.
        justifyRows(row, row+1);
        // Listeners are told after padding, so they always read a full-width row.
        fireTableRowsInserted(row, row);
    }

    /**
     * A vector of size null entries that grows by 16 when extended.
     */
    private Vector newVector(int size) {
        Vector v = new Vector(size, 16);
        v.setSize(size);
        return v;
    }
    private Vector nonNullVector(Vector v) {
        return (v != null) ? v : new Vector(0, 16);
    }
    private void justifyRows(int from, int to) {
        // Set the number of rows for the case when getRowCount
        // is overridden.
        dataVector.setSize(getRowCount());
        // from is inclusive and to is exclusive, so (row, row+1) touches one row.
        for (int i = from; i < to; i++) {
            if (dataVector.elementAt(i) == null) {
                // A null row becomes an empty vector, then is padded with nulls to the column
                // count.
                dataVector.setElementAt(new Vector(0, 16),i);
            }
            dataVector.elementAt(i).setSize(getColumnCount());
        }
    }

    /**
     * Returns the value for the cell at <I>column</I> and <I>row</I>.
     *
     * @param   row         the row whose value is to be looked up
     * @param   column      the column whose value is to be looked up
     * @return  the value Object at the specified cell
     */
    public Object getValueAt(int row, int column) {
        // Out-of-range or short rows yield null rather than an index exception.
        if (dataVector == null) return null;
        if (row >= dataVector.size()) return null;
        if (dataVector.elementAt(row) == null) return null;
        // Checked before super, which would throw for a short row. With 3 columns and a row of
        // size 2, column 2 gives null.
        if (column >= dataVector.elementAt(row).size()) return null;

        return super.getValueAt(row, column);
    }

} // WinSrchTableModel
