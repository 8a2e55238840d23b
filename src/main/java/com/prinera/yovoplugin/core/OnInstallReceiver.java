/*
 * Reads the install referrer from the Play install referrer service, rewrites it into an
 * ampersand-prefixed query string, and hands it to an InstallCommit task. If the service reports
 * the feature unsupported or unavailable, or starting the connection throws, the code falls back
 * to the utm_* parameters in the intent's "referrer" extra. The result arrives later in the
 * listener, after startConnection returns. The m_isCommit flag lets each instance start
 * InstallCommit at most once, whichever path reaches it first.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.prinera.yovoplugin.PrineRa;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class OnInstallReceiver {

    private InstallReferrerClient	m_referrerClient    = null;
    /**
     * Set by the first InstallCommit call, so later calls on this instance do nothing, whether
     * they come from the service path or the fallback.
     */
    private boolean                 m_isCommit          = false;



    public void onReceive(final Context context, final Intent intent) {

        // A one-element array lets the anonymous listener replace the value while the captured
        // local stays final. It starts empty, so a read that fails at once commits "".
        final String[] m_referrerClientData = {""};

        try
        {
            // An intent without an action is ignored: no connection is made and nothing is
            // committed.
            if (intent.getAction() != null)
            {
                m_referrerClient = InstallReferrerClient.newBuilder(context).build();
                dbLocal.getInstance().SetFirstStart(false);

                m_referrerClient.startConnection(new InstallReferrerStateListener()
                {
                    @Override
                    public void onInstallReferrerSetupFinished(int responseCode)
                    {
                        switch (responseCode)
                        {
                            case InstallReferrerClient.InstallReferrerResponse.OK: {
                                try
                                {
                                    m_referrerClientData[0] = m_referrerClient.getInstallReferrer().getInstallReferrer();

                                    // Only a referrer that looks percent-encoded is decoded, e.g.
                                    // "utm_source%3Dgoogle%26utm_medium%3Dcpc" becomes
                                    // "utm_source=google&utm_medium=cpc". If decoding throws, the
                                    // raw text stays and is still committed.
                                    if(m_referrerClientData[0].contains("%3D") || m_referrerClientData[0].contains("%26"))
                                    {
                                        m_referrerClientData[0] = URLDecoder.decode(m_referrerClientData[0], "UTF-8");
                                    }

                                    // A referrer with no utm_ key becomes a single utm_raw value,
                                    // with its & turned into $ so it stays one parameter. For
                                    // example, "gclid=abc&x=1" becomes "&utm_raw=gclid=abc$x=1"
                                    // once the prefix below is added, and an empty referrer
                                    // becomes "&utm_raw=".
                                    if(!m_referrerClientData[0].contains("utm_"))
                                    {
                                        m_referrerClientData[0] = "utm_raw=" + m_referrerClientData[0].replace("&","$");
                                    }

                                    if(m_referrerClientData[0].length() > 0)
                                    {
                                        m_referrerClientData[0] = "&" + m_referrerClientData[0];
                                    }

                                    // Both substrings may appear anywhere, e.g. "(not set)". Such
                                    // referrers are logged and still committed.
                                    if(m_referrerClientData[0].contains("not") && m_referrerClientData[0].contains("set"))
                                    {
                                        PrineRa.Log(true, true, this.getClass().getName(), "_OnRef_10501", m_referrerClientData[0]);
                                    }
                                }
                                catch (RemoteException | UnsupportedEncodingException | IllegalArgumentException ignored)
                                {

                                }

                                // Runs even after a caught failure above, committing whatever
                                // value had been reached when the exception hit.
                                InstallCommit(context, m_referrerClientData[0]);
                                break;
                            }
                            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                                OnInstallError(context, intent);
                                break;
                            }
                            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                                OnInstallError(context, intent);
                                break;
                            }
                        }
                        // Closes the connection after any response code, including codes not
                        // handled above, which commit nothing.
                        m_referrerClient.endConnection();
                    }

                    @Override
                    public void onInstallReferrerServiceDisconnected()
                    {

                    }
                });
            }
        }
        catch (Exception e)
        {
            OnInstallError(context, intent);
        }
    }

    ////////////////////////////////////////////////////////////

    private void InstallCommit(Context context, String m_referrerClientData)
    {
        if(!m_isCommit)
        {
            m_isCommit = true;
            InstallCommit.m_referrerClientData = m_referrerClientData;
            new InstallCommit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, m_referrerClientData);
        }
    }

    ////////////////////////////////////////////////////////////

    private void OnInstallError(Context context, Intent intent)
    {
        ////////////////////////////////////////////////////////////
        // install error-start

        String utmStr = GetUTMParams(intent);

        // When the intent has no usable utm_* fields, the fallback commits nothing.
        if(!utmStr.isEmpty()) {

            // If the shared InstallCommit data already contains "testBuild", it is replaced with
            // the intent's utm parameters.
            if(InstallCommit.m_referrerClientData.contains("testBuild"))
            {
                InstallCommit.m_referrerClientData = utmStr;
            }

            InstallCommit(context, utmStr);
        }

        // install error-stop
        ////////////////////////////////////////////////////////////
    }

    ////////////////////////////////////////////////////////////

    private String GetUTMParams(Intent mIntent)
    {
        // Keeps only the five standard utm_ keys, in their input order. For example,
        // "utm_source=google&gclid=x&utm_medium=cpc" gives "utm_source=google&utm_medium=cpc".
        Bundle extras = mIntent.getExtras();

        if(extras == null) return "";

        String utmInfo = extras.getString("referrer");

        if(utmInfo == null) return "";

        String urlInfo = "";

        try
        {
            // A decoding failure leaves urlInfo empty, so the method returns "".
            urlInfo = URLDecoder.decode(utmInfo, "UTF-8");
        }
        catch (UnsupportedEncodingException | IllegalArgumentException ignored) {}

        String utmInfoGoogle = "";
        String[] utmString = urlInfo.split("&");

        if(utmString.length > 0)
        {
            for (String info : utmString)
            {
                String[] mStr = info.split("=");
                // A value containing '=' splits into more than two parts, and "key=" splits into
                // one, so both kinds of pair are dropped. A repeated key is appended each time it
                // appears.
                if(mStr.length == 2)
                {
                    String mKey = mStr[0];

                    if(mKey != null)
                    {
                        switch (mKey)
                        {
                            case "utm_source": utmInfoGoogle += "utm_source=" + mStr[1] + "&"; break;
                            case "utm_medium": utmInfoGoogle += "utm_medium=" + mStr[1] + "&"; break;
                            case "utm_campaign": utmInfoGoogle += "utm_campaign=" + mStr[1] + "&"; break;
                            case "utm_term": utmInfoGoogle += "utm_term=" + mStr[1] + "&"; break;
                            case "utm_content": utmInfoGoogle += "utm_content=" + mStr[1] + "&"; break;
                        }
                    }
                }
            }
        }

        String utmReturn = utmInfoGoogle;

        if(utmReturn.length() > 0)
        {
            // Removes the & appended after the last kept pair.
            if(utmReturn.substring(utmReturn.length() - 1).equals("&"))
            {
                utmReturn = utmReturn.substring(0, utmReturn.length() - 1);
            }
        }

        return utmReturn;
    }
}
