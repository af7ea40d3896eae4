/*
 * Handles a successful favorite toggle. It stores the server's flag as the confirmed state and
 * aligns the saved user with it. It marks favorites as synced, posts a finished sticky event
 * without error, and records timing plus an added or removed count.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import de.greenrobot.event.EventBus;

class FavoriteResponseListener implements Response.Listener<Boolean> {

	final RouteFavoriteController owner;

	FavoriteResponseListener(RouteFavoriteController owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(Boolean response) {
		handleFavoriteResponse(response);
	}

	public void handleFavoriteResponse(Boolean isFavorite) {
		// Must be set before refreshFavorite, which applies owner.isFavorite to the saved user.
		this.owner.isFavorite = isFavorite;
		owner.refreshFavorite();

		FavoriteEvent event = new FavoriteEvent();
		event.routeId = owner.route.getId();
		event.isFavorite = isFavorite;
		event.done = true;
		owner.userSession.setFavoritesSynced(true);
		EventBus.getDefault().postSticky(event);

		Analytics.trackFavoriteChange(owner.requestStartTime, SystemClock.elapsedRealtime(), true);
		if (event.isFavorite) {
			Analytics.trackFavoriteAdded();
		} else {
			Analytics.trackFavoriteRemoved();
		}
	}
}
