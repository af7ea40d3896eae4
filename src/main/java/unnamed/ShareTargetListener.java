/*
 * Tracks the share with the target app's package and the route's id, then counts it as a route
 * view.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;

import com.fennovo.fragments.RouteFragment;

/**
 * Tracks a route shared from the route screen, with the app it was shared to.
 */
public class ShareTargetListener implements ShareActionProvider.OnShareTargetSelectedListener {

    private final RouteFragment fragment;

    public ShareTargetListener(RouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
        // Null when the intent names no explicit target component.
        String channel = intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        // Null when the fragment has no route.
        String routeId = RouteFragment.getRoute(fragment) != null ? RouteFragment.getRoute(fragment).getId() : null;
        Analytics.trackShare(routeId, intent.getStringExtra(Intent.EXTRA_TEXT), channel);
        // Sharing also counts as viewing the route.
        fragment.recordRouteView();
        return false;
    }
}
