/*
 * Gives a point's nearest endpoint distance as its value, read from the sort controller; this is
 * NaN when neither distance is known.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

class DistanceProvider implements PoiValueProvider {
    final PoiSortController poiSorter;

    DistanceProvider(PoiSortController poiSorter) {
        this.poiSorter = poiSorter;
    }

    @Override
    public double getValue(ResultPointOfInterest poi) {
        return poiSorter.minDistance(poi);
    }
}
