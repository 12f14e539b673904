/*
 * Callback contract for an ad's dismissed, shown, failed and loaded outcomes.
 */
package com.privolor.keyboard.theme.supercolor.ads;

public interface AdCallback {
    void onAdDismissed();
    void onAdShown();
    void onAdFailed();
    void onAdLoaded();
}
