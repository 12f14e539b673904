// Stand-in for Firebase JobDispatcher's JobParameters: the running job, of which the job service
// reads nothing.
package com.firebase.jobdispatcher;

public class JobParameters {

    JobParameters() {
    }
}
