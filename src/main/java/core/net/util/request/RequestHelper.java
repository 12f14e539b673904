/*
 * Sends string GET requests through one Volley queue shared by every caller and created on first
 * use.
 */
package core.net.util.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class RequestHelper {

    private static RequestQueue requestQueue;

    /**
     * Synchronized so that two first calls cannot build two queues. The application context keeps
     * the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Sends a GET for a string; the listeners are called on the main thread.
     */
    public static void sendRequest(String url, Context context, Response.Listener<String> listener,
                                   Response.ErrorListener errorListener, String tag) {
        StringRequest request = new StringRequest(url, listener, errorListener);
        // The tag lets queued requests be cancelled together through the queue.
        request.setTag(tag);
        getRequestQueue(context).add(request);
    }
}
