/*
 * Adapts a Facebook Audience Network interstitial to the ExampleInterstitial contract. Create
 * builds the InterstitialAd and a listener, but the listener takes effect only when Load passes it
 * in the load config. Load is skipped while an ad is loaded or a load is in progress. Errors set
 * the lock and are reported through OnAdFailedToLoad, which converts Facebook's code first. Show
 * runs on the UI thread and shows the ad unless it has been invalidated.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialFacebook extends ExampleInterstitial {
    private com.facebook.ads.InterstitialAd m_interstitial = null;
    private com.facebook.ads.InterstitialAdListener m_interstitialAdListener = null;

    public ExampleInterstitialFacebook(IExampleAdUnit callback, String adUnitId)
    {
        super(callback);

        // The placement id is used only to build the InterstitialAd and is not stored.
        Create(adUnitId);
    }

    @Override
    public void Create(String adUnitId) {
        m_interstitial = new com.facebook.ads.InterstitialAd(DevInfo.getInstance().m_activity, adUnitId);
        // Create listeners for the Interstitial Ad
        m_interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                m_callback.OnExampleAdUnitClosed();
                m_callback.OnExampleAdUnitDestroy();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                SetLock();
                // Any error, including one after display, sets the lock and is reported as a load
                // failure.
                OnAdFailedToLoad(adError.getErrorCode());
            }
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
                m_callback.OnExampleAdUnitClicked();
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                m_callback.OnExampleAdUnitShowing();
            }
        };
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        // Facebook error codes are first mapped to an EAdUnitLoadFailed index, and that index is
        // then used to look up the name and message.
        int code = EAdUnitLoadFailed.ConvertionFB(errorCode);

        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(code), EAdUnitLoadFailed.GetString(code));
    }

    @Override
    public void Load(int ruleId) {
        if (!IsLock()) {
            // Skip if an ad is already loaded or is being loaded.
            if (m_interstitial.isAdLoaded() || me_isAdUnitlLoadStatus == EAdUnitLoadStatus._LOADING) {
                return;
            }

            // Load a new Interstitial Ad
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            // The listener built in Create is attached only here, so no events reach m_callback
            // before the first Load.
            m_interstitial.loadAd(m_interstitial.buildLoadAdConfig().withAdListener(m_interstitialAdListener).build());
        } else {
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    @Override
    public void Show(final int timeToClose) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only an invalidated ad is skipped; when nothing is shown, no callback fires.
                if (!m_interstitial.isAdInvalidated()) {
                    m_interstitial.show();
                }
            }
        });
    }
}
