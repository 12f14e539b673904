/*
 * Owns one AdMob banner AdView and turns its listener callbacks into two Rx streams. The state
 * stream carries EMPTY on a failed load and a loaded state holding the view on success. The event
 * stream carries OPEN when the ad opens. Impressions and opens are also forwarded to
 * AdAnalyticsHelper with the placement's screen name, and opens increment the AppInfo ad-open
 * count. The listener is attached in the constructor, before any loadAd call, so callers
 * subscribe, place getAdView() in a layout and then call loadAd().
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privolor.keyboard.theme.supercolor.prefs.AppInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class AdBannerView {

    private AdAnalyticsHelper analytics;

    private AdView adView;
    private long openedAt;
    private boolean adLoaded;
    private boolean personalizedAds;
    private boolean restrictedDataProcessing;
    private AdPlacement config = AdPlacement.DEFAULT;
    /**
     * BehaviorSubject, so a late subscriber immediately receives the most recent banner state. It
     * is serialized so concurrent onNext calls are delivered one at a time.
     */
    private Subject<AdBannerState> stateSubject = io.reactivex.subjects.BehaviorSubject.<AdBannerState>create().toSerialized();
    /**
     * PublishSubject: OPEN events reach only the subscribers present when the ad opens, and
     * nothing is replayed.
     */
    private Subject<AdEvent> eventSubject;

    static {
        new AdBannerView();
    }

    public AdBannerView(Context context,
                        String adUnitId,
                        AdSize size,
                        String screenName,
                        boolean personalizedAds,
                        boolean restrictedDataProcessing,
                        AdPlacement config) {

        eventSubject = PublishSubject.<AdEvent>create().toSerialized();
        this.personalizedAds = personalizedAds;
        this.restrictedDataProcessing = restrictedDataProcessing;
        this.analytics = new AdAnalyticsHelper(context);

        // A null config keeps AdPlacement.DEFAULT, whose screenName is null, so analytics events
        // then carry a null screen.
        if (config != null) {
            this.config = config;
        }

        adView = new AdView(context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(size);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                openedAt = 0;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                publishState(AdBannerState.EMPTY);
            }

            @Override
            public void onAdImpression() {
                analytics.onBannerShow(AdBannerView.this.config.screenName);
                super.onAdImpression();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                adLoaded = true;
                publishState(AdBannerState.ofLoadedAd(adView));
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                eventSubject.onNext(AdEvent.OPEN);
                AppInfo.incrementAdOpens(context);
                analytics.onBannerClick(AdBannerView.this.config.screenName);
                super.onAdOpened();
            }

            @Override
            public void onAdClicked() {
            }
        });

    }

    private void publishState(AdBannerState state) {
        stateSubject.onNext(state);
    }

    public AdView getAdView() {
        return adView;
    }

    public Observable<AdBannerState> getStateSubject() {
        return stateSubject;
    }

    public Observable<AdEvent> getEventSubject() {
        return eventSubject;
    }

    public void loadAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Personalized requests go out with no extras. Otherwise one AdMob extra is added: rdp=1
        // when restricted data processing is on, else npa="1".
        if (!personalizedAds) {
            Bundle extras = new Bundle();
            if (restrictedDataProcessing)
                extras.putInt("rdp", 1);
            else
                extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(builder.build());
    }

    private AdBannerView() {
        stateSubject.onComplete();
    }

}
