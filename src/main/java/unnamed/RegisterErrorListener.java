/*
 * Ends a failed registration. Errors that are not VolleyErrorWithField are reported. It shows the
 * error, clears the in-progress flag and redraws. A failed sign-up is tracked unless there was no
 * connection.
 */
package unnamed;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegisterErrorListener implements Response.ErrorListener {
	final RegisterController owner;

	RegisterErrorListener(RegisterController registerController) {
		this.owner = registerController;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (!(error instanceof VolleyErrorWithField)) {
			ErrorUtils.reportError(error);
		}

		owner.showError(error);
		owner.inProgress = false;
		owner.notifyChanged();
		if (!(error instanceof NoConnectionError)) {
			Analytics.trackSignUpResult(false, "Outdoorish");
		}
	}
}
