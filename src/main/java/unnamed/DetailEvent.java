package unnamed;

/**
 * Asks the detail screens to load their POI again (the error view's retry).
 */
public class DetailEvent {
}
