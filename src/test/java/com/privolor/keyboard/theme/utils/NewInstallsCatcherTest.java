/*
 * Sends PACKAGE_ADDED broadcasts for a theme, the keyboard and an unrelated package. It then
 * compares the analytics event names the app logs under the FirebaseAnalytics and FacebookSdk
 * tags; both must give the same list.
 */
package com.privolor.keyboard.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewInstallsCatcherTest {

    /** PACKAGE_ADDED, as the app registers for it, gives a theme and the keyboard their events; other packages none. */
    @Test
    public void installsOfThemeKeyboardAndOtherPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the log keeps events from earlier tests out of the lists compared below.
        ShadowLog.clear();
        for (String pkg : new String[]{"com.privolor.keyboard.theme.neonracer", "com.privolor.keyboard", "com.example.notes"}) {
            context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
            // Idling the main looper delivers each broadcast before the next is sent, so the
            // events keep the order of sending.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two events are expected for the theme, then two for the keyboard; the com.example.notes
        // package adds none.
        List<String> expected = Arrays.asList("Keyboard_Theme_Installed", "Wave_App_Installed",
                "Wave_Keyboard_Installed", "Wave_App_Installed");
        assertEquals(expected, events("FirebaseAnalytics"));
        assertEquals(expected, events("FacebookSdk"));
    }

    /**
     * Keeps only messages that start with "logEvent " and takes their second space-separated word,
     * so a message "logEvent Wave_App_Installed" gives "Wave_App_Installed".
     */
    private static List<String> events(String tag) {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith("logEvent ")) {
                events.add(item.msg.split(" ")[1]);
            }
        }
        return events;
    }
}
