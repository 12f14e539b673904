/*
 * Fans ad lifecycle events out to several analytics sinks: Countly, the Facebook app events
 * logger, the ColorStats counters and a StatsHelper instance. The ad loaders in this package call
 * the package-private interstitial and native on* methods. Each of those methods sends, in order,
 * a Countly event tagged with the theme color, a ColorStats record, a Facebook event and a
 * StatsHelper counter. The send helpers catch and log their own exceptions instead of throwing.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.privolor.keyboard.theme.supercolor.helper.ColorStats;
import com.privolor.keyboard.theme.supercolor.helper.StatsHelper;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;
import com.privolor.keyboard.theme.utils.StringUtils;
import com.privolor.livewallpaper.util.AppState;

import java.util.HashMap;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class AdAnalyticsHelper {
    private AppEventsLogger facebookLogger;
    private StatsHelper statsHelper;

    /**
     * Theme color read from AppInfo once, in the constructor. Every Countly, ColorStats and native
     * event uses this snapshot, and nothing in this class reassigns it.
     */
    private String colorName;

    public AdAnalyticsHelper(Context context) {
        facebookLogger = AppEventsLogger.newLogger(context);
        statsHelper = new StatsHelper(context);
        colorName = AppInfo.getColorName(context);
    }

    /**
     * Records a one-segment Countly event with count 1. If the shared Countly instance is not
     * initialized, the method returns and the event is simply dropped.
     */
    private void sendCountlyEvent(String event, String property, String value) {
        try {
            if (!Countly.sharedInstance().isInitialized()) {
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put(property, value);
            Countly.sharedInstance().recordEvent(event, map, 1);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendCountlyEvent", e);
        }
    }

    /**
     * Facebook SDK
     */
    private void sendFacebookEvent(String action, String from, String title) {
        try {
            // The single string parameter is keyed by the caller's from argument, so the caller
            // chooses the parameter name as well as its value.
            Bundle bundle = new Bundle();
            bundle.putString(from, title);
            facebookLogger.logEvent(action, bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendFacebookEvent", e);
        }
    }

    /**
     * Facebook SDK
     */
    private void sendNativeClickEvent(String colorName, int openCount, String screenName) {
        try {
            // When StringUtils reports the color as empty, it is sent as "nocolor" so the color
            // parameter always carries a value.
            String color = StringUtils.isEmpty(colorName) ? "nocolor" : colorName;
            Bundle bundle = new Bundle();
            bundle.putString("color", color);
            bundle.putInt("count", openCount);
            bundle.putString("screen", screenName);
            facebookLogger.logEvent("click_admob_native", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendFacebookEvent", e);
        }
    }

    private void sendInterstitialClickEvent(String placement) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", placement);
            facebookLogger.logEvent("click_admob_interstitial", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendFacebookEventAdmobNativeShow", e);
        }
    }

    private void sendInterstitialShowEvent(String placement) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("action", placement);
            facebookLogger.logEvent("show_admob_interstitial", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendFacebookEventAdmobNativeShow", e);
        }
    }

    private void sendNativeShowEvent(String colorName, String screenName) {
        try {
            String color = StringUtils.isEmpty(colorName) ? "nocolor" : colorName;
            Bundle bundle = new Bundle();
            bundle.putString("color", color);
            bundle.putString("screen", screenName);
            facebookLogger.logEvent("show_admob_native", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendFacebookEventAdmobNativeShow", e);
        }
    }

    /**
     * Reports the activity state only when an interstitial is shown while the activity is not
     * resumed. A null state or a resumed activity sends nothing.
     */
    void logActivityStateOnInterstitialShow() {
        try {

            // check app state
            AppState.ActivityState activityState = AppState.getInstance().activityState;
            if (activityState == null) {
                return;
            }

            // if open, we're good - no need to report
            if (activityState.isResumed()) {
                return;
            }

            // Report state when ad was shown
            sendFacebookEvent("app_state_on_interstitial_show", "state", activityState.name());
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "activityStateOnAdmobInterstitialShow", e);
        }
    }

    /**
     * Facebook SDK
     */
    public void onBannerClick(String screenName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen", screenName);
            facebookLogger.logEvent("click_admob_banner", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "onAdmobBannerClick", e);
        }
    }

    /**
     * Facebook SDK
     */
    public void onBannerShow(String screenName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("screen", screenName);
            facebookLogger.logEvent("show_admob_banner", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "onAdmobBannerShow", e);
        }
    }

    void onInterstitialClick(String placement) {
        // Step order for every interstitial and native event: Countly with the color, ColorStats,
        // the Facebook event with the placement or screen, then the StatsHelper counter.
        sendCountlyEvent("click_admob_interstitial", "color", colorName);
        ColorStats.recordInterstitialClick(colorName);
        sendInterstitialClickEvent(placement);
        statsHelper.interstitialClicked();
    }

    void onInterstitialShow(String placement) {
        sendCountlyEvent("show_admob_interstitial", "color", colorName);
        ColorStats.recordInterstitialShow(colorName);
        sendInterstitialShowEvent(placement);
        statsHelper.interstitialShown();
    }

    void onNativeClick(int openCount, String screenName) {
        sendCountlyEvent("click_admob_native", "color", colorName);
        ColorStats.recordNativeClick(colorName);
        sendNativeClickEvent(colorName, openCount, screenName);
        // Only an openCount of exactly 4 logs the extra fb_mobile_level_achieved event with
        // fb_level "4". Counts of 3 or 5 add nothing beyond the normal click event.
        if (4 == openCount)
            sendFacebookEvent("fb_mobile_level_achieved", "fb_level", String.valueOf(4));
        statsHelper.nativeClicked();
    }

    void onNativeShow(String screenName) {
        sendCountlyEvent("show_admob_native", "color", colorName);
        ColorStats.recordNativeShow(colorName);
        sendNativeShowEvent(colorName, screenName);
        statsHelper.nativeShown();
    }

    /**
     * Both callers pass duration in whole seconds, already truncated by TimeUnit. They pass
     * clicks_total as the stored ad clicks plus ad impressions from AppInfo.
     */
    public void sendTimeSpentEvent(String adName, long seconds, int totalClicks) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("name", adName);
            bundle.putLong("duration", seconds);
            bundle.putInt("clicks_total", totalClicks);
            facebookLogger.logEvent("ad_time_spent", bundle);
        } catch (Exception e) {
            Log.e("AdAnalyticsHelper", "sendElapsedTimeSinceAdClick", e);
        }
    }
}
