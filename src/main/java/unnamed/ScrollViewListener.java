package unnamed;

import com.fennovo.views.NotifyingScrollView;

/**
 * Told when a NotifyingScrollView scrolls.
 */
public interface ScrollViewListener {

    void onScrollChanged(NotifyingScrollView scrollView, int x, int y, int oldx, int oldy);
}
