/*
 * Runs DownloadPackageService against a local theme server and a hand-made slow HTTP server. It
 * watches status broadcasts through a DownloadStateHandler and the stored DownloadQueue. Each test
 * asks for a download with doStartDownload, builds the service from the intent that call started,
 * and idles until the wanted status arrives. The cases: a full download that reports progress,
 * unzips, keeps the archive and runs its payload; a missing package that reports only an error and
 * leaves no files; and a cancel mid-transfer that drops the queued request, leaves no theme folder
 * and does not keep the partial archive open.
 */
package com.privolor.livewallpaper.inappcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.privolor.themeserver.ThemeServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Stream;

@RunWith(RobolectricTestRunner.class)
public class DownloadPackageServiceTest {

    private static final String PACKAGE = "com.privolor.livewallpaper.citylights";
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> statuses = new ArrayList<>();
    /**
     * Gets the status bundles for the package passed to init in listen.
     */
    private final DownloadPackageService.DownloadStateHandler handler = new DownloadPackageService.DownloadStateHandler();
    private ThemeServer server;

    @Before
    public void setUp() {
        // Clearing the static preferences field stops requests left by other tests from being
        // seen.
        DownloadQueue.sharedPreferences = null;
        server = ThemeServer.start(new File("stubs/themeserver-data"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void listen(String packageName) {
        // Records each status; progress entries get the progress value appended, so
        // download_progress with 40 becomes download_progress40, while other statuses stay bare.
        handler.init(app, packageName, (Bundle bundle) -> statuses.add(bundle.getString("package_status")
                + (bundle.getString("package_status").equals("download_progress") ? bundle.getInt("package_progress") : "")));
    }

    /** Runs the started service on what was asked of it, then waits for a status ending in want. */
    private DownloadPackageService runService(String want) throws InterruptedException {
        // Takes the intent that doStartDownload left in the started-service queue.
        Intent intent = shadowOf(app).getNextStartedService();
        // startCommand(0, 1) delivers that intent with start id 1, which begins the download.
        DownloadPackageService service = Robolectric.buildService(DownloadPackageService.class, intent).create().startCommand(0, 1).get();
        // Up to 400 rounds of 25 ms; idling the main looper delivers the broadcasts to the
        // handler.
        for (int i = 0; i < 400 && (statuses.isEmpty() || !statuses.get(statuses.size() - 1).startsWith(want)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return service;
    }

    private DownloadQueue.DownloadRequest.State state(String packageName) {
        // Reads the queue back from storage each time; a package with no request yields null, and
        // getState then throws.
        return DownloadQueue.read(app).get(packageName).getState();
    }

    @Test
    public void downloadsUnzipsReportsAndRunsPayload() throws Exception {
        listen(PACKAGE);
        ActionableStringPayload payload = new ActionableStringPayload("1", "3", "home", "0", "citylights",
                ActionableStringPayload.Action.SEND_UTILITY_EVENT);
        // With a null unzip path, the files are expected under downloadedThemes/<package>, as
        // checked below.
        DownloadPackageService.doStartDownload(app, PACKAGE, server.baseUrl() + "packages/", null, payload);
        runService("zip_success");

        // One or more numbered progress entries must come before zip_success, as in
        // [download_progress50, download_progress100, zip_success], with no other status.
        assertTrue(statuses.toString(), statuses.toString().matches("\\[(download_progress\\d+, )+zip_success]"));
        File folder = new File(app.getFilesDir(), "downloadedThemes/" + PACKAGE);
        assertTrue(new File(folder, "config.json").isFile() && new File(folder, "previewLW.png").isFile());
        assertTrue(new File(app.getFilesDir(), "downloadedArchives/" + PACKAGE + ".zip").isFile());
        assertEquals(DownloadQueue.DownloadRequest.State.success, state(PACKAGE));
        // The payload's SEND_UTILITY_EVENT action, with position 3 and source home, must be the
        // first line logged under that tag.
        assertEquals("execute() SEND_UTILITY_EVENT position 3 from home",
                ShadowLog.getLogsForTag("ActionableStringPayload").get(0).msg);
        handler.unregister(app);
    }

    @Test
    public void missingPackageIsAnError() throws Exception {
        listen("com.privolor.livewallpaper.missing");
        File unzip = new File(app.getFilesDir(), "elsewhere");
        // A custom unzip path is given so that its absence can be checked after the failure.
        DownloadPackageService.doStartDownload(app, "com.privolor.livewallpaper.missing", server.baseUrl() + "packages/", unzip.getPath(), null);
        runService("download_error");

        // No progress at all is reported before the error.
        assertEquals("[download_error]", statuses.toString());
        assertEquals(DownloadQueue.DownloadRequest.State.error, state("com.privolor.livewallpaper.missing"));
        assertFalse(new File(app.getFilesDir(), "downloadedArchives/com.privolor.livewallpaper.missing.zip").exists());
        assertFalse(unzip.exists());
    }

    @Test
    public void cancelStopsTheDownloadAndDropsTheRequest() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The headers promise 10240 bytes, but only 2048 are sent before the handler blocks on the
        // latch. This keeps the download in progress until the test releases it.
        slow.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 10240);
            OutputStream out = exchange.getResponseBody();
            out.write(new byte[2048]);
            out.flush();
            try {
                release.await();
                out.write(new byte[8192]);
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        slow.start();
        try {
            listen("slow");
            DownloadPackageService.doStartDownload(app, "slow", "http://127.0.0.1:" + slow.getAddress().getPort() + "/", null, null);
            // Returns once the first progress status arrives, that is after some of the first 2048
            // bytes.
            DownloadPackageService service = runService("download_progress");

            DownloadPackageService.doCancelDownload(app, "slow");
            // The cancel call started a new intent, which is fed to the same running service with
            // start id 2 so the download in flight sees it.
            service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
            // Lets the server send the remaining 8192 bytes; the cancelled download must not turn
            // them into a success.
            release.countDown();
            // Gives the background work time to stop before the checks.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // Only progress statuses may have been reported: nothing of success or error follows
            // the cancel.
            assertTrue(statuses.toString(), statuses.stream().allMatch(status -> status.startsWith("download_progress")));
            assertNull(DownloadQueue.read(app).get("slow"));
            assertFalse(new File(app.getFilesDir(), "downloadedThemes/slow").exists());
            // The partial archive is no longer held open.
            try (Stream<Path> open = Files.list(Paths.get("/proc/self/fd"))) {
                // Scans this process's open file descriptors under the Linux /proc tree for one
                // linked to slow.zip. A descriptor that closes during the scan throws and counts
                // as not open.
                assertFalse(open.anyMatch(fd -> {
                    try {
                        return Files.readSymbolicLink(fd).endsWith("slow.zip");
                    } catch (IOException closedMeanwhile) {
                        return false;
                    }
                }));
            }
        } finally {
            // Releasing again here frees the blocked server handler if an assertion failed first;
            // counting down an already released latch does nothing.
            release.countDown();
            slow.stop(0);
        }
    }
}
