// Stand-in for AppLovin's AppLovinInterstitialAdDialog (com.applovin.adview, from AppLovinInterstitialAd.create),
// written from ExampleInterstitialAppLovin: it opens no screen.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;

// showAndRender reports adDisplayed, then adHidden, on the main looper; nothing is clicked here.
public class AppLovinInterstitialAdDialog {
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private AppLovinAdDisplayListener m_adDisplayListener = null;
    private AppLovinAdClickListener m_adClickListener = null;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener adDisplayListener) {
        m_adDisplayListener = adDisplayListener;
    }

    public void setAdClickListener(AppLovinAdClickListener adClickListener) {
        m_adClickListener = adClickListener;
    }

    public void showAndRender(final AppLovinAd ad) {
        final AppLovinAdDisplayListener listener = m_adDisplayListener;
        // With no display listener set, this stub does nothing at all, whereas AppLovin's
        // showAndRender still shows the ad and only skips the callbacks.
        if (ad == null || listener == null) {
            return;
        }
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                listener.adDisplayed(ad);
            }
        });
        m_handler.post(new Runnable() {
            @Override
            public void run() {
                listener.adHidden(ad);
            }
        });
    }
}
