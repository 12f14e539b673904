/*
 * Schedules a job that waits for any network. When the job runs, it reads five AppInfo values on a
 * new thread and sends them as query parameters of one blocking GET. The values are only read
 * here, so each report carries running totals.
 */
package com.privolor.keyboard.theme.supercolor.helper.stats;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends AppInfo's ad counters to the server's log_v2.php once a network is there.
 */
public class StatisticsJobService extends JobService {
    private static final int JOB_ID = 7301;

    /**
     * Puts the job with a fixed id, so a new call replaces the pending one.
     */
    public static void schedule(Context context) {
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, StatisticsJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Context context = getApplicationContext();
        // onStartJob is called on the main thread, so the blocking execute runs on this new thread
        // instead.
        new Thread(() -> {
            try {
                HttpUrl url = HttpUrl.get(AppUrls.getBaseUrl() + "log_v2.php").newBuilder()
                        .addQueryParameter("ad_opens", String.valueOf(AppInfo.getAdOpens(context)))
                        .addQueryParameter("ad_loads", String.valueOf(AppInfo.getAdLoads(context)))
                        .addQueryParameter("ad_clicks", String.valueOf(AppInfo.getAdClicks(context)))
                        .addQueryParameter("ad_impressions", String.valueOf(AppInfo.getAdImpressions(context)))
                        .addQueryParameter("last_ad_event", String.valueOf(AppInfo.getLastAdEvent(context)))
                        .build();
                // Any HTTP status counts as sent; only an exception is logged.
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                response.close();
            } catch (Exception e) {
                Log.e("StatisticsJobService", "send", e);
            }
            // This is reached after success and failure alike, with reschedule false. A failed
            // send is therefore not retried until schedule is called again.
            jobFinished(params, false);
        }).start();
        // Returning true tells the scheduler the work goes on after return and ends at
        // jobFinished.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means a job stopped early, for instance when the network is lost, is not
        // rescheduled. The thread is not interrupted and may still finish.
        return false;
    }
}
