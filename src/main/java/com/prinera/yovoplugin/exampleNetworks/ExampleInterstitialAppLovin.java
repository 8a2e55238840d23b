/*
 * Adapts an AppLovin zone to the ExampleInterstitial contract. Load runs on the UI thread and,
 * when no ad is held, asks the AppLovin ad service for the next ad of the zone stored in
 * m_adUnitId. A received ad is kept in m_loadedAd and the status becomes _READY. Show builds a
 * fresh dialog, attaches display and click listeners that pass events to m_callback, and renders
 * the held ad. When the ad is hidden, m_loadedAd is cleared so that the next Load fetches a new
 * one. Failures go through OnAdFailedToLoad, which clears the held ad, sets _FAILED and reports
 * the name and message for the code.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialAppLovin extends ExampleInterstitial {
    private com.applovin.adview.AppLovinInterstitialAdDialog m_interstitial = null;
    private com.applovin.sdk.AppLovinAd m_loadedAd = null;
    private String m_adUnitId = "";

    public ExampleInterstitialAppLovin(IExampleAdUnit callback, String adUnitId)
    {
        super(callback);
        m_adUnitId = adUnitId;
        // Create does nothing here; the zone id kept in m_adUnitId is what Load uses.
        Create(adUnitId);
    }

    @Override
    public void Create(String adUnitId) {
    }

    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        // Dropping the held ad makes a later Load request a new one instead of treating itself as
        // already loaded.
        m_loadedAd = null;
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;

        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
    }

    @Override
    public void Load(int ruleId) {
        if (!IsLock()) {
            // Check if load is called before
            // Dispatch load on UI-thread.
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When an ad is already held, Load does nothing and fires no callback.
                    if (m_loadedAd == null) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        // An empty zone id is reported as a failure with the fixed code 11111,
                        // without contacting the ad service.
                        if (!m_adUnitId.isEmpty()) {
                            com.applovin.sdk.AppLovinSdk.getInstance(DevInfo.getInstance().m_activity).getAdService().loadNextAdForZoneId(m_adUnitId, new com.applovin.sdk.AppLovinAdLoadListener() {

                                public void adReceived(com.applovin.sdk.AppLovinAd ad) {
                                    m_loadedAd = ad;
                                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                                    m_callback.OnExampleAdUnitLoaded();
                                }

                                public void failedToReceiveAd(int code) {
                                    // The lock is set before reporting, so Load refuses later
                                    // calls while IsLock reports it.
                                    SetLock();
                                    OnAdFailedToLoad(code);
                                }
                            });
                        } else {
                            OnAdFailedToLoad(11111);
                        }
                    }

                }
            });
        } else {
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    @Override
    public void Show(final int timeToClose) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // With no ad held, Show does nothing and no callback fires.
                if ( m_loadedAd != null ) {
                    // A new dialog is created on every Show, so the listeners are attached again
                    // each time.
                    m_interstitial = com.applovin.adview.AppLovinInterstitialAd.create(com.applovin.sdk.AppLovinSdk.getInstance(DevInfo.getInstance().m_activity), DevInfo.getInstance().m_activity);
                    m_interstitial.setAdDisplayListener(new com.applovin.sdk.AppLovinAdDisplayListener() {
                        public void adDisplayed(com.applovin.sdk.AppLovinAd ad) {
                            m_callback.OnExampleAdUnitShowing();
                        }

                        public void adHidden(com.applovin.sdk.AppLovinAd ad) {
                            // Clearing the ad here is what lets the next Load fetch again; Closed
                            // is always sent before Destroy.
                            m_loadedAd = null;
                            m_callback.OnExampleAdUnitClosed();
                            m_callback.OnExampleAdUnitDestroy();
                        }
                    });

                    m_interstitial.setAdClickListener(new com.applovin.sdk.AppLovinAdClickListener() {
                        public void adClicked(com.applovin.sdk.AppLovinAd ad) {
                            m_callback.OnExampleAdUnitClicked();
                        }
                    });

                    m_interstitial.showAndRender(m_loadedAd);
                }
            }
        });
    }
}
