package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash reporting service, which is not available here: every call only writes
 * to android.util.Log. Keys, the user and exceptions are logged as they are set.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(int priority, String tag, String message) {
        Log.println(priority, tag, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }

    /** Records the name of the user now logged in. */
    public static void logInfo(String userName) {
        Log.i(TAG, "user name: " + userName);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "user identifier: " + identifier);
    }

    public static void setString(String key, String value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setBool(String key, boolean value) {
        Log.i(TAG, key + " = " + value);
    }

    public static void setLong(String key, long value) {
        Log.i(TAG, key + " = " + value);
    }
}
