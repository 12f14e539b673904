// Stand-in for Google Mobile Ads' InterstitialAd: loadAd answers on the main looper (a non-empty ad
// unit id loads, an empty one fails with ERROR_CODE_NO_FILL); isLoaded is true from the load until
// shown; show() opens the ad and, having no screen of its own, closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.ads.mediation.admob.AdMobAdapter;

public final class InterstitialAd {

    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Here an unset unit id fails with NO_FILL, while the library's loadAd throws instead.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Interstitial request for " + adUnitId + ", extras " + request.networkExtras);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        adListener.onAdOpened();
        adListener.onAdClosed();
    }

    public String getMediationAdapterClassName() {
        return AdMobAdapter.class.getName();
    }
}
