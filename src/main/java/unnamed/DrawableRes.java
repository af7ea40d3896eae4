/*
 * Mirrors selected drawable ids of the app's generated R class as constants in this package, so
 * classes here use the same names through DrawableRes. Each value is read from R, so renaming or
 * removing one of these drawables breaks the build here rather than at the place it is used.
 */
package unnamed;

import com.fennovo.R;

/** Holds the app's drawable resource ids, read from the generated R class. */
public final class DrawableRes
{
    public static final int btn_map_overlay = R.drawable.btn_map_overlay;
    public static final int com_facebook_button_icon = R.drawable.com_facebook_button_icon;
    public static final int drawer_shadow = R.drawable.drawer_shadow;
    public static final int drawer_shadow_inverted = R.drawable.drawer_shadow_inverted;
    public static final int ic_rotate_to_route_rotator = R.drawable.ic_rotate_to_route_rotator;
    public static final int img_error = R.drawable.img_error;
    public static final int img_error_serious = R.drawable.img_error_serious;
    public static final int img_side_logo = R.drawable.img_side_logo;
    public static final int powered_by_google_dark = R.drawable.powered_by_google_dark;
    public static final int product_logo_144dp = R.drawable.product_logo_144dp;
    public static final int tsi_profile_expand = R.drawable.tsi_profile_expand;
}
