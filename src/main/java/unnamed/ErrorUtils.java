/*
 * Maps exceptions from network and parsing code to an error image, a user-facing message and
 * analytics reports. getErrorMessage always calls reportError first, so each error shown to the
 * user is also tracked. reportError sorts the exception into timeout, parse, validation or network
 * categories and sends it to Analytics. Anything unrecognised is logged through AppLogger together
 * with the current heap use.
 */
package unnamed;

import android.content.res.Resources;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;

public class ErrorUtils {

    /**
     * Only NoConnectionError gets the lighter image; every other exception and null get the
     * serious one.
     */
    public static int getErrorImage(Exception exception) {
        if(exception != null) {
            if(exception instanceof NoConnectionError) {
                return DrawableRes.img_error;
            } else {
                return DrawableRes.img_error_serious;
            }
        }

        return DrawableRes.img_error_serious;
    }

    public static String getErrorMessage(Resources resources, Exception exception) {
        // Reporting happens even when the exception is null, in which case reportError does
        // nothing.
        reportError(exception);

        if(exception != null) {
            if(exception instanceof NoConnectionError) {
                return resources.getString(StringRes.no_connection);
            } else {
                return resources.getString(StringRes.tsi_server_error);
            }

        } else {
            // A null exception is read as "no result" rather than a failure, so the no-POI message
            // is shown.
            return resources.getString(StringRes.tsi_nopoi);
        }
    }

    public static void logFragmentCommit(String currentFragment) {
        AppLogger.log("Fragment Commit " + currentFragment);
    }

    /**
     * Tracks errors in the analytics.
     * @param e the exception to handle
     */
    public static void reportError(Throwable e) {
        if (e != null) {
            // The chain takes the first branch that matches, so an exception that fits several
            // branches is reported only by the earliest one. Branches for types that carry a URL
            // pass it on, while the plain Volley types report null.
            if (e instanceof TimeoutFailure) {
                TimeoutFailure timeoutFailure = (TimeoutFailure) e;
                Analytics.trackTimeout(timeoutFailure.getUrl());
            } else if (e instanceof TimeoutError) {
                Analytics.trackTimeout(null);
            } else if (e instanceof ApiError) {
                ApiError apiError = (ApiError) e;
                Analytics.trackParseError(apiError.getUrl(), apiError.getMessage());
            } else if (e instanceof ParseError) {
                Analytics.trackParseError(null, e.getMessage());
            } else if (e instanceof ValidationError) {
                ValidationError validationError = (ValidationError) e;
                Analytics.trackGeneralError(validationError.getUrl(), validationError.getMessage());
            } else if (e instanceof NoConnectionError) {
                // do not report NoConnection as an issue
            } else if (e instanceof NetworkFailure) {
                NetworkFailure networkFailure = (NetworkFailure) e;
                Analytics.trackNetworkError(networkFailure.getUrl(), networkFailure.getMessage());
            } else if (e instanceof NetworkError) {
                Analytics.trackNetworkError(null, e.getMessage());
            } else {
                // Used heap is total minus free, for example 64 MB total with 16 MB free gives 48
                // MB, recorded in bytes next to the logged exception.
                long memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
                AppLogger.setLong("usedMemory", memory);
                AppLogger.logException(new Exception(e));
            }
        }
    }
}
