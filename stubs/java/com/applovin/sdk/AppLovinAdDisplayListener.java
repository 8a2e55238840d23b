// Stand-in for AppLovin's AppLovinAdDisplayListener (com.applovin.sdk), written from ExampleBannerAppLovin,
// ExampleInterstitialAppLovin and ExampleRewardAppLovin: an ad shown and hidden, on the main looper.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
