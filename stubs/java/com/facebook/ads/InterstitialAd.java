// Stand-in for Facebook Audience Network's InterstitialAd (com.facebook.ads), written from
// ExampleInterstitialFacebook: a full-screen ad that opens no screen; no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// loadAd succeeds for a non-empty placement id and fails with AdError.NO_FILL for an empty one; show (of a loaded
// ad) reports onInterstitialDisplayed and onLoggingImpression, then onInterstitialDismissed; a shown ad is
// invalidated until the next load. Callbacks come on the main looper.
public class InterstitialAd implements Ad {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private InterstitialAdListener m_adListener = null;
    private boolean m_isAdLoaded = false;
    private boolean m_isAdInvalidated = false;

    /**
     * The context is ignored in this stub, whereas the real InterstitialAd uses it to open its
     * full-screen activity.
     */
    public InterstitialAd(Context context, String placementId) {
        m_placementId = placementId == null ? "" : placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig loadAdConfig) {
        final InterstitialAdListener listener = loadAdConfig.m_adListener;
        final boolean isFilled = !m_placementId.isEmpty();
        m_adListener = listener;
        m_isAdLoaded = false;
        m_isAdInvalidated = false;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                m_isAdLoaded = isFilled;
                if (listener == null) {
                    return;
                }
                if (isFilled) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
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
        final InterstitialAdListener listener = m_adListener;
        m_isAdLoaded = false;
        m_isAdInvalidated = true;
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDisplayed(InterstitialAd.this);
                    listener.onLoggingImpression(InterstitialAd.this);
                }
            }
        });
        // Dismissal is posted at once, right behind the display callbacks, with no user action,
        // unlike the real SDK, which reports onInterstitialDismissed only when the user closes the
        // ad.
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        return true;
    }

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener m_adListener = null;

        private InterstitialAdLoadConfigBuilder() {
        }

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener adListener) {
            m_adListener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(m_adListener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        private final InterstitialAdListener m_adListener;

        private InterstitialLoadAdConfig(InterstitialAdListener adListener) {
            m_adListener = adListener;
        }
    }
}
