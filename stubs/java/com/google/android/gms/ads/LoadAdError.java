// Stand-in for Google Mobile Ads' LoadAdError, written from ExampleBannerAdmob and ExampleInterstitialAdmob:
// the reason a load failed, as an AdRequest.ERROR_CODE_* value.
package com.google.android.gms.ads;

public class LoadAdError {
    private final int m_code;

    LoadAdError(int code) {
        m_code = code;
    }

    public int getCode() {
        return m_code;
    }
}
