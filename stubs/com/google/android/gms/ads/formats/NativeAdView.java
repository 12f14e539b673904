// Stand-in for Google Mobile Ads' NativeAdView, the base of the native ad views: a FrameLayout that
// holds the views registered for each asset (body, price, store, rating and advertiser views have no
// setter the code calls, so they stay null). Binding a unified ad (bind) counts its impression, and a
// click on the call-to-action view opens it (onAdOpened, onAdClicked).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class NativeAdView extends FrameLayout {

    private View headlineView;
    private View callToActionView;
    private View iconView;
    private View imageView;
    private View logoView;

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void bind(UnifiedNativeAd ad) {
        // Each bind counts one more impression at once, while the library waits until the ad is
        // shown.
        ad.adListener.onAdImpression();
        if (callToActionView != null) {
            callToActionView.setOnClickListener(v -> {
                ad.adListener.onAdOpened();
                ad.adListener.onAdClicked();
            });
        }
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public View getBodyView() {
        return null;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public View getIconView() {
        return iconView;
    }

    public View getImageView() {
        return imageView;
    }

    public View getPriceView() {
        return null;
    }

    public View getStoreView() {
        return null;
    }

    public View getStarRatingView() {
        return null;
    }

    public View getLogoView() {
        return logoView;
    }

    public View getAdvertiserView() {
        return null;
    }
}
