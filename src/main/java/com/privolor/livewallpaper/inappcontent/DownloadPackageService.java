/*
 * Downloads content packages on a background thread per package, driven by start and cancel
 * intents, and reports their progress through local broadcasts. Callers first persist a request
 * for the package in DownloadQueue and then start the service. onStartCommand keeps at most one
 * DownloadRunnable per package name in runnables. Each runnable reads its request, fetches the
 * archive, unzips it, records the final state, runs the stored payload and broadcasts the result,
 * unless a cancel cleared its running flag first. Wherever both locks are held, runnables is taken
 * before DownloadQueue.class, and the service stops itself once runnables is empty.
 */
package com.privolor.livewallpaper.inappcontent;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privolor.livewallpaper.data.AppDiskManagerBase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import common.utils.callback.ResultCallback;

/**
 * Downloads queued packages into downloadedArchives/, each on its own thread, unzips them and
 * broadcasts each package's status bundles locally.
 */
public class DownloadPackageService extends Service implements IPackageDownloadHelper {

    private static final String TAG = "DownloadPackageService";
    /**
     * Status broadcasts go out under this action followed by the package name.
     */
    private static final String ACTION_STATUS = "com.privolor.livewallpaper.inappcontent.PACKAGE_STATUS.";

    /**
     * Active download per package name, guarded by its own monitor, which the start, cancel and
     * completion paths all take; a start for a package already in the map is ignored.
     */
    private final Map<String, DownloadRunnable> runnables = new HashMap<>();

    /**
     * Queues the request (unzip path and payload set) and starts the service on it.
     *
     * @param unzipPath where the package is unzipped; null for its folder under downloadedThemes/
     * @param payload   run once the package is unzipped, may be null
     */
    public static void doStartDownload(Context context, String packageName, String baseUrl, String unzipPath, ActionableStringPayload payload) {
        // The persisted queue is read, changed and written under the class lock, so the other
        // writers in this class cannot overwrite each other's changes. This finishes before the
        // start intent is sent, so the runnable's later read sees the unzip path and payload.
        synchronized (DownloadQueue.class) {
            DownloadQueue queue = DownloadQueue.read(context);
            DownloadQueue.DownloadRequest request = queue.getRequest(packageName, baseUrl);
            request.setUnzipPath(unzipPath);
            // The payload is stored as JSON and rebuilt with ActionableStringPayload.get after a
            // successful download.
            request.setActionablePayload(payload == null ? null : payload.toJson());
            queue.write(context);
        }
        startCommand(context, PackageCommand.COMMAND_START, packageName);
    }

    /**
     * Stops the package's download and drops its request.
     */
    public static void doCancelDownload(Context context, String packageName) {
        startCommand(context, PackageCommand.COMMAND_CANCEL, packageName);
    }

    /**
     * Sends the command through startService, so it arrives in onStartCommand on the main thread.
     */
    private static void startCommand(Context context, String command, String packageName) {
        Intent intent = new Intent(context, DownloadPackageService.class);
        intent.putExtra(KEY_PACKAGE_COMMAND, command);
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        context.startService(intent);
    }

    /**
     * Updates a request's state under the queue lock; a package that has no request in the queue,
     * for example one already cancelled, is left as it is.
     */
    private static void setState(Context context, String packageName, DownloadQueue.DownloadRequest.State state) {
        synchronized (DownloadQueue.class) {
            DownloadQueue queue = DownloadQueue.read(context);
            DownloadQueue.DownloadRequest request = queue.get(packageName);
            if (request != null) {
                request.setState(state);
                queue.write(context);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is driven only by start intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent.getStringExtra(KEY_PACKAGE_NAME);
        String command = intent.getStringExtra(KEY_PACKAGE_COMMAND);
        Log.d(TAG, command + " " + packageName);
        synchronized (runnables) {
            // A second start for a package that is already in the map starts nothing, and the
            // running download keeps going.
            if (PackageCommand.COMMAND_START.equals(command) && !runnables.containsKey(packageName)) {
                DownloadRunnable runnable = new DownloadRunnable(packageName, startId);
                runnables.put(packageName, runnable);
                new Thread(runnable, TAG).start();
            } else if (PackageCommand.COMMAND_CANCEL.equals(command)) {
                // Cancel clears the flag that the thread checks, then removes the persisted
                // request, even when no thread is running for the package.
                DownloadRunnable runnable = runnables.remove(packageName);
                if (runnable != null) {
                    runnable.running = false;
                }
                synchronized (DownloadQueue.class) {
                    DownloadQueue queue = DownloadQueue.read(this);
                    queue.removeRequest(packageName);
                    queue.write(this);
                }
                // Stops only when no other package is still downloading.
                stopIfIdle(startId);
            }
        }
        // Not sticky, so a killed process does not bring the service back with a null intent.
        return START_NOT_STICKY;
    }

    /**
     * Callers hold the runnables lock. stopSelf(startId) stops the service only when startId is
     * the latest start it received, so a newer pending command keeps it alive.
     */
    private void stopIfIdle(int startId) {
        if (runnables.isEmpty()) {
            stopSelf(startId);
        }
    }

    private void sendStatus(String packageName, String status, int progress) {
        // The action is the prefix plus the package name, so a DownloadStateHandler registered for
        // one package receives only that package's broadcasts, and only within this process.
        Intent intent = new Intent(ACTION_STATUS + packageName);
        intent.putExtra(KEY_PACKAGE_NAME, packageName);
        intent.putExtra(KEY_PACKAGE_STATUS, status);
        intent.putExtra(KEY_PACKAGE_PROGRESS, progress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Throws for an archive holding no entry, which is how a file that is no zip reads.
     */
    private static void unzip(File archive, File folder) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(archive))) {
            ZipEntry entry = zip.getNextEntry();
            if (entry == null) {
                throw new IOException("no entries in " + archive);
            }
            for (; entry != null; entry = zip.getNextEntry()) {
                // Entry names are resolved under folder. Missing parent directories are created
                // because an archive may list a file without listing its folders.
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                // An existing file at that path is overwritten; zip.read returns -1 at the end of
                // the current entry, not at the end of the archive.
                try (OutputStream out = new FileOutputStream(file)) {
                    byte[] data = new byte[8192];
                    int count;
                    while ((count = zip.read(data)) != -1) {
                        out.write(data, 0, count);
                    }
                }
            }
        }
    }

    /**
     * Downloads one package; it stops at PackageDownloadHelper's next check once cancelled.
     */
    public class DownloadRunnable implements Runnable {

        private final String packageName;
        private final int startId;
        /**
         * Volatile because the cancel path sets it on the main thread while the download thread
         * reads it.
         */
        private volatile boolean running = true;

        DownloadRunnable(String packageName, int startId) {
            this.packageName = packageName;
            this.startId = startId;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void run() {
            Context context = DownloadPackageService.this;
            // The request is read again from the persisted queue; if it was removed in the
            // meantime, the download is reported as ERROR.
            DownloadQueue.DownloadRequest request = DownloadQueue.read(context).get(packageName);
            boolean success = request != null && download(context, request);
            // Finishing under the runnables lock orders this against a cancel. Either the cancel
            // cleared running first and nothing is recorded or broadcast, or the state, payload
            // and final broadcast all happen before the cancel can take the entry.
            synchronized (runnables) {
                if (running) {
                    setState(context, packageName, success ? DownloadQueue.DownloadRequest.State.success : DownloadQueue.DownloadRequest.State.error);
                    if (success && request.actionablePayload != null) {
                        // The payload runs on this download thread while the runnables lock is
                        // held.
                        ActionableStringPayload.get(request.actionablePayload).execute(context);
                    }
                    // The final broadcast always carries progress 100, whether its status is
                    // SUCCESS_ZIP or ERROR.
                    sendStatus(packageName, success ? PackageStatus.SUCCESS_ZIP : PackageStatus.ERROR, 100);
                    runnables.remove(packageName);
                }
                // Also runs after a cancel, so the service can stop once the last thread ends.
                stopIfIdle(startId);
            }
        }

        private boolean download(Context context, DownloadQueue.DownloadRequest request) {
            // The archive and the URL share one name: package p becomes p plus PACKAGE_SUFFIX,
            // saved in the FOLDER_LOCAL apps directory and fetched from packageBaseUrl followed by
            // that name.
            File archive = new File(AppDiskManagerBase.getAppsDir(context, FOLDER_LOCAL), packageName + PACKAGE_SUFFIX);
            // This runnable is passed as the first argument. One hook marks the queued request as
            // downloading, and the other broadcasts PROGRESS with the value it receives.
            boolean downloaded = new PackageDownloadHelper().downloadOkHttp(this, request.packageBaseUrl + packageName + PACKAGE_SUFFIX, archive,
                    () -> setState(context, packageName, DownloadQueue.DownloadRequest.State.downloading),
                    progress -> sendStatus(packageName, PackageStatus.PROGRESS, progress));
            if (!downloaded) {
                return false;
            }
            File folder = request.unzipPath != null ? new File(request.unzipPath)
                    : new File(AppDiskManagerBase.getAppsDir(context, AppDiskManagerBase.APPS_FOLDER), packageName);
            try {
                unzip(archive, folder);
                return true;
            } catch (IOException e) {
                Log.e(TAG, "unzip " + packageName, e);
                return false;
            }
        }
    }

    /**
     * Passes one package's status bundles to a callback, on the main thread, from init until
     * unregister.
     */
    public static class DownloadStateHandler {

        private BroadcastReceiver receiver;

        public void init(Context context, String packageName, ResultCallback<Bundle> callback) {
            // onReceive runs on the main thread, and the callback receives the whole extras bundle
            // with the package name, status and progress.
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    callback.finish(intent.getExtras());
                }
            };
            // The filter matches only the action that sendStatus builds for this package name.
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(ACTION_STATUS + packageName));
        }

        public void unregister(Context context) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }
}
