/*
 * Holds one process-wide set of device, app and account values that the SDK sends with its
 * requests, and runs the flow that settles a client ID and then starts the SDK. Init creates the
 * instance once and fills it through InitLocal, which reads build, telephony, connectivity and
 * package data and builds a DisplayInfo; getInstance returns null until then.
 * ShowRequestPermissionClientID or CreateID starts the ClientID task on the thread pool. OnClienID
 * takes an advertising ID and error code, stores the chosen ID through dbLocal, then OnStart
 * handles first-start install attribution and calls PrineRa.OnStarting.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.common.EButtonResponse;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EStoreType;
import com.prinera.yovoplugin.permission.IRequestPermission;
import com.prinera.yovoplugin.permission.RequestPermission;

public class DevInfo {

    /**
     * Set once by Init; volatile so threads that poll getInstance, such as the InstallCommit task,
     * see the instance once it exists.
     */
    private static volatile DevInfo mc_this = null;
    /**
     * Query-string prefix built in InitLocal from the account ID and token.
     */
    public String   m_auth = "";
    public String   _SDK_VERSION_FULL = "";
    public String   _OPERATING_SYSTEM = "";
    public String   _OPERATING_SYSTEM_VERSION = "-987";
    public String   _BUNDLE_CODE = "0";
    public String   _LANGUAGE_DEVICE = "EN";
    public String   _MAKE = "";
    public String   _MODEL = "";
    public String   _MAC = "";
    public int      _GENDER = 2;
    public int      _DEVICE_TYPE = 0;
    public int      _CONNECTION_TYPE = -1;
    public int      _YOB = 0;
    /**
     * Volatile because InstallCommit waits on a background thread until this becomes non-empty;
     * written by OnClienID and ClientIdCheck.
     */
    public volatile String _CLIENT_ID = "";
    public boolean  _CLIENT_ID_IS_RANDOM = false;
    public String   _SESSION_ID = "";
    public Activity   m_activity = null;
    public DisplayInfo mc_displayInfo = null;
    public String   m_prineRaAccountId = "";
    public String   m_prineRaToken = "";
    public String   m_packageName = "";
    public EContentRating me_contentRating = EContentRating._CHILDREN;
    public boolean  m_isTesting = false;
    public EStoreType me_storeType = EStoreType._GOOGLEPLAY;
    public IOnClient mi_onClient = null;
    public Boolean m_isClienIDUsing = false;

    private DevInfo(){}

    public static DevInfo getInstance() {
        return mc_this;
    }

    /**
     * Only the first call has any effect; later calls return without touching the existing
     * instance, so their arguments are ignored.
     */
    public static void Init(Activity activity, IOnClient onClient, boolean isClienIDUsing, boolean isShowRequestPermissionPolicy, String yourPolicyLink, int language, String prineRaAccountId, String prineRaToken, String packageName, int contentRating, boolean isTesting, EStoreType eStoreType)
    {
        if(mc_this == null)
        {
            mc_this = new DevInfo();
            mc_this.InitLocal(activity, onClient, isClienIDUsing, isShowRequestPermissionPolicy, yourPolicyLink, language, prineRaAccountId, prineRaToken, packageName, contentRating, isTesting, eStoreType);
        }
    }

    public void InitLocal(Activity activity, IOnClient onClient, boolean isClienIDUsing, boolean isShowRequestPermissionPolicy, String yourPolicyLink, int language, String prineRaAccountId, String prineRaToken, String packageName, int contentRating, boolean isTesting, EStoreType eStoreType)
    {
        m_activity = activity;
        mi_onClient = onClient;
        m_isClienIDUsing = isClienIDUsing;
        RequestPermission.m_isShowRequestPermissionPolicy = isShowRequestPermissionPolicy;
        RequestPermission.m_yourPolicyLink = yourPolicyLink;
        RequestPermission.m_language = language;
        m_prineRaAccountId = prineRaAccountId;
        m_prineRaToken = prineRaToken;
        // For account ID a1 and token t9 this gives ?id=a1&token=t9; values are concatenated as
        // given, without encoding.
        m_auth = "?id=" + m_prineRaAccountId + "&token=" + m_prineRaToken;
        m_packageName = packageName;
        me_contentRating = EContentRating.GetName(contentRating);
        m_isTesting = isTesting;
        me_storeType = eStoreType;
        _OPERATING_SYSTEM = EStoreType.GetString(me_storeType);
        _SDK_VERSION_FULL = BuildConfig._SDK_VERSION_FULL;
        _OPERATING_SYSTEM_VERSION = String.valueOf(Build.VERSION.SDK_INT);
        _MAKE = Build.BRAND;
        _MODEL = Build.MODEL;
        _GENDER = 2;
        TelephonyManager tm = (TelephonyManager) m_activity.getSystemService(Context.TELEPHONY_SERVICE);
        // 1 when the device reports no phone radio type, 0 otherwise.
        _DEVICE_TYPE = tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? 1 : 0;
        _CONNECTION_TYPE = GetConnectionType();
        _YOB = 0;
        try
        {
            // API 28 switched to the long version code; any failure in the lookup leaves
            // _BUNDLE_CODE at its default "0".
            if(Build.VERSION.SDK_INT < 28)
                _BUNDLE_CODE = String.valueOf(m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0).versionCode);
            else
                _BUNDLE_CODE = String.valueOf(m_activity.getPackageManager().getPackageInfo(m_activity.getPackageName(), 0).getLongVersionCode());
        }
        catch (Exception ignored){}

        // Must run after m_activity is set, since DisplayInfo reads the activity's window and
        // resources.
        ChangeOrientationDevice();
    }

    /**
     * Returns the ConnectivityManager type of the active network only when it is connected, and -1
     * when there is no active network or it is not connected.
     */
    private int GetConnectionType() {
        ConnectivityManager _cm = (ConnectivityManager) m_activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = _cm.getActiveNetworkInfo();
        if (null != activeNetwork) {
            if(activeNetwork.isConnected())
                return activeNetwork.getType();
        }
        return -1;
    }

    private void ChangeOrientationDevice() {
        mc_displayInfo = new DisplayInfo(m_activity).SetDevInfo(m_activity);
    }

    /**
     * Returns true only when the consent dialog is shown: rating other than children, policy
     * dialog enabled, and no earlier selection saved in dbLocal. In the callback a _YES answer is
     * persisted, and CreateID runs for every answer.
     */
    public boolean ShowRequestPermissionClientID()
    {
        if(me_contentRating != EContentRating._CHILDREN && RequestPermission.m_isShowRequestPermissionPolicy)
        {
            if(dbLocal.getInstance().GetRequestPermissionClienID_Selected())
                return false;
            new RequestPermission(new IRequestPermission() {
                @Override
                public void OnShowRequestPermissionGAID(EButtonResponse r) {
                    switch (r) {
                        case _YES:
                            dbLocal.getInstance().SetRequestPermissionClienID_Selected(true);
                            break;
                    }
                    CreateID();
                }
            });
            return true;
        }
        return false;
    }
    public void CreateID(){new ClientID(m_isClienIDUsing, me_contentRating).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, m_activity); }

    /**
     * Negative errorID: an ID containing the zero run below falls back to ClientIdCheck, any other
     * is saved as a non-random ID. Positive errorID: ClientIdCheck. Zero leaves _CLIENT_ID
     * unchanged. OnStart runs in every case.
     */
    public void OnClienID(String advertisingId, int errorID)
    {
        if(errorID < 0)
            if(advertisingId.contains("00000000"))
                ClientIdCheck();
            else
                _CLIENT_ID = dbLocal.getInstance().SetClientID(advertisingId, false);
        else if(errorID > 0)
            ClientIdCheck();

        OnStart();
    }
    /**
     * Reuses the client ID stored in dbLocal; when none is stored, a newly generated random ID is
     * saved with the random flag and used.
     */
    private void ClientIdCheck()
    {
        _CLIENT_ID = dbLocal.getInstance().GetClientID();
        if (_CLIENT_ID.isEmpty())
            _CLIENT_ID = dbLocal.getInstance().SetClientID(dbLocal.getInstance().ClientIDCreateRND(), true);
    }

    /**
     * Install attribution runs only on the first start: Huawei store builds use
     * OnInstallReceiverHua, others call OnInstallReceiver.onReceive directly with the launching
     * intent. PrineRa.OnStarting runs on every start.
     */
    private void OnStart() {
        if(dbLocal.getInstance().IsFirstStart())
            if(me_storeType == EStoreType._HUAWEI)
                OnInstallReceiverHua.Init();
            else
                new OnInstallReceiver().onReceive(m_activity.getApplicationContext(), m_activity.getIntent());
        PrineRa.OnStarting();
    }
}
