// Stand-in for Google Mobile Ads' AdSize, written from ExampleBannerAdmob: the size of a banner; the stand-in
// AdView draws nothing, so it is only kept.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int m_width;
    private final int m_height;

    private AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    // An anchored adaptive banner as wide as asked (in dp), with a phone banner's height.
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }
}
