/*
 * Sorts result points of interest by their nearest endpoint distance, smallest first, taken from
 * the sort controller's minDistance.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

class DistanceComparator implements Comparator {
    final PoiSortController poiSorter;

    DistanceComparator(PoiSortController poiSorter) {
        this.poiSorter = poiSorter;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareDistance((ResultPointOfInterest) p1, (ResultPointOfInterest) p2);
    }

    public int compareDistance(ResultPointOfInterest p1, ResultPointOfInterest p2) {
        // Double.compare puts NaN after every number, so a point with both distances unknown sorts
        // last.
        return Double.compare(poiSorter.minDistance(p1), poiSorter.minDistance(p2));
    }
}
