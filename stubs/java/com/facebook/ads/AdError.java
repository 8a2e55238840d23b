// Stand-in for Facebook Audience Network's AdError (com.facebook.ads), written from ExampleBannerFacebook,
// ExampleInterstitialFacebook and ExampleRewardFacebook (EAdUnitLoadFailed.ConvertionFB reads its codes).
package com.facebook.ads;

public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE);

    private final int m_errorCode;

    AdError(int errorCode) {
        m_errorCode = errorCode;
    }

    public int getErrorCode() {
        return m_errorCode;
    }
}
