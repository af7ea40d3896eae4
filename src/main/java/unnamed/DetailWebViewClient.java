/*
 * Web view client for the detail page. It hides the loading indicator when a page finishes and
 * intercepts every link. A link goes to the first registered action handler that accepts it;
 * otherwise it is opened by an outside activity through a view intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennovo.fragments.DetailFragment;

public class DetailWebViewClient extends WebViewClient {
    final DetailFragment fragment;

    public DetailWebViewClient(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The loading view may be absent, so it is checked for null before it is hidden.
        if (DetailFragment.getLoadingView(fragment) != null) {
            DetailFragment.getLoadingView(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handlers are tried in list order, and the first one whose canHandle matches wins; it
        // receives the current point of interest, not the URL.
        for (PoiActionHandler handler : fragment.actionHandlers.getHandlers()) {
            if (handler.canHandle(url)) {
                handler.handle(DetailFragment.getPoi(fragment), fragment.getActivity());
                return true;
            }
        }

        try {
            // No registered handler can handle this link,
            // so try to open it in a regular browser
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If no installed app can open the link, the error is reported and nothing else
            // happens.
            ErrorUtils.reportError(ex);
        }

        // Every branch returns true, so the web view itself never loads the clicked URL.
        return true;
    }
}
