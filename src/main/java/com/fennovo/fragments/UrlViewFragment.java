package com.fennovo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.Analytics;
import unnamed.Condition;

/**
 * Shows a web page: the URL of a sidebar entry (aUrl, or a url string or per-language url), or the
 * EXTRA_URL that GenericActivity callers pass. Back goes back in the page's history while it has one.
 */
public class UrlViewFragment extends FennovoFragment implements Condition {

    public static final String EXTRA_URL = UrlViewFragment.class.getCanonicalName() + ".url";
    public static final String EXTRA_GA_TITLE = UrlViewFragment.class.getCanonicalName() + ".gaTitle";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getUrl());
        return webView;
    }

    public String getUrl() {
        Bundle arguments = getFragmentArguments();
        return arguments.containsKey(EXTRA_URL) || menuItem == null
                ? arguments.getString(EXTRA_URL) : menuItem.getOptions();
    }

    @Override
    public void onStart() {
        super.onStart();
        Bundle arguments = getFragmentArguments();
        Analytics.trackScreenView(arguments.containsKey(EXTRA_GA_TITLE) || menuItem == null
                ? arguments.getString(EXTRA_GA_TITLE) : menuItem.getTitleEN());
    }

    @Override
    public boolean isSatisfied() {
        WebView webView = (WebView) getView();
        if (webView == null || !webView.canGoBack()) {
            return false;
        }
        webView.goBack();
        return true;
    }
}
