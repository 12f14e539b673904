// Stand-in for Firebase Analytics' FirebaseAnalytics, with no backend: every event, user property
// and switch goes to the Android log under the tag "FirebaseAnalytics". a is logEvent, b
// resetAnalyticsData, c setAnalyticsCollectionEnabled, d setUserProperty.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void a(String event, Bundle params) {
        Log.i(TAG, "logEvent " + event + " " + params);
    }

    public void b() {
        Log.i(TAG, "resetAnalyticsData");
    }

    public void c(boolean enabled) {
        Log.i(TAG, "setAnalyticsCollectionEnabled " + enabled);
    }

    public void d(String name, String value) {
        Log.i(TAG, "setUserProperty " + name + "=" + value);
    }
}
