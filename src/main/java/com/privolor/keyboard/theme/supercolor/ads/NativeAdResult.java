package com.privolor.keyboard.theme.supercolor.ads;

import com.google.android.gms.ads.formats.c_2;

/**
 * A loaded app install or content ad.
 */
public class NativeAdResult extends AdResult {
    public c_2 nativeAd;
}
