// Stand-in for Huawei Ads Kit's BannerView (com.huawei.hms.ads.banner), written from ExampleBannerHuAds:
// an empty banner view; no ad server is reached.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

// loadAd succeeds for a non-empty ad id and fails with AdParam.ErrorCode.NO_AD for an empty one; the listener is
// called on the main looper. pause/resume/destroy have nothing to stop.
public class BannerView extends FrameLayout {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adId = "";
    private BannerAdSize m_bannerAdSize = null;
    private AdListener m_adListener = null;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        m_adId = adId == null ? "" : adId;
    }

    public String getAdId() {
        return m_adId;
    }

    public void setBannerAdSize(BannerAdSize bannerAdSize) {
        m_bannerAdSize = bannerAdSize;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        final boolean isFilled = !m_adId.isEmpty();
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_adListener == null) {
                    return;
                }
                if (isFilled) {
                    m_adListener.onAdLoaded();
                } else {
                    m_adListener.onAdFailed(AdParam.ErrorCode.NO_AD);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
