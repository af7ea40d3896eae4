/*
 * Builds one process-wide settings object from two raw JSON resources: a general config and a
 * build-specific one chosen through the configName string resource, deep-merged so build-specific
 * values override. initializeSettings runs the loaders in a fixed order, some filling fields by
 * hand and others binding whole sections through Gson. Each Gson-bound section is recorded in
 * mLoadedSettings and given this object as its root once every section is parsed. Loaders that
 * other threads may wait for call notifyAll under this object's monitor after assigning their
 * fields. The getters only return cached values, except getCurrentUnit, which reads shared
 * preferences on every call.
 */
package com.fennovo.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.osmdroid.util.BoundingBoxE6;

import unnamed.AnalyticsListenerFactory;
import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import unnamed.RawRes;
import unnamed.Analytics;
import unnamed.StringRes;

public class FennovoSettings extends SettingsProvider
{
	/**
	 * Assigned inside getInstance and again at the end of the constructor.
	 */
	private static FennovoSettings mSettings;

	/**
	 * Synchronized on the class, so concurrent first callers build a single instance; only the
	 * first caller's context is used and later contexts are ignored.
	 */
	public static synchronized FennovoSettings getInstance(Context context)
	{
		if (mSettings == null)
		{
			mSettings = new FennovoSettings(context);
		}
		return mSettings;
	}

	private static final String TAG = FennovoSettings.class.getSimpleName();

	/**
	 * Holds the application context rather than the one passed in, because this object lives as
	 * long as the static field.
	 */
	private Context mContext;

	/**
	 * Sections bound by Gson, keyed by config path such as "style/login"; each entry receives
	 * setRoot at the end of loading.
	 */
	private HashMap<String, Setting> mLoadedSettings = new HashMap<String, Setting>();
	private General mGeneral;
	private StyleLogin mStyleLogin;
	private MyTourSettings mMyTourSettings;
	private POISettings mPOISettings;
	private HashMap<String, NotificationSettings> mNotificationSettings;
	private ActionMenu mActionMenu;
	private Urls mUrls;
	private Routes mRoutes;
	private Outdoorish mOutdoorish;
	private Routing mRouting;
	private Tracking mTracking;
	private Login mLogin;

	private String mAPIKey = null;
	private String mLanguage = null;
	private String mVersion;
	private String mAppname = null;
	private String mMarketName = null;
	private PointF mMarkerAnchor = null;
	private PointF mCalloutOffset = null;
	private String mGeocodingURL = null;
	private String mPOIGeocodingURL = null;
	private SidebarMenuItem[] mMainPoints = null;
	private SidebarMenuItem[] mSubPoints = null;
	/**
	 * Integer.MIN_VALUE and Float.MIN_VALUE mark route color and width as not yet set; they stay
	 * so if loading fails before loadRoutes.
	 */
	private int mRouteColor = Integer.MIN_VALUE;
	private float mRouteWidth = Float.MIN_VALUE;
	private MapSettings mMapSettings;
	private TSElevationProfileSettings mElevationProfileSettings;
	private POIListSettings mPOIListSettings = null;
	private SidebarTableViewSettings mSidebarTableViewSettings;
	private String mShareText;
	private String mRouteShareText;
	private List<String> mStateFilter;
	private BoundingBoxE6 mBoundingBoxE6;
	private String mMBTilesURL = null;
	private String mRouteURL;

	private FennovoSettings(Context c)
	{
		mContext = c.getApplicationContext();
		initializeSettings();

		mSettings = this;
	}

	// Recursively merges node2 into node1: nested objects are merged, other values are overwritten
	public static JsonObject merge(JsonObject node1, JsonObject node2)
	{
		// node1 is changed in place and returned. Example: node1 {"map":{"a":1,"b":2}} and node2
		// {"map":{"b":3},"x":4} give {"map":{"a":1,"b":3},"x":4}; arrays are replaced whole, not
		// combined. Where node1 holds an object, node2 must hold an object under the same key, or
		// getAsJsonObject throws.
		for (Map.Entry<String, JsonElement> entry : node2.entrySet())
		{
			String key = entry.getKey();

			JsonElement newNode = node1.get(key);

			if (newNode != null && newNode.isJsonObject())
			{
				JsonObject newTree1 = newNode.getAsJsonObject();
				JsonObject newTree2 = node2.get(key).getAsJsonObject();

				merge(newTree1, newTree2);
			}
			else
			{
				node1.add(key, node2.get(key));
			}
		}
		return node1;
	}

	@Override public Context getApplicationContext()
	{
		return mContext;
	}

	@Override
	public String getAPIKey()
	{
		return mAPIKey;
	}

	public String getVersion()
	{
		return mVersion;
	}

	@Override
	public String getLanguage()
	{
		return mLanguage;
	}

	public String getAppname()
	{
		return mAppname;
	}

	public String getMarketName()
	{
		return mMarketName;
	}

	/**
	 * Depends on loadGeneral having set mLanguage.
	 */
	public Locale getLocale()
	{
		return new Locale(mLanguage);
	}

	@Override
	public PointF getMarkerAnchor()
	{
		return mMarkerAnchor;
	}

	@Override
	public PointF getCalloutOffset()
	{
		return mCalloutOffset;
	}

	@Override
	public String getGeocoderURL()
	{
		return mGeocodingURL;
	}

	public String getPOIGeocoderURL()
	{
		return mPOIGeocodingURL;
	}

	public SidebarMenuItem[] getMainPoints()
	{
		return mMainPoints;
	}

	public SidebarMenuItem[] getSubPoints()
	{
		return mSubPoints;
	}

	public SidebarTableViewSettings getSidebarTableViewSettings()
	{
		return mSidebarTableViewSettings;
	}

	@Override
	public int getRouteColor()
	{
		return mRouteColor;
	}

	@Override
	public float getRouteThickness()
	{
		return mRouteWidth;
	}

	public synchronized MapSettings getMapSettings()
	{
		return mMapSettings;
	}

	/**
	 * Only "success", "message", "warning" and "error" are stored by loadStyle; any other key
	 * returns null.
	 */
	public NotificationSettings getNotificationSettings(String key)
	{
		return mNotificationSettings.get(key);
	}

	public POIResource getResource(String key)
	{
		return mPOISettings.get(key);
	}

	public POIListSettings getPOIListSettings()
	{
		return mPOIListSettings;
	}

	@Override public TSElevationProfileSettings getElevationProfileSettings()
	{
		return mElevationProfileSettings;
	}

	public String getShareText()
	{
		return mShareText;
	}

	public String getRouteShareText()
	{
		return mRouteShareText;
	}

	public List<String> getStateFilter()
	{
		return mStateFilter;
	}

	public BoundingBoxE6 getBoundingBoxE6()
	{
		return mBoundingBoxE6;
	}

	@Override public Unit getCurrentUnit()
	{
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		// A missing preference counts as meter; any stored value other than "meter" in any case,
		// such as "feet" or "yards", yields Feet.
		String units = prefs.getString("pref_disunit", "meter");

		return (units.equalsIgnoreCase("meter")) ? Unit.Meter : Unit.Feet;
	}

	@Override public String getMBTilesURL()
	{
		return mMBTilesURL;
	}

	public MyTourSettings getMyTourSettings()
	{
		return mMyTourSettings;
	}

	@Override public String getRouteUrl()
	{
		return mRouteURL;
	}

	@Override public String getPoiURL()
	{
		return mPOISettings.getItemStream();
	}

	public StyleLogin getStyleLogin()
	{
		return mStyleLogin;
	}

	public General getGeneral()
	{
		return mGeneral;
	}

	public Login getLogin()
	{
		return mLogin;
	}

	public Outdoorish getOutdoorish()
	{
		return mOutdoorish;
	}

	public Routing getRouting()
	{
		return mRouting;
	}

	public Tracking getTracking()
	{
		return mTracking;
	}

	public POISettings getPOISettings()
	{
		return mPOISettings;
	}

	public Routes getRoutes()
	{
		return mRoutes;
	}

	public ActionMenu getActionMenu()
	{
		return mActionMenu;
	}

	public Urls getUrls()
	{
		return mUrls;
	}

	private void initializeSettings()
	{
		// Saved before the try, so the restore after the catch runs even when loading fails.
		int priority = Process.getThreadPriority(Process.myTid());
		try
		{
			// One mapper both parses the raw files into trees and binds sections to their classes.
			Gson jsonMapper = new GsonBuilder()
					.setExclusionStrategies(new ExcludeRoot())
					.registerTypeAdapter(boolean.class, new BooleanSerializer())
					.create();

			Resources res = mContext.getResources();
			// Lowers the priority of the calling thread itself while loading; the end of this
			// method restores it.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			InputStream inputStream = mContext.getResources().openRawResource(RawRes.config_general);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder total = new StringBuilder();
			String line;
			// readLine drops line breaks, so lines are joined with nothing between them, which
			// JSON accepts wherever a line break is only whitespace.
			while ((line = reader.readLine()) != null)
			{
				total.append(line);
			}
			reader.close();

			// The cast throws if the file's top level is not a JSON object.
			JsonObject jsonTree = (JsonObject) jsonMapper.fromJson(total.toString(), JsonElement.class);
			// Example: a configName of "demo" selects raw resource config_demo. getIdentifier
			// returns 0 when no such resource exists, and openRawResource then throws, which the
			// catch below swallows.
			String filePath = "config_" + res.getString(StringRes.configName);
			int resId = res.getIdentifier(filePath, "raw", mContext.getPackageName());

			inputStream = mContext.getResources().openRawResource(resId);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			total = new StringBuilder();
			while ((line = reader.readLine()) != null)
			{
				total.append(line);
			}
			reader.close();
			JsonObject specialTree = (JsonObject) jsonMapper.fromJson(total.toString(), JsonElement.class);

			// Values from the build-specific file win over those from the general file.
			jsonTree = merge(jsonTree, specialTree);

			// Runs first because replaceWildcards, used by later loaders, reads language, version
			// and app name; mGeneral is bound right after, so the later calls can also substitute
			// [faqVersion].
			loadGeneral(jsonTree);
			if (jsonTree.has("general"))
			{
				mGeneral = jsonMapper.fromJson(jsonTree.get("general"), General.class);
				mLoadedSettings.put("general", mGeneral);
			}

			// Each loader throws on a missing required key, which skips every later step, so
			// fields set after that point stay null.
			loadFramework(jsonTree);
			loadMap(jsonTree);
			loadPOI(jsonTree);
			loadStyle(jsonTree);
			loadMain(jsonTree);
			loadRoutes(jsonTree);
			loadSocial(jsonTree);
			if (jsonTree.has("myTour"))
			{
				// notifyAll wakes threads waiting on this object's monitor once the tour settings
				// are assigned.
				synchronized (this)
				{
					mMyTourSettings = jsonMapper.fromJson(jsonTree.get("myTour"), MyTourSettings.class);
					notifyAll();
				}
			}
			if (jsonTree.has("style"))
			{
				JsonElement styleNode = jsonTree.get("style");

				if (styleNode.getAsJsonObject().has("login"))
				{
					mStyleLogin = jsonMapper.fromJson(styleNode.getAsJsonObject().get("login"), StyleLogin.class);
					mLoadedSettings.put("style/login", mStyleLogin);
				}
			}
			if (jsonTree.has("routes"))
			{
				mRoutes = jsonMapper.fromJson(jsonTree.get("routes"), Routes.class);
				mLoadedSettings.put("routes", mRoutes);
			}
			if (jsonTree.has("login"))
			{
				mLogin = jsonMapper.fromJson(jsonTree.get("login"), Login.class);
				mLoadedSettings.put("login", mLogin);
			}
			if (jsonTree.has("outdoorish"))
			{
				mOutdoorish = jsonMapper.fromJson(jsonTree.get("outdoorish"), Outdoorish.class);
				mLoadedSettings.put("outdoorish", mOutdoorish);
			}
			if (jsonTree.has("routing"))
			{
				mRouting = jsonMapper.fromJson(jsonTree.get("routing"), Routing.class);
				mLoadedSettings.put("routing", mRouting);
			}
			if (jsonTree.has("tracking"))
			{
				mTracking = jsonMapper.fromJson(jsonTree.get("tracking"), Tracking.class);
				mLoadedSettings.put("tracking", mTracking);
			}

			if (jsonTree.has("actionMenu"))
			{
				mActionMenu = jsonMapper.fromJson(jsonTree.get("actionMenu"), ActionMenu.class);
				mLoadedSettings.put("actionMenu", mActionMenu);
			}

			if (jsonTree.has("urls"))
			{
				mUrls = jsonMapper.fromJson(jsonTree.get("urls"), Urls.class);
				mLoadedSettings.put("urls", mUrls);
			}

			// Done only after all sections are parsed, so each section can reach the others
			// through the root.
			for (Setting setting : mLoadedSettings.values())
			{
				setting.setRoot(this);
			}
		}
		catch (Exception e)
		{
			// Failures are logged and swallowed; the instance is still created with whatever was
			// loaded before the error.
			e.printStackTrace();
			Log.e(TAG, String.valueOf(e.getMessage()));
		}
		Process.setThreadPriority(priority);
	}

	private void loadGeneral(JsonObject jsonTree)
	{
		JsonObject generalNode = jsonTree.get("general").getAsJsonObject();

		mAPIKey = generalNode.get("apikey").getAsString();
		// Matched case-insensitively against the configured list, keeping the list's spelling.
		// Example: device "de" and languages ["en","DE"] give "DE"; device "fr" gives
		// defaultLanguage.
		String defaultLang = mContext.getResources().getConfiguration().locale.getLanguage();

		JsonArray languages = generalNode.get("languages").getAsJsonArray();
		boolean found = false;
		for (int i = 0; i < languages.size(); i++)
		{
			String lang = languages.get(i).getAsString();
			if (lang.equalsIgnoreCase(defaultLang))
			{
				mLanguage = lang;
				found = true;
				break;
			}
		}
		if (!found)
		{
			mLanguage = generalNode.get("defaultLanguage").getAsString();
		}
		mAppname = generalNode.get("name").getAsString();
		mMarketName = generalNode.get("marketName").getAsString();
		mVersion = generalNode.get("currentVersion").getAsString();
	}

	private void loadFramework(JsonObject jsonTree)
	{
		JsonObject frameworkNode = jsonTree.get("frameworks").getAsJsonObject();

		// googleAnalyticsID is required and throws out of this method if absent; webAnalyticsID is
		// optional, and its absence is ignored.
		String id = frameworkNode.get("googleAnalyticsID").getAsString();
		Analytics.addListener(AnalyticsListenerFactory.forContext(mContext).createListener(id));

		try
		{
			id = frameworkNode.get("webAnalyticsID").getAsString();
			Analytics.addListener(AnalyticsListenerFactory.forContext(mContext).createListener(id));
		}
		catch (Exception e) {}
	}

	private void loadMap(JsonObject jsonTree)
	{
		JsonObject mapNode = jsonTree.get("map").getAsJsonObject();
		JsonObject markerNode = mapNode.get("marker").getAsJsonObject();

		// Only the callout offset is multiplied by screen density; the anchor is used as
		// configured. Example: offsetY -10 at density 2.0 becomes -20.
		float scale = mContext.getResources().getDisplayMetrics().density;

		mMarkerAnchor = new PointF(
				(float)markerNode.get("anchorPointX").getAsDouble(),
				(float)markerNode.get("anchorPointY").getAsDouble());
		mCalloutOffset = new PointF(
				(float)markerNode.get("offsetX").getAsDouble() * scale,
				(float)markerNode.get("offsetY").getAsDouble() * scale);

		mGeocodingURL = replaceWildcards(mapNode.get("geoCodingURL").getAsString());
		if (mapNode.has("poiGeoCodingURL"))
		{
			mPOIGeocodingURL = replaceWildcards(mapNode.get("poiGeoCodingURL").getAsString());
		}

		// geoStateFilter is optional: when absent, mStateFilter stays null; when present, only the
		// values are kept, in the object's order.
		try
		{
			JsonObject stateFilter = mapNode.get("geoStateFilter").getAsJsonObject();
			mStateFilter = new ArrayList<String>();
			for (Map.Entry<String, JsonElement> entry : stateFilter.entrySet())
			{
				mStateFilter.add(entry.getValue().getAsString());
			}
		}
		catch (Exception e) {}

		mMapSettings = new MapSettings(mapNode);

		// tileCorridorUrl is required, unlike the bounding box below.
		mMBTilesURL = mapNode.get("tileCorridorUrl").getAsString();

		try
		{
			// Any missing side leaves mBoundingBoxE6 null; the constructor takes north, east,
			// south, west in that order.
			JsonObject bbTree = mapNode.get("boundingBox").getAsJsonObject();
			mBoundingBoxE6 = new BoundingBoxE6(
					bbTree.get("north").getAsDouble(),
					bbTree.get("east").getAsDouble(),
					bbTree.get("south").getAsDouble(),
					bbTree.get("west").getAsDouble()
			);
		}
		catch (Exception e) {}
	}

	private void loadPOI(JsonObject jsonTree)
	{
		JsonObject poiNode = jsonTree.get("poi").getAsJsonObject();

		mPOISettings = new POISettings(poiNode, this);
	}

	private void loadStyle(JsonObject jsonTree)
	{
		JsonObject styleNode = jsonTree.get("style").getAsJsonObject();
		JsonObject tableViewNode = styleNode.get("tableViews").getAsJsonObject();
		JsonObject sidebarNode = tableViewNode.get("sidebar").getAsJsonObject();
		mSidebarTableViewSettings = new SidebarTableViewSettings(sidebarNode);

		JsonObject notificationNode = styleNode.get("notifications").getAsJsonObject();
		// All four notification kinds are required; a missing one throws and ends loading.
		NotificationSettings success = new NotificationSettings(notificationNode.get("success").getAsJsonObject(), mContext,"success");
		NotificationSettings message = new NotificationSettings(notificationNode.get("message").getAsJsonObject(), mContext,"message");
		NotificationSettings warning = new NotificationSettings(notificationNode.get("warning").getAsJsonObject(), mContext,"warning");
		NotificationSettings error = new NotificationSettings(notificationNode.get("error").getAsJsonObject(), mContext,"error");
		mNotificationSettings = new HashMap<String, NotificationSettings>();
		mNotificationSettings.put("success", success);
		mNotificationSettings.put("message", message);
		mNotificationSettings.put("warning", warning);
		mNotificationSettings.put("error", error);

		JsonObject pointTree = tableViewNode.get("poi").getAsJsonObject();
		// The POI list styling comes from tableViews.poi, next to the sidebar node read above.
		mPOIListSettings = new POIListSettings(pointTree, mContext);
	}

	private void loadMain(JsonObject jsonTree)
	{
		JsonObject mainNode = jsonTree.get("main").getAsJsonObject();
		JsonObject pointsTree = mainNode.get("points").getAsJsonObject();
		JsonArray mainPointsTree = pointsTree.get("mainPoints").getAsJsonArray();
		JsonArray subPointsTree = pointsTree.get("subPoints").getAsJsonArray();

		// An item that fails to build leaves a null slot, so the arrays keep the configured length
		// and callers may see null entries.
		mMainPoints = new SidebarMenuItem[mainPointsTree.size()];
		for (int i = 0; i < mainPointsTree.size(); i++)
		{
			try
			{
				mMainPoints[i] = new SidebarMenuItem(mainPointsTree.get(i).getAsJsonObject(), this, true);
			}
			catch (Exception e) {}
		}

		mSubPoints = new SidebarMenuItem[subPointsTree.size()];
		for (int i = 0; i < subPointsTree.size(); i++)
		{
			try
			{
				mSubPoints[i] = new SidebarMenuItem(subPointsTree.get(i).getAsJsonObject(), this, false);
			}
			catch (Exception e) {}
		}
	}

	private void loadRoutes(JsonObject jsonTree)
	{
		JsonObject routesTree = jsonTree.get("routes").getAsJsonObject();
		JsonObject designTree = routesTree.get("design").getAsJsonObject();

		synchronized (this)
		{
			mRouteWidth = (float)designTree.get("lineWidth").getAsDouble();
			// parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
			// IllegalArgumentException otherwise. notifyAll runs only after width, color and URL
			// are all set.
			mRouteColor = Color.parseColor(designTree.get("lineColor").getAsString());
			mRouteURL = routesTree.get("elevationURL").getAsString();

			notifyAll();
		}
		JsonObject elevationProfileTree = routesTree.get("elevationProfile").getAsJsonObject();
		// Receives this, so the elevation profile can read values already loaded.
		mElevationProfileSettings = new TSElevationProfileSettings(elevationProfileTree, mContext, this);
	}

	private void loadSocial(JsonObject jsonTree)
	{
		JsonObject social = jsonTree.get("social").getAsJsonObject();

		JsonObject share = null;
		// poiShareText is optional: when absent, mShareText stays null; when present without an
		// entry for the current language, it becomes an empty string. routeShareText below is
		// required.
		try { share = social.get("poiShareText").getAsJsonObject(); }
		catch(Exception e) {}
		if (share != null)
		{
			mShareText = share.has(getLanguage()) ? share.get(getLanguage()).getAsString() : null;
			if (mShareText == null)
			{
				mShareText = "";
			}
			mShareText = replaceWildcards(mShareText);
		}

		JsonObject route = social.get("routeShareText").getAsJsonObject();
		mRouteShareText = route.has(getLanguage()) ? route.get(getLanguage()).getAsString() : null;
		if (mRouteShareText == null)
		{
			mRouteShareText = "";
		}
		mRouteShareText = replaceWildcards(mRouteShareText);
	}

	public String replaceWildcards(String value)
	{
		// Example: "help_[lang]_[platform].html" with language "de" becomes
		// "help_de_android.html". [faqVersion] is left as is when mGeneral or its FAQ version is
		// null.
		String result = value.replace("[lang]", getLanguage())
				.replace("[version]", mVersion)
				.replace("[appname]", getAppname())
				.replace("[language]", getLanguage())
				.replace("[platform]", "android");
		if (mGeneral != null && mGeneral.getFaqVersion() != null) {
			result = result.replace("[faqVersion]", mGeneral.getFaqVersion());
		}

		return result;
	}
}
