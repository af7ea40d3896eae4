/*
 * Robolectric tests of how errors are presented. ErrorUtils maps Volley error types to a message
 * and an image. DialogHelper shows a notice inside a container view set beforehand and removes it
 * when tapped.
 */
package com.fennovo;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DialogHelper;
import unnamed.DialogType;
import unnamed.DrawableRes;
import unnamed.ErrorUtils;
import unnamed.IdRes;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void errorMessagesAndImagesFollowTheKindOfError() {
        // A plain activity is enough to get the app's resources for the message lookup.
        Resources resources = Robolectric.setupActivity(Activity.class).getResources();

        assertEquals("No connection to the server.", ErrorUtils.getErrorMessage(resources, new NoConnectionError()));
        assertEquals(DrawableRes.img_error, ErrorUtils.getErrorImage(new NoConnectionError()));
        assertEquals("The server could not answer.", ErrorUtils.getErrorMessage(resources, new ServerError()));
        assertEquals(DrawableRes.img_error_serious, ErrorUtils.getErrorImage(new ServerError()));
        // A null error gets the empty-result message rather than failing.
        assertEquals("Nothing found here.", ErrorUtils.getErrorMessage(resources, null));
    }

    @Test
    public void noticeShowsInTheContainerUntilTapped() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout container = new FrameLayout(activity);
        // The container is static state of DialogHelper, and showDialog adds its notice to it, so
        // it must be set first.
        DialogHelper.setContainer(container);

        DialogHelper.showDialog(DialogType.Error, activity,
                ((FennovoApplication) activity.getApplication()).getSettings(), "Title", "Details");

        assertEquals(1, container.getChildCount());
        assertEquals("Title", ((TextView) container.findViewById(IdRes.errortitle)).getText().toString());
        assertEquals("Details", ((TextView) container.findViewById(IdRes.errorsubtitle)).getText().toString());
        // Tapping the notice removes it from the container.
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());
        // Clearing the container keeps this view out of later tests.
        DialogHelper.setContainer(null);
    }
}
