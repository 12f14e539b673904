// Stand-in for Firebase JobDispatcher's JobService: an Android JobService whose start and stop hand
// on to onStartJob and onStopJob with this library's JobParameters; each answers whether work goes
// on.
package com.firebase.jobdispatcher;

public abstract class JobService extends android.app.job.JobService {

    @Override
    public final boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(new JobParameters());
    }

    @Override
    public final boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(new JobParameters());
    }

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);
}
