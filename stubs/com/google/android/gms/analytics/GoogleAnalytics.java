// Stand-in for Google Analytics' GoogleAnalytics, with no backend: the opt-out switch goes to the
// Android log under the tag "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public void setAppOptOut(boolean optOut) {
        Log.i("GoogleAnalytics", "setAppOptOut " + optOut);
    }
}
