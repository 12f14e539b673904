/*
 * Shared AdResult that NativeFullscreenAd.getResult returns when no ad is cached.
 */
package com.privolor.keyboard.theme.supercolor.ads;

public class EmptyAdResult extends AdResult {
  public static final EmptyAdResult EMPTY = new EmptyAdResult();

}
