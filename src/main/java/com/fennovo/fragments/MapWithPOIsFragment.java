/*
 * Shows a menu item's POIs on a map, with map controls for locating and zooming, an optional place
 * search, and a filter drawer when exactly one resource is configured. The map view comes from the
 * parent's onCreateView and is added beneath the other children of the map root. A filter change
 * shows every resource on the map again. The options menu can switch to the list fragment, handing
 * over up to ten POIs, or it can toggle the drawer. The window background is cleared while the map
 * is in the foreground and set back to the light material color on pause.
 */
package com.fennovo.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennovo.activities.GenericActivity;
import com.fennovo.views.LocationSearchView;
import com.fennovo.views.MapControls;

import java.util.ArrayList;
import java.util.List;

import unnamed.Analytics;
import unnamed.StringRes;
import unnamed.ColorRes;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.FilterChangeListener;
import unnamed.FilterHost;
import unnamed.FilterManager;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.MapDrawerListener;
import unnamed.MapLocationClickListener;
import unnamed.ZoomButtonsMapListener;
import unnamed.MapSearchCallback;
import unnamed.DialogType;
import unnamed.MiscRes;
import unnamed.PermissionTracker;
import unnamed.ZoomListener;

public class MapWithPOIsFragment extends InternalMapFragment implements
		FilterChangeListener {

	private static final String logTag = FennovoMapFragment.class
			.getSimpleName();
	private MapControls mapControls;
	private DrawerLayout drawerLayout;
	private FilterManager filterPanel;
	private View filterContainer;

	/**
	 * Static accessor to the map controls bound in onCreateView.
	 */
	public static MapControls getMapControls(MapWithPOIsFragment f) {
		return f.mapControls;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Declaring the options menu in onCreate makes onCreateOptionsMenu run once the fragment
		// is shown.
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title is set once the activity exists, and onResume sets it again.
		activity.getSupportActionBar().setTitle(menuItem.getTitle());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.tsi_fragment_map, container,
				false);

		mapControls = (MapControls) view.findViewById(IdRes.map_controls);

		drawerLayout = (DrawerLayout) view.findViewById(IdRes.drawer_layout);
		if (drawerLayout != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow_inverted,
						Gravity.RIGHT);
			}
			drawerLayout.setScrimColor(0);
			drawerLayout.setDrawerListener(new MapDrawerListener(this));
		}
		filterContainer = view.findViewById(IdRes.filter_container);

		try {
			// resourceStates is provided by the parent class. One resource gets a panel with no
			// sort callback; any other count, or any failure while building the panel, ends in the
			// catch block.
			if (resourceStates.length == 1) {
				filterPanel = new FilterManager(getActivity(), this.settings, this, filterContainer, resourceStates[0], null, savedInstanceState);
			} else {
				throw new Exception("controlling programm flow with exceptions is fun! /s");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// With a drawer layout the filter drawer is locked closed; without one the container
			// is hidden.
			if (drawerLayout != null) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, filterContainer);
			} else {
				filterContainer.setVisibility(View.GONE);
			}
		}

		FrameLayout mapRoot = (FrameLayout) view.findViewById(IdRes.map_root);

		mapControls.setOnLocateClickListener(new MapLocationClickListener(this));
		mapControls.setOnZoomListener(new ZoomListener(this));

		// The parent builds the map content, and index 0 puts it beneath the root's other
		// children.
		View mapContent = super.onCreateView(inflater, container, savedInstanceState);
		this.setUserLocationVisible(true);

		mapRoot.addView(mapContent, 0);

		setMapListener(new ZoomButtonsMapListener(this));
		// A configured bounding box limits how far the map can be scrolled.
		if (settings.getBoundingBoxE6() != null) {
			mapView.setScrollableAreaLimit(settings.getBoundingBoxE6());
		}

		// POIs are made visible only when local clustering is enabled in the map settings.
		if (settings.getMapSettings().isLocalClusteringEnabled()) {
			setPoiVisible(true);
		}

		// The place search shows when the config allows it; it gets what it needs from here.
		if (settings.getMapSettings().isLocationSearchAllowed()) {
			LocationSearchView searchView = mapControls.getLocationSearchView();
			searchView.setSettings(settings);
			searchView.setRequestQueue(application.getAppServices().getRequestQueue());
			searchView.setSearchCallback(new MapSearchCallback(this));
			searchView.setVisibility(View.VISIBLE);
		}



		return view;
	}

	/**
	 * The filter panel changed a filter: the POIs are loaded again with it. While the panel is
	 * built there is no map view yet; creating it loads the POIs.
	 */
	@Override
	public void onFiltersChanged() {
		if (mapView == null) {
			return;
		}
		for (FilterHost resourceState : resourceStates) {
			showResources(resourceState);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Screen views are tracked under the title chosen by getReportTitle.
		Analytics.trackScreenView(getReportTitle());
	}

	private String getReportTitle() {
		// ReportScreen true gives the English title of the menu item; otherwise the fixed name
		// "Overview map" is used.
		return this.getArguments().getBoolean("ReportScreen") ? menuItem
				.getTitleEN() : "Overview map";
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		
		if (filterPanel != null) {
			filterPanel.saveToPreferences();
		}
		// The light material background is put back on the window, which onResume clears while the
		// map is in the foreground.
		getActivity().getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorRes.background_material_light)));
	}

	@Override
	public void onResume() {
		super.onResume();
		
		activity.getSupportActionBar().setTitle(menuItem.getTitle());
		getActivity().getWindow().setBackgroundDrawable(null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MiscRes.tsi_fragment_map, menu);
		
		// A menu item with its own map button gets the list item hidden.
		if (menuItem.hasMapViewButton()) {
			menu.findItem(IdRes.showlist).setVisible(false);
		}
		
		// The filter item shows only when a panel exists, and the drawer check after it hides the
		// item again if there is no drawer layout.
		if (this.filterPanel != null) {
			menu.findItem(IdRes.filter).setVisible(true);
			menu.findItem(IdRes.filter).setEnabled(true);
		} else {
			menu.findItem(IdRes.filter).setVisible(false);
			menu.findItem(IdRes.filter).setEnabled(false);
		}
		if(this.drawerLayout == null) {
			menu.findItem(IdRes.filter).setVisible(false);
			menu.findItem(IdRes.filter).setEnabled(false);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdRes.showlist) {
			// With no POIs, a message dialog is shown instead of the list.
			if (getPointsOfInterest().size() > 0) {
				Intent intent = new Intent(getActivity(), GenericActivity.class);
				// The map arguments are copied, with the fragment class changed to the list and
				// ReportScreen set to false.
				Bundle args = new Bundle(getMapArguments());
				args.putString("fragment_class",
						ListWithPOIsFragment.class.getCanonicalName());
				args.putBoolean("ReportScreen", false);

				// Only the first ten POIs are handed to the list
				List pois = getPointsOfInterest();
				List fewPois = new ArrayList<>(
						20);
				// For example, 25 POIs pass the first 10 and 4 POIs pass all 4; the capacity of 20
				// is only the list's starting size.
				for (int i = 0, s = Math.min(pois.size(), 10); i < s; i++) {
					fewPois.add(pois.get(i));
				}

				args.putParcelableArrayList("pois",
						(ArrayList) fewPois);
				intent.putExtras(args);
				startActivity(intent);

				Analytics.trackPoiToggle("List");
			} else {
				DialogHelper.showDialog(DialogType.Message,
						getActivity(), settings, getString(StringRes.fragment_list_no_poi),
						getString(StringRes.fragment_list_no_poi_detail));
			}
		}
		if (item.getItemId() == IdRes.filter) {
			toggleFilterDrawer();
		}
		// Both handled items still fall through to the parent's handler, and its result is
		// returned.
		return super.onOptionsItemSelected(item);
	}
	
	private void toggleFilterDrawer() {
		if (filterPanel != null) {
			if (!drawerLayout.isDrawerOpen(filterContainer)) {
				drawerLayout.openDrawer(filterContainer);
			} else {
				drawerLayout.closeDrawer(filterContainer);
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (filterPanel != null) {
			filterPanel.saveInstanceState(outState);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results){
		super.onRequestPermissionsResult(requestCode, permissions, results);
		for(int resultCounter = 0; resultCounter < permissions.length; resultCounter++) {
			String permissionName = permissions[resultCounter];
			int permissionResult = results[resultCounter];
			
			// Every result is tracked, and the flag tells whether the request code was 129.
			PermissionTracker.trackPermissionRequest(permissionName, permissionResult, requestCode == 129);

			if(permissionName.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
				if(permissionResult == PackageManager.PERMISSION_GRANTED) {
					// Once fine location is granted, the map shows and follows the user's
					// location, and the locate-me action is tracked.
					mapView.enableLocation();
					mapView.followLocation();
					isMapShowingContent();
					Analytics.trackLocateMe();
				}
			}
		}
	}
	
}
