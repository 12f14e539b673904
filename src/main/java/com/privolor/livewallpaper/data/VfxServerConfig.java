/*
 * Gson model of the server's effect lists: the JSON "touch" and "overlay" arrays become two lists
 * of effects, each null when its key is absent.
 */
package com.privolor.livewallpaper.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VfxServerConfig {

    @SerializedName("touch")
    private List<VfxServerEffect> touchVfxEffects;

    @SerializedName("overlay")
    private List<VfxServerEffect> overlayVfxEffects;

    public List<VfxServerEffect> getOverlayVfxEffects() {
        return overlayVfxEffects;
    }

    public List<VfxServerEffect> getTouchVfxEffects() {
        return touchVfxEffects;
    }
}
