/*
 * One-shot pre-draw hook that waits to load the fragment's point of interest until the content
 * view is about to be drawn.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.fennovo.fragments.DetailFragment;

public class DetailPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DetailFragment fragment;

    public DetailPreDrawListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreDraw() {
        // Removing the listener first stops it from firing on every later frame; returning false
        // cancels the current draw pass.
        DetailFragment.getContentView(fragment).getViewTreeObserver().removeOnPreDrawListener(this);
        DetailFragment.loadContent(fragment, DetailFragment.getPoi(fragment));
        return false;
    }
}
