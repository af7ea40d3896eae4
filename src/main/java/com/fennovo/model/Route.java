/*
 * Holds a route's distance, altitude, descent, ground byte and points on top of the
 * PointOfInterest fields, with the points kept as parallel latitude and longitude arrays. A route
 * is filled from a server JSON object or a database cursor row, and saved back with
 * saveToDatabase. It also travels as a Parcel whose field order must match in both directions. In
 * the database the points are a small versioned JSON string, built by toRouteDataJson and read by
 * parseRouteData. Through VerticeList, callers read points by index as Vertice objects, either new
 * ones or a reused spare.
 */
package com.fennovo.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.RouteCreator;
import unnamed.VerticeList;

public class Route extends PointOfInterest implements Parcelable, VerticeList {
  /**
   * Null columns keep the route's current values. A rRouteData string that fails to parse is
   * swallowed, so the route keeps whatever points it had or got before the error.
   */
  public static void populateFromCursor(Route route, Cursor cursor) {
    int columnIndex;
    columnIndex = cursor.getColumnIndex("rDistance");
    if (!cursor.isNull(columnIndex)) {
      route.distance = cursor.getDouble(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("rAltitude");
    if (!cursor.isNull(columnIndex)) {
      route.altitude = cursor.getDouble(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("rDescent");
    if (!cursor.isNull(columnIndex)) {
      route.descent = cursor.getDouble(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("rGround");
    if (!cursor.isNull(columnIndex)) {
      route.ground = (byte) cursor.getInt(columnIndex);
    }
    columnIndex = cursor.getColumnIndex("rRouteData");
    if (!cursor.isNull(columnIndex)) {
      final String data = cursor.getString(columnIndex);
      try {
        route.parseRouteData(data);
      } catch (final JSONException e) {
        // Do nothing
      }
    }
  }

  /**
   * A missing "route" object throws JSONException before anything is set. ground comes from a
   * separate "index" object and falls back to -1 when that object or its key is absent.
   */
  public static void populateFromJson(final Route route,
      final JSONObject jsonObject) throws JSONException {
    final JSONObject routeObject = jsonObject.getJSONObject("route");
    route.altitude = routeObject.getDouble("altitude");
    route.descent = routeObject.getDouble("descent");
    route.distance = routeObject.getDouble("distance");
    try {
      route.ground = (byte) jsonObject.getJSONObject("index").getInt("ground");
    } catch (final JSONException e) {
      route.ground = -1;
    }
    if (jsonObject.has("route")) {
      JSONArray points = jsonObject.getJSONObject("route").getJSONArray(
          "points");
      // Example: [[[47.1,11.2],[47.2,11.3]]] has an array at [0][0], so the inner list is used. A
      // flat [[47.1,11.2]] has a number there and is used as is.
      if (points.optJSONArray(0) != null
          && points.optJSONArray(0).optJSONArray(0) != null) {
        // Points are nested one level deeper: use the first inner list
        points = points.optJSONArray(0);
      }
      route.latitudes = new double[points.length()];
      route.longitudes = new double[points.length()];
      for (int i = 0; i < points.length(); i++) {
        route.latitudes[i] = points.getJSONArray(i).getDouble(0);
        route.longitudes[i] = points.getJSONArray(i).getDouble(1);
      }
      if (route.latitudes.length < 1 || route.longitudes.length < 1) {
        route.latitudes = new double[0];
        route.longitudes = new double[0];
      }
    }
  }

  public static final Parcelable.Creator<Route> CREATOR = new RouteCreator();

  private double distance;
  private double altitude;
  private double descent;

  private byte ground;

  private double[] latitudes;
  private double[] longitudes;

  public Route() {
  }

  /**
   * Reads in exactly the order writeToParcel writes: the PointOfInterest part, altitude, descent,
   * distance, ground, then the point count. A count of -1 leaves both arrays null.
   */
  public Route(final Parcel parcelIn) {
    super(parcelIn);

    altitude = parcelIn.readDouble();
    descent = parcelIn.readDouble();
    distance = parcelIn.readDouble();
    ground = parcelIn.readByte();

    final int pointCount = parcelIn.readInt();
    if (pointCount != -1) {
      latitudes = new double[pointCount];
      longitudes = new double[pointCount];
      parcelIn.readDoubleArray(latitudes);
      parcelIn.readDoubleArray(longitudes);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public double getAltitude() {
    return altitude;
  }

  public byte getGround() {
    return ground;
  }

  public double getDescent() {
    return descent;
  }

  public double getDistance() {
    return distance;
  }

  @Override
  public void saveToDatabase(final SQLiteDatabase sqLiteDatabase) {
    // The PointOfInterest row is saved first. The TSRoutes row is then inserted with
    // CONFLICT_REPLACE, so a row clashing on a unique constraint is replaced rather than rejected.
    super.saveToDatabase(sqLiteDatabase);

    final ContentValues contentValues = new ContentValues();
    contentValues.put("rRemoteID", getRemoteId());
    contentValues.put("rDistance", distance);
    contentValues.put("rAltitude", altitude);
    contentValues.put("rDescent", descent);
    contentValues.put("rResource", getResource());
    contentValues.put("rGround", ground);
    try {
      // A route with no points stores a null rRouteData. If building the JSON throws, the column
      // is left out of the row.
      contentValues.put("rRouteData", toRouteDataJson());
    } catch (final JSONException e) {
      // Ignored
    }
    sqLiteDatabase.insertWithOnConflict("TSRoutes", null, contentValues,
        SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public void writeToParcel(final Parcel dest, final int flags) {
    super.writeToParcel(dest, flags);

    dest.writeDouble(altitude);
    dest.writeDouble(descent);
    dest.writeDouble(distance);
    dest.writeByte(ground);

    // Null arrays write -1, which tells the Parcel constructor to skip them. Only latitudes.length
    // is written, so both arrays must have the same length.
    if (latitudes != null && longitudes != null) {
      dest.writeInt(latitudes.length);
      dest.writeDoubleArray(latitudes);
      dest.writeDoubleArray(longitudes);
    } else {
      dest.writeInt(-1);
    }
  }
    /**
     * Allocates a new Vertice on each call, while fillVertice refills a caller's spare instead.
     * Any index outside 0 to getPointCount() - 1 throws.
     */
    public Vertice getVertice(final int index) {
        return new Vertice(this.latitudes[index], this.longitudes[index]);
    }

    @Override
    public Vertice fillVertice(final int index, final Vertice spareVertex) {
        spareVertex.setLatitude(this.latitudes[index]);
        spareVertex.setLongitude(this.longitudes[index]);
        return spareVertex;
    }

    @Override
    public int getPointCount() {
        // The arrays are null for a route built without points, for example one that had no
        // "route" points or came from a parcel with count -1; such a route has no points.
        return this.latitudes == null ? 0 : this.latitudes.length;
    }

  /**
   * For two points this yields {"version":1,"points":[[47.1,11.2],[47.2,11.3]]}. One spare Vertice
   * is reused across the loop.
   */
  private String toRouteDataJson() throws JSONException {
    if (latitudes == null || latitudes.length == 0) {
      return null;
    }

    final JSONObject rootObject = new JSONObject();
    rootObject.put("version", 1);

    final JSONArray pointArray = new JSONArray();

    final Vertice spare = new Vertice();
    for (int i = 0; i < latitudes.length; i++) {
      final Vertice vertice = fillVertice(i, spare);
      final JSONArray point = new JSONArray();
      point.put(vertice.getLatitude());
      point.put(vertice.getLongitude());
      pointArray.put(point);
    }
    rootObject.put("points", pointArray);
    return rootObject.toString();
  }

  /**
   * Any version other than 1 leaves the arrays untouched. A missing version or points key throws
   * JSONException.
   */
  private void parseRouteData(final String data) throws JSONException {
    final JSONObject rootObject = new JSONObject(data);
    if (rootObject.getInt("version") == 1) {
      final JSONArray pointArray = rootObject.getJSONArray("points");

      latitudes = new double[pointArray.length()];
      longitudes = new double[pointArray.length()];

      for (int i = 0; i < pointArray.length(); i++) {
        latitudes[i] = pointArray.getJSONArray(i).getDouble(0);
        longitudes[i] = pointArray.getJSONArray(i).getDouble(1);
      }
    }
  }
}
