/*
 * Reports the map's filter drawer opening and closing to FilterTracker. Only these two drawer
 * callbacks are overridden, so slides and state changes are ignored.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;

import com.fennovo.fragments.MapWithPOIsFragment;

/**
 * Tracks the opening and closing of the map's filter drawer.
 */
public class MapDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final MapWithPOIsFragment fragment;

    public MapDrawerListener(MapWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDrawerOpened(android.view.View drawerView) {
        FilterTracker.trackPoiFilterOpened();
    }

    @Override
    public void onDrawerClosed(android.view.View drawerView) {
        FilterTracker.trackPoiFilterClosed();
    }
}
