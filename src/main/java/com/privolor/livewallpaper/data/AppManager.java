/*
 * Front for the installed-wallpaper list and a few preferences. Lookups, removal and the
 * installed-package list all read the list owned by the InstalledAppRepository singleton, so they
 * reflect its last fetch. Short names of shared wallpapers are kept as one comma-separated string
 * in the default SharedPreferences and turned into a URL query fragment, as are the last segments
 * of installed package names. getInstance keeps the Context of its first caller for the life of
 * the process.
 */
package com.privolor.livewallpaper.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppManager {

    private static final String TAG = "AppManager";

    private final Context mContext;

    App mSelectedApp;

    private final SharedPreferences preferences;

    private static AppManager instance;

    public static AppManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppManager(context);
        }
        return instance;
    }

    public AppManager(Context context) {
        mContext = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Comma-separated short names, newest first; "" when nothing has been shared.
     */
    private String getSharedWallpapers() {
        return preferences.getString("shared_wallpapers", "");
    }

    public static List<String> installedApps(Context context) {
        return installedApps(context, "com.privolor.livewallpaper.");
    }

    public App getDefaultApp() {
        return null;
    }

    public void addSharedWallpaper(String shortName) {
        String sharedLW = getSharedWallpapers();
        // The check is a substring test on the whole string, so with "seaside" stored, adding
        // "sea" does nothing. A new name goes in front, so adding "lake" to "sea" gives
        // "lake,sea".
        if (sharedLW.contains(shortName)) {
            // no op
        } else {
            if (!sharedLW.isEmpty()) {
                sharedLW = shortName + "," + sharedLW;
            } else {
                sharedLW = shortName;
            }
            preferences.edit().putString("shared_wallpapers", sharedLW).apply();
        }
    }

    /**
     * Without a selected app, this is the host package's private preferences file. With one, it is
     * whatever setPrefs gave that app, which can be null.
     */
    public SharedPreferences appSharedPreferences() {
        SharedPreferences appSharedPreferences;
        if (mSelectedApp == null) {
            appSharedPreferences = mContext.getSharedPreferences(mContext.getPackageName(), Context.MODE_PRIVATE);
        } else {
            appSharedPreferences = mSelectedApp.getPrefs();
        }
        return appSharedPreferences;
    }

    public LiveWallpaper getAppByPackageName(String packageName) {
        for (LiveWallpaper model : getInstalledApps()) {
            if (model.packageName.equals(packageName)) {
                return model;
            }
        }

        return null;
    }

    public List<LiveWallpaper> getInstalledApps() {
        return InstalledAppRepository.get().getInstalledApps();
    }

    /**
     * Example: with "lake,sea" stored, the result is "?shared_ct=lake,sea".
     */
    public String getSharedWallpapersString() {
        String sharedLW = getSharedWallpapers();
        if (sharedLW.isEmpty()) {
            return "";
        } else {
            return "?shared_ct=" + sharedLW;
        }
    }

    /**
     * first picks "?" or "&", so the fragment can start or extend a query. For
     * com.privolor.livewallpaper.lake and com.privolor.livewallpaper.sea with first true, the
     * result is "?local=lake,sea"; with no installed apps it is "".
     */
    public String installedAppsString(boolean first) {
        String urlString = first ? "?" : "&";
        urlString += "local=";
        boolean isAdded = false;
        List<String> themes = installedApps(mContext);
        StringBuffer localBuilder = new StringBuffer(urlString);
        for (int i = 0; i < themes.size(); i++) {
            String packageName = themes.get(i);
            isAdded = true;
            boolean isLast = i == themes.size() - 1;
            packageName = packageName.substring(packageName.lastIndexOf(".") + 1);
            localBuilder.append(isLast ? packageName : packageName + ",");
        }
        if (!isAdded) {
            return "";
        } else {
            return localBuilder.toString();
        }
    }

    public boolean isAppInstalled(String packageName) {
        return getAppByPackageName(packageName) != null;
    }

    public boolean removeApp(App app, String calledFrom) {
        List<LiveWallpaper> usedApps = getInstalledApps();

        if (usedApps == null) return false;

        LiveWallpaper model = null;

        // Locks the same list object that InstalledAppRepository.fetchInstalledApps locks, so a
        // removal cannot interleave with a rebuild. Only the first match by isEqual is removed.
        synchronized (getInstalledApps()) {
            Log.d(TAG, "removeTheme from " + calledFrom);

            for (LiveWallpaper themeModel : getInstalledApps()) {
                if (themeModel.isEqual(app)) {
                    model = themeModel;
                    break;
                }
            }

            if (model != null) {
                getInstalledApps().remove(model);
            }
        }

        return model != null;
    }

    /**
     * The names come from every repository entry, sorted alphabetically.
     */
    public static List<String> installedApps(Context context, String themePackagePrefix) {
        List<String> themes = new ArrayList<>();
        List<LiveWallpaper> installedLiveWallpaperList = AppManager.getInstance(context).getInstalledApps();
        for (LiveWallpaper model : installedLiveWallpaperList) {
            themes.add(model.packageName);
        }
        Collections.sort(themes);
        return themes;
    }
}
