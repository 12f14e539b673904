package com.privolor.keyboard.theme.supercolor.ads;

import com.google.android.gms.ads.formats.NativeAd;

/**
 * A loaded app install or content ad.
 */
public class NativeAdResult extends AdResult {
    /**
     * Null until assigned; there is no constructor that sets it.
     */
    public NativeAd nativeAd;
}
