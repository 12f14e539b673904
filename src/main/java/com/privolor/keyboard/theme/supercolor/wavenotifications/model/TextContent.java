/*
 * Holds one translation: a language code, a title and a subtitle, exposed only through getters
 * since this class has no setters or constructor.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications.model;

import java.io.Serializable;

public class TextContent implements Serializable {
    private String title;
    private String subtitle;
    private String language;

    public String getLanguage() {
        return language;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }
}
