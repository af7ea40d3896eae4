/*
 * Applies one category button's change to the manager's category filter and undoes any change that
 * would leave no category selected. Only real changes reach the change listener, and only after
 * the buttons are built is the change tracked.
 */
package unnamed;

import android.widget.CompoundButton;

class CategoryToggleListener implements CompoundButton.OnCheckedChangeListener {
	final FilterManager manager;
	final int categoryIndex;

	CategoryToggleListener(FilterManager manager, int categoryIndex) {
		this.manager = manager;
		this.categoryIndex = categoryIndex;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		manager.categoryFilter.setSelected(categoryIndex, isChecked);

		if (manager.categoryFilter.isNothingSelected()) {
			// setChecked(true) on an unchecked button runs this method again with isChecked true,
			// and that nested call notifies the change listener.
			buttonView.setChecked(true);
			manager.categoryFilter.setSelected(categoryIndex, true);
		} else
			manager.changeListener.onFiltersChanged();

		// categoriesBuilt is false while FilterManager sets each new button's initial state, so
		// those calls are not tracked.
		if (manager.categoriesBuilt)
			FilterTracker.trackCategoryFilter(manager.categoryFilter);
	}
}
