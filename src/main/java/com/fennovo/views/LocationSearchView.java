/*
 * Collapsible location search bar. An expand control reveals the search controls, and a search
 * started from the keyboard action or the search button sends an address lookup through a Volley
 * RequestQueue. While a lookup runs, the search button is swapped for a progress bar and the input
 * is disabled. The static accessors give the listener classes access to the callback and to the
 * idle and search actions. Settings, queue and callback are plain fields set from outside before
 * the first search, and a pending lookup is cancelled when the view leaves the window.
 */
package com.fennovo.views;

import android.animation.LayoutTransition;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request.Priority;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fennovo.settings.FennovoSettings;

import unnamed.AddressLookupTask;
import unnamed.DrawableRes;
import unnamed.EditorActionListener;
import unnamed.ExpandClickListener;
import unnamed.IdRes;
import unnamed.ItemsResult;
import unnamed.LayoutRes;
import unnamed.SearchCallback;
import unnamed.SearchClickListener;
import unnamed.SearchErrorListener;
import unnamed.SearchSuccessListener;

public class LocationSearchView extends LinearLayout {

    private EditText locationInput;
    private View searchButton;
    private ProgressBar progressBar;

    private FennovoSettings settings;
    private RequestQueue requestQueue;
    /**
     * Holds the lookup most recently queued so that it can be cancelled on detach.
     */
    private AddressLookupTask currentRequest;

    private SearchCallback searchCallback;

    /**
     * Both listeners are created once with this view and reused for every lookup.
     */
    private Listener<ItemsResult> successListener = new SearchSuccessListener(this);
    private ErrorListener errorListener = new SearchErrorListener(this);

    // Accessors used by the listener classes
    public static SearchCallback getSearchCallback(final LocationSearchView view) {
        return view.searchCallback;
    }

    public static void showIdleState(final LocationSearchView view) {
        view.showIdle();
    }

    public static void runSearch(final LocationSearchView view) {
        view.startSearch();
    }

    /**
     * The creator hands in the settings (for the geocoder URL), the queue and the callback before
     * the first search.
     */
    public void setSettings(final FennovoSettings settings) {
        this.settings = settings;
    }

    public void setRequestQueue(final RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public void setSearchCallback(final SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public LocationSearchView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // LayoutTransition animates changes to this layout's children, such as the search controls
        // appearing.
        setLayoutTransition(new LayoutTransition());
        setOrientation(VERTICAL);
        setBackgroundResource(DrawableRes.btn_map_overlay);
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutRes.tsi_location_search, this, true);

        final View expandButton = findViewById(IdRes.expand);
        final View searchView = findViewById(IdRes.searchControls);

        expandButton.setOnClickListener(new ExpandClickListener(this, searchView));

        locationInput = (EditText) findViewById(IdRes.location);
        searchButton = findViewById(IdRes.search);
        progressBar = (ProgressBar) findViewById(IdRes.progress);

        locationInput.setOnEditorActionListener(new EditorActionListener(this));
        searchButton.setOnClickListener(new SearchClickListener(this));
    }

    private void startSearch() {
        final String searchString = locationInput.getText().toString();
        // Only queries longer than three characters are sent: "abcd" starts a lookup, while "abc"
        // is ignored with no change to the UI.
        if (searchString.length() > 3) {
            // showLoading runs before the request is queued, so the busy state is already in place
            // when Volley delivers a response.
            showLoading();
            currentRequest = new AddressLookupTask(settings, successListener, errorListener, getContext(), searchString);
            // IMMEDIATE lets the lookup run ahead of lower-priority requests already waiting in
            // the shared queue.
            currentRequest.setPriority(Priority.IMMEDIATE);
            requestQueue.add(currentRequest);
        }
    }

    private void showIdle() {
        searchButton.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        locationInput.setEnabled(true);
    }

    private void showLoading() {
        searchButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        locationInput.setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A cancelled Volley request delivers nothing to its listeners, so they do not update a
        // detached view.
        if (currentRequest != null) {
            currentRequest.cancel();
        }
    }

}
