/*
 * A banner adapter on the ExampleBanner contract. Each public operation posts a Runnable to the
 * activity held by DevInfo, so the work runs on the UI thread whatever thread calls it. The
 * network-side hooks OnAdFailedToLoad and OnAdDestroy run no code.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleBannerUnityAds extends ExampleBanner {
    public ExampleBannerUnityAds(IExampleAdUnit callback, String adUnitId, EGravity eGravity)
    {
        // super(callback) completes before Create, so Create runs during construction on the
        // constructing thread and needs DevInfo's activity already set.
        super(callback);
        Create(adUnitId, eGravity);
    }
    @Override
    public void Create(String adUnitId, EGravity eGravity) {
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
    public void SetGravity(final EGravity eGravity) {
        // eGravity is final so the posted Runnable may capture it; Show's period is final for the
        // same reason.
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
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
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void Show(final int period) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @Override
    public void OnAdDestroy() {

    }

    @Override
    public void Destroy() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
