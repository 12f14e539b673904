// Stand-in for the Facebook SDK's AppEventsLogger, with no backend: every event goes to the Android
// log under the tag "FacebookSdk".
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String event, Bundle params) {
        Log.i("FacebookSdk", "logEvent " + event + " " + params);
    }
}
