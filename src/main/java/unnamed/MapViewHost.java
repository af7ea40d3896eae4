package unnamed;

import android.view.View;

import org.osmdroid.api.IMapController;
import org.osmdroid.events.MapListener;
import org.osmdroid.util.BoundingBoxE6;

/**
 * A map as the screens' controls drive it: a FennovoMapView, or a fragment hosting one.
 */
public interface MapViewHost {

    void setMapListener(MapListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    IMapController getController();

    int getMaxZoomLevel();

    boolean canZoomIn();

    boolean canZoomOut();

    float getMapOrientation();

    BoundingBoxE6 getBoundingBoxE6();
}
