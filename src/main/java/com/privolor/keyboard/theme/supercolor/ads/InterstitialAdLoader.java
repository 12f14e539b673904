/*
 * Wraps one AdMob InterstitialAd and reports its lifecycle as AdStatus values through both
 * LiveData and a replaying Rx stream. Callers call loadAd, wait for READY, then call showAd, which
 * shows only a loaded ad and logs the show. A click stamps openedAt and updates the AppInfo
 * counters. On close the time since that click is reported, openedAt is cleared, and with
 * reloadOnClose a new load is posted 100 ms later on the main looper. The context is held weakly,
 * so the counter updates and time reports are skipped once it is gone.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.privolor.keyboard.theme.supercolor.helper.stats.StatisticsJobService;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.Subject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class InterstitialAdLoader {

    private AdAnalyticsHelper analytics;
    private InterstitialAd interstitialAd;
    private String adName;
    private boolean personalizedAds;
    private AdPlacement config = AdPlacement.DEFAULT;
    private boolean reloadOnClose;
    private long openedAt;
    private boolean restrictedDataProcessing;
    /**
     * Bound to the main looper, so the delayed reload after a close runs on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private WeakReference<Context> contextRef;

    /**
     * Built by the private constructor, so it has status streams but no InterstitialAd. isReady
     * therefore returns false and showAd does nothing on it.
     */
    public static final InterstitialAdLoader INSTANCE = new InterstitialAdLoader();

    /**
     * status uses postValue, so observers may see only the latest of several quick changes.
     * statusEvents emits every transition, in order, on the calling thread.
     */
    private MutableLiveData<AdStatus> status;
    private Subject<AdStatus> statusEvents;

    public LiveData<AdStatus> getStatus() {
        return status;
    }

    public Observable<AdStatus> getStatusEvents() {
        return statusEvents;
    }

    private final AdListener listener = new AdListener() {

        @Override
        public void onAdClosed() {
            status.postValue(AdStatus.CLOSED);
            statusEvents.onNext(AdStatus.CLOSED);
            logElapsedTime();
            openedAt = 0;
            if (reloadOnClose)
                handler.postDelayed(() -> loadAd(), 100);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e("AdmobInterstitialLoader", "adListener - onAdFailedToLoad " + errorCode);
            status.postValue(AdStatus.ERROR);
            statusEvents.onNext(AdStatus.ERROR);

        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
        }

        @Override
        public void onAdLoaded() {
            status.postValue(AdStatus.READY);
            statusEvents.onNext(AdStatus.READY);
        }

        @Override
        public void onAdOpened() {
            super.onAdOpened();
        }

        @Override
        public void onAdClicked() {
            // openedAt is set on click, not on open, so the time reported on close is measured
            // from the click.
            openedAt = System.currentTimeMillis();

            Context context = contextRef.get();
            if (context != null) {
                AppInfo.incrementAdOpens(context);
                AppInfo.incrementAdLoads(context);
                AppInfo.recordAdEvent(context);
                StatisticsJobService.schedule(context);
            }

            analytics.onInterstitialClick(config.placement);
            super.onAdClicked();
        }
    };

    public InterstitialAdLoader(Context context,
                                String adUnitId,
                                String adName,
                                boolean personalizedAds,
                                boolean restrictedDataProcessing,
                                boolean reloadOnClose,
                                AdPlacement config) {


        contextRef = new WeakReference<>(context);
        this.personalizedAds = personalizedAds;
        this.adName = adName;
        this.restrictedDataProcessing = restrictedDataProcessing;
        this.reloadOnClose = reloadOnClose;

        if (config != null) {
            this.config = config;
        }

        analytics = new AdAnalyticsHelper(context);

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(listener);
        status = new MutableLiveData<>();
        status.setValue(AdStatus.CREATED);
        statusEvents = io.reactivex.subjects.BehaviorSubject.<AdStatus>create().toSerialized();
        statusEvents.onNext(AdStatus.CREATED);
    }

    private void logElapsedTime() {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // openedAt is 0 when no click happened since the last close, so closing an unclicked ad
        // reports nothing. For example, a click at 10000 ms and a close at 72500 ms give 62500 ms,
        // which is sent as 62 seconds.
        if (openedAt <= 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - openedAt;
        int totalClicks = AppInfo.getAdClicks(context) + AppInfo.getAdImpressions(context);
        analytics.sendTimeSpentEvent(adName, TimeUnit.MILLISECONDS.toSeconds(elapsed), totalClicks);
    }

    public boolean isReady() {
        if (interstitialAd == null) {
            return false;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            return interstitialAd.isLoaded(); // only from main thread
        }
        // Off the main thread the answer comes from the status LiveData, which can lag behind a
        // pending postValue.
        return AdStatus.READY.equals(status.getValue());
    }

    public void loadAd() {
        // LOADING is published before the request is sent, so it comes before this request's READY
        // or ERROR in statusEvents.
        status.postValue(AdStatus.LOADING);
        statusEvents.onNext(AdStatus.LOADING);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Same consent extras as the banner: rdp=1 for restricted data processing, otherwise
        // npa="1". Personalized requests get no extras.
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            if (restrictedDataProcessing)
                extras.putInt("rdp", 1);
            else
                extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        interstitialAd.loadAd(builder.build());
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            Log.d("AdmobInterstitialLoader", ""+interstitialAd.getMediationAdapterClassName());
            // The show is logged only when show() was actually called, and the activity-state
            // report follows it.
            analytics.onInterstitialShow(config.placement);
            analytics.logActivityStateOnInterstitialShow();
        }
    }

    private InterstitialAdLoader() {
        status = new MutableLiveData<>();
        status.setValue(AdStatus.CREATED);
        statusEvents = io.reactivex.subjects.BehaviorSubject.<AdStatus>create().toSerialized();
        statusEvents.onNext(AdStatus.CREATED);
    }

}
