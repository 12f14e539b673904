package com.privolor.keyboard.theme.supercolor.wavenotifications;

import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.supercolor.wavenotifications.model.WaveNotificationSet;

import retrofit2.b_2;
import retrofit2.q.d_2;
import retrofit2.q.p;

/**
 * Single Retrofit instance built once in the static initializer against the server URL.
 */
public class NotificationApiClient {

    private static final String BASE_URL = AppUrls.getServerUrl();
    private static retrofit2.m.b_2 retrofitBuilder;
    private static retrofit2.m retrofit;

    static {
        retrofitBuilder = new retrofit2.m.b_2()
                .c(BASE_URL)
                .b(retrofit2.p.a.a.d());
        retrofit = retrofitBuilder.e();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.d(serviceClass);
    }

    public interface NotificationApi {

        /**
         * GET getnotifications.php with app and local as query parameters, where local is the
         * installed themes string.
         */
        @d_2("getnotifications.php")
        b_2<WaveNotificationSet> fetchNotifications(@retrofit2.q.p("app") String appId, @p("local") String installed);
    }
}
