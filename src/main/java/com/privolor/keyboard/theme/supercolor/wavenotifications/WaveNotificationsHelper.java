/*
 * Keeps the wave notification progress (current day, iteration, last update time) as strings in
 * MultiprocessPreferences. It chooses which of today's notifications is due and posts the system
 * notification for one. showNotification loads the app icon and the server image on an io thread
 * and zips them through BitmapCombiner. It then takes a Palette of the picture, passes it to
 * ValueMapper, and on the main thread calls postNotification. Each call creates one
 * NotificationImageLoader; it is given to BitmapCombiner and ValueMapper and read by the palette
 * step and by postNotification.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.palette.graphics.Palette;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.MainActivity;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.supercolor.callscreen.MultiprocessPreferences;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;
import com.squareup.picasso.Picasso;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalTime;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Preferences of the wave notifications (day, iteration, last update) and the system notification
 * built from a WaveNotification.
 */
public class WaveNotificationsHelper {

    public static final String CHANNEL_ID = "wave_notifications";
    /**
     * There is one fixed id, so posting a new wave notification replaces one still on screen
     * rather than stacking.
     */
    public static final int NOTIFICATION_ID = 4711;

    /**
     * The app icon and the big picture, and the colour taken from the picture's palette.
     */
    public static class NotificationImageLoader {
        Bitmap largeIcon;
        Bitmap bigPicture;
        int color;
    }

    /**
     * Values are kept as strings. The int and long accessors below parse them and throw
     * NumberFormatException if a stored value is not a number.
     */
    public static String getPreference(Context context, String key, String defaultValue) {
        return MultiprocessPreferences.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static void savePreference(Context context, String key, String value) {
        MultiprocessPreferences.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static int getCurrentDay(Context context) {
        return Integer.parseInt(getPreference(context, "notifications_current_day", "0"));
    }

    public static void setCurrentDay(int day, Context context) {
        savePreference(context, "notifications_current_day", String.valueOf(day));
    }

    /**
     * Iterations are counted from 1.
     */
    public static int getIteration(Context context) {
        return Integer.parseInt(getPreference(context, "notifications_iteration", "1"));
    }

    public static void setIteration(int iteration, Context context) {
        savePreference(context, "notifications_iteration", String.valueOf(iteration));
    }

    public static long getLastUpdateTime(Context context) {
        return Long.parseLong(getPreference(context, "notifications_last_update", "0"));
    }

    public static void setLastUpdateTime(Context context, long time) {
        savePreference(context, "notifications_last_update", String.valueOf(time));
    }

    /**
     * The last of today's notifications whose time has passed, by NewPhoneWakeListener's rule, or
     * null.
     */
    public static WaveNotification getNotificationToShow(Context context) {
        WaveNotificationSet set = WaveNotificationsDailyChecker.loadSavedSet(context);
        // Nothing is due once the saved set has no iterations or the stored iteration is past
        // them. With iterations 3, iteration 4 returns null while iteration 3 still checks today's
        // list.
        if (set.iterations == 0 || getIteration(context) > set.iterations) {
            return null;
        }
        WaveNotification toShow = null;
        DateTime now = new DateTime(DateTimeZone.getDefault());
        for (WaveNotification notification : WaveNotificationsDailyChecker.getTodaysNotifications(context)) {
            // Each time is parsed as a time of day and set on today's date in the default zone; a
            // time exactly equal to now does not count as passed. The loop keeps overwriting, so
            // with times 09:00, 13:00 and 18:00 at 14:30 the 13:00 entry is returned.
            if (now.isAfter(now.withTime(LocalTime.parse(notification.time)))) {
                toShow = notification;
            }
        }
        return toShow;
    }

    static void combineBitmaps(NotificationImageLoader loader, Bitmap largeIcon, Bitmap bigPicture) {
        loader.largeIcon = largeIcon;
        loader.bigPicture = bigPicture;
    }

    static void processSource(NotificationImageLoader loader, Palette palette) {
        // Black is the fallback when the palette finds no dominant swatch.
        loader.color = palette.getDominantColor(Color.BLACK);
    }

    public static void showNotification(Context context, WaveNotification notification) {
        // Zero retries means one failed image load sends the chain straight to the error handler,
        // and nothing is posted.
        showNotification(context, notification, 0);
    }

    /**
     * Loads the app icon and the server's image off the main thread (a failed image load is
     * retried {@code retries} times), then posts the notification and marks it shown in the saved
     * set.
     */
    public static void showNotification(Context context, WaveNotification notification, int retries) {
        // Only the application context is captured by the background chain, so a caller's activity
        // is not kept alive by it.
        Context appContext = context.getApplicationContext();
        String imageUrl = AppUrls.getBaseUrl(appContext) + "images/" + notification.previewImage;
        NotificationImageLoader loader = new NotificationImageLoader();
        Observable<Bitmap> icon = Observable.fromCallable(() -> BitmapFactory.decodeResource(appContext.getResources(), R.drawable.ic_launcher));
        // Picasso's get loads synchronously, so it must run off the main thread, which
        // subscribeOn(io) arranges. retry resubscribes only this source, so retries 2 allows up to
        // three loads.
        Observable<Bitmap> picture = Observable.fromCallable(() -> Picasso.get().load(imageUrl).get()).retry(retries);
        // zip emits once both bitmaps are ready. A null from either callable becomes a
        // NullPointerException error in RxJava 2, and the chain ends in the log.
        Observable.zip(icon, picture, new BitmapCombiner(loader))
                .map(combined -> Palette.from(loader.bigPicture).generate())
                .map(new ValueMapper(loader))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> postNotification(appContext, notification, loader),
                        error -> Log.e("WaveNotificationsHelper", "showNotification", (Throwable) error));
    }

    private static void postNotification(Context context, WaveNotification notification, NotificationImageLoader loader) {
        // A channel is required from API 26. Creating a channel whose id already exists changes at
        // most its name, so doing it on every post keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(
                    CHANNEL_ID, context.getString(R.string.wave_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_notification_data", notification);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // with the newest notification. Tapping any posted notification therefore opens
        // MainActivity with the last one posted.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(notification.getTitle())
                .setLargeIcon(loader.largeIcon)
                .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(loader.bigPicture))
                .setColor(loader.color)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, builder.build());

        // The set is reloaded from storage and entries are matched by id, so each saved entry with
        // that id is flagged. The marking does not depend on whether the system displayed the
        // notification. A null list skips the save, and a saved entry with a null id throws.
        WaveNotificationSet set = WaveNotificationsDailyChecker.loadSavedSet(context);
        if (set.notifications != null) {
            for (WaveNotification saved : set.notifications) {
                if (saved.id.equals(notification.id)) {
                    saved.setShown(true);
                }
            }
            WaveNotificationsDailyChecker.saveSet(context, set);
        }
    }

    /**
     * The event name with the notification's id, type and package.
     */
    public static Bundle buildEventBundle(String name, WaveNotification notification) {
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id", notification.id);
        bundle.putString("type", notification.type);
        bundle.putString("package", notification.packageName);
        return bundle;
    }
}
