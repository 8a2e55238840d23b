// Stand-in for Facebook Audience Network's InterstitialAdListener (com.facebook.ads), written from
// ExampleInterstitialFacebook: an AdListener with the interstitial's own callbacks.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
