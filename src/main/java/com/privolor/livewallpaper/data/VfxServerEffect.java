/*
 * Gson model of one visual effect, with relative resource and icon paths turned into full URLs by
 * prefixing AppUrls.getBaseUrl(). NONE builds a sentinel whose title is "none", which isNone
 * recognises.
 */
package com.privolor.livewallpaper.data;

import com.google.gson.annotations.SerializedName;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;

public class VfxServerEffect {

    @SerializedName("title")
    private String title;

    @SerializedName("vfx_res")
    private String vfxRes;

    @SerializedName("vfx_icon")
    private String vfxIcon;

    /**
     * Arrives as a string; only "1" makes isPremium true.
     */
    @SerializedName("premium")
    private String premium;

    public static VfxServerEffect NONE() {
        VfxServerEffect vfxServerEffect = new VfxServerEffect();
        vfxServerEffect.title = "none";
        return vfxServerEffect;
    }

    public String getTitle() {
        return title;
    }

    public String getVfxIconUrl() {
        return AppUrls.getBaseUrl() + vfxIcon;
    }

    public String getVfxResUrl() {
        return AppUrls.getBaseUrl() + vfxRes;
    }

    public boolean isNone() {
        return title != null && title.equals("none");
    }

    public boolean isPremium() {
        return premium != null && premium.equals("1");
    }
}
