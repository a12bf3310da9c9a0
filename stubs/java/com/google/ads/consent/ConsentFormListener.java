/* Stand-in for the ads consent SDK (its ad service can't be had here): hears the consent form. */
package com.google.ads.consent;

public abstract class ConsentFormListener {
    public abstract void onConsentFormLoaded();

    public abstract void onConsentFormError(String reason);

    public abstract void onConsentFormOpened();

    public abstract void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree);
}
