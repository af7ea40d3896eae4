/*
 * Sticky bus event for one route's favorite change, either pending or finished.
 */
package unnamed;

public class FavoriteEvent {
	public String routeId;
	public boolean isFavorite;
	public boolean done;
	public Exception error;
}
