/*
 * Holds the configuration reply parsed by Gson, whose public field names match the JSON keys. It
 * persists the reply as JSON in the default SharedPreferences under config_response.
 * fromJsonString never returns null, because a null parse result or any exception leaves a blank
 * instance. isEmpty counts a response as present only if premium_app_name, cdn or recommended is
 * set, and save skips empty ones. findWallpaperWithShortname looks up a live wallpaper in the
 * saved response.
 */
package com.privolor.keyboard.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privolor.keyboard.theme.utils.StringUtils;
import com.privolor.livewallpaper.data.AppAttrib;

import java.util.List;

public class ConfigResponse {

    public static final String PREF_KEY_RESPONSE = "config_response";

    public String cdn;
    public String live_wallpaper;
    public AppAttrib pairedLW;                          // live wallpaper data
    public List<AppAttrib> more_lw;
    public String premium_app_name;
    public String icon;
    public String preview;
    public String premium_app_title;
    public String premium_app_video;
    public List<ThemeAttrib> you_may_like;
    public List<ThemeAttrib> recommended;
    public List<ThemeAttrib> kb_carousel;
    public String split_setwp_v2;
    public PairedCallScreen pairedCSA;               // call screen attributes

    // parse from json string
    public static ConfigResponse fromJsonString(String jsonString) {

        Gson gson = new GsonBuilder().create();
        // Created first so that a parse exception still returns this blank instance.
        ConfigResponse response = new ConfigResponse();
        try {
            response = gson.fromJson(jsonString, ConfigResponse.class);
            if (response == null) {
                response = new ConfigResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }

    public boolean hasLiveWallpaper() {
        return live_wallpaper != null;
    }

    public boolean hasPairedLW() {
        return pairedLW != null && StringUtils.isNotEmpty(pairedLW.shortname);
    }

    /**
     * Searches the paired wallpaper first, then more_lw only if nothing matched; returns
     * AppAttrib.EMPTY for an empty shortname or when nothing matches.
     */
    public static AppAttrib findWallpaperWithShortname(Context context, String shortname) {
        if (StringUtils.isEmpty(shortname)) {
            return AppAttrib.EMPTY;
        }

        ConfigResponse response = load(context);
        if (response == null) {
            return AppAttrib.EMPTY;
        }

        AppAttrib appAttrib = AppAttrib.EMPTY;      // the attributes to return

        // search paired lw
        if (response.hasPairedLW() && shortname.equals(response.pairedLW.shortname)) {
            appAttrib = response.pairedLW;
        }

        // search within more livewallpapers
        if (appAttrib.isEmpty() && response.hasMoreLivewallpapers()) {
            // The loop does not stop at a match, so when several entries share the shortname the
            // last one wins.
            for (AppAttrib iterateAttribute : response.more_lw) {
                if (shortname.equals(iterateAttribute.shortname)) {
                    appAttrib = iterateAttribute;
                }
            }
        }

        // fill in a missing package name of a found wallpaper; the shared EMPTY stays as it is
        if (!appAttrib.isEmpty() && StringUtils.isEmpty(appAttrib.packageName)) {
            // Example: shortname "ocean" with no packageName gets
            // "com.privolor.livewallpaper.ocean", written into the found attribute object itself.
            appAttrib.packageName = "com.privolor.livewallpaper." + appAttrib.shortname;
        }

        return appAttrib;
    }

    public boolean hasMoreLivewallpapers() {
        return more_lw != null &&  !more_lw.isEmpty();
    }

    public boolean hasPremiumApp() {
        return premium_app_name != null;
    }

    public boolean hasCdn() {
        return cdn != null;
    }

    public boolean isEmpty() {
        // A reply with only other fields set, such as you_may_like or pairedLW, still counts as
        // empty, so it is neither saved nor served from the cache.
        return !(hasPremiumApp() || hasCdn() || hasRecommended());
    }

    public boolean hasRecommended() {
        return recommended != null;
    }

    public List<ThemeAttrib> getYouMayLike() {
        return you_may_like;
    }

    public boolean hasPairedCSA() {
        return pairedCSA != null && StringUtils.isNotEmpty(pairedCSA.shortname);
    }



    public void save(Context context) {
        // Empty responses are dropped so they never overwrite a stored one.
        if (isEmpty()) {
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_KEY_RESPONSE, this.toJsonString());
        // apply writes to disk asynchronously, but the in-memory preferences hold the new value at
        // once.
        editor.apply();
    }

    public static ConfigResponse load(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // A stored text that fails to parse also yields a blank response, so load never returns
        // null.
        String prefValue = pref.getString(PREF_KEY_RESPONSE, "");
        return fromJsonString(prefValue);
    }

    /** call screen data */
    public static class PairedCallScreen {
        public String preview;
        public String shortname;
        public String video_url;
    }

    public boolean hasSplitSetwp() {
        return split_setwp_v2 != null;
    }

    public String toJsonString() {
        Gson gson = new GsonBuilder().create();
        String jsonString = "";
        try {
            // Gson serializes the public fields and leaves out null ones by default, so save
            // followed by load restores the same values.
            jsonString = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    @Override public String toString() {
        return toJsonString();
    }
}
