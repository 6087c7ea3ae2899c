/*
 * Passes a window-close request to bee.Close once bee.end_starting is true; a close request before
 * that is ignored.
 */
package alroza.bee;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class BeeWindowAdapter extends WindowAdapter {

    private final Bee bee;

    BeeWindowAdapter( Bee bee ) {
        this.bee = bee;
    }

    @Override
	public void windowClosing( WindowEvent w_e ) {
        if( !bee.end_starting ) {
            return;
        }
        bee.Close();
    }

}
