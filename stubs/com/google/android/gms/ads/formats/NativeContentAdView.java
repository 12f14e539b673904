// Stand-in for Google Mobile Ads' NativeContentAdView, usable in layouts. This stand-in serves no
// content ads, so setNativeAd has nothing to report.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

public class NativeContentAdView extends NativeAdView {

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
    }
}
