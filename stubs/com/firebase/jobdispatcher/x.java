// Stand-in for Firebase JobDispatcher's RetryStrategy (shortened name x): e is DEFAULT_EXPONENTIAL,
// an exponential backoff from 30 seconds.
package com.firebase.jobdispatcher;

public final class x {

    public static final x e = new x(30);

    final int initialBackoffSeconds;

    private x(int initialBackoffSeconds) {
        this.initialBackoffSeconds = initialBackoffSeconds;
    }
}
