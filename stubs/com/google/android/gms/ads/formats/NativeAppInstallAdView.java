// Stand-in for Google Mobile Ads' NativeAppInstallAdView, usable in layouts. This stand-in serves no
// app-install ads, so setNativeAd has nothing to report.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeAppInstallAdView extends NativeAdView {

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
    }
}
