/*
 * Loads and shows an interstitial ad in stages. Load requests the ad data; OnHttpDone parses the
 * JSON, and each image load then chains to the next: icon first, then screen, then the loaded
 * callback. Any HTTP or image failure ends in OnHttpError, which reports the error and calls the
 * failed-to-load callback. Before each asynchronous request, this instance is stored in
 * ChannelHandler.mc_yInterstitialActive. Show copies the loaded data into static fields and then
 * starts YInterstitialView.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.content.Intent;
import android.graphics.Bitmap;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.yovoImplementations.YAdUnitType;

public class YInterstitial extends YAdUnitType
{
  /**
   * These statics are written only in Show, so they hold the values of whichever instance was
   * shown last.
   */
  public static IExampleAdUnit m_callbackActive;
  public static EAdNetworkType me_adNetworkYovoActive;
  public static int m_timeToClose;

  public YInterstitial ( EAdNetworkType _adNetworkType_InterstitialPool )
  {
    super( _adNetworkType_InterstitialPool );
  }

  public void AddListner ( IExampleAdUnit _callback )
  {
    this.m_callback = _callback;
  }

  public void Load ( int _ruleID )
  {
    ChannelHandler.getInstance().mc_yInterstitialActive = this;

    super.Load( EAdUnitType._INTERSTITIAL, _ruleID, ScenarioInterstitial.getInstance().mc_crossManager.GetJAdBlock() );
  }

  public void OnHttpError ( String _errDesription )
  {
    Channels.getInstance().SendCrashReport( this.getClass().getName()+"_8549652", _errDesription );

    OnExampleAdUnitCrossData(  ScenarioInterstitial.getInstance().mc_crossManager  );
    m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, _errDesription );
  }

  public void OnHttpDone ( String _json )
  {
    // An empty response is a load failure, and no parsing is attempted.
    if ( _json.isEmpty() )
    {
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, "YInterstitial-OnIQuratorResult" );
        PrineRa.Log( true, true, this.getClass().getName(), "7845125520411", "OnHttpDone(String _json=null)" );
        return;
    }

    // An empty error string means the JSON was accepted.
    String strErr = m_adUnitData.SetFromExchangeAndPrineRa( me_adNetworkYovo, _json );
    if ( strErr.isEmpty() )
    {
        ChannelHandler.getInstance().mc_yInterstitialActive = this;
        // Only the icon is requested here; the screen image is requested once the icon arrives in
        // OnLoadImageDone.
        Channels.getInstance().LoadImage( ChannelHandler._CODE_INTERSTITIAL_LOAD_IMAGE, EAdUnitType._INTERSTITIAL, m_adUnitData.m_UrlIcon, EAdUnitTypeMode._ICON );
    }
    else
    {
        OnExampleAdUnitCrossData(  ScenarioInterstitial.getInstance().mc_crossManager  );
        // The failure reason passed on is whatever m_adUnitData.Set returns for the same JSON.
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, m_adUnitData.Set( _json ) );
    }
  }

  public void OnLoadImageDone ( EAdUnitTypeMode _type, Bitmap _bitmap )
  {
      // A mode other than _ICON or _SCREEN is ignored, so no callback fires.
      if ( _type == EAdUnitTypeMode._ICON )
      {
          m_adUnitData.m_bitmapIcon = _bitmap;

          ChannelHandler.getInstance().mc_yInterstitialActive = this;
          Channels.getInstance().LoadImage( ChannelHandler._CODE_INTERSTITIAL_LOAD_IMAGE, EAdUnitType._INTERSTITIAL, m_adUnitData.m_UrlScreen, EAdUnitTypeMode._SCREEN );
      }
      else if ( _type == EAdUnitTypeMode._SCREEN )
      {
          m_adUnitData.m_bitmapScreen = _bitmap;

      	  OnExampleAdUnitCrossData( ScenarioInterstitial.getInstance().mc_crossManager );
          m_callback.OnExampleAdUnitLoaded();
      }
  }

  /**
   * A failure on either image goes through OnHttpError, so it sends a crash report and calls the
   * failed-to-load callback.
   */
  public void OnLoadImageError ( EAdUnitTypeMode _type, String _errDesription )
  {
    OnHttpError( this.getClass().getName() + "_99744208885: " + _errDesription );
  }

  public void Show ( int _timeToClose )
  {
      if ( m_adUnitData ==  null )
          Channels.getInstance().SendCrashReport( this.getClass() + "_9999887676", "m_adUnitData == null" + "   <>   " + "m_adUnitData == null" );

      // The statics are filled before the activity is started. startActivity is asynchronous, so
      // OnExampleAdUnitShowing fires before the view appears.
      YInterstitialView.SetAdUnitDataActive( m_adUnitData );
      m_callbackActive = m_callback;
      me_adNetworkYovoActive = me_adNetworkYovo;
      YInterstitial.m_timeToClose = _timeToClose;
      DevInfo.getInstance().m_activity.startActivity( new Intent( DevInfo.getInstance().m_activity, YInterstitialView.class ) );
      m_callback.OnExampleAdUnitShowing();
  }
}
