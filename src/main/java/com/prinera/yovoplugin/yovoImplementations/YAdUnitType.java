/*
 * Base class for ad units served by the plugin's own networks. The protected Load records the rule
 * ID and reports cross data to the callback. For cross promotion it then hands the ad block
 * straight to OnHttpDone. For the other networks it asks Channels to fetch ad data from a remote
 * server, using a handler code chosen by ad unit type. Subclasses receive results through the HTTP
 * and image-load callbacks they must implement.
 */
package com.prinera.yovoplugin.yovoImplementations;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.channels.IChannelHttp;
import com.prinera.yovoplugin.channels.IChannelLoadImage;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.IExampleAdUnit;

public abstract class YAdUnitType implements IChannelHttp, IChannelLoadImage {

    /**
     * Must be set before Load or OnExampleAdUnitCrossData runs, since both call it without a null
     * check.
     */
    protected IExampleAdUnit m_callback = null;
    protected YovoAdUnitData m_adUnitData = null;
    protected EAdNetworkType me_adNetworkYovo = null;
    protected int m_ruleID = -1;

    public YAdUnitType(EAdNetworkType EAdNetworkYovo){
        me_adNetworkYovo = EAdNetworkYovo;
        m_adUnitData = new YovoAdUnitData();
    }

    public abstract void Load( int ruleID);
     protected void Load( EAdUnitType adUnitType, int ruleID, String jAdBlock){
        m_ruleID = ruleID;
        // Runs before any loading, using whatever ad ID the ad unit data holds at this point.
        m_callback.OnExampleAdUnitCrossData( m_ruleID, m_adUnitData.m_yovoAdId);
        switch (me_adNetworkYovo){
            case _CROSS_PROMOTION:{
                // Cross-promotion data is already in jAdBlock, so it goes to the completion
                // handler directly, with no network request.
                OnHttpDone (jAdBlock);
                break;
            }
            case _EXCHANGE:{
                String url = "https://exchange.adserver.example/";
                int handlerCode;
                if (adUnitType == EAdUnitType._BANNER){
                    handlerCode = ChannelHandler._CODE_BANNER_GET;
                }
                else if (adUnitType == EAdUnitType._INTERSTITIAL){
                    handlerCode = ChannelHandler._CODE_INTERSTITIAL_GET;
                }
                else {
                    // Any type other than banner or interstitial, reward included, uses the reward
                    // handler code.
                    handlerCode = ChannelHandler._CODE_REWARD_GET;
                }
                Channels.getInstance().SendLoadAdUnitData(url,adUnitType,ruleID, handlerCode);
                break;
            }
            case _YOVO_ADVERTISING:{
                String url = "https://ads.adserver.example/";
                int handlerCode;
                if (adUnitType == EAdUnitType._BANNER){
                    handlerCode = ChannelHandler._CODE_BANNER_GET;
                }
                else if (adUnitType == EAdUnitType._INTERSTITIAL){
                    handlerCode = ChannelHandler._CODE_INTERSTITIAL_GET;
                }
                else {
                    handlerCode = ChannelHandler._CODE_REWARD_GET;
                }

                Channels.getInstance().SendLoadAdUnitData(url,adUnitType,ruleID, handlerCode);
                break;
            }
            // Other network types load nothing and get no callback beyond the cross-data report
            // above.
            default:
                break;
        }
    }
    public abstract void Show(int ruleID);

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void Hide(){
    }

    @Override
    abstract public void OnLoadImageDone(EAdUnitTypeMode adUnitTypeMode, Bitmap image);

    @Override
    abstract public void OnLoadImageError(EAdUnitTypeMode adUnitTypeMode, String error);

    @Override
    abstract public void OnHttpDone(String json);
    @Override
    abstract public void OnHttpError(String error);

    public void OnExampleAdUnitCrossData( CrossManager crossManager){
        // Only cross-promotion units react here: they call Remove on the cross manager and then
        // report the cross data to the callback again.
        if (me_adNetworkYovo == EAdNetworkType._CROSS_PROMOTION){
            crossManager.Remove();
            m_callback.OnExampleAdUnitCrossData( m_ruleID, m_adUnitData.m_yovoAdId );
        }
    }

}
