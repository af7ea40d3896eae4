/*
 * OK-button handler of the location rationale dialog. It asks for fine location permission for the
 * owning button's fragment activity, using request code 129 instead of the direct request's 128.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final MapLocationClickListener owner;

    PermissionRationaleListener(MapLocationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(
                owner.fragment.getActivity(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                129);
    }
}
