/*
 * Turns a click on the result table's header into a sort request for the clicked column, passed to
 * bee.SortHeader.
 */
package alroza.bee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class BeeDlSrchHeaderClick extends MouseAdapter {

      private final BeeDlSrchInit init;

      BeeDlSrchHeaderClick( BeeDlSrchInit init ) {
        this.init = init;
    }

    @Override
	public void mouseClicked( MouseEvent e ) {
        int index = init.lst_tbl.getTableHeader().columnAtPoint( e.getPoint() );
        // Converting to the model index keeps the right column after columns are dragged; a click
        // past every column stays -1.
        int sort_col = init.lst_tbl.convertColumnIndexToModel( index );
        init.bee.SortHeader( sort_col, init.lst_tbl );
    }

}
