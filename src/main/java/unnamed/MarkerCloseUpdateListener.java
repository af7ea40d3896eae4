package unnamed;

import com.fennovo.views.MapMarkerView;

/**
 * Shrinks the callout from its display size back to the marker icon's size: the same update as
 * opening, with the animated value running from 1 to 0.
 */
public class MarkerCloseUpdateListener extends MarkerOpenUpdateListener {

    public MarkerCloseUpdateListener(MapMarkerView view) {
        super(view);
    }
}
