// Stand-in for the Facebook SDK's FacebookSdk (shortened name c_2), with no backend: the data
// tracking switch C(enabled) goes to the Android log under the tag "FacebookSdk".
package com.facebook;

import android.util.Log;

public final class c_2 {

    public static void C(boolean enabled) {
        Log.i("FacebookSdk", "tracking enabled " + enabled);
    }
}
