// Stand-in for Google Mobile Ads' NativeContentAd (shortened name formats.h): the asset getters
// NativeAdPresenter reads. This stand-in's AdLoader serves unified ads only, so none is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class h extends c_2 {

    /** Headline. */
    public abstract CharSequence e();

    /** Body. */
    public abstract CharSequence c();

    /** Call to action. */
    public abstract CharSequence d();

    /** Advertiser. */
    public abstract CharSequence b();

    /** Images. */
    public abstract List<c_2.b_2> f();

    /** Logo. */
    public abstract c_2.b_2 g();
}
