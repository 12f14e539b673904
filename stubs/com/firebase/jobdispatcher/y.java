// Stand-in for Firebase JobDispatcher's Trigger (shortened name y): b(start, end) is
// executionWindow, the window in seconds from now in which the job is to run.
package com.firebase.jobdispatcher;

public final class y {

    final int windowStart;
    final int windowEnd;

    private y(int windowStart, int windowEnd) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    public static y b(int windowStart, int windowEnd) {
        return new y(windowStart, windowEnd);
    }
}
