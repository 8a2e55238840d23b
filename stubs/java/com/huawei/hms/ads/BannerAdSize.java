// Stand-in for Huawei Ads Kit's BannerAdSize (com.huawei.hms.ads), written from ExampleBannerHuAds:
// the banner sizes the caller picks from; the stand-in BannerView draws nothing, so it is only kept.
package com.huawei.hms.ads;

public final class BannerAdSize {
    // As wide as the screen (-1), with the height the screen's size gives.
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(-1, -2);
    public static final BannerAdSize BANNER_SIZE_320_50 = new BannerAdSize(320, 50);

    private final int m_width;
    private final int m_height;

    private BannerAdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }
}
