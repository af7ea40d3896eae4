/*
 * Handles the result of a tour load for a TourFragment. If the fragment is attached and the list
 * is not empty, the first tour becomes the fragment's tour and is cached. The fragment then gets a
 * fresh StageListAdapter and initializes its downloaders. Errors are reported.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.TourFragment;
import com.fennovo.travelmodule.model.Tour;

import java.util.List;

public class TourLoadCallback implements LoadCallback<List<Tour>> {
	final TourFragment fragment;
	public TourLoadCallback(TourFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoaded(List<Tour> loaded) {
		if(fragment.isAdded()) {
			if(loaded.size() > 0) {
				TourFragment.setTour(fragment, loaded.get(0));
				TourCache.getInstance(fragment.getActivity()).storeTour(TourFragment.getTour(fragment));
				TourFragment.setAdapter(fragment, new StageListAdapter(TourFragment.getTour(fragment), fragment.getActivity(), TourFragment.getSettings(fragment)));
				TourFragment.initDownloaders(fragment);
				// The list view may not exist yet, so the adapter is set on it only when it does.
				if(TourFragment.getListView(fragment) != null) 
					TourFragment.getListView(fragment).setAdapter(TourFragment.getAdapter(fragment));
			}
		}
	}
	@Override
	public void onError(Exception e) {
		ErrorUtils.reportError(e);
	}
}
