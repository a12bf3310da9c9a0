/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): the SDK's state for the process. b stays null until MainActivity's start-up block sets it, so that block runs once per process.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class ad {
    /** The lock that MainActivity's start-up block holds. */
    public static final Object a = new Object();
    private static ad instance;

    /** The settings manager, once made. */
    public dkx b;
    public af c;

    public static ad a() {
        synchronized (a) {
            if (instance == null) {
                instance = new ad();
            }
            return instance;
        }
    }

    /** A rewarded video ad for the given context. */
    public RewardedVideoAd a(Context context) {
        // A new ad per call, where the SDK hands out one shared instance.
        return new RewardedVideoAd();
    }
}
