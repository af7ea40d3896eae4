package unnamed;

/**
 * Receives the result of a BackgroundTask on the main thread.
 */
public interface LoadCallback<T> {

    void onLoaded(T data);

    void onError(Exception e);
}
