/*
 * Immutable holder for a loaded unified native ad and a video flag; NativeFullscreenActivity casts
 * results that report isUnified to this type and shows nativeAd.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class LoadedAdResult extends AdResult {

  public final boolean videoEnabled;
  public final UnifiedNativeAd nativeAd;

  public static LoadedAdResultBuilder builder() {
    return new LoadedAdResultBuilder();
  }

  private LoadedAdResult(LoadedAdResultBuilder builder) {
    this.nativeAd = builder.nativeAd;
    this.videoEnabled = builder.videoEnabled;
  }

  public static final class LoadedAdResultBuilder {

    private boolean videoEnabled;
    private UnifiedNativeAd nativeAd;

    /**
     * Sets both values together; building without calling this leaves nativeAd null and
     * videoEnabled false.
     */
    public LoadedAdResultBuilder withNativeAd(boolean videoEnabled, UnifiedNativeAd nativeAd) {
      this.videoEnabled = videoEnabled;
      this.nativeAd = nativeAd;
      return this;
    }

    public LoadedAdResult build() {
      return new LoadedAdResult(this);
    }

    private LoadedAdResultBuilder() {
    }
  }
}
