package unnamed;

import com.fennovo.settings.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * One POI resource as shown on a map or list, with the filters currently applied to it.
 */
public class FilterHost {

	private final String resourceId;
	private final boolean usesRoutes;
	private final List<Filter> filters = new ArrayList<Filter>();
	private int color;
	private TitleProvider labelProvider;
	private FixedCategoryFilter categoryFilter;

	public FilterHost(String resourceId, boolean usesRoutes) {
		this.resourceId = resourceId;
		this.usesRoutes = usesRoutes;
	}

	public String getResourceId() {
		return resourceId;
	}

	public boolean usesRoutes() {
		return usesRoutes;
	}

	/**
	 * Only a route resource has a panel worth showing when the filters are switched off: its sort
	 * modes.
	 */
	public boolean isFilterable() {
		return usesRoutes;
	}

	/**
	 * Drops the filters of an earlier filter panel before a new one hands in its filters.
	 */
	public void prepare() {
		filters.clear();
	}

	public void onFilterReady(Filter filter) {
		filters.add(filter);
	}

	public List<Filter> getFilters() {
		return filters;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public TitleProvider getLabelProvider() {
		return labelProvider;
	}

	public void setLabelProvider(TitleProvider labelProvider) {
		this.labelProvider = labelProvider;
	}

	/**
	 * The categories a menu entry fixes for this resource, or null; no filter panel changes them.
	 */
	public FixedCategoryFilter getCategoryFilter() {
		return categoryFilter;
	}

	public void setCategoryFilter(FixedCategoryFilter categoryFilter) {
		this.categoryFilter = categoryFilter;
	}
}
