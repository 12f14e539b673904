/*
 * Sends an unlock broadcast with the clock at noon and a saved four-note set. It checks that one
 * unlock posts only the latest due notification and marks every due one as shown, and that a
 * second unlock posts nothing.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.note;
import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPhoneWakeListenerTest {

    private final Context context = WaveTestSupport.context();

    @Test
    public void unlockShowsTheLastDueNotificationOnceAndMarksTheDueOnesShown() {
        // Noon fixes which of the times below have passed.
        WaveTestSupport.setNoon();
        WaveNotificationsDailyChecker.saveSet(context, set("a", 1,
                note("n1", "0", "08:00", "neonracer_preview.png"),
                note("n2", "0", "10:00", "cyberdrift_preview.png"),
                note("n3", "0", "23:00", "citylights_preview.png"),
                note("n4", "1", "08:00", "citylights_preview.png")));

        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        Notification posted = WaveTestSupport.awaitNotification(context);
        // n1 and n2 are due by noon, n3 at 23:00 is not, and n4 belongs to day 1; n2 is the latest
        // due note, so it is the one posted.
        assertEquals("title n2", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        List<WaveNotification> saved = WaveNotificationsDailyChecker.loadSavedSet(context).notifications;
        // Both due notes, n1 and n2, are marked shown, not just the posted one.
        assertEquals("true true false false", saved.get(0).shown + " " + saved.get(1).shown + " "
                + saved.get(2).shown + " " + saved.get(3).shown);

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // All notifications are cleared first, so any post from the second unlock would show up in
        // the count.
        manager.cancelAll();
        context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        ShadowLooper.idleMainLooper();
        // Nothing is posted on the second unlock because the due notes are already shown.
        assertEquals(0, shadowOf(manager).size());
    }
}
