package unnamed;

import com.fennovo.model.Vertice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route line with the elevation of each point, read from {"points":[[lat,lng,elevation],...]}.
 * The distance fractions are each point's share of the way along the line, from 0 to 1.
 */
public class ElevationData implements VerticeList {

    private double[] latitudes = new double[0];
    private double[] longitudes = new double[0];
    private double[] elevations = new double[0];
    private float[] distanceFractions = new float[0];

    public static void populate(ElevationData data, JSONObject jsonObject) throws JSONException {
        JSONArray points = jsonObject.getJSONArray("points");
        int count = points.length();
        data.latitudes = new double[count];
        data.longitudes = new double[count];
        data.elevations = new double[count];
        double[] distances = new double[count];
        Vertice previous = null;
        for (int i = 0; i < count; i++) {
            JSONArray point = points.getJSONArray(i);
            data.latitudes[i] = point.getDouble(0);
            data.longitudes[i] = point.getDouble(1);
            data.elevations[i] = point.getDouble(2);
            Vertice vertice = new Vertice(data.latitudes[i], data.longitudes[i]);
            distances[i] = previous == null ? 0 : distances[i - 1] + previous.distanceTo(vertice);
            previous = vertice;
        }
        data.distanceFractions = new float[count];
        for (int i = 0; i < count; i++) {
            data.distanceFractions[i] = distances[count - 1] > 0 ? (float) (distances[i] / distances[count - 1]) : 0f;
        }
    }

    @Override
    public int getPointCount() {
        return latitudes.length;
    }

    @Override
    public Vertice fillVertice(int index, Vertice spareVertex) {
        spareVertex.setLatitude(latitudes[index]);
        spareVertex.setLongitude(longitudes[index]);
        return spareVertex;
    }

    public Vertice getVertice(int index) {
        return new Vertice(latitudes[index], longitudes[index]);
    }

    public double[] getElevations() {
        return elevations;
    }

    public float[] getDistanceFractions() {
        return distanceFractions;
    }
}
