// Stand-in for Google Mobile Ads' AdRequest (com.google.android.gms.ads, the generation with RewardedVideoAd and
// AdListener.onAdLeftApplication), written from ExampleBannerAdmob, ExampleInterstitialAdmob and ExampleRewardAdmob:
// an empty request; no ad server is reached.
package com.google.android.gms.ads;

public class AdRequest {
    // The error code of a load that found no ad (LoadAdError.getCode(), onRewardedVideoAdFailedToLoad).
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
