/*
 * Keyboard action listener for the location search field.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennovo.views.LocationSearchView;

/**
 * The keyboard's search key searches.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    final LocationSearchView view;

    public EditorActionListener(LocationSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes the search action; other actions, such as done or next, return
        // false and keep the keyboard's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            LocationSearchView.runSearch(view);
            return true;
        }
        return false;
    }
}
