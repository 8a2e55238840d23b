// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms.ads.reward, from
// MobileAds.getRewardedVideoAdInstance), written from ExampleRewardAdmob: a rewarded video that plays nothing;
// no ad server is reached.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

// loadAd succeeds for a non-empty ad unit id and fails with AdRequest.ERROR_CODE_NO_FILL for an empty one;
// show (of a loaded ad) reports opened, started, completed, rewarded, then closed. Callbacks come on the main looper.
public class RewardedVideoAd {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener m_listener = null;
    private boolean m_isLoaded = false;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        m_listener = listener;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        final boolean isFilled = adUnitId != null && !adUnitId.isEmpty();
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                m_isLoaded = isFilled;
                if (m_listener == null) {
                    return;
                }
                if (isFilled) {
                    m_listener.onRewardedVideoAdLoaded();
                } else {
                    m_listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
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
                if (m_listener == null) {
                    return;
                }
                m_listener.onRewardedVideoAdOpened();
                m_listener.onRewardedVideoStarted();
                m_listener.onRewardedVideoCompleted();
                m_listener.onRewarded(new RewardItem());
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_listener != null) {
                    m_listener.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
