package unnamed;

/**
 * Work that RequestQueue2.execute runs off the main thread; its result goes to a LoadCallback.
 */
public abstract class BackgroundTask<T> {

    public abstract T loadInBackground() throws Exception;

    public abstract void cancel();

    public abstract boolean isCancelled();
}
