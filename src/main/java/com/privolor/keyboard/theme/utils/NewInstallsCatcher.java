/*
 * Receives package-added broadcasts and logs install events to Facebook app events, Firebase
 * Analytics and Flurry. It pulls the package name out of the intent data and filters it to the
 * listed names. It then picks at most one product-specific event and always sends a generic
 * Wave_App_Installed event for every package that passed the filter. Every event carries the
 * package name as App_Name.
 */
package com.privolor.keyboard.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends analytics events when a package is installed whose name contains com.privolor or equals
 * com.keyboard.animated.
 */
public class NewInstallsCatcher extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only package-added actions are handled; any other action does nothing.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            String data = intent.getData().toString();
            // The intent data is a package URI such as package:com.privolor.keyboard, so the text
            // after the last colon is the package name.
            String packageName = data.substring(data.lastIndexOf(":") + 1);
            if (packageName.contains("com.privolor") || packageName.equals("com.keyboard.animated")) {
                // The same App_Name value goes into a Bundle for Facebook and Firebase and into a
                // Map for Flurry, because those calls take different parameter types.
                Bundle params = new Bundle();
                params.putString("App_Name", packageName);
                Map<String, String> flurryParams = new HashMap<>();
                flurryParams.put("App_Name", packageName);
                AppEventsLogger logger = AppEventsLogger.newLogger(context);
                FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
                // The order matters. The contains check for com.privolor.keyboard.theme runs before
                // the exact com.privolor.keyboard check. com.privolor.livewallpaper. (with the dot) is
                // tested before the exact com.privolor.livewallpaper. Each package gets at most one
                // specific event.
                if (packageName.contains("com.privolor.keyboard.theme")) {
                    logger.logEvent("Keyboard_Theme_Installed", params);
                    firebaseAnalytics.logEvent("Keyboard_Theme_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Keyboard_Theme_Installed", flurryParams);
                } else if (packageName.contentEquals("com.privolor.keyboard")) {
                    logger.logEvent("Wave_Keyboard_Installed", params);
                    firebaseAnalytics.logEvent("Wave_Keyboard_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Wave_Keyboard_Installed", flurryParams);
                } else if (packageName.contentEquals("com.keyboard.animated")) {
                    logger.logEvent("Wave_Keyboard_Lite_Installed", params);
                    firebaseAnalytics.logEvent("Wave_Keyboard_Lite_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Wave_Keyboard_Lite_Installed", flurryParams);
                } else if (packageName.contains("com.privolor.livewallpaper.")) {
                    logger.logEvent("Live_Wallpaper_Installed", params);
                    firebaseAnalytics.logEvent("Live_Wallpaper_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Live_Wallpaper_Installed", flurryParams);
                } else if (packageName.contentEquals("com.privolor.livewallpaper")) {
                    // A stored install_lw_location value is added as label only to the Bundle, so
                    // Facebook and Firebase see it but Flurry does not; an empty stored value is
                    // left out.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                    if (!sp.getString("install_lw_location", "").equals("")) {
                        params.putString("label", sp.getString("install_lw_location", ""));
                    }
                    logger.logEvent("Wave_LW_Installed", params);
                    firebaseAnalytics.logEvent("Wave_LW_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Wave_LW_Installed", flurryParams);
                } else if (packageName.contentEquals("com.privolor.jellybearcrush")) {
                    logger.logEvent("Jelly_Bear_Crush_Installed", params);
                    firebaseAnalytics.logEvent("Jelly_Bear_Crush_Installed", params);
                    com.flurry.android.FlurryAgent.logEvent("Jelly_Bear_Crush_Installed", flurryParams);
                }
                // Runs after the specific branch for every matched package. So com.privolor.other
                // gets only this generic event, while com.privolor.keyboard gets both
                // Wave_Keyboard_Installed and this one.
                logger.logEvent("Wave_App_Installed", params);
                firebaseAnalytics.logEvent("Wave_App_Installed", params);
                com.flurry.android.FlurryAgent.logEvent("Wave_App_Installed", flurryParams);
            }
        }
    }
}
