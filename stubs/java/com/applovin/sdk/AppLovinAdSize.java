// Stand-in for AppLovin's AppLovinAdSize (com.applovin.sdk), written from ExampleBannerAppLovin:
// the banner size the caller asks for (the stand-in AppLovinAdView draws nothing).
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() {
    }
}
