/*
 * Robolectric tests for the native fullscreen ad, from load through show to close and reload.
 * setUp builds an ad for one unit, records each listener callback in `calls`, then loads it and
 * drains the main looper so every test starts from READY. A test calls `show()` to get the screen,
 * then drives skip, back, call-to-action or lifecycle steps on it. `assertClosedAndReloaded`
 * checks the end state the close paths share: the activity is finishing, the ad is CLOSED with an
 * empty result, and after a delayed reload it is READY again, with callbacks in the order loaded,
 * dismissed, loaded.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;
import com.privolor.keyboard.theme.supercolor.settings.AppSettings;
import com.privolor.keyboard.theme.utils.PackageNames;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NativeFullscreenAdTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names in arrival order; the whole list is compared, so any extra, missing or
     * reordered callback fails the test.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    private NativeFullscreenAd ad;
    private String oldBaseUrl;

    @Before
    public void setUp() {
        // The base URL is a static field, so its old value is kept here and put back in tearDown;
        // otherwise later tests in the same run would see the local address.
        oldBaseUrl = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = "http://127.0.0.1:9/";
        ad = new NativeFullscreenAd(app, "ad-unit-fullscreen", "startup", true, null);
        ad.setListener(new AdCallback() {
            public void onAdDismissed() { calls.add("dismissed"); }
            public void onAdShown() { calls.add("shown"); }
            public void onAdFailed() { calls.add("failed"); }
            public void onAdLoaded() { calls.add("loaded"); }
        });
        // The load finishes on the main looper, so idling it here is what makes the READY status
        // checked in the first test true.
        ad.load();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        PackageNames.apiBaseUrl = oldBaseUrl;
        // Reset because one test turns this singleton setting off, and the singleton outlives a
        // single test.
        AppSettings.getInstance().closeFullscreenOnAdOpen = true;
    }

    private ActivityController<NativeFullscreenActivity> show() {
        // show() returns true only when the ad can start its screen; Robolectric records the
        // started intent instead of launching it, so the activity is built from that intent and
        // taken through create, start and resume.
        assertTrue(ad.show());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(NativeFullscreenActivity.class, intent).setup();
    }

    private void assertClosedAndReloaded(ActivityController<NativeFullscreenActivity> screen) {
        assertTrue(screen.get().isFinishing());
        // The screen is taken to destroy so both close signals reach the ad before the status is
        // read.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        assertEquals(AdStatus.CLOSED, ad.getStatus().getValue());
        assertEquals(EmptyAdResult.EMPTY, ad.getResult());
        // Close and destroy both come back; the ad hears the first and reloads 100 ms later.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(AdStatus.READY, ad.getStatus().getValue());
        assertEquals(Arrays.asList("loaded", "dismissed", "loaded"), calls);
    }

    @Test
    public void showsTheBoundAdWithSkipAndSkipClosesIt() {
        assertEquals(AdStatus.READY, ad.getStatus().getValue());
        ActivityController<NativeFullscreenActivity> screen = show();
        Activity activity = screen.get();

        ViewGroup frame = activity.findViewById(R.id.native_fullscreen_ad_frame);
        assertEquals(1, frame.getChildCount());
        assertEquals("Ad ad-unit-fullscreen", ((TextView) activity.findViewById(R.id.headline)).getText().toString());
        // Showing the screen counts one ad impression in stored app info.
        assertEquals(1, AppInfo.getAdImpressions(app));
        View skip = activity.findViewById(R.id.native_fullscreen_btn_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Only the skip button in the frame is shown; the footer skip stays gone.
        assertEquals(View.GONE, activity.findViewById(R.id.native_footer_skip).getVisibility());

        skip.performClick();
        assertClosedAndReloaded(screen);
    }

    @Test
    public void backClosesTheScreen() {
        ActivityController<NativeFullscreenActivity> screen = show();
        screen.get().onBackPressed();
        assertClosedAndReloaded(screen);
    }

    @Test
    public void closesOnReturnAfterTheAdWasOpenedWhenSettingsAskIt() {
        ActivityController<NativeFullscreenActivity> screen = show();
        View callToAction = screen.get().findViewById(R.id.call_to_action);

        // With the setting off, opening the ad and coming back leaves the screen open.
        AppSettings.getInstance().closeFullscreenOnAdOpen = false;
        callToAction.performClick();
        ShadowLooper.idleMainLooper();
        screen.pause().stop().restart().resume();
        assertFalse(screen.get().isFinishing());

        // With the setting on, the click alone does not finish the screen; it finishes on restart,
        // that is, on returning from the opened ad.
        AppSettings.getInstance().closeFullscreenOnAdOpen = true;
        callToAction.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(screen.get().isFinishing());
        screen.pause().stop().restart();
        assertTrue(screen.get().isFinishing());
        // Both clicks count as ad opens, whichever way the setting was.
        assertEquals(2, AppInfo.getAdOpens(app));
    }

    @Test
    public void anAdWithoutAnIconIsShownWithTheIconHidden() {
        // An anonymous subclass whose getIcon returns null gives an ad without an icon.
        UnifiedNativeAd noIcon = new UnifiedNativeAd("ad-unit-fullscreen", new AdListener() {
        }) {
            @Override
            public NativeAd.Image getIcon() {
                return null;
            }
        };
        View view = new NativeAdPresenter(app).createUnifiedAdView(noIcon, R.layout.admob_native_fullscreen_v1);
        // The icon view becomes INVISIBLE, not GONE, so it still takes up its space in the layout,
        // and the headline is still bound.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.app_icon).getVisibility());
        assertEquals("Ad ad-unit-fullscreen", ((TextView) view.findViewById(R.id.headline)).getText().toString());
    }

    @Test
    public void missingOrEmptyResultEndsTheScreen() {
        Intent noAd = new Intent(app, NativeFullscreenActivity.class);
        // With no ad extra, or with the EMPTY result as extra, the activity finishes already in
        // onCreate.
        assertTrue(Robolectric.buildActivity(NativeFullscreenActivity.class, noAd).create().get().isFinishing());
        Intent emptyAd = new Intent(app, NativeFullscreenActivity.class).putExtra("arg_interstitial", NativeFullscreenAd.EMPTY);
        assertTrue(Robolectric.buildActivity(NativeFullscreenActivity.class, emptyAd).create().get().isFinishing());
    }
}
