/*
 * Checks for, and starts downloads of, wallpaper packages kept under the app files dir's
 * downloads/vfx folder. downloadPackage returns a cold Observable. Each subscription registers a
 * DownloadPackageService.DownloadStateHandler for the package and then asks the service to start
 * the download. The status bundles the handler receives are translated into DownloadStatus values.
 */
package com.privolor.livewallpaper.helper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import common.utils.callback.ResultCallback;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.livewallpaper.inappcontent.DownloadPackageService;
import com.privolor.livewallpaper.inappcontent.IPackageDownloadHelper;

import java.io.File;

public class WallpaperDownloader {
    /**
     * Only the existence of the entry is tested, not its contents. This method joins packageName
     * under downloads/vfx, while downloadPackage writes to relativePath, so the two names must be
     * equal for a finished download to be found here.
     */
    public static boolean isPackageDownloaded(Context context, String packageName) {
        File file = new File(context.getFilesDir(), "downloads" + File.separator + "vfx" + File.separator + packageName);
        return file.exists();
    }

    public static io.reactivex.Observable<DownloadStatus> downloadPackage(Context context, String packageName, String relativePath) {
        // the application context is resolved once, outside of the emitter
        Context appContext = context.getApplicationContext();

        return io.reactivex.Observable.create(emitter -> {
            DownloadPackageService.DownloadStateHandler stateHandler = new DownloadPackageService.DownloadStateHandler();
            // The handler is registered before doStartDownload is called below, so it can receive
            // statuses for this package from the start.
            stateHandler.init(appContext, packageName, new ResultCallback<Bundle>() {
                @Override
                public void finish(Bundle result) {
                    // A missing status becomes an empty string, which matches no case and is
                    // ignored, as are statuses such as STARTED or PENDING.
                    String status = result.getString(IPackageDownloadHelper.KEY_PACKAGE_STATUS, "");
                    Log.d("WallpaperUtils", "received status " + status + " for " + packageName + " ref " + this);
                    switch (status) {
                        case IPackageDownloadHelper.PackageStatus.SUCCESS_ZIP: {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(DownloadStatus.success());
                                emitter.onComplete();
                            }
                            // The handler is unregistered on success or error whether or not the
                            // subscriber has already disposed.
                            stateHandler.unregister(appContext);
                            break;
                        }

                        case IPackageDownloadHelper.PackageStatus.ERROR: {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(DownloadStatus.ofError());
                                emitter.onComplete();
                            }
                            stateHandler.unregister(appContext);
                            break;
                        }

                        case IPackageDownloadHelper.PackageStatus.PROGRESS: {
                            // getInt returns 0 when the progress key is absent.
                            int progress = result.getInt(IPackageDownloadHelper.KEY_PACKAGE_PROGRESS);
                            if (!emitter.isDisposed()) {
                                emitter.onNext(DownloadStatus.ofProgress(progress));
                            }
                            break;
                        }
                    }
                }
            });

            // Files go under downloads/vfx/relativePath, where isPackageDownloaded looks for them.
            String destinationPath = new File(appContext.getFilesDir(), "downloads" + File.separator + "vfx" + File.separator + relativePath).getAbsolutePath();
            // The emitter is completed only from the callback above, so the Observable stays open
            // until a success or error status arrives.
            DownloadPackageService.doStartDownload(appContext, packageName, AppUrls.getPackageBaseUrl(), destinationPath, null);
        });
    }
}
