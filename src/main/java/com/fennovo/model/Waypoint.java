/*
 * A named, immutable point built only from a Parcel. It is written back in the same order: name,
 * latitude, longitude.
 */
package com.fennovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import unnamed.WaypointCreator;

public class Waypoint implements Parcelable {

  public static final Parcelable.Creator<Waypoint> CREATOR = new WaypointCreator();

  private final String name;
  private final double latitude;
  private final double longitude;

  // Lets WaypointCreator reach the private constructor
  public Waypoint(final Parcel parcel, final WaypointCreator creator) {
    this(parcel);
  }

  private Waypoint(final Parcel parcel) {
    this.name = parcel.readString();
    this.latitude = parcel.readDouble();
    this.longitude = parcel.readDouble();
  }

  /**
   * Yields a two-element array such as ["Summit",[47.1,11.2]]. Only the name is quoted and
   * escaped; the numbers use Java's double formatting.
   */
  public String toJson() {
    return "[" + JSONObject.quote(name) + ",[" + latitude + "," + longitude + "]]";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeDouble(latitude);
    dest.writeDouble(longitude);
  }
}
