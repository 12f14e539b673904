// Stand-in for Google Mobile Ads' NativeAd (shortened name formats.c_2), the base of the app-install
// and content ads, with its Image (c_2.b_2, a() the drawable).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class c_2 {

    public abstract static class b_2 {
        public abstract Drawable a();
    }
}
