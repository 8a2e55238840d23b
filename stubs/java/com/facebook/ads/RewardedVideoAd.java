// Stand-in for Facebook Audience Network's RewardedVideoAd (com.facebook.ads), written from ExampleRewardFacebook:
// a rewarded video that plays nothing; no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// loadAd succeeds for a non-empty placement id and fails with AdError.NO_FILL for an empty one; show (of a loaded
// ad) reports onLoggingImpression and onRewardedVideoCompleted, then onRewardedVideoClosed; a shown or destroyed ad
// is invalidated. Callbacks come on the main looper.
public class RewardedVideoAd implements Ad {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private RewardedVideoAdListener m_adListener = null;
    private boolean m_isAdLoaded = false;
    private boolean m_isAdInvalidated = false;

    public RewardedVideoAd(Context context, String placementId) {
        m_placementId = placementId == null ? "" : placementId;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoLoadAdConfig loadAdConfig) {
        final RewardedVideoAdListener listener = loadAdConfig.m_adListener;
        final boolean isFilled = !m_placementId.isEmpty();
        m_adListener = listener;
        m_isAdLoaded = false;
        m_isAdInvalidated = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (m_isAdInvalidated) {
                    return;
                }
                m_isAdLoaded = isFilled;
                if (listener == null) {
                    return;
                }
                if (isFilled) {
                    listener.onAdLoaded(RewardedVideoAd.this);
                } else {
                    listener.onError(RewardedVideoAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return m_isAdLoaded;
    }

    public boolean isAdInvalidated() {
        return m_isAdInvalidated;
    }

    public boolean show() {
        if (!m_isAdLoaded || m_isAdInvalidated) {
            return false;
        }
        final RewardedVideoAdListener listener = m_adListener;
        m_isAdLoaded = false;
        m_isAdInvalidated = true;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoggingImpression(RewardedVideoAd.this);
                    listener.onRewardedVideoCompleted();
                }
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoClosed();
                }
            }
        });
        return true;
    }

    public void destroy() {
        m_isAdLoaded = false;
        m_isAdInvalidated = true;
    }

    public static final class RewardedVideoAdLoadConfigBuilder {
        private RewardedVideoAdListener m_adListener = null;

        private RewardedVideoAdLoadConfigBuilder() {
        }

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener adListener) {
            m_adListener = adListener;
            return this;
        }

        // Nothing is cached here: the load never fails on a cache.
        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean isEnabled) {
            return this;
        }

        // No reward server checks the reward here.
        public RewardedVideoAdLoadConfigBuilder withRewardData(RewardData rewardData) {
            return this;
        }

        public RewardedVideoLoadAdConfig build() {
            return new RewardedVideoLoadAdConfig(m_adListener);
        }
    }

    public static final class RewardedVideoLoadAdConfig {
        private final RewardedVideoAdListener m_adListener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener adListener) {
            m_adListener = adListener;
        }
    }
}
