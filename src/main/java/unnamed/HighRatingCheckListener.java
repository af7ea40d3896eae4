/*
 * Copies the high-rating checkbox state into the filter's enabled flag and notifies the change
 * listener, with no tracking call.
 */
package unnamed;

import android.widget.CompoundButton;

class HighRatingCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FilterManager manager;

	HighRatingCheckListener(FilterManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		manager.highRatingFilter.setEnabled(isChecked);
		manager.changeListener.onFiltersChanged();
	}
}
