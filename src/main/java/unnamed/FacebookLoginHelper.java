/*
 * Registers a FacebookCallback on LoginManager when constructed. The host has to pass its activity
 * results into getCallbackManager() before any of the callbacks fire. A successful login sends a
 * FacebookTokenRequest; the request's response, its error, a cancelled login and a Facebook error
 * each end in the LoginResultCallback, as either onSuccess or onError.
 */
package unnamed;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fennovo.settings.FennovoSettings;

/**
 * Joins the Facebook login to the app's login: the Facebook id and token that the login button
 * gets are traded at the server (FacebookTokenRequest) for the app's token, and the outcome goes
 * to the callback.
 */
public class FacebookLoginHelper {

    /**
     * Each helper owns its own manager, and login results reach the registered callback only
     * through it.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    public FacebookLoginHelper(final Activity activity, Fragment fragment, final AppServices appServices,
                               final FennovoSettings settings, final LoginResultCallback callback) {
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                FacebookTokenRequest request = FacebookTokenRequest.create(
                        result.getAccessToken().getUserId(), result.getAccessToken().getToken(),
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                // The response text is not read here; receiving it only signals
                                // success to the callback.
                                callback.onSuccess();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                callback.onError(error);
                            }
                        },
                        activity.getResources(), settings.getOutdoorish(),
                        PreferenceManager.getDefaultSharedPreferences(activity));
                // IMMEDIATE lets the exchange be dispatched ahead of lower-priority requests
                // already waiting in the queue.
                request.setPriority(Request.Priority.IMMEDIATE);
                appServices.addToRequestQueue(request);
            }

            @Override
            public void onCancel() {
                // A cancelled login is reported through onError as a
                // FacebookOperationCanceledException, so callers can tell it apart from other
                // failures by its type.
                callback.onError(new FacebookOperationCanceledException("Facebook login cancelled"));
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });
    }

    public CallbackManager getCallbackManager() {
        return callbackManager;
    }
}
