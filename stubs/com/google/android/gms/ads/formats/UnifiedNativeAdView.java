// Stand-in for Google Mobile Ads' UnifiedNativeAdView, usable in layouts: setNativeAd binds the ad,
// counting its impression and making the call-to-action view open it.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class UnifiedNativeAdView extends NativeAdView {

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(UnifiedNativeAd ad) {
        bind(ad);
    }
}
