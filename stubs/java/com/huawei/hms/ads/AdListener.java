// Stand-in for Huawei Ads Kit's AdListener (com.huawei.hms.ads), written from ExampleBannerHuAds and
// ExampleInterstitialHuAds: the callbacks of a banner or an interstitial, on the main looper.
package com.huawei.hms.ads;

public class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdClosed() {
    }
}
