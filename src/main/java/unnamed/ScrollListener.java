package unnamed;

import android.webkit.WebView;

/**
 * Told when a NotifyingWebView scrolls.
 */
public interface ScrollListener {

    void onScrollChanged(WebView webView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
