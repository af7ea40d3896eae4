package com.fennovo;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.fennovo.location.FusedLocationHelper;
import com.fennovo.settings.FennovoSettings;

import de.greenrobot.event.EventBus;
import unnamed.DatabaseHelper;
import unnamed.PointOfInterestCache;
import unnamed.RouteCache;

/**
 * The app under Robolectric (host's part): after each test the event bus starts afresh, so that the
 * activities a test left running (they unregister only when paused) hear nothing of the next test,
 * and so do the other process-wide singletons, which would keep that test's application or the
 * POIs and routes it loaded.
 */
public class TestFennovoApplication extends FennovoApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        reset(EventBus.class, "defaultInstance");
        reset(FusedLocationHelper.class, "instance");
        reset(DatabaseHelper.class, "instance");
        reset(FennovoSettings.class, "mSettings");
        reset(PointOfInterestCache.class, "instance");
        reset(RouteCache.class, "instance");
        reset(com.fennovo.outdoorish.model.RouteCache.class, "instance");
    }

    private static void reset(Class<?> singleton, String field) {
        try {
            Field instance = singleton.getDeclaredField(field);
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
