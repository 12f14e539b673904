package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;
import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;


import org.joda.time.DateTimeConstants;
import org.joda.time.DateTimeZone;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared by the wave notification tests. */
final class WaveTestSupport {

    /** One server for the sandbox: NotificationApiClient reads its base URL once, when it loads. */
    static final ThemeServer SERVER = ThemeServer.start(new File("stubs/themeserver-data"));

    /**
     * Must run before NotificationApiClient loads, because it reads the base URL only once.
     */
    static Context context() {
        PackageNames.apiBaseUrl = SERVER.baseUrl();
        return RuntimeEnvironment.getApplication();
    }

    /** A notification as the server sends it; its title is "title " + id. */
    static WaveNotification note(String id, String day, String time, String image) {
        // Gson's lenient reader accepts these single quotes and unquoted keys. Values are pasted
        // in unescaped, so arguments must not contain a quote.
        return new Gson().fromJson("{id:'" + id + "',day:'" + day + "',time:'" + time + "',type:'kb_theme',"
                + "packageName:'com.privolor.keyboard.theme." + id + "',previewImage:'" + image + "',"
                + "translations:[{language:'en',title:'title " + id + "'}]}", WaveNotification.class);
    }

    static WaveNotificationSet set(String id, int iterations, WaveNotification... notes) {
        // Only id and iterations come from JSON; the notification list is set just after.
        WaveNotificationSet set = new Gson().fromJson("{id:'" + id + "',iterations:" + iterations + "}", WaveNotificationSet.class);
        // The fixed-size list is backed by the notes array.
        set.notifications = java.util.Arrays.asList(notes);
        return set;
    }

    /** Makes it noon now: joda's default zone (only the wave code's) gets the offset for it. */
    static void setNoon() {
        // utcTimeOfDay lies in [0, 86,400,000), so the offset falls in (-12 h, +12 h] and fits an
        // int. At 09:30 UTC, 34,200,000 ms gives 43,200,000 - 34,200,000 = +9,000,000 ms (+02:30),
        // and local time is 12:00.
        long utcTimeOfDay = System.currentTimeMillis() % DateTimeConstants.MILLIS_PER_DAY;
        DateTimeZone.setDefault(DateTimeZone.forOffsetMillis((int) (DateTimeConstants.MILLIS_PER_DAY / 2 - utcTimeOfDay)));
    }

    /** Lets background work and the main looper run until done holds. */
    static void await(BooleanSupplier done) {
        // Up to 300 polls 20 ms apart, about six seconds, before the final assert fails.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling the main looper lets callbacks posted by the background work run.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    static Notification awaitNotification(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        await(() -> shadowOf(manager).size() > 0);
        // Returns the first posted notification, so callers get the one the run produced.
        return shadowOf(manager).getAllNotifications().get(0);
    }
}
