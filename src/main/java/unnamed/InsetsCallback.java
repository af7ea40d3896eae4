package unnamed;

import android.graphics.Rect;

/**
 * Told the system window insets a ScrimInsetsLinearLayout was given.
 */
public interface InsetsCallback {
    void onInsetsChanged(Rect insets);
}
