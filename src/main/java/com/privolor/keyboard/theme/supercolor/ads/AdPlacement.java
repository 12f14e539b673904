/*
 * Immutable description of where an ad appears: a screen name and a placement label, both set
 * through the builder. Analytics reads screenName for banner and native events and placement for
 * interstitial events.
 */
package com.privolor.keyboard.theme.supercolor.ads;

public class AdPlacement {
    /**
     * Built with no setters, so both fields are null. Loaders keep this value when they are given
     * a null config.
     */
    public static final AdPlacement DEFAULT = AdPlacement.builder().build();

    public final String screenName;
    public final String placement;

    public static AdPlacementBuilder builder() {
        return new AdPlacementBuilder();
    }

    private AdPlacement(AdPlacementBuilder b) {
        this.screenName = b.screenName;
        this.placement = b.placement;
    }

    public static final class AdPlacementBuilder {
        private String screenName;
        private String placement;

        private AdPlacementBuilder() {
        }

        public AdPlacementBuilder setScreenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public AdPlacementBuilder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public AdPlacement build() {
            return new AdPlacement(this);
        }
    }

}
