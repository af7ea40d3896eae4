package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system settings of the download manager app, where a disabled one can be enabled.
 */
class DownloadManagerEnableListener implements DialogInterface.OnClickListener {
	final Context context;

	DownloadManagerEnableListener(GpxDownloader owner, Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:com.android.providers.downloads")));
	}
}
