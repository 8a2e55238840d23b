/*
 * Routes asynchronous results from the channel workers to the plugin's controllers through one
 * Android Handler held by a singleton. Each Message code in what selects a target: arg1 0 means
 * success and any other value means failure, arg2 carries an ad unit type or mode index, and obj
 * carries the payload. Banner, interstitial and reward results go only to the unit object
 * currently stored in the public fields. Init, scenario, reward-event and crash results go to
 * other singletons. Init must run before getInstance returns a non-null instance.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

/**
 * Класс принимает Сообщения из разных Каналов, для разных типов рекламы,
 * обрабатывет и отправляет в разные управляющие модули:
 *    -- поток Банеров
 *    -- поток Интерскшиалов
 *    -- поток вознаграждалов
 *    -- поток Событий (EVENTS)
 *    -- Сценарий  (сценарий интегратора )
 *    -- инициализация квратора
 *    -- Репорт об ошибках
 *
 */
public class ChannelHandler {

    /**
     * Built with the no-argument Handler constructor while the instance is created, so it is tied
     * to the Looper of the thread that calls Init. Every case below runs on that thread, and
     * construction throws if that thread has no Looper.
     */
    public Handler   m_handler =  new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {

            // Codes without a case here, such as _CODE_SESSION_TIME, leave the switch with no
            // action.
            switch(msg.what){

                // obj is turned into a string on both branches, so it must be non-null even when
                // arg1 reports failure.
                case _CODE_EVENT_REWARD:
                    if (msg.arg1 == 0)
                        Qurator.getInstance().OnRewardDataDone(msg.obj.toString());
                    else
                        Qurator.getInstance().OnRewardDataError(msg.obj.toString());
                    break;

                // arg2 is converted to a unit type name with EAdUnitType.GetName before reaching
                // Qurator, so the sender must pass an index there, not the name.
                case _CODE_QURATOR_INIT:
                    if (msg.arg1 == 0)
                        Qurator.getInstance().OnInitDone(EAdUnitType.GetName(msg.arg2),msg.obj.toString());
                    else
                        Qurator.getInstance().OnInitError(EAdUnitType.GetName(msg.arg2),msg.obj.toString());
                    break;

                // Uses the same arg1 and arg2 layout as init, but for the result of fetching a
                // scenario.
                case _CODE_QURATOR_SCENARIO_GET:
                    if (msg.arg1 == 0)
                        Qurator.getInstance().OnScenarioGetDone(EAdUnitType.GetName(msg.arg2),msg.obj.toString());
                    else
                        Qurator.getInstance().OnScenarioGetError(EAdUnitType.GetName(msg.arg2), msg.obj.toString());
                    break;

                // obj must be a String array with at least two entries, and the first and second
                // become the two SendCrashReport arguments. The braces limit ms_crashReport to
                // this case, so the service-error case below can declare its own variable of the
                // same name.
                case _CODE_YINTERSTITIAL_VIEW_ERROR: {
                    String[] ms_crashReport = (String[])msg.obj;
                    Channels.getInstance().SendCrashReport(ms_crashReport[0], ms_crashReport[1]);
                    break;
                }

                /// + BANNER
                case _CODE_BANNER_FINISH:
                    // Tells the banner scenario's active template to destroy its ad unit; no arg
                    // or obj field is read.
                    ScenarioBanner.getInstance().mc_bannerTemplateActive.OnExampleAdUnitDestroy();
                    break;

                case _CODE_BANNER_GET:
                    // A null active banner means no banner is alive, so a late HTTP reply is
                    // dropped rather than delivered.
                    if (mc_yBannerActive != null) {
                        if (msg.arg1 == 0)
                            mc_yBannerActive.OnHttpDone(msg.obj.toString());
                        else
                            mc_yBannerActive.OnHttpError(msg.obj.toString());
                    }
                    break;

                // Image results carry the unit mode index in arg2. On success obj is cast to a
                // Bitmap, and on failure it is turned into error text.
                case _CODE_BANNER_LOAD_IMAGE:
                    if (mc_yBannerActive != null) {
                        if (msg.arg1 == 0)
                            mc_yBannerActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        else
                            mc_yBannerActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                    }
                    break;
                // - BANNER


                /// + INTERSTITIAL
                case _CODE_INTERSTITIAL_GET:
                    if (mc_yInterstitialActive != null) {
                        if (msg.arg1 == 0)
                            mc_yInterstitialActive.OnHttpDone(msg.obj.toString());
                        else
                            mc_yInterstitialActive.OnHttpError(msg.obj.toString());
                    }
                    break;

                case _CODE_INTERSTITIAL_LOAD_IMAGE:
                    if (mc_yInterstitialActive != null) {
                        if (msg.arg1 == 0)
                            mc_yInterstitialActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        else
                            mc_yInterstitialActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                    }
                    break;
                // - INTERSTITIAL

                /// + REWARDED
                case _CODE_REWARD_GET:
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0)
                            mc_yRewardActive.OnHttpDone(msg.obj.toString());
                        else
                            mc_yRewardActive.OnHttpError(msg.obj.toString());
                    }
                    break;

                case _CODE_REWARD_LOAD_IMAGE:
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0)
                            mc_yRewardActive.OnLoadImageDone(EAdUnitTypeMode.GetName(msg.arg2), (Bitmap)msg.obj);
                        else
                            mc_yRewardActive.OnLoadImageError(EAdUnitTypeMode.GetName(msg.arg2), msg.obj.toString());
                    }
                    break;

                // The success path passes nothing from the message; only the error path reads obj.
                case _CODE_REWARD_LOAD_VIDEO:
                    if (mc_yRewardActive != null) {
                        if (msg.arg1 == 0)
                            mc_yRewardActive.OnLoadVideoDone();
                        else
                            mc_yRewardActive.OnLoadVideoError(msg.obj.toString());
                    }
                    break;
                // - REWARDED

                case _CODE_SERVICE_ERROR:
                    // Uses the same two-entry String array layout as the interstitial view error.
                    String[] ms_crashReport = (String[])msg.obj;
                    Channels.getInstance().SendCrashReport(ms_crashReport[0], ms_crashReport[1]);
                    break;


                // сценарий отслеживает время и ищет следующий сценарий по AdUnit, после отработки предыдущего
                case _CODE_SCENARIO_LOAD_NEXT:
                    // arg1 picks which scenario loads its next entry: 0 banner, 1 interstitial, 2
                    // reward. Any other value loads nothing.
                    switch (msg.arg1) {
                        case 0:
                            ScenarioBanner.getInstance().GetNewScenario();
                            break;

                        case 1:
                            ScenarioInterstitial.getInstance().GetNewScenario();
                            break;

                        case 2:
                            ScenarioReward.getInstance().GetNewScenario();
                            break;
                    }
                    break;


            }
        }
    };


    //------------------------
    //-- setting + getting

    //-- Handler constants
    public static final int _CODE_SESSION_TIME                = 401;  // Session time
    public static final int _CODE_EVENTS                      = 402;  // Events
    public static final int _CODE_EVENT_REWARD                = 403;  // Event Reward
    public static final int _CODE_QURATOR_INIT                = 501;  // инициализция  квратора
    public static final int _CODE_QURATOR_SCENARIO_GET        = 502;  // Старт сценария объявлений
    /**
     * For the unit codes, the tens digit picks the unit (510 banner, 520 interstitial, 530 reward)
     * and the ones digit the step: 0 HTTP get, 1 image load, 2 video load.
     */
    public static final int _CODE_BANNER_GET                  = 510;  // Banner HTTP get
    public static final int _CODE_BANNER_LOAD_IMAGE           = 511;  // Banner Load Image
    public static final int _CODE_INTERSTITIAL_GET            = 520;  // Interstitial HTTP get
    public static final int _CODE_INTERSTITIAL_LOAD_IMAGE     = 521;  // Interstitial Load Image
    public static final int _CODE_REWARD_GET                  = 530;  // Reward HTTP get
    public static final int _CODE_REWARD_LOAD_IMAGE           = 531;  // Reward Load Image
    public static final int _CODE_REWARD_LOAD_VIDEO           = 532;  // Reward Load Video
    public static final int _CODE_BANNER_SET_HIDE             = 706;  // Banner Hide
    public static final int _CODE_BANNER_FINISH               = 707;  // Banner FInish
    public static final int _CODE_BANNER_START_TIMER          = 705;  // Banner start Timer
    public static final int _CODE_INTERSTITIAL_SET_TIMER      = 703;  // Interstitial set Timer
    public static final int _CODE_REWARD_SET_TIMER            = 704;  // Reward set Timer
    public static final int _CODE_PAUSE_CHANGE                = 701;  // Pause change
    public static final int _CODE_SET_SESSION_PERIOD          = 702;  // Set session period
    public static final int _CODE_SCENARIO_LOAD_NEXT          = 801;
    public static final int _CODE_YINTERSTITIAL_VIEW_ERROR    = 602;  // Ошибка в show интерстишалки
    public static final int _CODE_CRASH_REPORT                = 404; // Отправить crsh report
    public static final int _CODE_SERVICE_ERROR               = 601; // Отправить crsh report


    //------------------------

    //-----------------------
    //-- данные


    public YBanner         mc_yBannerActive         = null;  // YBanner - активный класс баннера (пока  не уничтожен)
    /**
     * Nothing in this class assigns these fields after they start as null. Whichever object is
     * stored in one receives its unit's results, and while one is null the handler drops them.
     */
    public YInterstitial    mc_yInterstitialActive   = null;  // YInterstitial - активный класс Интерстишелов(пока не уничтожен)
    public YReward        mc_yRewardActive         = null;  // YReward         - активный класс Вознаграждалки(пока не уничтожен)


    /**
     * singleton
     */
    private static ChannelHandler mc_this = null;

    /**
     * Приватный конструктор класса
     */
    private ChannelHandler() {
    }

    /**
     * Инициализация обработчика сообщений каналов
     */
    public static void Init() {
        // Repeated calls keep the first instance, so the Handler and its thread stay fixed after
        // the first call.
        if (mc_this != null)
            return;

        mc_this = new ChannelHandler();
    }

    /**
     * доступ к singleton классу
     */
    public static ChannelHandler getInstance() {
        // Returns null until Init has run.
        return mc_this;
    }



}
