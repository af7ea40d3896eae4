/*
 * Owns one Volley RequestQueue with a disk cache, a two-thread pool and a main-thread Handler.
 * execute runs a BackgroundTask on the pool, then deliver posts the outcome to the main looper,
 * where the LoadCallback gets either onLoaded or onError. The PoiService is created from this
 * object on first request and reused afterwards.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's services: one Volley queue for network requests shared by every screen, and a thread
 * pool for background tasks whose results are handed back on the main thread.
 */
public class AppServices {

    private final Context context;
    private final RequestQueue requestQueue;
    /**
     * At most two background tasks run at once; later ones wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PoiService poiService;

    public AppServices(Context context) {
        // Responses are cached in a "volley" folder under the app cache directory; the queue
        // dispatches nothing until start is called.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();
        // Only the application context is kept, so an Activity passed in is not held by this
        // object.
        this.context = context.getApplicationContext();
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * The map and list screens' services, built on the two above.
     */
    public synchronized PoiService getPoiService() {
        // synchronized makes concurrent first calls share a single PoiService.
        if (poiService == null) {
            poiService = new PoiService(this);
        }
        return poiService;
    }

    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return requestQueue.add(request);
    }

    public <T> void execute(final BackgroundTask<T> task, final LoadCallback<T> callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Any exception thrown by loadInBackground is captured and routed to onError
                // instead of reaching the pool thread.
                T result = null;
                Exception error = null;
                try {
                    result = task.loadInBackground();
                } catch (Exception e) {
                    error = e;
                }
                deliver(task, callback, result, error);
            }
        });
    }

    private <T> void deliver(final BackgroundTask<T> task, final LoadCallback<T> callback,
                             final T result, final Exception error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked on the main thread right before delivery, so a task
                // cancelled after loading finished still reports nothing; a null callback discards
                // the outcome.
                if (task.isCancelled() || callback == null) {
                    return;
                }
                // A task that returns null without throwing still reaches onLoaded, with null.
                if (error != null) {
                    callback.onError(error);
                } else {
                    callback.onLoaded(result);
                }
            }
        });
    }

    /**
     * The image loader shared by the screens.
     */
    public Picasso getImageLoader() {
        return Picasso.with(context);
    }
}
