/*
 * Drives the add/remove-favorite menu for one route. A tap updates the saved user's favorites at
 * once, posts a pending sticky FavoriteEvent and sends a FavoriteToggleRequest. The request's
 * listeners then confirm or revert the change and post a finished event. onEventMainThread,
 * registered only for logged-in users, matches events to the current route, applies their state
 * and shows a result dialog. Menu visibility comes from login, favorite and updating state in
 * SessionManager.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.Response;
import com.fennovo.activities.GenericActivity;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.model.Route;
import com.fennovo.outdoorish.fragments.InfoFragment;
import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;

import java.util.Date;

import org.osmdroid.util.BoundingBoxE6;
import de.greenrobot.event.EventBus;

public class RouteFavoriteController {
	private final Activity activity;
	private final FennovoSettings settings;
	private final AppServices requestQueue;
	final SessionManager userSession;
	Route route;
	private MenuItem addFavoriteItem;
	private MenuItem removeFavoriteItem;
	/**
	 * Set by deferUpdates; afterwards applyFavoriteState no longer refreshes the menu.
	 */
	private boolean suppressUpdates;
	/**
	 * Set true in the constructor; gates the success and error dialogs.
	 */
	private boolean notifyUser;
	/**
	 * Last state confirmed by the server; taps leave it unchanged, so refreshFavorite can roll
	 * back.
	 */
	boolean isFavorite;
	/**
	 * Elapsed-realtime timestamp taken when a request is sent, used for timing analytics.
	 */
	long requestStartTime;
	/**
	 * At most one toggle request is kept; a newer tap cancels the older one.
	 */
	private FavoriteToggleRequest favoriteRequest;
	private Response.Listener<Boolean> requestListener = new FavoriteResponseListener(this);
	private Response.ErrorListener errorListener = new FavoriteErrorListener(this);

	public RouteFavoriteController(Activity activity,
			SessionManager userSession, FennovoSettings settings,
			AppServices requestQueue) {
		this.notifyUser = true;
		this.activity = activity;
		this.userSession = userSession;
		this.settings = settings;
		this.requestQueue = requestQueue;
	}

	/**
	 * Menu items exist only when login is enabled; every other menu method checks hasMenuItems.
	 */
	public void setupMenu(Menu menu, MenuInflater inflater) {
		if (settings.getLogin().isFennovoLoginEnabled()) {
			inflater.inflate(MiscRes.tsi_favorite, menu);
			addFavoriteItem = menu.findItem(IdRes.tsi_favorites_add);
			removeFavoriteItem = menu.findItem(IdRes.tsi_favorites_remove);
			// setRoute may have run before the menu existed, so it is run again now that the items
			// are found.
			if (route != null) {
				setRoute(route);
			}
			updateMenuItems();
		}
	}

	public void setRoute(Route route) {
		this.route = route;
		if (userSession.isLoggedIn()) {
			// When logged out, isFavorite keeps its earlier value.
			isFavorite = userSession.isFavorite(this.route.getId());
		}
		if (hasMenuItems()) {
			updateMenuItems();
		}
	}

	public void registerEvents() {
		if (userSession.isLoggedIn()) {
			updateMenuItems();
			EventBus.getDefault().register(this);
		}
	}

	public void onEventMainThread(FavoriteEvent event) {
		// Events for other routes, or any event before a route is set, are ignored.
		if ((route == null)
				|| (!event.routeId.equalsIgnoreCase(route.getId()))) {
			return;
		}

		// Finished events carry the server result and become the confirmed state. Pending events
		// only apply the requested state to the saved user. When this controller made the tap,
		// that edit is already done, so nothing changes.
		if (event.done) {
			isFavorite = event.isFavorite;
			refreshFavorite();
		} else {
			applyFavoriteState(event.isFavorite);
		}

		if (event.done) {
			String message;
			if (event.error == null) {
				if (isFavorite) {
					message = activity
							.getString(StringRes.tsi_favorite_added);
				} else {
					message = activity
							.getString(StringRes.tsi_favorite_removed);
				}
				if (notifyUser) {
					DialogHelper.showDialog(DialogType.Success, activity, this.settings,
							message, "");
				}
				// Removed after display so the result does not replay to later subscribers. A
				// pending event needs no removal: the finished event of the same class replaces it
				// as the sticky one.
				EventBus.getDefault().removeStickyEvent(event);
			} else {
				if (notifyUser) {
					DialogHelper.showDialog(DialogType.Error, activity,
							this.settings, activity
									.getString(StringRes.tsi_error), "");
				}
				EventBus.getDefault().removeStickyEvent(event);
			}
		}

		updateMenuItems();
	}

	public void unregisterEvents() {
		if (userSession.isLoggedIn()) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * No route: both items hidden. Logged out: only "add" shown, and a tap opens the info screen.
	 * Logged in and idle: the item matching the saved favorite state is shown. Logged in while
	 * this route's favorite is updating: both hidden.
	 */
	private void updateMenuItems() {
		if (route == null) {
			if (hasMenuItems()) {
				removeFavoriteItem.setVisible(false);
				removeFavoriteItem.setEnabled(false);
				addFavoriteItem.setVisible(false);
				addFavoriteItem.setEnabled(false);
			}
		} else if (hasMenuItems()) {
			if (!userSession.isLoggedIn()) {
				addFavoriteItem.setVisible(true);
				addFavoriteItem.setEnabled(true);
				removeFavoriteItem.setVisible(false);
				removeFavoriteItem.setEnabled(false);
			} else if (!userSession.isFavoriteUpdating(route.getId())) {
				if (userSession.isFavorite(route.getId())) {
					removeFavoriteItem.setVisible(true);
					removeFavoriteItem.setEnabled(true);
					addFavoriteItem.setVisible(false);
					addFavoriteItem.setEnabled(false);
				} else {
					addFavoriteItem.setVisible(true);
					addFavoriteItem.setEnabled(true);
					removeFavoriteItem.setVisible(false);
					removeFavoriteItem.setEnabled(false);
				}
			} else {
				addFavoriteItem.setVisible(false);
				addFavoriteItem.setEnabled(false);
				removeFavoriteItem.setVisible(false);
				removeFavoriteItem.setEnabled(false);
			}
		}
	}

	private boolean hasMenuItems() {
		return (addFavoriteItem != null) && (removeFavoriteItem != null);
	}

	/**
	 * Returns true only for the two favorite items. Logged-out users are sent to an info screen
	 * instead of a request. For example, tapping add inserts the route locally and posts a pending
	 * event with isFavorite true. It then sends a request: success confirms true, while an error
	 * reapplies the old false and removes the route again.
	 */
	public boolean handleMenuItem(MenuItem item) {
		if (!settings.getLogin().isFennovoLoginEnabled()) {
			return false;
		}

		if (!userSession.isLoggedIn()) {
			if ((IdRes.tsi_favorites_add == item.getItemId())
					|| (IdRes.tsi_favorites_remove == item
							.getItemId())) {
				Intent intent = new Intent(activity,
						GenericActivity.class);
				intent.putExtra("fragment_class", InfoFragment.class.getCanonicalName());
				intent.putExtra(InfoFragment.LAYOUT_KEY, LayoutRes.tsi_fragment_info_favorite);
				intent.putExtra(LoginFragment.standaloneKey, false);
				activity.startActivity(intent);
				return true;
			}
		}

		FavoriteEvent event = new FavoriteEvent();
		event.done = false;
		boolean consumed = true;
		if (IdRes.tsi_favorites_add == item.getItemId()) {
			addFavorite();
			updateMenuItems();
			event.isFavorite = true;
		} else if (IdRes.tsi_favorites_remove == item
				.getItemId()) {
			removeFavorite();
			updateMenuItems();
			event.isFavorite = false;
		} else {
			consumed = false;
		}

		if (consumed) {
			event.routeId = route.getId();
			EventBus.getDefault().postSticky(event);
			// Cancelling stops an older request from reporting after this newer toggle.
			if (this.favoriteRequest != null) {
				this.favoriteRequest.cancel();
				this.favoriteRequest = null;
			}
			requestStartTime = SystemClock.elapsedRealtime();
			this.favoriteRequest = new FavoriteToggleRequest(route.getId(),
					settings, requestListener, errorListener, activity,
					PreferenceManager.getDefaultSharedPreferences(activity));
			// IMMEDIATE makes the queue dispatch this request ahead of normal-priority work.
			this.favoriteRequest.setPriority(Request.Priority.IMMEDIATE);
			this.requestQueue.addToRequestQueue(this.favoriteRequest);
		}
		return consumed;
	}

	/**
	 * Converts the map route into the user-model favorite entry. The id must be numeric or
	 * parseInt throws. The title uses the current language, and altitude and descent are truncated
	 * to int.
	 */
	private com.fennovo.outdoorish.model.Route buildFavoriteRoute(Route route) {
		com.fennovo.outdoorish.model.Route insert = new com.fennovo.outdoorish.model.Route();
		insert.setId(Integer.parseInt(route.getId()));
		insert.setTitle(route.getTitle(this.settings
				.getLanguage()));

		insert.setDistance(route.getDistance());
		insert.setAltitudeDifference((int) route.getAltitude());
		insert.setAltitudeDifferenceBack((int) route.getDescent());
		insert.setPreviewImage(route.getPreviewImage());
		insert.setRating(route.getRating());
		insert.setIsPremium(route.isPremium());

		BoundingBoxE6 boundingBox = GeometryUtils.boundingBox(route);
		// Bounding-box values are in microdegrees, so 47500000 / 1E6 gives 47.5 degrees.
		insert.setNorth(boundingBox.getLatNorthE6() / 1E6);
		insert.setEast(boundingBox.getLonEastE6() / 1E6);
		insert.setSouth(boundingBox.getLatSouthE6() / 1E6);
		insert.setWest(boundingBox.getLonWestE6() / 1E6);

		insert.setLat(route.getCenterLatitude());
		insert.setLng(route.getCenterLongitude());

		return insert;
	}

	void refreshFavorite() {
		applyFavoriteState(isFavorite);
	}

	/**
	 * Edits the saved user only when its state differs from newState: present and false removes
	 * it, absent and true adds it, and otherwise nothing is written.
	 */
	private void applyFavoriteState(boolean newState) {
		if (userSession.isFavorite(route.getId())) {
			if (!newState) {
				removeFavorite();
			}
		} else {
			if (newState) {
				addFavorite();
			}
		}
		if (!suppressUpdates) {
			updateMenuItems();
		}
	}

	private void addFavorite() {
		User user = userSession.getSavedUser();
		// Inserted at index 0 so the newest favorite comes first; the modified date is updated
		// before saving.
		user.getFavorites().add(0, buildFavoriteRoute(route));
		user.setModified(new Date(System.currentTimeMillis()));
		userSession.saveUser(user);
	}

	private void removeFavorite() {
		User user = userSession.getSavedUser();
		com.fennovo.outdoorish.model.Route favorite = user.getFavorite(route.getId());
		user.getFavorites().remove(favorite);
		user.setModified(new Date(System.currentTimeMillis()));
		userSession.saveUser(user);
	}

	/**
	 * Has no effect for logged-out users.
	 */
	public void deferUpdates() {
		if (userSession.isLoggedIn()) {
			this.suppressUpdates = true;
		}
	}
}
