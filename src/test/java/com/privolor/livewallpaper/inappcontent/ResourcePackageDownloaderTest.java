package com.privolor.livewallpaper.inappcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcePackageDownloaderTest {

    @Test
    public void systemCreatesItAndItChecksItsExtras() {
        Application app = RuntimeEnvironment.getApplication();
        ResourcePackageDownloader.doStartDownload(app, "com.privolor.livewallpaper.sea");
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(app.getPackageManager().resolveService(intent, 0));
        ResourcePackageDownloader service = Robolectric.buildService(ResourcePackageDownloader.class, intent).create().get();

        service.onHandleIntent(intent);
        assertEquals("res/", intent.getStringExtra(IPackageDownloadHelper.KEY_DIRECTORY_PATH));
        try {
            service.onHandleIntent(new Intent().putExtra(IPackageDownloadHelper.KEY_PACKAGE_NAME, "x"));
            fail();
        } catch (RuntimeException e) {
            assertEquals("folder missing", e.getMessage());
        }
    }
}
