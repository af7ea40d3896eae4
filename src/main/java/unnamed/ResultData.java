package unnamed;

/**
 * A result handed through a ResultCallback or supplied by a ProviderCallback.
 */
public interface ResultData {
}
