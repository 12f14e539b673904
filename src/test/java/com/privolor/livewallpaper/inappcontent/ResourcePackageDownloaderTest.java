/*
 * Serves a res/mypack folder from a temporary theme-server root and runs
 * ResourcePackageDownloader. The downloader is expected to hand the work to
 * DownloadPackageService, and the test runs both services in turn and keeps the last broadcast
 * status. mypack must end in zip_success with its colors.json unzipped under files/res/mypack.
 * nopack, which the server lacks, must end in download_error and leave no folder.
 */
package com.privolor.livewallpaper.inappcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.privolor.keyboard.theme.utils.PackageNames;
import com.privolor.themeserver.ThemeServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackageDownloaderTest {

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the downloader on its package, then the download service it starts, and gives the last status. */
    private String download(String packageName) throws InterruptedException {
        List<String> statuses = new ArrayList<>();
        DownloadPackageService.DownloadStateHandler handler = new DownloadPackageService.DownloadStateHandler();
        handler.init(app, packageName, (Bundle bundle) -> statuses.add(bundle.getString("package_status")));
        ResourcePackageDownloader.doStartDownload(app, packageName);
        Intent intent = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly on the built service, so the downloader's work runs on
        // the test thread.
        Robolectric.buildService(ResourcePackageDownloader.class, intent).create().get().onHandleIntent(intent);
        // The downloader is expected to have started DownloadPackageService; that intent is taken
        // next and run with start id 1.
        Robolectric.buildService(DownloadPackageService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Polls until a status other than download_progress arrives, for at most 400 rounds of 25
        // ms.
        for (int i = 0; i < 400 && (statuses.isEmpty() || statuses.get(statuses.size() - 1).equals("download_progress")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        handler.unregister(app);
        // If no status arrived at all, the list is empty and this index throws.
        return statuses.get(statuses.size() - 1);
    }

    @Test
    public void resPackageLandsUnzippedInFilesDirAndAMissingOneIsAnError() throws Exception {
        DownloadQueue.sharedPreferences = null;
        // Creates res/mypack/colors.json under the temporary root, which the server then serves.
        Files.write(new File(data.newFolder("res", "mypack"), "colors.json").toPath(), "{\"key\":\"#FF0000\"}".getBytes(StandardCharsets.UTF_8));
        ThemeServer server = ThemeServer.start(data.getRoot());
        // The global base URL is swapped for the server's and put back in finally.
        String oldBaseUrl = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = server.baseUrl();
        try {
            assertEquals("zip_success", download("mypack"));
            assertEquals("{\"key\":\"#FF0000\"}", new String(Files.readAllBytes(
                    new File(app.getFilesDir(), "res/mypack/colors.json").toPath()), StandardCharsets.UTF_8));

            assertEquals("download_error", download("nopack"));
            assertFalse(new File(app.getFilesDir(), "res/nopack").exists());
        } finally {
            PackageNames.apiBaseUrl = oldBaseUrl;
            server.stop();
        }
    }
}
