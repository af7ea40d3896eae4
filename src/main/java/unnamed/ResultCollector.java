/*
 * Collects POI results in the order they are added. getResults returns the internal list itself,
 * so changes made through it affect this collector.
 */
package unnamed;

import com.fennovo.model.ResultPointOfInterest;

import java.util.ArrayList;
import java.util.List;

public class ResultCollector {
    private final List<ResultPointOfInterest> results = new ArrayList<>();

    public void addResult(ResultPointOfInterest result) {
        this.results.add(result);
    }

    public List<ResultPointOfInterest> getResults() {
        return results;
    }
}
