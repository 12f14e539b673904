/*
 * Describes one scheduled notification: target, links, images, button text, cycle day and time,
 * plus a shown flag and per-language texts. The title is resolved lazily from the translations.
 * getTitle loads it on first use by matching the device language, then falls back to the first
 * translation, or to an empty string when there are none.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications.model;

import android.util.Log;

import com.privolor.keyboard.theme.utils.StringUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class WaveNotification implements Serializable {
    public static final WaveNotification EMPTY = new WaveNotification();

    public String id;
    public String type;
    public String target;
    public String actionUrl;
    public String packageName;
    public String previewImage = "zerogravityanimatedkeyboard_preview_img_474_large.jpg";
    public String imageUrl;
    public String buttonText;
    /** The cycle day, a number as text. */
    public String day;
    /** "HH:mm" */
    public String time;
    public boolean shown = false;
    public List<TextContent> translations = null;

    private String title;

    public static final List<String> keyboardPlacements = Arrays.asList("kb_theme", "app_screen", "other_app");
    public static final List<String> morePlacements = Arrays.asList("more_themes");

    public WaveNotification() {
    }

    private void loadDefaultLocaleText() {
        // With no translations the title becomes an empty string, so every later getTitle call
        // repeats this lookup and the warning.
        if (translations == null || translations.size() <= 0) {
            Log.w("WaveNotification", "findContentForDefaultLocale - Empty translations, default to empty title, subtitle.");
            title = "";
            return;
        }

        String defaultLang = Locale.getDefault().getLanguage();
        for (TextContent translation : translations) {
            // The first translation whose language equals the default locale's language code wins.
            // For example, with de and en entries and locale fr, nothing matches and the de title
            // is used below.
            if (defaultLang.equals(translation.getLanguage())) {
                title = translation.getTitle();
                return;
            }
        }
        // there is no matching translation for the default language, use first translation
        Log.w("WaveNotification", "findContentForDefaultLocale - No translation found for language "
                + defaultLang + ". Using first translation as default.");
        TextContent translation = translations.get(0);
        title = translation.getTitle();
    }

    public String getTitle() {
        if (StringUtils.isEmpty(title)) {
            loadDefaultLocaleText();
        }
        return title;
    }

    /**
     * There is no equals override, so Object identity applies: only the EMPTY instance itself
     * counts as empty, not a fresh instance with the same default fields.
     */
    public boolean isEmpty() {
        return EMPTY.equals(this);
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
