/*
 * Checks that ColorStats record calls reach the server. It starts a local theme server from stub
 * data and points the API base URL at it. It then fires one click record and one interstitial
 * record and polls until two ev_v2.php requests have arrived.
 */
package com.privolor.keyboard.theme.supercolor.helper;

import static org.junit.Assert.assertEquals;

import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ColorStatsTest {

    /** Each record call sends its event and colour to ev_v2.php in the background. */
    @Test
    public void recordSendsEventAndColorToServer() throws Exception {
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        String oldBase = PackageNames.apiBaseUrl;
        try {
            PackageNames.apiBaseUrl = server.baseUrl();
            ColorStats.recordNativeClick("deep red");
            ColorStats.recordInterstitialShow("");
            List<String> received = server.requests("ev_v2.php");
            // The sends run in the background, so the test polls up to 250 times with 20 ms
            // sleeps, about 5 seconds, for both requests.
            for (int i = 0; i < 250 && received.size() < 2; i++) {
                Thread.sleep(20);
                received = server.requests("ev_v2.php");
            }
            // Sorted because the two background sends may arrive in either order; the expected
            // text shows the space encoded as %20 and the empty colour still sent as an empty
            // parameter.
            received.sort(null);
            assertEquals("[event=click_admob_native&color=deep%20red, event=show_admob_interstitial&color=]",
                    received.toString());
        } finally {
            // Restored in finally so a failed assertion still leaves the static URL and server as
            // they were.
            PackageNames.apiBaseUrl = oldBase;
            server.stop();
        }
    }
}
