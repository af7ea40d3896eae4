/*
 * Forwards an Animator's start, end and cancel notifications to an AnimationCallbacks object.
 * onAnimationRepeat is not overridden, so repeat events are not passed on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
    final AnimationHost owner;
    final AnimationCallbacks callbacks;

    AnimatorCallbackAdapter(AnimationHost owner, AnimationCallbacks callbacks) {
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        callbacks.onStart();
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        callbacks.onEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        callbacks.onCancel();
    }

}
