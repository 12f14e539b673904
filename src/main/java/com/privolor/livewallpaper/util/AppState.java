package com.privolor.livewallpaper.util;

/**
 * The lifecycle state of the app's activity, kept current by the Application from the activity lifecycle.
 */
public class AppState {
    private static final AppState instance = new AppState();

    /**
     * Null until the Application's first lifecycle callback sets it; it is neither volatile nor
     * synchronized.
     */
    public ActivityState activityState;

    public static AppState getInstance() {
        return instance;
    }

    public enum ActivityState {
        CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED;

        public boolean isResumed() {
            return this == RESUMED;
        }
    }
}
