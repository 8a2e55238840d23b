// Stand-in for Google Mobile Ads' MobileAds (the generation with RewardedVideoAd), written from ExampleRewardAdmob.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    private MobileAds() {
    }

    // A rewarded video ad of its own for each caller (each ExampleRewardAdmob keeps one).
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
