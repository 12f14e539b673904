// Stand-in for Firebase JobDispatcher's JobParameters (shortened name r): the running job, of which
// the job service reads nothing.
package com.firebase.jobdispatcher;

public class r {

    r() {
    }
}
