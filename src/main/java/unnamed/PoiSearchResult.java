/*
 * Timestamped page of POI search results with route clusters and paging data: the current page,
 * the page count and a hasMore flag. Each value is passed in by the caller; none is derived from
 * the others here.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

public class PoiSearchResult extends Timestamped {
    private List<ResultPointOfInterest> pois;
    private boolean hasMore;
    private List<PoiCluster> routes;
    private int page;
    private int pageCount;

    public PoiSearchResult(List<ResultPointOfInterest> pois, boolean hasMore, List<PoiCluster> routes, int page, int pageCount) {
        this.pois = pois;
        this.hasMore = hasMore;
        this.routes = routes;
        this.page = page;
        this.pageCount = pageCount;
    }

    public List<PoiCluster> getRoutes() {
        return routes;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultPointOfInterest> getPois() {
        return pois;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
