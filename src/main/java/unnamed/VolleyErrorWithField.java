/*
 * Volley error that carries an integer field code, which RegisterRequest sets to 1 for email and 2
 * for username.
 */
package unnamed;

import com.android.volley.VolleyError;

public class VolleyErrorWithField extends VolleyError {
    public int fieldCode;

    public VolleyErrorWithField(Throwable cause, int fieldCode) {
        super(cause);
        this.fieldCode = fieldCode;
    }
}
