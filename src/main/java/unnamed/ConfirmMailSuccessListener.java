/*
 * Volley success listener that reports a confirm-mail task as completed. The JSON body is received
 * but not inspected.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.outdoorish.tape.ConfirmMailTask;

import org.json.JSONObject;

public class ConfirmMailSuccessListener implements Response.Listener<JSONObject> {
    final ConfirmMailTask task;
    final TaskCallback callback;

    public ConfirmMailSuccessListener(ConfirmMailTask task, TaskCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    public void handleResponse(final JSONObject response) {
        callback.onTaskCompleted(task);
    }

    @Override
    public void onResponse(final JSONObject response) {
        // onResponse delegates to handleResponse, so the completion step can also be called
        // directly.
        handleResponse(response);
    }
}
