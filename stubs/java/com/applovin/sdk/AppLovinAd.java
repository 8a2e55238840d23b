// Stand-in for AppLovin's AppLovinAd (com.applovin.sdk), written from ExampleBannerAppLovin,
// ExampleInterstitialAppLovin and ExampleRewardAppLovin: a received ad; the callers read nothing from it.
package com.applovin.sdk;

public final class AppLovinAd {
    AppLovinAd() {
    }
}
