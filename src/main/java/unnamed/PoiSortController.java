/*
 * Switches the list adapter between distance and score ordering when the sort mode changes. It
 * builds one comparator and one value provider for each mode once, up front. The distance pair
 * both call back into this controller's minDistance.
 */
package unnamed;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

import java.util.Comparator;

public class PoiSortController implements FilterCallback {
    final ListWithPOIsFragment fragment;

    Comparator<ResultPointOfInterest> distanceComparator;
    PoiValueProvider distanceProvider;
    Comparator<ResultPointOfInterest> scoreComparator;
    PoiValueProvider scoreProvider;

    public PoiSortController(ListWithPOIsFragment fragment) {
        this.fragment = fragment;
        distanceComparator = new DistanceComparator(this);
        distanceProvider = new DistanceProvider(this);
        scoreComparator = new ScoreComparator(this);
        scoreProvider = new ScoreProvider(this);
    }

    /**
     * Returns the smaller of start and end distance and skips a NaN side. Start NaN with end 3.2
     * gives 3.2; 1.5 and 4.0 give 1.5; two NaN values give NaN.
     */
    double minDistance(ResultPointOfInterest poi) {
        if (Double.isNaN(poi.getStartDistance())) {
            return poi.getEndDistance();
        } else if (Double.isNaN(poi.getEndDistance())) {
            return poi.getStartDistance();
        } else {
            return Math.min(poi.getStartDistance(), poi.getEndDistance());
        }
    }

    @Override
    public void onSortModeChanged(String strategy) {
        // Only "startEnd", in any letter case, selects distance; every other value falls back to
        // score.
        if (strategy.equalsIgnoreCase("startEnd")) {
            // The provider and the comparator are always set as a pair.
            ListWithPOIsFragment.getAdapter(fragment).setProvider(distanceProvider);
            ListWithPOIsFragment.getAdapter(fragment).setComparator(distanceComparator);
        } else {
            ListWithPOIsFragment.getAdapter(fragment).setProvider(scoreProvider);
            ListWithPOIsFragment.getAdapter(fragment).setComparator(scoreComparator);
        }
    }
}
