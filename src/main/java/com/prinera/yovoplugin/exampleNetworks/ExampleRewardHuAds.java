/*
 * Wraps a Huawei HMS Ads RewardAd for the slot id given at construction. The ad object is created
 * in the constructor and again in Load after Destroy has released it and set it to null; Destroy
 * runs on every close, failure to show and failure to load. An unlocked Load runs on the UI thread
 * and requests an ad only when none is loaded, with a load listener that sets _READY or _FAILED.
 * Show builds a new status listener for each showing that maps open, reward and close to
 * IExampleAdUnit calls.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardHuAds extends ExampleReward {
    private RewardAd m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardHuAds( IExampleAdUnit _callback , String _adUnitId ){
        super(_callback);
        m_adUnitId = _adUnitId;
        Create("");
    }

    public void Create( String _adUnitId ) {
        // Uses the stored slot id and ignores the argument.
        m_reward = new RewardAd( DevInfo.getInstance().m_activity, m_adUnitId);
    }

    /**
     * Returns a new listener on each call without registering it; Show passes the result to the
     * SDK.
     */
    private RewardAdStatusListener SetRewardCallback() {
        return new RewardAdStatusListener() {

            @Override
            public void onRewardAdOpened() {
                m_callback.OnExampleAdUnitShowing();
            }

            @Override
            public void onRewardAdFailedToShow(int errorCode) {
                // A failed showing releases the ad, locks the unit and is reported as a load
                // failure.
                Destroy();
                SetLock();
                OnAdFailedToLoad(errorCode);
            }

            @Override
            public void onRewarded(Reward reward) {
                m_callback.OnExampleAdUnitRewarded();
            }

            @Override
            public void onRewardAdClosed() {
                // Released before the callbacks run, so a Load issued from OnExampleAdUnitClosed
                // rebuilds the ad.
                Destroy();
                m_callback.OnExampleAdUnitClosed();
                m_callback.OnExampleAdUnitDestroy();
            }
        };
    }

    /**
     * Releases the SDK object and sets the field to null, so the next Load rebuilds it through
     * Create.
     */
    private void Destroy(){
        m_reward.destroy();
        m_reward =  null;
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
                    // Rebuilds the ad after an earlier Destroy, so isLoaded is never called on
                    // null.
                    if( m_reward == null ) { Create(""); }
                    if (!m_reward.isLoaded()) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        SetRewardCallback();
                        m_reward.loadAd( new AdParam.Builder().build(),new RewardAdLoadListener() {
                            @Override
                            public void onRewardedLoaded() {
                                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                                m_callback.OnExampleAdUnitLoaded();
                            }

                            @Override
                            public void onRewardAdFailedToLoad(int _error_code) {
                                // This load-failure path releases the ad and reports the SDK code
                                // directly. Unlike a failure to show, it does not call SetLock.
                                Destroy();
                                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                                m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(_error_code),EAdUnitLoadFailed.GetString(_error_code));
                            }
                        });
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
                // Ignored unless an ad is present and loaded; _timeToClose is unused.
                if( ( m_reward != null ) && ( m_reward.isLoaded() ) ) {
                    m_reward.show( DevInfo.getInstance().m_activity,SetRewardCallback()  );
                }
            }
        });
    }
}
