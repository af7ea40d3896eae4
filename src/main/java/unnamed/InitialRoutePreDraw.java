package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fennovo.fragments.RouteFragment;

/**
 * Shows a route that was found before the screen's view existed, once the view has its size.
 */
public class InitialRoutePreDraw implements ViewTreeObserver.OnPreDrawListener {

    private final RouteFragment fragment;
    private final View view;

    public InitialRoutePreDraw(RouteFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        RouteFragment.showRoute(fragment, RouteFragment.getRoute(fragment));
        return true;
    }
}
