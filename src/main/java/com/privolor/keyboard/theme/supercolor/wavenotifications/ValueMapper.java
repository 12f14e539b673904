package com.privolor.keyboard.theme.supercolor.wavenotifications;

import b.p.a.b_2;

import io.reactivex.v.g_2;

/**
 * Passes a source into the loader and gives the same loader back, so it can be chained.
 */
public final class ValueMapper implements g_2 {
   public final WaveNotificationsHelper.NotificationImageLoader loader;

   public ValueMapper(WaveNotificationsHelper.NotificationImageLoader loader) {
      this.loader = loader;
   }

   @Override
   public final Object a(Object source) {
      WaveNotificationsHelper.NotificationImageLoader loader = this.loader;
      WaveNotificationsHelper.processSource(loader, (b_2) source);
      return loader;
   }
}
