// Stand-in for Google Mobile Ads' InterstitialAd of the old generation (new InterstitialAd(context), setAdUnitId,
// AdListener), written from ExampleInterstitialAdmob: a full-screen ad that opens no screen; no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// loadAd succeeds for a non-empty ad unit id and fails with AdRequest.ERROR_CODE_NO_FILL for an empty one;
// show (of a loaded ad) reports onAdOpened, then onAdClosed. Callbacks come on the main looper.
public class InterstitialAd {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adUnitId = "";
    private AdListener m_adListener = null;
    private boolean m_isLoading = false;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId == null ? "" : adUnitId;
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

    public void loadAd(AdRequest adRequest) {
        final boolean isFilled = !m_adUnitId.isEmpty();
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
                    m_adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL));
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
