/*
 * Loads one house banner in steps. Load marks this banner active in ChannelHandler and hands the
 * request to the base class, then OnHttpDone fills m_adUnitData from the JSON reply. The icon and
 * screen images are fetched one at a time through Channels, and each result comes back in
 * OnLoadImageDone. Once the images are in, the cross manager receives the data and the callback
 * hears that the banner loaded. Show, Hide and SetGravity work through the YBannerView singleton,
 * which YBannerView.Init must have created.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.yovoImplementations.YAdUnitType;

/**
 * Собственный баннер (cross promotion, exchange, yovo advertising):
 * данные юнита (510), затем его картинки (511), показ в полосе YBannerView.
 */
public class YBanner extends YAdUnitType
{
  public YBanner ( EAdNetworkType _adNetworkType_BannerPool )
  {
    super( _adNetworkType_BannerPool );
  }

  public void AddListener ( IExampleAdUnit _callback )
  {
    this.m_callback = _callback;
  }

  public void Load ( int _ruleID )
  {
    ChannelHandler.getInstance().mc_yBannerActive = this;

    super.Load( EAdUnitType._BANNER, _ruleID, ScenarioBanner.getInstance().mc_crossManager.GetJAdBlock() );
  }

  public void OnHttpError ( String _errDesription )
  {
    // HTTP and image failures run the same three steps in order: a crash report, the cross data to
    // ScenarioBanner's manager, then the failure callback.
    Channels.getInstance().SendCrashReport( this.getClass().getName()+"_8549710", _errDesription );

    OnExampleAdUnitCrossData(  ScenarioBanner.getInstance().mc_crossManager  );
    m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, _errDesription );
  }

  public void OnHttpDone ( String _json )
  {
    // _json must be non-null. An empty body fails at once, with no crash report and without
    // touching m_adUnitData.
    if ( _json.isEmpty() )
    {
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, "YBanner-OnIQuratorResult" );
        PrineRa.Log( true, true, this.getClass().getName(), "7845125510411", "OnHttpDone(String _json=null)" );
        return;
    }

    // An empty return means the parse succeeded. On failure the reported text is what
    // m_adUnitData.Set(_json) returns, not strErr.
    String strErr = m_adUnitData.SetFromExchangeAndPrineRa( me_adNetworkYovo, _json );
    if ( strErr.isEmpty() )
    {
        // сначала иконка, если её нет - картинка
        if ( !m_adUnitData.m_UrlIcon.isEmpty() )
            LoadImage( m_adUnitData.m_UrlIcon, EAdUnitTypeMode._ICON );
        else
            LoadImage( m_adUnitData.m_UrlScreen, EAdUnitTypeMode._SCREEN );
    }
    else
    {
        OnExampleAdUnitCrossData(  ScenarioBanner.getInstance().mc_crossManager  );
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed._ERROR, m_adUnitData.Set( _json ) );
    }
  }

  public void OnLoadImageDone ( EAdUnitTypeMode _type, Bitmap _bitmap )
  {
      if ( _type == EAdUnitTypeMode._ICON )
      {
          m_adUnitData.m_bitmapIcon = _bitmap;

          // With both URLs set there are two image requests, icon then screen; with only an icon,
          // OnLoaded follows the first one.
          if ( !m_adUnitData.m_UrlScreen.isEmpty() )
              LoadImage( m_adUnitData.m_UrlScreen, EAdUnitTypeMode._SCREEN );
          else
              OnLoaded();
      }
      else if ( _type == EAdUnitTypeMode._SCREEN )
      {
          m_adUnitData.m_bitmapScreen = _bitmap;

          OnLoaded();
      }
  }

  public void OnLoadImageError ( EAdUnitTypeMode _type, String _errDesription )
  {
    // Image failures reuse OnHttpError, so they also produce a crash report, the cross data and
    // the failure callback.
    OnHttpError( this.getClass().getName() + "_99744208711: " + _errDesription );
  }

  private void LoadImage ( String _url, EAdUnitTypeMode _type )
  {
      ChannelHandler.getInstance().mc_yBannerActive = this;
      Channels.getInstance().LoadImage( ChannelHandler._CODE_BANNER_LOAD_IMAGE, EAdUnitType._BANNER, _url, _type );
  }

  private void OnLoaded ()
  {
      OnExampleAdUnitCrossData( ScenarioBanner.getInstance().mc_crossManager );
      m_callback.OnExampleAdUnitLoaded();
  }

  // показ в полосе собственного баннера (UI thread)
  public void Show ( int _period )
  {
      // The showing callback fires right after the strip is asked to show, without waiting for it
      // to become visible.
      YBannerView.getInstance().Show( m_adUnitData, m_callback );
      m_callback.OnExampleAdUnitShowing();
  }

  // скрыть, если полоса показывает этот баннер (UI thread)
  public void Hide ()
  {
      YBannerView.getInstance().Hide( m_adUnitData );
  }

  public void SetGravity ( EGravity _gravity )
  {
      YBannerView.getInstance().SetGravity( _gravity );
  }
}
