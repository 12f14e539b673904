/*
 * Tests the offer dialog opened from a notification. The first test stores the v2 variant, starts
 * MainActivity with a notification extra and checks the dialog's layout, title and loaded cover.
 * It then clicks download and close and checks the store intent, the removed fragment and the
 * logged analytics events in order. The second test checks how the variant is picked from the
 * stored remote-config value.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications;

import static com.privolor.keyboard.theme.supercolor.wavenotifications.WaveTestSupport.note;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.MainActivity;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.utils.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WaveNotificationDialogTest {

    private final Context context = WaveTestSupport.context();

    /**
     * commit writes synchronously, so the variant is stored before the next line reads it.
     */
    private void setVariant(String name) {
        context.getSharedPreferences("firebase_remote_config", Context.MODE_PRIVATE).edit()
                .putString("split_offer_dialog", name).commit();
    }

    @Test
    public void theOfferDialogShowsTheNotificationOpensTheStoreAndCloses() {
        setVariant("v2");
        AdUtils.setConsentFinished(context, true);
        Intent intent = new Intent(context, MainActivity.class)
                .putExtra("extra_notification_data", note("neonracer", "0", "08:00", "neonracer_preview.png"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        WaveNotificationDialog dialog = (WaveNotificationDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("WaveNotificationDialog");
        View view = dialog.getView();
        // The v2 variant lays the dialog out horizontally.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) view).getOrientation());
        assertEquals("title neonracer", ((TextView) view.findViewById(R.id.offer_dialog_title)).getText().toString());
        // The cover loads asynchronously; once it is visible the progress view must be gone.
        WaveTestSupport.await(() -> view.findViewById(R.id.cover).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view.findViewById(R.id.progress).getVisibility());

        view.findViewById(R.id.offer_dialog_cta).performClick();
        // The referrer value is URL-encoded: '=' becomes %3D and the '&' between utm_source and
        // utm_medium becomes %26.
        assertEquals("market://details?id=com.privolor.keyboard.theme.neonracer&referrer=utm_source%3D"
                        + "nightraceanimatedkeyboard%26utm_medium%3Dnotification",
                shadowOf(activity).getNextStartedActivity().getDataString());
        view.findViewById(R.id.offer_dialog_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("WaveNotificationDialog"));
        StringBuilder events = new StringBuilder();
        // Events are read back from log lines under the FacebookSdk tag, one per line.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FacebookSdk")) {
            events.append(item.msg).append('\n');
        }
        // (?s) lets .* cross the newlines, so the pattern only checks that show, click_download
        // and dismiss appear in that order.
        assertTrue(events.toString(), events.toString().matches(
                "(?s).*name=show.*name=click_download.*name=dismiss.*"));
    }

    @Test
    public void theVariantFallsBackToV1WhenUnsetOrUnknown() {
        // An unset value gives V1, "v3" gives V3, and the unknown "v4" falls back to V1.
        assertSame(OfferDialogConfig.V1_CONFIG, OfferDialogConfig.current());
        setVariant("v3");
        assertSame(OfferDialogConfig.V3_CONFIG, OfferDialogConfig.current());
        setVariant("v4");
        assertSame(OfferDialogConfig.V1_CONFIG, OfferDialogConfig.current());
    }
}
