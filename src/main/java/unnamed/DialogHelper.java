/*
 * Keeps static state about where notices go and which notice is showing. showDialog picks the
 * layout, showDialogInLayout builds and attaches the view and starts its timer, and dismissDialog
 * detaches it whether a tap, the timer or a newer notice calls it. Every field is static, so the
 * layouts passed to setContainer and setActiveView stay referenced until they are replaced or
 * cleared. The handler is bound to the main looper, so the timed removal runs on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fennovo.settings.FennovoSettings;

/**
 * Shows the styled notices (NotificationSettings) on top of a screen: in the active view a screen
 * has set, else in the container MainActivity sets while it is resumed, else in the activity's
 * content. One notice shows at a time; a tap or a few seconds dismiss it.
 */
public final class DialogHelper {

    /**
     * Time in milliseconds before a notice removes itself.
     */
    private static final long SHOW_MILLIS = 4000;

    private static ViewGroup container;
    private static ViewGroup activeView;
    private static View shownView;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared runnable, so the removeCallbacks call in dismissDialog can cancel a timeout
     * posted for an earlier notice.
     */
    private static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialog();
        }
    };

    private DialogHelper() {
    }

    public static void setContainer(ViewGroup viewGroup) {
        container = viewGroup;
    }

    public static void setActiveView(ViewGroup viewGroup) {
        activeView = viewGroup;
    }

    public static void clearActiveView() {
        activeView = null;
    }

    public static void showDialog(DialogType type, Activity activity, FennovoSettings settings,
                                  String title, String description) {
        ViewGroup layout = activeView != null ? activeView : container;
        if (layout == null) {
            layout = (ViewGroup) activity.findViewById(android.R.id.content);
        }
        showDialogInLayout(type, activity, layout, settings, title, description);
    }

    public static void showDialogInLayout(DialogType type, Activity activity, ViewGroup layout,
                                          FennovoSettings settings, String title, String description) {
        // Dismissing first enforces the one-notice rule: say notice A is posted at 0 s and notice
        // B at 3 s; without this call, A's timer would still fire at 4 s and remove B after one
        // second.
        dismissDialog();
        View view = settings.getNotificationSettings(type.getStyleKey())
                .getNotificationView(activity, title, description);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        shownView = view;
        handler.postDelayed(dismissRunnable, SHOW_MILLIS);
    }

    public static void dismissDialog() {
        handler.removeCallbacks(dismissRunnable);
        // A notice that is already detached has no parent, so it is only forgotten.
        if (shownView != null && shownView.getParent() != null) {
            ((ViewGroup) shownView.getParent()).removeView(shownView);
        }
        shownView = null;
    }
}
