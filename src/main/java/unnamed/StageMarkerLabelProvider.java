package unnamed;

import com.fennovo.model.PointOfInterest;
import com.fennovo.travelmodule.fragments.StageFragment;

/**
 * Labels for the stage map's marker layer, whose markers (start, end, office) are no POIs of a
 * category and so have none.
 */
public class StageMarkerLabelProvider implements TitleProvider {
	final StageFragment fragment;

	public StageMarkerLabelProvider(StageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public String getTitle(PointOfInterest poi) {
		return null;
	}
}
