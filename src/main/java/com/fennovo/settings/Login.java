package com.fennovo.settings;

/**
 * The "login" section: which sign-in ways the app offers, and the page for a forgotten password.
 */
public class Login extends Setting {

	private boolean fennovoLoginEnabled;
	private boolean facebookLoginEnabled;
	private String forgotPasswordURL;

	public boolean isFennovoLoginEnabled() {
		return fennovoLoginEnabled;
	}

	public boolean isFacebookLoginEnabled() {
		return facebookLoginEnabled;
	}

	public String getForgotPasswordURL() {
		return forgotPasswordURL;
	}

	@Override
	public void setRoot(FennovoSettings root) {
		super.setRoot(root);
		forgotPasswordURL = replaceWildcard(forgotPasswordURL);
	}
}
