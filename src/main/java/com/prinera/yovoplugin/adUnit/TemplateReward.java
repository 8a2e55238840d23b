/*
 * Wraps one network-specific rewarded ad unit, chosen by network type in the constructor, and
 * forwards Load, Show and readiness checks to it, gating each on the wrapped unit's load status.
 * The wrapped unit calls back through the IExampleAdUnit event methods. These record rule and ad
 * ids, report events to Channels and NotifierAdUnitType, and drive the shared ScenarioReward
 * singleton by marking this unit ready or failed, starting the next load and passing on reward
 * results. A load is accepted only from _NONE or _FAILED and a show only at _READY, and closing
 * puts the status back to _NONE.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioReward;

public class TemplateReward extends TemplateAdUnit implements IExampleAdUnit
{	
	/**
	 * Being private, the no-argument constructor leaves the three-argument one as the only way to
	 * build an instance.
	 */
	private  TemplateReward() {}
	
	
	/**
	 * The load status field of this wrapped unit is the state that Load, Show, IsReadyand
	 * IsAdUnitlLoadStatus read and that OnExampleAdUnitClosed resets.
	 */
	private ExampleReward mc_exampleAdUnit = null;
	
	
	public TemplateReward(EAdNetworkType me_adNetworkType, String rewardId, EAdUnitPrice me_adUnitPrice)
	{
		this.me_adUnitPrice = me_adUnitPrice;
		this.me_adNetworkType = me_adNetworkType;
		
		// Cross promotion, exchange and YOVO advertising share ExampleRewardPrineRa, told apart by
		// the type passed, and receive no rewardId.
		switch (this.me_adNetworkType)
		{
		case _ADMOB: 		mc_exampleAdUnit = new ExampleRewardAdmob(this, rewardId); 		break;	
		case _FACEBOOK: 	mc_exampleAdUnit = new ExampleRewardFacebook(this, rewardId); 	break;
		case _UNITY_ADS: 	mc_exampleAdUnit = new ExampleRewardUnityAds(this, rewardId); 	break;			
							
		case _CROSS_PROMOTION: 		
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._CROSS_PROMOTION); 		
			break;
		case _EXCHANGE: 		
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._EXCHANGE); 			
			break;
		case _YOVO_ADVERTISING: 		
			mc_exampleAdUnit = new ExampleRewardPrineRa(this, EAdNetworkType._YOVO_ADVERTISING); 	
			break;					
			
		case _HUADS: 		mc_exampleAdUnit = new ExampleRewardHuAds(this, rewardId); 	break;
		case _APPLOVIN: 		mc_exampleAdUnit = new ExampleRewardAppLovin(this, rewardId); 	break;	
			
		default: break;
		}
	}


	@Override
	public void Load(int ruleIndex, int ruleId, int showTime)
	{
		// A call while the unit is loading or ready is ignored, so it never starts a second load.
		if ((mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE) || (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED))
		{
			m_ruleIndex = ruleIndex;
			
			// The id is cleared so events from this load never carry the previous ad's id until
			// OnExampleAdUnitCrossData supplies a new one.
			m_yovoAdId = "";
			mc_exampleAdUnit.Load(ruleId);
		}
	}


	@Override
	public EAdUnitLoadStatus IsAdUnitlLoadStatus()
	{
		return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
	}


	@Override
	public boolean Show(int showTime)
	{
		// A true result means the show was handed to the wrapped unit; the display itself is
		// reported later through OnExampleAdUnitShowing.
		if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY)
		{
			mc_exampleAdUnit.Show(showTime);
			return true;
		}
		return false;
	}


	@Override
	public boolean IsReady()
	{
		return (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY);
	}
	
	
	//**************************** PARAM ************************************
	
	private boolean m_isRewarded = false;
	
	
	//********************************** EVENT *******************************
	
	@Override
	public void OnExampleAdUnitCrossData(int ruleId, String yovoAdId)
	{
		// These ids are attached to the showing, click and rewarded events sent to Channels.
		m_ruleId = ruleId;
		m_yovoAdId = yovoAdId;
	}


	@Override
	public void OnExampleAdUnitLoaded()
	{
		// The flag starts false for each loaded ad, so a reward from an earlier ad never carries
		// over.
		m_isRewarded = false;
		
		ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);
		
		NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
		// Loaded events go to Channels only for the three in-house network types; other networks
		// are reported through the notifier alone.
		if ((me_adNetworkType == EAdNetworkType._CROSS_PROMOTION)|| (me_adNetworkType == EAdNetworkType._EXCHANGE) || (me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING))
		{
			Channels.getInstance().SendEventLoaded(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId);
		}
	}


	@Override
	public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed eFailedLoadStatus, String failedToLoadInfo)
	{
		if ((me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (me_adNetworkType == EAdNetworkType._EXCHANGE) || (me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING))
		{
			Channels.getInstance().SendEventLoadFailed(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_yovoAdId, eFailedLoadStatus); 
		}
		
		NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice, failedToLoadInfo);
		
		// When SetLoadFailed returns true, this failure moves the scenario on: in-house types
		// first call OnShowing with the stored rule index, then the next ad unit is loaded.
		if (ScenarioReward.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this))
		{			
			if ((me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (me_adNetworkType == EAdNetworkType._EXCHANGE) || (me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING))
			{
				ScenarioReward.getInstance().OnShowing(m_ruleIndex);
			}			
			ScenarioReward.getInstance().RunLoadNextAdUnit();
		}
	}
	

	@Override
	public void OnExampleAdUnitShowing()
	{
		ScenarioReward.getInstance().OnShowing(m_ruleIndex);
		
		Channels.getInstance().SendEventShowing(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);
		NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
	}
		
	
	@Override
	public void OnExampleAdUnitClicked()
	{
		Channels.getInstance().SendEventClick(me_adNetworkType, EAdUnitType._REWARD, me_adUnitPrice, m_ruleId, m_yovoAdId);
		NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
	}

	
	@Override
	public void OnExampleAdUnitRewarded()
	{
		// Read on close to decide whether a reward result is reported.
		m_isRewarded = true;
		
		Channels.getInstance().SendEventRewarded(me_adNetworkType, me_adUnitPrice, m_ruleId, m_yovoAdId, ScenarioReward.getInstance().m_isIgnore);		
	}


	@Override
	public void OnExampleAdUnitClosed()
	{
		// A close without a prior rewarded callback produces no OnRewardResult call.
		if (m_isRewarded)
		{
			ScenarioReward.getInstance().OnRewardResult(me_adNetworkType, me_adUnitPrice, m_isRewarded);
		}
		
		NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierReward, me_adNetworkType, me_adUnitPrice);
		
		// Resetting to _NONE is what lets the next Load call go through.
		mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
		ScenarioReward.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
	}
	
	
	@Override
	public void OnExampleAdUnitDestroy()
	{
		m_isRewarded = false;
		
		// Destroying this ad also starts loading the next ad unit in the scenario.
		ScenarioReward.getInstance().RunLoadNextAdUnit();
	}
}
