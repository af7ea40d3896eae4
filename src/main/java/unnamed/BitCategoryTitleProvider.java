package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * Markers for POIs whose category is a set of bits (markerName "[bit_category]"): named after the
 * lowest bit set, e.g. 6 gives "2".
 */
public class BitCategoryTitleProvider implements TitleProvider {

	@Override
	public String getTitle(PointOfInterest poi) {
		return String.valueOf(Integer.lowestOneBit(poi.getCategory()));
	}
}
