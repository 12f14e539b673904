// Stand-in for Google Analytics' GoogleAnalytics (shortened name d_2), with no backend: the opt-out
// switch goes to the Android log under the tag "GoogleAnalytics". k(context) is getInstance, o
// setAppOptOut.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class d_2 {

    private static d_2 instance;

    public static synchronized d_2 k(Context context) {
        if (instance == null) {
            instance = new d_2();
        }
        return instance;
    }

    public void o(boolean optOut) {
        Log.i("GoogleAnalytics", "setAppOptOut " + optOut);
    }
}
