// Stand-in for Google Mobile Ads' AdSize: the size of a banner, in dp, which this stand-in's AdView
// does not lay out, so it keeps nothing.
package com.google.android.gms.ads;

public final class AdSize {

    public AdSize(int width, int height) {
    }
}
