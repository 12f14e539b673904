/*
 * Tests posting and picking wave notifications. The first test posts a saved note and checks its
 * channel, title, picture, colour and the tap intent that carries the note to MainActivity. It
 * also checks that the note is marked shown in the saved set. The second test checks which due
 * note is picked at noon, and that nothing is picked when no note is due yet.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.note;
import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.MainActivity;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WaveNotificationsHelperTest {

    private final Context context = WaveTestSupport.context();

    @Test
    public void showNotificationPostsOnItsChannelWithPictureColourAndATapToMainActivity() {
        WaveNotification note = note("n1", "0", "08:00", "neonracer_preview.png");
        WaveNotificationsDailyChecker.saveSet(context, set("a", 1, note));

        WaveNotificationsHelper.showNotification(context, note, 1);
        Notification posted = WaveTestSupport.awaitNotification(context);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertEquals(WaveNotificationsHelper.CHANNEL_ID, posted.getChannelId());
        assertEquals("title n1", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Bitmap picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE);
        // The picture attached to the notification is 48 pixels wide.
        assertEquals(48, picture.getWidth());
        // neonracer_preview.png is solid #C81E78; Palette keeps 5 bits a channel.
        assertEquals(0xFFC81878, posted.color);
        // The shadow returns the intent wrapped in the content PendingIntent.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("n1", ((WaveNotification) tap.getSerializableExtra("extra_notification_data")).id);
        // Posting also stores the shown flag in the saved set.
        assertTrue(WaveNotificationsDailyChecker.loadSavedSet(context).notifications.get(0).shown);
    }

    @Test
    public void theLastDueNotificationIsPickedAndATimeNotYetComeGivesNone() {
        WaveTestSupport.setNoon();
        WaveNotificationsDailyChecker.saveSet(context, set("a", 1, note("n1", "0", "08:00", "x.png"),
                note("n2", "0", "11:00", "x.png"), note("n3", "0", "13:00", "x.png")));
        // At noon n1 (08:00) and n2 (11:00) are due and n3 (13:00) is not; the latest due one, n2,
        // is picked.
        assertEquals("n2", WaveNotificationsHelper.getNotificationToShow(context).id);

        WaveNotificationsDailyChecker.saveSet(context, set("a", 1, note("n3", "0", "13:00", "x.png")));
        // With only a note still to come, no note is picked and the result is null.
        assertNull(WaveNotificationsHelper.getNotificationToShow(context));
    }
}
