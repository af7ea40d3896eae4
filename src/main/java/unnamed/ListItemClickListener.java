/*
 * Opens the detail screen for a tapped list row.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.fennovo.fragments.ListWithPOIsFragment;
import com.fennovo.model.ResultPointOfInterest;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    final ListWithPOIsFragment fragment;

    public ListItemClickListener(ListWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The row item is a result wrapper. Its inner point of interest is opened along with the
        // fragment's arguments, settings and services and the menu item's English title.
        ResultPointOfInterest poi = (ResultPointOfInterest) parent.getItemAtPosition(pos);
        DetailNavigator.openPoi(poi.getPoi(), fragment.getArguments(), fragment.settings, fragment.getActivity(),
                fragment.appServices, fragment.menuItem.getTitleEN());
    }
}
