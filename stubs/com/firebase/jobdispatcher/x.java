// Stand-in for Firebase JobDispatcher's RetryStrategy (shortened name x): e is DEFAULT_EXPONENTIAL,
// an exponential backoff from 30 seconds up to an hour.
package com.firebase.jobdispatcher;

public final class x {

    static final int RETRY_POLICY_EXPONENTIAL = 1;
    static final int RETRY_POLICY_LINEAR = 2;

    public static final x e = new x(RETRY_POLICY_EXPONENTIAL, 30, 3600);

    final int policy;
    final int initialBackoffSeconds;
    final int maximumBackoffSeconds;

    private x(int policy, int initialBackoffSeconds, int maximumBackoffSeconds) {
        this.policy = policy;
        this.initialBackoffSeconds = initialBackoffSeconds;
        this.maximumBackoffSeconds = maximumBackoffSeconds;
    }
}
