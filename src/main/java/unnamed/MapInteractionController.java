package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fennovo.views.MapControls;

/**
 * Drives a map from its controls: the zoom buttons zoom it; the locate button asks for the location
 * permission when it is missing, then shows the user's position and keeps the map on it (a second
 * tap lets go). Whether the map follows is kept across a recreated screen.
 */
public class MapInteractionController implements View.OnClickListener {

    public static final int LOCATION_PERMISSION_REQUEST = 31;
    private static final String FOLLOWING_KEY = MapInteractionController.class.getName() + ".following";

    private final Context context;
    private final MapControls controls;
    private final LocationOverlay locationOverlay;
    private final MapViewHost map;
    private boolean following;

    public MapInteractionController(Context context, MapControls controls, MapViewHost map,
                                    LocationOverlay locationOverlay) {
        this.context = context;
        this.controls = controls;
        this.locationOverlay = locationOverlay;
        this.map = map;
        controls.setOnLocateClickListener(this);
        controls.setOnZoomListener(new ZoomListener(map));
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST);
            return;
        }
        Analytics.trackLocateMe();
        setFollowing(!following);
    }

    /** The map's touches go to this listener too. */
    public void setListener(View.OnTouchListener listener) {
        map.setOnTouchListener(listener);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setFollowing(true);
        }
    }

    public void saveState(Bundle outState) {
        outState.putBoolean(FOLLOWING_KEY, following);
    }

    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean(FOLLOWING_KEY)) {
            setFollowing(true);
        }
    }

    private void setFollowing(boolean following) {
        this.following = following;
        if (following) {
            locationOverlay.setLocationEnabled(true);
            locationOverlay.startUpdates(context);
        }
        locationOverlay.setFollowing(following);
        controls.setFollowEnabled(following);
    }
}
