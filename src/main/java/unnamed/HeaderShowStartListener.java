/*
 * Fade-in listener for the sidebar's logout entry; HeaderShowEndListener extends it, reusing this
 * start step through the shared fragment field.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.fragments.SidebarFragment;

/**
 * Shows the sidebar's logout entry as its fade-in starts.
 */
public class HeaderShowStartListener extends AnimatorListenerAdapter {

    protected final SidebarFragment fragment;

    public HeaderShowStartListener(SidebarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible at the start, so the fade-in shows from its first frame even after a
        // fade-out left the entry GONE.
        SidebarFragment.getLogoutItemView(fragment).setVisibility(View.VISIBLE);
    }
}
