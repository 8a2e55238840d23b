/*
 * Background task that reports an app install event over HTTP once the SDK state is ready.
 * doInBackground blocks its pool thread until DevInfo exists and has a client ID, then sends the
 * referrer data from its first argument with bundle, SDK version, operating system and client ID
 * appended; both HTTP callbacks do nothing.
 */
package com.prinera.yovoplugin.core;

import android.os.AsyncTask;

import com.prinera.yovoplugin.channels.AChannelHttp;
import com.prinera.yovoplugin.channels.IChannelHttp;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;

public class InstallCommit extends AsyncTask<String,Void,Void>
{
    private static String m_params = "";
    /**
     * Static referrer data read by GetInstallReffererParams instead of a task argument.
     */
    public static String m_referrerClientData = "testBuild";

    @Override
    protected Void doInBackground(String... params) {

        // Polls every 44 ms, then every 55 ms for the client ID; each loop exits only when its
        // condition holds, with no time limit.
        while (DevInfo.getInstance() == null)
            try {Thread.sleep(44);} catch (Exception e){}
        while (DevInfo.getInstance()._CLIENT_ID.isEmpty())
            try {Thread.sleep(55);} catch (Exception e){}
        new AChannelHttp().SendInstallCommit("https://event.ads-vendor.example/",
                true,
                EWwwCommand._EVENT_INSTALL,
                GetParams(params[0]),
                new IChannelHttp()
                {
                    @Override
                    public void OnHttpError(String message) {}

                    @Override
                    public void OnHttpDone(String message) {}
                }
        );
        return null;
    }

    /**
     * Appends key=value pairs without encoding, so input ref=x becomes ref=x&<bundle
     * key>=<package>&... with the other three pairs. DevInfo must already be initialised.
     */
    private static String GetParams(String referrerClientData) {
        String r = referrerClientData;
        r += "&" + EKeys.GetString(EKeys._BUNDLE) + "=" + DevInfo.getInstance().m_packageName;
        r += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
        r += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM;
        r += "&" + EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID;
        return r;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    public static String GetInstallReffererParams() {
        return GetParams(m_referrerClientData);
    }
}
