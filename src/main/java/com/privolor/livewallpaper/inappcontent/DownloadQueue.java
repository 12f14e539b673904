package com.privolor.livewallpaper.inappcontent;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.privolor.keyboard.theme.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A download queue abstraction that allows read, write, and remove operations on a download
 * package request queue kept in shared preferences.
 */
@SuppressWarnings("WeakerAccess")
public class DownloadQueue {
    public static final String PREF_FILE = "download_manager_queue";
    private static final String TAG = "DownloadQueue";
    public static final String PREF_NAME = "download_manager_queue";
    /**
     * Shared across instances; whichever context comes first opens the preferences, which are then
     * reused for good.
     */
    public static SharedPreferences sharedPreferences;
    List<DownloadRequest> queue;

    /**
     * Test if the queue is empty
     *
     * @return true if the queue is empty
     */
    private boolean isEmpty() {
        return queue == null || queue.size() == 0;
    }

    /**
     * Creates a download request queue from shared preferences.
     *
     * @param context the context, needed for shared preferences
     * @return a download request queue
     */
    public static DownloadQueue read(Context context) {
        DownloadQueue queue = new DownloadQueue();

        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // The whole queue is held as one JSON string under the key PREF_NAME.
        String jsonRep = sharedPreferences.getString(PREF_NAME, "");

        if (StringUtils.isEmpty(jsonRep)) return queue;

        // Corrupt JSON throws here; it is not caught.
        DownloadQueue fetchedQueue = new GsonBuilder().create().fromJson(jsonRep, DownloadQueue.class);
        Log.d(TAG, "read appHistory " + fetchedQueue.toString());

        return fetchedQueue;
    }

    /**
     * Get the DownloadRequest with the given package name or null if there is no such request.
     *
     * @param packageName package name to look for
     * @return a DownloadRequest object or null
     */
    public DownloadRequest get(String packageName) {
        if (queue == null)
            return null;

        for(DownloadRequest request : queue) {
            // Matches the whole name, so a longer package name never stands in for a shorter one.
            if (request.packageName.equals(packageName))
                return request;
        }

        return null;
    }

    /**
     * Get the entire queue
     *
     * @return the entire queue
     */
    public List<DownloadRequest> getAll() {
        return queue;
    }

    /**
     * Get the download request object from the queue. If it doesn't exist, create it.
     *
     * @param packageName the package name
     * @param baseUrl     the package baseURL - only needed if the object doesn't exist in the queue and needs to
     *                    be created.
     * @return a download request
     */
    public DownloadRequest getRequest(String packageName, String baseUrl) {

        DownloadRequest request = get(packageName);

        if (request == null) {
            request = new DownloadRequest(packageName, baseUrl);

            if (queue == null)
                queue = new ArrayList<>();

            // The new request is only in memory until write is called.
            queue.add(request);
        }

        return request;
    }

    /**
     * Remove request from queue. Error message is printed out in case the request is not in the
     * queue.
     *
     * @param packageName the package name
     */
    public void removeRequest(String packageName) {
        DownloadRequest request = get(packageName);

        if (request != null) {
            // Removes only the first matching request; any others stay.
            queue.remove(request);
        } else {
            Log.e(TAG, "cannot remove request " + packageName + " not found in queue");
        }
    }

    /**
     * Get the string representation of all queue items.
     *
     * @return the string representation of all queue items.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (queue == null || queue.size() == 0) return "[empty queue]";
        for (DownloadRequest request : queue) {
            buffer.append(request.toString());
            buffer.append("\n");
        }
        return buffer.toString();
    }

    /**
     * Executes a write operation on the current queue with the context argument to open shared preferences.
     *
     * @param context the context.
     */
    public void write(Context context) {
        DownloadQueue.write(context, this);
    }

    /**
     * Write a download queue to shared preferences.
     *
     * @param context the context, necessary for accessing shared preferences
     * @param queue   the queue to write out to shared preferences
     */
    public static void write(Context context, DownloadQueue queue) {
        Log.d(TAG, "write queue " + queue.toString());
        // The whole object is serialized, including the queue list and each request's state.
        String jsonRep = new GsonBuilder().create().toJson(queue);

        if (sharedPreferences == null)
            sharedPreferences = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // apply() writes in the background, so a read just after may still see the old value in
        // storage.
        sharedPreferences.edit().putString(PREF_NAME, jsonRep).apply();
    }

    /**
     * A single package download request and its state.
     */
    public static class DownloadRequest {
        public String packageName;
        public String packageBaseUrl;
        // the unzip target path, may be null
        public String unzipPath;
        public String actionablePayload;

        /**
         * New requests always start in idle.
         */
        private State state = State.idle;

        public DownloadRequest(String packageName, String packageBaseUrl) {

            this.packageName = packageName;
            this.packageBaseUrl = packageBaseUrl;
        }

        public State getState() {
            return state;
        }

        /**
         * Set the actionable payload.
         *
         * @param actionablePayload the actionable payload
         */
        public void setActionablePayload(String actionablePayload) {
            this.actionablePayload = actionablePayload;
        }

        public void setState(State state) {
            Log.d(TAG, "request " + packageName + "state " + state);
            this.state = state;
        }

        public void setUnzipPath(String unzipPath) {
            this.unzipPath = unzipPath;
        }

        /**
         * Get the string representation of this request.
         *
         * @return the string representation of this request.
         */
        @Override
        public String toString() {
            return "{" + this.packageName + " state " + state + "}";
        }

        public enum State {
            /**
             * Request came in but it's not yet processed.
             */
            idle,
            /**
             * Pending.
             */
            pending,
            /**
             * Download in progress.
             */
            downloading,
            /**
             * Download resulted in an error.
             */
            error,
            /**
             * Download completed successfully.
             */
            success,

            /**
             * Waiting for a wifi connection.
             */
            pending_wifi
        }
    }
}
