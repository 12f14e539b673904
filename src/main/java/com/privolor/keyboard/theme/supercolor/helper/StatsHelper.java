/*
 * Routes ad callbacks into AppInfo's stored counters. Both click methods raise ad_clicks and both
 * show methods raise ad_impressions, so interstitial and native ads add to the same two totals.
 */
package com.privolor.keyboard.theme.supercolor.helper;

import android.content.Context;

import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;

/**
 * Local ad statistics: clicks and impressions counted in AppInfo.
 */
public class StatsHelper {
    private final Context context;

    public StatsHelper(Context context) {
        this.context = context;
    }

    public void interstitialClicked() {
        AppInfo.incrementAdClicks(context);
    }

    public void interstitialShown() {
        AppInfo.incrementAdImpressions(context);
    }

    public void nativeClicked() {
        AppInfo.incrementAdClicks(context);
    }

    public void nativeShown() {
        AppInfo.incrementAdImpressions(context);
    }
}
