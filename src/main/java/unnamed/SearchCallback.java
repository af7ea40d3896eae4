package unnamed;

/**
 * Receives the place the user picked from a LocationSearchView's results.
 */
public interface SearchCallback {

    void onAddressSelected(GeocodeAddress address);
}
