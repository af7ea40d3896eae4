package unnamed;

/**
 * Told each time a filter of the panel changes, and once when the panel has restored them.
 */
public interface FilterChangeListener {

    void onFiltersChanged();
}
