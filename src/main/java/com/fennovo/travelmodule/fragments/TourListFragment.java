/*
 * Loads all tours with a ToursLoader in onCreate and shows them through a TourListAdapter, with
 * the result handled by TourListLoadCallback. A ShowMessageEvent on the EventBus starts the same
 * load again, but it is only received between onStart and onStop. The adapter is created in
 * onAttach, before onCreateView hands it to the list. Static accessors give other classes access
 * to the private tour list and adapter.
 */
package com.fennovo.travelmodule.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennovo.fragments.FennovoFragment;
import com.fennovo.travelmodule.model.Tour;

import java.util.List;

import unnamed.LoadCallback;
import unnamed.ViewIds;
import unnamed.LayoutIds;
import unnamed.ShowMessageEvent;
import unnamed.TourListAdapter;
import unnamed.TourListLoadCallback;
import unnamed.TourListItemClickListener;
import unnamed.ToursLoader;
import de.greenrobot.event.EventBus;

public class TourListFragment extends FennovoFragment {

    private List<Tour> tours;
    private TourListAdapter adapter;
    /**
     * One callback instance serves both the first load and every reload.
     */
    private LoadCallback<List<Tour>> loadCallback = new TourListLoadCallback(this);

    public TourListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new TourListAdapter(getActivity());
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToursLoader loader = new ToursLoader(getActivity(), settings);
        appServices.execute(loader, loadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_tourlist, container, false);
        ListView listView = (ListView)view.findViewById(ViewIds.listview);
        // The loading view is shown while the adapter has no items.
        listView.setEmptyView(view.findViewById(ViewIds.loading));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new TourListItemClickListener(this));



        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Every ShowMessageEvent reloads the tours; the event's contents are not read.
     */
    public void onEventMainThread(ShowMessageEvent event) {
        ToursLoader loader = new ToursLoader(getActivity(), settings);
        appServices.execute(loader, loadCallback);
    }

    public static List<Tour> getTours(TourListFragment fragment) {
        return fragment.tours;
    }

    public static void setTours(TourListFragment fragment, List<Tour> tours) {
        fragment.tours = tours;
    }

    public static TourListAdapter getAdapter(TourListFragment fragment) {
        return fragment.adapter;
    }
}
