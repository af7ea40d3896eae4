/*
 * Holds a parsed elevation answer as parallel arrays filled by populate. The route line is exposed
 * through VerticeList for the map, and the heights, fractions and axis ticks are exposed to the
 * profile drawing. Every array starts empty, so an object that has not been populated reports zero
 * points and no ticks.
 */
package unnamed;

import com.fennovo.model.Vertice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A route line with the height at each point, as the elevation answer carries it:
 * {"points":[[lat,lng,elevation in m],...], "distanceFractions":[0,...,1],
 * "metricDistanceTicks":[{"position":0.4,"value":2},...], "metricElevationTicks":[...],
 * "imperialDistanceTicks":[...], "imperialElevationTicks":[...]}.
 * The distance fractions are the share of the route's length covered at each point, ascending
 * from 0 to 1; the elevation tick positions run from the lowest (0) to the highest height (1).
 */
public class ElevationData implements VerticeList {

    /**
     * latitudes, longitudes and elevations share one index: entry i of each comes from points[i].
     */
    private double[] latitudes = new double[0];
    private double[] longitudes = new double[0];
    private double[] elevations = new double[0];
    private double[] distanceFractions = new double[0];
    private AxisTick[] metricDistanceTicks = new AxisTick[0];
    private AxisTick[] metricElevationTicks = new AxisTick[0];
    private AxisTick[] imperialDistanceTicks = new AxisTick[0];
    private AxisTick[] imperialElevationTicks = new AxisTick[0];

    /**
     * Fills the given object in place. A missing key or a malformed entry throws JSONException,
     * and the fields assigned before the throw keep their new values.
     */
    public static void populate(ElevationData data, JSONObject json) throws JSONException {
        JSONArray points = json.getJSONArray("points");
        data.latitudes = new double[points.length()];
        data.longitudes = new double[points.length()];
        data.elevations = new double[points.length()];
        for (int i = 0; i < points.length(); i++) {
            // Each point is read as [lat, lng, elevation]; for example [47.1, 11.3, 812] gives
            // latitude 47.1, longitude 11.3 and 812 m. Any extra elements are ignored.
            data.latitudes[i] = points.getJSONArray(i).getDouble(0);
            data.longitudes[i] = points.getJSONArray(i).getDouble(1);
            data.elevations[i] = points.getJSONArray(i).getDouble(2);
        }
        data.distanceFractions = readNumbers(json.getJSONArray("distanceFractions"));
        data.metricDistanceTicks = readTicks(json.getJSONArray("metricDistanceTicks"));
        data.metricElevationTicks = readTicks(json.getJSONArray("metricElevationTicks"));
        data.imperialDistanceTicks = readTicks(json.getJSONArray("imperialDistanceTicks"));
        data.imperialElevationTicks = readTicks(json.getJSONArray("imperialElevationTicks"));
    }

    private static double[] readNumbers(JSONArray array) throws JSONException {
        double[] numbers = new double[array.length()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = array.getDouble(i);
        }
        return numbers;
    }

    private static AxisTick[] readTicks(JSONArray array) throws JSONException {
        AxisTick[] ticks = new AxisTick[array.length()];
        for (int i = 0; i < ticks.length; i++) {
            JSONObject tick = array.getJSONObject(i);
            // The position is narrowed to float, and the value stays whatever Number the JSON
            // held, such as Integer 2 or Double 2.5. A string value fails the cast with
            // ClassCastException rather than JSONException.
            ticks[i] = new AxisTick((float) tick.getDouble("position"), (Number) tick.get("value"));
        }
        return ticks;
    }

    @Override
    public int getPointCount() {
        // The count comes from latitudes, which populate always sizes together with the other two
        // coordinate arrays.
        return latitudes.length;
    }

    @Override
    public Vertice fillVertice(int index, Vertice spareVertex) {
        // Reuses the caller's vertex, so walking a long line allocates nothing per point.
        // Elevation is not copied, and an out-of-range index throws
        // ArrayIndexOutOfBoundsException.
        spareVertex.setLatitude(latitudes[index]);
        spareVertex.setLongitude(longitudes[index]);
        return spareVertex;
    }

    public Vertice getVertice(int index) {
        // Unlike fillVertice, this allocates a new Vertice on every call.
        return new Vertice(latitudes[index], longitudes[index]);
    }

    /**
     * This and the other getters return the internal arrays themselves, so a caller that changes
     * an array changes this object.
     */
    public double[] getElevations() {
        return elevations;
    }

    public double[] getDistanceFractions() {
        return distanceFractions;
    }

    public AxisTick[] getMetricDistanceTicks() {
        return metricDistanceTicks;
    }

    public AxisTick[] getMetricElevationTicks() {
        return metricElevationTicks;
    }

    public AxisTick[] getImperialDistanceTicks() {
        return imperialDistanceTicks;
    }

    public AxisTick[] getImperialElevationTicks() {
        return imperialElevationTicks;
    }
}
