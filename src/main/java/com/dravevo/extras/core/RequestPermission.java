/*
 * Requests the camera runtime permission when the activity starts, reports the answer to the
 * client callback held by YovoExtra, then closes itself. onStart calls RequestPermissionCamera,
 * which answers yes at once (below Android M, or when already granted) or shows the system prompt
 * whose answer arrives in onRequestPermissionsResult; both paths end in Quit.
 */
package com.dravevo.extras.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.EButtonResponse;
import com.prinera.yovoplugin.core.DevInfo;

public class RequestPermission  extends Activity
{
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}	
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		RequestPermissionCamera();
	}
        	
	private void RequestPermissionCamera()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) 
			{			    
				// Code 144 must match the check in onRequestPermissionsResult, or every answer is
				// reported as no.
				requestPermissions( new String[]{Manifest.permission.CAMERA}, 144);
			}
			else
				Quit(EButtonResponse._YES);
		}
		else
			Quit(EButtonResponse._YES);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		if (requestCode == 144) 
		{
			// An empty result array, as given when the prompt is interrupted, counts as a refusal.
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
				Quit(EButtonResponse._YES);
			else
				Quit(EButtonResponse._NO);
		}
		else
			Quit(EButtonResponse._NO);
	}
	
	private void Quit(final EButtonResponse _eButtonResponse)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() 
		{
		    public void run() 
		    {
		    	YovoExtra.getInstance().mi_onClient.OnCheckPermissionCamera(EButtonResponse.GetIndex(_eButtonResponse));
		    }
		});
		
		this.finish();
	}
}
