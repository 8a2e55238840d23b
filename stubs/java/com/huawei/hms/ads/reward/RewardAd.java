// Stand-in for Huawei Ads Kit's RewardAd (com.huawei.hms.ads.reward), written from ExampleRewardHuAds:
// a rewarded ad that plays nothing; no ad server is reached.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

// loadAd succeeds for a non-empty ad id and fails with AdParam.ErrorCode.NO_AD for an empty one; show (of a loaded
// ad) reports onRewardAdOpened and onRewarded, then onRewardAdClosed, and the ad must be loaded again; the load of
// an ad destroyed meanwhile answers nothing. Callbacks come on the main looper.
public class RewardAd {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_adId;
    private boolean m_isLoaded = false;
    private boolean m_isDestroyed = false;

    public RewardAd(Context context, String adId) {
        m_adId = adId == null ? "" : adId;
    }

    public boolean isLoaded() {
        return m_isLoaded;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        final boolean isFilled = !m_adId.isEmpty();
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_isDestroyed) {
                    return;
                }
                m_isLoaded = isFilled;
                if (listener == null) {
                    return;
                }
                if (isFilled) {
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(AdParam.ErrorCode.NO_AD);
                }
            }
        });
    }

    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (!m_isLoaded || listener == null) {
            return;
        }
        m_isLoaded = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdOpened();
                listener.onRewarded(new Reward());
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdClosed();
            }
        });
    }

    public void destroy() {
        m_isLoaded = false;
        m_isDestroyed = true;
    }
}
