/*
 * Holds the switches and string resource ids for the fullscreen native interstitial, built only
 * through a nested builder whose setters each return the builder for chaining. The static
 * initializer runs once at class load, builds one config per version block and stores the v4
 * result in DEFAULT, which getDefault returns. The private constructor copies enabled,
 * hasSkipButton and the five text resource ids from the builder. Fields are public and mutable,
 * and getDefault hands out the same instance each time, so a change made through one caller is
 * seen by all.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

public class InterstitialConfig {
  /**
   * Assigned once in the static block below; final, so the reference cannot be replaced, though
   * its fields can.
   */
  public static final InterstitialConfig DEFAULT;

  static {
    // Each version block starts from a fresh builder, so no setting carries over from the block
    // before it.
    InterstitialConfigBuilder v0 = InterstitialConfig.builder();
    v0.setVersion("v0");
    v0.setEnabled(true);
    v0.setStartupNativeEnabled(false);
    v0.setHasSkipButton(false);
    v0.setExperimentEnabled(false);
    v0.setNativeDisabledTextRes(R.string.admob_native_disabled);
    v0.setFillTextRes(R.string.admob_native_disabled);
    v0.setApplyKeyboardTextRes(R.string.new_ads_admob_interstitial_customization);
    v0.setSetWallpaperTextRes(R.string.new_ads_admob_interstitial_set_wallpaper);
    v0.setMoreThemesTextRes(R.string.new_ads_admob_interstitial_more_themes);
    v0.setPremiumAppTextRes(R.string.new_ads_admob_interstitial_premium_app);
    v0.build();

    InterstitialConfigBuilder v1 = InterstitialConfig.builder();
    v1.setVersion("v1");
    v1.setStartupNativeEnabled(false);
    v1.setHasSkipButton(false);
    v1.setExperimentEnabled(false);
    v1.setNativeDisabledTextRes(R.string.admob_native_disabled);
    v1.setFillTextRes(R.string.admob_native_disabled);
    v1.setApplyKeyboardTextRes(R.string.new_ads_admob_interstitial_customization);
    v1.setSetWallpaperTextRes(R.string.new_ads_admob_interstitial_set_wallpaper);
    v1.setMoreThemesTextRes(R.string.new_ads_admob_interstitial_more_themes);
    v1.setPremiumAppTextRes(R.string.new_ads_admob_interstitial_premium_app);
    v1.build();

    InterstitialConfigBuilder v2 = InterstitialConfig.builder();
    v2.setVersion("v2");
    v2.setStartupNativeEnabled(true);
    v2.setHasSkipButton(false);
    v2.setExperimentEnabled(true);
    v2.setNativeDisabledTextRes(R.string.admob_native_fullscreen_startup);
    v2.setFillTextRes(R.string.admob_native_disabled);
    v2.setApplyKeyboardTextRes(R.string.new_ads_admob_interstitial_customization);
    v2.setSetWallpaperTextRes(R.string.new_ads_admob_interstitial_set_wallpaper);
    v2.setMoreThemesTextRes(R.string.new_ads_admob_interstitial_more_themes);
    v2.setPremiumAppTextRes(R.string.new_ads_admob_interstitial_premium_app);
    v2.build();

    InterstitialConfigBuilder v3 = InterstitialConfig.builder();
    v3.setVersion("v3");
    v3.setStartupNativeEnabled(true);
    v3.setHasSkipButton(true);
    v3.setExperimentEnabled(false);
    v3.setNativeDisabledTextRes(R.string.admob_native_fullscreen_startup);
    v3.setFillTextRes(R.string.admob_native_fullscreen_fill);
    v3.setApplyKeyboardTextRes(R.string.admob_interstitial_apply_keyboard);
    v3.setSetWallpaperTextRes(R.string.admob_interstitial_set_wallpaper);
    v3.setMoreThemesTextRes(R.string.admob_interstitial_more_themes);
    v3.setPremiumAppTextRes(R.string.admob_interstitial_premium_app);
    v3.build();

    InterstitialConfigBuilder v4 = InterstitialConfig.builder();
    // v4 never calls setEnabled, so DEFAULT.enabled keeps the boolean default false, while v0 is
    // the only block that sets it true.
    v4.setVersion("v4");
    v4.setStartupNativeEnabled(true);
    v4.setHasSkipButton(true);
    v4.setExperimentEnabled(true);
    v4.setNativeDisabledTextRes(R.string.admob_native_fullscreen_startup);
    v4.setFillTextRes(R.string.admob_native_fullscreen_fill);
    v4.setApplyKeyboardTextRes(R.string.admob_interstitial_apply_keyboard);
    v4.setSetWallpaperTextRes(R.string.admob_interstitial_set_wallpaper);
    v4.setMoreThemesTextRes(R.string.admob_interstitial_more_themes);
    v4.setPremiumAppTextRes(R.string.admob_interstitial_premium_app);
    DEFAULT = v4.build();
  }

  /**
   * Both flags come straight from the builder and are false unless their setter was called with
   * true.
   */
  public boolean enabled;
  public boolean hasSkipButton;

  /**
   * Text fields hold Android string resource ids; a setter never called leaves 0, the int default,
   * which is not a valid resource id.
   */
  public int applyKeyboardTextRes;

  public int setWallpaperTextRes;

  public int moreThemesTextRes;

  public int premiumAppTextRes;

  public int fillTextRes;

  /**
   * Returns the shared instance built from the v4 settings, not a copy.
   */
  public static InterstitialConfig getDefault() {
    return DEFAULT;
  }

  public static InterstitialConfigBuilder builder() {
    return new InterstitialConfigBuilder();
  }

  /**
   * Private, so instances come only from the builder's build method; builder fields not listed
   * here do not reach the config.
   */
  private InterstitialConfig(InterstitialConfigBuilder builder) {
    this.enabled = builder.enabled;
    this.hasSkipButton = builder.hasSkipButton;
    this.fillTextRes = builder.fillTextRes;
    this.applyKeyboardTextRes = builder.applyKeyboardTextRes;
    this.setWallpaperTextRes = builder.setWallpaperTextRes;
    this.moreThemesTextRes = builder.moreThemesTextRes;
    this.premiumAppTextRes = builder.premiumAppTextRes;
  }

  /**
   * Mutable and unsynchronized; its values are read only when build is called.
   */
  public static final class InterstitialConfigBuilder {
    private String version;

    private boolean enabled;

    private boolean startupNativeEnabled;

    private boolean hasSkipButton;

    private boolean experimentEnabled;

    private int nativeDisabledTextRes;

    private int fillTextRes;

    private int applyKeyboardTextRes;

    private int setWallpaperTextRes;

    private int moreThemesTextRes;

    private int premiumAppTextRes;

    /**
     * Each call makes a new config from the builder's current values; primitives are copied, so
     * later setter calls leave configs already built unchanged.
     */
    public InterstitialConfig build() {
      return new InterstitialConfig(this);
    }

    /**
     * Every setter stores its argument and returns this, so calls chain and the last value set for
     * a field wins.
     */
    public InterstitialConfigBuilder setApplyKeyboardTextRes(int applyKeyboardTextRes) {
      this.applyKeyboardTextRes = applyKeyboardTextRes;
      return this;
    }

    public InterstitialConfigBuilder setMoreThemesTextRes(int moreThemesTextRes) {
      this.moreThemesTextRes = moreThemesTextRes;
      return this;
    }

    public InterstitialConfigBuilder setPremiumAppTextRes(int premiumAppTextRes) {
      this.premiumAppTextRes = premiumAppTextRes;
      return this;
    }

    public InterstitialConfigBuilder setSetWallpaperTextRes(int setWallpaperTextRes) {
      this.setWallpaperTextRes = setWallpaperTextRes;
      return this;
    }

    public InterstitialConfigBuilder setEnabled(boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public InterstitialConfigBuilder setFillTextRes(int fillTextRes) {
      this.fillTextRes = fillTextRes;
      return this;
    }

    public InterstitialConfigBuilder setNativeDisabledTextRes(int nativeDisabledTextRes) {
      this.nativeDisabledTextRes = nativeDisabledTextRes;
      return this;
    }

    public InterstitialConfigBuilder setStartupNativeEnabled(boolean startupNativeEnabled) {
      this.startupNativeEnabled = startupNativeEnabled;
      return this;
    }

    public InterstitialConfigBuilder setExperimentEnabled(boolean experimentEnabled) {
      this.experimentEnabled = experimentEnabled;
      return this;
    }

    public InterstitialConfigBuilder setHasSkipButton(boolean hasSkipButton) {
      this.hasSkipButton = hasSkipButton;
      return this;
    }

    public InterstitialConfigBuilder setVersion(String version) {
      this.version = version;
      return this;
    }

    /**
     * Private, so builders are obtained only through InterstitialConfig.builder().
     */
    private InterstitialConfigBuilder() {
    }
  }
}
