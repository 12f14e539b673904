package com.privolor.keyboard.data;

/**
 * A theme entry of the server config: what a theme card shows.
 */
public class ThemeAttrib {
    /**
     * The text shown as the card's title.
     */
    public String name;
    public String preview;      // preview image file under the server's images/
}
