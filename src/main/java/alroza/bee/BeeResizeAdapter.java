/*
 * Re-lays out the main window through bee.MakeWin on each resize, but ignores resizes until
 * bee.end_starting is true.
 */
package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class BeeResizeAdapter extends ComponentAdapter {

    private final Bee bee;

    BeeResizeAdapter( Bee bee ) {
        this.bee = bee;
    }

    @Override
	public void componentResized( ComponentEvent c_e ) {
        if( !bee.end_starting ) {
            return;
        }
        bee.MakeWin();
    }

}
