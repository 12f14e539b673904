package core.net.util.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;


import com.privolor.keyboard.theme.supercolor.config.AppUrls;
import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /** A GET built on AppUrls' base (read at call time) reaches the server and answers on the main thread. */
    @Test
    public void sendRequestGetsTheServersAnswer() throws Exception {
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        String oldBase = PackageNames.apiBaseUrl;
        try {
            PackageNames.apiBaseUrl = server.baseUrl();
            Context context = RuntimeEnvironment.getApplication();
            String[] answer = new String[1];
            RequestHelper.sendRequest(AppUrls.getBaseUrl() + "getconfig.php?app=x&local=", context,
                    json -> answer[0] = json, error -> answer[0] = "error " + error, "getconfig.php");
            for (int i = 0; i < 250 && answer[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("[app=x&local=]", server.requests("getconfig.php").toString());
            assertTrue(answer[0], answer[0].startsWith("{"));
        } finally {
            PackageNames.apiBaseUrl = oldBase;
            server.stop();
        }
    }
}
