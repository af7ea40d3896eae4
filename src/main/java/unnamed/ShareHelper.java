package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;

import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

/**
 * Builds the intent that shares a POI: the config's share text (social.routeShareText for a
 * resource with routes, social.poiShareText otherwise), the POI's title and its share URL
 * (urls.shareURL with the POI's remote id).
 */
public class ShareHelper {

	/**
	 * Null when there is no POI to share yet.
	 */
	public static Intent createIntent(Context context, FennovoSettings settings, PointOfInterest poi) {
		if (poi == null) {
			return null;
		}
		String text = settings.getResource(poi.getResource()).usesRoutes()
				? settings.getRouteShareText() : settings.getShareText();
		String title = poi.getTitle(settings.getLanguage());
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + title + " "
				+ settings.getUrls().getShareUrl(poi.getRemoteId()));
		return intent;
	}

	/**
	 * Lets go of the screen that listens to the provider's share targets.
	 */
	public static void release(ShareActionProvider provider) {
		if (provider != null) {
			provider.setOnShareTargetSelectedListener(null);
		}
	}
}
