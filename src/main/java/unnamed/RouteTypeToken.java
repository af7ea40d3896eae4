package unnamed;

import com.fennovo.model.Vertice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Supplies the List<Vertice> type that ToursLoader passes through getType() when reading route files.
 */
class RouteTypeToken extends TypeToken<List<Vertice>> {
	final ToursLoader loader;
	RouteTypeToken(ToursLoader loader) {
		this.loader = loader;
	}
}
