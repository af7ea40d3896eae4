/*
 * Shows the points of interest of the current menu item as a sorted, filterable list whose
 * distance data follows the device location. On first creation setupPoiProvider picks a provider:
 * a resource-backed one when the menu item has no POI URL, with one FilterHost per resource name
 * and a score order, or else a URL-backed one with a name order. The instance is retained, so the
 * provider and resourceStates survive recreation, while each onCreateView builds a fresh adapter
 * and wires it to them. Between onStart and onStop the location helper runs with this fragment as
 * an observer, and update pushes each new location into the adapter. A filter panel is built only
 * for a single resource, and a filter change reloads the provider.
 */
package com.fennovo.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.ListView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.location.FusedLocationHelper;
import com.fennovo.settings.POIResource;
import com.fennovo.views.ErrorView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import unnamed.StringRes;
import unnamed.FixedCategoryFilter;
import android.support.v4.content.ContextCompat;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.FilterCallback;
import unnamed.FilterChangeListener;
import unnamed.FilterHost;
import unnamed.FilterManager;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.ListItemClickListener;
import unnamed.ListNameComparator;
import unnamed.ListScoreComparator;
import unnamed.LocationPermissionClickListener;
import unnamed.MiscRes;
import unnamed.PermissionTracker;
import unnamed.PoiListAdapter;
import unnamed.PoiProvider;
import unnamed.PoiScrollListener;
import unnamed.PoiSortController;
import unnamed.ResourcePoiProvider;
import unnamed.UrlPoiProvider;
import unnamed.Analytics;

public class ListWithPOIsFragment extends FennovoFragment implements
		FilterChangeListener, Observer {

	private static final String searchOpenKey = ListWithPOIsFragment.class
			.getCanonicalName() + ".searchOpen";
	private static final String searchQueryKey = ListWithPOIsFragment.class
			.getCanonicalName() + ".searchQuery";

	private ListView listView;
	private PoiListAdapter adapter;
	private PoiProvider poiProvider;
	private View progressView;
	/**
	 * One FilterHost per resource name of the menu item, in the menu item's order; it stays null
	 * when the provider is URL-backed.
	 */
	private FilterHost[] resourceStates;
	private DrawerLayout drawerLayout;
	private FilterManager filterPanel;
	private View filterContainer;
	/**
	 * Sort controller handed to the filter panel; onCreateView sets its mode to "startEnd" before
	 * the panel is built.
	 */
	private FilterCallback sortCallback = new PoiSortController(this);
	private FusedLocationHelper locationHelper;

	/**
	 * Static accessor to the current adapter. A new adapter is made on every onCreateView, so a
	 * caller that keeps the result can end up holding one that is no longer shown.
	 */
	public static PoiListAdapter getAdapter(ListWithPOIsFragment f) {
		return f.adapter;
	}
	
	private ErrorView errorView;
	private boolean searchAvailable;
	private View nearbyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps poiProvider, resourceStates and locationHelper across
		// configuration changes, which onCreateView checks so that the provider is built only
		// once.
		setRetainInstance(true);

		// searchAvailable starts true here and is cleared once onCreateOptionsMenu removes the
		// search item.
		locationHelper = FusedLocationHelper.getInstance(getActivity());
		searchAvailable = true;
	}

	/**
	 * Needs the adapter to exist already, since it adds resources to it and sets its comparator.
	 * For example, a menu item with resources "a" and "b" and a category for "b" only gives two
	 * hosts, and only the second gets a FixedCategoryFilter.
	 */
	private void setupPoiProvider() {

		if (this.menuItem.getPoiURL() == null) {
			ResourcePoiProvider provider = new ResourcePoiProvider(
					getActivity().getApplicationContext(), this.settings,
					this.appServices.getRequestQueue(), this.appServices.getImageLoader());
			poiProvider = provider;

			String[] resourceNames = menuItem.getResources();
			resourceStates = new FilterHost[resourceNames.length];

			int count = resourceStates.length;
			for (int i = 0; i < count; i++) {
				// settings.getResource must know every name listed by the menu item; its
				// usesRoutes value later decides whether the panel keeps its sort views.
				POIResource res = settings.getResource(resourceNames[i]);
				FilterHost resourceState = new FilterHost(resourceNames[i],
						res.usesRoutes());
				// A category fixed by the menu item narrows this resource to that category from
				// the start.
				if (menuItem.getCategory().containsKey(resourceNames[i])) {
					resourceState.setCategoryFilter(new FixedCategoryFilter(this.menuItem
							.getCategory().get(resourceNames[i])));
				}
				resourceStates[i] = resourceState;
				// The same host object is registered with both the adapter and the provider, so
				// both work on one shared filter state.
				adapter.addResource(resourceState);
				if (poiProvider != null) {
					provider.addResource(resourceState);
				}
			}
			adapter.setComparator(new ListScoreComparator(this));
		} else {
			poiProvider = new UrlPoiProvider(
					getActivity().getApplicationContext(), this.settings,
					this.appServices, this.menuItem.getPoiURL(),
					this.menuItem.getPoiFile());
			adapter.setComparator(new ListNameComparator(this));
		}

	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.tsi_fragment_nearby,
				container, false);

		drawerLayout = (DrawerLayout) view.findViewById(IdRes.drawer_layout);
		if (drawerLayout != null) {
			// Before Lollipop the drawer is given an explicit shadow on its right edge. A scrim
			// color of 0 is fully transparent, so the list is not dimmed while the drawer is open.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				drawerLayout.setDrawerShadow(DrawableRes.drawer_shadow_inverted,
						Gravity.RIGHT);
			}
			drawerLayout.setScrimColor(0);
		}

		filterContainer = view.findViewById(IdRes.filter_container);

		listView = (ListView) view.findViewById(IdRes.list);
		progressView = view.findViewById(IdRes.progress);
		// The progress view acts as the list's empty view, so it shows for as long as the adapter
		// has no rows.
		listView.setEmptyView(progressView);

		adapter = new PoiListAdapter(this.settings, getActivity(),
				this.menuItem.getName());
		listView.setAdapter(adapter);

		// After a recreation the retained provider is reused, and the new adapter gets the
		// resources and the order that setupPoiProvider gave the first one.
		if (poiProvider == null) {
			setupPoiProvider();
		} else if (resourceStates != null) {
			for (FilterHost resourceState : resourceStates) {
				adapter.addResource(resourceState);
			}
			adapter.setComparator(new ListScoreComparator(this));
		} else {
			adapter.setComparator(new ListNameComparator(this));
		}

		// Adapter and provider are linked in both directions; only the resource-backed provider is
		// also given the list view.
		poiProvider.setAdapter(adapter);
		if(poiProvider instanceof ResourcePoiProvider)
			((ResourcePoiProvider)poiProvider).setListView(listView);
		adapter.setPoiProvider(poiProvider);
		adapter.setLoading(false);
		// The adapter starts out not loading and with whatever location the helper last had.
		adapter.setLocation(locationHelper.getCurrentLocation());

		listView.setOnScrollListener(new PoiScrollListener(adapter));
		listView.setOnItemClickListener(new ListItemClickListener(this));

		// Any exception in this block is only logged. That includes resourceStates being unset
		// when the provider is URL-backed, which stops here and so keeps its order by name.
		// filterContainer is then handled below instead of getting a panel.
		try {
			int resourceCount = resourceStates.length;
			sortCallback.onSortModeChanged("startEnd");
			if (resourceCount == 1) {
				// The provider's categories are copied before the panel is built and put back
				// after it is configured, so what the provider held beforehand is what it holds
				// afterwards.
				ArrayList defaultCategories = new ArrayList<>(
						poiProvider.getCategories());
				filterPanel = new FilterManager(getActivity(),
						this.settings, this, filterContainer,
						resourceStates[0], sortCallback,
						savedInstanceState);
				// With filters switched off in the POI settings, the panel's filter views are
				// reset.
				if (!this.settings.getPOISettings().areFiltersEnabled()) {
					filterPanel.resetFilterViews();
				}
				// Resources without routes have nothing to sort by start or end, so the sort views
				// are hidden.
				if(!resourceStates[0].usesRoutes()) {
					filterPanel.hideSortViews();
				}
				poiProvider.setCategories(defaultCategories);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// With a drawer layout the filter drawer is locked closed; a layout without one just
			// hides the container.
			if (drawerLayout != null) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
						filterContainer);
			} else {
				filterContainer.setVisibility(View.GONE);
			}
		}

		nearbyView = view.findViewById(IdRes.nearby);

		setHasOptionsMenu(true);

		errorView = (ErrorView) view.findViewById(IdRes.error);
		// The error view is prepared for the location-permission case; onStart shows it only when
		// fine location has not been granted.
		errorView.setHeaderImage("Location");
		errorView.setTitleText(StringRes.tsi_enable_location_title);
		errorView.setDescriptionText(StringRes.tsi_route_list_location_reason);
		errorView.setButtonText(StringRes.ok);
		errorView.setOnButtonClickListener(new LocationPermissionClickListener(this));
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onStop, which stops the helper and removes this observer, so updates arrive
		// only while the fragment is started.
		locationHelper.setHighAccuracy(false);
		locationHelper.onStart(getActivity());
		locationHelper.addObserver(this);
		
		// Only the resource-backed adapter is given a fresh location here; for both kinds the list
		// is redrawn.
		if(poiProvider instanceof ResourcePoiProvider) {
			adapter.setLocation(locationHelper.getCurrentLocation());
		}
		adapter.notifyDataSetChanged();

		// Opening the list from the map's list button passes ReportScreen false, so no screen view
		// is tracked then.
		if (getArguments().getBoolean("ReportScreen")) {
			Analytics.trackScreenView(this.menuItem.getTitleEN());
		}
		
		// Without fine location the error view replaces the nearby view;
		// onRequestPermissionsResult swaps them back when the permission is granted.
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
			errorView.setVisibility(View.VISIBLE);
			nearbyView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onResume() {
		super.onResume();
		int actionBarHeight = getResources().getDimensionPixelSize(DimenRes.abc_action_bar_default_height_material);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			actionBarHeight += getStatusBarHeight();
		}

		int offset = actionBarHeight / 2;
		int width = getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(DimenRes.abc_action_button_min_width_material);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (filterPanel != null) {
			// The filter panel's state is written to preferences each time the fragment leaves the
			// foreground.
			filterPanel.saveToPreferences();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		locationHelper.onStop(getActivity());
		locationHelper.deleteObserver(this);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (filterPanel != null) {
			// The panel's state also goes into the saved bundle, which FilterManager gets back as
			// savedInstanceState on the next onCreateView.
			filterPanel.saveInstanceState(savedInstanceState);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only notifications from the location helper are acted on.
		if(observable == locationHelper){
			adapter.setLocation(locationHelper.getCurrentLocation());
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is built only while the fragment is attached to its activity.
		if (isAdded()) {
			inflater.inflate(MiscRes.tsi_fragment_list, menu);

			MenuItem showMap = menu.findItem(IdRes.showmap);
			if (menuItem.hasMapViewButton()) {
				showMap.setEnabled(true);
				showMap.setVisible(true);
			}

			MenuItem filter = menu.findItem(IdRes.filter);
			// The filter item needs both a panel and a drawer, and this keeps toggleFilterDrawer
			// from being reached with a null drawerLayout.
			if (filterPanel != null && drawerLayout != null) {
				filter.setEnabled(true);
				filter.setVisible(true);
			}

			// The search item is always removed, and searchAvailable records that.
			menu.removeItem(IdRes.search);
			searchAvailable = false;
			super.onCreateOptionsMenu(menu, inflater);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The provider lives as long as the retained fragment, not its view, so it is destroyed
		// here rather than in onDestroyView.
		if (poiProvider != null) {
			poiProvider.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == IdRes.showmap) {
			Intent intent = new Intent(getActivity(), GenericActivity.class);
			// The arguments are cloned so this fragment's own bundle stays unchanged while the map
			// copy gets its fragment class and ReportScreen false.
			Bundle clonedArgs = (Bundle) getArguments().clone();
			clonedArgs.putString("fragment_class",
					MapWithPOIsFragment.class.getCanonicalName());
			clonedArgs.putBoolean("ReportScreen", false);
			intent.putExtras(clonedArgs);
			startActivity(intent);
			Analytics.trackPoiToggle("Map");
			return true;
		} else if (item.getItemId() == IdRes.filter) {
			toggleFilterDrawer();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}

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
	public void onFiltersChanged() {
		// Any filter change reloads the provider, which feeds the adapter.
		this.poiProvider.reload();
	}

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results){
		super.onRequestPermissionsResult(requestCode, permissions, results);
		// permissions and results are parallel arrays, read index by index.
		for(int resultCounter = 0; resultCounter < permissions.length; resultCounter++) {
			String permissionName = permissions[resultCounter];
			int permissionResult = results[resultCounter];
			
			if(permissionName.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)){
                PermissionTracker.trackPermissionRequest(permissionName, permissionResult, true);

				if(permissionResult == PackageManager.PERMISSION_GRANTED){
					nearbyView.setVisibility(View.VISIBLE);
					errorView.setVisibility(View.GONE);
					
					// The helper is stopped and started again so that it resumes with the newly
					// granted permission, at low accuracy.
					locationHelper.onStop(getActivity());
					locationHelper.onStart(getActivity());
					locationHelper.setHighAccuracy(false);
				}
			}
		}
	}
	
}
