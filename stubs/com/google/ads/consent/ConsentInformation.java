// Stand-in for Google's consent SDK's ConsentInformation (e(context) the instance): with no consent
// server, the update request l(publisherIds, listener) answers on the main looper with
// ConsentStatus.UNKNOWN. p and q take the two timeouts the code sets, which it has no use for.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation e(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void p(int millis) {
    }

    public void q(int millis) {
    }

    public void l(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(ConsentStatus.UNKNOWN));
    }
}
