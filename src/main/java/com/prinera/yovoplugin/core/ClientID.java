/*
 * Fetches the device's advertising ID off the main thread and hands it, with a status code, to the
 * DevInfo singleton when finished. The constructor flag decides whether a lookup happens at all.
 * The code set in doInBackground is read later in onPostExecute on the UI thread.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.prinera.yovoplugin.common.EContentRating;

public class ClientID extends AsyncTask<Context,Void,String> {

    /**
     * Status passed along with the ID: 1 when lookup is disabled, 2 on an exception, 3 when no
     * info is returned, 4 when ad tracking is limited, and -1 when an ID was obtained.
     */
    private int m_errorID = 0;
    private boolean m_isClienIDUsing = false;
    private EContentRating me_contentRating = EContentRating._CHILDREN;

    public ClientID(boolean isClienIDUsing, EContentRating contentRating) {
        m_isClienIDUsing = isClienIDUsing;
        me_contentRating = contentRating;
    }

    @Override
    protected String doInBackground(Context... params) {
        final Context context = params[0];
        // Stays empty unless an ID was obtained, so every failing path still delivers a non-null
        // string.
        String advertisingId = "";
        if( m_isClienIDUsing )
            try {
                final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                if(adInfo != null)
                {
                    if(adInfo.isLimitAdTrackingEnabled())
                    {
                        m_errorID = 4;
                    }
                    else
                    {
                        m_errorID = -1;
                        advertisingId = adInfo.getId();
                    }
                }
                else
                {
                    m_errorID = 3;
                }
            } catch (Exception e) {
                m_errorID = 2;
            } else
            m_errorID = 1;

        return advertisingId;
    }

    @Override
    protected void onPostExecute(String advertisingId) {
        super.onPostExecute(advertisingId);
        DevInfo.getInstance().OnClienID(advertisingId, m_errorID);
    }
}
