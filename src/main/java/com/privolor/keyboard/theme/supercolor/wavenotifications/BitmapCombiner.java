/*
 * RxJava BiFunction that casts its two inputs to Bitmap and passes them, with the stored loader,
 * to WaveNotificationsHelper.combineBitmaps. It then returns that same loader, so the stream
 * continues with the loader rather than a bitmap.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.graphics.Bitmap;

import io.reactivex.functions.BiFunction;

public final class BitmapCombiner implements BiFunction {
   public final WaveNotificationsHelper.NotificationImageLoader loader;

   public BitmapCombiner(WaveNotificationsHelper.NotificationImageLoader loader) {
      this.loader = loader;
   }

   @Override
   public final Object apply(Object first, Object second) {
      WaveNotificationsHelper.combineBitmaps(loader, (Bitmap) first, (Bitmap) second);
      return loader;
   }
}
