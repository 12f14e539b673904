/*
 * Sends exceptions and log lines to Firebase Crashlytics and also echoes exceptions to Logcat.
 * Exceptions thrown while reporting are caught, so they do not reach the caller.
 */
package com.privolor.keyboard.theme.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ErrorReporter {

    public static void logException(Throwable ex) {
        try {
            Log.e("FabricHelper", "exception", ex);
            FirebaseCrashlytics.getInstance().recordException(ex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the message to the crash reporter's log.
     *
     * @param logLevel As defined in {@link Log}
     */
    public static void logToCrashlytics(int logLevel, String tag, String logMsg) {
        try {
            // Level, tag and message are joined as level/tag: message; logDebug("Net", "retry")
            // records 3/Net: retry because Log.DEBUG is 3.
            String logString = logLevel + "/" + tag + ": " + logMsg;
            FirebaseCrashlytics.getInstance().log(logString);
        } catch (Exception e) {
            Log.e("FabricHelper", "log", e);
        }
    }

    public static void logDebug(String tag, String logMsg) {
        logToCrashlytics(Log.DEBUG, tag, logMsg);
    }
}
