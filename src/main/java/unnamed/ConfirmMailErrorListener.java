/*
 * Volley error listener for a confirm-mail task: any error response reports the task as failed to
 * the callback, and the VolleyError itself is not passed on.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.outdoorish.tape.ConfirmMailTask;

public class ConfirmMailErrorListener implements Response.ErrorListener{
    final ConfirmMailTask task;
    final TaskCallback callback;

    public ConfirmMailErrorListener(ConfirmMailTask task, TaskCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        callback.onTaskFailed(task);
    }
}
