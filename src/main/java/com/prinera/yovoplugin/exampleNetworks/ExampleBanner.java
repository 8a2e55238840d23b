/*
 * Declares the banner operations a network-specific subclass must provide (loading, showing,
 * hiding, placement and teardown) and holds the callback and load status that those subclasses
 * share.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;

abstract public class ExampleBanner extends AExample
{
	abstract public void Load(int _ruleId);

	abstract public void ShowNext();

	abstract public void Show(int _period);

	abstract public void Hide();

	abstract protected void Create(String _adUnitID, EGravity _eGravity);

	abstract public void SetGravity(EGravity _eGravity);

	abstract public void Destroy();

	abstract protected void OnAdFailedToLoad(int _error);

	abstract public void OnAdDestroy();

	protected IExampleAdUnit m_callback = null;
	/**
	 * Starts at _NONE and is reset there by the constructor; subclasses move it through the
	 * loading, showing and failed states.
	 */
	public EAdUnitLoadStatus me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;

	public ExampleBanner(IExampleAdUnit _callback)
	{
		m_callback = _callback;
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
	}
}
