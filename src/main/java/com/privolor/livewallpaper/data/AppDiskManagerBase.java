package com.privolor.livewallpaper.data;

import android.content.Context;

import java.io.File;

/**
 * Where downloaded apps live on disk: one folder per package under a folder of the app's files dir;
 * this app's own package holds its themes by short name inside its folder.
 */
public class AppDiskManagerBase {

    public static final String APPS_FOLDER = "downloadedThemes/";

    /**
     * The folder under the app's files dir, made when absent.
     */
    public static File getAppsDir(Context context, String folder) {
        // Relative to getFilesDir, so the path is private to this app.
        File appsDir = new File(context.getFilesDir(), folder);
        if (!appsDir.exists()) {
            appsDir.mkdirs();
        }
        return appsDir;
    }

    /**
     * getAppsDir creates the parent folder even when this is only an existence check.
     */
    public static File getAppDir(Context context, String folder, String packageName, String shortName) {
        File appDir = new File(getAppsDir(context, folder), packageName);
        // Only this app's own package nests by short name, as in downloadedThemes/<own
        // package>/neon. Other packages stop at their package folder.
        if (packageName.equals(context.getPackageName())) {
            return new File(appDir, shortName);
        }
        return appDir;
    }

    public static boolean appDirectoryExists(Context context, String packageName, String shortName) {
        return getAppDir(context, APPS_FOLDER, packageName, shortName).exists();
    }

    public static boolean appCallerDirectoryExists(Context context, String shortName) {
        return appDirectoryExists(context, context.getPackageName(), shortName);
    }
}
