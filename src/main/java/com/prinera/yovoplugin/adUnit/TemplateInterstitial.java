/*
 * Wraps one network-specific interstitial, picked by network type in the constructor, and handles
 * its callbacks through IExampleAdUnit. The wrapper shares state with the ScenarioInterstitial
 * singleton, whose next-unit template tracks which unit is ready or failed. Load and Show are
 * gated on the network unit's status. OnExampleAdUnitClosed returns that status to _NONE, so the
 * cycle is load, show, close and load again; destroy only asks the scenario to load the next unit.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;

public class TemplateInterstitial extends TemplateAdUnit implements IExampleAdUnit {

    /**
     * Set only in the constructor; it stays null for a network type the switch does not list.
     */
    private ExampleInterstitial mc_exampleAdUnit = null;

    private TemplateInterstitial() {
    }

    /**
     * In-house types ignore adUnitId and get their network type instead; the other networks
     * receive adUnitId.
     */
    public TemplateInterstitial(EAdNetworkType adNetworkType, String adUnitId, EAdUnitPrice adUnitPrice) {
        this.me_adUnitPrice = adUnitPrice;
        this.me_adNetworkType = adNetworkType;
        switch (this.me_adNetworkType) {
            case _ADMOB:
                mc_exampleAdUnit = new ExampleInterstitialAdmob(this, adUnitId);
                break;
            case _FACEBOOK:
                mc_exampleAdUnit = new ExampleInterstitialFacebook(this, adUnitId);
                break;
            case _UNITY_ADS:
                mc_exampleAdUnit = new ExampleInterstitialUnityAds(this, adUnitId);
                break;
            case _CROSS_PROMOTION:
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._CROSS_PROMOTION);
                break;
            case _EXCHANGE:
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._EXCHANGE);
                break;
            case _YOVO_ADVERTISING:
                mc_exampleAdUnit = new ExampleInterstitialPrineRa(this, EAdNetworkType._YOVO_ADVERTISING);
                break;
            case _HUADS:
                mc_exampleAdUnit = new ExampleInterstitialHuAds(this, adUnitId);
                break;
            case _APPLOVIN:
                mc_exampleAdUnit = new ExampleInterstitialAppLovin(this, adUnitId);
                break;
            default:
                break;
        }
    }

    @Override
    public void Load(int index, int ruleId, int showTime) {
        // A load starts only from _NONE or _FAILED, so an ad that is loading, ready or showing is
        // not reloaded. For example, a call while _READY does nothing, and the rule index is not
        // overwritten either.
        if ((mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE) || (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._FAILED)) {
            this.m_ruleIndex = index;
            this.m_yovoAdId = "";
            mc_exampleAdUnit.Load(ruleId);
        }
    }

    @Override
    public EAdUnitLoadStatus IsAdUnitlLoadStatus() {
        return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
    }

    @Override
    public boolean Show(int showTime) {
        // Showing needs status _READY; any other status returns false, which tells the caller
        // nothing was shown.
        if (mc_exampleAdUnit.me_isAdUnitlLoadStatus == EAdUnitLoadStatus._READY) {
            mc_exampleAdUnit.Show(showTime);
            return true;
        }
        return false;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void OnExampleAdUnitLoaded() {
        // Unlike the banner, there is no repeat guard, status change or auto-show here; the unit
        // is only registered as ready and announced.
        ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);
        NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierInterstitial, this.me_adNetworkType, this.me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed errType, String errInfo) {
        // Only in-house types send a load-failed channel event, carrying their ad id.
        if ((this.me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (this.me_adNetworkType == EAdNetworkType._EXCHANGE) || (this.me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)) {
            Channels.getInstance().SendEventLoadFailed(this.me_adNetworkType, EAdUnitType._INTERSTITIAL, this.me_adUnitPrice, this.m_yovoAdId, errType);
        }
        NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierInterstitial, this.me_adNetworkType, this.me_adUnitPrice, errInfo);
        // If the template accepts the failure, in-house types also call OnShowing with this rule
        // index, then the scenario tries the next unit.
        if (ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this)) {
            if ((this.me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (this.me_adNetworkType == EAdNetworkType._EXCHANGE) || (this.me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)) {
                ScenarioInterstitial.getInstance().OnShowing(m_ruleIndex);
            }
            ScenarioInterstitial.getInstance().RunLoadNextAdUnit();
        }
    }

    @Override
    public void OnExampleAdUnitShowing() {
        // Every showing callback is reported, since an interstitial has no hidden state to check.
        ScenarioInterstitial.getInstance().OnShowing(m_ruleIndex);
        Channels.getInstance().SendEventShowing(this.me_adNetworkType, EAdUnitType._INTERSTITIAL, this.me_adUnitPrice, this.m_ruleId, this.m_yovoAdId);
        NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierInterstitial, this.me_adNetworkType, this.me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitClicked() {
        // The click event carries the rule id and ad id from OnExampleAdUnitCrossData, which stay
        // empty or zero for units that never received cross data.
        Channels.getInstance().SendEventClick(this.me_adNetworkType, EAdUnitType._INTERSTITIAL, this.me_adUnitPrice, this.m_ruleId, this.m_yovoAdId);
        NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierInterstitial, this.me_adNetworkType, this.me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitClosed() {
        // Order on close: listeners, then the scenario's last-showing time, then the client
        // callback. The status then returns to _NONE, so the next Load passes its gate, and the
        // rule index is reset so the chain starts over.
        NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierInterstitial, this.me_adNetworkType, this.me_adUnitPrice);
        ScenarioInterstitial.getInstance().SetTimeLastShowing();
        DevInfo.getInstance().mi_onClient.OnInterstitialClosed();
        mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
        ScenarioInterstitial.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
    }

    @Override
    public void OnExampleAdUnitDestroy() {
        // Destroy leaves the status unchanged and only starts loading the next unit.
        ScenarioInterstitial.getInstance().RunLoadNextAdUnit();
    }

    @Override
    public void OnExampleAdUnitCrossData(int in_ruleId, String in_yovoAdId) {
        // Stored for the showing, click and load-failed events that follow.
        this.m_ruleId = in_ruleId;
        this.m_yovoAdId = in_yovoAdId;
    }

}
