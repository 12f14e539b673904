/*
 * Keeps the downloaded notification set, plus the day and iteration counters that decide which
 * notifications belong to today. The receiver fetches a new set at most once a day unless the
 * fetch is forced or no list is stored. A successful response whose id differs from the saved one
 * replaces the set and restarts at day 0, iteration 1; any other response advances the day by one.
 * getTodaysNotifications selects the current day's notifications and, when the set is exhausted,
 * resets to day 0, bumps the iteration and clears all shown flags. The set is stored as JSON under
 * "notifications_saved", with its id under "notifications_id".
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.privolor.keyboard.data.ConfigManager;
import com.privolor.keyboard.theme.supercolor.callscreen.MultiprocessPreferences;
import com.privolor.keyboard.theme.supercolor.helper.DeviceHelper;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotification;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WaveNotificationsDailyChecker extends BroadcastReceiver {

    /**
     * Falls back to WaveNotificationSet.EMPTY when nothing has been saved yet.
     */
    public static WaveNotificationSet loadSavedSet(Context context) {
        // Serializing the fallback and parsing it back yields a new object, so callers that edit
        // the result do not alter the shared EMPTY constant.
        Gson gson = new Gson();
        String defaultValue = gson.toJson(WaveNotificationSet.EMPTY);
        String savedSet = WaveNotificationsHelper.getPreference(context, "notifications_saved", defaultValue);
        return gson.fromJson(savedSet, WaveNotificationSet.class);
    }

    public static ArrayList<WaveNotification> getTodaysNotifications(Context context) {
        Log.d("CustomNotifDailyChecker", "getTodaysNotification");
        ArrayList<WaveNotification> notificationsToday = new ArrayList<>();
        String defaultValue = "no_value";
        String key = "notifications_saved";
        Gson gson = new Gson();
        String value = WaveNotificationsHelper.getPreference(context, key, defaultValue);
        // Notifications are matched by comparing their day string with the current day number
        // written as text.
        WaveNotificationSet savedSet = gson.fromJson(value, WaveNotificationSet.class);
        int currentDay = WaveNotificationsHelper.getCurrentDay(context);
        for (WaveNotification notification : savedSet.notifications) {
            if (notification.day.equals(String.valueOf(currentDay))) {
                Log.d("CustomNotifDailyChecker", "found a notification for today " +
                        ": Notification type (for reconizing it):" + notification.type);
                notificationsToday.add(notification);
            }
        }

        if (notificationsToday.size() > 0) {
            // notifications found for today, nothing to reset
        } else {
            //check if you need to reset day
            boolean weNeverBeyondLastDay = false;

            for (WaveNotification notification : savedSet.notifications) {
                if (Integer.parseInt(notification.day) > currentDay) {
                    weNeverBeyondLastDay = true;
                    break;
                }
            }

            if (weNeverBeyondLastDay) {
                Log.d("CustomNotifDailyChecker", "no_notif_for_today");
            } else {
                //setting back
                WaveNotificationsHelper.setCurrentDay(0, context);
                //increase iteration
                int prev = WaveNotificationsHelper.getIteration(context);
                WaveNotificationsHelper.setIteration(prev + 1, context);
                Log.d("CustomNotifDailyChecker", "increasing iteration, resetting the day");

                //uncheck all objects
                WaveNotificationSet newSet = WaveNotificationsDailyChecker.loadSavedSet(context);
                for (WaveNotification notification : newSet.notifications) {
                    notification.setShown(false);
                }
                WaveNotificationsDailyChecker.saveSet(context, newSet);
            }
        }
        return notificationsToday;
    }

    public static void saveSet(Context context, WaveNotificationSet set) {
        Gson gson = new Gson();
        // Stores the id next to the JSON; hasIdChanged reads the "notifications_id" preference
        // when a new set arrives.
        String newSet = gson.toJson(set);
        WaveNotificationsHelper.savePreference(context, "notifications_saved", newSet);
        WaveNotificationsHelper.savePreference(context, "notifications_id", set.id);
    }

    public void requestUpdate(Context context, boolean force) {
        Log.d("CustomNotifDailyChecker", "doRequest");
        long lastUpdateTime = WaveNotificationsHelper.getLastUpdateTime(context);
        // Refetches once at least one day (86,400,000 ms) has passed since the last successful
        // fetch.
        boolean timePassed = System.currentTimeMillis() - lastUpdateTime >= TimeUnit.DAYS.toMillis(1);

        WaveNotificationSet savedSet = WaveNotificationsDailyChecker.loadSavedSet(context);
        // A stored set without a notifications list also forces a fetch.
        boolean savedSetEmpty = savedSet.notifications == null;

        boolean shouldBeUpdated = force || timePassed || savedSetEmpty;
        if (!shouldBeUpdated) {
            Log.d("CustomNotifDailyChecker", "doRequest - Already updated earlier today. Skipping.");
            return;
        }

        String installed = ConfigManager.get().installedThemesString(context);
        NotificationApiClient.NotificationApi service = NotificationApiClient.createService(NotificationApiClient.NotificationApi.class);
        String appId = DeviceHelper.getAppId();
        Call<WaveNotificationSet> call = service.fetchNotifications(appId, installed);
        call.enqueue(new Callback<WaveNotificationSet>() {
            @Override
            public void onResponse(Call<WaveNotificationSet> call, Response<WaveNotificationSet> response) {
                if (!response.isSuccessful()) {
                    int statusCode = response.code();
                    Log.d("CustomNotifDailyChecker", "doRequest - onResponse error code" + statusCode);
                    return;
                }
                // The timestamp is stored only after a successful response, so error codes and
                // network failures leave the next broadcast free to retry.
                WaveNotificationsHelper.setLastUpdateTime(context, System.currentTimeMillis());
                WaveNotificationsDailyChecker.this.handleData(context, response.body());
            }

            @Override
            public void onFailure(Call<WaveNotificationSet> call, Throwable t) {
                Log.d("CustomNotifDailyChecker", "onFailure", t);
            }
        });
    }

    public void handleData(Context context, WaveNotificationSet set) {
        // A null body counts as unchanged and still advances the day by one.
        boolean hasIdChanged = set != null && hasIdChanged(set.id, context);
        if (hasIdChanged) {
            Log.d("CustomNotifDailyChecker", "handleTheData - notifications changed. Reset to day 0. Set iteration to 1. Total iterations " + set.iterations);
            WaveNotificationsHelper.setCurrentDay(0, context);
            WaveNotificationsHelper.setIteration(1, context);
            WaveNotificationsDailyChecker.saveSet(context, set);
        } else {
            int prevDay = WaveNotificationsHelper.getCurrentDay(context);
            // The day advances only here, once per successful fetch with the same id; for example,
            // day 2 becomes day 3.
            int newDay = prevDay + 1;
            WaveNotificationsHelper.setCurrentDay(newDay, context);
            Log.d("CustomNotifDailyChecker", "handleTheData - no changes to notifications. Prev day " + prevDay + ", set current day " + newDay);
        }
    }

    public boolean hasIdChanged(String newId, Context context) {
        String savedId = MultiprocessPreferences.getDefaultSharedPreferences(context).getString("notifications_id", "not_saved");
        // "not_saved" is the default for a missing preference, so the first download always counts
        // as changed.
        if (savedId.equals("not_saved")) {
            return true;
        }
        return !newId.equals(savedId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Forcing comes from the boolean "extra_force_update" extra; a null intent or an absent
        // extra means the fetch is not forced.
        boolean force = intent != null && intent.getBooleanExtra("extra_force_update", false);
        requestUpdate(context, force);
    }
}
