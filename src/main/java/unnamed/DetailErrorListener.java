/*
 * Volley error callback that only prints the error's stack trace and logs its text at info level
 * under the detail fragment's log tag; nothing is shown to the user.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.fragments.DetailFragment;

public class DetailErrorListener implements Response.ErrorListener {
    final DetailFragment fragment;

    public DetailErrorListener(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        Log.i(DetailFragment.LOG_TAG, error.toString());
    }
}
