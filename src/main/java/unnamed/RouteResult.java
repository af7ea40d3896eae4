/*
 * Timestamped holder for a public list of route clusters.
 */
package unnamed;

import java.util.List;

public class RouteResult extends Timestamped {
    public List<PoiCluster> routes;

    public RouteResult(List<PoiCluster> routes) {
        this.routes = routes;
    }
}
