package unnamed;

/**
 * A place the geocoder found: its name, the state it lies in and its position.
 */
public class GeocodeAddress {
    private final String name;
    private final String state;
    private final double latitude;
    private final double longitude;

    public GeocodeAddress(String name, String state, double latitude, double longitude) {
        this.name = name;
        this.state = state;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
