/*
 * Keeps the user's privacy choices in preferences and switches analytics, crash reporting and ad
 * SDKs to match them. Static getters and setters handle single flags. Consent and data tracking
 * live in PreferenceManager's default preferences, while CCPA, GDPR, policy status and
 * consent-finished go through MultiprocessPreferences. The enable and disable helpers store the
 * flag first, then apply it to each SDK. An instance is needed only to show the consent dialog and
 * for requestConsentInfo, which keeps per-request state in two flags to enforce a timeout.
 */
package com.privolor.keyboard.theme.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.adjust.sdk.Adjust;
import com.facebook.FacebookSdk;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.privolor.keyboard.theme.supercolor.callscreen.MultiprocessPreferences;
import com.privolor.keyboard.theme.ui.view.GdprAndPolicyDialog;

public class AdUtils {
    private final Context context;
    /**
     * Set when either consent callback arrives before the timeout; the timeout task checks it to
     * decide whether to fire.
     */
    private boolean consentInfoReceived;
    /**
     * Set by the timeout task; once true, late consent callbacks return without reaching the
     * caller's listener.
     */
    private boolean consentTimedOut;

    public AdUtils(Context context) {
        this.context = context;
    }

    /**
     * Defaults to false, so a user with no stored choice counts as not consenting, and
     * isNonPersonalizedAds returns true.
     */
    public static boolean isConsentGiven(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("key_pref_consent", false);
    }

    public static boolean isNonPersonalizedAds(Context context) {
        return !isConsentGiven(context);
    }

    /**
     * Restricted processing depends only on the stored CCPA flag.
     */
    public static boolean isRestrictedDataProcessing(Context context) {
        return isCcpaUser(context);
    }

    /**
     * Stored as a string; any value other than the exact accepted string, including the
     * not_accepted default, reads as not accepted.
     */
    public static boolean isPolicyAccepted(Context context) {
        return "accepted".equals(MultiprocessPreferences.getDefaultSharedPreferences(context).getString("policy_status", "not_accepted"));
    }

    public static boolean isCcpaUser(Context context) {
        return MultiprocessPreferences.getDefaultSharedPreferences(context).getBoolean("key_pref_is_ccpa_user", false);
    }

    public static boolean isConsentFinished(Context context) {
        return MultiprocessPreferences.getDefaultSharedPreferences(context).getBoolean("key_pref_is_consent_finished", false);
    }

    /**
     * Unlike consent, tracking defaults to true when nothing has been stored.
     */
    public static boolean isDataTrackingEnabled(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("key_pref_data_tracking_enabled", true);
    }

    public static boolean isGdprUser(Context context) {
        return MultiprocessPreferences.getDefaultSharedPreferences(context).getBoolean("key_pref_is_gdpr_user", false);
    }

    /**
     * Deletes the local gaClientId file and asks Firebase Analytics and Adjust to reset or forget
     * this user; stored preference flags are left unchanged.
     */
    public static void forgetUser(Context context) {
        context.deleteFile("gaClientId");
        FirebaseAnalytics.getInstance(context).resetAnalyticsData();
        Adjust.gdprForgetMe(context);
    }

    /**
     * The preference is written before the SDK calls, so isConsentGiven reflects the change even
     * if a later call throws.
     */
    public static void disablePersonalizedAds(Context context) {
        setConsent(context, false);
        Adjust.disableThirdPartySharing(context);
        FirebaseAnalytics.getInstance(context).setUserProperty("allow_personalized_ads", "false");
    }

    public static void enablePersonalizedAds(Context context) {
        setConsent(context, true);
        FirebaseAnalytics.getInstance(context).setUserProperty("allow_personalized_ads", "true");
    }

    /**
     * Stores the flag, then turns off each analytics and crash SDK in turn; enableDataTracking
     * mirrors it step for step.
     */
    public static void disableDataTracking(Context context) {
        setDataTracking(context, false);
        GoogleAnalytics.getInstance(context).setAppOptOut(true);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(false);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        Adjust.setEnabled(false);
    }

    public static void enableDataTracking(Context context) {
        setDataTracking(context, true);
        GoogleAnalytics.getInstance(context).setAppOptOut(false);
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        Adjust.setEnabled(true);
    }

    public static void setConsent(Context context, boolean consent) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("key_pref_consent", consent)
                .apply();
    }

    public static void setDataTracking(Context context, boolean dataTracking) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("key_pref_data_tracking_enabled", dataTracking)
                .apply();
    }

    public static void setCcpaUser(Context context, boolean ccpaUser) {
        MultiprocessPreferences.Editor editor = MultiprocessPreferences
                .getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("key_pref_is_ccpa_user", ccpaUser);
        editor.apply();
    }

    public static void setGdprUser(Context context, boolean gdprUser) {
        MultiprocessPreferences.Editor editor = MultiprocessPreferences
                .getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("key_pref_is_gdpr_user", gdprUser);
        editor.apply();
    }

    public static void setPolicyAccepted(Context context, boolean policyAccepted) {
        String value = policyAccepted ? "accepted" : "not_accepted";

        MultiprocessPreferences.Editor editor = MultiprocessPreferences
                .getDefaultSharedPreferences(context)
                .edit();
        editor.putString("policy_status", value);
        editor.apply();
    }

    public static void setConsentFinished(Context context, boolean consentFinished) {
        MultiprocessPreferences.Editor editor = MultiprocessPreferences
                .getDefaultSharedPreferences(context)
                .edit();
        editor.putBoolean("key_pref_is_consent_finished", consentFinished);
        editor.apply();
    }

    public void showConsentDialog(FragmentManager fragmentManager) {
        // Showing a fragment after the host has saved its state throws IllegalStateException, so
        // the dialog is skipped in that case and when no manager is given.
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            Log.d("GDPRHelper", "displayCustomConsentFormular - Null FragmentManager or state saved.");
            return;
        }
        GdprAndPolicyDialog gdprAndPolicyDialog = new GdprAndPolicyDialog();

        gdprAndPolicyDialog.show(fragmentManager, "GdprAndPolicyDialog");
    }

    public void requestConsentInfo(final ConsentInfoUpdateListener listener) {
        // Both flags are reset per request, so an earlier timeout does not silence this request's
        // callbacks.
        consentInfoReceived = false;
        consentTimedOut = false;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this.context);
        consentInformation.p(3000);
        consentInformation.q(2000);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // A callback arriving after the timeout is dropped, so once the timeout has
                // reported, the listener does not hear a second outcome.
                if (consentTimedOut) {
                    return;
                }

                consentInfoReceived = true;
                listener.onConsentInfoUpdated(consentStatus);
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                if (consentTimedOut) {
                    return;
                }

                consentInfoReceived = true;
                listener.onFailedToUpdateConsentInfo(errorDescription);
            }
        });

        // After 3000 ms on the main thread, if no callback has arrived, the request is marked
        // timed out and the listener gets onFailedToUpdateConsentInfo with TIMEOUT. For example, a
        // response at 3500 ms is ignored, while one at 1200 ms stops the timeout call.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!consentInfoReceived) {
                consentTimedOut = true;
                listener.onFailedToUpdateConsentInfo("TIMEOUT");
            }
        }, 3000);

    }

    /**
     * Posted by GdprAndPolicyDialog on the default EventBus; consented is true for the positive
     * button and false for the negative one in the consent stage.
     */
    public static class ConsentEvent {
        public boolean consented;

        public ConsentEvent(boolean consented) {
            this.consented = consented;
        }
    }
}
