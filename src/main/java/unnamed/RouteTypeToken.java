package unnamed;

import com.fennovo.model.Vertice;

import java.util.List;

/**
 * Supplies the List<Vertice> type that ToursLoader passes through b() when reading route files.
 */
class RouteTypeToken extends bsd<List<Vertice>> {
	final ToursLoader loader;
	RouteTypeToken(ToursLoader loader) {
		this.loader = loader;
	}
}
