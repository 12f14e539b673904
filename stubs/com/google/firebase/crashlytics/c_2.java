// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (shortened name c_2), with no backend: every
// log line, exception and switch goes to the Android log under the tag "FirebaseCrashlytics". a() is
// getInstance, c log, d recordException, e setCrashlyticsCollectionEnabled.
package com.google.firebase.crashlytics;

import android.util.Log;

public class c_2 {

    private static final String TAG = "FirebaseCrashlytics";
    private static final c_2 INSTANCE = new c_2();

    public static c_2 a() {
        return INSTANCE;
    }

    public void c(String message) {
        Log.i(TAG, "log " + message);
    }

    public void d(Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }

    public void e(boolean enabled) {
        Log.i(TAG, "setCrashlyticsCollectionEnabled " + enabled);
    }
}
