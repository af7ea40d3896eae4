/*
 * Timestamped holder for a public list of route clusters.
 */
package unnamed;

import java.util.List;

public class RouteListResult extends Timestamped {
    public List<PoiCluster> routes;

    public RouteListResult(List<PoiCluster> routes) {
        this.routes = routes;
    }
}
