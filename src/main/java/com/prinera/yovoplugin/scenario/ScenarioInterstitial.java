/*
 * Runs the interstitial ad scenario as a single instance created by Init. Show displays an ad only
 * when three conditions hold: interstitials are enabled, the ready unit has load status _READY,
 * and the show period has passed since the time stored by SetTimeLastShowing.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;

public class ScenarioInterstitial extends Scenario {

    // Единственный экземпляр
    private static ScenarioInterstitial mc_this;

    // Период показа (сек)
    private int m_periodShow = 0;

    // Последняя отметка времени с показа
    private int m_timeShowingLast = -999;




    private ScenarioInterstitial() {
        super();
        me_adUnitType = EAdUnitType._INTERSTITIAL;
    }


    public static void Init(boolean adUnitIsUse) {

        if (mc_this == null) {

            mc_this = new ScenarioInterstitial();

            mc_this.m_adUnitIsUse = adUnitIsUse;

            // CrossPromotionManager manager
            mc_this.mc_crossManager = new CrossManager();

            mc_this.mc_adUnitTemplateNext = new AdUnitTemplateNext();
        }
    }


    public static ScenarioInterstitial getInstance() {
        return mc_this;
    }






    @Override public void SetScenario(ArrayList<Rule> listRules, ArrayList<EAdNetworkType> listAdNetworkIsActive) {
        super.SetScenario(listRules, listAdNetworkIsActive);
        RunLoadNextAdUnit();
    }


    public void SetTimeLastShowing() {
        // Set Last Showing interstitial use
        m_timeShowingLast = ThreadTimer.getInstance().GetActiveTimeInSecond(0);
    }

    public void SetPeriodShow(int period) {
        // Zero or negative periods are ignored, and the previous period is kept.
        if (period > 0) {
            m_periodShow = period;
        }
    }






    public boolean Show() {

        if (!m_adUnitIsUse)
            return false;

        // Если рекламная единица загружена
        else if (mc_adUnitTemplateNext.mc_adUnitTemplateReady != null && mc_adUnitTemplateNext.mc_adUnitTemplateReady.IsAdUnitlLoadStatus() == EAdUnitLoadStatus._READY) {

            // Проверка периода показа
            if (m_timeShowingLast + m_periodShow <= ThreadTimer.getInstance().GetActiveTimeInSecond(0)) {

                // Reached only once the period has passed. Example: a last show at 100 with period
                // 30 holds shows back until active time 130. The starting value of -999 with
                // period 60 needs only an active time of -939, so the first show is not held back.
                // Show itself does not update the last showing time.
                return ShowFirstAvailableAdUnit();
            }
        }


        return false;
    }


}
