/*
 * Stores ad counters and the time of the last ad event under fixed keys of the default
 * SharedPreferences. StatsHelper's increments and StatisticsJobService's reads therefore meet in
 * one store. The getters return 0 for a key never written.
 */
package com.privolor.keyboard.theme.supercolor.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Ad counters and the colour name, kept in the default SharedPreferences.
 */
public class AppInfo {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void increment(Context context, String key) {
        SharedPreferences sp = prefs(context);
        // apply updates the in-memory value at once, so increments in a row on one thread build on
        // each other: 4 becomes 5, then 6. Past Integer.MAX_VALUE the count wraps to a negative
        // number.
        sp.edit().putInt(key, sp.getInt(key, 0) + 1).apply();
    }

    /**
     * The stored colour name, "" when none is stored.
     */
    public static String getColorName(Context context) {
        return prefs(context).getString("color_name", "");
    }

    public static void incrementAdOpens(Context context) {
        increment(context, "ad_opens");
    }

    public static int getAdOpens(Context context) {
        return prefs(context).getInt("ad_opens", 0);
    }

    public static void incrementAdLoads(Context context) {
        increment(context, "ad_loads");
    }

    public static int getAdLoads(Context context) {
        return prefs(context).getInt("ad_loads", 0);
    }

    public static void incrementAdClicks(Context context) {
        increment(context, "ad_clicks");
    }

    public static int getAdClicks(Context context) {
        return prefs(context).getInt("ad_clicks", 0);
    }

    public static void incrementAdImpressions(Context context) {
        increment(context, "ad_impressions");
    }

    public static int getAdImpressions(Context context) {
        return prefs(context).getInt("ad_impressions", 0);
    }

    /**
     * Stores the time of the last ad event, in milliseconds.
     */
    public static void recordAdEvent(Context context) {
        // This is wall-clock milliseconds, so changing the device clock shifts it. getLastAdEvent
        // returns 0 until the first call.
        prefs(context).edit().putLong("last_ad_event", System.currentTimeMillis()).apply();
    }

    public static long getLastAdEvent(Context context) {
        return prefs(context).getLong("last_ad_event", 0);
    }
}
