/*
 * UI-thread step that loads the finished template HTML into the detail web view. The base URL is
 * http plus the configured server domain, so relative links resolve against that server.
 */
package unnamed;

import com.fennovo.fragments.DetailFragment;

class TemplateDataLoader implements Runnable {
    final TemplateLoader loader;
    final String html;

    TemplateDataLoader(TemplateLoader loader, String html) {
        this.loader = loader;
        this.html = html;
    }

    @Override
    public void run() {
        DetailFragment.getWebView(loader.fragment).loadDataWithBaseURL(
                "http://" + loader.fragment.settings.getGeneral().getServerDomainName(), html,
                "text/html", "UTF-8", null);
    }
}
