// Stand-in for the Adjust SDK's Adjust, with no backend: every call goes to the Android log under the
// tag "Adjust".
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public class Adjust {

    public static void gdprForgetMe(Context context) {
        Log.i("Adjust", "gdprForgetMe");
    }

    public static void disableThirdPartySharing(Context context) {
        Log.i("Adjust", "disableThirdPartySharing");
    }

    public static void setEnabled(boolean enabled) {
        Log.i("Adjust", "setEnabled " + enabled);
    }
}
