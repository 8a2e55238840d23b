/*
 * Runs the rewarded ad scenario as one shared instance: Init creates it once, SetScenario applies
 * the rules and starts loading the next ad unit, and Show either displays the first available ad
 * unit or reports a failed reward at once. The key and value passed to Show are kept until
 * OnRewardResult forwards them with the outcome to the reward notifier, which also clears the
 * in-progress show flag.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;

public class ScenarioReward extends Scenario {

    /**
     * Returns null until Init has been called.
     */
    public static ScenarioReward getInstance(){
        return mc_this;
    }
    private static ScenarioReward mc_this = null;

    public boolean m_isIgnore = false;

    // saved Reward result
    private String m_key = "";
    private String m_value = "";

    public static void Init(boolean adUnitIsUse){
        // singleton
        if (mc_this == null){
            // Only the first call builds the instance; later calls leave adUnitIsUse and the
            // managers unchanged.
            mc_this = new ScenarioReward();
            mc_this.m_adUnitIsUse = adUnitIsUse;
            mc_this.mc_crossManager = new CrossManager();
            mc_this.mc_adUnitTemplateNext = new AdUnitTemplateNext();
        }
    }


    public ScenarioReward(){
        super();
        me_adUnitType = EAdUnitType._REWARD;
    }

    @Override
    public void SetScenario(ArrayList<Rule> listRules, ArrayList<EAdNetworkType> listAdNetworkIsActive ) {
        super.SetScenario(listRules, listAdNetworkIsActive);
        RunLoadNextAdUnit();
    }
    public static int m_rewardNextShowAvailable;
    /**
     * Seconds left before a reward may be shown, never negative: with the next-show time at 100
     * and active time 90 it returns 10, and at active time 105 it returns 0.
     */
    public int RewardGetTimeToShowing(){
        int waiting = m_rewardNextShowAvailable-ThreadTimer.getInstance().GetActiveTimeInSecond(0);
        if (waiting < 1) return 0;
        return waiting;
    }


    @Override
    public boolean IsReady(){
        return super.IsReady();
    }

    public void Show(boolean isIgnore, String key, String value){
        m_key = key;
        m_value = value;
            if (this.m_adUnitIsUse) {
                // isIgnore skips the availability, in-progress and cooldown checks, but the ad
                // unit must still be in use.
                if (isIgnore || (dbLocal.getInstance().IsRewardAvailable() && !m_isShowOk && m_rewardNextShowAvailable <= ThreadTimer.getInstance().GetActiveTimeInSecond(0) )) {
                this.m_isIgnore = isIgnore;
                ShowFirstAvailableAdUnit();
            }
            else {
                //error on getting reward
                OnRewardResult ( EAdNetworkType._ERROR, EAdUnitPrice._ERROR, false);
            }
        }
        else {
            //error on getting reward
            OnRewardResult ( EAdNetworkType._ERROR, EAdUnitPrice._ERROR, false);
        }
    }
    public void OnRewardResult(EAdNetworkType adNetworkType, EAdUnitPrice adUnitPrice, boolean rewardSuccess){
        m_isShowOk = false;
        NotifierAdUnitType.getInstance().OnRewarded( NotifierAdUnitType.getInstance().mi_notifierReward, adNetworkType, adUnitPrice, rewardSuccess, m_key, m_value);
    }
}
