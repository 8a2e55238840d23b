/*
 * Wraps a YReward built for the given network type and relays its events to the callback passed to
 * the constructor, keeping the inherited load status in step. The constructor builds the YReward
 * before Create attaches the relaying listener, so that order must hold. Load asks YReward only
 * while unlocked. A failed load sets the lock, and after that Load reports a lock failure instead.
 * Show hands the YReward show over to the activity's UI thread.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

// internal Ad
public class ExampleRewardPrineRa extends ExampleReward
{
  private YReward m_reward;
  /**
   * Turns a failure index into its name and text for the private overload; Load uses it for the
   * lock failure.
   */
  protected void OnAdFailedToLoad(int error){ OnAdFailedToLoad(EAdUnitLoadFailed.GetName(error), EAdUnitLoadFailed.GetString(error)); }

  // constructor
  public ExampleRewardPrineRa(IExampleAdUnit cb, EAdNetworkType adNetworkType)
  {
    super(cb);

    m_reward = new YReward(adNetworkType);
    Create("");
  }

  @Override
  public void Create(String adUnitId)
  {
    m_reward.AddListner(new IExampleAdUnit()
    {
      @Override
      public void OnExampleAdUnitCrossData(int ruleId, String yovoAdId)
      {
        m_callback.OnExampleAdUnitCrossData(ruleId, yovoAdId);
      }

      @Override
      public void OnExampleAdUnitLoaded()
      {
        // The status is set before the callback so a caller reacting to it already sees _READY.
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
        m_callback.OnExampleAdUnitLoaded();
      }

      @Override
      public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed error, String message)
      {
        // Locking first means later Load calls, while IsLock holds, report _ERROR_IS_LOCK_LOCAL
        // without reaching YReward.
        SetLock();
        OnAdFailedToLoad(error, message);
      }

      @Override
      public void OnExampleAdUnitShowing()
      {
        m_callback.OnExampleAdUnitShowing();
      }

      @Override
      public void OnExampleAdUnitClicked()
      {
        m_callback.OnExampleAdUnitClicked();
      }

      @Override
      public void OnExampleAdUnitClosed()
      {
        m_callback.OnExampleAdUnitClosed();
      }

      @Override
      public void OnExampleAdUnitRewarded()
      {
        m_callback.OnExampleAdUnitRewarded();
      }

      @Override
      public void OnExampleAdUnitDestroy()
      {
        // Clears the channel handler's active reward reference before the destroy is passed on.
        ChannelHandler.getInstance().mc_yRewardActive = null;
        m_callback.OnExampleAdUnitDestroy();
      }
    });
  }

  private void OnAdFailedToLoad(EAdUnitLoadFailed error, String message)
  {
    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
    m_callback.OnExampleAdUnitFailedToLoad(error, message);
  }

  @Override
  public void Load(int ruleId)
  {
    if(!IsLock())
    {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
      m_reward.Load(ruleId);
    }
    else
    {
      OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
    }
  }

  public void Show(final int _closingTime)
  {
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run()
      {
        m_reward.Show(_closingTime);
      }
    });
  }
}
