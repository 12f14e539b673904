// Stand-in for the Facebook SDK's AppEventsLogger, with no backend: every event goes to the Android
// log under the tag "FacebookSdk". newLogger and its shortened name j make a logger; logEvent and its
// shortened name i log an event.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static AppEventsLogger j(Context context) {
        return newLogger(context);
    }

    public void logEvent(String event, Bundle params) {
        Log.i("FacebookSdk", "logEvent " + event + " " + params);
    }

    public void i(String event, Bundle params) {
        logEvent(event, params);
    }
}
