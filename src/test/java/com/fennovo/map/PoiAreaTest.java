/*
 * Checks that a POI search for one map box, built from the settings and two filter hosts, travels
 * through the app's POI service to the stub server and returns only the expected points. The
 * premium filter of the "huts" resource is switched on and handed to its host before the request
 * is built. The callback gathers results into a list, which the test polls while it drives the
 * main looper. The test then compares the ids and checks every result's score and each route's
 * geometry.
 */
package com.fennovo.map;

import android.location.Location;
import android.os.Looper;

import com.fennovo.FennovoApplication;
import com.fennovo.StubServer;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.PremiumFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import unnamed.FilterHost;
import unnamed.PoiListCallback;
import unnamed.PoiListResult;
import unnamed.PoiRequestFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A POI search as the map's tiles ask it: one box, two resources, a filter on one of them.
 */
@RunWith(RobolectricTestRunner.class)
public class PoiAreaTest {

    @Test
    public void serverAnswersTheAskedAreaWithTheResourcesFiltersApplied() throws Exception {
        // The stub server is started before any request is sent, so the service has something to
        // answer it.
        StubServer.start();
        FennovoApplication application = (FennovoApplication) RuntimeEnvironment.getApplication();
        FennovoSettings settings = application.getSettings();
        FilterHost huts = new FilterHost("huts", false);
        PremiumFilter premium = settings.getResource("huts").getPremiumFilter();
        // The filter is enabled and given to its host before PoiRequestFactory.create runs, so the
        // request is built with the filter already on.
        premium.setEnabled(true);
        huts.onFilterReady(premium);
        // The position lies inside the box: 47.27 is between 47.24 and 47.30, and 11.39 is between
        // 11.35 and 11.45.
        Location here = new Location("test");
        here.setLatitude(47.27);
        here.setLongitude(11.39);
        final List<ResultPointOfInterest> found = new ArrayList<>();
        application.getAppServices().getPoiService().fetchPois(
                PoiRequestFactory.create(settings, Arrays.asList(huts, new FilterHost("routes", true)),
                        47.30, 11.45, 47.24, 11.35, here),
                new PoiListCallback<PoiListResult>() {
                    @Override
                    public void onSuccess(PoiListResult result) {
                        found.addAll(result.getPois());
                    }

                    @Override
                    public void onError(Exception e) {
                        // Any service error is turned into an AssertionError, so a failed request
                        // cannot pass as an empty result.
                        throw new AssertionError(e);
                    }
                });
        // This polls at most 250 times, or about 5 s, and stops as soon as any result arrives.
        // Idling the looper runs callbacks posted to the main thread, and the real sleep gives
        // background work time to finish. If nothing comes, the set below is empty and the final
        // assertEquals fails.
        for (int i = 0; i < 250 && found.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        // A TreeSet makes the comparison blind to order and to duplicate ids.
        Set<String> ids = new TreeSet<>();
        for (ResultPointOfInterest result : found) {
            ids.add(result.getPoi().getId());
            // Every result must carry a computed score, not NaN.
            assertFalse(Double.isNaN(result.getScore()));
            if (result.getPoi() instanceof Route) {
                // A route result counts only if its geometry has at least two points.
                assertTrue(((Route) result.getPoi()).getPointCount() > 1);
            }
        }
        // The premium huts and every route that starts inside the box; h7 lies just north of it,
        // and h2 to h5 are not premium.
        assertEquals(new TreeSet<>(Arrays.asList("h1", "h6", "101", "102", "103", "104")), ids);
    }
}
