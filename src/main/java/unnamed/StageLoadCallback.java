/*
 * Stores elevation data loaded for a stage on its fragment and redraws the profile only while the
 * fragment is attached. Load errors are ignored.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.StageFragment;

public class StageLoadCallback implements LoadCallback<ElevationData> {
	final StageFragment fragment;
	public StageLoadCallback(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoaded(ElevationData data) {
		StageFragment.setElevationData(fragment, data);
		if(fragment.isAdded())
			StageFragment.updateElevationProfile(fragment);
	}
	@Override
	public void onError(Exception e) {
		
	}
}
