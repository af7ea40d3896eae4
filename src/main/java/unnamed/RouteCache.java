package unnamed;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Route lines with heights by POI resource and id: in memory while the app runs, and as the
 * elevation answer's JSON in the app's files ("routes/<type>_<id>.json"), so a route seen before
 * is drawn without the network.
 */
public class RouteCache {

    private static RouteCache instance;
    private final File directory;
    private final Map<String, ElevationData> routes = new HashMap<>();

    private RouteCache(Context context) {
        directory = new File(context.getFilesDir(), "routes");
    }

    public static synchronized RouteCache getInstance(Context context) {
        if (instance == null) {
            instance = new RouteCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The route held in memory, or null.
     */
    public synchronized ElevationData getFromCache(String type, String id) {
        return routes.get(key(type, id));
    }

    /**
     * Reads a route stored earlier from the files; throws when there is none.
     */
    public ElevationData loadFromFile(String type, String id) throws IOException, JSONException {
        File file = new File(directory, key(type, id) + ".json");
        byte[] bytes = new byte[(int) file.length()];
        InputStream input = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int count = input.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
        } finally {
            input.close();
        }
        ElevationData data = new ElevationData();
        ElevationData.populate(data, new JSONObject(new String(bytes, "UTF-8")));
        synchronized (this) {
            routes.put(key(type, id), data);
        }
        return data;
    }

    /**
     * Keeps a route loaded from the network, with the JSON it came as.
     */
    public void putInCache(String type, String id, ElevationData data, String json) throws IOException {
        synchronized (this) {
            routes.put(key(type, id), data);
        }
        directory.mkdirs();
        OutputStream output = new FileOutputStream(new File(directory, key(type, id) + ".json"));
        try {
            output.write(json.getBytes("UTF-8"));
        } finally {
            output.close();
        }
    }

    private static String key(String type, String id) {
        return type + "_" + id;
    }
}
