/*
 * Checks how DownloadQueue stores and looks up requests, and how ActionableStringPayload treats
 * input it cannot parse. Requests written with write and read back keep their unzip path and
 * state. getRequest returns the stored request for a known name and makes a new one for an unknown
 * name, and lookups match only whole package names.
 */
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
    public void queueIsPersistedAndLooksUpByWholeName() {
        DownloadQueue.sharedPreferences = null;
        DownloadQueue queue = DownloadQueue.read(app);
        DownloadQueue.DownloadRequest request = queue.getRequest("com.privolor.livewallpaper.seaside", "http://127.0.0.1/packages/");
        request.setUnzipPath("/unzip");
        request.setState(DownloadQueue.DownloadRequest.State.downloading);
        queue.getRequest("com.privolor.livewallpaper.city", "http://127.0.0.1/packages/");
        queue.write(app);

        // The second read starts from a cleared preferences field, like the first, so the data has
        // to come from what write stored.
        DownloadQueue.sharedPreferences = null;
        DownloadQueue read = DownloadQueue.read(app);
        DownloadQueue.DownloadRequest found = read.get("com.privolor.livewallpaper.seaside");
        assertEquals("/unzip", found.unzipPath);
        assertEquals(DownloadQueue.DownloadRequest.State.downloading, found.getState());
        // For a known name the URL argument is not used to tell requests apart: the same object
        // comes back.
        assertSame(found, read.getRequest("com.privolor.livewallpaper.seaside", "other"));
        // A name that a longer one contains is another package, with a request of its own.
        assertEquals("com.privolor.livewallpaper.sea", read.getRequest("com.privolor.livewallpaper.sea", "other").packageName);
        read.removeRequest("com.privolor.livewallpaper.seaside");
        // Two requests are left: city and the sea request made just above.
        assertEquals(2, read.getAll().size());
        assertNull(read.get("com.privolor.livewallpaper.seaside"));
    }

    @Test
    public void unparsablePayloadIsEmptyAndDoesNothing() {
        // Input that is not valid JSON gives a payload with null actions instead of an exception,
        // and execute then only logs.
        ActionableStringPayload payload = ActionableStringPayload.get("{not json");
        assertNull(payload.actions);
        ShadowLog.clear();
        payload.execute(app);
        assertEquals("no actions to execute ", ShadowLog.getLogsForTag("ActionableStringPayload").get(0).msg);
    }
}
