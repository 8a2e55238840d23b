/*
 * Builds form-style request bodies of key=value pairs joined by '&', with the key names taken from
 * EKeys.GetString. SendDefault gives the base of bundle, client id and operating system.
 * GetPostInitOrGs appends device, display and SDK details, the ad type and a queue-reset flag.
 * SendEventDefault appends the ad network, price level and ad id. Only make, model and the ad id
 * go through Uri.encode; every other value is inserted as is.
 */
package com.prinera.yovoplugin.channels;

import android.net.Uri;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

public class ChannelCommand 
{
	/**
	 * Has no trailing '&', so every later field is written with a leading '&', giving for example
	 * key1=v1&key2=v2&key3=v3.
	 */
	protected String SendDefault()
	{		
		String 																ls_post =  "";						
		
		ls_post +=  	EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName + "&";
		ls_post +=		EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID + "&";
		ls_post +=		EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;		
		
		return ls_post;
	}
	
	protected String GetPostInitOrGs(EAdUnitType ae_adUnitType, boolean ab_queueReset)
	{
		String 																lc_post =  this.SendDefault();		
		// Booleans are sent as 1 or 0, so a testing device sends the test key with the value 1.
		lc_post += 		"&" + EKeys.GetString(EKeys._TEST) + "=" + ((DevInfo.getInstance().m_isTesting) ? 1 : 0);
		lc_post += 		"&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
		lc_post += 		"&" + EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + DevInfo.getInstance()._BUNDLE_CODE;		
		lc_post +=		"&" + EKeys.GetString(EKeys._HEIGHT_DISPLAY) + "=" + DevInfo.getInstance().mc_displayInfo._HEIGHT;
		lc_post +=		"&" + EKeys.GetString(EKeys._WIDTH_DISPLAY)  + "=" + DevInfo.getInstance().mc_displayInfo._WIDTH;
		lc_post +=		"&" + EKeys.GetString(EKeys._DISPLAY_ORIENTATION)  + "=" + DevInfo.getInstance().mc_displayInfo._ORIENTATION;
		lc_post +=		"&" + EKeys.GetString(EKeys._LANGUAGE_DEVICE) + "=" + DevInfo.getInstance()._LANGUAGE_DEVICE;
		lc_post +=		"&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION;	
		lc_post +=		"&" + EKeys.GetString(EKeys._CONNECTION_TYPE) + "=" + DevInfo.getInstance()._CONNECTION_TYPE;
		lc_post +=		"&" + EKeys.GetString(EKeys._DEVICE_TYPE) + "=" + DevInfo.getInstance()._DEVICE_TYPE;
		// Uri.encode escapes spaces and reserved characters, so a model named "A B" is sent as
		// A%20B and cannot break the '&' and '=' layout.
		lc_post +=		"&" + EKeys.GetString(EKeys._MAKE) + "=" + Uri.encode(DevInfo.getInstance()._MAKE);
		lc_post +=		"&" + EKeys.GetString(EKeys._MODEL) + "=" + Uri.encode(DevInfo.getInstance()._MODEL);
		lc_post +=		"&" + EKeys.GetString(EKeys._CLIENT_ID_IS_RANDOM) + "=" + ((DevInfo.getInstance()._CLIENT_ID_IS_RANDOM) ? 1 : 0);
		// The ad type, like the network and price below, is sent as its enum index, not its name.
		lc_post +=		"&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(ae_adUnitType); 		
		lc_post +=		"&" + EKeys.GetString(EKeys._QUEUE_RESET) + "=" + ((ab_queueReset) ? 1 : 0);
		// The status bar key carries the value of GetHeightMax.
		lc_post +=		"&" + EKeys.GetString(EKeys._STATUS_BAR_LENGTH) + "=" + DevInfo.getInstance().mc_displayInfo.GetHeightMax();
		// Year of birth and gender are left out entirely when the content rating is _CHILDREN.
		if(DevInfo.getInstance().me_contentRating != EContentRating._CHILDREN)
		{
			lc_post +=	"&" + EKeys.GetString(EKeys._YOB) + "=" + DevInfo.getInstance()._YOB;
			lc_post +=	"&" + EKeys.GetString(EKeys._GENDER) + "=" + DevInfo.getInstance()._GENDER;		
		}
		
		return lc_post;
	}	
	protected String SendEventDefault(EAdNetworkType ae_adNetworkType, EAdUnitPrice ae_adUnitPrice, String ls_yovoAdId)
	{
		String 																lc_post =  this.SendDefault();
		lc_post += 		"&" + EKeys.GetString(EKeys._AD_NETWORK_ID) + "=" + EAdNetworkType.GetIndex(ae_adNetworkType);
		lc_post +=		"&" + EKeys.GetString(EKeys._AD_PRICE_LEVEL) + "=" + EAdUnitPrice.GetIndex(ae_adUnitPrice);
		lc_post +=		"&" + EKeys.GetString(EKeys._YOVO_AD_ID) + "=" + Uri.encode(ls_yovoAdId);    	
		
		return lc_post;
	}	
}
