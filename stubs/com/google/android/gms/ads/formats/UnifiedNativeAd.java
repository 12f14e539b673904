// Stand-in for Google Mobile Ads' UnifiedNativeAd, as this stand-in's AdLoader serves it: plain
// placeholder assets (the headline names the ad unit, icon and image are solid colour drawables; no
// price, store or rating). It reports its impression and clicks to the loader's AdListener once bound
// into a UnifiedNativeAdView.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String adUnitId;
    final AdListener adListener;

    public UnifiedNativeAd(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    public String getHeadline() {
        return "Ad " + adUnitId;
    }

    public String getBody() {
        return "Placeholder ad";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return image(Color.GRAY);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(image(Color.LTGRAY));
    }

    /** None. */
    public String getPrice() {
        return null;
    }

    /** None. */
    public String getStore() {
        return null;
    }

    /** None. */
    public Double getStarRating() {
        return null;
    }

    private static NativeAd.Image image(int color) {
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(color);
            }
        };
    }
}
