/*
 * Static entry point of the plugin. Init saves which ad kinds are enabled and posts the setup of
 * DevInfo, ChannelHandler and Channels to the UI thread, followed by either the client ID request
 * or CreateID. AddAdNetwork files each network's ad unit ids in AdNetworkData. OnStarting starts
 * the session timer, video folder, banner view and the three scenarios with the saved flags, sends
 * the qurator init and notifies the client. Log writes to logcat and can forward a crash report.
 */
package com.prinera.yovoplugin;

import android.app.Activity;
import android.util.Log;

import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EStoreType;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.IOnClient;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;

/**
 * Точка входа плагина: Unity вызывает Init, добавляет рекламные сети, DevInfo вызывает OnStarting
 */
public class PrineRa {

    /**
     * Static and false until Init sets them, so OnStarting must run after Init or every scenario
     * starts disabled.
     */
    private static boolean m_isBanner = false;
    private static boolean m_isInterstitial = false;
    private static boolean m_isReward = false;

    public static void Init(final Activity activity, final IOnClient onClient, final boolean isClienIDUsing, final boolean isShowRequestPermissionPolicy,
                            final String yourPolicyLink, final int language, final String prineRaAccountId, final String prineRaToken,
                            final String packageName, final int contentRating, final boolean isTesting, final int storeType,
                            boolean isBanner, boolean isInterstitial, boolean isReward) {
        // Stored before the post, so they are already set when Init returns.
        m_isBanner = isBanner;
        m_isInterstitial = isInterstitial;
        m_isReward = isReward;

        // Init returns before this runs, so DevInfo does not exist yet right after the call.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The int store type is turned into an EStoreType by GetName before DevInfo gets
                // it.
                DevInfo.Init(activity, onClient, isClienIDUsing, isShowRequestPermissionPolicy, yourPolicyLink, language,
                        prineRaAccountId, prineRaToken, packageName, contentRating, isTesting, EStoreType.GetName(storeType));
                ChannelHandler.Init();
                Channels.Init();
                // CreateID runs right here only when ShowRequestPermissionClientID returns false.
                if (!DevInfo.getInstance().ShowRequestPermissionClientID())
                    DevInfo.getInstance().CreateID();
            }
        });
    }

    // Рекламная сеть игры: id рекламных единиц по ценовым слотам для каждого типа рекламы
    public static void AddAdNetwork(int adNetworkId, String[] banners, String[] interstitials, String[] rewards, String unityGameId) {
        // An unknown id becomes _ERROR and is still stored under that key, but no network flag is
        // set for it.
        EAdNetworkType adNetworkType = EAdNetworkType.GetName(adNetworkId);
        AdNetworkData.getInstance().SetAdNetwork(adNetworkType, banners, interstitials, rewards);
        // The game id is kept only for _UNITY_ADS, and a second Unity call replaces it.
        if (adNetworkType == EAdNetworkType._UNITY_ADS)
            AdNetworkData.getInstance().m_unityGameId = unityGameId;
    }

    // ClientID известен (DevInfo.OnStart)
    public static void OnStarting() {
        // The activity comes from DevInfo, so Init's UI-thread setup must have finished.
        Activity activity = DevInfo.getInstance().m_activity;

        // The timer period is the session period stored in dbLocal.
        ThreadTimer.Init(dbLocal.getInstance().GetSessionPeriod());
        AChannelLoadVIdeo.CreateFolder(activity);
        YBannerView.Init(activity);

        ScenarioBanner.Init(m_isBanner);
        ScenarioInterstitial.Init(m_isInterstitial);
        ScenarioReward.Init(m_isReward);

        // Sends the qurator init once for all ad types together.
        Channels.getInstance().SendQuratorInit(EAdUnitType._All, true);

        // The client is told last, after every part above has been set up.
        DevInfo.getInstance().mi_onClient.OnStarting();
    }

    /**
     * For className "Ads", code "E1" and message "timeout", logcat gets tag "Ads" with "E1:
     * timeout", and a report goes out under the key "Ads_E1".
     */
    public static void Log(boolean isError, boolean isReport, String className, String code, String message) {
        if (isError)
            Log.e(className, code + ": " + message);
        else
            Log.d(className, code + ": " + message);

        if (isReport)
            Channels.getInstance().SendCrashReport(className + "_" + code, message);
    }
}
