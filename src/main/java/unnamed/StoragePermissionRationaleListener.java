/*
 * Dialog button listener: any button it is set on asks the system for write access to external
 * storage.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class StoragePermissionRationaleListener implements DialogInterface.OnClickListener {
    final Context context;

    StoragePermissionRationaleListener(GpxDownloader owner, Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context must be an Activity, or the cast fails; 23 is the request code passed back
        // with the permission result.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 23);
    }
}
