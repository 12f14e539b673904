/*
 * Fixed set of offer-dialog variants, each pairing a name with a layout resource. current() reads
 * the "split_offer_dialog" Firebase Remote Config string and returns the variant whose name
 * matches it, so the dialog layout can be switched remotely. The builder is used only to create
 * the three constant instances.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

public class OfferDialogConfig {

    public static final OfferDialogConfig V1_CONFIG = builder()
            .setName("v1")
            .setLayoutRes(R.layout.offer_dialog_fragment_layout_v1)
            .build();

    public static final OfferDialogConfig V2_CONFIG = builder()
            .setName("v2")
            .setLayoutRes(R.layout.offer_dialog_fragment_layout_v2)
            .build();

    public static final OfferDialogConfig V3_CONFIG = builder()
            .setName("v3")
            .setLayoutRes(R.layout.offer_dialog_fragment_layout_v3)
            .build();

    public String name;
    public int layoutRes;

    public static OfferDialogConfig current() {
        return findByName(FirebaseRemoteConfig.getInstance()
                .getString("split_offer_dialog"));
    }

    /**
     * Compares the argument against each variant's name in turn. Any unmatched value, e.g. "v4",
     * falls back to V1_CONFIG, so the result is never null. Because equals is called on the
     * constant's name, a null argument also falls through to V1_CONFIG.
     */
    private static OfferDialogConfig findByName(String name) {
        if (V1_CONFIG.name.equals(name)) {
            return V1_CONFIG;
        } else if (V2_CONFIG.name.equals(name)) {
            return V2_CONFIG;
        } else if (V3_CONFIG.name.equals(name)) {
            return V3_CONFIG;
        }

        return V1_CONFIG;
    }

    public static OfferDialogConfigBuilder builder() {
        return new OfferDialogConfigBuilder();
    }

    /**
     * Copies the builder's fields; any field not set stays null or 0.
     */
    private OfferDialogConfig(OfferDialogConfigBuilder builder) {
        this.name = builder.name;
        this.layoutRes = builder.layoutRes;

    }

    public static final class OfferDialogConfigBuilder {

        private String name;
        private int layoutRes;

        private OfferDialogConfigBuilder() {
        }

        public OfferDialogConfig build() {
            return new OfferDialogConfig(this);
        }

        public OfferDialogConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public OfferDialogConfigBuilder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }
    }
}
