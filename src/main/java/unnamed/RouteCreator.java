/*
 * Rebuilds Route objects from a parcel through Route's Parcel constructor, and makes typed arrays
 * for Parcelable unpacking.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Route;

public class RouteCreator implements Parcelable.Creator<Route> {
    @Override
    public Route createFromParcel(Parcel source) {
        return new Route(source);
    }

    @Override
    public Route[] newArray(int size) {
        return new Route[size];
    }
}
