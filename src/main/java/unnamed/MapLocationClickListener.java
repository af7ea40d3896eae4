/*
 * Handles the map's locate-me button according to the current location permission state.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.fennovo.fragments.MapWithPOIsFragment;

public class MapLocationClickListener implements View.OnClickListener {
    final MapWithPOIsFragment fragment;

    public MapLocationClickListener(MapWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // request permission if not yet granted
        int rc = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        // If permission is already granted, location is enabled and the locate-me action is
        // tracked right away.
        if (rc == PackageManager.PERMISSION_GRANTED) {
            fragment.enableLocation();
            Analytics.trackLocateMe();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            // When the system says a rationale should be shown, a dialog explains the request
            // first, and its OK button asks for permission with code 129 through
            // PermissionRationaleListener.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(StringRes.tsi_enable_location_title);
            builder.setMessage(StringRes.tsi_locate_location_reason);
            builder.setPositiveButton(StringRes.ok, new PermissionRationaleListener(this));
            builder.show();
        } else {
            // Otherwise permission is requested directly with code 128. Location is not enabled on
            // this path.
            ActivityCompat.requestPermissions(
                    fragment.getActivity(),
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    128);
        }
    }
}
