package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.fennovo.views.ElevationProfileView;

/**
 * A touch on the profile glides the indicator to the touched x and reports the points it passes;
 * a drag then takes over from the glide (ElevationProfileView.onTouchEvent).
 */
public class ElevationGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ValueAnimator.AnimatorUpdateListener {

    private final ElevationProfileView view;

    public ElevationGestureListener(ElevationProfileView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        ElevationProfileView.setTouchStartX(view, e.getX());
        float x = Math.min(Math.max(0, e.getX()), view.getWidth());
        ObjectAnimator animator = ObjectAnimator.ofFloat(ElevationProfileView.getIndicator(view), "SelectedX", x);
        animator.setDuration(192L);
        animator.addUpdateListener(this);
        ElevationProfileView.setIndicatorAnimator(view, animator);
        animator.start();
        // Not consumed, so the view goes on to follow a drag.
        return false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ElevationProfileView.selectPoint(view, (Float) animation.getAnimatedValue());
    }
}
