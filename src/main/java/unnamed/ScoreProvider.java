/*
 * Gives a point's raw score as its value in score mode; the sort controller is held but never
 * used.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

class ScoreProvider implements PoiValueProvider {
    final PoiSortController poiSorter;

    ScoreProvider(PoiSortController poiSorter) {
        this.poiSorter = poiSorter;
    }

    @Override
    public double getValue(ResultPointOfInterest poi) {
        return poi.getScore();
    }
}
