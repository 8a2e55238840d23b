// Stand-in for Huawei Ads Kit's RewardAdStatusListener (com.huawei.hms.ads.reward), written from
// ExampleRewardHuAds: what happens to a shown rewarded ad, on the main looper.
package com.huawei.hms.ads.reward;

public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewardAdFailedToShow(int errorCode) {
    }

    public void onRewarded(Reward reward) {
    }

    public void onRewardAdClosed() {
    }
}
