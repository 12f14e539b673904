package com.privolor.keyboard.theme.supercolor.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * A native ad load result: EmptyAdResult for no ad, NativeAdResult for an app install or content
 * ad, LoadedAdResult for a unified ad.
 */
public class AdResult {

    /**
     * A loaded unified ad, with video off.
     */
    public static AdResult ofNativeAd(UnifiedNativeAd nativeAd) {
        // The false turns video off.
        return LoadedAdResult.builder().withNativeAd(false, nativeAd).build();
    }

    /**
     * These checks test the runtime subclass. A plain AdResult answers false to all three.
     */
    public boolean isEmpty() {
        return this instanceof EmptyAdResult;
    }

    public boolean isNative() {
        return this instanceof NativeAdResult;
    }

    public boolean isUnified() {
        return this instanceof LoadedAdResult;
    }
}
