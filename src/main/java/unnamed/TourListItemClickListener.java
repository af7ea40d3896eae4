/*
 * Posts a TourPickedEvent on the default EventBus for the tour at the tapped position. The tour is
 * read from the fragment's list, which TourListLoadCallback also hands to the adapter, so
 * positions match the rows shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.travelmodule.fragments.TourListFragment;
import de.greenrobot.event.EventBus;

public class TourListItemClickListener implements AdapterView.OnItemClickListener {
	final TourListFragment fragment;
	
	public TourListItemClickListener(TourListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		TourPickedEvent event = new TourPickedEvent(TourListFragment.getTours(fragment).get(pos));
		EventBus.getDefault().post(event);
	}
}
