// Stand-in for Google's consent SDK's ConsentInfoUpdateListener: a(status) on an answer, b(error)
// on a failure.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

    void a(ConsentStatus consentStatus);

    void b(String errorDescription);
}
