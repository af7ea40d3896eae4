/*
 * Handles a finished tours load. It hands the list to MyTourFragment, caches each tour and updates
 * the empty state. It then either adds a TourFragment for the first tour or posts a
 * ToursLoadedEvent to the one already shown.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.MyTourFragment;
import com.fennovo.travelmodule.fragments.TourFragment;
import com.fennovo.travelmodule.model.Tour;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Shows the first tour on the device in my tour's tour container; once that screen is there, later
 * loads reach it as a ToursLoadedEvent.
 */
public class MyTourLoadListener implements LoadCallback<List<Tour>> {
	final MyTourFragment fragment;

	public MyTourLoadListener(MyTourFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoaded(List<Tour> tours) {
		// Stored before the view check, so the fragment keeps the list even when it has no view.
		MyTourFragment.setTours(fragment, tours);
		// Without an attached fragment and a view, caching and child transactions are skipped.
		if (!fragment.isAdded() || fragment.getView() == null) {
			return;
		}
		for (Tour tour : tours) {
			TourCache.getInstance(fragment.getActivity()).storeTour(tour);
		}
		MyTourFragment.updateEmptyState(fragment);
		// An empty list adds no child screen and posts no event.
		if (tours.size() > 0) {
			if (MyTourFragment.getTourFragment(fragment) == null) {
				TourFragment tourFragment = TourFragment.newInstance(tours.get(0), 0);
				// Recorded before the commit, so a second load arriving before the transaction
				// runs posts an event instead of adding another child.
				MyTourFragment.setTourFragment(fragment, tourFragment);
				fragment.getChildFragmentManager().beginTransaction().replace(ViewIds.tour, tourFragment).commit();
			} else {
				EventBus.getDefault().post(new ToursLoadedEvent(tours));
			}
		}
	}

	@Override
	public void onError(Exception e) {
		// Errors are only reported; the screen keeps its current state.
		ErrorUtils.reportError(e);
	}
}
