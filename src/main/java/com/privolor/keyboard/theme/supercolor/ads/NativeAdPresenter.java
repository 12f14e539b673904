/*
 * Turns an AdMob native ad into a view in three steps: inflate a wrapper layout, inflate the
 * caller's layout into the wrapper's admob_native_container, then bind the ad's assets onto that
 * container's children. createAdView dispatches app install and content ads by runtime type, and
 * createUnifiedAdView handles unified ads. Each bind method registers asset views by id, fills or
 * hides them from the ad, and calls setNativeAd last. The container each wrapper layout declares
 * must be the matching native ad view class, since the code casts it.
 */
package com.privolor.keyboard.theme.supercolor.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import java.util.List;

public class NativeAdPresenter {
    /**
     * Used only to obtain a LayoutInflater and to create the fallback empty view.
     */
    private Context context;

    public NativeAdPresenter(Context context) {
        this.context = context;
    }

    /**
     * The headline and call-to-action views are cast without null checks, so the layout must hold
     * both ids. A missing icon hides its view.
     */
    private void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView appInstallAdView) {
        // Only these four views are registered; the body, price, store and star-rating checks
        // below act only on views registered on the ad view by other means and are skipped
        // otherwise.
        appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.headline));
        appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.call_to_action));
        appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.app_icon));
        appInstallAdView.setImageView(appInstallAdView.findViewById(R.id.image));

        ((TextView) appInstallAdView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        if (appInstallAdView.getBodyView() != null) {
            ((TextView) appInstallAdView.getBodyView()).setText(nativeAppInstallAd.getBody());
        }
        ((TextView) appInstallAdView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        NativeAd.Image iconImage = nativeAppInstallAd.getIcon();
        if (appInstallAdView.getIconView() != null) {
            // INVISIBLE keeps the icon's space in the layout; a present icon sets the drawable
            // without touching visibility.
            if (iconImage == null) {
                appInstallAdView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) appInstallAdView.getIconView()).setImageDrawable(iconImage.getDrawable());
            }
        } else {
            Log.d("NativeFullPresenter", "install ad  :geticonview is null");
        }

        // Only the first image is shown; an empty list leaves the image view as the layout
        // inflated it.
        List<NativeAd.Image> images = nativeAppInstallAd.getImages();
        if (appInstallAdView.getImageView() != null && images.size() > 0) {
            ((ImageView) appInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        // Each optional text asset is hidden when absent and made VISIBLE when present, so a view
        // hidden earlier reappears.
        if (appInstallAdView.getPriceView() != null) {
            if (nativeAppInstallAd.getPrice() == null) {
                appInstallAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                appInstallAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) appInstallAdView.getPriceView()).setText(nativeAppInstallAd.getPrice());
            }
        }

        if (appInstallAdView.getStoreView() != null) {
            if (nativeAppInstallAd.getStore() == null) {
                appInstallAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                appInstallAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) appInstallAdView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
        }

        // The rating arrives as a Double and is narrowed to float, so 4.5 becomes 4.5f on the bar.
        if (appInstallAdView.getStarRatingView() != null) {
            if (nativeAppInstallAd.getStarRating() == null) {
                appInstallAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) appInstallAdView.getStarRatingView())
                        .setRating(nativeAppInstallAd.getStarRating().floatValue());
                appInstallAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        // Done last, after all asset views are registered and filled, to attach the ad to this
        // view.
        appInstallAdView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Unlike the other two binders, every text view is null-checked here, and the app_icon view is
     * registered as the logo view.
     */
    private void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.headline));
        adView.setCallToActionView(adView.findViewById(R.id.call_to_action));
        adView.setLogoView(adView.findViewById(R.id.app_icon));
        adView.setImageView(adView.findViewById(R.id.image));

        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        }
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        }
        if (adView.getCallToActionView() != null) {
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        }
        // The advertiser view is not registered in this method, so this branch runs only if it was
        // registered elsewhere.
        if (adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        }

        // First image only, as in the other binders.
        List<NativeAd.Image> images = nativeContentAd.getImages();
        if (adView.getImageView() != null && images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();
        // The logo is made VISIBLE again when present, unlike the icon in the install and unified
        // binders.
        if (adView.getLogoView() != null) {
            if (logoImage == null) {
                adView.getLogoView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }
        } else {
            Log.d("NativeFullPresenter", "content ad  :geticonview is null");
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Same binding as the app install ad. The headline and call to action are required, and a
     * missing icon hides its view.
     */
    private void bindUnifiedAd(UnifiedNativeAd nativeUnifiedAd, UnifiedNativeAdView adView) {

        // Same four ids as the install binder, so one layout, such as the one
        // NativeFullscreenActivity passes, can serve either ad kind.
        adView.setHeadlineView(adView.findViewById(R.id.headline));
        adView.setCallToActionView(adView.findViewById(R.id.call_to_action));
        adView.setIconView(adView.findViewById(R.id.app_icon));
        adView.setImageView(adView.findViewById(R.id.image));

        ((TextView) adView.getHeadlineView()).setText(nativeUnifiedAd.getHeadline());
        if (adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeUnifiedAd.getBody());
        }
        ((TextView) adView.getCallToActionView()).setText(nativeUnifiedAd.getCallToAction());
        NativeAd.Image iconImage = nativeUnifiedAd.getIcon();
        if (adView.getIconView() != null) {
            if (iconImage == null) {
                adView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(iconImage.getDrawable());
            }
        } else {
            Log.d("NativeFullPresenter", "install ad  :geticonview is null");
        }

        List<NativeAd.Image> images = nativeUnifiedAd.getImages();
        if (adView.getImageView() != null && images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        if (adView.getPriceView() != null) {
            if (nativeUnifiedAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeUnifiedAd.getPrice());
            }
        }

        // Store text follows the same hide-or-show rule as price.
        if (adView.getStoreView() != null) {
            if (nativeUnifiedAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeUnifiedAd.getStore());
            }
        }

        // Star rating is shown only when the ad supplies one; null hides the bar but keeps its
        // space.
        if (adView.getStarRatingView() != null) {
            if (nativeUnifiedAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView())
                        .setRating(nativeUnifiedAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        adView.setNativeAd(nativeUnifiedAd);
    }

    /**
     * Chooses the wrapper by runtime type; a NativeAd that is neither app install nor content is
     * logged and answered with an empty View instead of null.
     */
    public View createAdView(NativeAd nativeAd, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);

        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd appInstallAd = (NativeAppInstallAd) nativeAd;

            Log.d("NativeFullPresenter", "setupAdView " + appInstallAd);
            // Inflated without a parent, so the wrapper's root layout params are not resolved
            // against any container.
            View appInstallAdContainer = inflater.inflate(R.layout.admob_native_container_appinstall, null);
            ViewGroup adViewContainer = appInstallAdContainer.findViewById(R.id.admob_native_container);
            // attachToRoot is true, so the caller's layout becomes a child of the container and
            // the value inflate returns is not needed.
            inflater.inflate(layoutId, adViewContainer, true);

            // Throws ClassCastException unless admob_native_container in this wrapper is a
            // NativeAppInstallAdView.
            NativeAppInstallAdView installView = (NativeAppInstallAdView)adViewContainer;
            bindAppInstallAd(appInstallAd, installView);

            // Returns the container found by id, which is not necessarily the inflated root.
            return adViewContainer;
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;

            Log.d("NativeFullPresenter", "setupAdView " + contentAd);
            View contentAdContainer = inflater.inflate(R.layout.admob_native_container_content, null);
            ViewGroup adViewContainer = contentAdContainer.findViewById(R.id.admob_native_container);
            inflater.inflate(layoutId, adViewContainer, true);

            // Same requirement for the content wrapper: its container must be a
            // NativeContentAdView.
            NativeContentAdView contentView = (NativeContentAdView)adViewContainer;
            bindContentAd(contentAd, contentView);

            return adViewContainer;
        } else {
            Log.w("NativeFullPresenter", "setupAdView - Unknown ad type " + nativeAd);
            return new View(context);
        }
    }

    /**
     * Same three steps as createAdView without type dispatch; the unified wrapper's container must
     * be a UnifiedNativeAdView.
     */
    public View createUnifiedAdView(UnifiedNativeAd ad, int layoutId) {
        LayoutInflater inflater = LayoutInflater.from(context);

        View unifiedAdContainer = inflater.inflate(R.layout.admob_native_unified_parent, null);
        ViewGroup adViewContainer = unifiedAdContainer.findViewById(R.id.admob_native_container);
        inflater.inflate(layoutId, adViewContainer, true);

        UnifiedNativeAdView unifiedView = (UnifiedNativeAdView)adViewContainer;
        bindUnifiedAd(ad, unifiedView);

        return adViewContainer;
    }

}
