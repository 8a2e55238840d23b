// Stand-in for Huawei Ads Kit's Reward (com.huawei.hms.ads.reward), written from ExampleRewardHuAds:
// the reward handed to onRewarded; the caller reads nothing from it.
package com.huawei.hms.ads.reward;

public final class Reward {
    Reward() {
    }
}
