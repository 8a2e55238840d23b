/*
 * Wraps the Google Mobile Ads rewarded-video instance for the activity in DevInfo. Create obtains
 * the instance. Each unlocked Load posts to the UI thread and, if no ad is loaded yet, sets
 * _LOADING, attaches a fresh listener and requests an ad for the stored unit id. The listener
 * turns SDK events into IExampleAdUnit calls and status changes. Show plays the ad only if one is
 * loaded.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardAdmob extends ExampleReward {
    private RewardedVideoAd m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardAdmob( IExampleAdUnit _callback, String _adUnitId ){
        super(_callback);
        m_adUnitId = _adUnitId;
        // The argument is unused; loadAd uses the unit id stored just above.
        Create("");
    }

    public void Create( String _adUnitId ) {
        m_reward = MobileAds.getRewardedVideoAdInstance(DevInfo.getInstance().m_activity);
    }

    /**
     * Sets the listener again on each load. If the instance is null this is skipped, and no events
     * are reported.
     */
    private void SetRewardCallback() {
        if( m_reward != null ) {
            m_reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                    m_callback.OnExampleAdUnitLoaded();
                }

                @Override
                public void onRewardedVideoAdOpened() {
                    m_callback.OnExampleAdUnitShowing();
                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    SetLock();
                    OnAdFailedToLoad(errorCode);
                }

                // Leaving the application is reported as the click event.
                @Override
                public void onRewardedVideoAdLeftApplication() {
                    m_callback.OnExampleAdUnitClicked();
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // Closing is reported as closed and then destroyed. The SDK instance is kept
                    // and reused by the next Load.
                    m_callback.OnExampleAdUnitClosed();
                    m_callback.OnExampleAdUnitDestroy();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    m_callback.OnExampleAdUnitRewarded();
                }

                @Override
                public void onRewardedVideoStarted() {}

                @Override
                public void onRewardedVideoCompleted() {}
            });
        }
    }

    protected void OnAdFailedToLoad( int _error_code ) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(_error_code),EAdUnitLoadFailed.GetString(_error_code));
    }

    public void Load( int _ruleId ) {
        if( !IsLock() ) {
            DevInfo.getInstance().m_activity.runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    // When an ad is already loaded the call does nothing: no status change and no
                    // callback.
                    if (!m_reward.isLoaded()) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        SetRewardCallback();
                        m_reward.loadAd(m_adUnitId, new AdRequest.Builder().build());
                    }
                }
            });
        } else {
            OnAdFailedToLoad( EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL) );
        }
    }

    public void Show( final int _timeToClose ) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If nothing is loaded the call is ignored without any callback; _timeToClose is
                // not used.
                if (m_reward.isLoaded()) {
                    m_reward.show();
                }
            }
        });
    }
}
