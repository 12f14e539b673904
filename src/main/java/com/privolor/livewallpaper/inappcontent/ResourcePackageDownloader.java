package com.privolor.livewallpaper.inappcontent;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.utils.Validator;

import java.io.File;

/**
 * Service started with a package name and a folder; it validates both extras and hands the package
 * to DownloadPackageService, which fetches FOLDER/NAME.zip from the server and unzips it under the
 * files dir's FOLDER/NAME.
 */
public class ResourcePackageDownloader extends IntentService implements IPackageDownloadHelper {

    public ResourcePackageDownloader() {
        super("ResourcePackageDownloader");
    }

    /**
     * Start the service for one package in the "res/" folder.
     *
     * @param context     the context used to start the service
     * @param packageName the name of the package
     */
    public static void doStartDownload(Context context, String packageName) {
        // Uses "res/" as the root path.
        doStartDownload(context, "res/", packageName);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Validator.check(intent.getStringExtra(IPackageDownloadHelper.KEY_PACKAGE_NAME) != null, "package name missing");
        Validator.check(intent.getStringExtra(IPackageDownloadHelper.KEY_DIRECTORY_PATH) != null, "folder missing");
        String packageName = intent.getStringExtra(KEY_PACKAGE_NAME);
        String folder = intent.getStringExtra(KEY_DIRECTORY_PATH);
        DownloadPackageService.doStartDownload(this, packageName, AppUrls.getBaseUrl() + folder,
                new File(getFilesDir(), folder + packageName).getPath(), null);
    }

    /**
     * Start the service for one package.
     *
     * @param context     the context used to start the service
     * @param rootPath    the name of the base path for the resource package
     * @param packageName the name of the package
     */
    public static void doStartDownload(Context context, String rootPath, String packageName) {
        Intent intent = new Intent(context, ResourcePackageDownloader.class);
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        intent.putExtra(KEY_DIRECTORY_PATH, rootPath);
        context.startService(intent);
    }
}
