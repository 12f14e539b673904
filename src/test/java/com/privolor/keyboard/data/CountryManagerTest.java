/*
 * Robolectric test that CountryManager asks the local ThemeServer for the country, caches it, and
 * answers from that cache once the server is stopped.
 */
package com.privolor.keyboard.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CountryManagerTest {

    /** The country of the caller's address comes from the server, is cached and answers the next ask at once. */
    @Test
    public void countryComesFromServerAndIsCachedForTheNextAsk() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Serves responses from stubs/themeserver-data; apiBaseUrl is pointed at it below and
        // restored in finally.
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        String oldBase = PackageNames.apiBaseUrl;
        try {
            PackageNames.apiBaseUrl = server.baseUrl();
            String[] country = new String[1];
            CountryManager.get().onAvailableRequest(context, response -> country[0] = response.country);
            // The answer arrives asynchronously, so this polls up to 250 times at 20 ms, about
            // five seconds, idling the main looper so the callback can run.
            for (int i = 0; i < 250 && country[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("DE", country[0]);
            assertEquals("DE", CountryResponse.load(context).country);

            // With the server down, the second request can only be answered from the cache, and
            // the assertion shows the callback fires before onAvailableRequest returns.
            server.stop();
            country[0] = null;
            CountryManager.get().onAvailableRequest(context, response -> country[0] = response.country);
            assertEquals("DE", country[0]);
        } finally {
            PackageNames.apiBaseUrl = oldBase;
            // Stopping again in finally also covers a failure that happens before the first stop.
            server.stop();
        }
    }
}
