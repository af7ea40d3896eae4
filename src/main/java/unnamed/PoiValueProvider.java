package unnamed;

import com.fennovo.model.ResultPointOfInterest;

/**
 * The number a list row shows for a POI, the one the list is sorted by.
 */
public interface PoiValueProvider {

    double getValue(ResultPointOfInterest poi);
}
