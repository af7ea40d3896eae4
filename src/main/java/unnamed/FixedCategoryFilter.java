package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * The categories a sidebar entry restricts its resource to, e.g. {"1","2"} from "categories":
 * {"huts": "[1,2]"}. Unlike the panel's CategoryFilter it is fixed and only tests loaded POIs.
 */
public class FixedCategoryFilter {

	private final String[] categories;

	public FixedCategoryFilter(String[] categories) {
		this.categories = categories;
	}

	public boolean passesFilter(PointOfInterest poi) {
		for (String category : categories) {
			if (category.trim().equals(String.valueOf(poi.getCategory()))) {
				return true;
			}
		}
		return false;
	}
}
