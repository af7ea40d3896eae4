/*
 * Covers the visible map area with tiles at the current zoom and sends one POI request per tile.
 * Each request is answered by a ClusterLoadCallback that adds to the shared clusters and pois
 * lists. The loading flag blocks a new load until the last callback clears it, and clusterCount
 * and loadedCount let the callbacks detect that moment.
 */
package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;

public class PoiClusterLoader {

	private static final String TAG = PoiClusterLoader.class.getSimpleName();
	final SettingsProvider settings;
	/**
	 * Reusable point objects
	 */
	protected final Point topLeft = new Point(), bottomRight = new Point();
	private final MapView mapView;
	private final PoiService poiService;
	List<ResultPointOfInterest> pois;
	List<PoiCluster> clusters;
	int clusterCount;
	int loadedCount;
	/**
	 * Set in loadClusters and cleared only by ClusterLoadCallback once every tile has answered.
	 */
	boolean loading = false;
	private BoundingBoxE6 boundingBox;

	public PoiClusterLoader(SettingsProvider settings, MapView mapView, PoiService poiService) {
		this.settings = settings;
		this.mapView = mapView;
		this.poiService = poiService;
	}

	public void loadClusters(final List<FilterHost> hosts, final Location currentPosition, final ClusterLoadListener callback) {
		// A call made while a load is running is dropped, not queued.
		if (loading)
			return;

		// Returns before loading is set, so a null callback sends no requests and blocks nothing.
		if (callback == null)
			return;

		final long timeStart = System.currentTimeMillis();

		loading = true;
		int zoomLevel = this.mapView.getZoomLevel(true);
		boundingBox = mapView.getBoundingBoxE6();

		// The north-west corner becomes the top-left pixel and the south-east corner the
		// bottom-right pixel; both are then turned into tile indices.
		TileSystem.LatLongToPixelXY(boundingBox.getLatNorthE6() / 1E6, boundingBox.getLonWestE6() / 1E6, zoomLevel, topLeft);
		TileSystem.LatLongToPixelXY(boundingBox.getLatSouthE6() / 1E6, boundingBox.getLonEastE6() / 1E6, zoomLevel, bottomRight);
		TileSystem.PixelXYToTileXY(topLeft.x, topLeft.y, topLeft);
		TileSystem.PixelXYToTileXY(bottomRight.x, bottomRight.y, bottomRight);

		// Tile ranges are inclusive: x from 3 to 5 and y from 7 to 8 give 3 * 2 = 6 requests.
		clusterCount = (bottomRight.x - topLeft.x + 1) * (bottomRight.y - topLeft.y + 1);
		// Reset before any request goes out, so callbacks count only replies for this load.
		loadedCount = 0;

		// Fresh lists for each load, so callbacks of this load never add to lists already handed
		// to an earlier listener.
		clusters = new ArrayList<>();
		pois = new ArrayList<>();

		for (int tileX = topLeft.x; tileX <= bottomRight.x; tileX++) {
			for (int tileY = topLeft.y; tileY <= bottomRight.y; tileY++) {

				// These locals hide the reusable fields; the pixel corners of tiles (x, y) and (x
				// + 1, y + 1) bound exactly one tile.
				Point topLeft = TileSystem.TileXYToPixelXY(tileX, tileY, null);
				Point bottomRight = TileSystem.TileXYToPixelXY(tileX + 1, tileY + 1, null);

				GeoPoint topLeftGeo = TileSystem.PixelXYToLatLong(topLeft.x, topLeft.y, zoomLevel, (GeoPoint) null);
				GeoPoint bottomRightGeo = TileSystem.PixelXYToLatLong(bottomRight.x, bottomRight.y, zoomLevel, (GeoPoint) null);

				ArrayList<GeoPoint> geoPointList = new ArrayList<>();
				geoPointList.add(topLeftGeo);
				geoPointList.add(bottomRightGeo);

				// The box over the two corners supplies the tile's north, east, south and west
				// edges in degrees for the request.
				BoundingBoxE6 boundingBox = BoundingBoxE6.fromGeoPoints(geoPointList);

				poiService.fetchPois(
					PoiRequestFactory.create(settings, hosts, boundingBox.getLatNorthE6() / 1E6, boundingBox.getLonEastE6() / 1E6,
						boundingBox.getLatSouthE6() / 1E6, boundingBox.getLonWestE6() / 1E6, currentPosition),
					new ClusterLoadCallback(this, zoomLevel, tileX, tileY, callback, timeStart));
			}
		}
	}
}
