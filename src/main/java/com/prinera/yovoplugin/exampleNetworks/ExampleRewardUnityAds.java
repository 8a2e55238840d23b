/*
 * Drives a Unity Ads rewarded placement and reports its events through the inherited callback. Two
 * statuses work together: me_isAdUnitlLoadStatusLocal follows what the SDK has said about the
 * placement, while the inherited status follows what the caller asked for. Create runs once from
 * the constructor and registers the listener and initializes the SDK on the UI thread. Load and
 * onUnityAdsReady can then meet from either side, so the loaded callback fires once the caller has
 * asked and the SDK is ready. Every finish of this placement resets both statuses to _LOADING.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

// 3ra Party Ad
public class ExampleRewardUnityAds extends ExampleReward
{
  private String          m_placementId                = "rewardedVideo";
  private EAdUnitLoadStatus me_isAdUnitlLoadStatusLocal  = EAdUnitLoadStatus._NONE;
  // constructor
  public ExampleRewardUnityAds(IExampleAdUnit cb, String placement)
  {
    super(cb);
    // An empty placement keeps the default. The argument must not be null, because length is
    // called on it.
    m_placementId = placement.length() <= 0 ? m_placementId : placement;

    Create("");
  }

  @Override
  public void Create(String adUnitId)
  {
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run()
      {
        me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
        UnityAds.addListener(new IUnityAdsListener()
        {
          @Override
          public void onUnityAdsReady(String placementId)
          {
            // Events may name other placements; those are ignored.
            if(placementId.contentEquals(m_placementId))
            {
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._READY;
              // Ready is announced only if Load has been called. Otherwise it waits in the local
              // status until Load replays it.
              if(me_isAdUnitlLoadStatus == EAdUnitLoadStatus._LOADING)
              {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
              }
            }
          }

          @Override
          public void onUnityAdsStart(String placementId)
          {
            if(placementId.contentEquals(m_placementId))
            {
              m_callback.OnExampleAdUnitShowing();
            }
          }

          @Override
          public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState)
          {
            if(finishState == UnityAds.FinishState.COMPLETED)
            {
              if(placementId.contentEquals(m_placementId))
              {
                // Both return to _LOADING, so the next Load takes the local _LOADING branch and
                // waits for onUnityAdsReady instead of calling load again.
                me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;

                m_callback.OnExampleAdUnitRewarded();
                m_callback.OnExampleAdUnitClosed();
                m_callback.OnExampleAdUnitDestroy();
              }
            }
            else
            if(finishState == UnityAds.FinishState.SKIPPED)
            {
              // SKIPPED and ERROR are only logged here; the closing steps follow below.
              PrineRa.Log(false, false, getClass().getName(), "45414", "SKIPPED");
            }
            else
            if(finishState == UnityAds.FinishState.ERROR)
            {
              PrineRa.Log(false, false, getClass().getName(), "455563", "ERROR");
            }

            // skipped or ended with an error: closed without a reward, loaded again on the next Load
            if(finishState != UnityAds.FinishState.COMPLETED && placementId.contentEquals(m_placementId))
            {
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
              me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;

              m_callback.OnExampleAdUnitClosed();
              m_callback.OnExampleAdUnitDestroy();
            }
          }

          @Override
          public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message)
          {
            // the error names no placement (message is its description): it answers the load in progress
            if(me_isAdUnitlLoadStatus == EAdUnitLoadStatus._LOADING)
            {
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._FAILED;
              me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;

              // The Unity error's ordinal is mapped to a plugin failure index. With both statuses
              // at _FAILED, the next Load calls load again.
              int adUnitLoadFailed = EAdUnitLoadFailed.ConvertionUnityAds(unityAdsError.ordinal());
              m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(adUnitLoadFailed), EAdUnitLoadFailed.GetString(adUnitLoadFailed));
            }
          }
        });

        // test mode follows the developer testing flag
        UnityAds.initialize(DevInfo.getInstance().m_activity, AdNetworkData.getInstance().m_unityGameId, DevInfo.getInstance().m_isTesting , true);
      }
    });
  }

  /**
   * Left empty: failures reach the callback from onUnityAdsError.
   */
  @Override
  protected void OnAdFailedToLoad(int error) {

  }

  @Override
  public void Load(int ruleId)
  {
    // For example, a first call finds _NONE and starts a load. After onUnityAdsReady has set both
    // statuses to _READY, another call skips load and reports loaded again at once.
    if(me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE || me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED)
    {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
      UnityAdsImplementation.load(m_placementId);
    }
    else
    if(me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._LOADING)
    {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
    }
    else
    if(me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._READY)
    {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
      m_callback.OnExampleAdUnitLoaded();
    }
  }

  @Override
  public void Show(final int closingTime)
  {
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run()
      {
        // If the SDK is not ready, nothing is shown and no callback follows.
        if (UnityAds.isReady(m_placementId)) {
          UnityAds.show(DevInfo.getInstance().m_activity, m_placementId);
        }
      }
    });
  }
}
