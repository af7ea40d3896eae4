/*
 * Lets the user find their position and see its street address, next to a call button. Pressing
 * locate toggles tracking: while it is on, an observer is registered with the shared location
 * helper at high accuracy. lookUpAddress stores the position and replaces any pending geocode
 * request, and showAddress displays the resulting text. The last position and address go into the
 * saved state and are redrawn when the view is rebuilt. The helper is started and stopped with the
 * fragment, and on detach tracking and the pending lookup are ended.
 */
package com.fennovo.travelmodule.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.fennovo.fragments.FennovoFragment;
import com.fennovo.location.FusedLocationHelper;

import java.util.Locale;
import java.util.Observer;

import unnamed.AddressLookupTask;
import unnamed.CallClickListener;
import unnamed.ContactGeocodeErrorListener;
import unnamed.ContactGeocodeListener;
import unnamed.ContactLocateClickListener;
import unnamed.ContactLocationObserver;
import unnamed.ItemsResult;
import unnamed.LayoutIds;
import unnamed.StringRes;
import unnamed.ViewIds;

public class ContactFragment extends FennovoFragment {
    private FusedLocationHelper locationHelper;
    /**
     * Set by lookUpAddress before the request is sent; showAddress formats its coordinates.
     */
    private Location currentLocation;

    private TextView addressView;
    private TextView latLonView;
    private FrameLayout locationLayout;
    private View addressContainer;
    private Button locateButton;

    private ProgressBar locateProgress;

    private Button callButton;
    /**
     * Most recent geocode request; it is cancelled when replaced and on detach.
     */
    private AddressLookupTask locationTask;
    private String address;
    /**
     * True while the observer is registered; it chooses the branch in toggleLocationUpdates and
     * tells onDetach whether to unregister.
     */
    private boolean tracking;

    private boolean addressShown;

    private Response.Listener<ItemsResult> responseListener = new ContactGeocodeListener(this);
    private Response.ErrorListener errorListener = new ContactGeocodeErrorListener(this);
    private Observer locationObserver = new ContactLocationObserver(this);
    private View.OnClickListener locateClickListener = new ContactLocateClickListener(this);

    private void toggleLocationUpdates() {
        if (!tracking) {
            // INVISIBLE hides the old address but keeps its space while the spinner shows.
            addressContainer.setVisibility(View.INVISIBLE);
            locationLayout.setVisibility(View.VISIBLE);
            locateProgress.setVisibility(View.VISIBLE);
            locationHelper.addObserver(locationObserver);
            locationHelper.setHighAccuracy(true);
            tracking = true;
            locateButton.setText(StringRes.contact_locate_stop);
        } else {
            // Stopping only unregisters and lowers accuracy; the location views keep their current
            // visibility.
            locationHelper.deleteObserver(locationObserver);
            locationHelper.setHighAccuracy(false);
            locateButton.setText(StringRes.contact_locate);
            tracking = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both values may be null in the Bundle; onCreateView shows them only when both are
        // present.
        if (savedInstanceState != null) {
            currentLocation = savedInstanceState.getParcelable("current_location");
            address = savedInstanceState.getString("current_address");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The helper is obtained here so it exists before onCreateView, onStart and any click.
        locationHelper = FusedLocationHelper.getInstance(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutIds.fragment_contact, container, false);
        callButton = (Button) contentView.findViewById(ViewIds.call);
        callButton.setOnClickListener(new CallClickListener(this));
        locateButton = (Button) contentView.findViewById(ViewIds.locate_button);
        locateButton.setOnClickListener(locateClickListener);
        locationLayout = (FrameLayout) contentView.findViewById(ViewIds.location);
        addressContainer = locationLayout.findViewById(ViewIds.address_container);
        addressView = (TextView) addressContainer.findViewById(ViewIds.address);
        latLonView = (TextView) addressContainer.findViewById(ViewIds.latitudeLongitude);
        locateProgress = (ProgressBar) locationLayout.findViewById(ViewIds.locate_progress);

        // showAddress reads both fields, so a restored position without an address leaves the
        // location area as inflated.
        if (currentLocation != null && address != null) {
            showAddress();
        }

        return contentView;
    }

    private void showAddress() {
        addressContainer.setVisibility(View.VISIBLE);
        locationLayout.setVisibility(View.VISIBLE);
        locateProgress.setVisibility(View.INVISIBLE);
        addressView.setText(address);
        // In this format the 1 and 2 are minimum widths, not argument positions, so latitude and
        // longitude print in order with three decimals: 48.20849, 16.37208 gives "48.208, 16.372"
        // in the default locale.
        latLonView.setText(String.format("%1.3f, %2.3f", currentLocation.getLatitude(), currentLocation.getLongitude()));
    }

    /**
     * Asks the geocoder for the address of a new position; an earlier lookup is dropped.
     */
    private void lookUpAddress(Location location) {
        currentLocation = location;
        // Cancelling the earlier request keeps a slower old answer from overwriting the address
        // for the newer position.
        if (locationTask != null) {
            locationTask.cancel();
        }
        // Locale.US forces a dot separator, so the query reads "48.208490,16.372080" (six decimals
        // from %f) in every device locale.
        locationTask = new AddressLookupTask(settings, responseListener, errorListener, getActivity(),
                String.format(Locale.US, "%f,%f", location.getLatitude(), location.getLongitude()));
        appServices.addToRequestQueue(locationTask);
    }

    public static void toggleLocationUpdates(ContactFragment fragment) {
        fragment.toggleLocationUpdates();
    }

    public static void lookUpAddress(ContactFragment fragment, Location location) {
        fragment.lookUpAddress(location);
    }

    /**
     * Needs the views from onCreateView and a non-null currentLocation, because showAddress uses
     * both.
     */
    public static void showAddress(ContactFragment fragment, String address) {
        fragment.address = address;
        fragment.showAddress();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The helper runs only while the fragment is started; onStop pairs with this call.
        locationHelper.onStart(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.onStop(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("current_location", currentLocation);
        outState.putString("current_address", address);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // The observer is removed only if it was added, and high accuracy is switched off with it.
        if (tracking) {
            locationHelper.deleteObserver(locationObserver);
            locationHelper.setHighAccuracy(false);
        }

        if (locationTask != null) {
            locationTask.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The arrays are walked in parallel; each granted fine-location entry toggles tracking,
        // which starts it from the usual off state.
        for(int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            int result = grantResults[i];

            if (permission.equalsIgnoreCase(android.Manifest.permission.ACCESS_FINE_LOCATION)
                    && result == PackageManager.PERMISSION_GRANTED) {
                toggleLocationUpdates();
            }
        }
    }
}
