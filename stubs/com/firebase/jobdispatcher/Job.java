// Stand-in for Firebase JobDispatcher's Job and its Builder. The driver schedules one-off jobs that
// replace a pending one, so setRecurring and setReplaceCurrent keep nothing.
package com.firebase.jobdispatcher;

/**
 * Copies the Builder's settings into package-private fields for the driver; build() here checks
 * nothing, unlike the library's builder, which validates the job first.
 */
public class Job {

    final Class<? extends JobService> service;
    final String tag;
    final int lifetime;
    final Trigger trigger;
    final RetryStrategy retryStrategy;
    final int[] constraints;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
        lifetime = b.lifetime;
        trigger = b.trigger;
        retryStrategy = b.retryStrategy;
        constraints = b.constraints;
    }

    public static final class Builder {

        private Class<? extends JobService> service;
        private String tag;
        private int lifetime;
        private Trigger trigger = Trigger.executionWindow(0, 0);
        private RetryStrategy retryStrategy = RetryStrategy.DEFAULT_EXPONENTIAL;
        private int[] constraints = new int[0];

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            this.lifetime = lifetime;
            return this;
        }

        public Builder setTrigger(Trigger trigger) {
            this.trigger = trigger;
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            this.retryStrategy = retryStrategy;
            return this;
        }

        public Builder setConstraints(int... constraints) {
            this.constraints = constraints;
            return this;
        }

        public Job build() {
            return new Job(this);
        }
    }
}
