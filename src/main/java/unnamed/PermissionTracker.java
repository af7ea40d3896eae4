/*
 * Records the result of a runtime permission request as PermissionRequests events, with the
 * permission name as action and Granted or Refused as label.
 */
package unnamed;

import android.content.pm.PackageManager;

public class PermissionTracker {
    /**
     * Each call sends two events, one for the plain name and one with a suffix for when the
     * request was made, so CAMERA denied after a rationale gives CAMERA Refused and
     * CAMERA_afterRationale Refused; any result other than PERMISSION_GRANTED counts as refused.
     */
    public static void trackPermissionRequest(String permission, int grantResults, boolean afterRationale) {
        final String afterRationaleSuffix = afterRationale ? "_afterRationale" : "_beforeRationale";
        if (grantResults == PackageManager.PERMISSION_GRANTED) {
            trackPermissionGranted(permission);
            trackPermissionGranted(permission + afterRationaleSuffix);
        } else {
            trackPermissionRefused(permission);
            trackPermissionRefused(permission + afterRationaleSuffix);
        }
    }

    public static void trackPermissionGranted(String permission) {
        Analytics.dispatchMap(new EventBuilder().setCategory("PermissionRequests").setAction(permission).setLabel("Granted").build());
    }

    public static void trackPermissionRefused(String permission) {
        Analytics.dispatchMap(new EventBuilder().setCategory("PermissionRequests").setAction(permission).setLabel("Refused").build());
    }
}
