package com.fennovo.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennovo.model.PointOfInterest;
import com.fennovo.views.ErrorView;
import com.fennovo.views.NotifyingWebView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;
import unnamed.DetailEvent;
import unnamed.DetailEventClickListener;
import unnamed.DetailLongClickListener;
import unnamed.DetailPreDrawListener;
import unnamed.DetailScrollListener;
import unnamed.DetailWebViewClient;
import unnamed.GpxDownloader;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.LoadCallback;
import unnamed.MiscRes;
import unnamed.PoiActionHandlers;
import unnamed.PoiRequest;
import unnamed.PoiTemplateProcessor;
import unnamed.PointOfInterestCache;
import unnamed.ShareHelper;
import unnamed.StringRes;
import unnamed.TemplateLoader;
import unnamed.TemplateProcessor;

/**
 * The detail page of one POI: its type's HTML template filled with the POI's data in a web view,
 * under a header image with parallax. The POI comes from the cache or is loaded from the server;
 * links go to the action handlers (GPX download), the share item shares the POI.
 */
public class DetailFragment extends FennovoFragment implements LoadCallback<PointOfInterest> {

	public static final String ARG_ID = DetailFragment.class.getCanonicalName() + ".Id";
	public static final String ARG_DATA_SOURCE = DetailFragment.class.getCanonicalName() + ".DataSource";
	public static final String ARG_STYLE = DetailFragment.class.getCanonicalName() + ".Style";
	public static final String ARG_TRACKED_METADATA = DetailFragment.class.getCanonicalName() + ".TrackedMetadata";
	public static final String LOG_TAG = DetailFragment.class.getSimpleName();

	public final PoiActionHandlers actionHandlers = new PoiActionHandlers();
	private GpxDownloader gpxDownloader;
	private PointOfInterest poi;
	private PoiRequest request;
	private final List<TemplateProcessor> templateProcessors = new ArrayList<>();
	private FrameLayout contentView;
	private FrameLayout headerContainer;
	private ImageView headerView;
	private View loadingView;
	private NotifyingWebView webView;
	private ErrorView errorView;
	private ShareActionProvider shareProvider;

	public static void putDetailArguments(Bundle extras, String dataSource, String id, String style) {
		extras.putString(ARG_DATA_SOURCE, dataSource);
		extras.putString(ARG_ID, id);
		extras.putString(ARG_STYLE, style);
	}

	/**
	 * Caches the POI, so the page shows it without a request while it is not complete.
	 */
	public static void putPoiArguments(Bundle extras, Context context, PointOfInterest poi, String style) {
		PointOfInterestCache.getInstance(context).add(poi);
		putDetailArguments(extras, poi.getType(), poi.getId(), style);
	}

	public static FrameLayout getContentView(DetailFragment f) {
		return f.contentView;
	}

	public static View getHeaderView(DetailFragment f) {
		return f.headerView;
	}

	public static View getLoadingView(DetailFragment f) {
		return f.loadingView;
	}

	public static NotifyingWebView getWebView(DetailFragment f) {
		return f.webView;
	}

	public static PointOfInterest getPoi(DetailFragment f) {
		return f.poi;
	}

	public static List<TemplateProcessor> getTemplateProcessors(DetailFragment f) {
		return f.templateProcessors;
	}

	/**
	 * True when the POI has no header image: the page then starts at the top. Otherwise the page
	 * leaves room at its top for the header image above it.
	 */
	public static boolean hasNoHeaderImage(DetailFragment f) {
		return f.poi.getPreviewImage() == null;
	}

	/**
	 * Shows the POI: its header image, and its filled template, read off the main thread.
	 */
	public static void loadContent(DetailFragment f, PointOfInterest poi) {
		f.templateProcessors.clear();
		f.templateProcessors.add(new PoiTemplateProcessor(poi, f.settings));
		if (poi.getPreviewImage() != null) {
			f.headerContainer.setVisibility(View.VISIBLE);
			Picasso.with(f.getActivity()).load(poi.getPreviewImage()).into(f.headerView);
		} else {
			f.headerContainer.setVisibility(View.GONE);
		}
		new Thread(new TemplateLoader(f)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		gpxDownloader = new GpxDownloader(settings, getActivity());
		actionHandlers.add(gpxDownloader);
		EventBus.getDefault().register(gpxDownloader);
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutRes.tsi_viewpoi, container, false);
		contentView = (FrameLayout) view.findViewById(IdRes.content);
		headerContainer = (FrameLayout) view.findViewById(IdRes.imageContainer);
		headerView = (ImageView) view.findViewById(IdRes.header);
		loadingView = view.findViewById(IdRes.progress);
		errorView = (ErrorView) view.findViewById(IdRes.error);
		errorView.setHeaderImage("Error");
		errorView.setTitleText(StringRes.detail_error_title);
		errorView.setDescriptionText(StringRes.detail_error_text);
		errorView.setOnButtonClickListener(new DetailEventClickListener(this));

		webView = new NotifyingWebView(getActivity());
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setOnLongClickListener(new DetailLongClickListener(this));
		webView.setOnScrollChangedListener(new DetailScrollListener(this, headerContainer));
		contentView.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		load();
		return view;
	}

	/**
	 * A cached POI is shown at once; one that is missing or not complete is also requested.
	 */
	private void load() {
		Bundle args = getFragmentArguments();
		String dataSource = args.getString(ARG_DATA_SOURCE);
		String id = args.getString(ARG_ID);
		errorView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		PointOfInterest cached = PointOfInterestCache.getInstance(getActivity()).getFromCache(dataSource, id);
		if (cached != null) {
			onLoaded(cached);
		}
		if (cached == null || !cached.isComplete()) {
			if (request != null) {
				request.cancel();
			}
			request = new PoiRequest(getActivity(), settings, appServices, dataSource, id);
			appServices.execute(request, this);
		}
	}

	@Override
	public void onLoaded(PointOfInterest loaded) {
		if (!isAdded() || webView == null) {
			return;
		}
		poi = loaded;
		getActionBarCompat().setTitle(poi.getTitle(settings.getLanguage()));
		contentView.getViewTreeObserver().addOnPreDrawListener(new DetailPreDrawListener(this));
		contentView.invalidate();
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onError(Exception e) {
		if (!isAdded() || webView == null) {
			return;
		}
		// A POI shown from the cache stays; only a page with nothing to show turns to the error.
		if (poi == null) {
			loadingView.setVisibility(View.GONE);
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Posted by the error view's retry button.
	 */
	public void onEventMainThread(DetailEvent event) {
		load();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(MiscRes.tsi_share, menu);
		shareProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(IdRes.share));
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		menu.findItem(IdRes.share).setVisible(poi != null);
		if (poi != null) {
			shareProvider.setShareIntent(ShareHelper.createIntent(getActivity(), settings, poi));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		webView.destroy();
		webView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (request != null) {
			request.cancel();
		}
		ShareHelper.release(shareProvider);
		EventBus.getDefault().unregister(gpxDownloader);
		EventBus.getDefault().unregister(this);
	}
}
