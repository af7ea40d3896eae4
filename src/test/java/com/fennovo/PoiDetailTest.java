/*
 * Robolectric tests of the POI detail page. openHut starts the app, opens the Huts list and taps a
 * row by title. It then takes over the detail activity the app started and waits until the web
 * view has received the generated HTML. The tests inspect that HTML, the error view with retry,
 * the GPX download with its storage permission flow, and the share menu. followGpxLink passes the
 * page's native link to the web view client, the same way a click in the page would.
 */
package com.fennovo;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fennovo.activities.GenericActivity;
import com.fennovo.activities.MainActivity;
import com.fennovo.fragments.DetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import unnamed.IdRes;

import static com.fennovo.PoiScreens.open;
import static com.fennovo.PoiScreens.startApp;
import static com.fennovo.PoiScreens.waitFor;
import static com.fennovo.PoiScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoiDetailTest {

    /** Opens the hut from the huts list and waits for its page. */
    private static GenericActivity openHut(String title) throws Exception {
        MainActivity activity = startApp(true);
        ListView rows = (ListView) open(activity, "Huts").getView().findViewById(IdRes.list);
        // Waits until the list holds its rows from the server, so tapping by title finds the hut.
        waitForRows(rows, 7);
        PoiScreens.tapRow(rows, title);
        // startNext builds the activity the tap asked for, since Robolectric does not start it by
        // itself.
        final GenericActivity detail = PoiScreens.startNext(activity, GenericActivity.class);
        // The page is ready once loadDataWithBaseURL has been called with the HTML built from the
        // loaded data.
        waitFor(() -> shadowOf(webView(detail)).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    private static DetailFragment fragment(GenericActivity detail) {
        return (DetailFragment) PoiScreens.content(detail);
    }

    private static WebView webView(GenericActivity detail) {
        return DetailFragment.getWebView(fragment(detail));
    }

    private static void followGpxLink(GenericActivity detail) {
        // Calls the client directly with the page's link URL.
        shadowOf(webView(detail)).getWebViewClient().shouldOverrideUrlLoading(webView(detail), "native://downloadGPX");
    }

    @Test
    public void pageShowsThePoisData() throws Exception {
        GenericActivity detail = openHut("Hungerburg Hut");

        // The HTML carries the title, the list name, the rating and coordinates with five
        // decimals.
        String html = shadowOf(webView(detail)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Hungerburg Hut</h1>"));
        assertTrue(html, html.contains("<p class=\"sub\">Huts</p>"));
        assertTrue(html, html.contains("4.5 / 5"));
        assertTrue(html, html.contains("47.28680, 11.39570"));
        // The base URL is the stub server's, so relative links in the page resolve against it.
        assertEquals("http://127.0.0.1:8765", shadowOf(webView(detail)).getLastLoadDataWithBaseURL().baseUrl);
        assertEquals("Hungerburg Hut", detail.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void failedLoadShowsTheErrorViewWhichRetries() throws Exception {
        startApp(true);
        Bundle extras = new Bundle();
        extras.putString("fragment_class", DetailFragment.class.getName());
        // The id h99 makes the detail load fail, which brings up the error view.
        DetailFragment.putDetailArguments(extras, "huts", "h99", "Huts");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericActivity.class).putExtras(extras);
        GenericActivity detail = Robolectric.buildActivity(GenericActivity.class, intent).setup().get();
        final View error = fragment(detail).getView().findViewById(IdRes.error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        error.findViewById(IdRes.retry).performClick();
        // Retry hides the error view at once while the new request runs, and the view returns when
        // it fails again.
        assertEquals(View.GONE, error.getVisibility());
        waitFor(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    public void gpxLinkDownloadsTheFileOnceStorageIsGranted() throws Exception {
        GenericActivity detail = openHut("Hungerburg Hut");
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));

        // Not granted: the app asks, and downloads on the grant.
        followGpxLink(detail);
        // Without the grant, the link only asks for storage permission under code 22 and starts no
        // download.
        ShadowActivity.PermissionsRequest request = shadowOf(detail).getLastRequestedPermission();
        assertEquals(22, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals(0, downloads.getRequestCount());
        // Delivering the grant to the activity makes it carry out the download it held back.
        detail.onRequestPermissionsResult(22, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, downloads.getRequestCount());
        // The file URL is built from the stub server's address, the list and the POI id.
        assertEquals("http://127.0.0.1:8765/gpx/huts/h1.gpx",
                shadowOf(downloads.getRequest(0)).getUri().toString());

        // Refused before: the reason comes first, its button asks again.
        shadowOf(detail.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        followGpxLink(detail);
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        PoiScreens.idle();
        assertEquals(23, shadowOf(detail).getLastRequestedPermission().requestCode);

        // Granted: the link downloads at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Once granted, the link asks for nothing and the download starts at once, the second one
        // in total.
        followGpxLink(detail);
        assertEquals(2, downloads.getRequestCount());
    }

    @Test
    public void shareItemSharesTheConfigsTextWithTheTitleAndUrl() throws Exception {
        // Registers one app that handles plain text sends, so the share submenu has an entry to
        // pick.
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "org.example.mail";
        target.activityInfo.name = "org.example.mail.Compose";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), target);
        GenericActivity detail = openHut("Hungerburg Hut");

        Menu menu = ((Toolbar) detail.findViewById(IdRes.main_toolbar)).getMenu();
        // Opening the share item fills its submenu, and choosing the first entry sends to that
        // app.
        menu.performIdentifierAction(IdRes.share, 0);
        menu.findItem(IdRes.share).getSubMenu().performIdentifierAction(
                menu.findItem(IdRes.share).getSubMenu().getItem(0).getItemId(), 0);

        Intent shared = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The text joins the configured sentence, the POI title and its share URL on the stub
        // server.
        assertEquals("A place I found in Fennovo: Hungerburg Hut http://127.0.0.1:8765/share/poi/h1",
                shared.getStringExtra(Intent.EXTRA_TEXT));
    }
}
