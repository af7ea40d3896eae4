/*
 * Moves the stage fragment's marker overlay to the point the user selects on the map.
 */
package unnamed;

import com.fennovo.travelmodule.fragments.StageFragment;

import org.osmdroid.util.GeoPoint;

public class MapLocationListener implements MapPointListener {
	final StageFragment fragment;
	public MapLocationListener(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPointSelected(GeoPoint point) {
		StageFragment.getMarkerOverlay(fragment).setLocation(point);
	}
}
