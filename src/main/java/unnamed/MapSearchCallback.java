package unnamed;

import com.fennovo.fragments.InternalMapFragment;

import org.osmdroid.util.GeoPoint;

/**
 * Moves the map to the place picked in the location search.
 */
public class MapSearchCallback implements SearchCallback {
    final InternalMapFragment fragment;

    public MapSearchCallback(InternalMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddressSelected(GeocodeAddress address) {
        fragment.getMapView().getController().setCenter(new GeoPoint(address.getLatitude(), address.getLongitude()));
    }
}
