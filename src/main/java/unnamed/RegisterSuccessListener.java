/*
 * Ends a successful registration: it clears the in-progress flag, marks the controller registered,
 * redraws and tracks the sign-up. The JSON body is not read.
 */
package unnamed;

import org.json.JSONObject;

class RegisterSuccessListener implements com.android.volley.Response.Listener<JSONObject> {
	final RegisterController owner;

	RegisterSuccessListener(RegisterController registerController) {
		this.owner = registerController;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleSuccess(response);
	}

	public void handleSuccess(JSONObject response) {
		owner.inProgress = false;
		owner.registrationComplete = true;
		owner.notifyChanged();
		Analytics.trackSignUpResult(true, "Outdoorish");
	}
}
