// Stand-in for Facebook Audience Network's AdListener (com.facebook.ads), written from ExampleBannerFacebook:
// the callbacks of an ad, on the main looper.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
