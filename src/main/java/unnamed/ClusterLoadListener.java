/*
 * Receives the clusters and POIs gathered from all tiles of one load.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

public interface ClusterLoadListener {

	void onClustersLoaded(List<PoiCluster> clusters, List<ResultPointOfInterest> pois);
}
