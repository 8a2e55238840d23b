/*
 * Drives an Audience Network rewarded video, with this class as its own listener. No ad object
 * exists until Load. Each unlocked Load keeps an ad that is already loaded; otherwise it destroys
 * any old one, creates a new RewardedVideoAd for the stored placement and loads it with reward
 * data and fail-on-cache-failure set. Listener methods map SDK events to IExampleAdUnit calls, and
 * SDK error codes pass through EAdUnitLoadFailed.ConvertionFB before lookup. Show runs on the UI
 * thread and shows only a loaded ad that is not invalidated.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardFacebook extends ExampleReward implements S2SRewardedVideoAdListener {
    private RewardedVideoAd m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardFacebook(IExampleAdUnit _callback, String _adUnitId) {
        super(_callback);
        // Create is not called here; Load creates the ad object.
        m_adUnitId = _adUnitId;
    }

    public void Create( String _adUnitId ) {
    }

    protected void OnAdFailedToLoad( int _error_code ) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        // Every code, including the lock error raised by Load, is converted to the plugin's own
        // index before its name and message are looked up.
        int code = EAdUnitLoadFailed.ConvertionFB( _error_code );
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(code),EAdUnitLoadFailed.GetString(code));
    }

    public void Load( int _ruleId ) {
        if( !IsLock() ) {
            if ( m_reward != null ) {
                // A ready ad is kept and no callback fires. An unloaded leftover is destroyed
                // before its replacement is built.
                if (m_reward.isAdLoaded()) { return; }
                m_reward.destroy();
                m_reward = null;
            }
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            m_reward = new RewardedVideoAd( DevInfo.getInstance().m_activity,  m_adUnitId );
            RewardedVideoAd.RewardedVideoLoadAdConfig r_config = m_reward.buildLoadAdConfig().withAdListener( this )
                    .withFailOnCacheFailureEnabled(true).withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                    .build();
            m_reward.loadAd( r_config );
        } else {
            OnAdFailedToLoad( EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL) );
        }
    }

    public void Show( final int _timeToClose ) {
        DevInfo.getInstance().m_activity.runOnUiThread( new Runnable() {
            @Override
            public void run() {
                if (m_reward != null && m_reward.isAdLoaded()) {
                    if (m_reward.isAdInvalidated()) {
                        return;
                    }
                    m_reward.isAdInvalidated();
                    m_reward.show();
                }
            }
        });
    }

    @Override
    public void onRewardedVideoCompleted() {
        m_callback.OnExampleAdUnitRewarded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        SetLock();
        OnAdFailedToLoad( adError.getErrorCode() );
    }

    @Override
    public void onAdLoaded(Ad ad) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
        m_callback.OnExampleAdUnitLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {
        m_callback.OnExampleAdUnitClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        m_callback.OnExampleAdUnitShowing();
    }

    @Override
    public void onRewardedVideoClosed() {
        // Destroys the ad before reporting closed and then destroyed. m_reward still holds the
        // destroyed object until Load replaces it.
        m_reward.destroy();
        m_callback.OnExampleAdUnitClosed();
        m_callback.OnExampleAdUnitDestroy();
    }

    @Override
    public void onRewardServerSuccess() {

    }

    @Override
    public void onRewardServerFailed() {

    }
}
