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
import unnamed.JsonArray;
import unnamed.JsonMapper;
import unnamed.JsonMapperBuilder;
import unnamed.JsonNode;
import unnamed.JsonTree;
import unnamed.RawRes;
import unnamed.AnalyticsTracker2;
import unnamed.StringResources;

/**
 * Process-wide settings singleton, built from the general config merged with the config named by
 * the configName string resource.
 */
public class FennovoSettings extends SettingsProvider
{
	private static FennovoSettings mSettings;

	/**
	 * The first caller pays for all parsing, and its thread is left at background priority by
	 * initializeSettings.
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

	private Context mContext;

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
	 * Sentinel values until loadRoutes sets them; they remain if loading fails before that point.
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
		// Keeps the application context so the long-lived singleton never holds on to an Activity.
		mContext = c.getApplicationContext();
		initializeSettings();

		mSettings = this;
	}

	// Recursively merges node2 into node1: nested objects are merged, other values are overwritten
	public static JsonTree merge(JsonTree node1, JsonTree node2)
	{
		for (Map.Entry<String, JsonNode> entry : node2.entrySet())
		{
			String key = entry.getKey();

			JsonNode newNode = node1.get(key);

			if (newNode != null && newNode.isObject())
			{
				JsonTree newTree1 = newNode.asTree();
				JsonTree newTree2 = node2.get(key).asTree();

				merge(newTree1, newTree2);
			}
			else
			{
				node1.put(key, node2.get(key));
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
		// Read on every call, so a changed preference takes effect at once; any value other than
		// "meter" (case-insensitive) means feet.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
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
		try
		{
			JsonMapper jsonMapper = new JsonMapperBuilder()
					.addAdapter(new ExcludeRoot())
					.addSerializer(boolean.class, new BooleanSerializer())
					.build();

			Resources res = mContext.getResources();
			// Changes the priority of the calling thread itself, and the change outlasts this
			// method.
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

			InputStream inputStream = mContext.getResources().openRawResource(RawRes.config_general);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null)
			{
				// readLine drops line breaks, so the lines are joined with no separator.
				total.append(line);
			}

			JsonTree jsonTree = (JsonTree) jsonMapper.fromJson(total.toString(), JsonNode.class);
			String filePath = "config_" + res.getString(StringResources.configName);
			// getIdentifier returns 0 when no such raw file exists; opening it then throws, and
			// nothing below gets loaded.
			int resId = res.getIdentifier(filePath, "raw", mContext.getPackageName());

			inputStream = mContext.getResources().openRawResource(resId);
			reader = new BufferedReader(new InputStreamReader(inputStream));
			total = new StringBuilder();
			while ((line = reader.readLine()) != null)
			{
				total.append(line);
			}
			JsonTree specialTree = (JsonTree) jsonMapper.fromJson(total.toString(), JsonNode.class);

			// The flavour-specific values override the general ones.
			jsonTree = merge(jsonTree, specialTree);

			// Must run first, because replaceWildcards needs the language, version and app name
			// set here.
			loadGeneral(jsonTree);
			if (jsonTree.has("general"))
			{
				// Set before loadMap and loadSocial so that their URLs and texts also get
				// [faqVersion] replaced.
				mGeneral = jsonMapper.fromJson(jsonTree.get("general"), General.class);
				mLoadedSettings.put("general", mGeneral);
			}

			// These sections are required. One shared try block means the first missing key aborts
			// all later loading.
			loadFramework(jsonTree);
			loadMap(jsonTree);
			loadPOI(jsonTree);
			loadStyle(jsonTree);
			loadMain(jsonTree);
			loadRoutes(jsonTree);
			loadSocial(jsonTree);
			if (jsonTree.has("myTour"))
			{
				synchronized (this)
				{
					mMyTourSettings = jsonMapper.fromJson(jsonTree.get("myTour"), MyTourSettings.class);
					// Wakes any thread waiting on this object's monitor for the tour settings.
					notifyAll();
				}
			}
			if (jsonTree.has("style"))
			{
				JsonNode styleNode = jsonTree.get("style");

				if (styleNode.asTree().has("login"))
				{
					mStyleLogin = jsonMapper.fromJson(styleNode.asTree().get("login"), StyleLogin.class);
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

			// Runs only after every field is filled, so setRoot overrides can rely on the language
			// and version.
			for (Setting setting : mLoadedSettings.values())
			{
				setting.setRoot(this);
			}
		}
		catch (Exception e)
		{
			// Fields loaded before the failure keep their values; later ones stay null or at their
			// sentinels.
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}

	private void loadGeneral(JsonTree jsonTree)
	{
		JsonTree generalNode = jsonTree.get("general").asTree();

		mAPIKey = generalNode.get("apikey").asString();
		String defaultLang = mContext.getResources().getConfiguration().locale.getLanguage();

		JsonArray languages = generalNode.get("languages").asArray();
		boolean found = false;
		// Case-insensitive match keeps the config's spelling. Example: device "de" with languages
		// ["en","DE"] gives "DE".
		for (int i = 0; i < languages.size(); i++)
		{
			String lang = languages.get(i).asString();
			if (lang.equalsIgnoreCase(defaultLang))
			{
				mLanguage = lang;
				found = true;
				break;
			}
		}
		if (!found)
		{
			mLanguage = generalNode.get("defaultLanguage").asString();
		}
		mAppname = generalNode.get("name").asString();
		mMarketName = generalNode.get("marketName").asString();
		mVersion = generalNode.get("currentVersion").asString();
	}

	private void loadFramework(JsonTree jsonTree)
	{
		JsonTree frameworkNode = jsonTree.get("frameworks").asTree();

		String id = frameworkNode.get("googleAnalyticsID").asString();
		AnalyticsTracker2.addListener(AnalyticsListenerFactory.forContext(mContext).createListener(id));

		// Only the web analytics ID is optional; a missing Google Analytics ID aborts loading.
		try
		{
			id = frameworkNode.get("webAnalyticsID").asString();
			AnalyticsTracker2.addListener(AnalyticsListenerFactory.forContext(mContext).createListener(id));
		}
		catch (Exception e) {}
	}

	private void loadMap(JsonTree jsonTree)
	{
		JsonTree mapNode = jsonTree.get("map").asTree();
		JsonTree markerNode = mapNode.get("marker").asTree();

		float scale = mContext.getResources().getDisplayMetrics().density;

		mMarkerAnchor = new PointF(
				(float)markerNode.get("anchorPointX").asDouble(),
				(float)markerNode.get("anchorPointY").asDouble());
		// Only the offset is scaled by density. Example: offsetY -20 at density 2.0 gives -40,
		// while the anchor is left unscaled.
		mCalloutOffset = new PointF(
				(float)markerNode.get("offsetX").asDouble() * scale,
				(float)markerNode.get("offsetY").asDouble() * scale);

		mGeocodingURL = replaceWildcards(mapNode.get("geoCodingURL").asString());
		if (mapNode.has("poiGeoCodingURL"))
		{
			mPOIGeocodingURL = replaceWildcards(mapNode.get("poiGeoCodingURL").asString());
		}

		// Optional: without geoStateFilter the list stays null. Only values are kept; their keys
		// are ignored.
		try
		{
			JsonTree stateFilter = mapNode.get("geoStateFilter").asTree();
			mStateFilter = new ArrayList<String>();
			for (Map.Entry<String, JsonNode> entry : stateFilter.entrySet())
			{
				mStateFilter.add(entry.getValue().asString());
			}
		}
		catch (Exception e) {}

		mMapSettings = new MapSettings(mapNode);

		mMBTilesURL = mapNode.get("tileCorridorUrl").asString();

		// Optional: mBoundingBoxE6 stays null when the box is absent or incomplete.
		try
		{
			JsonTree bbTree = mapNode.get("boundingBox").asTree();
			mBoundingBoxE6 = new BoundingBoxE6(
					bbTree.get("north").asDouble(),
					bbTree.get("east").asDouble(),
					bbTree.get("south").asDouble(),
					bbTree.get("west").asDouble()
			);
		}
		catch (Exception e) {}
	}

	private void loadPOI(JsonTree jsonTree)
	{
		JsonTree poiNode = jsonTree.get("poi").asTree();

		mPOISettings = new POISettings(poiNode, this);
	}

	private void loadStyle(JsonTree jsonTree)
	{
		JsonTree styleNode = jsonTree.get("style").asTree();
		JsonTree tableViewNode = styleNode.get("tableViews").asTree();
		JsonTree sidebarNode = tableViewNode.get("sidebar").asTree();
		mSidebarTableViewSettings = new SidebarTableViewSettings(sidebarNode);

		JsonTree notificationNode = styleNode.get("notifications").asTree();
		NotificationSettings success = new NotificationSettings(notificationNode.get("success").asTree(), mContext,"success");
		NotificationSettings message = new NotificationSettings(notificationNode.get("message").asTree(), mContext,"message");
		NotificationSettings warning = new NotificationSettings(notificationNode.get("warning").asTree(), mContext,"warning");
		NotificationSettings error = new NotificationSettings(notificationNode.get("error").asTree(), mContext,"error");
		// Only these four keys exist, so getNotificationSettings returns null for any other key.
		mNotificationSettings = new HashMap<String, NotificationSettings>();
		mNotificationSettings.put("success", success);
		mNotificationSettings.put("message", message);
		mNotificationSettings.put("warning", warning);
		mNotificationSettings.put("error", error);

		JsonTree pointTree = tableViewNode.get("poi").asTree();
		mPOIListSettings = new POIListSettings(pointTree, mContext);
	}

	private void loadMain(JsonTree jsonTree)
	{
		JsonTree mainNode = jsonTree.get("main").asTree();
		JsonTree pointsTree = mainNode.get("points").asTree();
		JsonArray mainPointsTree = pointsTree.get("mainPoints").asArray();
		JsonArray subPointsTree = pointsTree.get("subPoints").asArray();

		// Array length follows the config. An entry that fails to parse leaves a null slot, so
		// readers must skip nulls.
		mMainPoints = new SidebarMenuItem[mainPointsTree.size()];
		for (int i = 0; i < mainPointsTree.size(); i++)
		{
			try
			{
				mMainPoints[i] = new SidebarMenuItem(mainPointsTree.get(i).asTree(), this, true);
			}
			catch (Exception e) {}
		}

		mSubPoints = new SidebarMenuItem[subPointsTree.size()];
		for (int i = 0; i < subPointsTree.size(); i++)
		{
			try
			{
				mSubPoints[i] = new SidebarMenuItem(subPointsTree.get(i).asTree(), this, false);
			}
			catch (Exception e) {}
		}
	}

	private void loadRoutes(JsonTree jsonTree)
	{
		JsonTree routesTree = jsonTree.get("routes").asTree();
		JsonTree designTree = routesTree.get("design").asTree();

		// Width, color and URL are published together under the lock before waiting threads are
		// woken.
		synchronized (this)
		{
			mRouteWidth = (float)designTree.get("lineWidth").asDouble();
			// Color.parseColor accepts forms such as "#FF0000" and throws on anything else, which
			// aborts the remaining loading.
			mRouteColor = Color.parseColor(designTree.get("lineColor").asString());
			mRouteURL = routesTree.get("elevationURL").asString();

			notifyAll();
		}
		JsonTree elevationProfileTree = routesTree.get("elevationProfile").asTree();
		mElevationProfileSettings = new TSElevationProfileSettings(elevationProfileTree, mContext, this);
	}

	private void loadSocial(JsonTree jsonTree)
	{
		JsonTree social = jsonTree.get("social").asTree();

		JsonTree share = null;
		// poiShareText is optional, but routeShareText below is required.
		try { share = social.get("poiShareText").asTree(); }
		catch(Exception e) {}
		if (share != null)
		{
			// Texts are keyed by the language code chosen in loadGeneral.
			mShareText = share.get(getLanguage()).asString();
			if (mShareText == null)
			{
				mShareText = "";
			}
			mShareText = replaceWildcards(mShareText);
		}

		JsonTree route = social.get("routeShareText").asTree();
		mRouteShareText = route.get(getLanguage()).asString();
		if (mRouteShareText == null)
		{
			mRouteShareText = "";
		}
		mRouteShareText = replaceWildcards(mRouteShareText);
	}

	public String replaceWildcards(String value)
	{
		// "[lang]" and "[language]" both become the language. The value, version and app name must
		// be non-null, or replace throws.
		String result = value.replace("[lang]", getLanguage())
				.replace("[version]", mVersion)
				.replace("[appname]", getAppname())
				.replace("[language]", getLanguage())
				.replace("[platform]", "android");
		// Without a FAQ version the placeholder stays in the text unchanged.
		if (mGeneral != null && mGeneral.getFaqVersion() != null) {
			result = result.replace("[faqVersion]", mGeneral.getFaqVersion());
		}

		return result;
	}
}
