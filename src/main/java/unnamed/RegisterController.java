/*
 * Holds the registration form, validates it and sends one RegisterRequest at a time. Each setter
 * and state change calls notifyChanged, so the attached ControllerListener redraws. start posts
 * the controller as a sticky event so views that subscribe later can reach it, and stop withdraws
 * it. The success and error listeners clear inProgress and then mark completion or show the error.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Patterns;

import com.android.volley.Response;
import com.fennovo.FennovoApplication;
import com.fennovo.settings.FennovoSettings;

import org.json.JSONObject;
import de.greenrobot.event.EventBus;

public class RegisterController implements Presenter {
	private String email, username,password;
	private ControllerListener callback;
	private Response.Listener<JSONObject> successListener =new RegisterSuccessListener(this);
	private Response.ErrorListener errorListener =new RegisterErrorListener (this);

	private final FennovoSettings settings;
	private final FennovoApplication application;
	private final AppServices requestQueue;
	/**
	 * Package-visible so RegisterSuccessListener and RegisterErrorListener can reset them when the
	 * request ends.
	 */
	boolean inProgress,registrationComplete;

	public RegisterController (FennovoSettings settings, FennovoApplication application, AppServices requestQueue) {
		this.settings = settings;
		this.application = application;
		this.requestQueue = requestQueue;
	}

	public void setCallback(ControllerListener callback) {
		this.callback = callback;
		notifyChanged();
	}

	public void setEmail(String email) {
		this.email = email;
		notifyChanged();
	}

	public void setUsername(String username) {
		this.username = username;
		notifyChanged();
	}

	public void setPassword(String password) {
		this.password = password;
		notifyChanged();
	}

	public void submit() {
		// Extra calls while a request is pending are ignored. Validity is not checked here;
		// RegisterEditorActionListener checks isFormValid first.
		if (!inProgress) {
			inProgress = true;
			notifyChanged();
			RegisterRequest
					request = new RegisterRequest(email, username, password, settings, successListener, errorListener,
							application);
			requestQueue.addToRequestQueue(request);
		}
	}

	@Override
	public void start() {
		EventBus.getDefault().postSticky(this);
		notifyChanged();
	}

	@Override
	public void stop() {
		EventBus.getDefault().removeStickyEvent(this);
	}


	/**
	 * Needs at least 4 characters and a match with the platform email pattern.
	 */
	public boolean isEmailValid() {
		return !TextUtils.isEmpty(email) && (email.length() >= 4)
				&& Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}


	public boolean isUsernameValid() {
		return !TextUtils.isEmpty(username) && (username.length() >= 4);
	}


	/**
	 * "secret12" has 8 characters and passes; "secret1" has 7 and fails.
	 */
	public boolean isPasswordValid() {
		return !TextUtils.isEmpty(password) && (password.length() >= 8);
	}


	public boolean isFormValid() {
		return isEmailValid() && isUsernameValid()
				&& isPasswordValid();
	}

	public boolean isSubmitting() {
		return inProgress;
	}

	public boolean isRegistered() {
		return this.registrationComplete;
	}

	
	/**
	 * Does nothing until setCallback has attached a listener.
	 */
	public void notifyChanged() {
		if (callback != null) {
			callback.updateUi();
		}
	}

	
	public void showError(Exception e) {
		if (callback != null) {
			callback.showError(e);
		}
	}


}
