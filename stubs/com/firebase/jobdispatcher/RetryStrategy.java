// Stand-in for Firebase JobDispatcher's RetryStrategy: DEFAULT_EXPONENTIAL is an exponential
// backoff from 30 seconds.
package com.firebase.jobdispatcher;

public final class RetryStrategy {

    public static final RetryStrategy DEFAULT_EXPONENTIAL = new RetryStrategy(30);

    final int initialBackoffSeconds;

    private RetryStrategy(int initialBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
    }
}
