/*
 * Keeps an int counter in a named private SharedPreferences file under a single key; it reads as 0
 * until first incremented.
 */
package com.privolor.keyboard.theme.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CooldownPrefs {
    private final SharedPreferences prefs;

    public CooldownPrefs(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getCooldownMs() {
        return prefs.getInt("time_cooldown_expired_ms", 0);
    }

    /**
     * Increments the stored cooldown value by one and returns the new value.
     */
    public int incrementCooldown() {
        // On a fresh file the first call stores and returns 1, the next returns 2; at
        // Integer.MAX_VALUE the addition wraps to Integer.MIN_VALUE.
        int expiredMs = getCooldownMs() + 1;
        prefs.edit().putInt("time_cooldown_expired_ms", expiredMs).apply();
        return expiredMs;
    }
}
