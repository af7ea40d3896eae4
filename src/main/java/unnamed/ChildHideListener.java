/*
 * Animator listener that hides one given view with GONE once its animation ends, removing its
 * space from the layout; the SidebarFragment argument is accepted but not kept.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.fragments.SidebarFragment;

/**
 * Sets a sidebar menu entry GONE as its animation ends.
 */
public class ChildHideListener extends AnimatorListenerAdapter {

    private final View child;

    public ChildHideListener(SidebarFragment fragment, View child) {
        this.child = child;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        child.setVisibility(View.GONE);
    }
}
