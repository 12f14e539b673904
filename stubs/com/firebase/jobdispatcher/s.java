// Stand-in for Firebase JobDispatcher's JobService (shortened name s): an Android JobService whose
// start calls q(job) and whose stop calls r(job); each answers whether work goes on.
package com.firebase.jobdispatcher;

import android.app.job.JobParameters;
import android.app.job.JobService;

public abstract class s extends JobService {

    @Override
    public final boolean onStartJob(JobParameters params) {
        return q(new r());
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return r(new r());
    }

    public abstract boolean q(r job);

    public abstract boolean r(r job);
}
