/*
 * Adapts a YInterstitial to the ExampleInterstitial contract. The constructor builds the wrapped
 * unit for the given network type and registers one relay listener. That listener forwards each
 * event to m_callback and keeps me_isAdUnitlLoadStatus in step: _LOADING on Load, _READY on
 * loaded, _FAILED on failure. Load and Show forward to the wrapped unit, and Show is posted to the
 * activity's UI thread. A failed load calls SetLock, and Load reports _ERROR_IS_LOCK_LOCAL instead
 * of loading whenever IsLock() is true.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitialPrineRa extends ExampleInterstitial {
    /**
     * Created in the constructor before Create registers the listener, so it is non-null for every
     * later call.
     */
    private YInterstitial m_interstitial = null;

    public ExampleInterstitialPrineRa( IExampleAdUnit _callback , EAdNetworkType _type ){
        super(_callback);
        m_interstitial = new YInterstitial(_type);
        // Create ignores its argument and only attaches the relay listener, so an empty id is
        // passed.
        Create("");
    }

    @Override
    public void Create(String _adUnitId) {
        // Every event from the wrapped unit goes to m_callback except the rewarded event, which is
        // not forwarded.
        m_interstitial.AddListner(new IExampleAdUnit() {
            @Override
            public void OnExampleAdUnitCrossData(int ruleId, String yovoAdId) {
                m_callback.OnExampleAdUnitCrossData( ruleId, yovoAdId );
            }

            @Override
            public void OnExampleAdUnitRewarded() {

            }

            @Override
            public void OnExampleAdUnitLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed e , String msg ) {
                // The lock is set before the failure is reported, so a Load made in reaction to
                // the failure already sees the updated lock state.
                SetLock();
                OnAdFailedToLoad(e,msg);
            }

            @Override
            public void OnExampleAdUnitShowing() {
                m_callback.OnExampleAdUnitShowing();
            }

            @Override
            public void OnExampleAdUnitClicked() {
                m_callback.OnExampleAdUnitClicked();
            }

            @Override
            public void OnExampleAdUnitClosed() {
                m_callback.OnExampleAdUnitClosed();
            }

            @Override
            public void OnExampleAdUnitDestroy() {
                // Clears the channel handler's active-interstitial reference before notifying, so
                // code reacting to the destroy event no longer finds this unit there.
                ChannelHandler.getInstance().mc_yInterstitialActive = null;
                m_callback.OnExampleAdUnitDestroy();
            }

        });
    }

    protected void OnAdFailedToLoad( EAdUnitLoadFailed error, String msg ) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(error,msg);
    }

    /**
     * Maps a numeric code to its enum name and message through EAdUnitLoadFailed, then takes the
     * same path as the typed overload.
     */
    protected void OnAdFailedToLoad( int _error_code ) {
        OnAdFailedToLoad( EAdUnitLoadFailed.GetName(_error_code), EAdUnitLoadFailed.GetString(_error_code) );
    }

    @Override
    public void Load( int _ruleId ) {
        if( !IsLock() ) {
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            m_interstitial.Load(_ruleId);
        } else {
            // A locked unit does not load. The lock is reported through the normal failure path,
            // which also sets the status to _FAILED.
            OnAdFailedToLoad( EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL) );
        }
    }

    @Override
    public void Show( final int _timeToClose ) {
        // Show is posted to the UI thread, so it returns before the ad appears. Load is not posted
        // and runs on the caller's thread.
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_interstitial.Show( _timeToClose );
            }
        });
    }
}
