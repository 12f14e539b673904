package com.privolor.livewallpaper.data;

import com.privolor.keyboard.theme.utils.StringUtils;

/**
 * A live wallpaper entry of the server config.
 */
public class AppAttrib {

    /**
     * A shared blank entry. isEmpty is true for it because shortname is null.
     */
    public static final AppAttrib EMPTY = new AppAttrib();

    public String shortname;
    public String packageName;

    public boolean isEmpty() {
        return StringUtils.isEmpty(shortname);
    }
}
