/* Stand-in for the ads consent SDK (its ad service can't be had here): the user's consent. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
