/*
 * Click handler that asks the system for fine location permission on behalf of the fragment's
 * activity.
 */
package unnamed;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.fennovo.fragments.ListWithPOIsFragment;

public class LocationPermissionClickListener implements View.OnClickListener {
    final ListWithPOIsFragment fragment;

    public LocationPermissionClickListener(ListWithPOIsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The result comes back under request code 128, the same code the map's location button
        // uses for its direct request.
        ActivityCompat.requestPermissions(
                fragment.getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                128);
    }
}
