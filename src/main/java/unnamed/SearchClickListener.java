/*
 * A tap on the view this listener is set on starts the place search of the given
 * LocationSearchView.
 */
package unnamed;

import android.view.View;

import com.fennovo.views.LocationSearchView;

public class SearchClickListener implements View.OnClickListener {
    final LocationSearchView view;

    public SearchClickListener(LocationSearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        LocationSearchView.runSearch(view);
    }
}
