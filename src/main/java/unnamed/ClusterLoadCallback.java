/*
 * Handles the reply for one map tile by turning its POIs into a PoiCluster stored in the loader's
 * shared lists. When every tile of the load has answered, it passes all clusters and POIs to the
 * listener and clears the loader's loading flag. A failed request counts as a tile with no POIs,
 * so the completion count still reaches clusterCount.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

class ClusterLoadCallback implements PoiListCallback<PoiListResult> {
	final PoiClusterLoader loader;
	final int zoom;
	final int tileX;
	final int tileY;
	final ClusterLoadListener callback;
	final long startTime;

	ClusterLoadCallback(PoiClusterLoader loader, int zoom, int tileX, int tileY, ClusterLoadListener callback, long startTime) {
		this.loader = loader;
		this.zoom = zoom;
		this.tileX = tileX;
		this.tileY = tileY;
		this.callback = callback;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(PoiListResult result) {
		addClusters(result.getPois());
	}

	@Override
	public void onError(Exception ex) {
		addClusters(new ArrayList<>());
	}

	private void addClusters(List<ResultPointOfInterest> pois) {
		// Counted first so that the success and error paths both move the load toward completion.
		loader.loadedCount++;

		ArrayList<GeoPoint> geoPoints = new ArrayList<>();
		for (ResultPointOfInterest poi : pois) {
			geoPoints.add(new GeoPoint(poi.getPosition().getLatitude(), poi.getPosition().getLongitude()));
			// Flag whether this tile's POI count stays within the cluster threshold
			if (pois.size() > loader.settings.getClusterThreshold()) {
				// The flag depends on the tile's total, not on the single POI, so all POIs of one
				// tile get the same value: with a threshold of 20, a tile with 25 POIs marks all
				// 25 false.
				poi.setWithinClusterThreshold(false);
			} else {
				poi.setWithinClusterThreshold(true);
			}
			loader.pois.add(poi);
		}

		// The box spans the positions of the tile's POIs, so the cluster centre is the middle of
		// those POIs rather than the middle of the tile.
		BoundingBoxE6 boundingBox = BoundingBoxE6.fromGeoPoints(geoPoints);

		PoiCluster cluster = new PoiCluster();
		cluster.setPoiCount(pois.size());
		cluster.setCenterLatitude(boundingBox.getCenter().getLatitude());
		cluster.setCenterLongitude(boundingBox.getCenter().getLongitude());
		// E6 values are millionths of a degree, so dividing by 1E6 gives degrees, e.g. 60170000
		// becomes 60.17; the order is north, east, south, west.
		cluster.setBounds(new GeoBounds(
			boundingBox.getLatNorthE6() / 1E6, boundingBox.getLonEastE6() / 1E6,
			boundingBox.getLatSouthE6() / 1E6, boundingBox.getLonWestE6() / 1E6));
		cluster.setZoom(zoom);
		cluster.setTileX(String.valueOf(tileX));
		cluster.setTileY(String.valueOf(tileY));
		loader.clusters.add(cluster);

		// clusterCount is the number of tile requests set in loadClusters, so this holds once the
		// last tile reports.
		if (loader.loadedCount == loader.clusterCount) {
			callback.onClustersLoaded(loader.clusters, loader.pois);
			loader.loading = false;
		}
	}
}
