/*
 * A Gson TypeToken that captures the generic List<Vertice> type, used by TourRequest to parse
 * route files into typed lists.
 */
package unnamed;

import com.fennovo.model.Vertice;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class VerticeListType extends TypeToken<List<Vertice>> {

	VerticeListType(TourRequest owner) {
	}
}
