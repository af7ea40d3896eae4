package com.fennovo.outdoorish.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * Free-form metadata that the outdoorish server attaches to tracked data: its JSON object's
 * values by name. Parcelable, so that a route's metadata can go with it to its detail screen.
 */
public class TrackedMetadata implements Parcelable {

    private final Map<String, String> values;

    public TrackedMetadata(Map<String, String> values) {
        this.values = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        dest.writeBundle(bundle);
    }

    public static final Creator<TrackedMetadata> CREATOR = new Creator<TrackedMetadata>() {
        @Override
        public TrackedMetadata createFromParcel(Parcel in) {
            Bundle bundle = in.readBundle(TrackedMetadata.class.getClassLoader());
            Map<String, String> values = new HashMap<>();
            for (String key : bundle.keySet()) {
                values.put(key, bundle.getString(key));
            }
            return new TrackedMetadata(values);
        }

        @Override
        public TrackedMetadata[] newArray(int size) {
            return new TrackedMetadata[size];
        }
    };
}
