/*
 * Lists POIs in a ListView through a PoiListAdapter and shows one of three views (progress, list,
 * empty). Each onStart builds a new HistoryLoader and runs it through appServices with a
 * HistoryLoadCallback bound to this fragment, and onStop cancels it. The static helpers give that
 * callback the adapter and the view switches. Clicks on the list go to a HistoryItemClickListener.
 */
package com.fennovo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fennovo.model.ResultPointOfInterest;

import java.util.List;

import unnamed.HistoryItemClickListener;
import unnamed.HistoryLoadCallback;
import unnamed.HistoryLoader;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PoiListAdapter;

/**
 * The POIs the user has opened, the latest first; a tap opens one again. Read anew each time the
 * screen starts, so a POI opened from here moves to the top.
 */
public class HistoryFragment extends FennovoFragment {

	public List<ResultPointOfInterest> results;
	private PoiListAdapter adapter;
	private ListView listView;
	private View progressView;
	private View emptyView;
	private HistoryLoader loader;

	public static PoiListAdapter getAdapter(HistoryFragment f) {
		return f.adapter;
	}

	/**
	 * After either helper, exactly one of the progress, list and empty views is visible.
	 */
	public static void showResults(HistoryFragment f) {
		f.progressView.setVisibility(View.GONE);
		f.emptyView.setVisibility(View.GONE);
		f.listView.setVisibility(View.VISIBLE);
	}

	public static void showEmpty(HistoryFragment f) {
		f.progressView.setVisibility(View.GONE);
		f.listView.setVisibility(View.GONE);
		f.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.tsi_fragment_history, container, false);
		listView = (ListView) view.findViewById(IdRes.list);
		progressView = view.findViewById(IdRes.progress);
		emptyView = view.findViewById(IdRes.empty);
		adapter = new PoiListAdapter(settings, getActivity(), menuItem.getName());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new HistoryItemClickListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// A new loader each time, because the one cancelled in the last onStop is not reused.
		loader = new HistoryLoader(getActivity(), settings, appServices);
		appServices.execute(loader, new HistoryLoadCallback(this));
	}

	@Override
	public void onStop() {
		super.onStop();
		// The onStart that comes before every onStop has set loader, so it is not null here.
		loader.cancel();
	}
}
