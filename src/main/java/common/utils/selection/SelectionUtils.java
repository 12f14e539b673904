/*
 * Answers whether a given wallpaper short name equals the name stored under the current, favourite
 * or default key; all three checks go through one lookup.
 */
package common.utils.selection;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The current, favourite and default wallpaper short names, kept in the default SharedPreferences.
 */
public class SelectionUtils {

    public static final String KEY_CURRENT = "current_wallpaper";
    public static final String KEY_FAVORITE = "favorite_wallpaper";
    public static final String KEY_DEFAULT = "default_wallpaper";

    public static boolean isCurrent(Context context, String shortName) {
        return is(context, KEY_CURRENT, shortName);
    }

    public static boolean isFavorite(Context context, String shortName) {
        return is(context, KEY_FAVORITE, shortName);
    }

    public static boolean isDefault(Context context, String shortName) {
        return is(context, KEY_DEFAULT, shortName);
    }

    /**
     * equals is called on shortName, so a null shortName throws, while a key that was never stored
     * reads as null and gives false.
     */
    private static boolean is(Context context, String key, String shortName) {
        return shortName.equals(PreferenceManager.getDefaultSharedPreferences(context).getString(key, null));
    }
}
