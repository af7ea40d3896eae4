/*
 * Stores the loaded tours on the list fragment and gives the adapter that same list read back from
 * the fragment, so later lookups by position agree with the rows. Errors are ignored.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.TourListFragment;
import com.fennovo.travelmodule.model.Tour;

import java.util.List;

public class TourListLoadCallback implements LoadCallback<List<Tour>> {
	final TourListFragment fragment;
	public TourListLoadCallback(TourListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onLoaded(List<Tour> data) {
		TourListFragment.setTours(fragment, data);
		TourListFragment.getAdapter(fragment).setTours(TourListFragment.getTours(fragment));
	}
	@Override
	public void onError(Exception e) {
		
	}
}
