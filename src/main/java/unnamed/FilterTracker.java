/*
 * Reports filter pane use in two steps: each change sends an interacted event at once and
 * schedules a value event two seconds later on a shared Handler, cancelling the one still pending
 * for the same filter. Changes that follow each other within the delay therefore collapse into one
 * value report carrying the last setting. Each filter keeps its own pending task, so changing one
 * filter never cancels another's report.
 */
package unnamed;

import android.os.Handler;

import com.fennovo.settings.CategoryFilter;
import com.fennovo.settings.DistanceFilter;
import com.fennovo.settings.GroundFilter;

public class FilterTracker {
    /**
     * Created when the class is first initialized, so the delayed tasks run on the looper of that
     * thread, and the Handler constructor throws if that thread has no looper.
     */
    private static Handler handler = new Handler();
    // Each change replaces the pending task, so only the last value within the delay is reported.
    private static Runnable pendingDistanceTask = null;
    private static Runnable pendingGroundTask = null;
    private static Runnable pendingCategoryTask = null;
    private static Runnable pendingPremiumTask = null;
    private static Runnable pendingSortTask = null;

    public static void trackPoiFilterOpened() {
        Analytics.dispatchMap(new EventBuilder().setCategory("POI Map").setAction("Filter").setLabel("Opened").build());
    }

    public static void trackPoiFilterClosed() {
        Analytics.dispatchMap(new EventBuilder().setCategory("POI Map").setAction("Filter").setLabel("Closed").build());
    }

    /**
     * Synchronized on the class so replacing the pending task stays atomic; changes at 0 ms and
     * 1500 ms cancel the first task and send only the second value, at 3500 ms.
     */
    public static synchronized void trackDistanceFilter(DistanceFilter filter) {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Distance").build());
        if (pendingDistanceTask != null) {
            handler.removeCallbacks(pendingDistanceTask);
            pendingDistanceTask = null;
        }

        // A null filter throws here, after the interacted event has already gone out and with no
        // new task posted.
        String value = filter.toString();
        pendingDistanceTask = new DistanceFilterTask(value);
        handler.postDelayed(pendingDistanceTask, 2000);
    }

    public static synchronized void trackGroundFilter(GroundFilter filter) {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Surface").build());
        // Removing a task that has already run does nothing, so keeping the stale reference is
        // harmless.
        if (pendingGroundTask != null) {
            handler.removeCallbacks(pendingGroundTask);
            pendingGroundTask = null;
        }

        String value = filter.toString();
        pendingGroundTask = new GroundFilterTask(value);
        handler.postDelayed(pendingGroundTask, 2000);
    }

    public static synchronized void trackCategoryFilter(CategoryFilter filter) {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Category").build());
        if (pendingCategoryTask != null) {
            handler.removeCallbacks(pendingCategoryTask);
            pendingCategoryTask = null;
        }

        String value = filter.toString();
        pendingCategoryTask = new CategoryFilterTask(value);
        handler.postDelayed(pendingCategoryTask, 2000);
    }

    public static synchronized void trackPremiumFilter(boolean onlyPremium) {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Premium").build());
        if (pendingPremiumTask != null) {
            handler.removeCallbacks(pendingPremiumTask);
            pendingPremiumTask = null;
        }

        // The boolean is turned into one of two labels before the delay, so the task carries only
        // text.
        String value = onlyPremium ? "Only Premium" : "All";
        pendingPremiumTask = new PremiumFilterTask(value);
        handler.postDelayed(pendingPremiumTask, 2000);
    }

    public static synchronized void trackSortMode(String mode) {
        Analytics.dispatchMap(new EventBuilder().setCategory("Filter Pane").setAction("interacted").setLabel("Sort Mode").build());
        if (pendingSortTask != null) {
            handler.removeCallbacks(pendingSortTask);
            pendingSortTask = null;
        }

        // The mode string is used as the label unchanged, without conversion.
        pendingSortTask = new SortModeTask(mode);
        handler.postDelayed(pendingSortTask, 2000);
    }
}
