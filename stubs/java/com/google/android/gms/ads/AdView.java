// Stand-in for Google Mobile Ads' AdView (the generation with AdListener.onAdLeftApplication), written from
// ExampleBannerAdmob: an empty banner view; no ad server is reached.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

// loadAd succeeds for a non-empty ad unit id and fails with AdRequest.ERROR_CODE_NO_FILL for an empty one;
// the listener is called on the main looper. A destroyed view loads nothing; pause/resume have nothing to stop.
public class AdView extends FrameLayout {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private AdSize m_adSize = null;
    private String m_adUnitId = "";
    private AdListener m_adListener = null;
    private boolean m_isDestroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId == null ? "" : adUnitId;
    }

    public String getAdUnitId() {
        return m_adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        m_adListener = adListener;
    }

    /**
     * Google Mobile Ads throws for an unset size or ad unit id; here neither throws.
     */
    public void loadAd(AdRequest adRequest) {
        if (m_isDestroyed) {
            return;
        }
        final boolean isFilled = !m_adUnitId.isEmpty();
        m_handler.post(new Runnable() {
            @Override
            public void run() {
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

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        m_isDestroyed = true;
    }
}
