/*
 * One-shot background job that keeps itself going by rescheduling. Each run first schedules the
 * next run 30 to 31 minutes later, on any network. It then asks WaveNotificationsHelper for the
 * notification to show and, if one exists and is not yet shown, launches InvisibleActivity with
 * it. That activity displays the notification only once it is actually in the foreground.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.content.Context;
import android.content.Intent;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.Constraint;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.Trigger;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;

import java.util.concurrent.TimeUnit;

public class WaveNotificationsJobService extends JobService {

    public static final int SHORT_DELAY_SECONDS = (int) TimeUnit.MINUTES.toSeconds(4);
    public static final int MEDIUM_DELAY_SECONDS = (int) TimeUnit.MINUTES.toSeconds(5);
    public static final int LATE_WINDOW_START_SECONDS = (int) TimeUnit.MINUTES.toSeconds(30);
    public static final int LATE_WINDOW_END_SECONDS = (int) TimeUnit.MINUTES.toSeconds(31);
    /**
     * The scheduling window uses the late values, 1800 to 1860 seconds.
     */
    public static final int WINDOW_START_SECONDS = LATE_WINDOW_START_SECONDS;
    public static final int WINDOW_END_SECONDS = LATE_WINDOW_END_SECONDS;

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    public static void scheduleJob(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        // The fixed tag with setReplaceCurrent(true) keeps a single pending job, so rescheduling
        // replaces the existing job instead of adding another. The FOREVER lifetime keeps the job
        // across reboots.
        Job.Builder builder = dispatcher.newJobBuilder()
                // the Service.
                .setService(WaveNotificationsJobService.class)
                // uniquely identifies the job.
                .setTag("WaveNotificationsJobService")
                .setRecurring(false)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(WINDOW_START_SECONDS, WINDOW_END_SECONDS))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                .setConstraints(Constraint.ON_ANY_NETWORK);

        // mustSchedule throws if the dispatcher cannot schedule the job, instead of returning a
        // status code.
        dispatcher.mustSchedule(builder.build());
    }

    private void showNotificationIfNeeded() {
        WaveNotification notification = WaveNotificationsHelper.getNotificationToShow(getApplicationContext());
        //send a notification
        if (notification != null && !notification.isShown()) {
            Intent starterIntent = new Intent(getApplicationContext(), InvisibleActivity.class);
            starterIntent.putExtra("extra_notification_data", notification);
            // NEW_TASK is required to start an activity from a non-activity context such as this
            // service.
            starterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(starterIntent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Makes code from installed Play feature splits available to this service's context.
        SplitCompat.install(this);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        //schedule next one
        scheduleJob(getApplicationContext());
        showNotificationIfNeeded();
        // false tells the dispatcher the work finished synchronously; the false from onStopJob
        // asks for no retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
