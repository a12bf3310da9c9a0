/* Stand-in for the ads consent SDK (its ad service can't be had here): hears the consent status. */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    /**
     * Only success reaches this listener; the SDK's also has onFailedToUpdateConsentInfo.
     */
    void onConsentInfoUpdated(ConsentStatus consentStatus);
}
