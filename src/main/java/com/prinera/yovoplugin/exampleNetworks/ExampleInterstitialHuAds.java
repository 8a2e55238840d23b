/*
 * Adapts a Huawei HMS interstitial to the ExampleInterstitial contract. Create builds the ad with
 * its id and a listener that passes load, open, click and close events to m_callback. Load posts
 * to the UI thread and requests an ad only when none is loading or loaded. onAdFailed sets the
 * lock and reports the failure. Show displays the ad only once it is loaded.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialHuAds extends ExampleInterstitial {
    private InterstitialAd m_interstitial = null;

    public ExampleInterstitialHuAds(IExampleAdUnit callback, String adUnitId)
    {
        super(callback);
        Create(adUnitId);
    }

    @Override
    public void Create(final String adUnitId) {
        m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity);
        m_interstitial.setAdId(adUnitId);

        m_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                // Ad failed to load.
                // Lock LOAD
                SetLock();
                // The lock is set first, so later Load calls report _ERROR_IS_LOCK_LOCAL until it
                // is released.
                OnAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdOpened() {
                // Showing is reported when the ad opens; onAdImpression and onAdLeave are ignored.
                m_callback.OnExampleAdUnitShowing();
            }
            @Override
            public void onAdClicked() {
                m_callback.OnExampleAdUnitClicked();
            }
            @Override
            public void onAdLeave() {

            }
            @Override
            public void onAdClosed() {
                m_callback.OnExampleAdUnitClosed();
                // A close is reported as Closed and then Destroy, in that order.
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
        // HMS error codes are passed as they are, with no conversion step.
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
                    // This guard makes repeated Load calls while a request is pending or an ad is
                    // ready do nothing.
                    if(!m_interstitial.isLoading() && !m_interstitial.isLoaded()) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        // The request uses a default AdParam with no extra targeting.
                        AdParam adParam = new AdParam.Builder().build();
                        m_interstitial.loadAd(adParam);
                    }
                }
            });
        } else {
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    /**
     * This overrides the abstract Show even without the annotation; it does nothing if no ad is
     * loaded yet.
     */
    public void Show(final int timeToClose)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_interstitial != null && m_interstitial.isLoaded()) {
                    m_interstitial.show();
                }
            }
        });
    }
}
