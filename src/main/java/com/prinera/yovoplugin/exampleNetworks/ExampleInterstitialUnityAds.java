/*
 * Create, Load and Show each post an empty Runnable to the activity's UI thread, and
 * OnAdFailedToLoad is empty. As a result, no event ever reaches m_callback, and the status stays
 * at the _NONE set by the base constructor.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialUnityAds extends ExampleInterstitial {
    public ExampleInterstitialUnityAds(IExampleAdUnit callback, String adUnitId)
    {
        super(callback);
        // The ad unit id is passed to Create, but nothing stores it.
        Create(adUnitId);
    }
    @Override
    public void Create(String adUnitId) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
    @Override
    protected void OnAdFailedToLoad(int errorCode) {

    }

    @Override
    public void  Load(int ruleId) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void Show(final int timeToClose) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
