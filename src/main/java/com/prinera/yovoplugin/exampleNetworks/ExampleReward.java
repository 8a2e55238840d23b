/*
 * Base for rewarded-ad adapters. It holds the listener that receives unit events and the public
 * load status, which starts at _NONE and which each subclass updates as loads succeed or fail.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;

public abstract class ExampleReward extends AExample {
    protected IExampleAdUnit m_callback = null;
    public EAdUnitLoadStatus me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;

    public ExampleReward( IExampleAdUnit _callback ){
        m_callback = _callback;
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
    }

    public abstract void Create( String _adUnitId );
    protected abstract void OnAdFailedToLoad( int _error_code );
    /**
     * Does nothing by default; every subclass shown here overrides it.
     */
    public void          Load( int _ruleId ) {}
    public abstract void Show( int _timeToClose );
}
