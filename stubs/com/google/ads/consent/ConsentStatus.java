// Stand-in for Google's consent SDK's ConsentStatus.
package com.google.ads.consent;

public enum ConsentStatus {
    /**
     * Only UNKNOWN, while the library also has PERSONALIZED and NON_PERSONALIZED.
     */
    UNKNOWN
}
