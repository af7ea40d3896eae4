package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.travelmodule.fragments.StageFragment;
import com.fennovo.views.FennovoMapView;

/**
 * Once the stage map has its size, shows the whole stage on it.
 */
public class StageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final StageFragment fragment;

	public StageLayoutListener(StageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGlobalLayout() {
		FennovoMapView mapView = StageFragment.getMapView(fragment);
		mapView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		mapView.zoomToBoundingBox(StageFragment.getStage(fragment).getBoundingBox(), 0.1f);
	}
}
