/*
 * Robolectric tests of the banner, the interstitial loader, the buffered native loader and the
 * native fullscreen ad. They check the states and events each one publishes, the impression and
 * click counts stored through AppInfo, the event lines in the log, and the personalisation extras
 * put on each request. Results are collected by subscribing to the Rx streams or observing
 * LiveData, and the main looper is then idled so callbacks posted there run. The static
 * PackageNames.apiBaseUrl is swapped for each test and restored after it.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.gms.ads.AdSize;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;
import com.privolor.keyboard.theme.utils.AdUtils;
import com.privolor.keyboard.theme.utils.PackageNames;

import io.reactivex.Observable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdLoadersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AdSize size = new AdSize(320, 50);
    /**
     * Placement with screen home and placement apply; the interstitial's show log carries
     * action=apply from it.
     */
    private final AdPlacement placement = AdPlacement.builder().setScreenName("home").setPlacement("apply").build();
    private String oldBaseUrl;

    @Before
    public void setUp() {
        // Colour stats go to a closed local port.
        oldBaseUrl = PackageNames.apiBaseUrl;
        PackageNames.apiBaseUrl = "http://127.0.0.1:9/";
    }

    @After
    public void tearDown() {
        PackageNames.apiBaseUrl = oldBaseUrl;
    }

    /**
     * Reads a private field by reflection. getDeclaredField looks only at the object's own class,
     * so an inherited field throws NoSuchFieldException.
     */
    private static Object member(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * True when any message logged under the tag contains the text.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Message of the newest log entry for the tag; throws IndexOutOfBoundsException if nothing was
     * logged under it.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Collects each emitted item in a copy-on-write list, so items added on another thread can be
     * read from the test thread.
     */
    private static <T> List<T> subscribe(Observable<T> source) {
        List<T> items = new CopyOnWriteArrayList<>();
        source.subscribe(items::add);
        return items;
    }

    /**
     * Idles the main looper every 5 ms until every list has an item, giving up after 500 turns,
     * about 2.5 seconds. It then idles once more so anything posted by the last delivery runs.
     */
    private static void idleUntil(List<?>... lists) throws InterruptedException {
        for (int i = 0; i < 500 && Arrays.stream(lists).anyMatch(List::isEmpty); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerPublishesLoadedStateAndCountsImpressionAndClick() throws Exception {
        AdBannerView banner = new AdBannerView(app, "ad-unit-banner", size, "home", true, false, placement);
        List<AdBannerState> states = subscribe(banner.getStateSubject());
        List<AdEvent> events = subscribe(banner.getEventSubject());

        // One idle delivers the load result: a single state that holds the banner's own AdView.
        banner.loadAd();
        ShadowLooper.idleMainLooper();
        assertEquals(1, states.size());
        assertSame(banner.getAdView(), states.get(0).adView);
        assertTrue(logged("FacebookSdk", "show_admob_banner Bundle[{screen=home}]"));

        // A click on the AdView is reported as OPEN and raises the stored ad-open count to 1,
        // because each Robolectric test starts with fresh app storage.
        banner.getAdView().performClick();
        assertEquals(Collections.singletonList(AdEvent.OPEN), events);
        assertEquals(1, AppInfo.getAdOpens(app));
        assertTrue(logged("FacebookSdk", "click_admob_banner Bundle[{screen=home}]"));
    }

    @Test
    public void interstitialReportsStatusesOnBothStreamsShowsAndReloadsOnClose() {
        InterstitialAdLoader loader = new InterstitialAdLoader(app, "ad-unit-interstitial", "interstitial",
                true, false, true, placement);
        List<AdStatus> live = new CopyOnWriteArrayList<>();
        // Statuses are watched twice, as LiveData and as an Rx stream, and both must see the same
        // sequence.
        loader.getStatus().observeForever(live::add);
        List<AdStatus> events = subscribe(loader.getStatusEvents());

        loader.loadAd();
        ShadowLooper.idleMainLooper();
        assertTrue(loader.isReady());

        // Showing consumes the loaded ad, so isReady drops to false and one impression is stored.
        loader.showAd();
        ShadowLooper.idleMainLooper();
        assertFalse(loader.isReady());
        assertEquals(1, AppInfo.getAdImpressions(app));
        assertTrue(logged("FacebookSdk", "show_admob_interstitial Bundle[{action=apply}]"));

        // The reload follows the close after 100 ms.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // CREATED first, then a load, the close after showing, and the automatic reload reaching
        // READY again.
        List<AdStatus> expected = Arrays.asList(AdStatus.CREATED, AdStatus.LOADING, AdStatus.READY,
                AdStatus.CLOSED, AdStatus.LOADING, AdStatus.READY);
        assertEquals(expected, live);
        assertEquals(expected, events);
        assertTrue(loader.isReady());
    }

    @Test
    public void bufferServesFreshThenLastSeenOrWaitsAndImpressionMovesFreshToSeen() throws Exception {
        // A buffer of one ad; building it starts the first load.
        BufferedNativeAdLoader buffer = BufferedNativeAdLoader.builder(app).setAdUnitId("ad-unit-native")
                .setScreenName("home").setBufferSize(1).setNonPersonalized(true).build();

        // The loader loads once built; the fresh ad is served and stays buffered until seen.
        List<LoadedAdResult> first = subscribe(buffer.getNativeAd(false));
        idleUntil(first);
        assertNotNull(first.get(0).nativeAd);
        // true asks for a buffered ad at once, and the fresh ad, not yet seen, is handed out again
        // as the same object.
        List<LoadedAdResult> again = subscribe(buffer.getNativeAd(true));
        idleUntil(again);
        assertSame(first.get(0), again.get(0));

        // Showing it counts the impression, moves it to seen and asks for a new one; shown again
        // before that one arrives, it finds no fresh ad to move.
        NativeAdPresenter presenter = new NativeAdPresenter(app);
        presenter.createUnifiedAdView(first.get(0).nativeAd, R.layout.admob_native_fullscreen_v1);
        presenter.createUnifiedAdView(first.get(0).nativeAd, R.layout.admob_native_fullscreen_v1);
        // Two views give two stored impressions, even though they show one ad.
        assertEquals(2, AppInfo.getAdImpressions(app));
        // false waits for an ad never seen and so gets the newly requested one, while true returns
        // the seen ad at once.
        List<LoadedAdResult> waiting = subscribe(buffer.getNativeAd(false));
        List<LoadedAdResult> cached = subscribe(buffer.getNativeAd(true));
        idleUntil(waiting, cached);
        assertSame(first.get(0), cached.get(0));
        assertNotSame(first.get(0), waiting.get(0));

        // With a fresh ad buffered again, it comes before the seen one.
        List<LoadedAdResult> fresh = subscribe(buffer.getNativeAd(true));
        idleUntil(fresh);
        assertSame(waiting.get(0), fresh.get(0));

        // Impressions still move the fresh ad to seen and ask for the next.
        presenter.createUnifiedAdView(fresh.get(0).nativeAd, R.layout.admob_native_fullscreen_v1);
        // After the impression moved it to seen, a request for an unseen ad must get a different,
        // newly loaded one.
        List<LoadedAdResult> next = subscribe(buffer.getNativeAd(false));
        idleUntil(next);
        assertNotSame(fresh.get(0), next.get(0));
        buffer.destroy();
    }

    @Test
    public void bufferLoadsAgainAfterAFailedLoad() throws Exception {
        // An empty ad unit id gets no fill, so the load made at build and the first request fail.
        BufferedNativeAdLoader buffer = BufferedNativeAdLoader.builder(app).setAdUnitId("")
                .setScreenName("home").setBufferSize(1).setNonPersonalized(true).build();
        // Idling lets the failed build-time load finish before requestFreshAd asks again.
        ShadowLooper.idleMainLooper();
        buffer.requestFreshAd();
        ShadowLooper.idleMainLooper();

        // Once the ad unit fills, the next request loads an ad and the buffer serves it.
        Object builder = member(member(member(buffer, "nativeLoader"), "adLoader"), "builder");
        Field adUnitId = builder.getClass().getDeclaredField("adUnitId");
        adUnitId.setAccessible(true);
        adUnitId.set(builder, "ad-unit-native");
        // Coming after a failed request, this one must still start a new load.
        buffer.requestFreshAd();
        List<LoadedAdResult> served = subscribe(buffer.getNativeAd(true));
        idleUntil(served);
        assertNotNull(served.get(0).nativeAd);
        buffer.destroy();
    }

    @Test
    public void requestsCarryNpaOrRdpUnlessAdsArePersonalised() {
        // With the first flag false the request carries npa=1, or rdp=1 when the second flag is
        // true; with both true it carries no extras.
        new AdBannerView(app, "ad-unit-banner", size, "home", false, false, null).loadAd();
        assertTrue(lastLog("Ads").endsWith("Bundle[{npa=1}]}"));
        new AdBannerView(app, "ad-unit-banner", size, "home", false, true, null).loadAd();
        assertTrue(lastLog("Ads").endsWith("Bundle[{rdp=1}]}"));
        new AdBannerView(app, "ad-unit-banner", size, "home", true, true, null).loadAd();
        assertTrue(lastLog("Ads").endsWith("extras {}"));
        // The native buffer built with setNonPersonalized(true) also gets npa=1.
        BufferedNativeAdLoader.builder(app).setAdUnitId("ad-unit-native").setNonPersonalized(true).build();
        assertTrue(lastLog("Ads").endsWith("Bundle[{npa=1}]}"));

        // The native fullscreen ad takes both options from the stored consent and CCPA flags.
        new NativeFullscreenAd(app, "ad-unit-native", "startup", false, null).load();
        // No consent and no CCPA flag are stored yet, so the request carries npa=1.
        assertTrue(lastLog("Ads").endsWith("Bundle[{npa=1}]}"));
        AdUtils.setCcpaUser(app, true);
        new NativeFullscreenAd(app, "ad-unit-native", "startup", false, null).load();
        // With the CCPA flag set and still no consent, rdp=1 replaces npa.
        assertTrue(lastLog("Ads").endsWith("Bundle[{rdp=1}]}"));
        AdUtils.setConsent(app, true);
        new NativeFullscreenAd(app, "ad-unit-native", "startup", false, null).load();
        // Once consent is stored, the request carries no extras even though the CCPA flag is still
        // set.
        assertTrue(lastLog("Ads").endsWith("extras {}"));
    }

    @Test
    public void failedLoadsPublishEmptyOrError() throws Exception {
        // All three ad kinds get an empty ad unit id, and the single idle below lets every failure
        // arrive.
        AdBannerView banner = new AdBannerView(app, "", size, "home", true, false, null);
        List<AdBannerState> states = subscribe(banner.getStateSubject());
        banner.loadAd();
        InterstitialAdLoader interstitial = new InterstitialAdLoader(app, "", "interstitial", true, false, false, null);
        interstitial.loadAd();
        NativeFullscreenAd fullscreen = new NativeFullscreenAd(app, "", "startup", false, null);
        fullscreen.load();
        ShadowLooper.idleMainLooper();

        // The banner publishes the single EMPTY state instead of an AdView.
        assertEquals(Collections.singletonList(AdBannerState.EMPTY), states);
        assertEquals(AdStatus.ERROR, interstitial.getStatus().getValue());
        assertFalse(interstitial.isReady());
        assertEquals(AdStatus.ERROR, fullscreen.getStatus().getValue());
        assertFalse(fullscreen.isLoaded());
        // With nothing loaded, show returns false.
        assertFalse(fullscreen.show());
    }
}
