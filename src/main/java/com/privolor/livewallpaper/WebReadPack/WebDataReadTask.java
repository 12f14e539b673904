/*
 * Runs one HTTPS GET off the main thread and reports back to a weakly held listener.
 * doInBackground takes the URL, and mainTask opens the connection, reads the status and hands the
 * buffered body stream to handleInStream, which returns "" here and is overridden to parse the
 * body. Between steps, checkCanceled turns a cancelRead request into an exception, so
 * cancellation, timeouts and HTTP errors all end in handleInStream(null). onPostExecute then
 * passes webReturnResult, not the string mainTask returned, to the callback with
 * EVENT_DELAYED_READ and the operation id.
 */
package com.privolor.livewallpaper.WebReadPack;

import android.os.AsyncTask;
import android.util.Log;

import com.privolor.livewallpaper.util.Listener;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class WebDataReadTask extends AsyncTask<String, Void, String> implements Listener {

    /**
     * Event name passed as the first callback argument, so a listener that handles several events
     * can tell this read apart.
     */
    public final static String EVENT_DELAYED_READ = "WebDataReadTask.EVENT_DELAYED_READ";
    public String TAG = "WEB";

    protected String                  webURL;
    protected int                     responseCode;
    protected int                     operationID       = -1;
    /**
     * Held weakly so a pending read does not keep the listener alive; if the listener has been
     * collected, onPostExecute sends nothing.
     */
    protected WeakReference<Callback> callbackObject    = null;
    /**
     * This is what the callback receives in onPostExecute; nothing in this class assigns it, so it
     * stays null unless a subclass sets it, typically inside handleInStream.
     */
    protected Object                  webReturnResult   = null;
    protected HttpsURLConnection      webConnection     = null;
    protected InputStream             webInStream       = null;
    protected boolean                 connectionCanceled;

    public WebDataReadTask(Callback listener, int operation) {
        this.webURL = "";
        this.responseCode = -1;
        this.connectionCanceled = false;

        this.callbackObject = new WeakReference<Callback>(listener);
        this.operationID = operation;
    }

    protected String getURL() {
        return this.webURL;
    }

    protected String mainTask() {

        // check for cancelled during network ops and exit
        URL url = null;

        try {
            url = new URL(webURL);
            Log.d(TAG, "DATA A");

            // The cast means the URL must use https; an http URL throws ClassCastException here
            // and takes the same path as a network error. Timeouts are in milliseconds: 3 s to
            // connect and 2 s between reads.
            webConnection = (HttpsURLConnection) url.openConnection();
            webConnection.setReadTimeout(2000);
            webConnection.setConnectTimeout(3000);
            webConnection.setRequestMethod("GET");
            webConnection.setDoInput(true);

            checkCanceled();
            webConnection.connect();
            checkCanceled();


            // responseCode keeps -1 if an exception hits before this line, so the catch falls into
            // its generic branch. For 404 or 500, getInputStream throws and the catch logs the
            // matching message.
            responseCode = webConnection.getResponseCode();
            checkCanceled();

            webInStream = new BufferedInputStream(webConnection.getInputStream());
            checkCanceled();

            String result = handleInStream(webInStream);
            checkCanceled();

            return result;

        } catch (Exception e) {
            Log.d(TAG, "EXCEPTION: " + e.getMessage());
            Log.d(TAG, " " + e.getCause());
            Log.d(TAG, " " + e.getStackTrace());
            Log.d(TAG, " " + e.toString());

            if (responseCode == HttpsURLConnection.HTTP_NOT_FOUND) {
                Log.d(TAG, " 404 - no page / json / image ...");
            }
            else if (responseCode == HttpsURLConnection.HTTP_INTERNAL_ERROR) {
                Log.d(TAG, " 500 - server error ...");
            }
            else {
                Log.d(TAG, " READ TIMEOUT - MAKE SURE RECEIVER KNOWS THIS ");
            }

            // Null tells the subclass the read failed, whether from cancellation, a timeout or an
            // HTTP error, so it can record that before onPostExecute runs.
            handleInStream(null);
        } finally {
            // Cleared on every exit, so a later cancelRead finds no connection to disconnect and
            // the cancel flag does not carry into the next run.
            webConnection = null;
            webInStream = null;
            connectionCanceled = false;
        }

        return "";
    }


    protected String handleInStream(InputStream input) {

        return "";
    }


    /**
     * Can be called from another thread while mainTask runs. Disconnecting unblocks a pending
     * connect or read, and the flag makes the next checkCanceled throw. Any error from reset or
     * close is only logged.
     */
    protected void cancelRead() {

        connectionCanceled = true;

        if (webConnection != null) {
            webConnection.disconnect();
            Log.d(TAG, "connection = canceled");
        }
        else {
            Log.d(TAG, "connection = null");
        }

        if (webInStream != null) {
            try {
                webInStream.reset();
                webInStream.close();
            }
            catch (Exception e) {
                Log.d(TAG, "CLOSE INPUTSTREAM EXCEPTION: " + e.getMessage());
                Log.d(TAG, " " + e.getCause());
                Log.d(TAG, " " + e.getStackTrace());
                Log.d(TAG, " " + e.toString());
            }
        }
        else {
            Log.d(TAG, "stream = null");
        }
    }

    /**
     * The IllegalStateException is caught by mainTask's catch, which ends the read with
     * handleInStream(null) and an empty result.
     */
    protected void checkCanceled() {

        if (connectionCanceled) {
            cancelRead();
            throw new IllegalStateException();
        }
    }

    @Override
    protected String doInBackground(String... params) {

        // Only the first parameter is read; execute must be given at least one URL, or this line
        // throws outside mainTask's try.
        webURL = params[0];

        return mainTask();
    }

    @Override
    protected void onPostExecute(String result) {

        Log.d(TAG," POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST POST");

        // Runs on the main thread. After dispatching, both fields are cleared, so the result is
        // delivered at most once.
        if (callbackObject != null) {

            Callback callback = callbackObject.get();

            if (callback != null) {

                callback.callbackFxn(EVENT_DELAYED_READ, webReturnResult, operationID, getURL(), this);
            }
        }

        webReturnResult = null;
        callbackObject = null;
    }
}
