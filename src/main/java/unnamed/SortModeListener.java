/*
 * Turns the checked sort button into its mode name, passes it to the manager's sort callback and
 * tracks it; unknown ids give "".
 */
package unnamed;

import android.widget.RadioGroup;

class SortModeListener implements RadioGroup.OnCheckedChangeListener {
	final FilterManager manager;

	SortModeListener(FilterManager manager) {
		this.manager = manager;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		manager.sortListener.onSortModeChanged(manager.sortModeName(group.getCheckedRadioButtonId()));
		FilterTracker.trackSortMode(manager.sortModeName(group.getCheckedRadioButtonId()));
	}
}
