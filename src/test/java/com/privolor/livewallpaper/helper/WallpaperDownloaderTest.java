/*
 * Downloads a wallpaper package from a local theme server. WallpaperDownloader asks for the
 * download, and the test runs the DownloadPackageService that this starts. The status stream must
 * begin in progress and end finished. Afterwards the package's config.json must lie under
 * downloads/vfx, and the package must count as downloaded.
 */
package com.privolor.livewallpaper.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.livewallpaper.inappcontent.DownloadPackageService;
import com.privolor.livewallpaper.inappcontent.DownloadQueue;
import com.privolor.themeserver.ThemeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDownloaderTest {

    @Test
    public void downloadedPackageStreamsProgressThenSuccessAndIsSeenAsDownloaded() throws Exception {
        String packageName = "com.privolor.livewallpaper.citylights";
        Application app = RuntimeEnvironment.getApplication();
        // The queue keeps its preferences in a static field; clearing it stops this test from
        // reusing one set by an earlier test.
        DownloadQueue.sharedPreferences = null;
        ThemeServer server = ThemeServer.start(new File("stubs/themeserver-data"));
        // The global base URL is saved here and put back in finally, since other tests read it
        // too.
        String apiBaseUrl = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = server.baseUrl();
        List<DownloadStatus> statuses = new ArrayList<>();
        try {
            assertFalse(WallpaperDownloader.isPackageDownloaded(app, packageName));
            WallpaperDownloader.downloadPackage(app, packageName, packageName).subscribe(statuses::add);
            // The service is built from the intent that downloadPackage started, and startCommand
            // with start id 1 begins the work.
            Robolectric.buildService(DownloadPackageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
            // Polls up to 400 times at 25 ms, idling the main looper so statuses delivered there
            // reach the list, until the last status is finished.
            for (int i = 0; i < 400 && (statuses.isEmpty() || !statuses.get(statuses.size() - 1).isFinished()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            PackageNames.apiBaseUrl = apiBaseUrl;
            server.stop();
        }

        assertTrue(statuses.get(0).isInProgress());
        assertTrue(statuses.get(statuses.size() - 1).isFinished());
        assertTrue(new File(app.getFilesDir(), "downloads/vfx/" + packageName + "/config.json").isFile());
        assertTrue(WallpaperDownloader.isPackageDownloaded(app, packageName));
    }
}
