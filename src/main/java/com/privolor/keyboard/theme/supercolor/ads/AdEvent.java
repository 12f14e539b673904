package com.privolor.keyboard.theme.supercolor.ads;

/**
 * Events an ad reports besides its status.
 */
public enum AdEvent {
    /**
     * Sent when an ad opens; it is the only value here.
     */
    OPEN
}
