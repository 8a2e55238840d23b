/*
 * Loads a reward ad step by step and then launches the reward view. Load registers this object
 * with ChannelHandler and requests the ad, and OnHttpDone parses the reply. Loading then runs
 * through the icon, the screenshot and the video, with each completion callback starting the next
 * load. When the video is done, OnLoadVideoDone re-enters OnLoadImageDone in video mode, which
 * reports the ad as loaded. Each error path goes through OnHttpError, and Show copies the data,
 * callback, network and close time into statics that YRewardView reads.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.content.Intent;
import android.graphics.Bitmap;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelLoadVideo;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.YAdUnitType;

public class YReward extends YAdUnitType implements IChannelLoadVideo
{
	/**
	 * Show fills these statics for the view activity, which is started by intent and gets no
	 * reference to this object.
	 */
	public static int m_timeToClose;
	public static IExampleAdUnit m_callbackActive = null;
    public static EAdNetworkType me_adNetworkYovoActive;


	public YReward(EAdNetworkType _adNetworkYovo)
	{
		super(_adNetworkYovo);
	}

	public void AddListner(IExampleAdUnit _callback)
	{
		m_callback = _callback;
	}
	@Override
	public void Load(int _ruleID)
	{
        ChannelHandler.getInstance().mc_yRewardActive = this;
        Load(EAdUnitType._REWARD, _ruleID, ScenarioReward.getInstance().mc_crossManager.GetJAdBlock());
	}
	@Override
	public void OnHttpError(String _error)
	{
		Channels.getInstance().SendCrashReport(YReward.class.getSimpleName() + "_8521463", _error);
		// Cross data is passed on before the failure callback, here and in the failure branch of
		// OnHttpDone.
		OnExampleAdUnitCrossData(ScenarioReward.getInstance().mc_crossManager);
		m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed._ERROR, _error);
	}
	@Override
	public void OnHttpDone(String _json)
	{
		if(_json.isEmpty())
		{
			m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed._ERROR, "YReward-OnIQuratorResult");
			PrineRa.Log(true, true, this.getClass().getName(), "9800041114", "OnHttpDone(String _json=null)");
			return;
		}
		// An empty return from SetFromExchangeAndPrineRa is taken as success; any other string
		// leads to the failure branch.
		if(m_adUnitData.SetFromExchangeAndPrineRa(me_adNetworkYovo, _json).isEmpty())
		{
			// With no icon URL the icon step is skipped and loading starts at the screenshot.
			if(!m_adUnitData.m_UrlIcon.isEmpty())
			{
				Channels.getInstance().LoadImage(ChannelHandler._CODE_REWARD_LOAD_IMAGE, EAdUnitType._REWARD, m_adUnitData.m_UrlIcon, EAdUnitTypeMode._ICON);
			}
			else
			{
				Channels.getInstance().LoadImage(ChannelHandler._CODE_REWARD_LOAD_IMAGE, EAdUnitType._REWARD, m_adUnitData.m_UrlScreen, EAdUnitTypeMode._SCREEN);
			}
		}
		else
		{
			OnExampleAdUnitCrossData(ScenarioReward.getInstance().mc_crossManager);
			m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed._ERROR, m_adUnitData.Set(_json));
		}
	}

	@Override
	public void OnLoadImageDone(EAdUnitTypeMode _adUnitTypeMode, Bitmap _bitmap)
	{
		if(_adUnitTypeMode == EAdUnitTypeMode._ICON)
		{
			m_adUnitData.m_bitmapIcon = _bitmap;

			Channels.getInstance().LoadImage(ChannelHandler._CODE_REWARD_LOAD_IMAGE, EAdUnitType._REWARD, m_adUnitData.m_UrlScreen, EAdUnitTypeMode._SCREEN);
		}
		else if(_adUnitTypeMode == EAdUnitTypeMode._SCREEN)
		{
			m_adUnitData.m_bitmapScreen = _bitmap;

			Channels.getInstance().LoadVideo(m_adUnitData.m_UrlVideo, me_adNetworkYovo);
		}
		else
		{
			// Reached for the video mode passed by OnLoadVideoDone; the null bitmap is not used.
			OnExampleAdUnitCrossData(ScenarioReward.getInstance().mc_crossManager);
			m_callback.OnExampleAdUnitLoaded();
		}
	}
	@Override
	public void OnLoadImageError(EAdUnitTypeMode _adUnitTypeMode, String _error)
	{
		// Image and video errors reuse OnHttpError, so they also send a crash report and signal
		// failure.
		OnHttpError(this.getClass().getName() + "_878700312451: " + _error);
	}


	@Override
	public void OnLoadVideoError(String _error)
	{
		OnHttpError(this.getClass().getName() + "_85552441110: " + _error);
	}
	@Override
	public void OnLoadVideoDone()
	{
		OnLoadImageDone(EAdUnitTypeMode._VIDEO, null);
	}

	@Override
	public void Show(int _timeToClose)
	{
		if(m_adUnitData == null) Channels.getInstance().SendCrashReport(getClass()+"_9999886565", "m_adUnitData == null   <>   m_adUnitData == null");
		YRewardView.SetAdUnitDataActive(m_adUnitData);

        m_callbackActive = m_callback;
        me_adNetworkYovoActive = me_adNetworkYovo;
        m_timeToClose = _timeToClose;
		DevInfo.getInstance().m_activity.startActivity(new Intent(DevInfo.getInstance().m_activity, YRewardView.class));
		// The showing callback fires right after startActivity, not when the view appears.
		m_callback.OnExampleAdUnitShowing();
	}
}
