// Stand-in for Google Mobile Ads' NativeAdOptions: Builder.b(int) takes the one option the code
// passes, which this stand-in's AdLoader does not use, so it keeps nothing; build() makes the options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public Builder b(int option) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
