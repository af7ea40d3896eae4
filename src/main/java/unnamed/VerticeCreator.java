/*
 * Rebuilds Vertice objects from a Parcel through Vertice's Parcel constructor, and makes typed
 * arrays for Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.fennovo.model.Vertice;

public class VerticeCreator implements Parcelable.Creator<Vertice> {
    @Override
    public Vertice createFromParcel(Parcel source) {
        return new Vertice(source);
    }

    @Override
    public Vertice[] newArray(int size) {
        return new Vertice[size];
    }
}
