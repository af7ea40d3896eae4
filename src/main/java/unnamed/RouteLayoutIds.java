/*
 * Exposes the route layout resource id as a constant in this package.
 */
package unnamed;

public final class RouteLayoutIds {
    public static final int tm_route = R.layout.tm_route;
}
