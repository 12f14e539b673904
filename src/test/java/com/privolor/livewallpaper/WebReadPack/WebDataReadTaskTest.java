/*
 * A read aimed at a port with nothing listening must reach the callback exactly once. That one
 * call carries the delayed-read event, a null result, operation id 7 and the URL, even after
 * onPostExecute is called again by hand.
 */
package com.privolor.livewallpaper.WebReadPack;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.privolor.livewallpaper.util.Listener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebDataReadTaskTest {

    private final List<String> calls = new ArrayList<>();
    /** Held here, since the task holds it weakly. */
    private final Listener.Callback callback = (event, result, operationId, address, task) ->
            calls.add(event + " " + result + " " + operationId + " " + address);

    @Test
    public void failedReadIsReportedOnceToTheCallback() throws Exception {
        // Binding port 0 and closing the socket at once yields a local port with no listener, so
        // the connection is refused.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        String url = "https://127.0.0.1:" + port + "/data.json";
        WebDataReadTask task = new WebDataReadTask(callback, 7);

        // get() waits for the background read; idling the main looper then runs the post-execute
        // step that the task itself posts.
        task.execute(url).get();
        shadowOf(Looper.getMainLooper()).idle();
        // A second post-execute call by hand must not add a second entry, as the single-element
        // assertion shows.
        task.onPostExecute("");

        assertEquals("[" + WebDataReadTask.EVENT_DELAYED_READ + " null 7 " + url + "]", calls.toString());
    }
}
