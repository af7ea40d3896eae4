package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Route lines by resource type and id: in memory for this run, and as files in the cache folder
 * for later runs.
 */
public class RouteCache {

    private static RouteCache instance;

    private final File folder;
    private final Map<String, ElevationData> memory = new HashMap<>();

    private RouteCache(Context context) {
        folder = new File(context.getCacheDir(), "routes");
    }

    public static synchronized RouteCache getInstance(Context context) {
        if (instance == null) {
            instance = new RouteCache(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized ElevationData getFromCache(String type, String id) {
        return memory.get(type + "/" + id);
    }

    /**
     * Reads the file stored by an earlier run; throws FileNotFoundException when there is none.
     */
    public ElevationData loadFromDisk(String type, String id) throws Exception {
        File file = new File(folder, type + "_" + id + ".json");
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        ElevationData data = new ElevationData();
        ElevationData.populate(data, new JSONObject(TextFiles.readStream(new FileInputStream(file), "UTF-8")));
        synchronized (this) {
            memory.put(type + "/" + id, data);
        }
        return data;
    }

    public void putInCache(String type, String id, ElevationData data, JSONObject json) throws IOException {
        synchronized (this) {
            memory.put(type + "/" + id, data);
        }
        folder.mkdirs();
        TextFiles.writeText(new File(folder, type + "_" + id + ".json"), json.toString());
    }
}
