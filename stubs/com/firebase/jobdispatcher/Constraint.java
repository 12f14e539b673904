// Stand-in for Firebase JobDispatcher's Constraint: ON_ANY_NETWORK runs a job only with a network.
package com.firebase.jobdispatcher;

public final class Constraint {

    public static final int ON_ANY_NETWORK = 2;

    private Constraint() {
    }
}
