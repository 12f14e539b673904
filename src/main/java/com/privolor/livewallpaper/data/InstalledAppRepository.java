/*
 * Singleton holding the in-memory list of wallpapers found on disk. fetchInstalledApps clears the
 * list and rebuilds it from AppDiskManager's folders, one LiveWallpaper per folder.
 * getInstalledApps hands out that same list, which AppManager reads and edits.
 */
package com.privolor.livewallpaper.data;

import android.util.Log;

import com.privolor.keyboard.theme.utils.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InstalledAppRepository extends BaseInstalledAppRepository {

    private static final String TAG = "ThemesRepo";
    private static InstalledAppRepository _instance;

    List<LiveWallpaper> installedApps = new ArrayList<>();

    public static InstalledAppRepository get() {
        if (_instance == null) {
            _instance = new InstalledAppRepository();
        }
        return _instance;
    }

    @Override
    public void fetchInstalledApps(String from) {
        ErrorReporter.logDebug(TAG, "fetchInstalledApps " + from);
        // Callers that edit the list synchronize on it too, so they never see it half rebuilt;
        // context comes from the base class.
        synchronized (installedApps) {
            installedApps.clear();
            List<File> appDirectories = AppDiskManager.get().appDirectories(context);
            for (File appDirectory : appDirectories) {
                LiveWallpaper model = new LiveWallpaper();
                model.init(appDirectory);
                installedApps.add(model);
            }
        }
    }

    @Override
    public List<AppAttrib> getAppsToRemove(List<AppAttrib> appAttribs) {
        List<AppAttrib> attribToRemove = new ArrayList<>();
        Log.d(TAG, "appAtribs " + attribToRemove);
        Log.d(TAG, "installedApps " + installedApps);
        for (App installedApp : installedApps){
            for (AppAttrib appAttrib: appAttribs){
                if (appAttrib.packageName != null && appAttrib.packageName.equals(installedApp.packageName)) {
                    attribToRemove.add(appAttrib);
                } else if (appAttrib.shortname != null && appAttrib.shortname.equals(installedApp.shortName)) {
                    attribToRemove.add(appAttrib);
                }
            }
        }
        return attribToRemove;
    }

    public List<LiveWallpaper> getInstalledApps() {
        return installedApps;
    }
}
