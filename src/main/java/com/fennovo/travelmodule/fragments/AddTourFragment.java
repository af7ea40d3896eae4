/*
 * Shows a dialog where the user enters a tour number and, on activation, runs two requests through
 * the shared request queue: a client-credentials token request, then the tour download. The
 * downloading and finished flags and the status message hold the dialog's state. They survive
 * configuration changes because the instance is retained, and they are also written to and read
 * back from the saved Bundle. Listener objects are built with this fragment as their argument, and
 * public static helpers expose the private steps to code outside the class. finish clears the
 * flags and ends in showStatusMessage, which sets the status text, dismisses the dialog and posts
 * a ShowMessageEvent.
 */
package com.fennovo.travelmodule.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.fennovo.FennovoApplication;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.travelmodule.model.Tour;

import unnamed.AddTourClickListener;
import unnamed.AddTourErrorListener;
import unnamed.AddTourNetworkErrorListener;
import unnamed.AddTourResponseListener;
import unnamed.AddTourSuccessListener;
import unnamed.DesCipher;
import unnamed.LayoutIds;
import unnamed.OAuthRequest;
import unnamed.AppServices;
import unnamed.ShowMessageEvent;
import unnamed.StringRes;
import unnamed.TourNumberWatcher;
import unnamed.TourRequest;
import unnamed.ViewIds;
import de.greenrobot.event.EventBus;

public class AddTourFragment extends DialogFragment {
    private FennovoSettings settings;
    private FennovoApplication application;
    private TextView titleView;
    private Button activateButton;
    private View progressView;
    private EditText tourNumberInput;
    private TextView statusView;
    private AppServices requestQueue;

    /**
     * Text of the last status; showFinishedLayout displays it, and it is kept across recreation
     * under the "message" key.
     */
    private String message;

    /**
     * True from activate until finish; onCreateDialog then shows the progress layout and the
     * download title instead of the input.
     */
    private boolean downloading;
    private boolean finished;

    /**
     * The token request while it is in flight; finish sets it back to null.
     */
    private OAuthRequest pendingTour;

    private TextWatcher tourNumberWatcher = new TourNumberWatcher(this);

    /**
     * Each listener is built once with this instance; because the instance is retained, they keep
     * pointing at the live fragment across rotation.
     */
    private Response.Listener<Tour> tourListener = new AddTourSuccessListener(this);
    private Response.Listener<String> messageListener = new AddTourResponseListener(this);
    private Response.ErrorListener errorListener = new AddTourNetworkErrorListener(this);
    private Response.ErrorListener downloadErrorListener = new AddTourErrorListener(this);
    private View.OnClickListener activateClickListener = new AddTourClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (FennovoApplication) getActivity().getApplication();
        requestQueue = application.getAppServices();
        settings = application.getSettings();
        // Retaining keeps the flags, the pending request and the listeners across configuration
        // changes; onDestroyView depends on this setting.
        setRetainInstance(true);

        // The Bundle path restores the flags when the retained instance itself was lost, such as
        // after process recreation.
        if (savedInstanceState != null) {
            downloading = savedInstanceState.getBoolean("downloading");
            finished = savedInstanceState.getBoolean("finished");
            message = savedInstanceState.getString("message");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View contentView = inflater.inflate(LayoutIds.fragment_addtour, null, false);
        titleView = (TextView) contentView.findViewById(ViewIds.title);
        tourNumberInput = (EditText) contentView.findViewById(ViewIds.tourNumber);
        tourNumberInput.addTextChangedListener(tourNumberWatcher);
        activateButton = (Button) contentView.findViewById(ViewIds.activate);
        activateButton.setOnClickListener(activateClickListener);
        statusView = (TextView) contentView.findViewById(ViewIds.downloadStatus);
        progressView = contentView.findViewById(ViewIds.downloadProgress);

        // downloading takes priority over finished; when restored as finished, showFinishedLayout
        // dismisses the dialog as soon as it is built.
        if (downloading) {
            showDownloadingLayout();
        } else if(finished) {
            showFinishedLayout();
        }

        builder.setView(contentView);

        AlertDialog dialog = builder.create();

        if (!downloading) {
            titleView.setText(StringRes.mytour_add);
        } else {
            showDownloadTitle();
        }

        return dialog;
    }

    /**
     * Only the length is checked: "12345" fails and "123456" passes, whatever the characters;
     * empty input fails.
     */
    private boolean isTourNumberValid() {
        return tourNumberInput.getText().length() >= 6;
    }

    private void showDownloadTitle() {
        titleView.setText(StringRes.addtour_download);
    }

    /**
     * Only the progress view stays visible, so no second activation can be started while a request
     * runs.
     */
    private void showDownloadingLayout() {
        progressView.setVisibility(View.VISIBLE);
        tourNumberInput.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        activateButton.setVisibility(View.GONE);
    }

    /**
     * The status text is set first and dismiss follows directly, so the dialog closes right after
     * the outcome is recorded.
     */
    private void showFinishedLayout() {
        progressView.setVisibility(View.GONE);
        tourNumberInput.setVisibility(View.GONE);
        statusView.setVisibility(View.VISIBLE);
        statusView.setText(message);

        dismiss();
    }

    private void startDownload() {
        // The tour number is read from the input at call time, so whatever the field holds when
        // the download starts is what gets requested.
        TourRequest tourRequest = new TourRequest(settings,
                tourListener, downloadErrorListener, getActivity(), tourNumberInput.getText().toString(), PreferenceManager.getDefaultSharedPreferences(getActivity()));

        requestQueue.addToRequestQueue(tourRequest);
    }

    private void showStatusMessage(int text) {
        // getString needs an attached fragment; when detached, nothing is stored, shown or posted.
        if (isAdded()) {
            message = getString(text);
            showFinishedLayout();
            postStatusEvent(text);
        }
    }

    private void postStatusEvent(int text) {
        // Success is decided only by the message id: addtour_success counts as success and any
        // other id counts as an error.
        EventBus.getDefault().post(new ShowMessageEvent(true, text == StringRes.addtour_success, text));
    }

    /**
     * Asks the tour server for a token (stored under "tour_oauth"); messageListener then starts
     * the download.
     */
    private void activate() {
        // The flag is set before the views change, so a save during the request records the
        // downloading state.
        downloading = true;
        showDownloadingLayout();
        showDownloadTitle();
        DesCipher cipher = new DesCipher();
        // The client id and secret come from string resources and are decrypted before being
        // passed on; "client_credentials" is the OAuth 2 grant type.
        pendingTour = new OAuthRequest<String>(settings.getMyTourSettings().getOAuth(), errorListener,
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", getString(StringRes.oauth_clientId)),
                cipher.decrypt("ENCRYPTION_KEY_PLACEHOLDER", getString(StringRes.oauth_clientSecret)),
                "client_credentials", "", "", PreferenceManager.getDefaultSharedPreferences(getActivity()),
                "tour_oauth", messageListener) {
            @Override
            protected void deliverResponse(String response) {
                // Overriding without calling super sends each response to saveToken rather than to
                // the default delivery.
                saveToken(response);
            }
        };
        requestQueue.addToRequestQueue(pendingTour);
    }

    /**
     * Ends the download with the given message.
     */
    private void finish(int text) {
        // The flags are reset before the message is shown, so the state records the finish even
        // when the fragment is detached and showStatusMessage does nothing.
        downloading = false;
        finished = true;
        pendingTour = null;
        showStatusMessage(text);
    }

    /**
     * Static entry points that forward to the private instance methods of the given fragment.
     */
    public static void activate(AddTourFragment fragment) {
        fragment.activate();
    }

    public static void startDownload(AddTourFragment fragment) {
        fragment.startDownload();
    }

    public static void finish(AddTourFragment fragment, int text) {
        fragment.finish(text);
    }

    /**
     * Null until onCreateDialog has run for this fragment.
     */
    public static Button getActivateButton(AddTourFragment fragment) {
        return fragment.activateButton;
    }

    public static boolean isTourNumberValid(AddTourFragment fragment) {
        return fragment.isTourNumberValid();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("downloading", downloading);
        outState.putBoolean("finished", finished);
        outState.putString("message", message);
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();

        // For a retained dialog, clearing the dismiss message stops the view teardown on a
        // configuration change from closing the dialog.
        if ((null != dialog) && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }
}
