package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.fennovo.fragments.SidebarFragment;

/**
 * Removes the sidebar's logout entry from the layout once it has faded out.
 */
public class HeaderHideListener extends AnimatorListenerAdapter {

    private final SidebarFragment fragment;

    public HeaderHideListener(SidebarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SidebarFragment.getLogoutItemView(fragment).setVisibility(View.GONE);
    }
}
