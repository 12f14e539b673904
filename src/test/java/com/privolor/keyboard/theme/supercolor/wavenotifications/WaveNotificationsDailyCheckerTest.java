/*
 * Tests the daily notification checker. The first test fires its daily alarm against the shared
 * stub server and checks the saved set, day and iteration. It then shows that a second fetch on
 * the same day is skipped and that a forced broadcast fetches again and moves the day on. The
 * other tests show that a new set id resets day and iteration, and that reading today's
 * notifications past the last day starts a new cycle.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.await;
import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.note;
import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WaveNotificationsDailyCheckerTest {

    private final Context context = WaveTestSupport.context();

    @Test
    public void dailyAlarmFetchesANewSetThenAForcedFetchMovesTheDayOn() {
        ThemeServer server = WaveTestSupport.SERVER;
        // The server is shared with other tests, so requests are counted from this baseline.
        int before = server.requests("getnotifications.php").size();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // The checker has a repeating alarm set with a one-day interval.
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().interval);

        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // The fetch runs in the background, so the test waits until the set id from the stub data
        // is saved.
        await(() -> "set-2026-12".equals(WaveNotificationsDailyChecker.loadSavedSet(context).id));
        WaveNotificationSet saved = WaveNotificationsDailyChecker.loadSavedSet(context);
        assertEquals(2, saved.iterations);
        assertEquals("n1", saved.notifications.get(0).id);
        // A freshly fetched set starts at day 0, iteration 1.
        assertEquals(0, WaveNotificationsHelper.getCurrentDay(context));
        assertEquals(1, WaveNotificationsHelper.getIteration(context));
        List<String> requests = server.requests("getnotifications.php");
        // The request body starts with the app name and a local parameter.
        assertTrue(requests.get(requests.size() - 1).startsWith("app=nightraceanimatedkeyboard&local="));

        // Fetched today already: skipped unless forced.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // An explicit broadcast to the checker with the force flag fetches even though a fetch was
        // made today.
        context.sendBroadcast(new Intent(context, WaveNotificationsDailyChecker.class).putExtra("extra_force_update", true));
        await(() -> WaveNotificationsHelper.getCurrentDay(context) == 1);
        // Two requests in all: the first alarm and the forced one; the skipped alarm sent none.
        assertEquals(before + 2, server.requests("getnotifications.php").size());
        // Moving the day on leaves the iteration unchanged.
        assertEquals(1, WaveNotificationsHelper.getIteration(context));
    }

    @Test
    public void aNewSetIdResetsDayAndIteration() {
        WaveNotificationsDailyChecker.saveSet(context, set("a", 2, note("n1", "0", "08:00", "x.png")));
        WaveNotificationsHelper.setCurrentDay(3, context);
        WaveNotificationsHelper.setIteration(2, context);
        WaveNotificationsDailyChecker checker = new WaveNotificationsDailyChecker();

        // A set whose id ("b") differs from the saved one ("a") replaces it, and day 3 and
        // iteration 2 go back to 0 and 1.
        checker.handleData(context, set("b", 2));
        assertEquals(0, WaveNotificationsHelper.getCurrentDay(context));
        assertEquals(1, WaveNotificationsHelper.getIteration(context));
        assertEquals("b", WaveNotificationsDailyChecker.loadSavedSet(context).id);
    }

    @Test
    public void theEndOfACycleResetsTheDayRaisesTheIterationAndClearsShown() {
        WaveNotification first = note("n1", "0", "08:00", "x.png");
        WaveNotification later = note("n2", "2", "08:00", "x.png");
        first.shown = true;
        WaveNotificationsDailyChecker.saveSet(context, set("a", 2, first, later));
        WaveNotificationsHelper.setIteration(1, context);

        // Day 1 has nothing, but day 2 is still to come.
        WaveNotificationsHelper.setCurrentDay(1, context);
        // Day 1 has no notes, but n2 on day 2 is still ahead, so the day stays at 1.
        assertTrue(WaveNotificationsDailyChecker.getTodaysNotifications(context).isEmpty());
        assertEquals(1, WaveNotificationsHelper.getCurrentDay(context));

        // Day 3 is past the last day, 2, so the cycle restarts: day 0, iteration 1 to 2, and n1's
        // shown flag cleared.
        WaveNotificationsHelper.setCurrentDay(3, context);
        assertTrue(WaveNotificationsDailyChecker.getTodaysNotifications(context).isEmpty());
        assertEquals(0, WaveNotificationsHelper.getCurrentDay(context));
        assertEquals(2, WaveNotificationsHelper.getIteration(context));
        assertFalse(WaveNotificationsDailyChecker.loadSavedSet(context).notifications.get(0).shown);
    }
}
