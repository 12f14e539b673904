package com.privolor.keyboard.theme.supercolor.wavenotifications;

import androidx.palette.graphics.Palette;

import io.reactivex.functions.Function;

/**
 * Passes a source into the loader and gives the same loader back, so it can be chained.
 */
public final class ValueMapper implements Function {
   public final WaveNotificationsHelper.NotificationImageLoader loader;

   public ValueMapper(WaveNotificationsHelper.NotificationImageLoader loader) {
      this.loader = loader;
   }

   @Override
   public final Object apply(Object source) {
      WaveNotificationsHelper.processSource(loader, (Palette) source);
      return loader;
   }
}
