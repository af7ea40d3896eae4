/*
 * Ascending score comparator created by the sort controller; it keeps the controller reference but
 * never reads it.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

class ScoreComparator implements Comparator {
    final PoiSortController poiSorter;

    ScoreComparator(PoiSortController poiSorter) {
        this.poiSorter = poiSorter;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareScore((ResultPointOfInterest) p1, (ResultPointOfInterest) p2);
    }

    /**
     * Double.compare puts NaN scores last, so 1.0 precedes 3.5, which precedes NaN.
     */
    public int compareScore(ResultPointOfInterest p1, ResultPointOfInterest p2) {
        // ascending order
        return Double.compare(p1.getScore(), p2.getScore());
    }
}
