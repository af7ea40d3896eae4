/*
 * Disables the stage fragment's marker when its sliding drawer closes. StageDrawerOpenListener is
 * the counterpart that enables it again.
 */
package unnamed;

import android.widget.SlidingDrawer;

import com.fennovo.travelmodule.fragments.StageFragment;

public class StageDrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	final StageFragment fragment;
	public StageDrawerCloseListener(StageFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onDrawerClosed() {
		StageFragment.setMarkerEnabled(fragment, false);
	}
}
