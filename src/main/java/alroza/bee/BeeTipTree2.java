package alroza.bee;

import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

/**
 * Same as BeeTipTree: every hover shows the last string passed to setToolTipText, whatever the
 * point.
 */
class BeeTipTree2 extends JTree {
    String tip;

    private final Bee bee;

    BeeTipTree2( Bee bee, TreeModel tree_model ) {
        super( tree_model );
        this.bee = bee;
    }

    @Override
	public String getToolTipText( MouseEvent m_e ) {
        return tip;
    }

    public void setToolTipText( String str ) {
        tip = str;
    }

}
