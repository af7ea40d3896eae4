package unnamed;

import android.animation.Animator;

import com.fennovo.fragments.SidebarFragment;

/**
 * The listener that the logout entry's fade-in keeps (it replaces the start listener): it shows
 * the entry as the fade-in starts and leaves it fully shown at its end.
 */
public class HeaderShowEndListener extends HeaderShowStartListener {

    public HeaderShowEndListener(SidebarFragment fragment) {
        super(fragment);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        SidebarFragment.getLogoutItemView(fragment).setAlpha(1f);
    }
}
