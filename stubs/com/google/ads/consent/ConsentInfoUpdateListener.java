// Stand-in for Google's consent SDK's ConsentInfoUpdateListener: one call on an answer or on a
// failure.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
