package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.fragments.RouteFragment;

public class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

    private final RouteFragment fragment;

    public DrawerOpenListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened() {
        // Opening the drawer shows the elevation profile and with it the marker on the map.
        Analytics.trackElevationToggle();
        RouteFragment.applyMarkerEnabled(fragment, true);
    }
}
