/*
 * Replacement strategy for opening POI and route details. When one is assigned to
 * DetailNavigator.navigationHandler, DetailNavigator calls it instead of building intents, and
 * still records the view itself.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.fennovo.model.PointOfInterest;
import com.fennovo.outdoorish.model.Route;
import com.fennovo.settings.FennovoSettings;

/**
 * Custom handler for opening POI and route details.
 */
public interface NavigationHandler {
    void openPoi(PointOfInterest poi, Bundle bundle, FennovoSettings settings, Context context, AppServices requestQueue, String deliveryId);
    void openRoute(Route route, String type, Bundle arguments, Context context, AppServices requestQueue, String deliveryId);
}
