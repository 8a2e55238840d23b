// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms.ads.reward), written from ExampleRewardAdmob:
// the reward handed to onRewarded; the caller reads nothing from it.
package com.google.android.gms.ads.reward;

public final class RewardItem {
    RewardItem() {
    }
}
