/*
 * Reacts to the unlock broadcast (ACTION_USER_PRESENT) by showing at most one due notification
 * from the saved set. It stops when the set has zero iterations or when the stored iteration count
 * exceeds it. Otherwise it asks WaveNotificationsDailyChecker for today's notifications and keeps
 * those whose time of day has already passed. It shows the last of them unless it is already
 * marked shown, then marks every due one as shown in the saved set so later unlocks skip them.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class NewPhoneWakeListener extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        final String intentAction = intent.getAction();
        if (intentAction.equals(Intent.ACTION_USER_PRESENT)) {

            //check day and iteration
            WaveNotificationSet set = WaveNotificationsDailyChecker.loadSavedSet(context);
            if (set.iterations == 0) {
                return;
            }

            // An iteration equal to set.iterations still passes; with 3 iterations, notifications
            // stop only when the counter reaches 4.
            int iteration = WaveNotificationsHelper.getIteration(context);
            if (iteration > set.iterations) {
                Log.d("WaveNotificationsHelper", "recurrence exceeded");
                return;
            }

            long now = System.currentTimeMillis();
            // This call may itself reset the day counter, bump the iteration and clear the shown
            // flags when no notification remains for the cycle. In that case it returns an empty
            // list and nothing is shown on this unlock.
            ArrayList<WaveNotification> todaysNotifications = WaveNotificationsDailyChecker.getTodaysNotifications(context);
            ArrayList<WaveNotification> notificationsToShow = new ArrayList<>();
            if (todaysNotifications.size() > 0) {
                for (WaveNotification notification : todaysNotifications) {
                    //check if time is in the past
                    String time = notification.time;
                    DateTimeFormatter formatter = DateTimeFormat.forPattern("dd/MM/yyyy HH:mm");
                    DateTime dateTime = new DateTime(DateTimeZone.getDefault());
                    // Combines today's date in the default time zone with the notification's
                    // "HH:mm" time. For example, time 09:30 gives today at 09:30, which becomes
                    // due once the clock passes it.
                    long nowWithSetTime = formatter.parseDateTime(dateTime.getDayOfMonth() + "/"
                            + dateTime.getMonthOfYear() + "/" + dateTime.getYear() + " " + time).getMillis();
                    if (now > nowWithSetTime) {
                        notificationsToShow.add(notification);
                    }
                }

                Log.d("WaveNotificationsHelper", "notificationsToShow: " + notificationsToShow.size());
                if (notificationsToShow.size() == 0) {
                    //someones time hasnt come yet
                    return;
                }

                if (notificationsToShow.size() == 1) {
                    WaveNotification notification = notificationsToShow.get(0);
                    if (!notification.shown) {
                        Log.d("WaveNotificationsHelper", "one notification, showing:");
                        WaveNotificationsHelper.showNotification(context, notification, 2);
                    }
                }

                // Due notifications keep the saved list's order, so "last" means last in that
                // order, not necessarily the latest time. The earlier ones are never displayed but
                // are still marked shown below.
                if (notificationsToShow.size() > 1) {
                    //if 2 or more show the last
                    WaveNotification notification = notificationsToShow.get(notificationsToShow.size() - 1);
                    if (!notification.shown) {
                        WaveNotificationsHelper.showNotification(context, notification, 2);
                        Log.d("WaveNotificationsHelper", "more then one notification, showing the last one");
                    }
                }

                //saving data
                WaveNotificationSet setToSave = WaveNotificationsDailyChecker.loadSavedSet(context);
                for (int i = 0; i < notificationsToShow.size(); i++) {
                    WaveNotification dueNotification = notificationsToShow.get(i);
                    String id = dueNotification.id;
                    for (WaveNotification savedNotification : setToSave.notifications) {
                        if (savedNotification.id.equals(id)) {
                            savedNotification.shown = true;
                        }
                    }
                }
                WaveNotificationsDailyChecker.saveSet(context, setToSave);
            }
        }
    }
}
