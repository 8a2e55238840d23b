package com.prinera.yovoplugin.scenario;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.adUnit.TemplateAdUnit;
import com.prinera.yovoplugin.adUnit.TemplateBanner;
import com.prinera.yovoplugin.adUnit.TemplateInterstitial;
import com.prinera.yovoplugin.adUnit.TemplateReward;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.EWwwCommand;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings({"ResultOfMethodCallIgnored", "StatementWithEmptyBody"})
public abstract class Scenario {

    public static EGravity m_gravity = EGravity._BOTTON;

    // Копия объекта под реализацию Singleton через наследование
    protected Scenario mc_this = null;

    // Флаг "используется ли рекламный блок"
    public boolean m_adUnitIsUse = false;

    // Время старта отсчёта в секундах
    private Long m_startSecond = 0L;

    // Время последнего запроса сценария с сервера
    private Long m_timeLastScenarioGet = 0L;

    // Время последней локальной выдачи сценария
    private Long m_timeLastScenarioGetLocal = 0L;

    // Шедулер "Loading next AdUnit waiting"
    private Thread m_threadScenarioLoadNext = null;

    // Кросс-продвижение
    public CrossManager mc_crossManager = null;


    // Тип рекламной единицы
    public EAdUnitType me_adUnitType = EAdUnitType._ERROR;
    // Список правил
    protected ArrayList<Rule> ml_listRules = new ArrayList<>();
    // Кеш шаблонов рекламных единиц текущего сценария по рекламным сетям,
    // создаются сразу после получения сценария
    protected HashMap<EAdNetworkType, ArrayList<TemplateAdUnit>> md_adUnitTemplate = new HashMap<>();

    // Кеш для расчитанного на данный момент загружаемого шаблона
    public AdUnitTemplateNext mc_adUnitTemplateNext = null;

    // Результат последней попытки показа
    protected boolean m_isShowOk = false;




    protected Scenario() {

        ReturnCurrentSeconds();

        m_timeLastScenarioGet = 0L;

        m_timeLastScenarioGetLocal = 0L - BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL - 1L;
    }


    private Long ReturnCurrentSeconds() {

        if (m_startSecond == 0)
            m_startSecond = System.currentTimeMillis() / 1000L;

        return (System.currentTimeMillis() / 1000L) - m_startSecond;
    }




    protected void SetScenario(ArrayList<Rule> listRules, ArrayList<EAdNetworkType> listAdNetworkIsActive) {

        // Сброс правил от прежнего сценария
        ml_listRules.clear();
        mc_crossManager.Clear();

        // Сброс очереди и загружаемого следующего AdUnit
        mc_adUnitTemplateNext.ScenarioReset();

        m_isShowOk = false;


        // Распределение правил по рекламным сетям
        for (Rule _rule : listRules) {

            try {

                switch (_rule.GetAdNetworkType()) {

                    case _ADMOB:

                        // Если используется ключ от admob и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isAdmob && listAdNetworkIsActive.contains(EAdNetworkType._ADMOB))
                            AddNetworks(_rule, EAdNetworkType._ADMOB, AdNetworkData.getInstance().GetAdUnitsAdmob(me_adUnitType));
                        break;

                    case _FACEBOOK:

                        // Если используется ключ от facebook и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isFacebook && listAdNetworkIsActive.contains(EAdNetworkType._FACEBOOK))
                            AddNetworks(_rule, EAdNetworkType._FACEBOOK, AdNetworkData.getInstance().GetAdUnitsFacebook(me_adUnitType));
                        break;

                    case _UNITY_ADS:

                        // Если используется ключ от unity-ads и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isUnityAds && listAdNetworkIsActive.contains(EAdNetworkType._UNITY_ADS))
                            AddNetworks(_rule, EAdNetworkType._UNITY_ADS, AdNetworkData.getInstance().GetAdUnitsUnityAds(me_adUnitType));
                        break;

                    case _CROSS_PROMOTION:

                        // Если используется ключ от CrossPromo и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isCrossPromotion && listAdNetworkIsActive.contains(EAdNetworkType._CROSS_PROMOTION)) {

                            mc_crossManager.AddJAdBlock(_rule.GetJAdBlock());

                            AddNetworks(_rule, EAdNetworkType._CROSS_PROMOTION, AdNetworkData.getInstance().GetAdUnitsCrossPromo(me_adUnitType));
                        }
                        break;

                    case _EXCHANGE:

                        // Если используется ключ от Exchange и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isExchange && listAdNetworkIsActive.contains(EAdNetworkType._EXCHANGE))
                            AddNetworks(_rule, EAdNetworkType._EXCHANGE, AdNetworkData.getInstance().GetAdUnitsExchange(me_adUnitType));
                        break;

                    case _YOVO_ADVERTISING:

                        // Если используется ключ от YovoAdvertising и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isYovoAdvertising && listAdNetworkIsActive.contains(EAdNetworkType._YOVO_ADVERTISING))
                            AddNetworks(_rule, EAdNetworkType._YOVO_ADVERTISING, AdNetworkData.getInstance().GetAdUnitsYovoAdvertising(me_adUnitType));
                        break;

                    case _HUADS:

                        // Если используется ключ от HuAds и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isHuAds && listAdNetworkIsActive.contains(EAdNetworkType._HUADS))
                            AddNetworks(_rule, EAdNetworkType._HUADS, AdNetworkData.getInstance().GetAdUnitsHuAds(me_adUnitType));
                        break;

                    case _APPLOVIN:

                        // Если используется ключ от AppLovin и тип добавленной ряк единицы активен,
                        if (AdNetworkData.getInstance().m_isAppLovin && listAdNetworkIsActive.contains(EAdNetworkType._APPLOVIN))
                            AddNetworks(_rule, EAdNetworkType._APPLOVIN, AdNetworkData.getInstance().GetAdUnitsAppLovin(me_adUnitType));
                        break;
                }

            } catch (Exception e) {
                PrineRa.Log(true, true, getClass().getName(), "7878784141", e.toString());
            }
        }
    }


    private void AddNetworks(@NonNull Rule _rule, EAdNetworkType eAdNetworkType, String[] adUnits) {

        // Добавляем правило
        ml_listRules.add(_rule.AddIndex(ml_listRules.size()));


        // Создаём шаблоны рекламных единиц для сети, если их ещё нет
        if (!md_adUnitTemplate.containsKey(eAdNetworkType)) {

            // Шаблоны рекламных единиц
            ArrayList<TemplateAdUnit> tempTemplateAdUnitList = new ArrayList<>();
            tempTemplateAdUnitList.ensureCapacity(adUnits.length);

            switch (me_adUnitType) {

                case _BANNER:

                    for (int i = 0, s = adUnits.length; i < s; i++)
                        tempTemplateAdUnitList.add(new TemplateBanner(eAdNetworkType, adUnits[i], m_gravity, EAdUnitPrice.GetName(i)));
                    break;

                case _INTERSTITIAL:

                    for (int i = 0, s = adUnits.length; i < s; i++)
                        tempTemplateAdUnitList.add(new TemplateInterstitial(eAdNetworkType, adUnits[i], EAdUnitPrice.GetName(i)));
                    break;

                case _REWARD:

                    for (int i = 0, s = adUnits.length; i < s; i++)
                        tempTemplateAdUnitList.add(new TemplateReward(eAdNetworkType, adUnits[i], EAdUnitPrice.GetName(i)));
                    break;
            }

            tempTemplateAdUnitList.trimToSize();

            md_adUnitTemplate.put(eAdNetworkType, tempTemplateAdUnitList);
        }
    }




    public void RunLoadNextAdUnit() {

        for (Rule _rule : ml_listRules) {

            // Проверка наличия показов
            // Если локальное ruleIndex больше чем в кеше,
            // то это ruleIndex тоже пока не загружено,
            // и мы может ли его начать загружать?
            if (_rule.IsHaveSomethingToShow() && _rule.GetRuleIndex() > mc_adUnitTemplateNext.m_ruleIndex) {

                // _IS_LOAD_ADUNIT проверка приоритета
                int priotity = EAdUnitPrice.GetIndex(_rule.GetAdUnitPrice());

                // В текущем правиле получилось приоритет загрузить?
                if (IsLoadAdUnit(_rule, priotity)) {

                    mc_adUnitTemplateNext.LoadRun(_rule.GetRuleIndex(), _rule.GetRuleId(), _rule.GetShowTime());
                    return;
                }
            }
        }


        // Если вышли из цикла, значит подходящих для загрузки правил не оказалось
        GetNewScenario();
    }


    private boolean IsLoadAdUnit(@NonNull Rule _rule, int currentPriotity) {

        boolean isLoad = false;


        // Шаблоны для сети текущего rule
        ArrayList<TemplateAdUnit> list = md_adUnitTemplate.get(_rule.GetAdNetworkType());


        // Добавляем шаблоны рекламной единицы
        for (int i = 0; i < mc_adUnitTemplateNext.ml_adUnitTemplates.size(); i++) {

            // Есть ли такой [i] в списке?
            if (list.size() > i) {

                // Если можно загружать с текущим приоритетом
                if (currentPriotity <= i) {

                    mc_adUnitTemplateNext.ml_adUnitTemplates.set(i, list.get(i));
                    isLoad = true;

                } else {

                    mc_adUnitTemplateNext.ml_adUnitTemplates.set(i, null);
                }

            } else {

                mc_adUnitTemplateNext.ml_adUnitTemplates.set(i, null);
            }
        }


        return isLoad;
    }


    // Учёт показа для правила с указанным ruleIndex
    public void OnShowing(int ruleIndex) {

        Iterator<Rule> it = ml_listRules.iterator();

        while (it.hasNext()) {

            Rule _rule = it.next();

            if (_rule.GetRuleIndex() == ruleIndex) {

                if (_rule.GetCountShowingLimit() > 0) {

                    _rule.SetCountShowingValue(_rule.GetCountShowingValue() + 1);

                    // Если после показа реклamы АдЮнит больше не нужен удаляем его
                    if (!_rule.IsHaveSomethingToShow()) {
                        it.remove();
                    }

                    break;
                }
            }
        }
    }




    protected boolean IsReady() {
        return mc_adUnitTemplateNext.IsReady();
    }

    protected boolean ShowFirstAvailableAdUnit() {

        m_isShowOk = mc_adUnitTemplateNext.ShowAdUnitReady();

        // При неудачном показе логируем список сетей сценария
        if (!m_isShowOk) {

            JSONObject jError = new JSONObject();
            JSONArray jErrorData = new JSONArray();


            try {

                for (Rule _rule : ml_listRules)
                    jErrorData.put(EAdNetworkType.GetIndex(_rule.GetAdNetworkType()));


                jError.put("Error", EWwwCommand.GetString(EWwwCommand._EVENT_SHOW_ERROR));
                jError.put(EKeys.GetString(EKeys._AD_TYPE_ID), EAdUnitType.GetIndex(me_adUnitType));
                jError.put("errorData", jErrorData);

            } catch (Exception e) {
                PrineRa.Log(true, true, getClass().getName(), "7822369995199", e.toString());
            }


            PrineRa.Log(true, false, getClass().getName(), "82253690091", jError.toString());
        }

        return m_isShowOk;
    }




    // Запрос на получение сценария
    public void GetNewScenario() {

        if (m_threadScenarioLoadNext != null) {
            try {
                if (!m_threadScenarioLoadNext.isInterrupted()) {

                    m_threadScenarioLoadNext.interrupt();
                    m_threadScenarioLoadNext = null;
                }

            } catch (Exception e) {
                // interrupt error
            }
        }


        // Засекаем время
        Long timenow = ReturnCurrentSeconds();

        // Можно загрузить сценарий с сервера?
        if ((timenow - m_timeLastScenarioGet) >= BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO) {

            // Обнуляем times
            m_timeLastScenarioGet = timenow;

            // Get Scenario
            Channels.getInstance().SendScenarioGet(me_adUnitType, true);
        }


        /* *** LOCAL *** */

        // Локальная повторная выдача сценария
        else if ((timenow - m_timeLastScenarioGetLocal) >= BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL) {

            // Обнуляем times
            m_timeLastScenarioGetLocal = timenow;

            // See Scenario
            Qurator.getInstance().OnScenarioGetError(me_adUnitType, "");
        }


        // ScenarioWaitingLoadNext
        else {

            Long waitingTime;

            // Какой таймер истекает раньше?
            Long more = 0L;

            if ((m_timeLastScenarioGet + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO) > (m_timeLastScenarioGetLocal + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL))
                more = 1L;

            // more == 0: раньше истекает таймер запроса с сервера
            if (more == 0) {

                // Считаем waiting time
                waitingTime = m_timeLastScenarioGet + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO;
                waitingTime = waitingTime - timenow;
                waitingTime++;

            } else {

                // Считаем waiting time
                waitingTime = m_timeLastScenarioGetLocal + BuildConfig._TIMER_TO_NEXT_LOAD_SCENARIO_LOCAL;
                waitingTime = waitingTime - timenow;
                waitingTime++;
            }



            // NewScenario waiting time
            m_threadScenarioLoadNext = new Thread(new ScenarioWaitingLoadNext(waitingTime, me_adUnitType));
            m_threadScenarioLoadNext.setDaemon(false);
            m_threadScenarioLoadNext.start();
        }
    }

}
