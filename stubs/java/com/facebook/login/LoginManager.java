package com.facebook.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookOperationCanceledException;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager (Facebook's sign-in is not available here). The
 * login asks for a Facebook user id in a dialog and signs in as that user: the token it hands the
 * registered callback is "stub-fb-token-" followed by the id, which the stub server accepts for
 * that id. Cancelling the dialog cancels the login.
 */
public class LoginManager {

    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final EditText idField = new EditText(activity);
        idField.setHint("Facebook user id");
        idField.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(activity)
                .setTitle("Log in with Facebook (stand-in)")
                .setView(idField)
                .setPositiveButton("Log in", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = idField.getText().toString();
                        callback.onSuccess(new LoginResult(new AccessToken("stub-fb-token-" + id, id)));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                })
                .show();
    }
}
