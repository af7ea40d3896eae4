/*
 * Header that switches between a logged-out login row and a logged-in layout showing the user's
 * name, avatar, an optional mail-confirmation banner and a blurred map background. setUser drives
 * the switch, must follow setLanguage, and posts a MapBlurEvent on the default EventBus. The
 * background is loaded through Picasso with this view as the Target. On each failure, routeIndex
 * advances and getMapUrl picks the next candidate: route previews, then favorite previews, then
 * fixed preview images. onMeasure sizes the logged-in header to 16:9 and the logged-out one to an
 * action-bar height. onEventMainThread handlers, named in EventBus style, react to login, logout
 * and user updates.
 */
package com.fennovo.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennovo.outdoorish.model.User;
import com.fennovo.settings.FennovoSettings;

import unnamed.AppLogger;
import unnamed.AvatarTarget;
import unnamed.BlurBitmapTask;
import unnamed.ConfirmDelayRunnable;
import unnamed.ConfirmFadeListener;
import unnamed.ConfirmMailClickListener;
import unnamed.ConfirmMailFadeListener;
import unnamed.DimenRes;
import unnamed.DrawableRes;
import unnamed.IdRes;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.LoadedFrom;
import com.squareup.picasso.Target;
import unnamed.LayoutRes;
import unnamed.HeaderLoginClickListener;
import unnamed.MapBlurEvent;
import unnamed.MapPreDrawListener;
import unnamed.ProfileClickListener;
import unnamed.SessionManager;
import unnamed.UserEvent;
import unnamed.UserUpdateEvent;
import de.greenrobot.event.EventBus;

/**
 * Header that shows either a login entry when there is no user, or the user's name and avatar over
 * a map preview background. The view itself is the Target for that background.
 */
public class LoggedInHeaderView extends FrameLayout implements Target {

    private final static String TAG = LoggedInHeaderView.class.getSimpleName();
    /**
     * Fallback backgrounds used once routes and favorites run out, picked by routeIndex modulo the
     * array length.
     */
    private final static String[] PREVIEW_IMAGE_URLS = new String[] {
            "http://images.example/media/routes/preview_images/2554723.jpg",
            "http://images.example/media/routes/preview_images/2558636.jpg",
            "http://images.example/media/routes/preview_images/2559351.jpg",
            "http://images.example/media/routes/preview_images/2565246.jpg",
            "http://images.example/media/routes/preview_images/2566271.jpg"
    };

    private TextView usernameView;
    private ImageView avatarView;
    private ImageView backgroundView;
    private TextView confirmView;
    private Button confirmMailButton;
    private View loginView;
    private View protectionView;

    /**
     * Null means logged out; this decides the layout, the measured size and whether any map URL
     * exists.
     */
    private User user;

    /**
     * Avatar loads go to a separate Target so they never reach this view's onBitmapLoaded, which
     * handles only the background; it is held in a field because Picasso keeps Targets only
     * weakly.
     */
    private Target avatarTarget = new AvatarTarget(this);

    private SessionManager userManager;

    private String language;
    /**
     * Position in the candidate sequence read by getMapUrl; it is raised on each failed background
     * load and reset to 0 only on logout.
     */
    private int routeIndex;

    /**
     * Set by onMeasure: true when the width is constrained and the height is derived from it.
     */
    private boolean exactWidth = false;
    private boolean mapBlurred = false;

    // Accessors used by the listener classes
    public static ImageView getAvatarView(final LoggedInHeaderView view) {
        return view.avatarView;
    }

    public static boolean setMapBlurred(final LoggedInHeaderView view, final boolean mapBlurred) {
        view.mapBlurred = mapBlurred;
        return mapBlurred;
    }

    public static boolean isMapBlurred(final LoggedInHeaderView view) {
        return view.mapBlurred;
    }

    public static TextView getUsernameView(final LoggedInHeaderView view) {
        return view.usernameView;
    }

    public static Button getConfirmMailButton(final LoggedInHeaderView view) {
        return view.confirmMailButton;
    }

    public static TextView getConfirmView(final LoggedInHeaderView view) {
        return view.confirmView;
    }

    public static void hideConfirmation(final LoggedInHeaderView view) {
        view.animateConfirmAway();
    }

    public static ImageView getBackgroundView(final LoggedInHeaderView view) {
        return view.backgroundView;
    }

    public static String mapUrlOf(final LoggedInHeaderView view) {
        return view.getMapUrl();
    }

    public static View getProtectionView(final LoggedInHeaderView view) {
        return view.protectionView;
    }

    public LoggedInHeaderView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public LoggedInHeaderView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoggedInHeaderView(final Context context) {
        this(context, null);
    }

    private void initViews() {
        userManager = new SessionManager(getContext(), FennovoSettings.getInstance(getContext()));
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(LayoutRes.tsi_loggedin_header, this, true);

        loginView = findViewById(IdRes.login);
        loginView.setOnClickListener(new HeaderLoginClickListener(this));

        usernameView = (TextView) findViewById(IdRes.username);
        avatarView = (ImageView) findViewById(IdRes.avatar);
        backgroundView = (ImageView) findViewById(IdRes.background);
        protectionView = findViewById(IdRes.protection);
        confirmView = (TextView) findViewById(IdRes.confirm);
        confirmMailButton = (Button) findViewById(IdRes.confirmMail);
    }

    /**
     * Moves the avatar below the status bar plus the side margin (insets.top 72 with a margin of
     * 16 gives 88) and pads the confirmation text and login row by the top inset; false leaves the
     * insets unconsumed.
     */
    @Override
    protected boolean fitSystemWindows(final Rect insets) {
        ((MarginLayoutParams) avatarView.getLayoutParams()).topMargin = insets.top + getResources().getDimensionPixelOffset(DimenRes.menu_margin_side);
        confirmView.setPadding(confirmView.getPaddingLeft(), insets.top, confirmView.getPaddingRight(), confirmView.getPaddingBottom());
        loginView.setPadding(0, insets.top, 0, 0);
        return false;
    }

    @Override
    protected void onMeasure(final int measureSpecWidth, final int measureSpecHeight) {
        final int modeW = MeasureSpec.getMode(measureSpecWidth);
        final int modeH = MeasureSpec.getMode(measureSpecHeight);

        final int sizeW = MeasureSpec.getSize(measureSpecWidth);
        final int sizeH = MeasureSpec.getSize(measureSpecHeight);

        // Width takes precedence; when neither dimension is constrained the header cannot size
        // itself and throws.
        if (modeW == MeasureSpec.EXACTLY || modeW == MeasureSpec.AT_MOST) {
            exactWidth = true;
        } else if (modeH == MeasureSpec.EXACTLY || modeH == MeasureSpec.AT_MOST) {
            exactWidth = false;
        } else {
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }

        if (user != null) {
            if (exactWidth) {
                // 16:9 from the width with integer division: width 1080 gives 1080*9/16 = 607.
                setMeasuredDimension(sizeW, sizeW * 9 / 16);
            } else {
                // Height-driven case: height 540 gives width 540*16/9 = 960, and the reported
                // height loses the padding of the grandparent, which must be a RelativeLayout.
                int verticalPadding = 0;
                if (getParent() != null && getParent().getParent() != null) {
                    verticalPadding += ((RelativeLayout) getParent().getParent()).getPaddingTop();
                    verticalPadding += ((RelativeLayout) getParent().getParent()).getPaddingBottom();
                }
                final int viewWidth = sizeH * 16 / 9;
                setMeasuredDimension(viewWidth, sizeH - verticalPadding);
            }
        } else {
            // Logged out, the header is one action bar tall plus the login row's top padding,
            // which fitSystemWindows sets to the status-bar inset.
            setMeasuredDimension(sizeW, getResources().getDimensionPixelSize(DimenRes.abc_action_bar_default_height_material) + loginView.getPaddingTop());
        }

        // Children are measured against the final size: background, login row and confirmation
        // views fill it exactly, avatar and protection overlay get at most that size, and the
        // username spans the full width with at most the full height.
        final int availableWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST);
        final int availableHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        final int exactWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        final int exactHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);

        measureChildWithMargins(avatarView, availableWidthSpec, 0, availableHeightSpec, 0);
        measureChildWithMargins(protectionView, availableWidthSpec, 0, availableHeightSpec, 0);
        measureChildWithMargins(backgroundView, exactWidthSpec, 0, exactHeightSpec, 0);
        measureChildWithMargins(loginView, exactWidthSpec, 0, exactHeightSpec, 0);
        measureChildWithMargins(confirmView, exactWidthSpec, 0, exactHeightSpec, 0);
        measureChildWithMargins(confirmMailButton, exactWidthSpec, 0, exactHeightSpec, 0);
        measureChildWithMargins(usernameView, exactWidthSpec, 0, availableHeightSpec, 0);
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public void setUser(final User user) {
        // setLanguage must have been called first, otherwise this throws before any state changes.
        if (language == null) {
            throw new RuntimeException("You need to set the language first");
        }
        this.user = user;
        // Logged-out state: only the login row stays visible, and the background candidate
        // sequence starts over.
        if (this.user == null) {
            backgroundView.setVisibility(View.GONE);
            usernameView.setVisibility(View.GONE);
            avatarView.setVisibility(View.GONE);
            protectionView.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
            confirmMailButton.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);
            routeIndex = 0;
            mapBlurred = false;
            MapBlurEvent event = new MapBlurEvent();
            event.blurred = mapBlurred;
            // Posting the sticky event and then removing it delivers blurred=false to current
            // subscribers without leaving a sticky copy for later ones; the logged-in branch keeps
            // its sticky event.
            EventBus.getDefault().postSticky(event);
            EventBus.getDefault().removeStickyEvent(MapBlurEvent.class);
        } else {
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Clears the previous background so an old map is not shown while the new one loads.
            backgroundView.setImageBitmap(null);
            backgroundView.setVisibility(View.VISIBLE);

            loginView.setVisibility(View.GONE);
            usernameView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.VISIBLE);
            protectionView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the confirmation views in the layout, and
            // animateConfirmAway acts only while confirmView is not GONE.
            confirmMailButton.setVisibility(View.INVISIBLE);
            confirmView.setVisibility(View.INVISIBLE);

            usernameView.setText(this.user.getDisplayname());
            usernameView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(DrawableRes.tsi_profile_expand), null);

            mapBlurred = false;
            MapBlurEvent event = new MapBlurEvent();
            event.blurred = mapBlurred;
            EventBus.getDefault().postSticky(event);

            usernameView.setOnClickListener(new ProfileClickListener(this));

            Picasso.with(getContext()).load(this.user.getAvatar_image()).into(avatarTarget);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The banner is scheduled 240 ms later only for an unconfirmed user whose
            // pref_already_confirmed flag is unset; otherwise it is faded out at once.
            if (!this.user.is_confirmed() && !prefs.getBoolean("pref_already_confirmed", false)) {
                postDelayed(new ConfirmDelayRunnable(this), 240L);

                confirmMailButton.setOnClickListener(new ConfirmMailClickListener(this, prefs));
            } else {
                animateConfirmAway();
            }

            // Loading starts at the current routeIndex, which setUser resets only for a null user.
            loadMapBackground();
        }
    }

    /**
     * Staggered exit: the confirmation text fades over 300 ms, the mail button starts 60 ms later,
     * and the username and avatar slide back to translationY 0 and fade in from 300 ms and 360 ms;
     * nothing happens once confirmView is GONE.
     */
    private void animateConfirmAway() {
        if (confirmView.getVisibility() != View.GONE) {
            confirmView.animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new ConfirmFadeListener(this))
                    .start();
            confirmMailButton.animate()
                    .setStartDelay(60)
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new ConfirmMailFadeListener(this))
                    .start();

            usernameView.animate()
                    .setStartDelay(300)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .start();
            avatarView.animate()
                    .setStartDelay(360)
                    .translationY(0)
                    .alpha(1)
                    .setDuration(300)
                    .start();
        }
    }

    private void loadMapBackground() {
        if (getMapUrl() != null) {
            // A width of 0 means the background has not been laid out yet, so the load waits for a
            // pre-draw callback instead of resizing to zero.
            if (backgroundView.getWidth() == 0) {
                backgroundView.getViewTreeObserver().addOnPreDrawListener(new MapPreDrawListener(this));
            } else {
                // Appends a blur query parameter and resizes to the view width with height 0,
                // which Picasso treats as keeping the aspect ratio.
                Picasso.with(getContext()).load(getMapUrl() + "?blur=true").resize(backgroundView.getWidth(), 0).into(this);
            }
        }
    }

    @Override
    public void onBitmapFailed(final Drawable drawable) {
        // Each failure moves to the next candidate from getMapUrl. After the fifth failure the
        // first preview image is loaded once without a resize; when that fails too, loading stops.
        routeIndex += 1;
        // With two routes and no favorites, successive failures go from route 1 to preview images
        // 2, 3 and 4 by modulo, and then to preview 0.
        if (routeIndex < 5) {
            loadMapBackground();
        } else if (routeIndex == 5) {
            Picasso.with(getContext()).load(PREVIEW_IMAGE_URLS[0] + "?blur=true").into(this);
        }
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final LoadedFrom from) {
        // Loads that finish after logout are dropped.
        if (user != null) {
            // Memory-cache hits are shown at once with the protection overlay; any other result
            // goes to BlurBitmapTask, and a bitmap without a config is logged first.
            if (from == LoadedFrom.MEMORY) {
                backgroundView.setImageBitmap(bitmap);
                showProtection();
            } else {
                final BlurBitmapTask blurBitmapTask = new BlurBitmapTask(this, null);
                if (bitmap.getConfig() == null) {
                    AppLogger.log("Image config was null, width:" + bitmap.getWidth() + " height:" + bitmap.getHeight() + " config:" + bitmap.getConfig() + " source:" + from);
                }
                blurBitmapTask.execute(bitmap);
            }
        }
    }

    /**
     * Nothing is shown while loading, because setUser already cleared the previous bitmap.
     */
    @Override
    public void onPrepareLoad(final Drawable drawable) {

    }

    /**
     * Maps routeIndex to routes first, then favorites, then the fixed previews. With 2 routes and
     * 1 favorite, indices 0 and 1 pick routes, 2 picks favorite 0, and 3 picks preview 3, because
     * the modulo uses routeIndex itself. Returns null only when logged out.
     */
    private String getMapUrl() {
        String mapUrl;
        if (user == null) {
            mapUrl = null;
        } else {
            int index = routeIndex;
            if (user.getRoutes() == null || index >= user.getRoutes().size()) {
                index = index - (user.getRoutes() == null ? 0 : user.getRoutes().size());
                if (user.getFavorites() == null || index >= user.getFavorites().size()) {
                    mapUrl = PREVIEW_IMAGE_URLS[routeIndex % PREVIEW_IMAGE_URLS.length];
                } else {
                    mapUrl = user.getFavorites().get(index).getPreviewImage();
                }
            } else {
                mapUrl = user.getRoutes().get(index).getPreviewImage();
            }
        }
        return mapUrl;
    }

    /**
     * Shows the protection overlay and dims the background to 80% opacity behind it.
     */
    private void showProtection() {
        protectionView.setVisibility(View.VISIBLE);
        backgroundView.setAlpha(0.8f);
    }

    public void onEventMainThread(final UserEvent event) {
        // A login event restores the saved user only when none is shown, so repeated events do not
        // rebuild the header.
        if (event.loggedIn) {
            // Check if an user login has been persisted, if so update the UI
            if (user == null) {
                setUser(userManager.getSavedUser());
            }
        } else {
            // Logout clears the persisted user even when none is shown here, and resets the UI
            // only when one was.
            userManager.saveUser(null);
            if (user != null) {
                setUser(null);
            }
        }
    }

    public void onEventMainThread(final UserUpdateEvent event) {
        // Replaces the user and reloads the avatar without calling setUser, so name, background
        // and confirmation state stay as they were; the event is ignored while logged out.
        if (user != null) {
            user = event.user;
            Picasso.with(getContext()).load(user.getAvatar_image()).into(avatarTarget);
        }
    }

}
