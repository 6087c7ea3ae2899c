/*
 * A JTree whose tooltip is one stored string, returned for any mouse position; setToolTipText only
 * stores that string.
 */
package alroza.bee;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

class BeeTipTree extends JTree {
    String tip;

    BeeTipTree( Bee bee, TreeModel tree_model ) {
        super( tree_model );
    }

    @Override
	public String getToolTipText( MouseEvent m_e ) {
        return tip;
    }

    public void setToolTipText( String str ) {
        tip = str;
    }

}
