package unnamed;

import com.fennovo.model.PointOfInterest;

/**
 * Gives the label of a POI's marker, e.g. the name of its marker image.
 */
public interface TitleProvider {
	String getTitle(PointOfInterest poi);
}
