/*
 * Re-runs the consent dialog's hand-made layout whenever the component it listens to is resized.
 */
package alroza.bee;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class DlgAccptResizeAdapter extends ComponentAdapter {

    private final DlgAccpt accpt;

    DlgAccptResizeAdapter( DlgAccpt accpt ) {
        this.accpt = accpt;
    }

    @Override
	public void componentResized( ComponentEvent c_e ) {
        accpt.MakeWin();
    }

}
