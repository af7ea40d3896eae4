package com.fennovo.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import java.util.Observable;

/**
 * The app's current position from the framework LocationManager, shared by all screens. Observers
 * are told each new fix. Updates run while at least one screen has called onStart without its
 * onStop, and only when fine location is granted.
 */
public class FusedLocationHelper extends Observable implements LocationListener {

	private static final long MIN_TIME_MS = 10000;
	private static final float MIN_DISTANCE_M = 25;
	private static FusedLocationHelper instance;

	private final LocationManager locationManager;
	private final Context context;
	private boolean highAccuracy;
	private int startCount;
	private boolean updating;
	private Location currentLocation;

	private FusedLocationHelper(Context context) {
		this.context = context.getApplicationContext();
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static synchronized FusedLocationHelper getInstance(Context context) {
		if (instance == null) {
			instance = new FusedLocationHelper(context);
		}
		return instance;
	}

	/**
	 * GPS when true, otherwise the network's coarser fixes. A running request is moved over; one
	 * that could not start yet (no permission at onStart) is tried again.
	 */
	public void setHighAccuracy(boolean highAccuracy) {
		if (this.highAccuracy != highAccuracy) {
			this.highAccuracy = highAccuracy;
			stopUpdates();
			startUpdates();
		}
	}

	public void onStart(Activity activity) {
		startCount++;
		startUpdates();
	}

	public void onStop(Activity activity) {
		startCount = Math.max(0, startCount - 1);
		if (startCount == 0) {
			stopUpdates();
		}
	}

	/**
	 * The last fix, or null before any.
	 */
	public Location getCurrentLocation() {
		return currentLocation;
	}

	private void startUpdates() {
		if (updating || startCount == 0 || ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		// The network's fixes unless high accuracy is asked for; the other provider when that one
		// is switched off.
		String provider = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
		if (!locationManager.isProviderEnabled(provider)) {
			provider = highAccuracy ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
			if (!locationManager.isProviderEnabled(provider)) {
				return;
			}
		}
		Location last = locationManager.getLastKnownLocation(provider);
		if (last != null && currentLocation == null) {
			onLocationChanged(last);
		}
		locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
		updating = true;
	}

	private void stopUpdates() {
		if (updating) {
			locationManager.removeUpdates(this);
			updating = false;
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		currentLocation = location;
		setChanged();
		notifyObservers(location);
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
}
