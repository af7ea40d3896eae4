/*
 * Handles the downloadGPX action for a point of interest by queuing its GPX route with the system
 * DownloadManager into the public Downloads folder. When write-storage permission is missing, the
 * request is kept in the pending fields and permission is asked for, with a rationale dialog first
 * when Android recommends one. onEventMainThread later receives the permission result and enqueues
 * the pending download if access was granted. A failure to enqueue is reported and a dialog
 * prompting the user to enable the download manager is shown.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

public class GpxDownloader implements PoiActionHandler {

	private final Context context;

	/**
	 * Only the latest request waiting for permission is kept; a second denied request overwrites
	 * the first.
	 */
	private String pendingUrl;
	private String pendingTitle;
	private String pendingDescription;

	private final FennovoSettings settings;

	public GpxDownloader(FennovoSettings settings, Context context) {
		this.settings = settings;
		// The application context is kept, so looking up DownloadManager does not hold on to the
		// activity.
		this.context = context.getApplicationContext();
	}

	@Override
	public boolean canHandle(String action) {
		// The action must match this one string, ignoring case.
		return action.equalsIgnoreCase("native://downloadGPX");
	}

	@Override
	public void handle(PointOfInterest poi, Context activity) {
		// The POI id is passed as the title, which becomes the file name, and the localized POI
		// title is passed as the description.
		String gpxUrl = settings.getRoutes().getGpxURL(poi.getType(), poi.getId());
		requestGpxDownload(gpxUrl, poi.getId(), poi.getTitle(settings.getLanguage()), activity);
	}

	private void requestGpxDownload(String url, String title, String description, Context activity) {
		// The activity argument must be an Activity whenever permission is missing, because the
		// rationale and request calls cast it.
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			try {
				enqueueDownload(url, title, description);
			} catch (Exception e) {
				ErrorUtils.reportError(e);
				showDownloadManagerDialog(activity);
			}
		} else {
			pendingUrl = url;
			pendingTitle = title;
			pendingDescription = description;

			showSaveToDownloadsMessage(activity);
		}
	}

	private void showSaveToDownloadsMessage(final Context activity) {
		if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(StringRes.tsi_access_to_files_required);
			builder.setMessage(StringRes.tsi_access_to_files_reason);
			builder.setPositiveButton(StringRes.ok, new StoragePermissionRationaleListener(this, activity));
			builder.show();
		} else {
			// Request code 22 is one of the two codes that onEventMainThread accepts.
			ActivityCompat.requestPermissions((Activity) activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 22);
		}
	}

	private void enqueueDownload(String url, String title, String description) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri gpxUri = Uri.parse(url);

		DownloadManager.Request request = new DownloadManager.Request(gpxUri);
		request.setDescription(description);
		// The file is saved as "<title>.gpx" in the public Downloads folder, while the
		// notification shows the description as its title.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + ".gpx");
		request.setTitle(description);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}

		dm.enqueue(request);

		Analytics.trackGpxDownload();
	}

	private void showDownloadManagerDialog(final Context activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StringRes.download_manager);
		builder.setMessage(StringRes.tsi_download_manager_enable);
		builder.setPositiveButton(StringRes.enable, new DownloadManagerEnableListener(this, activity));
		builder.setNegativeButton(StringRes.cancel, null);
		builder.show();
	}

	public void onEventMainThread(PermissionsResultEvent e) {
		// Results for other request codes are ignored. Each permission result is tracked, with a
		// flag that is true only for code 23.
		if (22 == e.getRequestCode()
				|| 23 == e.getRequestCode()) {
			for (int i = 0; i < e.getPermissions().length; i++) {
				String permission = e.getPermissions()[i];
				int grantResult = e.getGrantResults()[i];
				PermissionTracker.trackPermissionRequest(permission, grantResult,
						23 == e.getRequestCode());

				// Only the storage permission decides whether the pending download goes ahead.
				if (!permission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) continue; // ignore other permissions

				if (grantResult == PackageManager.PERMISSION_GRANTED) {
					try {
						// Retries with the values stored when permission was first missing; a
						// failure is only reported, with no dialog.
						enqueueDownload(pendingUrl, pendingTitle, pendingDescription);
					} catch (Exception ex) {
						ErrorUtils.reportError(ex);
					}
				}
			}
		}
	}
}
