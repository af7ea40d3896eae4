package unnamed;

import android.widget.AbsListView;

/**
 * Shows the list's next page once its last row comes into view.
 */
public class PoiScrollListener implements AbsListView.OnScrollListener {

	private final PoiListAdapter adapter;

	public PoiScrollListener(PoiListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && adapter.hasMore()) {
			adapter.showMore();
		}
	}
}
