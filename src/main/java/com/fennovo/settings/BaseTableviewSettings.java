/*
 * Keeps two row colours read from a JSON config and builds state-dependent row backgrounds from
 * them; the values can be copied or passed through a Parcel.
 */
package com.fennovo.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/**
 * Row colours of a table view: the plain background and the one shown while a row is pressed or
 * selected.
 */
public class BaseTableviewSettings implements Parcelable {

	public int backgroundColor;
	public int backgroundColorActive;

	/**
	 * Both colours are required, e.g. "#80000000".
	 */
	public BaseTableviewSettings(JsonObject tableViewSettings) {
		// A missing key makes get return null and the call fail; an unparsable colour string makes
		// parseColor throw.
		backgroundColor = Color.parseColor(tableViewSettings.get("backgroundColor").getAsString());
		backgroundColorActive = Color.parseColor(tableViewSettings.get("backgroundColorActive").getAsString());
	}

	/**
	 * Takes over both colours; since they are ints, the copy shares nothing with the source.
	 */
	public BaseTableviewSettings(BaseTableviewSettings baseTableviewSettings) {
		this.backgroundColor = baseTableviewSettings.backgroundColor;
		this.backgroundColorActive = baseTableviewSettings.backgroundColorActive;
	}

	/**
	 * A new drawable on each call, since a view background must not be shared between views.
	 */
	public Drawable getBackgroundColor() {
		StateListDrawable drawable = new StateListDrawable();
		// Pressed, selected and activated rows each show the active colour.
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(backgroundColorActive));
		drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(backgroundColorActive));
		drawable.addState(new int[] { android.R.attr.state_activated }, new ColorDrawable(backgroundColorActive));
		// A StateListDrawable uses the first state set that matches, and the empty set matches
		// every state, so this default must come last.
		drawable.addState(new int[0], new ColorDrawable(backgroundColor));
		return drawable;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads both ints back in this same order; changing only one side
		// would swap the colours.
		dest.writeInt(backgroundColor);
		dest.writeInt(backgroundColorActive);
	}

	public static final Parcelable.Creator<BaseTableviewSettings> CREATOR = new Parcelable.Creator<BaseTableviewSettings>() {
		@Override
		public BaseTableviewSettings createFromParcel(Parcel in) {
			return new BaseTableviewSettings(in);
		}

		@Override
		public BaseTableviewSettings[] newArray(int size) {
			return new BaseTableviewSettings[size];
		}
	};

	protected BaseTableviewSettings(Parcel in) {
		backgroundColor = in.readInt();
		backgroundColorActive = in.readInt();
	}
}
