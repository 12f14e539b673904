/*
 * Holds package names, the API base address and Play market links, built by concatenation at class
 * initialization.
 */
package com.privolor.keyboard.theme.utils;

public class PackageNames {

    public static String apiBaseUrl = "https://api.themeapi.example/";
    public static String marketUrlPrefix = "market://details?id=";

    public static String keyboardPackage = "com.privolor.keyboard";
    /**
     * Computed once when the class initializes, after marketUrlPrefix and keyboardPackage above;
     * reassigning keyboardPackage later does not change this value.
     */
    public static String keyboardMarketUrl = marketUrlPrefix + keyboardPackage;

    public static String animatedPackage = "com.keyboard.animated";

    public static String livewallpaperPackage = "com.privolor.livewallpaper";
    public static String livewallpaperMarketUrl = marketUrlPrefix + livewallpaperPackage;

    static {
        String permalinkApiUrl = apiBaseUrl + "sig.php?";
        String trackingUrl = apiBaseUrl + "log_v2.php?";
        String eventTrackingPath = apiBaseUrl + "ev_v2.php?";
    }

}
