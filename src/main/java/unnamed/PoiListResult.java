/*
 * Timestamped holder for a list of POI results, with its creation time recorded by the Timestamped
 * base class.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

public class PoiListResult extends Timestamped {
    private List<ResultPointOfInterest> pois;

    public PoiListResult(List<ResultPointOfInterest> pois) {
        this.pois = pois;
    }

    public List<ResultPointOfInterest> getPois() {
        return pois;
    }
}
