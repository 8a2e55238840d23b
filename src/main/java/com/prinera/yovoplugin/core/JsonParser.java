/*
 * Reads the SDK server's JSON replies and copies their values into DevInfo, dbLocal, ThreadTimer
 * and Qurator. Several calls check the error field first, and most fall back to values cached in
 * dbLocal when a field is missing or unreadable, swallowing exceptions. SetQuratorInit handles the
 * init reply, ParseScenarioNew splits a scenario reply into queue entry strings, and
 * CreateRulesInScenario turns one such string into a Rule list keyed by ad unit type.
 */
package com.prinera.yovoplugin.core;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.scenario.Rule;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser
{
    /**
     * Returns "" when the error field is empty, its text when not, and the exception message when
     * the reply is not JSON or lacks the field.
     */
    public static String IsOK(String jsonString) {
        try {
            JSONObject data = new JSONObject(jsonString);
            String error = data.getString(EKeys.GetString(EKeys._ERROR));
            return error.isEmpty() ? "" : error;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    /**
     * If the reply does not parse, json stays null and every later block throws into its catch, so
     * session ID, session period and ad networks come from dbLocal and the rating becomes
     * _CHILDREN.
     */
    public static void SetQuratorInit(String jsonString)
    {
        JSONObject json = null;
        try {
            json = new JSONObject(jsonString);
            json.getString(EKeys.GetString(EKeys._ERROR)).isEmpty();
        } catch (Exception ignored) {}

        try {
            // A reply without a session ID keeps the last one saved in dbLocal.
            DevInfo.getInstance()._SESSION_ID = json.getString(EKeys.GetString(EKeys._SESSION_ID));
            dbLocal.getInstance().SetSessionID(DevInfo.getInstance()._SESSION_ID);
        } catch (Exception e) {
            DevInfo.getInstance()._SESSION_ID = dbLocal.getInstance().GetSessionID();
        }

        SetRewardData(jsonString);

        try {
            // Without a Settings object json stays the root object, and the following lookups run
            // against it.
            json = json.getJSONObject("Settings");
        } catch (Exception ignored) {}

        try {
            // A missing or unreadable rating resets it to _CHILDREN, replacing the value set in
            // InitLocal.
            DevInfo.getInstance().me_contentRating = EContentRating.GetName(json.getJSONObject("Application").getString("ContentRating"));
        } catch (Exception e) {
            DevInfo.getInstance().me_contentRating = EContentRating._CHILDREN;
        }

        try {
            // A period from the reply is applied and cached; otherwise the cached period is
            // applied.
            int sessionPeriod = json.getJSONObject("GlobalSettings").getInt("SessionPeriod");
            ThreadTimer.SetSessionPeriod(sessionPeriod);
            dbLocal.getInstance().SetSessionPeriod(sessionPeriod);
        } catch (Exception e) {
            ThreadTimer.SetSessionPeriod(dbLocal.getInstance().GetSessionPeriod());
        }

        try {
            // A fully parsed network list is cached as raw JSON; a failed parse rebuilds the lists
            // from the cached copy instead, which GetAdNetworkAvailable clears before refilling.
            if(GetAdNetworkAvailable(json.getJSONArray("AdNetworks")))
                dbLocal.getInstance().SetAdNetworkAvailable(json.getJSONArray("AdNetworks").toString());
            else
                GetAdNetworkAvailable(new JSONArray(dbLocal.getInstance().GetAdNetworkAvailable()));
        } catch (Exception e) {
            try {
                GetAdNetworkAvailable(new JSONArray(dbLocal.getInstance().GetAdNetworkAvailable()));
            } catch (Exception ignored){}
        }
    }

    /**
     * Saves the four limits only when the error field is empty and the ignore flag is false; any
     * missing key skips the save silently.
     */
    public static void SetRewardData(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            if(json.getString(EKeys.GetString(EKeys._ERROR)).isEmpty()) {
                json = json.getJSONObject("RewardData");
                if(!json.getBoolean(EKeys.GetString(EKeys._IGNORE_REWARD)))
                    dbLocal.getInstance().SetRewardData(json.getInt("MaxCountPerDay"), json.getInt("Shows24"), json.getInt("MinimumPeriodSec"), json.getInt("NextShow"));
            }
        } catch (Exception ignored) {}
    }

    /**
     * Clears all three Qurator lists, then adds each known network once per listed ad type;
     * unknown network IDs and other ad types are skipped, and repeated entries are added again.
     * Returns false on the first malformed entry, leaving the lists partly filled.
     */
    private static boolean GetAdNetworkAvailable(@NonNull JSONArray adNetworks)
    {
        EAdNetworkType networkType;
        Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.clear();
        Qurator.getInstance().ml_quratorAdNetworksAvailableInterstitial.clear();
        Qurator.getInstance().ml_quratorAdNetworksAvailableReward.clear();
        try {
            for (int i = 0; i < adNetworks.length(); i++) {
                networkType = EAdNetworkType.GetName(adNetworks.getJSONObject(i).getInt("Id"));
                if (networkType != EAdNetworkType._ERROR) {
                    JSONArray adTypes = adNetworks.getJSONObject(i).getJSONArray("AdTypes");
                    for (int j = 0; j < adTypes.length(); j++)
                        switch (EAdUnitType.GetName(adTypes.getInt(j))) {
                            case _BANNER:
                                Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.add(networkType);
                                break;
                            case _INTERSTITIAL:
                                Qurator.getInstance().ml_quratorAdNetworksAvailableInterstitial.add(networkType);
                                break;
                            case _REWARD:
                                Qurator.getInstance().ml_quratorAdNetworksAvailableReward.add(networkType);
                                break;
                        }
                }
            }
            return true;
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Returns an empty list on an error reply or unparsable input; if an element fails, the
     * entries read before it are kept.
     */
    public static ArrayList<String> ParseScenarioNew(String jsonString){
        ArrayList<String> queue = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonString);
            if(!json.getString(EKeys.GetString(EKeys._ERROR)).isEmpty())
                return queue;
            JSONArray data = json.getJSONObject("Data").getJSONArray("Queue");
            for(int i = 0; i < data.length(); i++)
                queue.add(data.getJSONObject(i).toString());
        } catch (Exception ignored) {}
        return queue;
    }

    /**
     * Rules with an unknown network or a Limit of 0 are dropped. Cross-promotion rules expand to
     * one Rule per AdBlocks entry, carrying that entry as a string; others add one Rule with an
     * empty block string. E.g. one cross-promotion rule with 3 blocks plus one other rule gives 4
     * Rules.
     */
    public static void CreateRulesInScenario(String jsonString) {
        JSONArray rules;
        EAdNetworkType networkType;
        EAdUnitType adUnitType = EAdUnitType._ERROR;
        EAdUnitPrice adUnitPrice;
        ArrayList<Rule> rule;
        JSONObject jsonO;
        JSONArray jsonAdBlock;
        try {
            jsonO = new JSONObject(jsonString);
            // jsonO is reused: first the ad-type object, then each rule in turn.
            adUnitType = EAdUnitType.GetName(jsonO.getInt("AdTypeId"));
            if(!jsonO.isNull("Rules")) {
                rules = jsonO.getJSONArray("Rules");
                int showTime, limit;
                rule = new ArrayList<>();
                for (int i = 0; i < rules.length(); i++) {
                    jsonO = rules.getJSONObject(i);
                    networkType = EAdNetworkType.GetName(jsonO.getInt("AdNetworkId"));
                    // AdUnitPrice is read before the network check, so a rule lacking it ends the
                    // whole parse even when its network is unknown.
                    adUnitPrice = EAdUnitPrice.GetName(jsonO.getInt("AdUnitPrice"));
                    if (networkType != EAdNetworkType._ERROR) {
                        showTime = jsonO.getInt("ShowTime");
                        limit = jsonO.getInt("Limit");
                        if (limit != 0)
                            if (networkType != EAdNetworkType._CROSS_PROMOTION)
                                rule.add(
                                        new Rule().AddRule(
                                                jsonO.getInt("Id"),
                                                networkType,
                                                showTime,
                                                adUnitPrice,
                                                "",
                                                limit,
                                                jsonO.getInt("Value")
                                        )
                                );
                            else {
                                jsonAdBlock = jsonO.getJSONArray("AdBlocks");
                                for (int j = 0; j < jsonAdBlock.length(); j++)
                                    rule.add(
                                            new Rule().AddRule(
                                                    jsonO.getInt("Id"),
                                                    networkType,
                                                    showTime,
                                                    adUnitPrice,
                                                    jsonAdBlock.get(j).toString(),
                                                    limit,
                                                    jsonO.getInt("Value")
                                            )
                                    );
                            }
                    }
                }
                // An ad type whose Rules is null or yields no kept rules maps to null; any
                // exception before this point leaves the map unchanged.
                if (rule.size() > 0)
                    Qurator.getInstance().md_scenarioRulesAdType.put(adUnitType, rule);
                else
                    Qurator.getInstance().md_scenarioRulesAdType.put(adUnitType, null);
            } else
                Qurator.getInstance().md_scenarioRulesAdType.put(adUnitType, null);
        } catch (Exception ignored) {}
    }
}
