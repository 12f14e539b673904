/*
 * Loads AdMob unified native ads through an AdLoader and publishes each result twice: as this
 * LiveData's value and on a replaying Rx stream. The result is a native ad, or EmptyAdResult.EMPTY
 * on failure. Impressions go out as IMPRESSION on a status stream. The constructor builds the
 * loader and immediately starts the first load, and later loads come from loadAd. An open emits
 * OPEN, updates the AppInfo counters, schedules the statistics job and sends a native-click event
 * carrying the open count. The time from open to close is then reported as time spent.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.privolor.keyboard.theme.supercolor.helper.stats.StatisticsJobService;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class NativeAdLoader extends MutableLiveData<AdResult> {

    private AdAnalyticsHelper analytics;
    private Subject<AdResult> nativeAds;
    private String adName;
    private boolean nonPersonalized;
    private boolean restricted;
    private int adCount = 1;
    private AdLoader adLoader;
    /**
     * Set by each delivered ad and cleared at the start of each loadAd, so after a failed load it
     * stays false.
     */
    private boolean loaded;
    private Subject<AdStatus> statusSubject;
    private Subject<AdEvent> eventSubject;

    private AdPlacement config = AdPlacement.DEFAULT;
    private long openedAt;

    /**
     * Built by the private constructor: its ad stream is completed at once, so subscribers to this
     * instance receive no ads.
     */
    public static final NativeAdLoader INSTANCE = new NativeAdLoader();

    public NativeAdLoader(Context context, String adUnitId, String adName, int adCount, boolean nonPersonalized, boolean restricted, AdPlacement config) {
        nativeAds = io.reactivex.subjects.BehaviorSubject.<AdResult>create().toSerialized();
        statusSubject = io.reactivex.subjects.BehaviorSubject.<AdStatus>create().toSerialized();
        eventSubject = PublishSubject.<AdEvent>create().toSerialized();
        this.adCount = adCount;
        this.nonPersonalized = nonPersonalized;
        this.restricted = restricted;
        this.adName = adName;

        this.analytics = new AdAnalyticsHelper(context);

        if (config != null) {
            this.config = config;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);

        builder.forUnifiedNativeAd(ad -> {
                    loaded = true;
                    notifyAd(AdResult.ofNativeAd(ad));
                }
        );

        AdListener adListener = new AdListener() {

            @Override
            public void onAdClosed() {
                Log.d("AdmobNativeLoader", "onAdClosed");
                // Uses the context captured from the constructor, since the listener has no other
                // way to reach one.
                logElapsedTime(context);
                openedAt = 0;
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("AdmobNativeLoader", "onAdFailedToLoad errorCode " + errorCode);
                // A failure is published as an empty result rather than as an error, so the Rx
                // stream stays open for later loads.
                notifyAd(EmptyAdResult.EMPTY);
            }

            @Override
            public void onAdImpression() {
                Log.d("AdmobNativeLoader", "onAdImpression");
                analytics.onNativeShow(NativeAdLoader.this.config.screenName);
                // BufferedNativeAdLoader advances its queue on this IMPRESSION status.
                statusSubject.onNext(AdStatus.IMPRESSION);
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d("AdmobNativeLoader", "onAdLeftApplication");
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                Log.d("AdmobNativeLoader", "onAdLoaded");
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                Log.d("AdmobNativeLoader", "onAdOpened");
                eventSubject.onNext(AdEvent.OPEN);
                openedAt = System.currentTimeMillis();
                AppInfo.incrementAdOpens(context);
                // Read after incrementAdOpens, so analytics receives the updated count. A value of
                // 4 makes AdAnalyticsHelper also log its level event.
                int adOpens = AppInfo.getAdOpens(context);
                AppInfo.recordAdEvent(context);
                StatisticsJobService.schedule(context);
                analytics.onNativeClick(adOpens, NativeAdLoader.this.config.screenName);
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                Log.d("AdmobNativeLoader", "onAdClicked");
                super.onAdClicked();
            }
        };
        builder.withAdListener(adListener);

        NativeAdOptions.Builder options = new NativeAdOptions.Builder();
        options.b(adCount);
        builder.withNativeAdOptions(options.build());
        adLoader = builder.build();
        // The first request goes out during construction, so a result can arrive before anyone
        // subscribes. The BehaviorSubject keeps the latest result for later subscribers.
        loadAd();
    }

    private void logElapsedTime(Context context) {
        if (context == null) {
            return;
        }
        // Skipped when no open was recorded since the last close. The duration is sent in whole
        // seconds, so for example 4999 ms is sent as 4.
        if (openedAt <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - openedAt;
        int totalClicks = AppInfo.getAdClicks(context) + AppInfo.getAdImpressions(context);
        analytics.sendTimeSpentEvent(adName, TimeUnit.MILLISECONDS.toSeconds(elapsed), totalClicks);
    }

    private void notifyAd(AdResult ad) {
        // LiveData.setValue must run on the main thread, so notifyAd depends on the SDK callbacks
        // that call it running there.
        setValue(ad);
        nativeAds.onNext(ad);
    }

    private NativeAdLoader() {
        nativeAds = io.reactivex.subjects.BehaviorSubject.<AdResult>create().toSerialized();
        nativeAds.onComplete();
    }

    public void loadAd() {
        loaded = false;
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        if (nonPersonalized) {
            Bundle extras = new Bundle();
            if (restricted)
                extras.putInt("rdp", 1);
            else
                extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        adLoader.loadAd(builder.build());
    }

    public boolean isAdReady() {
        // Ready only when the latest request delivered an ad and the current value is a non-empty
        // result. It is false before the first ad arrives and after a failure.
        if (!loaded)
            return false;
        AdResult result = getValue();
        return ((result != null) && !result.isEmpty());
    }

    public boolean isLoading() {
        return adLoader.isLoading();
    }

    public Observable<AdResult> getNativeAds() {
        // Subscribers receive results on the Android main thread whichever thread emitted them.
        return nativeAds.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public Observable<AdStatus> getStatusSubject() {
        return statusSubject;
    }

    public Observable<AdEvent> getEventSubject() {
        return eventSubject;
    }

}
