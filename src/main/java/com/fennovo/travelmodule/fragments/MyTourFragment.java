/*
 * Lists the user's tours. On each start it registers with the EventBus and runs a ToursLoader on
 * the app services executor, with a callback object built from this fragment. The static helpers
 * let that callback store the tours and bring the loading and empty views up to date. The options
 * menu opens AddTourFragment. When a ShowMessageEvent arrives on the main thread, the tours are
 * loaded again and a success or error dialog is shown if the event asks for it. The instance is
 * retained, so the tours list outlives configuration changes and onCreateView can restore the
 * empty state at once.
 */
package com.fennovo.travelmodule.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.travelmodule.model.Tour;

import java.util.List;

import unnamed.BitmapCache;
import unnamed.DialogHelper;
import unnamed.DialogType;
import unnamed.MenuIds;
import unnamed.LayoutIds;
import unnamed.LoadCallback;
import unnamed.MyTourLoadListener;
import unnamed.ShowMessageEvent;
import unnamed.ToursLoader;
import unnamed.ViewIds;
import de.greenrobot.event.EventBus;

public class MyTourFragment extends FennovoFragment {
    private TourFragment tourFragment;
    /**
     * Set to true when a ShowMessageEvent triggers a reload.
     */
    private boolean loaded;

    private View emptyView;
    private View loadingView;
    /**
     * Null until setTours is called; an empty list means loading finished with no tours.
     */
    private List<Tour> tours;

    private ToursLoader tourLoader;

    private LoadCallback<List<Tour>> tourLoadCallback = new MyTourLoadListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setRetainInstance(true);
    }

    /**
     * Clearing the field after cancelling makes a second call a no-op.
     */
    private void cancelLoader() {
        if (tourLoader != null) {
            tourLoader.cancel();
            tourLoader = null;
        }
    }

    private void startLoading() {
        // Each start replaces any load still running from an earlier start.
        cancelLoader();
        tourLoader = new ToursLoader(getActivity(), settings);
        appServices.execute(tourLoader, tourLoadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_mytour, container, false);

        emptyView = contentView.findViewById(ViewIds.empty);
        setLogo(emptyView);
        loadingView = contentView.findViewById(ViewIds.loading);

        // With null or empty tours this does nothing, so the loading view stays as inflated.
        hideEmptyState();

        /*
         * The tours list stays null until loading has finished, so the empty state
         * is only shown once loading returned no tours.
         */
        if(tours != null && tours.size() == 0)
            showEmptyState();

        return contentView;
    }

    private void setLogo(View emptyView) {
        ImageView imgView = (ImageView) emptyView.findViewById(ViewIds.logo);
        BitmapCache cache = BitmapCache.getInstance(getActivity());
        imgView.setImageBitmap(cache.getBitmap("Images/TravelLogo.png"));
    }

    /**
     * Empty list: loading hidden, empty shown; null: nothing changes, because loading is still
     * under way.
     */
    private void showEmptyState() {
        if (tours == null || tours.size() == 0) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyState() {
        // For example, three tours hide both the loading and the empty view.
        if (tours != null && tours.size() > 0) {
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.fragment_mytour, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.add_tour) {
            DialogFragment add = new AddTourFragment();
            add.show(getFragmentManager(), AddTourFragment.class.getSimpleName());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events reach the fragment only
        // while it is started.
        EventBus.getDefault().register(this);
        startLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes whatever dialog DialogHelper holds, such as the result dialog from
        // onEventMainThread.
        DialogHelper.dismissDialog();
    }

    public void onEventMainThread(ShowMessageEvent event) {
        // This loader is not stored in tourLoader, so cancelLoader cannot cancel it.
        ToursLoader loader = new ToursLoader(getActivity(), settings);
        appServices.execute(loader, tourLoadCallback);
        loaded = true;

        if (event.shouldShowMessage()) {
            // The success flag picks the dialog type, and the event's message id supplies the
            // text.
            DialogHelper.showDialog(event.isSuccess() ? DialogType.Success : DialogType.Error,
                    getActivity(), settings, getString(event.getMessageId()), "");
        }
    }

    public static void setTours(MyTourFragment fragment, List<Tour> tours) {
        fragment.tours = tours;
    }

    /**
     * Brings the loading and empty views in line with the loaded tours.
     */
    public static void updateEmptyState(MyTourFragment fragment) {
        // For non-null tours exactly one of the two acts; for null tours neither does.
        fragment.hideEmptyState();
        fragment.showEmptyState();
    }

    public static TourFragment getTourFragment(MyTourFragment fragment) {
        return fragment.tourFragment;
    }

    public static void setTourFragment(MyTourFragment fragment, TourFragment tourFragment) {
        fragment.tourFragment = tourFragment;
    }
}
