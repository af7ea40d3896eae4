/*
 * A VolleyError subtype with no extra state, returned by TourRequest when the server answers with
 * a "Not found" detail.
 */
package unnamed;

import com.android.volley.VolleyError;

public class NotFoundError extends VolleyError {
}
