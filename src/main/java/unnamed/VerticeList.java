package unnamed;

import com.fennovo.model.Vertice;

/**
 * A line of points read one at a time into a spare Vertice, so that drawing and measuring it
 * allocates nothing per point.
 */
public interface VerticeList {

    int getPointCount();

    Vertice fillVertice(int index, Vertice spareVertex);
}
