package unnamed;

/**
 * A screen driven by a controller: it redraws itself from the controller's state and shows the
 * controller's errors.
 */
public interface ControllerListener {

    void updateUi();

    void showError(Exception cause);
}
