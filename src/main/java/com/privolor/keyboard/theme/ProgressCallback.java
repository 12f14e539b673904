package com.privolor.keyboard.theme;

/**
 * Called once, when a download first makes progress.
 */
public interface ProgressCallback {

    /**
     * Takes no arguments; it only signals that progress has begun.
     */
    void callback();
}
