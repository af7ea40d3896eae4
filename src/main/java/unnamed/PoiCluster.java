package unnamed;

/**
 * The POIs of one map tile: how many there are, where their centre lies and the box around them.
 */
public class PoiCluster {
    private int poiCount;
    private double centerLatitude;
    private double centerLongitude;
    private GeoBounds bounds;
    private int zoom;
    private String tileX;
    private String tileY;

    public int getPoiCount() {
        return poiCount;
    }

    public void setPoiCount(int poiCount) {
        this.poiCount = poiCount;
    }

    public double getCenterLatitude() {
        return centerLatitude;
    }

    public void setCenterLatitude(double centerLatitude) {
        this.centerLatitude = centerLatitude;
    }

    public double getCenterLongitude() {
        return centerLongitude;
    }

    public void setCenterLongitude(double centerLongitude) {
        this.centerLongitude = centerLongitude;
    }

    public GeoBounds getBounds() {
        return bounds;
    }

    public void setBounds(GeoBounds bounds) {
        this.bounds = bounds;
    }

    public int getZoom() {
        return zoom;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public String getTileX() {
        return tileX;
    }

    public void setTileX(String tileX) {
        this.tileX = tileX;
    }

    public String getTileY() {
        return tileY;
    }

    public void setTileY(String tileY) {
        this.tileY = tileY;
    }
}
