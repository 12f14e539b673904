package com.privolor.livewallpaper.inappcontent;

import android.util.Log;

import common.utils.callback.ResultCallback;

import com.privolor.keyboard.theme.ProgressCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one URL into a file with OkHttp, stopping at any check where the runnable has stopped
 * running.
 */
public class PackageDownloadHelper implements IPackageDownloadHelper {

    private final static String TAG = "PackageDownloadHelper";

    /**
     * Response of the last download request
     */
    private Response response;

    public PackageDownloadHelper() {

    }

    /**
     * Download this package into the given file.
     *
     * @param myRunnable   the runnable; the download is aborted as soon as it stops running
     * @param urlString    the url to download
     * @param destinationFile the file to write the download into
     * @param callback     the callback called at the first progress change
     * @param progressCallback callback receiving the download percentage
     * @return true if success
     */
    public boolean downloadOkHttp(DownloadPackageService.DownloadRunnable myRunnable, String urlString, File destinationFile, ProgressCallback callback, ResultCallback<Integer> progressCallback) {
        Log.d(TAG, "downloadOkHttp requesting " + urlString);

        if (!myRunnable.isRunning()) return false;


        OkHttpClient client = new OkHttpClient();

        try {
            Request request = new Request.Builder().url(urlString).build();
            // The response is kept in a field, so only the last request is held.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }

        // An error status such as 404 is no package: nothing is saved.
        if (!myRunnable.isRunning() || !response.isSuccessful()) {
            response.close();
            return false;
        }

        ResponseBody responseBody = response.body();
        // INPUT to read from server
        InputStream input = responseBody.byteStream();
        // total file size
        long contentLength = responseBody.contentLength();
        // function bails if the length of the content is unknown
        if (contentLength < 0) {
            response.close();
            return false;
        }

        Log.d(TAG, "downloadOkHttp contentLength " + contentLength);

        // bytes read so far
        long total = 0;
        int count, last = 0;
        BufferedInputStream reader = new BufferedInputStream(input);
        // this object opens a file for writing.
        OutputStream outputDest;

        try {
            outputDest = new FileOutputStream(destinationFile);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            response.close();
            return false;
        }

        // Reads in 1 KB chunks; the runnable is checked after each chunk.
        byte[] data = new byte[1024];
        boolean sentNext = false;
        try {
            while ((count = reader.read(data)) != -1) {

                // Returning early here leaves the file partly written; the finally below closes it.
                if (!myRunnable.isRunning()) return false;
                // keep a note on bytes consumed
                total += count;
                outputDest.write(data, 0, count);

                // Float percent, for example 512 of 2048 bytes gives 25.
                int progress = (int) (total * 100.0F / contentLength);

                if (progress != last) {
                    if (!sentNext) {
                        // The first-change callback runs once, before the first progress report.
                        callback.callback();
                        sentNext = true;
                    }

                    // Reports the new value, so the last report of a whole download is 100.
                    progressCallback.finish(progress);
                    last = progress;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // A stop or a failed read or write leaves the loop here too; the file and the response
            // are closed on every way out (closing again below does nothing).
            try {
                outputDest.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            response.close();
        }

        // Checked again after the loop so a stop during the final read still fails the download.
        if (!myRunnable.isRunning()) return false;
        // flushing output and closing streams
        try {
            outputDest.flush();
            outputDest.close();
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // A stop after the file is closed still returns false, though the file is complete.
        if (!myRunnable.isRunning()) return false;

        Log.d(TAG, "downloadOkHttp success " + urlString);

        return true;
    }
}
