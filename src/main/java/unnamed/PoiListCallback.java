package unnamed;

/**
 * Receives the answer of one PoiService.fetchPois call on the main thread.
 */
public interface PoiListCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
