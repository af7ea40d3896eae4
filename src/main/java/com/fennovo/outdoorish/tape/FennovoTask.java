package com.fennovo.outdoorish.tape;

import android.content.Context;

import com.squareup.tape.Task;

import unnamed.TaskCallback;

/**
 * A job for the outdoorish server that waits in the PersistentTaskQueue until it has been done;
 * OutdoorishRequestQueueService runs it, with its context, and is told the outcome.
 */
public abstract class FennovoTask implements Task<TaskCallback> {

    /** Not stored with the task; the service sets it before it runs the task. */
    protected transient Context context;

    void setContext(Context context) {
        this.context = context;
    }
}
