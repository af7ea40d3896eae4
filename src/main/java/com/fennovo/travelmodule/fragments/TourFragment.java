/*
 * Shows the stages of one tour in a list and manages the MBTiles file for each stage. The tour
 * comes from newInstance, or from the tour cache keyed by the access code saved in
 * onSaveInstanceState, or else from an asynchronous ToursLoader whose result can also arrive as a
 * ToursLoadedEvent on the EventBus. Once a tour is known, the adapter is built and initDownloaders
 * counts downloading and ready stages. updateLoadingState turns those counts into the adapter's
 * download-enabled flag. The static accessors let helper callbacks read and change this private
 * state.
 */
package com.fennovo.travelmodule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.model.Stage;
import com.fennovo.travelmodule.model.Tour;

import java.io.File;

import unnamed.LayoutIds;
import unnamed.TourCache;
import unnamed.ToursLoadedEvent;
import unnamed.StageListAdapter;
import unnamed.TourLoadCallback;
import unnamed.TourItemClickListener;
import unnamed.MBTilesDownloadCallback;
import unnamed.ToursLoader;
import unnamed.MBTilesDownloader;
import unnamed.ErrorUtils;
import unnamed.DialogHelper;
import de.greenrobot.event.EventBus;

public class TourFragment extends FennovoFragment {

    /**
     * Saved-state key for the tour's access code, prefixed with the class name so it cannot clash
     * with other keys in the same bundle.
     */
    private static final String tourKey = TourFragment.class.getCanonicalName() + ".tour";
    /**
     * Stages with a running MBTiles download; together with readyCount it is reset by
     * initDownloaders and downloadMbtiles, and changed by callbacks through the static accessors.
     */
    private int downloadingCount = 0;
    private int readyCount = 0;
    private ListView listView;
    private Tour tour;
    private int index;
    private StageListAdapter adapter;
    /**
     * Both arrays are indexed by stage position; entries stay null for stages that already have
     * MBTiles, and a downloader entry is also null when attach finds nothing.
     */
    private MBTilesDownloadCallback[] downloadListeners;
    private MBTilesDownloader[] downloaders;

    public TourFragment() {
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static TourFragment newInstance(Tour tour, int index) {

        TourFragment fragment = new TourFragment();
        Bundle args = new Bundle();
        // The tour is kept in the field, not the bundle, so a fragment recreated by the system
        // starts with it null and onCreate must recover it from the access code.
        fragment.tour = tour;
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String accessCode = "";
        if (savedInstanceState != null) {
            // Bundle.getString gives null when no access code was saved.
            accessCode = savedInstanceState.getString(tourKey);
        }
        if (tour == null) {
            tour = TourCache.getInstance(getActivity()).getFromCache(accessCode, "");
        }
        // Neither the field nor the cache had the tour, so it is loaded asynchronously. In that
        // case adapter and downloaders stay null here; TourLoadCallback builds them once the tour
        // is loaded.
        if (tour == null) {
            ToursLoader loader = new ToursLoader(getActivity(), settings);
            loader.setFilter(accessCode);


            appServices.execute(loader, new TourLoadCallback(this));
        }
        if (tour != null) {
            // Position of this tour in the loaded tour list; onEventMainThread uses it to pick the
            // tour out of a ToursLoadedEvent.
            index = getArguments().getInt("index");
            adapter = new StageListAdapter(tour, getActivity(), settings);
            initDownloaders();
        }

    }

    /**
     * For each stage without MBTiles, this creates a callback bound to that stage index and asks
     * MBTilesDownloader.attach for that stage's URL; a non-null result counts as downloading, and
     * stages with MBTiles count as ready. Example: three stages, one with MBTiles, one that attach
     * finds, one that it does not, give downloadingCount 1 and readyCount 1, so downloading stays
     * enabled.
     */
    private void initDownloaders() {

        downloadingCount = 0;
        readyCount = 0;
        downloaders = new MBTilesDownloader[tour.getStages().size()];
        downloadListeners = new MBTilesDownloadCallback[downloaders.length];

        for (int i = 0; i < downloaders.length; i++) {
            Stage stage = tour.getStages().get(i);
            if (!stage.hasMBTiles()) {
                downloadListeners[i] = new MBTilesDownloadCallback(this, i);
                downloaders[i] = MBTilesDownloader.attach(
                        stage.getMBTilesURL(),
                        null, downloadListeners[i]
                );
                if (downloaders[i] != null) {

                    ++downloadingCount;
                }
            } else {
                ++readyCount;
            }
        }

        // The adapter's downloading flag is only ever set to true here, never reset.
        if (downloadingCount > 0) {
            adapter.setDownloading(true);
        }

        // Needs adapter and tour to be non-null, so it must run after the adapter is built.
        updateLoadingState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated layout root is the ListView itself; the adapter is still null while the
        // tour loads and is set later by onEventMainThread.
        listView = (ListView) inflater.inflate(LayoutIds.fragment_tour, container, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TourItemClickListener(this));

        return listView;
    }

    /**
     * Starts a download for every stage lacking MBTiles, reusing the listeners created by
     * initDownloaders. Each started stage is counted, whatever start returns.
     */
    private void downloadMbtiles() {

        // Without downloaders there are no listeners either, so they are built first; the error is
        // reported but the downloads still go ahead.
        if (downloaders == null) {
            initDownloaders();
            ErrorUtils.reportError(new RuntimeException("Tried to downloadMbtiles with no filedownload managers"));
        }

        downloadingCount = 0;
        readyCount = 0;
        for (int i = 0; i < tour.getStages().size(); ++i) {
            Stage stage = tour.getStages().get(i);
            if (!stage.hasMBTiles()) {
                
                ++downloadingCount;
                // Target is a file in the app's files directory under tours, named per stage
                // index; the new downloader replaces the attached one.
                downloaders[i] = MBTilesDownloader.start(
                        getActivity(),
                        stage.getMBTilesURL(),
                        new File(getActivity().getFilesDir()+"/tours", tour.getMBTileFilename(i)),
                        null, downloadListeners[i]
                );
            } else {
                ++readyCount;
            }
        }

        if (downloadingCount > 0) {
            adapter.setDownloading(true);
        }

        updateLoadingState();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered only between onStart and onStop, so a ToursLoadedEvent is handled only while
        // the fragment is started.
        EventBus.getDefault().register(this);
        // The adapter exists only once a tour is known.
        if(tour != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Null entries, from stages with MBTiles or from a failed attach, are skipped.
        if (downloaders != null) {
            for (MBTilesDownloader downloader : downloaders) {
                if (downloader != null) {
                    downloader.detachCallbacks();
                }
            }
        }

        DialogHelper.dismissDialog();
    }


    public void onEventMainThread(ToursLoadedEvent event) {
        // List.get throws IndexOutOfBoundsException when the event holds fewer tours than index +
        // 1.
        tour = event.getTours().get(index);
        adapter = new StageListAdapter(tour, getActivity(), settings);
        initDownloaders();
        // Before onCreateView runs there is no list yet; onCreateView then picks up this adapter.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    private void updateLoadingState() {

        // Downloading stays enabled while any stage is not ready: with three stages, readyCount 2
        // enables it and readyCount 3 disables it.
        adapter.setDownloadEnabled(readyCount < tour.getStages().size());
    }

    public static Tour getTour(TourFragment fragment) {
        return fragment.tour;
    }

    public static void setTour(TourFragment fragment, Tour tour) {
        fragment.tour = tour;
    }

    public static StageListAdapter getAdapter(TourFragment fragment) {
        return fragment.adapter;
    }

    public static void setAdapter(TourFragment fragment, StageListAdapter adapter) {
        fragment.adapter = adapter;
    }

    public static ListView getListView(TourFragment fragment) {
        return fragment.listView;
    }

    public static FennovoSettings getSettings(TourFragment fragment) {
        return fragment.settings;
    }

    /**
     * A copy of the fragment's arguments, or null when it has none.
     */
    public static Bundle createSaveBundle(TourFragment fragment) {
        return fragment.getArguments() == null ? null : new Bundle(fragment.getArguments());
    }

    public static void initDownloaders(TourFragment fragment) {
        fragment.initDownloaders();
    }

    public static void startDownloadMbtiles(TourFragment fragment) {
        fragment.downloadMbtiles();
    }

    /**
     * Counter changes do not reach the adapter until refreshLoadingState is called.
     */
    public static void incrementReadyCount(TourFragment fragment) {
        ++fragment.readyCount;
    }

    public static void decrementDownloadingCount(TourFragment fragment) {
        --fragment.downloadingCount;
    }

    public static int getDownloadingCount(TourFragment fragment) {
        return fragment.downloadingCount;
    }

    public static void refreshLoadingState(TourFragment fragment) {
        fragment.updateLoadingState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // While the tour is still loading there is no access code to save.
        if (tour != null) {
            // onCreate uses this code both for the cache lookup and as the loader filter.
            outState.putString(tourKey, tour.getAccess_code());
        }
    }

}
