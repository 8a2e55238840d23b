/*
 * Reports the outcome of the rating dialog to the report endpoint. It sends the star value, the
 * user's free-text response and device and app identifiers, all as one form body, through
 * ChannelBase's POST task.
 */
package com.dravevo.extras.network;

import android.net.Uri;
import android.os.AsyncTask;

import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.RateDialog;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class ChannelRate extends ChannelBase 
{
	public void SendRateDialogAnalitics()
	{
		// the report is free text, so it is encoded to keep it a single form field
		String report;
		try
		{
			// String.valueOf turns a null response into the text "null" instead of failing.
			report = URLEncoder.encode(String.valueOf(RateDialog.m_messageResponse), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			report = String.valueOf(RateDialog.m_messageResponse);
		}
		
		// Because the API path is off, the URL is the base plus "report" plus the auth suffix.
		// Only make and model are URI-encoded here; the other identifier values are inserted as
		// they are.
		super.Prepare("https://ur.adservice.example/", 
			      	  false, 
			          "report", 
			          EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName + "&" + 
			    	  EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + DevInfo.getInstance()._BUNDLE_CODE + "&" +
			    	  EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM + "&" + 
			    	  EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION + "&" +
			    	  EKeys.GetString(EKeys._MAKE) + "=" + Uri.encode(DevInfo.getInstance()._MAKE) + "&" +
			    	  EKeys.GetString(EKeys._MODEL) + "=" + Uri.encode(DevInfo.getInstance()._MODEL) + "&" +
			    	  EKeys.GetString(EKeys._LANGUAGE_DEVICE) + "=" + Locale.getDefault() + "&" +
			    	  EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID + "&" + 
			    	  "Stars=" + dbLocal.getInstance().GetRateValue() + "&" + 
			    	  "Report=" + report);
			    	  
		// The thread pool executor lets this task run alongside other AsyncTasks instead of
		// queuing on the serial default. An AsyncTask instance runs only once, so calling this
		// method a second time on the same object throws IllegalStateException.
		executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
