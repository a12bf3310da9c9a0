/*
 * Stand-in for the Mobile Ads SDK (no ad service can be reached here): a rewarded video ad. With no
 * ad network to ask, every load succeeds, and a shown ad plays to its end and rewards.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public final class RewardedVideoAd {
    /** The last request given to loadAd. */
    public AdRequest lastRequest;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        lastRequest = request;
        loaded = true;
        // Called unchecked, so a listener must be set before loading or showing, unlike in the
        // SDK.
        listener.onRewardedVideoAdLoaded();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        listener.onRewarded(new RewardItem());
        listener.onRewardedVideoAdClosed();
    }
}
