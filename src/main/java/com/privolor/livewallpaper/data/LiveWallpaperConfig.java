/*
 * Gson target for config.json; the field names match the JSON keys "type" and "minAppVersion".
 */
package com.privolor.livewallpaper.data;

@SuppressWarnings("unused")
public class LiveWallpaperConfig {
    public String type;
    public String minAppVersion;
}
