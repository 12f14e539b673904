// Stand-in for Firebase JobDispatcher's GooglePlayDriver (shortened name g_2): hands each job on to
// Android's JobScheduler as a JobInfo. Job id is the tag's hashCode; the service is the job's;
// a one-off job runs in its trigger window (minimum latency to override deadline), a recurring one
// every window end; lifetime FOREVER (2) persists it over reboots; the constraints map to network
// type, charging and idle; the retry strategy gives the backoff. A job whose replace-current flag is
// off leaves a pending job of the same tag in place.
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

public class g_2 {

    private final Context context;

    public g_2(Context context) {
        this.context = context;
    }

    void schedule(n job) {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        int jobId = job.tag.hashCode();
        if (!job.replaceCurrent && scheduler.getPendingJob(jobId) != null) {
            return;
        }
        JobInfo.Builder info = new JobInfo.Builder(jobId, new ComponentName(context, job.service));
        if (job.recurring) {
            info.setPeriodic(job.trigger.windowEnd * 1000L);
        } else {
            info.setMinimumLatency(job.trigger.windowStart * 1000L);
            info.setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        info.setPersisted(job.lifetime == n.FOREVER);
        for (int constraint : job.constraints) {
            if (constraint == n.ON_UNMETERED_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            } else if (constraint == n.ON_ANY_NETWORK) {
                info.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            } else if (constraint == n.DEVICE_CHARGING) {
                info.setRequiresCharging(true);
            } else if (constraint == n.DEVICE_IDLE) {
                info.setRequiresDeviceIdle(true);
            }
        }
        info.setBackoffCriteria(job.retryStrategy.initialBackoffSeconds * 1000L,
                job.retryStrategy.policy == x.RETRY_POLICY_EXPONENTIAL
                        ? JobInfo.BACKOFF_POLICY_EXPONENTIAL : JobInfo.BACKOFF_POLICY_LINEAR);
        scheduler.schedule(info.build());
    }
}
