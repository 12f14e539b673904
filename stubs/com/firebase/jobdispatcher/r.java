// Stand-in for Firebase JobDispatcher's JobParameters (shortened name r): wraps Android's
// JobParameters of the running job.
package com.firebase.jobdispatcher;

import android.app.job.JobParameters;

public class r {

    final JobParameters params;

    r(JobParameters params) {
        this.params = params;
    }
}
