package com.fennovo.model;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A point of interest of one POI resource, as the POI server lists it: its ids, its title per
 * language, its position and the values the filters test. Routes extend it with their line.
 */
public class PointOfInterest implements Parcelable {

	public static final Parcelable.Creator<PointOfInterest> CREATOR = new Parcelable.Creator<PointOfInterest>() {
		@Override
		public PointOfInterest createFromParcel(Parcel source) {
			return new PointOfInterest(source);
		}

		@Override
		public PointOfInterest[] newArray(int size) {
			return new PointOfInterest[size];
		}
	};

	/**
	 * Reads one entry of the server's POI list, e.g. {"id":"h1","type":"huts","resource":"huts",
	 * "title":{"en":"Hut","de":"Hütte"},"lat":47.2,"lng":11.3,"category":1,"rating":4.5,
	 * "premium":true}. "id", "type", "resource", "lat" and "lng" are required.
	 */
	public static void populateFromJson(final PointOfInterest poi, final JSONObject jsonObject) throws JSONException {
		poi.id = jsonObject.getString("id");
		poi.type = jsonObject.getString("type");
		poi.resource = jsonObject.getString("resource");
		poi.remoteId = jsonObject.optString("remoteId", poi.id);
		poi.slug = jsonObject.optString("slug", poi.id);
		poi.latitude = jsonObject.getDouble("lat");
		poi.longitude = jsonObject.getDouble("lng");
		poi.category = jsonObject.optInt("category");
		poi.rating = jsonObject.optDouble("rating", 0);
		poi.premium = jsonObject.optBoolean("premium");
		poi.complete = jsonObject.optBoolean("complete");
		poi.previewImage = jsonObject.optString("previewImage", null);
		JSONObject titles = jsonObject.optJSONObject("title");
		if (titles != null) {
			for (Iterator<String> languages = titles.keys(); languages.hasNext(); ) {
				String language = languages.next();
				poi.titles.putString(language, titles.getString(language));
			}
		}
	}

	protected String id;
	protected String type;
	protected String resource;
	protected String remoteId;
	protected String slug;
	protected final Bundle titles = new Bundle();
	protected double latitude;
	protected double longitude;
	protected double rating;
	protected boolean premium;
	protected int category;
	protected boolean complete;
	protected String previewImage;

	public PointOfInterest() {
	}

	public PointOfInterest(Parcel in) {
		id = in.readString();
		type = in.readString();
		resource = in.readString();
		remoteId = in.readString();
		slug = in.readString();
		titles.putAll(in.readBundle(getClass().getClassLoader()));
		latitude = in.readDouble();
		longitude = in.readDouble();
		rating = in.readDouble();
		premium = in.readByte() != 0;
		category = in.readInt();
		complete = in.readByte() != 0;
		previewImage = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(type);
		dest.writeString(resource);
		dest.writeString(remoteId);
		dest.writeString(slug);
		dest.writeBundle(titles);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeDouble(rating);
		dest.writeByte((byte) (premium ? 1 : 0));
		dest.writeInt(category);
		dest.writeByte((byte) (complete ? 1 : 0));
		dest.writeString(previewImage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The plain POI keeps no table of its own; subclasses store what they add (Route: TSRoutes).
	 */
	public void saveToDatabase(SQLiteDatabase sqLiteDatabase) {
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getResource() {
		return resource;
	}

	public String getRemoteId() {
		return remoteId;
	}

	public String getSlug() {
		return slug;
	}

	/**
	 * The title in the given language, or null when the server sent none in it.
	 */
	public String getTitle(String language) {
		return titles.getString(language);
	}

	public double getCenterLatitude() {
		return latitude;
	}

	public double getCenterLongitude() {
		return longitude;
	}

	public String getPreviewImage() {
		return previewImage;
	}

	public boolean isComplete() {
		return complete;
	}

	public double getRating() {
		return rating;
	}

	public boolean isPremium() {
		return premium;
	}

	public int getCategory() {
		return category;
	}
}
