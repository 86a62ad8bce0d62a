/*
 * Static helpers that log an error with its stack trace under one tag, or throw when a named value
 * is null.
 */
package app.services.util;

import android.util.Log;

public class ServiceUtils {

    public static void logError(String message, Throwable e) {
        Log.e("ServiceUtils", message, e);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
