package com.privolor.keyboard.theme.supercolor.config;

import android.content.Context;

import com.privolor.keyboard.theme.utils.PackageNames;

/**
 * The server addresses. PackageNames.apiBaseUrl is read at each call, so a changed setting is seen
 * at once.
 */
public class AppUrls {

    public static String getBaseUrl() {
        return PackageNames.apiBaseUrl;
    }

    /**
     * The context is unused; it returns the same setting.
     */
    public static String getBaseUrl(Context context) {
        return getBaseUrl();
    }

    /**
     * Retrofit's base URL, ending in '/'.
     */
    public static String getServerUrl() {
        return getBaseUrl();
    }

    public static String getPackageBaseUrl() {
        // This relies on the base URL ending in '/'.
        return getBaseUrl() + "packages/";
    }
}
