// Stand-in for Firebase JobDispatcher's GooglePlayDriver: hands each job on to Android's
// JobScheduler as a JobInfo, as its one caller needs: a one-off job that replaces a pending one of
// the same tag. Job id is the tag's hashCode; the service is the job's; the job runs in its trigger
// window (minimum latency to override deadline); lifetime FOREVER persists it over reboots;
// ON_ANY_NETWORK asks for any network; the retry strategy gives an exponential backoff.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class GooglePlayDriver {

    private final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }

    void schedule(Job job) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // Tags with equal hashCodes share one job id and replace each other, while the library
        // keys jobs by tag.
        JobInfo.Builder info = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service));
        info.setMinimumLatency(job.trigger.windowStart * 1000L);
        info.setOverrideDeadline(job.trigger.windowEnd * 1000L);
        info.setPersisted(job.lifetime == Lifetime.FOREVER);
        for (int constraint : job.constraints) {
            if (constraint == Constraint.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            }
        }
        info.setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L, JobInfo.BACKOFF_POLICY_EXPONENTIAL);
        scheduler.schedule(info.build());
    }
}
