/*
 * Turns each ad event into one asynchronous GET whose query carries an event name and the colour.
 * The four public methods differ only in the event string they pass to send.
 */
package com.privolor.keyboard.theme.supercolor.helper;

import android.util.Log;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each ad event with its colour to the server's ev_v2.php, in the background. A failure is
 * only logged.
 */
public class ColorStats {
    /**
     * One client serves all sends, so requests share its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static void recordInterstitialClick(String color) {
        send("click_admob_interstitial", color);
    }

    public static void recordInterstitialShow(String color) {
        send("show_admob_interstitial", color);
    }

    public static void recordNativeClick(String color) {
        send("click_admob_native", color);
    }

    public static void recordNativeShow(String color) {
        send("show_admob_native", color);
    }

    private static void send(String event, String color) {
        try {
            // addQueryParameter percent-encodes values, so colour "dark red" goes out as
            // color=dark%20red. A base URL that does not parse makes HttpUrl.get throw
            // IllegalArgumentException, which the catch below logs.
            HttpUrl url = HttpUrl.get(AppUrls.getBaseUrl() + "ev_v2.php").newBuilder()
                    .addQueryParameter("event", event)
                    .addQueryParameter("color", color)
                    .build();
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("ColorStats", "send " + event, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // The body is never read, but closing the response releases its connection
                    // back to the pool.
                    response.close();
                }
            });
        } catch (Exception e) {
            Log.e("ColorStats", "send " + event, e);
        }
    }
}
