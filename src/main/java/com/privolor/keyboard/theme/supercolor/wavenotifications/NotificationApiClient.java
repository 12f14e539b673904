/*
 * Holds one Retrofit instance, built at class load against the configured server URL with a Gson
 * converter, and hands out typed service proxies from it. NotificationApi describes the single GET
 * call, which returns a WaveNotificationSet.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class NotificationApiClient {

    private static final String BASE_URL = AppUrls.getServerUrl();
    private static retrofit2.Retrofit.Builder retrofitBuilder;
    private static retrofit2.Retrofit retrofit;

    static {
        // BASE_URL is declared above this block, so it is already set when the builder reads it.
        retrofitBuilder = new retrofit2.Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        retrofit = retrofitBuilder.build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }

    public interface NotificationApi {

        @GET("getnotifications.php")
        Call<WaveNotificationSet> fetchNotifications(@retrofit2.http.Query("app") String appId, @Query("local") String installed);
    }
}
