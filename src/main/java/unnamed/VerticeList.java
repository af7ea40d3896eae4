package unnamed;

import com.fennovo.model.Vertice;

/**
 * A line of points that can be read one at a time into a reused Vertice.
 */
public interface VerticeList {

    int getPointCount();

    Vertice fillVertice(int index, Vertice spareVertex);
}
