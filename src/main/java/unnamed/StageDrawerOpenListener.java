/*
 * Enables the stage fragment's marker when its sliding drawer opens. StageDrawerCloseListener is
 * the counterpart that disables it again.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.travelmodule.fragments.StageFragment;

public class StageDrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	final StageFragment fragment;
	public StageDrawerOpenListener(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDrawerOpened() {
		StageFragment.setMarkerEnabled(fragment, true);
	}
}
