// Stand-in for Huawei Ads Kit's InterstitialAd (com.huawei.hms.ads), written from ExampleInterstitialHuAds:
// a full-screen ad that opens no screen; no ad server is reached.
package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// loadAd succeeds for a non-empty ad id and fails with AdParam.ErrorCode.NO_AD for an empty one; show (of a loaded
// ad) reports onAdOpened and onAdImpression, then onAdClosed. Callbacks come on the main looper.
public class InterstitialAd {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adId = "";
    private AdListener m_adListener = null;
    private boolean m_isLoading = false;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        m_adId = adId == null ? "" : adId;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    public boolean isLoading() {
        return m_isLoading;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void loadAd(AdParam adParam) {
        final boolean isFilled = !m_adId.isEmpty();
        m_isLoading = true;
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                m_isLoading = false;
                m_isLoaded = isFilled;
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

    public void show() {
        if (!m_isLoaded) {
            return;
        }
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_adListener != null) {
                    m_adListener.onAdOpened();
                    m_adListener.onAdImpression();
                }
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_adListener != null) {
                    m_adListener.onAdClosed();
                }
            }
        });
    }
}
