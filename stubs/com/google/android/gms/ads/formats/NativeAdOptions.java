// Stand-in for Google Mobile Ads' NativeAdOptions: Builder.b(int) sets the one option the code
// passes (stored only), build() makes the options.
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {

    private final int option;

    private NativeAdOptions(int option) {
        this.option = option;
    }

    public static final class Builder {

        private int option;

        public Builder b(int option) {
            this.option = option;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(option);
        }
    }
}
