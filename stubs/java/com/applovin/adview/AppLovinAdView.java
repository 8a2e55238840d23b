// Stand-in for AppLovin's AppLovinAdView (com.applovin.adview), written from ExampleBannerAppLovin:
// an empty banner view; no ad server is reached.
package com.applovin.adview;

import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

// loadNextAd loads through AppLovinSdk's ad service: received for a non-empty zone id, failed with the no-fill
// code (204) for an empty one, on the main looper. pause/resume have nothing to stop; nothing is clicked here.
public class AppLovinAdView extends FrameLayout {
    private final String m_zoneId;
    private AppLovinAdLoadListener m_adLoadListener = null;
    private AppLovinAdDisplayListener m_adDisplayListener = null;
    private AppLovinAdClickListener m_adClickListener = null;

    public AppLovinAdView(AppLovinAdSize adSize, String zoneId, Context context) {
        super(context);
        m_zoneId = zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
        m_adLoadListener = adLoadListener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        m_adDisplayListener = adDisplayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        m_adClickListener = adClickListener;
    }

    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAdForZoneId(m_zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (m_adLoadListener != null) {
                    m_adLoadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (m_adLoadListener != null) {
                    m_adLoadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }
}
