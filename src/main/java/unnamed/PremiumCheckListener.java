/*
 * Copies the premium checkbox state into the premium filter's enabled flag, notifies the change
 * listener and tracks the new state.
 */
package unnamed;

import android.widget.CompoundButton;

class PremiumCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FilterManager manager;

	PremiumCheckListener(FilterManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		manager.premiumFilter.setEnabled(isChecked);

		manager.changeListener.onFiltersChanged();
		FilterTracker.trackPremiumFilter(isChecked);
	}
}
