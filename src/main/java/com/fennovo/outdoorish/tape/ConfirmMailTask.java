/*
 * Queues one confirmation-mail request with the app's request services when the task queue service
 * runs the task.
 */
package com.fennovo.outdoorish.tape;

import android.preference.PreferenceManager;

import com.fennovo.FennovoApplication;

import unnamed.ConfirmMailErrorListener;
import unnamed.ConfirmMailRequest;
import unnamed.ConfirmMailSuccessListener;
import unnamed.TaskCallback;

/**
 * Asks the server to send the logged-in user the mail that confirms their address.
 */
public class ConfirmMailTask extends FennovoTask {

    @Override
    public void execute(TaskCallback callback) {
        // Relies on the context the queue service sets just before execute; the cast needs the
        // application to be a FennovoApplication.
        FennovoApplication application = (FennovoApplication) context.getApplicationContext();
        application.getAppServices().addToRequestQueue(new ConfirmMailRequest(application.getSettings(),
                new ConfirmMailSuccessListener(this, callback), new ConfirmMailErrorListener(this, callback),
                context, PreferenceManager.getDefaultSharedPreferences(context)));
    }
}
