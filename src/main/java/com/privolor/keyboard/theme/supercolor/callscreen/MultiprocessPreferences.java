/*
 * Wraps one private SharedPreferences file behind string and boolean getters and an Editor whose
 * puts chain and are written by apply. Each getDefaultSharedPreferences call builds a new wrapper.
 * Within one process the platform returns the same SharedPreferences object for the same file
 * name, so all wrappers see the same values.
 */
package com.privolor.keyboard.theme.supercolor.callscreen;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A store of its own, apart from the default SharedPreferences, over the file
 * "multiprocess_preferences".
 */
public class MultiprocessPreferences {

    private final SharedPreferences preferences;

    private MultiprocessPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static MultiprocessPreferences getDefaultSharedPreferences(Context context) {
        return new MultiprocessPreferences(context.getSharedPreferences("multiprocess_preferences", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Each edit starts its own batch. Its puts take effect only on apply, which updates memory at
     * once and writes to disk in the background.
     */
    public Editor edit() {
        return new Editor(preferences.edit());
    }

    public static class Editor {
        private final SharedPreferences.Editor editor;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public void apply() {
            editor.apply();
        }
    }
}
