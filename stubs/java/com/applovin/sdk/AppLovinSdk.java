// Stand-in for AppLovin's AppLovinSdk (com.applovin.sdk), written from ExampleInterstitialAppLovin and
// ExampleRewardAppLovin: the one SDK instance and its ad service.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static AppLovinSdk mc_instance = null;
    private final AppLovinAdService mc_adService = new AppLovinAdService();

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (mc_instance == null) {
            mc_instance = new AppLovinSdk();
        }
        return mc_instance;
    }

    public AppLovinAdService getAdService() {
        return mc_adService;
    }
}
