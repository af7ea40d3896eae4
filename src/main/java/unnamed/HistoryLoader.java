/*
 * Builds a ResultCollector of recently viewed POIs off the main thread. It reads up to 100
 * view-log records, takes each POI from the cache or else requests it, and wraps each POI as a
 * result.
 */
package unnamed;

import android.content.Context;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.FennovoSettings;

/**
 * Reads the viewed POIs from the view log, the latest first, each from the POI cache or else from
 * the server. A POI that can no longer be loaded is left out.
 */
public class HistoryLoader extends BackgroundTask<ResultCollector> {

    /**
     * Passed to ViewLogRecord.loadLatest as the record limit.
     */
    private static final int MAX_ENTRIES = 100;

    private final Context context;
    private final FennovoSettings settings;
    private final AppServices requestQueue;

    public HistoryLoader(Context context, FennovoSettings settings, AppServices requestQueue) {
        // Only the application context is kept, so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.requestQueue = requestQueue;
    }

    @Override
    public ResultCollector loadInBackground() {
        ResultCollector collector = new ResultCollector();
        for (ViewLogRecord record : ViewLogRecord.loadLatest(
                DatabaseHelper.getInstance(context).getReadableDatabase(), MAX_ENTRIES)) {
            // A cancelled task stops between records and returns the results gathered so far.
            if (isCancelled()) {
                break;
            }
            PointOfInterest poi = PointOfInterestCache.getInstance(context).getFromCache(record.getResource(), record.getId());
            if (poi == null) {
                try {
                    // The request runs synchronously on this background thread; any failure is
                    // reported and that record skipped.
                    poi = new PoiRequest(context, settings, requestQueue, record.getResource(), record.getId()).loadInBackground();
                } catch (Exception e) {
                    ErrorUtils.reportError(e);
                    continue;
                }
            }
            // The three numeric values are NaN for every history entry.
            collector.addResult(new ResultPointOfInterest(poi, Double.NaN, Double.NaN, Double.NaN));
        }
        return collector;
    }
}
