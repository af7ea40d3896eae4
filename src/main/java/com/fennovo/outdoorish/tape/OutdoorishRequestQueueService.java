package com.fennovo.outdoorish.tape;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennovo.FennovoApplication;

import unnamed.AppLogger;
import unnamed.PersistentTaskQueue;
import unnamed.TaskCallback;

/**
 * Runs the tasks of the PersistentTaskQueue one after the other. A task leaves the queue once it
 * is done; a task that fails stays in it and the service stops, so it is tried again the next
 * time the queue starts the service.
 */
public class OutdoorishRequestQueueService extends Service implements TaskCallback {

    private PersistentTaskQueue queue;
    private boolean running;

    @Override
    public void onCreate() {
        super.onCreate();
        queue = ((FennovoApplication) getApplication()).getTaskQueue();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executeNext();
        return START_STICKY;
    }

    private void executeNext() {
        if (running) {
            return;
        }
        FennovoTask task = queue.peek();
        if (task != null) {
            running = true;
            task.setContext(this);
            task.execute(this);
        } else {
            stopSelf();
        }
    }

    @Override
    public void onTaskCompleted(FennovoTask task) {
        running = false;
        queue.remove();
        executeNext();
    }

    @Override
    public void onTaskFailed(FennovoTask task) {
        running = false;
        AppLogger.log("Task failed, left in the queue: " + task.getClass().getSimpleName());
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
