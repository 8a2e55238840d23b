// Stand-in for Huawei Ads Kit's AdParam (com.huawei.hms.ads), written from ExampleBannerHuAds,
// ExampleInterstitialHuAds and ExampleRewardHuAds: an empty request, and the error code of a load that found no ad.
package com.huawei.hms.ads;

public class AdParam {
    private AdParam() {
    }

    public static final class ErrorCode {
        public static final int NO_AD = 3;

        private ErrorCode() {
        }
    }

    public static final class Builder {
        public Builder() {
        }

        public AdParam build() {
            return new AdParam();
        }
    }
}
