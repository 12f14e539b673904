// Stand-in for Firebase JobDispatcher's FirebaseJobDispatcher: newJobBuilder makes a job builder;
// mustSchedule hands the job on to its driver, which schedules through Android's JobScheduler.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {

    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        // Unlike the library's mustSchedule, this never throws when scheduling fails.
        driver.schedule(job);
    }
}
