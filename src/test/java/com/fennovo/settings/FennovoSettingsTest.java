/*
 * Tests how FennovoSettings.getInstance loads the app's raw configs. It checks how a flavour
 * config and a general config are merged per section, how wildcards in values are replaced, how
 * the language is picked from the device locale, and how one broken section affects the sections
 * after it. To change a config, a test parses the raw file into a Gson tree and edits it.
 * withConfig then supplies a context whose resources serve the edited text for that one raw id.
 * Each test passes getInstance the context it wants the settings read from.
 */
package com.fennovo.settings;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Process;

import com.fennovo.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FennovoSettingsTest {

    /**
     * This is Robolectric's application context; it serves the unedited raw configs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void mergesFlavourConfigOverGeneral() {
        FennovoSettings settings = FennovoSettings.getInstance(app);

        // Only in config_fennovo, and only in config_general.
        assertEquals("Fennovo", settings.getAppname());
        assertEquals("http://127.0.0.1:8765", settings.getOutdoorish().getServer());
        // "login" is in both: the flavour switches login on, the general URL stays.
        assertTrue(settings.getLogin().isFennovoLoginEnabled());
        assertEquals("http://127.0.0.1:8765/password/forgot", settings.getLogin().getForgotPasswordURL());
        // "map" is in both too: marker from the general file, start position from the flavour.
        assertEquals(0.5f, settings.getMarkerAnchor().x, 0f);
        assertEquals(47.2692, settings.getMapSettings().getDefaultLatitude(), 0);
        assertTrue(settings.getResource("routes").usesRoutes());
        // Filters are built in config order and the first bad one stops the rest: the last one is there.
        assertNotNull(settings.getResource("routes").getHighRatingFilter());
        // There must be five main points, and index 4 must be the fifth, whose fragment class is
        // checked next.
        assertEquals(5, settings.getMainPoints().length);
        assertEquals("NGNavigation", settings.getMainPoints()[4].getFragmentClass());
    }

    @Test
    public void replacesWildcardsInLoadedValues() {
        FennovoSettings settings = FennovoSettings.getInstance(app);

        assertEquals("http://127.0.0.1:8765/help?lang=en&version=1.0&platform=android", settings.getUrls().getHelp());
        assertEquals("A route I found in Fennovo:", settings.getRouteShareText());
        assertEquals("http://127.0.0.1:8765/gpx/routes/7.gpx", settings.getRoutes().getGpxURL("routes", "7"));
    }

    @Test
    @Config(qualifiers = "de")
    public void usesDeviceLanguageWhenListed() {
        FennovoSettings settings = FennovoSettings.getInstance(app);

        // With the "de" qualifier the device language is German. The config accepts it, so main
        // point titles come in German.
        assertEquals("de", settings.getLanguage());
        assertEquals("Karte", settings.getMainPoints()[0].getTitle());
    }

    @Test
    @Config(qualifiers = "fr")
    public void fallsBackToDefaultLanguage() {
        // With the "fr" qualifier the expected language is "en", the fallback.
        assertEquals("en", FennovoSettings.getInstance(app).getLanguage());
    }

    @Test
    public void stopsLoadingAtFirstBrokenSection() throws Exception {
        JsonObject flavour = read(R.raw.config_fennovo);
        // The "routes" section becomes a single design whose lineColor holds a text that is not a
        // colour value, so loading that section fails.
        JsonObject design = new JsonObject();
        design.addProperty("lineColor", "dark red");
        JsonObject routes = new JsonObject();
        routes.add("design", design);
        // JsonObject.add replaces the existing "routes" member, so every other section stays as
        // shipped.
        flavour.add("routes", routes);

        FennovoSettings settings = FennovoSettings.getInstance(withConfig(R.raw.config_fennovo, flavour.toString()));

        // Sections before "routes" are loaded, the rest stay unset.
        assertNotNull(settings.getMainPoints());
        // Integer.MIN_VALUE is what getRouteColor returns when the routes section was never
        // applied.
        assertEquals(Integer.MIN_VALUE, settings.getRouteColor());
        assertNull(settings.getRouteShareText());
        assertNull(settings.getLogin());
    }

    @Test
    public void resourceWithoutMarkerNameLoadsAndSoDoTheLaterSections() throws Exception {
        JsonObject flavour = read(R.raw.config_fennovo);
        // Only markerName is removed from the routes resource; the test expects the resource and
        // every later section to load anyway.
        flavour.getAsJsonObject("poi").getAsJsonObject("resources").getAsJsonObject("routes").remove("markerName");

        FennovoSettings settings = FennovoSettings.getInstance(withConfig(R.raw.config_fennovo, flavour.toString()));

        assertTrue(settings.getResource("routes").usesRoutes());
        assertNotNull(settings.getLogin());
    }

    @Test
    public void shareTextsWithoutTheLanguageAreEmptyAndTheLaterSectionsLoad() throws Exception {
        JsonObject general = read(R.raw.config_general);
        // Both share texts lose their "en" entry, which is the language these tests run in, so no
        // text exists for the current language.
        general.getAsJsonObject("social").getAsJsonObject("routeShareText").remove("en");
        general.getAsJsonObject("social").getAsJsonObject("poiShareText").remove("en");

        FennovoSettings settings = FennovoSettings.getInstance(withConfig(R.raw.config_general, general.toString()));

        assertEquals("", settings.getRouteShareText());
        assertNotNull(settings.getLogin());
    }

    @Test
    public void loadingKeepsTheCallingThreadsPriority() {
        // The priority is read before loading, so a change made on this thread while loading and
        // not undone would show up in the comparison.
        int priority = Process.getThreadPriority(Process.myTid());

        FennovoSettings.getInstance(app);

        assertEquals(priority, Process.getThreadPriority(Process.myTid()));
    }

    @Test
    public void tourUrlCarriesAllThirtyTwoDigitsOfTheHash() {
        // md5("fennovo100003") starts with a zero.
        assertEquals("http://127.0.0.1:8765/tours/0cfc7b52d796aa9ea4bb8794ee977f2f",
                FennovoSettings.getInstance(app).getMyTourSettings().getTourURL("100003"));
    }

    private JsonObject read(int id) {
        // The raw resource is decoded as UTF-8 and must hold a JSON object at its top level, or
        // getAsJsonObject throws.
        return JsonParser.parseReader(new InputStreamReader(
                app.getResources().openRawResource(id), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The app's context, with the given raw config read from the given text.
     */
    private Context withConfig(final int rawId, String json) {
        // The replacement Resources is built from the real assets, display metrics and
        // configuration. That way every other resource, and the locale, resolves as before.
        Resources base = app.getResources();
        // The text is encoded once. Each openRawResource call for rawId returns a new stream over
        // these bytes, so the config can be read more than once.
        final byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public InputStream openRawResource(int id) {
                return id == rawId ? new ByteArrayInputStream(bytes) : super.openRawResource(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }

            @Override
            public Context getApplicationContext() {
                // Returning the wrapper itself means code that switches to the application context
                // still reads the edited config.
                return this;
            }
        };
    }
}
