/* Stand-in for the Mobile Ads SDK (no ad service can be reached here): the class that AdMob's request extras are filed under. */
package com.google.ads.mediation.admob;

/**
 * Empty here, unlike the SDK's adapter; only its Class serves, as an extras key.
 */
public final class AdMobAdapter {
}
