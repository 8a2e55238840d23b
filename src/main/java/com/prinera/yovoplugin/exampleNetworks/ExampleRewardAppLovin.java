/*
 * Wraps an AppLovin incentivized interstitial for the zone id given at construction. Create builds
 * the ad object only when that id is non-empty, so m_reward can stay null, and Load then reports a
 * failure instead of preloading. An unlocked Load preloads on the UI thread, with a listener that
 * either sets _READY or locks the unit and reports failure. Show attaches reward, playback,
 * display and click listeners at display time, so all showing events are wired there rather than
 * at load.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.Map;

public class ExampleRewardAppLovin extends ExampleReward {
    private AppLovinIncentivizedInterstitial m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardAppLovin(IExampleAdUnit _callback, String _adUnitId) {
        super(_callback);
        m_adUnitId = _adUnitId;
        // Create reads m_adUnitId, not its argument, so the field must be assigned first, as it is
        // just above.
        Create( _adUnitId );
    }

    public void Create( String _adUnitId ) {
        if( !m_adUnitId.isEmpty() ){
            m_reward = AppLovinIncentivizedInterstitial.create( m_adUnitId, AppLovinSdk.getInstance(DevInfo.getInstance().m_activity));
        }
    }

    private void SetRewardCallback() {
        // Each call starts a new preload with its own listener. The result arrives asynchronously
        // and is the only place a load sets _READY or, through OnAdFailedToLoad, _FAILED.
        m_reward.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived( AppLovinAd ad ) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void failedToReceiveAd(int _error_code ) {
                SetLock();
                OnAdFailedToLoad( _error_code );
            }
        });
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
                    if (m_reward != null) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        SetRewardCallback();
                    } else {
                        // A missing ad object is reported through the same failure path as an SDK
                        // error, which sets the status to _FAILED.
                        OnAdFailedToLoad( 11111 );
                    }
                }
            });
        } else {
            // A locked unit skips the UI-thread post and reports the lock error at once on the
            // caller's thread.
            OnAdFailedToLoad( EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL) );
        }
    }

    public void Show( final int _timeToClose ) {
        DevInfo.getInstance().m_activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                // Does nothing when there is no ad object or no ad ready to display; _timeToClose
                // is unused.
                if (m_reward != null && m_reward.isAdReadyToDisplay()) {
                    // The reward validation callbacks are empty, so the reward event comes only
                    // from the end of playback.
                    m_reward.show(DevInfo.getInstance().m_activity, new AppLovinAdRewardListener() {
                        @Override
                        public void userDeclinedToViewAd(AppLovinAd ad) {}
                        @Override
                        public void userOverQuota(AppLovinAd ad, Map<String, String> response) {}
                        @Override
                        public void userRewardRejected(AppLovinAd ad, Map<String, String> response) {}
                        @Override
                        public void userRewardVerified(AppLovinAd ad, Map<String, String> response) {}
                        @Override
                        public void validationRequestFailed(AppLovinAd ad, int responseCode) {}
                    }, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd ad) {}
                        @Override
                        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                            m_callback.OnExampleAdUnitRewarded();
                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd ad) { m_callback.OnExampleAdUnitShowing(); }
                        @Override
                        public void adHidden(AppLovinAd ad) { m_callback.OnExampleAdUnitClosed(); m_callback.OnExampleAdUnitDestroy(); }
                    },new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd ad) { m_callback.OnExampleAdUnitClicked(); }
                    });
                }
            }
        });
    }
}
