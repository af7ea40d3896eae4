/*
 * Handles a failed favorite toggle. It reports the error and rolls the saved user back to the
 * controller's last confirmed state. It then posts a finished sticky FavoriteEvent carrying the
 * error, so the controller shows an error dialog.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import de.greenrobot.event.EventBus;

class FavoriteErrorListener implements Response.ErrorListener {

	final RouteFavoriteController owner;

	FavoriteErrorListener(RouteFavoriteController owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorUtils.reportError(error);
		// owner.isFavorite was not changed by the tap, so reapplying it undoes the local add or
		// remove.
		owner.refreshFavorite();

		FavoriteEvent event = new FavoriteEvent();
		event.routeId = owner.route.getId();
		event.isFavorite = owner.isFavorite;
		event.done = true;
		event.error = error;
		EventBus.getDefault().postSticky(event);
		Analytics.trackFavoriteChange(owner.requestStartTime, SystemClock.elapsedRealtime(), false);
	}
}
