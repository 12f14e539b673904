// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: b() is newJobBuilder; a(job) is
// mustSchedule, handed on to its driver, which schedules through Android's JobScheduler.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final g_2 driver;

    public FirebaseJobDispatcher(g_2 driver) {
        this.driver = driver;
    }

    public n.b_2 b() {
        return new n.b_2();
    }

    public void a(n job) {
        driver.schedule(job);
    }
}
