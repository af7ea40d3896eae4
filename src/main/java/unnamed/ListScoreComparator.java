/*
 * Sorts list results by score, lowest first.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public class ListScoreComparator implements Comparator {
    final ListWithPOIsFragment fragment;

    public ListScoreComparator(ListWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object p1, Object p2) {
        return compareScore((ResultPointOfInterest) p1, (ResultPointOfInterest) p2);
    }

    /**
     * Double.compare gives a total order: -0.0 comes before 0.0 and NaN comes after all numbers,
     * so a score of 2.5 precedes 7.0, which precedes NaN.
     */
    public int compareScore(ResultPointOfInterest p1, ResultPointOfInterest p2) {
        // ascending order
        return Double.compare(p1.getScore(), p2.getScore());
    }
}
