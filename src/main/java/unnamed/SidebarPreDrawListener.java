/*
 * Waits for the first draw pass because the image is loaded at the view's measured size, which is
 * zero before layout.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.SidebarFragment;
import com.fennovo.views.ScaleImageView;

/**
 * Loads the sidebar's main menu image once the image view has its size.
 */
public class SidebarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    private final SidebarFragment fragment;
    private final ScaleImageView imageView;

    public SidebarPreDrawListener(SidebarFragment fragment, ScaleImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }

    @Override
    public boolean onPreDraw() {
        // Removed at once so the image is loaded only one time.
        imageView.getViewTreeObserver().removeOnPreDrawListener(this);
        imageView.setImageBitmap(ImageLoaders.loadMainMenuImage(SidebarFragment.getImageCache(fragment),
                fragment.settings.getLanguage(), imageView.getWidth(), imageView.getHeight()));
        // True lets the frame draw.
        return true;
    }
}
