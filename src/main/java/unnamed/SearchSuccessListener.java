/*
 * Volley success listener for the place search: answers with a dialog that either says nothing was
 * found or lists each place found.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.android.volley.Response;
import com.fennovo.views.LocationSearchView;

import java.util.List;

/**
 * Lists the places found; the one picked goes to the view's SearchCallback.
 */
public class SearchSuccessListener implements Response.Listener<ItemsResult> {
    final LocationSearchView view;

    public SearchSuccessListener(LocationSearchView view) {
        this.view = view;
    }

    @Override
    public void onResponse(ItemsResult response) {
        // Frees the search input first, whatever the result.
        LocationSearchView.showIdleState(view);
        final List<GeocodeAddress> items = response.getItems();
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext()).setTitle(StringRes.map_search);
        if (items.isEmpty()) {
            // An empty result gets only a message and an OK button that just closes the dialog.
            builder.setMessage(StringRes.map_search_nothing_found).setPositiveButton(StringRes.ok, null);
        } else {
            String[] names = new String[items.size()];
            for (int i = 0; i < names.length; i++) {
                // Each row reads as name, comma, state; row i is item i, so a tapped row's index
                // picks the same place.
                names[i] = items.get(i).getName() + ", " + items.get(i).getState();
            }
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row's index, which matches the order of items.
                    LocationSearchView.getSearchCallback(view).onAddressSelected(items.get(which));
                }
            });
        }
        builder.show();
    }
}
