package unnamed;

import java.util.List;

/**
 * Where a POI list's rows come from. It hands each load to its adapter.
 */
public interface PoiProvider {

	/**
	 * Hands the POIs loaded so far to a new adapter, or starts loading them.
	 */
	void setAdapter(PoiListAdapter adapter);

	/**
	 * The categories the list's entry fixes per resource (null for none).
	 */
	List<FixedCategoryFilter> getCategories();

	void setCategories(List<FixedCategoryFilter> categories);

	void reload();

	void destroy();
}
