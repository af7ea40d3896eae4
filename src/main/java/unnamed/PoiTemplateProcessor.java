/*
 * Rewrites an HTML template by plain string replacement, filling in every occurrence of each
 * bracketed placeholder from the POI and the settings' language and unit. Placeholders absent from
 * the template are ignored. In a template for a plain POI, the route placeholders are left as they
 * are.
 */
package unnamed;

import android.text.TextUtils;

import com.fennovo.model.PointOfInterest;
import com.fennovo.model.Route;
import com.fennovo.settings.CategoryFilter;
import com.fennovo.settings.FennovoSettings;
import com.fennovo.settings.POIResource;

import java.util.Locale;

/**
 * Fills a detail template's placeholders with the POI's data: [title], [category], [rating],
 * [premium], [lat], [lng]; for a route also [distance], [altitude], [descent] and [ground]. Texts
 * are HTML-escaped; lengths are given in the user's unit.
 */
public class PoiTemplateProcessor implements TemplateProcessor {

	private final PointOfInterest poi;
	private final FennovoSettings settings;

	public PoiTemplateProcessor(PointOfInterest poi, FennovoSettings settings) {
		this.poi = poi;
		this.settings = settings;
	}

	@Override
	public String process(String html) {
		POIResource resource = settings.getResource(poi.getResource());
		// Numbers use Locale.US, so decimals always print with a dot: a rating of 4 gives "4.0 /
		// 5" and a latitude of 47.123456 gives "47.12346".
		html = html.replace("[title]", escape(poi.getTitle(settings.getLanguage())))
				.replace("[category]", escape(categoryTitle(resource.getCategoryFilter(), poi.getCategory())))
				.replace("[rating]", String.format(Locale.US, "%.1f / 5", poi.getRating()))
				.replace("[premium]", poi.isPremium() ? "\u2713" : "\u2013")
				.replace("[lat]", String.format(Locale.US, "%.5f", poi.getCenterLatitude()))
				.replace("[lng]", String.format(Locale.US, "%.5f", poi.getCenterLongitude()));
		if (poi instanceof Route) {
			Route route = (Route) poi;
			// Distance keeps the precision of formatDistance, while altitude and descent use the
			// rounded form.
			html = html.replace("[distance]", UnitFormatter.formatDistance(route.getDistance(), settings.getCurrentUnit()))
					.replace("[altitude]", UnitFormatter.formatDistanceRounded(route.getAltitude(), settings.getCurrentUnit()))
					.replace("[descent]", UnitFormatter.formatDistanceRounded(route.getDescent(), settings.getCurrentUnit()))
					.replace("[ground]", escape(categoryTitle(resource.getGroundFilter(), route.getGround())));
		}
		return html;
	}

	private static String categoryTitle(CategoryFilter filter, int category) {
		// A null filter gives null, which escape turns into an empty string.
		return filter != null ? filter.getCategoryTitle(category) : null;
	}

	private static String escape(String text) {
		// htmlEncode escapes markup characters, so a title such as "A & B" shows as text.
		return text == null ? "" : TextUtils.htmlEncode(text);
	}
}
