/*
 * Closing the route screen's sliding drawer turns the map's elevation marker off, the counterpart
 * of DrawerOpenListener turning it on.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.fragments.RouteFragment;

public class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

    private final RouteFragment fragment;

    public DrawerCloseListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerClosed() {
        RouteFragment.applyMarkerEnabled(fragment, false);
    }
}
