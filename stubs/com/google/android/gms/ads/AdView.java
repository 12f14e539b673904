// Stand-in for Google Mobile Ads' AdView (a banner): loadAd answers on the main looper; a non-empty
// ad unit id loads (onAdLoaded, then its impression), an empty one fails with ERROR_CODE_NO_FILL. A
// click on the loaded banner opens it (onAdOpened, onAdClicked).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * This never throws, while the library's loadAd throws if the ad size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "Banner request for " + adUnitId + ", extras " + request.networkExtras);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            setOnClickListener(v -> {
                adListener.onAdOpened();
                adListener.onAdClicked();
            });
            adListener.onAdLoaded();
            adListener.onAdImpression();
        });
    }
}
