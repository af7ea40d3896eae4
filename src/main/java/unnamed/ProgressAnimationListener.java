/*
 * Forwards every ValueAnimator frame to a progress callback, ignoring the animated value itself.
 */
package unnamed;

import android.animation.ValueAnimator;

class ProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {

	final ProgressUpdateCallback callback;
	final ProgressAnimator owner;

	ProgressAnimationListener(ProgressAnimator owner, ProgressUpdateCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		this.callback.onProgressUpdate();
	}
}
