// Stand-in for AppLovin's AppLovinInterstitialAd (com.applovin.adview), written from ExampleInterstitialAppLovin:
// it makes the dialog that shows a loaded interstitial.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public final class AppLovinInterstitialAd {
    private AppLovinInterstitialAd() {
    }

    /**
     * The sdk and context are ignored here.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
