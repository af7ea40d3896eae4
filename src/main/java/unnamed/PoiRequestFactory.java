package unnamed;

import android.location.Location;

import com.fennovo.settings.Filter;
import com.fennovo.settings.SettingsProvider;

import java.util.List;
import java.util.Locale;

/**
 * Builds the POI search URL for a box: the box in degrees, then each resource followed by the
 * query parts of its filters (they apply to the resource before them), then the position the
 * distances are measured from, e.g.
 * ".../pois?north=47.3&east=11.4&south=47.2&west=11.3&resource=huts&category=1,2&resource=routes&".
 */
public class PoiRequestFactory {

    public static String create(SettingsProvider settings, List<FilterHost> hosts, double north, double east,
                                double south, double west, Location currentPosition) {
        StringBuilder url = new StringBuilder(settings.getPoiURL());
        url.append(String.format(Locale.US, "?north=%.6f&east=%.6f&south=%.6f&west=%.6f&", north, east, south, west));
        for (FilterHost host : hosts) {
            url.append("resource=").append(host.getResourceId()).append('&');
            for (Filter filter : host.getFilters()) {
                url.append(filter.getSearchString());
            }
        }
        if (currentPosition != null) {
            url.append(String.format(Locale.US, "lat=%.6f&lng=%.6f&", currentPosition.getLatitude(), currentPosition.getLongitude()));
        }
        return url.toString();
    }
}
