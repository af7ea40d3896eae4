/*
 * A mutable latitude and longitude pair in degrees. It can be written to a Parcel, compared by
 * exact bit value, converted to integer micro-degrees and measured against another pair in meters.
 */
package com.fennovo.model;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.VerticeCreator;

public class Vertice implements Parcelable {

  public static final Parcelable.Creator<Vertice> CREATOR = new VerticeCreator();

  private double latitude;
  private double longitude;

  public Vertice() {
  }

  public Vertice(final double latitude, final double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  public Vertice(Parcel in) {
    latitude = in.readDouble();
    longitude = in.readDouble();
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  /**
   * Scales by one million and truncates toward zero, so 12.3456789 becomes 12345678.
   */
  public int getLongitudeMicro() {
    return (int)(longitude * 1000000);
  }

  public int getLatitudeMicro() {
    return (int)(latitude * 1000000);
  }

    /**
     * Spherical law of cosines on a sphere of radius 6378137 meters, where the summed term equals
     * cos(lat1)cos(lat2)cos(lon1 - lon2). The central angle times the radius is the distance,
     * truncated to whole meters.
     */
    public int distanceTo(final Vertice otherPosition) {
        final double earthRadius = 6378137.0; // meters

        // Convert to radians
        final double lat1 = latitude * 0.01745329238474369;
        final double lon1 = longitude * 0.01745329238474369;
        final double lat2 = otherPosition.latitude * 0.01745329238474369;
        final double lon2 = otherPosition.longitude * 0.01745329238474369;

        return (int) (Math.acos(Math.sin(lat1) * Math.sin(lat2)
                + (Math.sin(lon1) * Math.cos(lat1) * Math.cos(lat2) * Math.sin(lon2)
                + Math.cos(lon1) * Math.cos(lat1) * Math.cos(lat2) * Math.cos(lon2)))
                * earthRadius);
    }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    long temp;
    // Hashing the raw bits matches equals, which also compares bits, so 0.0 and -0.0 differ while
    // NaN equals NaN.
    temp = Double.doubleToLongBits(latitude);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(longitude);
    result = prime * result + (int) (temp ^ (temp >>> 32));
    return result;
  }

  @Override
  public String toString() {
    return "Vertice [latitude=" + latitude + ", longitude=" + longitude + "]";
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Vertice other = (Vertice) obj;
    if (Double.doubleToLongBits(latitude) != Double
        .doubleToLongBits(other.latitude)) {
      return false;
    }
    if (Double.doubleToLongBits(longitude) != Double
        .doubleToLongBits(other.longitude)) {
      return false;
    }
    return true;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Latitude comes first, then longitude, the order the Parcel constructor reads.
    out.writeDouble(latitude);
    out.writeDouble(longitude);
  }
}
