// Stand-in for Google's consent SDK's ConsentInformation: with no consent server, the update request
// answers on the main looper with ConsentStatus.UNKNOWN. p and q (shortened names, whose full names
// the code does not show) take the two timeouts the code sets, which it has no use for.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {

    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void p(int millis) {
    }

    public void q(int millis) {
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN));
    }
}
