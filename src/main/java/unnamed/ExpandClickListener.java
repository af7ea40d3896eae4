/*
 * Each tap flips the search controls between shown and GONE; INVISIBLE counts as not shown, so
 * tapping an invisible panel shows it.
 */
package unnamed;

import android.view.View;

import com.fennovo.views.LocationSearchView;

/**
 * Opens or closes the search controls.
 */
public class ExpandClickListener implements View.OnClickListener {
    final View searchControls;

    public ExpandClickListener(LocationSearchView view, View searchControls) {
        this.searchControls = searchControls;
    }

    @Override
    public void onClick(View v) {
        searchControls.setVisibility(searchControls.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
