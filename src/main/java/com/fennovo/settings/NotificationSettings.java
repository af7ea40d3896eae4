/*
 * Holds the styling for an in-app notification, read from JSON and app resources at construction,
 * and inflates the notification view on demand. The border height and shadow offsets are
 * multiplied by the screen density, colors are parsed from strings, the image comes from
 * BitmapCache under Notifications/, and the background drawable is looked up by name.
 * getNotificationView inflates the layout, applies the background and padding, hands the image
 * view to setupLayout, and then fills in the title and description.
 */
package com.fennovo.settings;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.BitmapCache;
import unnamed.IdRes;
import com.google.gson.JsonObject;
import unnamed.LayoutRes;

public class NotificationSettings {

    int contentFontSize;
    int shadowColor;

    int borderHeight;
    int borderColor;

    int titleFontSize;

    Bitmap image;
    int textColor;

    float shadowOffsetX;
    float shadowOffsetY;

    Drawable background;
    private int mPadding;

    /**
     * name selects the drawable tsi_not_<name>. If no drawable has that name, getIdentifier
     * returns 0 and getDrawable throws Resources.NotFoundException.
     */
    public NotificationSettings(JsonObject root, Context context, String name) {

        Resources r = context.getResources();
        BitmapCache cache = BitmapCache.getInstance(context);

        contentFontSize = root.get("contentFontSize").getAsInt();
        shadowColor = Color.parseColor(root.get("shadowColor").getAsString());
        // For example, borderHeight 2 on a screen with density 3.0 gives 6 pixels; the int cast
        // drops any fraction.
        borderHeight = (int) (r.getDisplayMetrics().density * (root.get("borderHeight").getAsInt()));
        borderColor = Color.parseColor(root.get("borderColor").getAsString());
        titleFontSize = root.get("titleFontSize").getAsInt();
        image = cache.getBitmap("Notifications/" + root.get("imageName").getAsString());
        textColor = Color.parseColor(root.get("textColor").getAsString());

        shadowOffsetX = r.getDisplayMetrics().density * root.get("shadowOffsetX").getAsInt();
        shadowOffsetY = r.getDisplayMetrics().density * root.get("shadowOffsetY").getAsInt();


        background = r.getDrawable(r.getIdentifier("tsi_not_" + name, "drawable", context.getPackageName()));
        // Padding is fixed at 16 times the density on every side and is not read from JSON.
        mPadding = (int) (context.getResources().getDisplayMetrics().density * 16);
    }

    /**
     * When no bitmap was loaded, the image view is hidden so it takes no space; only the image
     * view is changed here.
     */
    public void setupLayout(RelativeLayout reLay, ImageView img, TextView title, TextView desc) {
        img.setImageBitmap(image);
        if (image == null) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
        }
    }

    public View getNotificationView(Context c, String title, String description) {
        LayoutInflater inf = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The view is inflated without a parent, so the caller has to attach the returned view.
        View mainLayout = inf.inflate(LayoutRes.tsi_notification, null);

        RelativeLayout rl = (RelativeLayout) mainLayout.findViewById(IdRes.errorview);
        rl.setBackgroundDrawable(background);
        rl.setPadding(mPadding,mPadding,mPadding,mPadding);

        TextView textView = (TextView) rl.findViewById(IdRes.errortitle);
        TextView subTextView = (TextView) rl.findViewById(IdRes.errorsubtitle);

        setupLayout(rl, (ImageView) rl.findViewById(IdRes.errorimage), textView, subTextView);

        // A null or empty description collapses the subtitle view, though its text is still set
        // afterwards.
        if (description == null || description.isEmpty()) {
            rl.findViewById(IdRes.errorsubtitle).setVisibility(View.GONE);
        }
        textView.setText(title);
        subTextView.setText(description);
        return mainLayout;
    }


}
