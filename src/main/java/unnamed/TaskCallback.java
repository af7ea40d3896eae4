/*
 * Receives the outcome of a task, completed or failed, along with the task itself.
 */
package unnamed;

import com.fennovo.outdoorish.tape.FennovoTask;

public interface TaskCallback {
    void onTaskCompleted(FennovoTask task);

    void onTaskFailed(FennovoTask task);
}
