package unnamed;

/**
 * Work that AppServices.execute runs off the main thread; its result goes to a LoadCallback. A
 * cancelled task's result is dropped.
 */
public abstract class BackgroundTask<T> {

    private volatile boolean cancelled;

    public abstract T loadInBackground() throws Exception;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
