// Stand-in for Huawei Ads Kit's RewardAdLoadListener (com.huawei.hms.ads.reward), written from ExampleRewardHuAds:
// the answer to RewardAd.loadAd, on the main looper.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {
    public void onRewardedLoaded() {
    }

    public void onRewardAdFailedToLoad(int errorCode) {
    }
}
