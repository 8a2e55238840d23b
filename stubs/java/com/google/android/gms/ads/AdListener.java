// Stand-in for Google Mobile Ads' AdListener (the generation with onAdLeftApplication), written from
// ExampleBannerAdmob and ExampleInterstitialAdmob: the callbacks of a banner or an interstitial, on the main looper.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
