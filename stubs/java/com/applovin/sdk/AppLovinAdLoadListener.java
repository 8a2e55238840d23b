// Stand-in for AppLovin's AppLovinAdLoadListener (com.applovin.sdk), written from ExampleBannerAppLovin,
// ExampleInterstitialAppLovin and ExampleRewardAppLovin: the answer to a load, on the main looper.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
