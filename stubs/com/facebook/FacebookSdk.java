// Stand-in for the Facebook SDK's FacebookSdk, with no backend: the automatic event logging switch
// goes to the Android log under the tag "FacebookSdk".
package com.facebook;

import android.util.Log;

public final class FacebookSdk {

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        Log.i("FacebookSdk", "setAutoLogAppEventsEnabled " + enabled);
    }
}
