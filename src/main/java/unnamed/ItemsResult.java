/*
 * Holds a list of geocode addresses and a label. Only the list has a getter, and the list
 * reference is stored as passed in.
 */
package unnamed;

import java.util.List;

public class ItemsResult {
    private final List<GeocodeAddress> items;

    private final String label;

    public ItemsResult(List<GeocodeAddress> items, String label) {
        this.items = items;
        this.label = label;
    }

    public List<GeocodeAddress> getItems() {
        return items;
    }
}
