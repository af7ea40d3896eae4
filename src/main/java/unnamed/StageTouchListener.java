package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.fennovo.travelmodule.fragments.StageFragment;

/**
 * Moving the stage map closes the elevation profile, so the whole map shows; the map still gets
 * the touch.
 */
public class StageTouchListener implements View.OnTouchListener {
	final StageFragment fragment;

	public StageTouchListener(StageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		SlidingDrawer drawer = StageFragment.getDrawer(fragment);
		if (event.getAction() == MotionEvent.ACTION_MOVE && drawer != null && drawer.isOpened()) {
			drawer.animateClose();
		}
		return false;
	}
}
