/*
 * Exposes the string resource id for choosing a POI as a constant in this package.
 */
package unnamed;

public final class ChoosePoiResourceIds {
    public static final int tm_choose_poi = R.string.tm_choose_poi;
}
