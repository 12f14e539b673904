package com.privolor.keyboard.theme.supercolor.ads;

import android.view.View;

public class AdViews {

    /**
     * Returns a bound view to a fresh state for its next use: pressed, selected and activated
     * cleared, a running animation ended.
     */
    public static void recycle(View view) {
        view.setPressed(false);
        view.setSelected(false);
        view.setActivated(false);
        // Without this, drawables would animate out of the old pressed look instead of snapping.
        view.jumpDrawablesToCurrentState();
        view.clearAnimation();
    }
}
