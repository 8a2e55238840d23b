// Stand-in for Facebook Audience Network's AdView (com.facebook.ads), written from ExampleBannerFacebook:
// an empty banner view group (the caller calls ViewGroup.addStatesFromChildren on it); no ad server is reached.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

// loadAd succeeds for a non-empty placement id and fails with AdError.NO_FILL for an empty one;
// the listener is called on the main looper.
public class AdView extends FrameLayout implements Ad {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private final AdSize m_adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        m_placementId = placementId == null ? "" : placementId;
        m_adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig loadAdConfig) {
        final AdListener listener = loadAdConfig.m_adListener;
        final boolean isFilled = !m_placementId.isEmpty();
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (isFilled) {
                    listener.onAdLoaded(AdView.this);
                } else {
                    listener.onError(AdView.this, AdError.NO_FILL);
                }
            }
        });
    }

    public void destroy() {
    }

    public static final class AdViewLoadConfigBuilder {
        private AdListener m_adListener = null;

        private AdViewLoadConfigBuilder() {
        }

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            m_adListener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(m_adListener);
        }
    }

    public static final class AdViewLoadConfig {
        private final AdListener m_adListener;

        private AdViewLoadConfig(AdListener adListener) {
            m_adListener = adListener;
        }
    }
}
