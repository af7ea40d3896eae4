/*
 * Unlike the SDK's button, which throws a FacebookException when its context chain holds no
 * Activity, getActivity here fails with a ClassCastException or NullPointerException.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Facebook SDK's LoginButton: a click starts the Facebook login of LoginManager
 * (the stand-in's dialog) with the read permissions set, then runs the app's own click listener.
 */
public class LoginButton extends Button {

    private List<String> permissions = new ArrayList<String>();
    private OnClickListener externalListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissions);
                if (externalListener != null) {
                    externalListener.onClick(v);
                }
            }
        });
    }

    public void setReadPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        externalListener = listener;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
