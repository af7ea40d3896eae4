/*
 * Signs a user in with username and password, and offers a Facebook login button, account creation
 * and password reset. A credential login records the start time and tags the logger, queues an
 * OAuth password request at immediate priority, and disables the form until endLoading runs.
 * finishLogin then marks the session as logged in and queues a user request, or logs out again if
 * the fragment has been detached. Public static wrappers expose the private steps and the source
 * and start-time fields to code outside the class, such as the callbacks built with this fragment.
 * The arguments choose a standalone or an inline layout and can click the Facebook or register
 * button once on first creation. An activity result with request code 129 and RESULT_OK fills in
 * the returned credentials and logs in straight away.
 */
package com.fennovo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.Response;
import com.facebook.login.widget.LoginButton;
import com.fennovo.activities.GenericActivity;

import java.util.Collections;

import unnamed.AppLogger;
import unnamed.StringRes;
import unnamed.ColorRes;
import android.support.v4.content.ContextCompat;
import unnamed.DialogHelper;
import unnamed.DrawableRes;
import unnamed.LoginResultCallback;
import unnamed.FacebookLoginCallback;
import unnamed.FacebookLoginHelper;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;
import unnamed.ForgotPasswordClickListener;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.LoginFailureListener;
import unnamed.LoginStartClickListener;
import unnamed.LoginSuccessListener;
import unnamed.OAuthPasswordRequest;
import unnamed.PasswordErrorListener;
import unnamed.RegisterClickListener;
import unnamed.UserLoadListener;
import unnamed.UserRequest;
import android.support.v4.view.ViewCompat;

public class LoginFragment extends FennovoFragment {

    /**
     * Keys for the fragment arguments and the result extras, prefixed with the canonical class
     * name. usernameKey and passwordKey are also read from the result data in onActivityResult.
     */
    public static final String usernameKey = LoginFragment.class.getCanonicalName() + ".username";
    public static final String passwordKey = LoginFragment.class.getCanonicalName() + ".password";
    public static final String standaloneKey = LoginFragment.class.getCanonicalName() + ".standalone";
    public static final String facebookKey = LoginFragment.class.getCanonicalName() + ".facebook";
    public static final String registerKey = LoginFragment.class.getCanonicalName() + ".register";

    private ViewGroup mainLayout;
    private ImageView headerImage;

    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    private Button createAccountButton;
    private LoginButton facebookButton;
    private Button forgotPasswordButton;

    private ProgressBar progressBar;

    /**
     * Built during field initialization, so they exist before any request is queued.
     */
    private Response.Listener<String> successListener = new LoginSuccessListener(this);
    private Response.ErrorListener errorListener = new PasswordErrorListener(this);

    // The current user request, cancelled in onDestroy.
    private UserRequest userRequest;

    /**
     * Passed to the FacebookLoginHelper when Facebook login is enabled.
     */
    private LoginResultCallback facebookCallback = new FacebookLoginCallback(this);
    private SharedPreferences preferences;
    private FacebookLoginHelper facebookHelper;

    private boolean standalone;
    /**
     * SystemClock.elapsedRealtime values, which do not jump with wall-clock changes; reset in
     * onStart and at each credential login.
     */
    private long loginStartTime;

    /**
     * Taken from the arguments; when set, cancelling the activity started with request code 129
     * finishes the host activity.
     */
    private boolean registerRequested;
	private String loginSource;

    /**
     * Each setter returns the value it stores.
     */
    public static long setLoginStartTime(LoginFragment fragment, long time) {
        fragment.loginStartTime = time;
        return time;
    }

    public static String setLoginSource(LoginFragment fragment, String source) {
        fragment.loginSource = source;
        return source;
    }

    public static void finishLogin(LoginFragment fragment) {
        fragment.finishLogin();
    }

    public static void startUrlPage(LoginFragment fragment, String url, String title) {
        fragment.startUrlPage(url, title);
    }

    public static ViewGroup getMainLayout(LoginFragment fragment) {
        return fragment.mainLayout;
    }

    public static void endLoading(LoginFragment fragment) {
        fragment.endLoading();
    }

    public static void clearLoginState(LoginFragment fragment) {
        fragment.clearLoginState();
    }

    public static void loginWithCredentials(LoginFragment fragment) {
        fragment.loginWithCredentials();
    }

    public static void beginLoading(LoginFragment fragment) {
        fragment.beginLoading();
    }

    public static String getLoginSource(LoginFragment fragment) {
        return fragment.loginSource;
    }

    public static long getLoginStartTime(LoginFragment fragment) {
        return fragment.loginStartTime;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A user who is already logged in gets the host activity finished right away, though the
        // rest of this method still runs.
        if(sessionManager.isLoggedIn()) {
            activity.finish();
        }

        // The helper exists only when Facebook login is enabled in the settings; otherwise it
        // stays null and onActivityResult skips it.
        if(settings.getLogin().isFacebookLoginEnabled()) {
            facebookHelper = new FacebookLoginHelper(getActivity(), this, appServices, settings,
                    facebookCallback);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // standaloneKey defaults to true, so missing arguments give the full-screen layout.
        standalone = getFragmentArguments().getBoolean(standaloneKey, true);
        registerRequested = getFragmentArguments().getBoolean(registerKey, false);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        if(standalone) {
            view = inflater.inflate(LayoutRes.tsi_fragment_login, container, false);
        } else {
            view = inflater.inflate(LayoutRes.tsi_fragment_login_inline, container, false);
        }

        bindViews(view);
        setupViews();

        // A null savedInstanceState means first creation, so the automatic clicks happen once and
        // are not repeated after recreation.
        if(savedInstanceState == null && getFragmentArguments().getBoolean(facebookKey, false)) {
            facebookButton.performClick();
        }

        if(savedInstanceState == null && getFragmentArguments().getBoolean(registerKey, false)) {
            createAccountButton.performClick();
        }

        return view;
    }

    /**
     * Both layouts must provide these views; only headerImage may be missing, which setupViews
     * checks.
     */
    private void bindViews(View view) {
        mainLayout = (ViewGroup) view.findViewById(IdRes.mainLogin);
        headerImage = (ImageView) view.findViewById(IdRes.header);
        usernameField = (EditText) view.findViewById(IdRes.username);
        passwordField = (EditText) view.findViewById(IdRes.password);
        loginButton = (Button) view.findViewById(IdRes.login);
        facebookButton = (LoginButton) view.findViewById(IdRes.facebook_login);
        createAccountButton = (Button) view.findViewById(IdRes.createAccount);
        forgotPasswordButton = (Button) view.findViewById(IdRes.forgotPassword);
        progressBar = (ProgressBar) view.findViewById(IdRes.progress);
    }

    private void setupViews() {
        if(headerImage != null) {
            headerImage.setImageResource(DrawableRes.product_logo_144dp);
        }

        loginButton.setOnClickListener(new LoginClickListener(this));

        // The Facebook button asks for the email read permission only.
        facebookButton.setReadPermissions(Collections.singletonList("email"));
        facebookButton.setOnClickListener(new LoginStartClickListener(this));

        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its intrinsic size at a scale of 1.0.
        Drawable buttonIcon = getResources().getDrawable(DrawableRes.com_facebook_button_icon);
        assert buttonIcon != null;
        buttonIcon.setBounds(0, 0, (int) (buttonIcon.getIntrinsicWidth() * 1.0f), (int) (buttonIcon.getIntrinsicHeight() * 1.0f));
        facebookButton.setCompoundDrawables(buttonIcon, null, null, null);
        // 10.5 dp in pixels, truncated: a density of 2.0 gives 21 px, while 1.5 gives 15.75, which
        // becomes 15.
        int pad = (int) (10.5f * getResources().getDisplayMetrics().density);
        facebookButton.setCompoundDrawablePadding(pad);
        facebookButton.setPadding(pad, pad, pad, pad);
        facebookButton.setAllCaps(true);
        ViewCompat.setElevation(facebookButton, 4.0f);

        createAccountButton.setOnClickListener(new RegisterClickListener(this));

        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));

        // The password field gets the default font configured for Calligraphy, loaded from the
        // app's assets.
        passwordField.setTypeface(TypefaceUtils.load(getResources().getAssets(), CalligraphyConfig.get().getFontPath()));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // A username passed in the arguments is filled in ahead of time.
        if (getFragmentArguments().containsKey(usernameKey)) {
            usernameField.setText(getFragmentArguments().getString(usernameKey));
        }
    }

    private void loginWithCredentials() {
        // Reset here so that the measured time runs from this attempt rather than from onStart.
        loginStartTime = SystemClock.elapsedRealtime();

        // The logger is tagged with the username and a LoggingIn flag; clearLoginState undoes
        // both.
        AppLogger.setUserIdentifier(usernameField.getText().toString());
        AppLogger.setBool("LoggingIn", true);

        OAuthPasswordRequest request = OAuthPasswordRequest.create(
                usernameField.getText().toString(), passwordField.getText().toString(),
                successListener, errorListener, getResources(),
				settings.getOutdoorish(), preferences
		);
        // The request is queued at immediate priority, and beginLoading then locks the form until
        // endLoading runs.
        request.setPriority(Request.Priority.IMMEDIATE);

        appServices.addToRequestQueue(request);
        beginLoading();
    }

    private void finishLogin() {
        // While the fragment is attached, the session is marked logged in and the user request is
        // queued. That request is kept so onDestroy can cancel it.
        if(isAdded()) {
            sessionManager.onLoggedIn(appServices);

            userRequest = new UserRequest(settings,
                    new UserLoadListener(this),
                    new LoginFailureListener(this),
                    getActivity(),
					preferences);
            userRequest.setPriority(Request.Priority.IMMEDIATE);
            appServices.addToRequestQueue(userRequest);
        } else {
            // When detached, the session is logged out and the logger state is cleared, so no
            // half-finished login remains.
            AppLogger.log("Logging out user because login was not finished");
            sessionManager.logout();
            clearLoginState();
        }
    }

    private void clearLoginState() {
        AppLogger.setUserIdentifier(null);
        AppLogger.setBool("LoggingIn", false);
    }

    /**
     * All six inputs are switched together, so nothing can be edited or clicked while a request is
     * running.
     */
    private void setFormEnabled(boolean enabled) {
        usernameField.setEnabled(enabled);
        passwordField.setEnabled(enabled);
        loginButton.setEnabled(enabled);
        forgotPasswordButton.setEnabled(enabled);
        createAccountButton.setEnabled(enabled);
        facebookButton.setEnabled(enabled);
    }

    private void beginLoading() {
        // Callbacks can arrive after the fragment has been detached; the isAdded check skips the
        // view changes in that case.
        if(isAdded()) {
            progressBar.setVisibility(View.VISIBLE);
            setFormEnabled(false);
        }
    }

    private void endLoading() {
        if(isAdded()) {
            progressBar.setVisibility(View.GONE);
            setFormEnabled(true);
        }
    }

    private void startUrlPage(String url, String title) {
        // Opens UrlViewFragment in GenericActivity with the given URL and title. It carries over
        // all the fragment arguments and always reports "create_account" as the analytics title.
        Intent intent = new Intent(getActivity(), GenericActivity.class);
        intent.putExtras(getFragmentArguments());
        intent.putExtra("fragment_class", UrlViewFragment.class.getCanonicalName());
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(UrlViewFragment.EXTRA_URL, url);
        intent.putExtra(UrlViewFragment.EXTRA_GA_TITLE, "create_account");
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        loginStartTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, so its own login flow can
        // complete.
        if(facebookHelper != null) {
            facebookHelper.getCallbackManager().onActivityResult(requestCode, resultCode, data);
        }
        // For request code 129 with RESULT_OK, the data must carry the username and password
        // extras.
        if(requestCode == 129 && resultCode == Activity.RESULT_OK) {
            // Log the user in with the newly created account.
            usernameField.setText(data.getStringExtra(usernameKey));
            passwordField.setText(data.getStringExtra(passwordKey));
            loginWithCredentials();
            Snackbar snackbar = Snackbar.make(mainLayout, StringRes.out_created_account, Snackbar.LENGTH_SHORT);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(getContext(), ColorRes.SuccessSnackbar));
            snackbar.show();
        }
        // When this screen was opened in order to register, cancelling that flow closes the host
        // activity as well.
        if(requestCode == 129 && resultCode == Activity.RESULT_CANCELED && registerRequested) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any dialog still shown through DialogHelper is dismissed once the fragment leaves its
        // activity.
        DialogHelper.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a queued Volley request keeps its listeners from being called after the
        // fragment is destroyed.
        if(userRequest != null) {
            userRequest.cancel();
        }
    }

}
