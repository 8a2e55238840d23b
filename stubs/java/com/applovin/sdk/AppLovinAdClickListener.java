// Stand-in for AppLovin's AppLovinAdClickListener (com.applovin.sdk), written from ExampleBannerAppLovin,
// ExampleInterstitialAppLovin and ExampleRewardAppLovin. Nothing is clicked here, so the stand-in never calls it.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
