/*
 * Builds the navigation sidebar in code: a scroll view that holds either a logged-in header or a
 * logo, then one entry per visible configured menu item, with a divider where main items give way
 * to sub items. With login enabled, the menu shares a frame with a hidden logout entry, and a
 * MapBlurEvent swaps the two with staggered animations. Without login, a filler and a logo close
 * the menu. onCreateView picks the selected entry from saved state, arguments, an existing
 * selection or the sticky MenuOptionSelectedEvent, and later menu events move the selection.
 */
package com.fennovo.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fennovo.fragments.sidebar.SelectionFragment;
import com.fennovo.settings.BaseTableviewSettings;
import com.fennovo.settings.SidebarMenuItem;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.views.LoggedInHeaderView;
import com.fennovo.views.ScaleImageView;

import java.util.HashMap;

import unnamed.StringRes;
import unnamed.BitmapCache;
import unnamed.ChildHideListener;
import unnamed.ChildShowListener;
import unnamed.ColorRes;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.HeaderHideListener;
import unnamed.HeaderShowEndListener;
import unnamed.HeaderShowStartListener;
import unnamed.IdRes;
import unnamed.ImageLoaders;
import unnamed.MapBlurEvent;
import unnamed.MenuOptionSelectedEvent;
import unnamed.RangeBarStyler;
import unnamed.SidebarItemClickListener;
import unnamed.SidebarPreDrawListener;
import de.greenrobot.event.EventBus;

/**
 * Relies on selectedView and select from its superclass for the highlighted entry, and on the
 * inherited settings, sessionManager and imageCache fields.
 */
public class SidebarFragment extends SelectionFragment {

    private LinearLayout contentLayout;
    private LinearLayout menuLayout;
    private LoggedInHeaderView headerView;
    private String selectedTitle;
    /**
     * Maps each entry's getTitle value to its view, so menu events can find the view to select.
     */
    private HashMap<String, View> menuViews = new HashMap<>();
    /**
     * True when selectedTitle came from the fragment arguments; such a selection still triggers
     * the entry's click action.
     */
    private boolean selectedFromArguments;
    Activity activity;

    /**
     * Argument key whose value is the English title of the entry to select.
     */
    public static String selectedExtraKey = SidebarFragment.class.getCanonicalName() + ".selected";
    /**
     * Set only when login is enabled; the blur animations do nothing while it is null.
     */
    private View logoutItemView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept for the click listeners built in onCreateView. The bus registration that follows
        // pairs with the unregister in onDetach, since greenrobot EventBus rejects registering the
        // same object twice.
        this.activity = activity;

        // Register as a listener for the application event bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unregister as a listener for the application event bus.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the title here as well, though onCreateView reads saved state again and
        // overrides it.
        if (savedInstanceState != null) {
            selectedTitle = savedInstanceState.getString("selected");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The most recent sticky menu event, or null if none was posted as sticky; it takes part
        // in choosing the selected entry.
        MenuOptionSelectedEvent menuEvent = EventBus.getDefault().getStickyEvent(MenuOptionSelectedEvent.class);

        // Reset on every view creation; saved state takes precedence over the selectedExtraKey
        // argument.
        selectedTitle = "";
        selectedFromArguments = false;
        if (savedInstanceState != null) {
            selectedTitle = savedInstanceState.getString("selected");
        } else if (getFragmentArguments() != null && getFragmentArguments().containsKey(selectedExtraKey)) {
            selectedTitle = getFragmentArguments().getString(selectedExtraKey);
            selectedFromArguments = true;
        }

        // A selected view left from an earlier view of this same instance overrides both and
        // counts as restored, so its click action is not replayed.
        if (selectedView != null) {
            // keep the selection even if fragment is recreated
            selectedTitle = (String) selectedView.getTag(IdRes.selectorTag);
            selectedFromArguments = false;
        }

        // Local settings instance used for the menu items; the login checks below use the
        // inherited settings field.
        FennovoSettings settings = FennovoSettings.getInstance(getActivity());
        float density = getResources().getDisplayMetrics().density;

        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout = new LinearLayout(getActivity());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.BOTTOM);
        contentLayout.setClipChildren(false);
        scrollView.addView(contentLayout);

        menuLayout = new LinearLayout(getActivity());
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        menuLayout.setGravity(Gravity.BOTTOM);
        menuLayout.setClipChildren(false);

        // The viewport is filled only without login, so the weighted filler added later can
        // stretch and push the logo to the bottom.
        scrollView.setFillViewport(!this.settings.getLogin().isFennovoLoginEnabled());

        if (this.settings.getLogin().isFennovoLoginEnabled()) {
            addLoggedInHeader();
        } else {
            addLoggedOutLogo();
        }

        // 8 dp converted to pixels; at density 2.0 this gives 16 px.
        int pixelPadding = (int) (8 * density);

        boolean first = true;
        // Main points first, then sub points, in one array. For example, 4 main and 3 sub points
        // give 7 entries, with the sub points at indexes 4 to 6.
        SidebarMenuItem[] allPoints = new SidebarMenuItem[settings.getMainPoints().length + settings
                .getSubPoints().length];
        System.arraycopy(settings.getMainPoints(), 0, allPoints, 0, settings
                .getMainPoints().length);
        System.arraycopy(settings.getSubPoints(), 0, allPoints, settings
                .getMainPoints().length, settings.getSubPoints().length);

        // Starts true, so a divider also appears before the first shown entry when it is a sub
        // point.
        boolean previousPointIsMainPoint = true;
        for (SidebarMenuItem point : allPoints) {
            // Only visible items with a non-empty fragment class get an entry, and "about" is
            // skipped by its English title.
            if (point.getFragmentClass() != null && point.getFragmentClass().length() != 0 && point.isVisible()) {
                // don't add the about menu
                if (point.getTitleEN().equalsIgnoreCase("about")) {
                    continue;
                }

                View entry = point.createMenuItem(getActivity(),
                        inflater);
                // Entries with equal titles overwrite each other here, and the last one is kept.
                menuViews.put(point.getTitle(), entry);

                SidebarItemClickListener clickListener = new SidebarItemClickListener(point, activity, this,
                        getMoreAppsUrl());

                entry.setOnClickListener(clickListener);

                // An entry is selected if it is the first shown entry and neither a selection nor a
                // menu event is pending, if its English title matches selectedTitle ignoring case,
                // or if its name matches the pending menu event. Items with sub points are never
                // selected.
                if (((first && selectedTitle.length() == 0 && menuEvent == null) || point.getTitleEN().equalsIgnoreCase(selectedTitle)
                        || (menuEvent != null
                        && point.getName() != null && point.getName().equalsIgnoreCase(menuEvent.getMenuItem().getName()))
                ) && point.getPoints() == null) {
                    // A restored selection (a non-empty title that did not come from arguments) is
                    // only highlighted. The default first entry, an argument choice or a
                    // menu-event match also runs the entry's click action. Each matching entry is
                    // handled in turn.
                    if (!TextUtils.isEmpty(selectedTitle) && !selectedFromArguments) {
                        // restored selection: only mark the entry as selected
                    } else {
                        clickListener.onClick(entry);
                    }

                    select(entry);
                }

                // A divider is added only where a main point gives way to a sub point; main, main,
                // sub, sub gets one divider, before the first sub point.
                if (previousPointIsMainPoint && !point.isMainPoint()) {
                    View divider = new View(getActivity());
                    divider.setBackgroundColor(getResources().getColor(ColorRes.menu_divider_color));
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.menu_divider_height));
                    lp.setMargins(0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin), 0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin));
                    menuLayout.addView(divider, lp);
                }

                menuLayout.addView(entry);

                previousPointIsMainPoint = point.isMainPoint();

                // Cleared only after a shown entry, so skipped items do not count as the first.
                first = false;
            }
        }

        // With login, the menu goes into a frame together with the logout entry; without login, it
        // goes straight into the content.
        if (this.settings.getLogin().isFennovoLoginEnabled()) {
            addLogoutItem(inflater);
        } else {
            contentLayout.addView(menuLayout);
        }

        if(!this.settings.getLogin().isFennovoLoginEnabled()) {
            //fill the remaining space with a transparent view
            View transparentBorder = new View(getActivity(), null, -1);
            LinearLayout.LayoutParams transparentBorderParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            transparentBorderParams.weight = 1;
            transparentBorderParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            menuLayout.addView(transparentBorder, transparentBorderParams);

            ImageView imageView = new ImageView(getActivity(), null, -1);
            imageView.setImageResource(DrawableRes.img_side_logo);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            imageViewParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            imageView.setPadding(pixelPadding, pixelPadding, pixelPadding, pixelPadding);
            menuLayout.addView(imageView, imageViewParams);
        }

        if(headerView != null) {
            // The header receives bus events only while this view exists; onDestroyView
            // unregisters it.
            EventBus.getDefault().register(headerView);
        }

        return scrollView;
    }

    /**
     * The market address that a "more apps" action entry opens, here or inside a group.
     */
    public String getMoreAppsUrl() {
        // Chooses between two store search addresses depending on whether login is enabled.
        return settings.getLogin().isFennovoLoginEnabled()
                ? "market://search?q=pub:Demo+Apps" : "market://search?q=pub:Example+Apps";
    }

    private void addLoggedInHeader() {
        headerView = new LoggedInHeaderView(getActivity());
        headerView.setLanguage(settings.getLanguage());
        // The header shows the session manager's saved user in the configured language.
        headerView.setUser(sessionManager.getSavedUser());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, 0, getResources().getDimensionPixelSize(DimenRes.menu_divider_margin));

        contentLayout.addView(headerView, params);
    }

    private void addLoggedOutLogo() {
        ScaleImageView scaleImageView = new ScaleImageView(getActivity());
        scaleImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A newly built view has width 0 until it is laid out, so the image is loaded from the
        // pre-draw listener once a size is known; the direct load only applies when the width is
        // non-zero.
        if (scaleImageView.getWidth() == 0) {
            scaleImageView.getViewTreeObserver().addOnPreDrawListener(new SidebarPreDrawListener(this, scaleImageView));
        } else {
            scaleImageView.setImageBitmap(ImageLoaders.loadMainMenuImage(imageCache, settings
                    .getLanguage(), scaleImageView.getWidth(), scaleImageView.getHeight()));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.gravity = Gravity.CENTER;

        contentLayout.addView(scaleImageView, layoutParams);
    }

    private void addLogoutItem(LayoutInflater inflater) {
        FrameLayout logoutLayout = new FrameLayout(getActivity());
        contentLayout.addView(logoutLayout);

        BaseTableviewSettings baseTableviewSettings = new BaseTableviewSettings(settings.getSidebarTableViewSettings());
        // ARGB value with alpha 0x80 of 0xFF, a half-transparent black background for the logout
        // entry.
        baseTableviewSettings.backgroundColor = 0x80000000;
        SidebarMenuItem logoutItem = new SidebarMenuItem(getString(StringRes.login_logout),
                "ManageUser", "executeAction", "logoutUser", baseTableviewSettings);
        logoutItemView = logoutItem.createMenuItem(getActivity(),
                inflater);
        // Added to menuViews so menu events can select the logout entry too.
        menuViews.put(logoutItem.getTitle(), logoutItemView);

        SidebarItemClickListener clickListener = new SidebarItemClickListener(logoutItem, activity, this, null);
        logoutItemView.setOnClickListener(clickListener);
        // Starts hidden; the MapBlurEvent handler brings it in by animation.
        logoutItemView.setVisibility(View.GONE);
        logoutLayout.addView(logoutItemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // menuLayout is added after the logout entry, so in the frame it is drawn on top of it.
        logoutLayout.addView(menuLayout);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Prefers the tag of the current selected view and falls back to the title chosen at view
        // creation.
        if (selectedView != null) {
            outState.putString("selected", (String) selectedView.getTag(IdRes.selectorTag));
        } else {
            outState.putString("selected", selectedTitle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if(headerView != null) {
            // Matches the header registration in onCreateView.
            EventBus.getDefault().unregister(headerView);
        }
    }

    /**
     * Static accessors for outside listener classes that receive the fragment as an argument.
     */
    public static BitmapCache getImageCache(SidebarFragment sidebarFragment) {
        return sidebarFragment.imageCache;
    }

    public static View getLogoutItemView(SidebarFragment sidebarFragment) {
        return sidebarFragment.logoutItemView;
    }

    public void onEventMainThread(MenuOptionSelectedEvent menuEvent) {
        // Looked up by getTitle; titles with no entry are ignored.
        View view = menuViews.get(menuEvent.getMenuItem().getTitle());
        if (view != null) {
            select(view);
        }
    }

    public void onEventMainThread(MapBlurEvent mapBlurEvent) {
        Interpolator mapAnimationShowInterpolator = RangeBarStyler.getShowInterpolator(getActivity());
        Interpolator mapAnimationHideInterpolator = RangeBarStyler.getHideInterpolator(getActivity());

        // Acts only when a logout entry exists. If the map is blurred while that entry is hidden,
        // the menu children fade out and slide down 75 px, staggered by 16 ms: 5 children start at
        // 0, 16, 32, 48 and 64 ms. An event that matches neither branch changes nothing.
        if(mapBlurEvent.blurred && logoutItemView != null && logoutItemView.getVisibility() == View.GONE) {
            long startOffset = 0;

            for (int i = 0; i < menuLayout.getChildCount(); i++) {
                View child = menuLayout.getChildAt(i);

                child.animate()
                        .alpha(0)
                        .translationY(75f)
                        .setDuration(300)
                        .setInterpolator(mapAnimationHideInterpolator)
                        .setListener(new ChildHideListener(this, child))
                        .setStartDelay(startOffset);

                startOffset += 16; //delay between children animations: 1 frame => 16ms
            }

            logoutItemView.setAlpha(0f);
            logoutItemView.setTranslationY(-75f);

            // The logout entry fades in from 75 px above after a 300 ms delay, which equals the
            // length of the first child's hide animation.
            logoutItemView.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setDuration(300)
                    .setStartDelay(300L)
                    .setListener(new HeaderShowStartListener(this))
                    .setInterpolator(mapAnimationShowInterpolator)
                    .setListener(new HeaderShowEndListener(this));
        } else if(logoutItemView != null && logoutItemView.getVisibility() == View.VISIBLE) {
            // Otherwise, while the logout entry is visible, the reverse runs. The entry fades out
            // at once, and the menu children return from 75 px above starting at 300 ms: 300, 316,
            // 332 ms and so on.
            long startOffset = 300;

            for (int i = 0; i < menuLayout.getChildCount(); i++) {
                View child = menuLayout.getChildAt(i);
                // Each child is placed above its position before animating back down to it.
                child.setTranslationY(-75f);

                child.animate()
                        .alpha(1)
                        .translationY(0)
                        .setDuration(300)
                        .setInterpolator(mapAnimationShowInterpolator)
                        .setListener(new ChildShowListener(this, child))
                        .setStartDelay(startOffset);

                startOffset += 16; //delay between children animations: 1 frame => 16ms
            }

            logoutItemView.setAlpha(1f);
            logoutItemView.setTranslationY(0);

            logoutItemView.animate()
                    .alpha(0f)
                    .translationY(75f)
                    .setDuration(300)
                    .setStartDelay(0L)
                    .setListener(new HeaderHideListener(this))
                    .setInterpolator(mapAnimationHideInterpolator);
        }
    }
}
