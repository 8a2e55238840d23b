// Stand-in for Google Mobile Ads' RewardedVideoAdListener (com.google.android.gms.ads.reward), written from
// ExampleRewardAdmob: the callbacks of a rewarded video ad, on the main looper.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
