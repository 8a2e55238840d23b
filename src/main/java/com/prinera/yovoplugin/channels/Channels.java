/*
 * Builds request messages for ad-unit, event and crash-report traffic and puts them on six
 * blocking queues: qurator, events, banners, interstitials, rewards and crash reports. The
 * constructor hands each queue to its channel's static Init, and those channels read from them.
 * Init creates the single instance; getInstance returns null until Init has run. Each Send or Load
 * method fills a ChannelMessage with a handler code and, where needed, a command, url or type.
 * Most add a query string that starts from SendDefault, SendEventDefault or GetPostInitOrGs from
 * ChannelCommand and appends "&key=value" pairs. Each method then enqueues the message and returns
 * without waiting for the request.
 */
package com.prinera.yovoplugin.channels;

import android.net.Uri;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Singleton that routes each outgoing message to the queue of the channel that handles it; callers
 * reach it through getInstance after Init.
 */
public class Channels extends ChannelCommand {

    //*******************************************************
    //  VARS
    //*******************************************************

    private static Channels mc_this;

    /**
     * Each queue is an unbounded LinkedBlockingQueue, so put in AddQueue never waits for capacity.
     * Each queue belongs to one instance and is shared with exactly one channel.
     */
    private BlockingQueue<ChannelMessage> ml_queueQurator = new LinkedBlockingQueue<ChannelMessage>();
    private BlockingQueue<ChannelMessage> ml_queueEvents = new LinkedBlockingQueue<ChannelMessage>();
    private BlockingQueue<ChannelMessage> ml_queueBanners = new LinkedBlockingQueue<ChannelMessage>();
    private BlockingQueue<ChannelMessage> ml_queueInterstitials = new LinkedBlockingQueue<ChannelMessage>();
    private BlockingQueue<ChannelMessage> ml_queueRewards = new LinkedBlockingQueue<ChannelMessage>();
    private BlockingQueue<ChannelMessage> ml_queueCrashRepots = new LinkedBlockingQueue<ChannelMessage>();


    //*******************************************************
    //  CONSTRUCTORS
    //*******************************************************
    protected Channels() {

        // Each channel is handed the queue it reads from, so messages enqueued by the Send methods
        // below reach it. This wiring happens once, when the singleton is built.
        ChannelQurator.Init(ml_queueQurator);
        ChannelEvents.Init(ml_queueEvents);
        ChannelBanners.Init(ml_queueBanners);
        ChannelInterstitials.Init(ml_queueInterstitials);
        ChannelRewards.Init(ml_queueRewards);
        ChannelCrashReport.Init(ml_queueCrashRepots);

    }

    //*******************************************************
    //  INITS
    //*******************************************************
    public static void Init(){
        
        // Only the first call constructs the instance and wires the queues. Later calls keep the
        // existing instance and its queues.
        if (mc_this == null) mc_this = new Channels();
        
    }

    //*******************************************************
    //  APP QUIT
    //*******************************************************
    public static void AppQuit(){

        // Static and does not read mc_this; it forwards the quit to each channel in the same order
        // they were initialized.
        ChannelQurator.AppQuit();

        ChannelEvents.AppQuit();

        ChannelBanners.AppQuit();

        ChannelInterstitials.AppQuit();

        ChannelRewards.AppQuit();

        ChannelCrashReport.AppQuit();

    }

    //*******************************************************
    //  GETTERS
    //*******************************************************
    public static Channels getInstance(){ return mc_this; }

    //*******************************************************
    //  TOOLS
    //*******************************************************
    private void AddQueue(BlockingQueue<ChannelMessage> queue, ChannelMessage message)
    {

        // On an unbounded queue put returns at once. If the thread is interrupted, the message is
        // dropped and the caller is not told.
        try { queue.put(message); }
        catch (InterruptedException e) { }

    }

    //*******************************************************
    //  CHANNEL QURATOR
    //*******************************************************
    //! Получение данных рекламы
    public void SendQuratorInit(EAdUnitType adUnitType, boolean testMode)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_QURATOR_INIT;
        message.me_adUnitType = adUnitType;

        // Init and scenario requests are built from the same GetPostInitOrGs parameters; only the
        // handler code set above tells them apart in the qurator channel.
        message.m_postParams = GetPostInitOrGs(adUnitType, testMode);

        AddQueue(ml_queueQurator, message);

    }

    //! Запрос ID Сценария
    public void SendScenarioGet(EAdUnitType adUnitType, boolean testMode){

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_QURATOR_SCENARIO_GET;
        message.me_adUnitType = adUnitType;

        // Same parameter set as SendQuratorInit; this message differs only in its handler code.
        message.m_postParams = GetPostInitOrGs(adUnitType, testMode);

        AddQueue(ml_queueQurator, message);

    }

    //*******************************************************
    //  CHANNEL EVENTS
    //*******************************************************
    //! Счетчик сессии
    public void SendSessionTime(int sessionTime){

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_SESSION_TIME;

        // Starts from the common parameters, then appends OS version, bundle code and the session
        // time. For example, sessionTime 30 adds "&" + EKeys.GetString(EKeys._SESSION_TIME) +
        // "=30".
        message.m_postParams = SendDefault();

        message.m_postParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION;
        message.m_postParams += "&" + EKeys.GetString(EKeys._BUNDLE_CODE) + "=" + DevInfo.getInstance()._BUNDLE_CODE;
        message.m_postParams += "&" + EKeys.GetString(EKeys._SESSION_TIME) + "=" + sessionTime;

        AddQueue(ml_queueEvents, message);

    }
    //! Загружено
    public void SendEventLoaded(EAdNetworkType adNetworkType, EAdUnitType adUnitType, EAdUnitPrice adUnitPrice, String adID)
    {

        ChannelMessage message = new ChannelMessage();
        // Loaded, load-failed, showing, show-error and click events all share _CODE_EVENTS and are
        // told apart by me_wwwCommand.
        message.m_handlerCode = ChannelHandler._CODE_EVENTS;
        message.me_wwwCommand = EWwwCommand._EVENT_ON_LOADED;

        message.m_postParams = SendEventDefault(adNetworkType, adUnitPrice, adID);

        // The ad type is sent as its numeric index from EAdUnitType.GetIndex, not as its name.
        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);

        AddQueue(ml_queueEvents, message);

    }
    //! Ошибка загрузки
    public void SendEventLoadFailed(EAdNetworkType adNetworkType, EAdUnitType adUnitType, EAdUnitPrice adUnitPrice, String adID, EAdUnitLoadFailed error)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_EVENTS;
        message.me_wwwCommand = EWwwCommand._EVENT_LOAD_FAILED;

        message.m_postParams = SendEventDefault(adNetworkType, adUnitPrice, adID);

        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);
        // The failure reason is sent as a numeric index, just as the ad type is.
        message.m_postParams += "&" + EKeys.GetString(EKeys._ERROR_TYPE_INT) + "=" + EAdUnitLoadFailed.GetIndex(error);

        AddQueue(ml_queueEvents, message);

    }
    //! Показано
    public void SendEventShowing(EAdNetworkType adNetworkType, EAdUnitType adUnitType, EAdUnitPrice adUnitPrice, int ruleId, String adID)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_EVENTS;
        message.me_wwwCommand = EWwwCommand._EVENT_SHOWING;

        message.m_postParams = SendEventDefault(adNetworkType, adUnitPrice, adID);

        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);
        // The rule id links this showing to the rule that chose the ad; click events append it the
        // same way.
        message.m_postParams += "&" + EKeys.GetString(EKeys._ID_RULE) + "=" + ruleId;

        AddQueue(ml_queueEvents, message);

    }
    //! Ошибка показа
    public void SendEventShowError(EAdUnitType adUnitType, String errorDescription)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_EVENTS;
        message.me_wwwCommand = EWwwCommand._EVENT_SHOW_ERROR;

        // SendDefault is used because no network, price or ad id is passed in. The free-text
        // description below goes through Uri.encode so that characters such as '&' or '=' cannot
        // split the query string.
        message.m_postParams = SendDefault();

        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);
        message.m_postParams += "&" + EKeys.GetString(EKeys._ERROR) + "=" + Uri.encode(errorDescription);

        AddQueue(ml_queueEvents, message);

    }
    //! Клик
    public void SendEventClick(EAdNetworkType adNetworkType, EAdUnitType adUnitType, EAdUnitPrice adUnitPrice, int ruleId, String adID){

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_EVENTS;
        message.me_wwwCommand = EWwwCommand._EVENT_CLICK;

        message.m_postParams = SendEventDefault(adNetworkType, adUnitPrice, adID);

        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);
        // Same parameter layout as showing; only the command differs.
        message.m_postParams += "&" + EKeys.GetString(EKeys._ID_RULE) + "=" + ruleId;

        AddQueue(ml_queueEvents, message);

    }
    //! Награжден
    public void SendEventRewarded(EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice, int ruleId, String adID, boolean ignoreReward){

        ChannelMessage message = new ChannelMessage();
        // Rewards use their own handler code and set no me_wwwCommand. ignoreReward is
        // concatenated as the text "true" or "false".
        message.m_handlerCode = ChannelHandler._CODE_EVENT_REWARD;

        message.m_postParams = SendEventDefault(adNetworkType, adUnitPrice, adID);

        message.m_postParams += "&" + EKeys.GetString(EKeys._ID_RULE) + "=" + ruleId;
        message.m_postParams += "&" + EKeys.GetString(EKeys._IGNORE_REWARD) + "=" + ignoreReward;

        AddQueue(ml_queueEvents, message);

    }
    //! Отчет об ошибке
    public void SendCrashReport(String crashDetails, String crashReport)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = ChannelHandler._CODE_CRASH_REPORT;

        // Every '&' in a non-empty report becomes '$' before encoding, so the receiver sees '$'
        // where the report had '&'. Null and empty reports pass through unchanged.
        if (crashReport != null && !crashReport.isEmpty()) crashReport = crashReport.replace("&", "$");

        message.m_postParams = SendDefault();

        message.m_postParams += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
        message.m_postParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION;
        // Make and model come from the device and can contain spaces or symbols, so they are
        // encoded. OS and SDK versions are appended as they are.
        message.m_postParams += "&" + EKeys.GetString(EKeys._MAKE) + "=" + Uri.encode(DevInfo.getInstance()._MAKE);
        message.m_postParams += "&" + EKeys.GetString(EKeys._MODEL) + "=" + Uri.encode(DevInfo.getInstance()._MODEL);
        message.m_postParams += "&" + EKeys.GetString(EKeys._CRASH_DETAILS) + "=" + Uri.encode(crashDetails);
        message.m_postParams += "&" + EKeys.GetString(EKeys._CRASH_REPORT) + "=" + Uri.encode(crashReport);

        AddQueue(ml_queueCrashRepots, message);

    }


    //*******************************************************
    //  CHANNEL REQUEST IMAGES
    //*******************************************************
    //! Запрос получение данных рекламного юнита
    public void SendLoadAdUnitData(String url, EAdUnitType adUnitType, int ruleId, int handlerCode)
    {

        ChannelMessage message = new ChannelMessage();
        // The handler code comes from the caller, so this one builder serves several ad-unit
        // flows. The worker sends the request to url.
        message.m_handlerCode = handlerCode;
        message.m_url = url;

        message.m_postParams = SendDefault();
        // The test flag is sent as 1 or 0 from DevInfo.m_isTesting.
        message.m_postParams += "&" + EKeys.GetString(EKeys._TEST) + "=" + (DevInfo.getInstance().m_isTesting ? 1 : 0);
        message.m_postParams += "&" + EKeys.GetString(EKeys._ID_RULE) + "=" + ruleId;
        message.m_postParams += "&" + EKeys.GetString(EKeys._SESSION_ID) + "=" + DevInfo.getInstance()._SESSION_ID;
        message.m_postParams += "&" + EKeys.GetString(EKeys._AD_TYPE_ID) + "=" + EAdUnitType.GetIndex(adUnitType);
        message.m_postParams += "&" + EKeys.GetString(EKeys._SDK_VERSION_CODE) + "=" + DevInfo.getInstance()._SDK_VERSION_FULL;
        message.m_postParams += "&" + EKeys.GetString(EKeys._OPERATING_SYSTEM_VERSION) + "=" + DevInfo.getInstance()._OPERATING_SYSTEM_VERSION;
        // Display height, width and orientation index describe the screen the unit will be shown
        // on.
        message.m_postParams += "&" + EKeys.GetString(EKeys._HEIGHT_DISPLAY) + "=" + DevInfo.getInstance().mc_displayInfo._HEIGHT;
        message.m_postParams += "&" + EKeys.GetString(EKeys._WIDTH_DISPLAY) + "=" + DevInfo.getInstance().mc_displayInfo._WIDTH;
        message.m_postParams += "&" + EKeys.GetString(EKeys._DISPLAY_ORIENTATION) + "=" + EDisplayOrientation.GetIndex(DevInfo.getInstance().mc_displayInfo._ORIENTATION);
        message.m_postParams += "&" + EKeys.GetString(EKeys._LANGUAGE_DEVICE) + "=" + DevInfo.getInstance()._LANGUAGE_DEVICE;

        // Routed by ad type to the banner, interstitial or reward queue, not to the events queue.
        AddServiceMessageInAdUNitType(adUnitType, message);

    }

    //! Запрос картинки
    public void LoadImage(int handlerCode, EAdUnitType adUnitType, String url, EAdUnitTypeMode adUnitTypeMode)
    {

        ChannelMessage message = new ChannelMessage();
        message.m_handlerCode = handlerCode;
        message.m_url = url;
        // Image requests carry no post parameters, only the url, handler code and display mode for
        // the unit.
        message.me_adUnitTypeMode = adUnitTypeMode;
        AddServiceMessageInAdUNitType(adUnitType, message);

    }

    //! Добавление в очередь конкретного рекламного юнита
    private void AddServiceMessageInAdUNitType(EAdUnitType adUnitType, ChannelMessage message)
    {

        // Only the three listed types are routed. Any other value matches no case, so the message
        // is never queued. A null adUnitType makes the switch throw NullPointerException.
        switch (adUnitType)
        {
            case _BANNER: AddQueue(ml_queueBanners, message); break;
            case _INTERSTITIAL: AddQueue(ml_queueInterstitials, message); break;
            case _REWARD: AddQueue(ml_queueRewards, message); break;
        }

    }


    //*******************************************************
    //  CHANNEL REQUEST VIDEO
    //*******************************************************
    //! Запрос видео
    public void LoadVideo(String url, EAdNetworkType adNetworkType)
    {

        ChannelMessage message = new ChannelMessage();
        // Video requests always go to the rewards queue. The network type travels with the message
        // so the handler knows which network the url belongs to.
        message.m_handlerCode = ChannelHandler._CODE_REWARD_LOAD_VIDEO;
        message.m_url = url;
        message.me_adNetworkType = adNetworkType;

        AddQueue(ml_queueRewards, message);

    };

}
