/*
 * Takes the results of init, scenario and reward-data requests and turns them into rule lists for
 * the banner, interstitial and reward scenarios. Every scenario outcome, success or error, goes
 * through ParseScenarioNew. That method uses rules parsed from the JSON when there are any, and
 * otherwise the rules stored in dbLocal for the affected unit. ScenarioUpdate then hands each
 * pending list in md_scenarioRulesAdType to the matching scenario singleton and clears it, so each
 * list is applied once.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.scenario.Rule;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import java.util.ArrayList;
import java.util.HashMap;

public class Qurator {

    private static Qurator                                	mc_this = null;
    /**
     * Holds the pending rule lists for each ad unit type, where null means nothing is waiting to
     * be applied. The constructor seeds all three keys with null.
     */
    public HashMap<EAdUnitType, ArrayList<Rule>>  		 	md_scenarioRulesAdType;
    /**
     * Passed to ScenarioBanner.SetScenario along with the banner rules; the interstitial and
     * reward lists play the same role for their units.
     */
    public ArrayList<EAdNetworkType>		               	ml_quratorAdNetworksAvailableBanner;
    public ArrayList<EAdNetworkType>		               	ml_quratorAdNetworksAvailableInterstitial;
    public ArrayList<EAdNetworkType>		               	ml_quratorAdNetworksAvailableReward;

    private Qurator(){

        md_scenarioRulesAdType = new HashMap<>();
        ml_quratorAdNetworksAvailableBanner = new ArrayList<>();
        ml_quratorAdNetworksAvailableInterstitial = new ArrayList<>();
        ml_quratorAdNetworksAvailableReward = new ArrayList<>();

        md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
        md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
        md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
    }

    public static Qurator getInstance() {
        if (mc_this == null) {
            mc_this = new Qurator();
        }
        return mc_this;
    }

    //////////////////////////////////////////////////////////

    public void OnInitError(EAdUnitType eAdUnit, String error) {
        // Init errors take the success path with an empty JSON string, so SetQuratorInit and
        // scenario parsing still run without server data.
        OnInitDone(eAdUnit, "");
    }


    public void OnInitDone(EAdUnitType eAdUnit, String json) {
        JsonParser.SetQuratorInit(json);
        ParseScenarioNew(eAdUnit, json);
    }

    public void OnScenarioGetError(EAdUnitType eAdUnit, String error) {
        ParseScenarioNew(eAdUnit,"");
    }


    public void OnScenarioGetDone(EAdUnitType eAdUnit, String json) {
        ParseScenarioNew(eAdUnit, json);
    }

    public void OnRewardDataError(String error) {

    }

    public void OnRewardDataDone(String json) {
        JsonParser.SetRewardData(json);
    }

    //////////////////////////////////////////////////////////

    private void ParseScenarioNew(EAdUnitType eAdUnit, String json) {

        ArrayList<String> rules = JsonParser.ParseScenarioNew(json);// Getting list of serialized to string rules
        // true unless the rules were taken from the local database
        boolean             isSkipLocal = false;

        // Parsed rules take priority. If there are none, local rules are loaded for one unit, or
        // for all three when the type is _All, and nothing is loaded for _ERROR. Example: _BANNER
        // with no parsed rules loads only the banner rules from dbLocal, and ScenarioUpdate then
        // handles only the banner branch.
        if(rules.size() > 0)
        {
            for (int i=0; i<rules.size(); i++)
            {
                JsonParser.CreateRulesInScenario(rules.get(i)); // Creating rules to scenarios
            }
            isSkipLocal = true;
        }
        else if(eAdUnit != EAdUnitType._ERROR)
        {
            if(eAdUnit == EAdUnitType._All)
            {
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._BANNER));
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._INTERSTITIAL));
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._REWARD));
            }
            else
            {
                JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(eAdUnit));
            }
        }
        else
        {
            isSkipLocal = true;
        }

        ScenarioUpdate(eAdUnit, isSkipLocal);
    }

    private void ScenarioUpdate(EAdUnitType eAdUnit, boolean isSkipLocal) {
        // A unit is updated only when its scenario is in use, eAdUnit names it or is _All, and a
        // pending list exists for it.
        if(ScenarioBanner.getInstance().m_adUnitIsUse)
        {
            if (eAdUnit == EAdUnitType._All || eAdUnit == EAdUnitType._BANNER)
            {
                if (md_scenarioRulesAdType.get(EAdUnitType._BANNER) != null)
                {
                    ScenarioBanner.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._BANNER), ml_quratorAdNetworksAvailableBanner);
                    // Clearing the entry makes a repeated update for the same unit do nothing
                    // until new rules arrive.
                    md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
                }
            }
        }

        if(ScenarioInterstitial.getInstance().m_adUnitIsUse)
        {
            if(eAdUnit == EAdUnitType._All || eAdUnit == EAdUnitType._INTERSTITIAL)
            {
                if(md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL) != null)
                {
                    ScenarioInterstitial.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL), ml_quratorAdNetworksAvailableInterstitial);
                    md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
                }
            }
        }

        if(ScenarioReward.getInstance().m_adUnitIsUse)
        {
            if(eAdUnit == EAdUnitType._All || eAdUnit == EAdUnitType._REWARD)
            {
                // While this flag is false the reward list stays pending, and a later update
                // applies it once the flag is set.
                if(AChannelLoadVIdeo.m_isVideoPath)
                {
                    if (md_scenarioRulesAdType.get(EAdUnitType._REWARD) != null)
                    {
                        ScenarioReward.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._REWARD), ml_quratorAdNetworksAvailableReward);
                        md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
                    }
                }
            }
        }
    }
}
