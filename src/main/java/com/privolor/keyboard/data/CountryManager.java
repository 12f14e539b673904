/*
 * Fetches a country value from the getcountry.php endpoint using the same cache-first pattern as
 * the config fetch. onAvailableRequest gives a stored non-empty CountryResponse to the callback
 * immediately and still calls doCountryRequest, which saves any reply that has a country. After
 * the cache has answered, the callback is not passed on, so the network result only refreshes
 * storage.
 */
package com.privolor.keyboard.data;

import android.content.Context;
import android.util.Log;

import common.utils.callback.ResultCallback;
import core.net.util.request.RequestHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.privolor.keyboard.theme.supercolor.config.AppUrls;

public class CountryManager {

    private static final String TAG = "CountryManager";

    private static CountryManager _instance;

    private CountryManager() {

    }

    public static CountryManager get() {
        if (_instance == null) {
            _instance = new CountryManager();
        }
        return _instance;
    }

    public void onAvailableRequest(final Context context, final ResultCallback<CountryResponse> onResponse) {

        // check if have saved response
        boolean invoked = false;
        CountryResponse response = CountryResponse.load(context);
        if (!response.isEmpty()) {
            if (onResponse != null) {
                onResponse.finish(response);
            }
            invoked = true;
        }

        // fetch latest response
        doCountryRequest(context, invoked ? null : onResponse);
    }

    private void doCountryRequest(final Context context, final ResultCallback<CountryResponse> onResponse) {
        String url = getUrl(context);
        RequestHelper.sendRequest(url, context, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                Log.d(TAG, "onResponse " + json);
                CountryResponse response = CountryResponse.fromJsonString(json);
                if (!response.isEmpty()) {
                    response.save(context);
                }
                if (onResponse != null) {
                    onResponse.finish(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (onResponse != null) {
                    // An error yields a blank response whose isEmpty is true, and nothing is
                    // saved.
                    onResponse.finish(new CountryResponse());
                }
            }
        }, "getcountry.php");
    }

    public String getUrl(Context context) {
        // Unlike the config URL, no query parameters are added; the builder holds only the base
        // URL and the endpoint.
        StringBuilder url = new StringBuilder(AppUrls.getBaseUrl() + "getcountry.php");
        String finalUrl = url.toString();
        Log.d(TAG, "getUrl " + finalUrl);

        return finalUrl;
    }


}
