package unnamed;

/**
 * Receives the answer of one PoiService.fetchPois call or poisRequest on the main thread.
 */
public interface PoiListCallback<T> {

    void onSuccess(T result);

    void onError(Exception e);
}
