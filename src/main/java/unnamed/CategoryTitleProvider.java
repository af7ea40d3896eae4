package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * Markers named after the POI's category number (markerName "[category]").
 */
public class CategoryTitleProvider implements TitleProvider {

	@Override
	public String getTitle(PointOfInterest poi) {
		return String.valueOf(poi.getCategory());
	}
}
