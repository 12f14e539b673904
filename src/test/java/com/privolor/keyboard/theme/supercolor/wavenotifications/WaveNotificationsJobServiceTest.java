/*
 * Runs the wave notification job end to end under Robolectric. The clock is set to noon, and one
 * saved set holds a single note due at 08:00. Starting the job service is expected to put the job
 * back with the scheduler and to start InvisibleActivity. Building that activity from the captured
 * intent is then expected to post a notification whose title comes from the note's id.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.note;
import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.set;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WaveNotificationsJobServiceTest {

    /**
     * WaveTestSupport.context() points PackageNames.apiBaseUrl at the shared stub server before it
     * returns the application, so this field is set before any test code runs.
     */
    private final Context context = WaveTestSupport.context();

    @Test
    public void theJobReschedulesItselfAndStartsInvisibleActivityWhichShowsTheNotification() {
        // Noon in joda's default zone puts the note's 08:00 time earlier than now on the same day.
        WaveTestSupport.setNoon();
        WaveNotificationsDailyChecker.saveSet(context, set("a", 1, note("n1", "0", "08:00", "neonracer_preview.png")));
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The job list starts empty, so index 0 of the pending jobs below can only be the job the
        // service scheduled for itself.
        scheduler.cancelAll();

        // The start hook is called directly with null parameters instead of through the scheduler.
        Robolectric.setupService(WaveNotificationsJobService.class).onStartJob((JobParameters) null);
        JobInfo pending = scheduler.getAllPendingJobs().get(0);
        assertEquals(WaveNotificationsJobService.class.getName(), pending.getService().getClassName());
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(InvisibleActivity.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(InvisibleActivity.class, started).setup();
        // Runs 400 ms of delayed main-looper work; the notification is then awaited while
        // background work finishes.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        Notification posted = WaveTestSupport.awaitNotification(context);
        assertEquals("title n1", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }
}
