/*
 * States that NativeFullscreenAd publishes through its status LiveData.
 */
package com.privolor.keyboard.theme.supercolor.ads;

public enum AdStatus {
    CREATED,
    LOADING,
    READY,
    ERROR,
    OPENED,
    CLOSED,
    IMPRESSION
}
