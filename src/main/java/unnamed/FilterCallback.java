package unnamed;

/**
 * Gets the sort mode picked in the filter panel: "startEnd", "actualRoute", or "" when none is.
 */
public interface FilterCallback {

    void onSortModeChanged(String sortMode);
}
