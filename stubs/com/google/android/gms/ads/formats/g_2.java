// Stand-in for Google Mobile Ads' NativeAppInstallAd (shortened name formats.g_2): the asset getters
// NativeAdPresenter reads. This stand-in's AdLoader serves unified ads only, so none is ever made.
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class g_2 extends c_2 {

    /** Headline. */
    public abstract CharSequence d();

    /** Body. */
    public abstract CharSequence b();

    /** Call to action. */
    public abstract CharSequence c();

    /** Icon. */
    public abstract c_2.b_2 e();

    /** Images. */
    public abstract List<c_2.b_2> f();

    /** Price. */
    public abstract CharSequence g();

    /** Store. */
    public abstract CharSequence i();

    /** Star rating. */
    public abstract Double h();
}
