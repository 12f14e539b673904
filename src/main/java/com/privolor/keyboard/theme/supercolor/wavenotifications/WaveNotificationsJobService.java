package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.content.Context;
import android.content.Intent;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.g_2;
import com.firebase.jobdispatcher.n;
import com.firebase.jobdispatcher.r;
import com.firebase.jobdispatcher.s;
import com.firebase.jobdispatcher.x;
import com.firebase.jobdispatcher.y;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;

import java.util.concurrent.TimeUnit;

/**
 * Job that reschedules itself and starts InvisibleActivity when there is a notification to show.
 */
public class WaveNotificationsJobService extends s {

    public static final int SHORT_DELAY_SECONDS = (int) TimeUnit.MINUTES.toSeconds(4);
    public static final int MEDIUM_DELAY_SECONDS = (int) TimeUnit.MINUTES.toSeconds(5);
    public static final int LATE_WINDOW_START_SECONDS = (int) TimeUnit.MINUTES.toSeconds(30);
    public static final int LATE_WINDOW_END_SECONDS = (int) TimeUnit.MINUTES.toSeconds(31);
    /**
     * The job runs in a 30 to 31 minute window; the short and medium delays are not used here.
     */
    public static final int WINDOW_START_SECONDS = LATE_WINDOW_START_SECONDS;
    public static final int WINDOW_END_SECONDS = LATE_WINDOW_END_SECONDS;

    /**
     * Schedule a job using FirebaseJobDispatcher.
     */
    public static void scheduleJob(Context context) {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new g_2(context));
        // The fixed tag makes each new schedule take the place of the pending one rather than pile
        // up.
        n.b_2 builder = dispatcher.b()
                // the Service.
                .y(WaveNotificationsJobService.class)
                // uniquely identifies the job.
                .z("WaveNotificationsJobService")
                .v(false)
                .u(2)
                .A(y.b(WINDOW_START_SECONDS, WINDOW_END_SECONDS))
                .w(true)
                .x(x.e)
                .t(2);

        dispatcher.a(builder.s());
    }

    private void showNotificationIfNeeded() {
        WaveNotification notification = WaveNotificationsHelper.getNotificationToShow(getApplicationContext());
        //send a notification
        if (notification != null && !notification.isShown()) {
            Intent starterIntent = new Intent(getApplicationContext(), InvisibleActivity.class);
            starterIntent.putExtra("extra_notification_data", notification);
            // NEW_TASK is needed to start an activity from a non-activity context.
            starterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplicationContext().startActivity(starterIntent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        c.b.a.e.a.b.a.i(this);
    }

    @Override
    public boolean q(r params) {
        //schedule next one
        scheduleJob(getApplicationContext());
        showNotificationIfNeeded();
        // False means the work is done and the job holds nothing in the background.
        return false;
    }

    @Override
    public boolean r(r params) {
        return false;
    }
}
