/*
 * Base for interstitial adapters: it stores the callback that receives ad events and tracks the
 * load status, which starts at _NONE, while subclasses supply Create, Show and the failure
 * mapping.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;

public abstract class ExampleInterstitial extends AExample {
    protected IExampleAdUnit m_callback = null;
    public EAdUnitLoadStatus me_isAdUnitlLoadStatus;

    public ExampleInterstitial(IExampleAdUnit callback)
    {
        m_callback = callback;
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
    }

    public abstract void Create(String adUnitId);
    public abstract void Show(int timeToClose);

    protected abstract void OnAdFailedToLoad(int errorCode);

    /**
     * The default does nothing, so subclasses that need loading must override it.
     */
    public void Load(int ruleId) { return; };

}
