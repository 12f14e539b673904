/*
 * Finds and removes wallpaper folders under the apps folder on disk. appDirectories lists the
 * top-level entries. An entry named after the host package is treated as a container, and its
 * child folders are kept only if they hold a non-empty movie.mp4 or config.json; every other entry
 * is kept as is. InstalledAppRepository builds its list from that result, and delete removes a
 * folder and cancels its package download; the instance is a lazily created singleton.
 */
package com.privolor.livewallpaper.data;

import android.content.Context;
import android.util.Log;

import com.privolor.keyboard.theme.utils.FileUtils;
import com.privolor.livewallpaper.inappcontent.DownloadPackageService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppDiskManager extends AppDiskManagerBase {

    private static final String TAG      = "ThemeDiskManager";
    private static AppDiskManager _instance = null;

    private AppDiskManager() {
    }

    public static AppDiskManager get() {

        if (_instance == null) {
            _instance = new AppDiskManager();
        }

        return _instance;
    }

    /**
     * A throwaway LiveWallpaper is used only to derive the two file paths from the folder. Either
     * file alone is enough, and a zero-length file counts as missing.
     */
    public static boolean appResourcesExist(File appFolder) {

        LiveWallpaper app = new LiveWallpaper();
        app.init(appFolder);
        File movieFile = app.getMovieFile();
        File config = app.getConfigFile();

        if (((movieFile != null && movieFile.exists() && movieFile.length() != 0)        ||
                (config != null && config.exists() && config.length() != 0))) {
            return true;
        }

        Log.e(TAG, "no movie or config file " + appFolder.getName());

        return false;
    }

    /**
     * The existence check comes first, so a missing folder logs its own message instead of failing
     * the file test.
     */
    public static boolean appResourcesExist(Context context, String packageName, String themeShortName) {

        if (!AppDiskManagerBase.appDirectoryExists(context, packageName, themeShortName)) {

            Log.e(TAG, "folder does not exist " + themeShortName);

            return false;
        }

        File root = getAppDir(context, APPS_FOLDER, packageName, themeShortName);

        return appResourcesExist(root);
    }

    public static boolean callerThemeExists(Context context, String themeShortName) {
    
        if (!AppDiskManagerBase.appCallerDirectoryExists(context, themeShortName)) {
    
            Log.e(TAG, "folder does not exist " + themeShortName);
    
            return false;
        }
    
        return true;
    }

    public List<File> appDirectories(Context context) {

        List<File> appDirs = new ArrayList<>();
        File root = AppDiskManagerBase.getAppsDir(context, APPS_FOLDER);

        // get all root files / folders ...
        File[] rootFiles = root.listFiles();

        if (rootFiles != null) {
            for (File file : rootFiles) {
                String themeShortName = file.getName();
                // Entries under the host package's folder are validated one by one; other
                // top-level entries are added without the file check.
                if (themeShortName.equals(context.getPackageName())) {
                    for (File callerThemeFile : file.listFiles()) {
                        if (appResourcesExist(callerThemeFile)) {
                            Log.d(TAG, "appDirectories adding " + callerThemeFile.getAbsolutePath());
                            appDirs.add(callerThemeFile);
                        } else {
                            Log.e(TAG, "invalid directory found " + callerThemeFile.getAbsolutePath());
                        }
                    }
                } else {
                    Log.d(TAG, "appDirectories adding " + file.getAbsolutePath());
                    appDirs.add(file);
                }
            }
        }

        return appDirs;
    }

    public void delete(Context context, App app) {

        // The download is cancelled by package name after the folder is gone, so a running
        // download for this app is stopped too.
        FileUtils.delete(getAppDir(context, APPS_FOLDER, app.packageName, app.shortName));

        DownloadPackageService.doCancelDownload(context, app.packageName);
    }
}
