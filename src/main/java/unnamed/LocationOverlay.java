package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

/**
 * The user's position, as the framework LocationManager reports it, drawn as a dot in the given
 * colour. While following, the map is centred on each new position. Updates run between
 * startUpdates and stopUpdates, and only when location is enabled and permitted.
 */
public class LocationOverlay extends Overlay implements LocationListener {
    private final MapView mapView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Point screenPoint = new Point();
    private final float radius;
    private boolean locationEnabled;
    private boolean following;
    private boolean updating;
    private Location location;

    public LocationOverlay(Context context, int color, MapView mapView) {
        super(context);
        this.mapView = mapView;
        paint.setColor(color);
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setLocationEnabled(boolean enabled) {
        this.locationEnabled = enabled;
    }

    public void setFollowing(boolean following) {
        this.following = following;
        if (following && location != null) {
            mapView.getController().animateTo(new GeoPoint(location));
        }
    }

    public Location getLocation() {
        return location;
    }

    public void startUpdates(Context context) {
        if (!locationEnabled || updating || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        updating = true;
        for (String provider : manager.getProviders(true)) {
            manager.requestLocationUpdates(provider, 2000, 5, this);
            Location last = manager.getLastKnownLocation(provider);
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                onLocationChanged(last);
            }
        }
    }

    public void stopUpdates(Context context) {
        if (updating) {
            ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(this);
            updating = false;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        this.location = location;
        if (following) {
            mapView.getController().animateTo(new GeoPoint(location));
        }
        mapView.postInvalidate();
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        if (shadow || location == null) {
            return;
        }
        mapView.getProjection().toPixels(new GeoPoint(location), screenPoint);
        canvas.drawCircle(screenPoint.x, screenPoint.y, radius, paint);
    }
}
