package unnamed;

/**
 * A controller that lives in a DataFragment: started and stopped with it.
 */
public interface Presenter {

    void start();

    void stop();
}
