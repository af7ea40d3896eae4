/*
 * Builds one sidebar menu entry from a JSON tree. An entry with a "points" array becomes a group
 * of nested entries; any other entry becomes a leaf that targets a view controller, a URL or an
 * action. The entry keeps its own copy of the sidebar table settings, and createMenuItem turns it
 * into an inflated view with an icon and a title. writeToParcel and the Parcel constructor must
 * stay in the same field order, because a Parcel is read back strictly in sequence.
 */
package com.fennovo.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.BitmapCache;
import unnamed.IdRes;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;
import unnamed.LayoutRes;

public class SidebarMenuItem implements Parcelable {
	private static final String TAG = SidebarMenuItem.class.getSimpleName();

	String fragmentClass;
	String title;
	String titleEN;
	String name;
	String[] resources;
	SidebarMenuItem[] points;
	String options;
	HashMap<String, String[]> category = new HashMap<String, String[]>();
	boolean mapViewButton;
	BaseTableviewSettings baseTableviewSettings;
	boolean mainPoint = false;
	boolean visible = true;
	boolean search;
	private String poiFile;
	private String poiURL;
	private String customLayout;

	/**
	 * Each optional key is read inside its own try block, so a missing or mistyped key only leaves
	 * its field at the default. The title for the current language and the "en" title are
	 * required: if either is missing, get returns null and the constructor throws.
	 */
	public SidebarMenuItem(JsonObject jsonTree, FennovoSettings ts, boolean mainPoint) {
		title = jsonTree.get("title").getAsJsonObject().get(ts.getLanguage())
				.getAsString();
		titleEN = jsonTree.get("title").getAsJsonObject().get("en").getAsString();
		this.mainPoint = mainPoint;
		baseTableviewSettings = new BaseTableviewSettings(
				ts.getSidebarTableViewSettings());
		// This value marks "no own background color" and stays in place when "backgroundColor" is
		// missing or is not a color string that Color.parseColor accepts.
		baseTableviewSettings.backgroundColor = Integer.MIN_VALUE;
		if(jsonTree.has("aCustomLayout")){
			customLayout = jsonTree.get("aCustomLayout").getAsString();
		}
		try {
			baseTableviewSettings.backgroundColor = Color
					.parseColor(jsonTree.get("backgroundColor").getAsString());
		} catch (Exception ex) {
		}
		try {
			baseTableviewSettings.backgroundColorActive = Color
					.parseColor(jsonTree.get("backgroundColorActive")
							.getAsString());
		} catch (Exception ex) {
		}
		try {
			name = jsonTree.get("name").getAsString();
		} catch (Exception ex) {
			Log.w(TAG, title + " has no name!");
		}
		try{
			search = jsonTree.get("search").getAsInt()==1;
		}catch(Exception ex){
		}
		// The presence of a "points" array decides the branch. A group is handled by
		// "NGNavigation" and reads none of the leaf keys below. If an exception comes from a child
		// constructor, it also lands in the catch, so the entry is parsed again as a leaf with
		// points partly filled.
		try {
			JsonArray jar = jsonTree.get("points").getAsJsonArray();
			fragmentClass = "NGNavigation";
			points = new SidebarMenuItem[jar.size()];
			int size = jar.size();
			for (int i = 0; i < size; i++) {
				// Every child is built with mainPoint set to true, whatever this entry's own flag
				// is.
				points[i] = new SidebarMenuItem(jar.get(i)
						.getAsJsonObject(), ts, true);
			}
		}
		catch (Exception ex) {
			try {
				// The "resource" value is split on commas without trimming, so "a, b" gives {"a",
				// " b"}.
				resources = jsonTree.get("resource").getAsString().split(",");
			} catch (Exception ex2) {
				Log.e(TAG, title + " has no resource");
			}

			// Fallback order for the target: "aViewController", then a URL fragment, then an
			// action, then null.
			try {
				fragmentClass = jsonTree.get("aViewController").getAsString();
			} catch (Exception ex2) {
				try{
				fragmentClass = "com.fennovo.fragments.UrlViewFragment";
				// A string "aUrl" and a string "url" both get wildcard replacement. An object
				// "url" is looked up by language and is used as it stands. If neither key exists,
				// get returns null and the catch below takes over.
				if(jsonTree.has("aUrl") && jsonTree.get("aUrl").isJsonPrimitive()){
					options = ts.replaceWildcards(jsonTree.get("aUrl").getAsString());
				}else if(jsonTree.has("url") && jsonTree.get("url").isJsonObject()){
					options = jsonTree.get("url").getAsJsonObject().get(ts.getLanguage()).getAsString();
				}else{
				options = ts.replaceWildcards(jsonTree.get("url").getAsString());}
				}catch(Exception ex3){
					Log.w(TAG, title + " has no url!");
					try {
						// fragmentClass is set before "action" is read, so a missing action drops
						// into the catch, which resets it to null.
						fragmentClass = "executeAction"; // executeAction
						options = jsonTree.get("action").getAsString();
						// "showSettings" is compared without case and hides the entry from the
						// menu.
						if(options.equalsIgnoreCase("showSettings")){
							visible = false;
						}
					} catch (Exception ex4) {
						fragmentClass = null;
						Log.w(TAG, title + " has no action!");
					}
				}
			}
			try {
				// Each key maps to a bracketed list string, so "[3,7]" becomes {"3", "7"}. All
				// brackets are stripped and the parts are not trimmed.
				JsonObject jo = jsonTree.get("categories").getAsJsonObject();
				for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
					String[] selectedCategories = entry.getValue().getAsString()
							.replace("[", "").replace("]", "").split(",");
					category.put(entry.getKey(), selectedCategories);
				}
			} catch (Exception ex2) {
				// Fallback: a single list string under "category" or "categories" is stored under
				// the first resource name. If resources is null or empty, the exception is caught
				// and only logged.
				try {
					String selectedCategoriesS = null;
					try {
						selectedCategoriesS = jsonTree.get("category").getAsString();
					} catch (Exception ex3) {
						selectedCategoriesS = jsonTree.get("categories").getAsString();
					}
					String[] selectedCategories = selectedCategoriesS
							.replace("[", "").replace("]", "").split(",");
					category.put(resources[0], selectedCategories);
				} catch (Exception ex3) {
					Log.w(TAG, title + " has no category!");
				}
			}
			try {
				mapViewButton = jsonTree.get("mapViewButton").getAsInt() == 1;
			} catch (Exception ex2) {
				Log.w(TAG, title + " has no mapViewButton!");
			}
			// When "poisURLServer" is present, "poisURL" is required too. It is read outside any
			// try block, so its absence throws out of the constructor.
			if (jsonTree.has("poisURLServer")) {
				poiURL = jsonTree.get("poisURLServer").getAsString();
				poiFile = jsonTree.get("poisURL").getAsString();
			}
		}
	}

	/**
	 * Builds an entry in code, without JSON. The category map stays empty, and titleEN, resources
	 * and points stay null.
	 */
	public SidebarMenuItem(String title, String name, String fragmentClass,
			String options, BaseTableviewSettings baseTableviewSettings) {
		this.title = title;
		this.name = name;
		this.fragmentClass = fragmentClass;
		this.options = options;
		this.baseTableviewSettings = baseTableviewSettings;
	}

	/**
	 * This constructor leaves fragmentClass, name, title settings and baseTableviewSettings null.
	 */
	public SidebarMenuItem(String title, String[] resources,
			boolean mapViewButton) {
		this.title = title;
		this.resources = resources;
		this.mapViewButton = mapViewButton;
	}

	@Override
	public String toString() {
		return "SidebarMenuItem [fragmentClass=" + fragmentClass + ", titleEN="
				+ titleEN + ", resources=" + Arrays.toString(resources)
				+ ", category=" + category + "]";
	}

	public String getFragmentClass() {
		return fragmentClass;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleEN() {
		return titleEN;
	}

	public String getName() {
		return name;
	}

	public SidebarMenuItem[] getPoints() {
		return points;
	}

	/**
	 * Never returns null, so callers can iterate the result without a check.
	 */
	public String[] getResources() {
		return resources == null ? new String[0] : resources;
	}

	public String getOptions() {
		return options;
	}

	/**
	 * Returns the live map, so changes made by callers change this entry.
	 */
	public HashMap<String, String[]> getCategory() {
		return category;
	}

	public boolean hasMapViewButton() {
		return mapViewButton;
	}

	public boolean hasSearch() {
		return search;
	}

	public BaseTableviewSettings getBaseTableviewSettings() {
		return baseTableviewSettings;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getPoiURL() {
		return poiURL;
	}

	protected void setPoiURL(String poiURL) {
		this.poiURL = poiURL;
	}

	public String getPoiFile() {
		return poiFile;
	}

	public void setPoiFile(String poiFile) {
		this.poiFile = poiFile;
	}

	public View createMenuItem(Context context, LayoutInflater inflater) {
		return createMenuItemView(context, inflater, this.name, customLayout, this.title, this.getBaseTableviewSettings());
	}

	/**
	 * Icon lookup first tries the bitmap cache path, then a drawable resource with a lowercased
	 * name. For example, "Hotels" tries "Sidebar/SidebarIconHotels.png" and then drawable
	 * "sidebar_hotels". A custom layout resolved by name takes priority. Otherwise the icon layout
	 * is used when an icon was found, and the text-only layout when none was.
	 */
	public static View createMenuItemView(Context context, LayoutInflater inflater, String iconName, String customLayout, String title, BaseTableviewSettings baseTableviewSettings) {
		Drawable bd = null;
		int id = 0;
		BitmapCache bitmapCache = BitmapCache.getInstance(context);
		Resources resources = context.getResources();
		if (!TextUtils.isEmpty(iconName)) {
			Bitmap bm = bitmapCache.getBitmap("Sidebar/SidebarIcon" + iconName + ".png");
			if (bm != null) {
				bd = new BitmapDrawable(resources, bm);
			}
		}
		// getIdentifier returns 0 when no resource has that name, hence the > 0 check.
		if (bd == null
				&& !TextUtils.isEmpty(iconName)
				&& (id = resources.getIdentifier("sidebar_"
						+ iconName.toLowerCase(), "drawable",
						context.getPackageName())) > 0) {
			bd = resources.getDrawable(id);
		}

		// A customLayout name that matches no layout also gives 0, which falls back to the default
		// layouts.
		final int layoutId;
		if (customLayout != null) {
			layoutId = context.getResources().getIdentifier(customLayout, "layout", context.getPackageName());
		} else {
			layoutId = 0;
		}
		View v = inflater
				.inflate(
						layoutId != 0 ? layoutId
								: (bd != null
										? LayoutRes.menu_text_icon
										: LayoutRes.menu_text),
						null);
		ImageView img = (ImageView) v.findViewById(IdRes.icon);
		// The icon view may be absent, for example in the text-only or a custom layout. The text
		// view is not checked, so every layout used must contain IdRes.text.
		if (img != null) {
			img.setImageDrawable(bd);
		}
		TextView tv = (TextView) v.findViewById(IdRes.text);
		tv.setText(title);
		v.setBackgroundDrawable(baseTableviewSettings.getBackgroundColor());
		v.setTag(IdRes.selectorTag, title);
		return v;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fragmentClass);
		dest.writeString(title);
		dest.writeString(name);
		dest.writeString(options);
		// A count of -1 marks a null map. Each entry then writes its key, its length, and its
		// array only when that length is above zero.
		dest.writeInt(category != null ? category.size() : -1);
		if (category != null) {
			for (Map.Entry<String, String[]> entry : category.entrySet()) {
				dest.writeString(entry.getKey());
				dest.writeInt(entry.getValue() != null ? entry.getValue().length : -1);
				// Null or empty arrays send only their length. The reader skips the put for them,
				// so such keys are lost on a round trip.
				if(entry.getValue() != null && entry.getValue().length > 0){
					dest.writeStringArray(entry.getValue());
				}
			}
		}
		dest.writeByte((byte) (mapViewButton ? 1 : 0));
		dest.writeParcelable(baseTableviewSettings, flags);
		dest.writeInt(resources != null ? resources.length : -1);
		if(resources != null){
			// writeStringArray also writes its own length. The explicit count before it lets the
			// reader allocate an array of matching size, which readStringArray needs.
			dest.writeStringArray(resources);
		}
		dest.writeInt(points != null ? points.length : -1);
		if(points != null){
			// readTypedArray checks the stored length against the array it is given, so the count
			// written above must equal points.length.
			dest.writeTypedArray(points, flags);
		}
		dest.writeByte((byte) (mainPoint ? 1 : 0));
		dest.writeByte((byte) (search ? 1 : 0));
		dest.writeString(poiFile);
		dest.writeString(poiURL);
	}

	public static final Parcelable.Creator<SidebarMenuItem> CREATOR = new Parcelable.Creator<SidebarMenuItem>() {
		@Override
		public SidebarMenuItem createFromParcel(Parcel in) {
			return new SidebarMenuItem(in);
		}

		@Override
		public SidebarMenuItem[] newArray(int size) {
			return new SidebarMenuItem[size];
		}
	};

	/**
	 * Reads fields in exactly the writer's order. titleEN, customLayout and visible are not in the
	 * Parcel, so they keep their field defaults here.
	 */
	protected SidebarMenuItem(Parcel in) {
		this.fragmentClass = in.readString();
		this.title = in.readString();
		this.name = in.readString();
		this.options = in.readString();
		int catSize = in.readInt();
		if(catSize != -1){
			// A count of -1 leaves category null, unlike the other constructors, which always
			// start with an empty map.
			category = new HashMap<String, String[]>();
			for(int i = 0; i < catSize; i++){
				String name = in.readString();
				int length = in.readInt();
				if(length > 0){
					String[] entries = new String[length];
					in.readStringArray(entries);
					category.put(name, entries);
				}
			}
		}
		this.mapViewButton = in.readByte() != 0;
		this.baseTableviewSettings = in
				.readParcelable(BaseTableviewSettings.class.getClassLoader());
		int resourcesSize = in.readInt();
		if(resourcesSize != -1){
			this.resources = new String[resourcesSize];
			in.readStringArray(resources);
		}
		int pointsLength = in.readInt();
		if(pointsLength != -1){
			this.points = new SidebarMenuItem[pointsLength];
			// CREATOR rebuilds each child through this same constructor, recursively.
			in.readTypedArray(points, CREATOR);
		}
		this.mainPoint = in.readByte() != 0;
		this.search = in.readByte() != 0;
		this.poiFile = in.readString();
		this.poiURL = in.readString();
	}

	public boolean isMainPoint() {
		return mainPoint;
	}


}
