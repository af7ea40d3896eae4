/*
 * Rebuilds Waypoint objects from a Parcel, passing itself to Waypoint's Parcel constructor, and
 * makes typed arrays for Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Waypoint;

/**
 * Rebuilds a Waypoint from a Parcel.
 */
public class WaypointCreator implements Parcelable.Creator<Waypoint> {

	@Override
	public Waypoint createFromParcel(Parcel source) {
		return new Waypoint(source, this);
	}

	@Override
	public Waypoint[] newArray(int size) {
		return new Waypoint[size];
	}
}
