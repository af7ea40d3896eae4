/*
 * Scroll callback that ties a layout and the detail header to the web view's vertical scroll
 * position.
 */
package unnamed;

import android.webkit.WebView;
import android.widget.FrameLayout;

import com.fennovo.fragments.DetailFragment;

public class DetailScrollListener implements ScrollListener {
    final DetailFragment fragment;
    final FrameLayout layout;

    public DetailScrollListener(DetailFragment fragment, FrameLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onScrollChanged(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The layout moves up by the full scroll and the header down by half: at scrollY 200 they
        // sit at -200 and 100; integer division makes 201 give 100.
        layout.setTranslationY(-scrollY);
        DetailFragment.getHeaderView(fragment).setTranslationY(scrollY / 2);
    }
}
