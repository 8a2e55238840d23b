/*
 * Wraps a Google Mobile Ads InterstitialAd for the plugin's IExampleAdUnit callback. The
 * constructor builds the ad and its listener, and Load starts a request on the UI thread unless
 * the unit is locked. The listener turns load, open, click and close events into callback calls
 * while keeping me_isAdUnitlLoadStatus at _LOADING, _READY or _FAILED. Show displays the ad only
 * once it is loaded.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialAdmob extends ExampleInterstitial {
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitialAdmob(IExampleAdUnit callback, String adUnitId)
    {
        super(callback);
        Create(adUnitId);
    }

    @Override
    public void Create(final String adUnitId) {
        m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity);
        m_interstitial.setAdUnitId(adUnitId);

        // On close the callback hears OnExampleAdUnitClosed and then OnExampleAdUnitDestroy, in
        // that order.
        m_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Ad failed to load.
                // Lock LOAD
                SetLock();
                // SetLock runs first, so a Load after a failed request reports
                // _ERROR_IS_LOCK_LOCAL for as long as IsLock holds, instead of asking again.
                OnAdFailedToLoad(loadAdError.getCode());
            }

            @Override
            public void onAdOpened() {
                m_callback.OnExampleAdUnitShowing();
            }
            @Override
            public void onAdLeftApplication() {
                m_callback.OnExampleAdUnitClicked();
            }
            @Override
            public void onAdClosed() {
                m_callback.OnExampleAdUnitClosed();
                m_callback.OnExampleAdUnitDestroy();
            }
            @Override
            public void onAdImpression() {

            }
        });
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
    }

    @Override
    public void Load(int ruleId) {
        if (!IsLock()) {
            //Check if load is called before
            //Dispatch load on UI-thread.
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A request already in flight or an ad already loaded makes this a no-op: the
                    // status stays as it is and no callback fires.
                    if(!m_interstitial.isLoading() && !m_interstitial.isLoaded()) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_interstitial.loadAd(new AdRequest.Builder().build());
                    }
                }
            });
        } else {
            // The locked case reports failure at once on the calling thread; OnAdFailedToLoad
            // turns the enum index back into a name and a text.
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    public void Show(final int timeToClose)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Without a loaded ad the call returns silently, so callers should wait for
                // OnExampleAdUnitLoaded first.
                if (m_interstitial != null && m_interstitial.isLoaded()) {
                    m_interstitial.show();
                }
            }
        });
    }
}
