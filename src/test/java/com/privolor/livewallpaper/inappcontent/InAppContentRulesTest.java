package com.privolor.livewallpaper.inappcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InAppContentRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void queueIsPersistedAndLooksUpBySubstring() {
        DownloadQueue.sharedPreferences = null;
        DownloadQueue queue = DownloadQueue.read(app);
        DownloadQueue.DownloadRequest request = queue.getRequest("com.privolor.livewallpaper.seaside", "http://127.0.0.1/packages/");
        request.setUnzipPath("/unzip");
        request.setState(DownloadQueue.DownloadRequest.State.downloading);
        queue.getRequest("com.privolor.livewallpaper.city", "http://127.0.0.1/packages/");
        queue.write(app);

        DownloadQueue.sharedPreferences = null;
        DownloadQueue read = DownloadQueue.read(app);
        DownloadQueue.DownloadRequest found = read.get("sea");
        assertEquals("com.privolor.livewallpaper.seaside", found.packageName);
        assertEquals("/unzip", found.unzipPath);
        assertEquals(DownloadQueue.DownloadRequest.State.downloading, found.getState());
        assertSame(found, read.getRequest("seaside", "other"));
        read.removeRequest("livewallpaper");
        assertEquals(1, read.getAll().size());
        assertNull(read.get("sea"));
    }

    @Test
    public void unparsablePayloadIsEmptyAndDoesNothing() {
        ActionableStringPayload payload = ActionableStringPayload.get("{not json");
        assertNull(payload.actions);
        ShadowLog.clear();
        payload.execute(app);
        assertEquals("no actions to execute ", ShadowLog.getLogsForTag("ActionableStringPayload").get(0).msg);
    }
}
