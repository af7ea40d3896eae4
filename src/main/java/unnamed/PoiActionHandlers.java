package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The handlers a detail page asks, in order, about each link it is about to follow.
 */
public class PoiActionHandlers {

    private final List<PoiActionHandler> handlers = new ArrayList<>();

    public void add(PoiActionHandler handler) {
        handlers.add(handler);
    }

    public List<PoiActionHandler> getHandlers() {
        return handlers;
    }
}
