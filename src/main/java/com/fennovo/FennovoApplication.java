package com.fennovo;

import android.app.Application;

import com.fennovo.settings.FennovoSettings;

import com.google.gson.Gson;

import unnamed.PersistentTaskQueue;
import unnamed.AppServices;
import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The app's application object: it holds the settings read from the config, the request queue
 * shared by all screens and the queue of server tasks, and sets up the default font.
 */
public class FennovoApplication extends Application {

    private AppServices appServices;
    private PersistentTaskQueue taskQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/DefaultFont.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
        // Created at the start, so that tasks left from before are run again.
        taskQueue = PersistentTaskQueue.create(this, new Gson());
    }

    public FennovoSettings getSettings() {
        return FennovoSettings.getInstance(this);
    }

    public AppServices getAppServices() {
        if (appServices == null) {
            appServices = new AppServices(this);
        }
        return appServices;
    }

    public PersistentTaskQueue getTaskQueue() {
        return taskQueue;
    }
}
