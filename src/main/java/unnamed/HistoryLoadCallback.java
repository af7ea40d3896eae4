/*
 * Receives loaded history results and switches the history fragment between its list view and its
 * empty view.
 */
package unnamed;

import com.fennovo.fragments.HistoryFragment;

public class HistoryLoadCallback implements LoadCallback<ResultCollector> {
    final HistoryFragment fragment;

    public HistoryLoadCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoaded(ResultCollector resultCollector) {
        // Results that arrive after the fragment has detached are dropped completely.
        if (fragment.isAdded()) {
            fragment.results = resultCollector.getResults();
            HistoryFragment.getAdapter(fragment).setResults(fragment.results);
            // One or more results show the list; an empty list shows the empty view.
            if (fragment.results.size() > 0) {
                HistoryFragment.showResults(fragment);
            } else {
                HistoryFragment.showEmpty(fragment);
            }
        }
    }

    @Override
    public void onError(Exception exception) {
        // On failure the error is reported, an error dialog with an empty message is shown, and
        // the fragment falls back to the empty view.
        ErrorUtils.reportError(exception);
        DialogHelper.showDialog(DialogType.Error, fragment.getActivity(), fragment.settings,
                fragment.getString(StringRes.fragment_history_error), "");
        HistoryFragment.showEmpty(fragment);
    }
}
