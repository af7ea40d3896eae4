/*
 * Applies a surface checkbox change to the ground filter and refuses to leave every surface
 * unselected. Real changes are reported to the change listener and the tracker.
 */
package unnamed;

import android.widget.CompoundButton;

class GroundCategoryListener implements CompoundButton.OnCheckedChangeListener {
	final FilterManager manager;
	final int surfaceIndex;

	GroundCategoryListener(FilterManager manager, int surfaceIndex) {
		this.manager = manager;
		this.surfaceIndex = surfaceIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		manager.groundFilter.setSelected(surfaceIndex, isChecked);

		// Unchecking the last selected surface is undone; setChecked(true) runs this method again,
		// and that call notifies and tracks.
		if (manager.groundFilter.isNothingSelected()) {
			manager.groundFilter.setSelected(surfaceIndex, true);
			buttonView.setChecked(true);
		} else {
			manager.changeListener.onFiltersChanged();
			FilterTracker.trackGroundFilter(manager.groundFilter);
		}
	}
}
