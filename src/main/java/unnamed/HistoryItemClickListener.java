/*
 * Opens the detail screen for the tapped history entry.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.fragments.HistoryFragment;
import com.fennovo.model.ResultPointOfInterest;

public class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final HistoryFragment fragment;

    public HistoryItemClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int pos, long id) {
        // The adapter item is a result wrapper. Its inner point of interest is opened along with
        // the fragment's arguments, settings and services and the menu item's English title.
        final ResultPointOfInterest poi = (ResultPointOfInterest) parent.getItemAtPosition(pos);
        DetailNavigator.openPoi(poi.getPoi(), fragment.getArguments(), fragment.settings, fragment.getActivity(),
                fragment.appServices, fragment.menuItem.getTitleEN());
    }
}
