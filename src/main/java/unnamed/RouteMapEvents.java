package unnamed;

import com.fennovo.fragments.RouteFragment;

import org.osmdroid.events.MapListener;
import org.osmdroid.events.ScrollEvent;
import org.osmdroid.events.ZoomEvent;

/**
 * Map events of the route screen; it lets them pass.
 */
public class RouteMapEvents implements MapListener {

    public RouteMapEvents(RouteFragment fragment) {
    }

    @Override
    public boolean onScroll(ScrollEvent event) {
        return false;
    }

    @Override
    public boolean onZoom(ZoomEvent event) {
        return false;
    }
}
