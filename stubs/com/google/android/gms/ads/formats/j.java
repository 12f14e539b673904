// Stand-in for Google Mobile Ads' UnifiedNativeAd (shortened name formats.j), as this stand-in's
// AdLoader serves it: plain placeholder assets (the headline names the ad unit, icon and image are
// solid colour drawables; no price, store or rating). It reports its impression and clicks to the
// loader's AdListener once bound into a UnifiedNativeAdView.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public class j {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(j ad);
    }

    private final String adUnitId;
    final AdListener adListener;

    public j(String adUnitId, AdListener adListener) {
        this.adUnitId = adUnitId;
        this.adListener = adListener;
    }

    /** Headline. */
    public String d() {
        return "Ad " + adUnitId;
    }

    /** Body. */
    public String b() {
        return "Placeholder ad";
    }

    /** Call to action. */
    public String c() {
        return "Open";
    }

    /** Icon. */
    public c_2.b_2 e() {
        return image(Color.GRAY);
    }

    /** Images. */
    public List<c_2.b_2> f() {
        return Collections.singletonList(image(Color.LTGRAY));
    }

    /** Price: none. */
    public String g() {
        return null;
    }

    /** Store: none. */
    public String i() {
        return null;
    }

    /** Star rating: none. */
    public Double h() {
        return null;
    }

    private static c_2.b_2 image(int color) {
        return new c_2.b_2() {
            @Override
            public Drawable a() {
                return new ColorDrawable(color);
            }
        };
    }
}
