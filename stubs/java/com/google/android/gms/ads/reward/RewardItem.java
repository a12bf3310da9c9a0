/* Stand-in for the Mobile Ads SDK (no ad service can be reached here): the reward that a watched video gives. */
package com.google.android.gms.ads.reward;

/**
 * Empty here, where the SDK's reward item gives a type and an amount.
 */
public final class RewardItem {
}
