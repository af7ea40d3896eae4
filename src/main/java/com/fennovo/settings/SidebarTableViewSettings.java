/*
 * Sidebar table view settings, extending the base settings with font sizes, header margins and a
 * horizontal icon offset. The JSON constructor requires all five integer keys. The copy
 * constructor and the Parcel pair both handle the base fields first through super and then the
 * five ints in the same order.
 */
package com.fennovo.settings;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class SidebarTableViewSettings extends BaseTableviewSettings implements
		Parcelable {
	int mainFontSize;
	int subFontSize;

	int headerMargin;
	int headerSideMargin;

	int iconBoundOffsetX;

	/**
	 * Each key is required: a missing key gives null from get and throws, and a value that is not
	 * numeric throws from getAsInt.
	 */
	public SidebarTableViewSettings(JsonObject tableViewSettings) {
		super(tableViewSettings);
		mainFontSize = tableViewSettings.get("mainFontSize").getAsInt();
		subFontSize = tableViewSettings.get("subFontSize").getAsInt();
		headerMargin = tableViewSettings.get("headerMargin").getAsInt();
		headerSideMargin = tableViewSettings.get("headerSideMargin")
				.getAsInt();
		iconBoundOffsetX = tableViewSettings.get("iconBoundOffsetX")
				.getAsInt();
	}

	/**
	 * Copies the base fields through the superclass copy constructor, then the five sidebar ints.
	 */
	public SidebarTableViewSettings(SidebarTableViewSettings sidebarTableViewSettings) {
		super(sidebarTableViewSettings);
		this.mainFontSize = sidebarTableViewSettings.mainFontSize;
		this.subFontSize = sidebarTableViewSettings.subFontSize;
		this.headerMargin = sidebarTableViewSettings.headerMargin;
		this.headerSideMargin = sidebarTableViewSettings.headerSideMargin;
		this.iconBoundOffsetX = sidebarTableViewSettings.iconBoundOffsetX;
	}

	public int getMainFontSize() {
		return mainFontSize;
	}

	public int getSubFontSize() {
		return subFontSize;
	}

	public int getHeaderMargin() {
		return headerMargin;
	}

	public int getHeaderSideMargin() {
		return headerSideMargin;
	}

	public int getIconBoundOffsetX() {
		return iconBoundOffsetX;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The base fields go first. The Parcel constructor calls super(in) before reading the five
		// ints in this same order, so the two must change together.
		super.writeToParcel(dest, flags );
		dest.writeInt(mainFontSize);
		dest.writeInt(subFontSize);
		dest.writeInt(headerMargin);
		dest.writeInt(headerSideMargin);
		dest.writeInt(iconBoundOffsetX);
	}

	public static final Parcelable.Creator<SidebarTableViewSettings> CREATOR = new Parcelable.Creator<SidebarTableViewSettings>() {
		@Override
		public SidebarTableViewSettings createFromParcel(Parcel in) {
			return new SidebarTableViewSettings(in);
		}

		@Override
		public SidebarTableViewSettings[] newArray(int size) {
			return new SidebarTableViewSettings[size];
		}
	};

	protected SidebarTableViewSettings(Parcel in) {
		super(in);
		this.mainFontSize = in.readInt();
		this.subFontSize = in.readInt();
		this.headerMargin = in.readInt();
		this.headerSideMargin = in.readInt();
		this.iconBoundOffsetX = in.readInt();
	}

	/**
	 * Returns the stored int without conversion, unlike getBackgroundColor, whose result
	 * SidebarMenuItem passes to setBackgroundDrawable.
	 */
	public int getBackgroundColorRaw() {
		return backgroundColor;
	}
}
