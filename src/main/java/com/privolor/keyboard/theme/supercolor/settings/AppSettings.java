package com.privolor.keyboard.theme.supercolor.settings;

public class AppSettings {
    /**
     * Created when the class loads; getInstance always returns this one object.
     */
    private static final AppSettings instance = new AppSettings();

    /**
     * Whether the fullscreen ad screen closes when the user comes back from an opened ad.
     */
    public boolean closeFullscreenOnAdOpen = true;

    public static AppSettings getInstance() {
        return instance;
    }
}
