/*
 * Immutable snapshot of a banner ad as published by AdBannerView. EMPTY follows a failed load, and
 * ofLoadedAd wraps the view of a loaded ad. Of the builder's values, only adView is copied into
 * the state.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import com.google.android.gms.ads.AdView;

public class AdBannerState {

    /**
     * Null in EMPTY and set in ofLoadedAd, so consumers tell a failed load from a loaded one by
     * checking this field.
     */
    public final AdView adView;

    public static final AdBannerState EMPTY = builder()
            .setLoaded(false)
            .setExpanded(false)
            .setAdView(null).build();

    private static AdBannerStateBuilder builder() {
        return new AdBannerStateBuilder();
    }

    /**
     * Keeps the live AdView passed in, so the state's view is the one the listener loaded.
     */
    public static AdBannerState ofLoadedAd(AdView ad) {
        return builder()
                .setLoaded(true)
                .setExpanded(false)
                .setAdView(ad).build();
    }

    private AdBannerState(AdBannerStateBuilder b) {
        this.adView = b.adView;
    }

    private final static class AdBannerStateBuilder {

        private boolean loaded;
        private boolean expanded;
        private AdView adView;

        public AdBannerStateBuilder setAdView(AdView adView) {
            this.adView = adView;
            return this;
        }

        public AdBannerState build() {
            return new AdBannerState(this);
        }

        public AdBannerStateBuilder setExpanded(boolean expanded) {
            this.expanded = expanded;
            return this;
        }

        public AdBannerStateBuilder setLoaded(boolean loaded) {
            this.loaded = loaded;
            return this;
        }
    }
}
