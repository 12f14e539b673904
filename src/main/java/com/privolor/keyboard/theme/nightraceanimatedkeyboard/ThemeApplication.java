/*
 * Prepares process-wide state once, when the application is created and before any activity. It
 * wires the activity lifecycle callbacks into the AppState singleton and hands Picasso a context.
 * It points InstalledAppRepository at the application and starts its fetch, then registers two
 * runtime broadcast receivers. Last, it schedules the wave notification job and a daily alarm for
 * WaveNotificationsDailyChecker.
 */
package com.privolor.keyboard.theme.nightraceanimatedkeyboard;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.privolor.keyboard.theme.supercolor.wavenotifications.NewPhoneWakeListener;
import com.privolor.keyboard.theme.supercolor.wavenotifications.WaveNotificationsDailyChecker;
import com.privolor.keyboard.theme.supercolor.wavenotifications.WaveNotificationsJobService;
import com.privolor.keyboard.theme.utils.NewInstallsCatcher;
import com.privolor.livewallpaper.data.InstalledAppRepository;
import com.privolor.livewallpaper.util.AppState;
import com.privolor.livewallpaper.util.AppState.ActivityState;
import com.squareup.picasso.PicassoProvider;

/**
 * Sets the app-wide parts going: the activity state, the installed wallpapers, the receivers that
 * only registered receivers get, and the wave notification scheduling.
 */
public class ThemeApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Every callback except save-state overwrites one shared value, so that value reflects the
        // last activity event across all activities. Going from A to B fires A paused, then B
        // created, started and resumed, then A stopped, which leaves STOPPED although B is in
        // front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { setState(ActivityState.CREATED); }
            @Override public void onActivityStarted(Activity activity) { setState(ActivityState.STARTED); }
            @Override public void onActivityResumed(Activity activity) { setState(ActivityState.RESUMED); }
            @Override public void onActivityPaused(Activity activity) { setState(ActivityState.PAUSED); }
            @Override public void onActivityStopped(Activity activity) { setState(ActivityState.STOPPED); }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { setState(ActivityState.DESTROYED); }
        });

        // gives Picasso its context as the manifest's provider does (Robolectric starts no providers)
        new PicassoProvider().attachInfo(this, null);

        // The context is assigned first, so it is already set when fetchInstalledApps is called.
        InstalledAppRepository.get().context = this;
        InstalledAppRepository.get().fetchInstalledApps("ThemeApplication");

        registerReceiver(new NewPhoneWakeListener(), new IntentFilter(Intent.ACTION_USER_PRESENT));
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match no ACTION_PACKAGE_ADDED broadcast.
        installs.addDataScheme("package");
        registerReceiver(new NewInstallsCatcher(), installs);

        WaveNotificationsJobService.scheduleJob(this);
        // Request code 0 with the same explicit intent yields the same PendingIntent on each
        // start, so setInexactRepeating replaces the earlier alarm instead of adding another. The
        // first run is due now and then about once a day, and RTC does not wake a sleeping device.
        PendingIntent dailyCheck = PendingIntent.getBroadcast(this, 0,
                new Intent(this, WaveNotificationsDailyChecker.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis(), AlarmManager.INTERVAL_DAY, dailyCheck);
    }

    private static void setState(ActivityState state) {
        AppState.getInstance().activityState = state;
    }
}
