/* Stand-in for the Mobile Ads SDK (no ad service can be reached here): what a rewarded video ad reports to. */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    /** Loaded. */
    void m_();

    /** Opened. */
    void b();

    /** Closed. */
    void n_();

    /** Left the app. */
    void e();

    /** Completed. */
    void f();

    /** Started. */
    void l_();
}
