/*
 * Sorts the search table when a column header is clicked, passing the clicked column's model index
 * to bee.SortHeader.
 */
package alroza.bee;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class WinSrchHeaderClick extends MouseAdapter {
    private final WinSrch srch;

    WinSrchHeaderClick(WinSrch win_srch) {
        srch = win_srch;
    }

    /**
     * マウスクリック
     */
    public void mouseClicked(MouseEvent e) {
        int viewCol_idx = srch.lst_tbl.getTableHeader().columnAtPoint(e.getPoint());
        // The model index keeps sorting on the right data after columns are dragged; a click past
        // the last column yields -1, which is passed on unchanged.
        int modelCol_idx = srch.lst_tbl.convertColumnIndexToModel(viewCol_idx);
        srch.bee.SortHeader(modelCol_idx,srch.lst_tbl);
    } // mouseClicked
} // WinSrchHeaderClick
