package unnamed;

/**
 * A box in degrees: north, east, south, west.
 */
public class GeoBounds {
    private final double north;
    private final double east;
    private final double south;
    private final double west;

    public GeoBounds(double north, double east, double south, double west) {
        this.north = north;
        this.east = east;
        this.south = south;
        this.west = west;
    }

    public double getNorth() {
        return north;
    }

    public double getEast() {
        return east;
    }

    public double getSouth() {
        return south;
    }

    public double getWest() {
        return west;
    }
}
