/* Stand-in for the Mobile Ads SDK (no ad service can be reached here): hands out rewarded video ads. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.internal.ads.ad;

public final class MobileAds {
    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return ad.a().a(context);
    }
}
