/*
 * Default table model that reports each column's class as the class of its row-0 value, so that
 * cell must exist and be non-null.
 */
package alroza.bee;

import javax.swing.table.DefaultTableModel;

class BeeDlSrchTableModel extends DefaultTableModel {

    private final BeeDlSrchInit init;

    BeeDlSrchTableModel( BeeDlSrchInit init, Object[][] data, Object[] clmn ) {
        super( data, clmn );
        this.init = init;
    }

    @Override
	public Class getColumnClass( int columnIndex ) {
        return getValueAt( 0, columnIndex ).getClass();
    }

}
