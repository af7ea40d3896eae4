package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fennovo.fragments.FennovoMapFragment;

/**
 * Hands the map's touches to the listener set on the fragment; the map handles them too.
 */
public class MapTouchListener implements View.OnTouchListener {
    final FennovoMapFragment fragment;

    public MapTouchListener(FennovoMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View.OnTouchListener listener = FennovoMapFragment.getTouchListener(fragment);
        if (listener != null) {
            listener.onTouch(v, event);
        }
        return false;
    }
}
