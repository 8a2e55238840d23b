/*
 * Fetches the install referrer from the Huawei Ads Kit referrer service on a dedicated daemon
 * thread and forwards it to an InstallCommit task. Init creates the single instance and starts the
 * thread. run builds the client from DevInfo's m_activity and starts the connection, and the
 * listener turns every outcome into a call to OnReceiver: either the referrer itself or a text
 * naming the failure. No once-only guard exists here, so each listener callback that fires,
 * including a disconnect after a successful read, starts its own InstallCommit.
 */
package com.prinera.yovoplugin.core;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;
import com.huawei.hms.ads.installreferrer.api.ReferrerDetails;

import java.io.IOException;

public class OnInstallReceiverHua  implements Runnable {

    /**
     * Holds the single instance. Nothing resets it, so Init starts the lookup at most once.
     */
    private static OnInstallReceiverHua	 mc_this		= null;
    private InstallReferrerClient	     m_referrerClient = null;
    ReferrerDetails                      m_referrerDetails = null;
    private Thread                       m_thread       = null;

    private OnInstallReceiverHua() {
        // The thread is created here but started only by Init, after mc_this has been assigned.
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // The thread is a daemon, so it does not keep the process alive.
        m_thread.setPriority(Thread.MAX_PRIORITY - 1);
    }

    public static void Init()
    {
        if(mc_this == null) {
            mc_this = new OnInstallReceiverHua();
            mc_this.m_thread.start();
        }
    }

    @Override
    public void run()
    {
        // The context is read when the thread runs, not at Init, so DevInfo's m_activity must be
        // set by then.
        m_referrerClient = InstallReferrerClient.newBuilder(DevInfo.getInstance().m_activity).build();
        dbLocal.getInstance().SetFirstStart(false);

        m_referrerClient.startConnection(new InstallReferrerStateListener() {

            @Override
            public void onInstallReferrerSetupFinished(final int responseCode)
            {
                switch (responseCode)
                {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Log.e("HUA_InstallRef","connect ads kit ok");
                        //query attribution information from Huawei ADS Kit
                        int tryCount = 100;
                        // Polls up to 100 times at 100 ms, about 10 seconds in all, for the client
                        // to report ready. It then reads the referrer whether or not the client
                        // became ready.
                        while(!m_referrerClient.isReady())
                        {
                            if(tryCount <= 0) break;
                            tryCount--;
                            try
                            {
                                Thread.sleep(100);
                                Log.e("HUA_timer___",String.valueOf(tryCount));
                            }
                            catch (InterruptedException e)
                            {
                                // An interrupt does not end the wait. The counter keeps falling,
                                // so the loop still stops after at most 100 passes.
                                e.printStackTrace();
                            }
                        }

                        try
                        {
                            Log.e("HUA_getGrsCountryCode","1");
                            m_referrerDetails = m_referrerClient.getInstallReferrer();
                            Log.e("HUA_getGrsCountryCode","2");
                            Log.e("HUA_toString",m_referrerDetails.toString());
                            Log.e("HUA_getGrsCountryCode","3");
                            Log.e("HUA_getInstallReferrer",String.valueOf(m_referrerDetails.getInstallReferrer()));
                            Log.e("HUA_getGrsCountryCode","4");

                            OnReceiver(m_referrerDetails.getInstallReferrer());
                            Log.e("HUA_getGrsCountryCode","7");

                        } catch (RemoteException e)
                        {
                            // A failed read is committed as descriptive text instead of a
                            // referrer, so InstallCommit receives a value on every path.
                            Log.e("HUA_InstallRef","getInstallReferrer RemoteException: " + e.getMessage());
                            OnReceiver("HUA_InstallRef: RemoteException: " + e.getMessage());
                        } catch (IOException e)
                        {
                            Log.e("HUA_InstallRef","getInstallReferrer IOException: " + e.getMessage());
                            OnReceiver("HUA_InstallRef: IOException: " + e.getMessage());
                        }
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Log.e("HUA_InstallRef","FEATURE_NOT_SUPPORTED");
                        OnReceiver("HUA_InstallRef: FEATURE_NOT_SUPPORTED: ");
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Log.e("HUA_InstallRef","SERVICE_UNAVAILABLE");
                        OnReceiver("HUA_InstallRef: SERVICE_UNAVAILABLE: ");
                        break;
                    // Any other code is committed with its number, e.g. "HUA_InstallRef:
                    // responseCode: 3".
                    default:
                        Log.e("HUA_InstallRef","responseCode: " + responseCode);
                        OnReceiver("HUA_InstallRef: responseCode: " + String.valueOf(responseCode));
                }
                m_referrerClient.endConnection();
            }

            @Override
            public void onInstallReferrerServiceDisconnected()
            {
                Log.e("HUA_InstallRef","onInstallReferrerServiceDisconnected");
                // A disconnect commits too, even if a referrer was already sent.
                OnReceiver("onInstallReferrerServiceDisconnected");
            }
        });
    }

    private void OnReceiver(String referrer)
    {
        // String.valueOf turns a null referrer into the text "null". The shared static field is
        // set before the task starts with the same string.
        InstallCommit.m_referrerClientData = String.valueOf(referrer) ;
        new InstallCommit().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(referrer));
    }
}
