/*
 * Keeps the distance label in step with the range bar while a thumb moves. When the drag ends, it
 * stores the chosen step indices in the distance filter, notifies the change listener and tracks
 * the new range.
 */
package unnamed;

import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.fennovo.settings.SettingsProvider;

class DistanceRangeListener implements RangeBarListener {
	final FilterManager manager;
	final TextView lengthLabel;

	DistanceRangeListener(FilterManager manager, TextView lengthLabel) {
		this.manager = manager;
		this.lengthLabel = lengthLabel;
	}

	@Override
	public void onRangeChanging(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
		String start = manager.distanceFilter.getStepText(leftThumbIndex);
		String end = manager.distanceFilter.getStepText(rightThumbIndex);

		String unit = "km";
		// The Feet unit shows miles and any other unit shows kilometres, so steps "5" and "20"
		// give " 5 mi - 20 mi".
		if (manager.settings.getCurrentUnit() == SettingsProvider.Unit.Feet)
			unit = "mi";

		lengthLabel.setText(" " + start + " " + unit + " - " + end + " " + unit);
	}

	@Override
	public void onRangeChanged(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex) {
		manager.distanceFilter.setLengthIndex(leftThumbIndex, rightThumbIndex);
		manager.changeListener.onFiltersChanged();
		FilterTracker.trackDistanceFilter(manager.distanceFilter);
	}
}
