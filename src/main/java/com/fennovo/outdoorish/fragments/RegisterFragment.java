/*
 * Runs the account-creation form: three text fields, a submit button and a progress bar, driven by
 * a RegisterController that holds the form state. The controller is created once inside a
 * DataFragment tagged DataTag and reaches this fragment as an EventBus event on the main thread.
 * The fragment then becomes the controller's callback. While started, the controller calls
 * updateUi to sync the button, fields and error labels, and showError to show a Snackbar. On
 * successful registration the entered username and password go back to the calling activity, which
 * is finished.
 */
package com.fennovo.outdoorish.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.fennovo.dataProvider.DataFragment;
import com.fennovo.fragments.LoginFragment;
import com.fennovo.fragments.FennovoFragment;

import unnamed.ColorRes;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.StringRes;
import unnamed.ControllerListener;
import unnamed.CreateAccountClickListener;
import unnamed.EmailTextWatcher;
import unnamed.UsernameTextWatcher;
import unnamed.PasswordTextWatcher;
import unnamed.RegisterEditorActionListener;
import unnamed.RegisterFocusListener;
import unnamed.RegisterController;
import unnamed.VolleyErrorWithField;
import unnamed.ErrorUtils;
import de.greenrobot.event.EventBus;

public class RegisterFragment extends FennovoFragment implements ControllerListener {

  /**
   * These static accessors let the separate listener and watcher classes reach the private
   * controller and fields.
   */
  public static RegisterController getPresenter(RegisterFragment fragment) {
    return fragment.presenter;
  }

  public static EditText getEmailField(RegisterFragment fragment) {
    return fragment.emailField;
  }

  public static EditText getUsernameField(RegisterFragment fragment) {
    return fragment.usernameField;
  }

  public static EditText getPasswordField(RegisterFragment fragment) {
    return fragment.passwordField;
  }

  private ProgressBar progressBar;
  private Button createAccountButton;

  private TextInputLayout emailLayout;
  private EditText emailField;
  private TextInputLayout usernameLayout;
  private EditText usernameField;
  private TextInputLayout passwordLayout;
  private EditText passwordField;

  private RegisterController presenter;
  /**
   * This one focus listener instance is shared by all three fields.
   */
  private View.OnFocusChangeListener focusListener = new RegisterFocusListener(
      this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getActionBarCompat().setTitle(StringRes.login_create_account);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    final View contentView = inflater.inflate(LayoutRes.out_register,
        container, false);

    progressBar = (ProgressBar) contentView.findViewById(IdRes.progressBar);

    createAccountButton = (Button) contentView
        .findViewById(IdRes.createAccount);
    createAccountButton.setOnClickListener(new CreateAccountClickListener(this));

    emailLayout = (TextInputLayout) contentView.findViewById(IdRes.til_email);
    emailField = (EditText) contentView.findViewById(IdRes.email);
    emailField.addTextChangedListener(new EmailTextWatcher(this));
    emailField.setOnFocusChangeListener(focusListener);

    usernameLayout = (TextInputLayout) contentView
        .findViewById(IdRes.til_username);
    usernameField = (EditText) contentView.findViewById(IdRes.username);
    usernameField.addTextChangedListener(new UsernameTextWatcher(this));
    usernameField.setOnFocusChangeListener(focusListener);

    passwordLayout = (TextInputLayout) contentView
        .findViewById(IdRes.til_password);
    passwordField = (EditText) contentView.findViewById(IdRes.password);
    passwordField.addTextChangedListener(new PasswordTextWatcher(this));
    passwordField.setOnEditorActionListener(new RegisterEditorActionListener(
        this));
    passwordField.setOnFocusChangeListener(focusListener);

    attachDataFragment();

    return contentView;
  }

  /**
   * The controller is created only when no fragment tagged DataTag exists yet, so an existing
   * DataFragment keeps its controller and state.
   */
  private void attachDataFragment() {
    Fragment dataFragment = getFragmentManager().findFragmentByTag("DataTag");
    if (dataFragment == null) {
      dataFragment = new DataFragment();
      ((DataFragment) dataFragment).setData(new RegisterController(settings,
          application, appServices));
      getFragmentManager().beginTransaction().add(dataFragment, "DataTag")
          .commit();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration here pairs with unregistration in onStop, so the controller is delivered only
    // while the fragment is started.
    EventBus.getDefault().register(this);
  }

  /**
   * EventBus calls this on the main thread for a posted RegisterController, which is stored and
   * told to report back to this fragment.
   */
  public void onEventMainThread(final RegisterController presenter) {
    this.presenter = presenter;
    this.presenter.setCallback(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);

    // Clearing the callback keeps the controller from calling updateUi or showError on a stopped
    // fragment.
    if (presenter != null) {
      presenter.setCallback(null);
    }
  }

  /**
   * Passes the entered credentials back under LoginFragment's keys with RESULT_OK, then closes the
   * activity.
   */
  public void returnResult() {
    final Intent result = new Intent();
    result.putExtra(LoginFragment.usernameKey, usernameField.getText()
        .toString());
    result.putExtra(LoginFragment.passwordKey, passwordField.getText()
        .toString());
    getActivity().setResult(Activity.RESULT_OK, result);
    getActivity().finish();
  }

  @Override
  public void updateUi() {
    // After registration the result is returned and the activity finished, but the rest of this
    // method still runs against the current views.
    if (presenter.isRegistered()) {
      returnResult();
    }

    // Button
    if (presenter.isSubmitting()) {
      // While submitting, the button is disabled and the progress bar shown. Otherwise the button
      // is enabled only for a valid form.
      createAccountButton.setEnabled(false);
      progressBar.setVisibility(View.VISIBLE);
    } else {
      createAccountButton.setEnabled(presenter.isFormValid());
      progressBar.setVisibility(View.GONE);
    }

    // Input fields
    emailLayout.setEnabled(!presenter.isSubmitting());
    // Every field and its layout is disabled exactly while submitting.
    emailField.setEnabled(!presenter.isSubmitting());
    usernameLayout.setEnabled(!presenter.isSubmitting());
    usernameField.setEnabled(!presenter.isSubmitting());
    passwordLayout.setEnabled(!presenter.isSubmitting());
    passwordField.setEnabled(!presenter.isSubmitting());

    // Error messages
    if (presenter.isEmailValid()) {
      emailLayout.setError(null);
    } else if (!TextUtils.isEmpty(emailField.getText())
        && !emailField.isFocused() && emailLayout.getError() == null) {
      // An error is set only for a non-empty, unfocused field that has none yet, so nothing
      // appears while typing or for an empty field; a valid value clears it. The username and
      // password blocks follow the same rule.
      emailLayout.setError(getString(StringRes.out_invalid_email));
    }
    if (presenter.isUsernameValid()) {
      usernameLayout.setError(null);
    } else if (!TextUtils.isEmpty(usernameField.getText())
        && !usernameField.isFocused() && usernameLayout.getError() == null) {
      usernameLayout.setError(getString(StringRes.out_invalid_user));
    }
    if (presenter.isPasswordValid()) {
      passwordLayout.setError(null);
    } else if (!TextUtils.isEmpty(passwordField.getText())
        && !passwordField.isFocused() && passwordLayout.getError() == null) {
      passwordLayout.setError(getString(StringRes.out_invalid_password));
    }
  }

  @Override
  public void showError(Exception cause) {
    Snackbar snackbar;

    if (cause instanceof VolleyErrorWithField) {
      // A VolleyErrorWithField with field code 1 is shown as an invalid email, and every other
      // field code as an existing user. Any other exception gets its message from ErrorUtils.
      if (((VolleyErrorWithField) cause).fieldCode == 1) {
        snackbar = Snackbar.make(getView(), getResources().getString(
            StringRes.out_invalid_email), Snackbar.LENGTH_SHORT);
      } else {
        snackbar = Snackbar.make(getView(), getResources().getString(
            StringRes.out_user_exists), Snackbar.LENGTH_SHORT);
      }
    } else {
      snackbar = Snackbar.make(getView(),
          ErrorUtils.getErrorMessage(getResources(), cause),
          Snackbar.LENGTH_SHORT);
    }
    // Each Snackbar gets the error background color, whatever the cause.
    snackbar.getView().setBackgroundColor(
        getResources().getColor(ColorRes.ErrorSnackbar));
    snackbar.show();
  }
}
