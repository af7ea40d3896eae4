/*
 * Reveals one child view at the moment an animator starts, so the view is visible for the whole
 * animation; the end, cancel and repeat callbacks keep the adapter's empty defaults.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.fragments.SidebarFragment;

/**
 * Sets a sidebar menu entry VISIBLE as its animation starts.
 */
public class ChildShowListener extends AnimatorListenerAdapter {

    private final View child;

    public ChildShowListener(SidebarFragment fragment, View child) {
        this.child = child;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        child.setVisibility(View.VISIBLE);
    }
}
