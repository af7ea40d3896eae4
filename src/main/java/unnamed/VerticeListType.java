package unnamed;

import com.fennovo.model.Vertice;

import java.util.List;

class VerticeListType extends bsd<List<Vertice>> {

	VerticeListType(TourRequest owner) {
	}
}
