/*
 * Wraps one network-specific banner, picked by network type in the constructor, and receives its
 * load, show, click and destroy callbacks through IExampleAdUnit. It shares state with the
 * ScenarioBanner singleton: the active banner, the next-unit template and the use, awake and hide
 * flags. Events go to NotifierAdUnitType and Channels. A caller runs Load, the network unit calls
 * back OnExampleAdUnitLoaded or OnExampleAdUnitFailedToLoad, and Show makes this the active banner
 * after hiding whichever other banner held that place.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerUnityAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerPrineRa;
import com.prinera.yovoplugin.scenario.ScenarioBanner;

public class TemplateBanner extends TemplateAdUnit implements IExampleAdUnit {

    /**
     * Identity compared in Show against the scenario's active banner, so a banner that is already
     * active is not hidden and shown again.
     */
    private int m_id = 0;
    //------------------------------------------------------------------------------------------------------------------
    private ExampleBanner mc_exampleAdUnit = null;
    //------------------------------------------------------------------------------------------------------------------

    private TemplateBanner() {
    }

    /**
     * The three in-house types (cross promotion, exchange, yovo advertising) ignore adUnitId and
     * get their network type instead, while the external networks take adUnitId; any other type
     * leaves mc_exampleAdUnit null.
     */
    public TemplateBanner(EAdNetworkType adNetworkType, String adUnitId, EGravity bannerDesktopPosition, EAdUnitPrice adUnitPrice) {
        // The id comes from the AdNetworkData singleton and is read only by Show.
        this.m_id = AdNetworkData.getInstance().CreateIdForAdUnit();
        this.me_adUnitPrice = adUnitPrice;
        this.me_adNetworkType = adNetworkType;
        switch (this.me_adNetworkType) {
            case _ADMOB:
                mc_exampleAdUnit = new ExampleBannerAdmob(this, adUnitId, bannerDesktopPosition);
                break;
            case _FACEBOOK:
                mc_exampleAdUnit = new ExampleBannerFacebook(this, adUnitId, bannerDesktopPosition);
                break;
            case _UNITY_ADS:
                mc_exampleAdUnit = new ExampleBannerUnityAds(this, adUnitId, bannerDesktopPosition);
                break;
            case _CROSS_PROMOTION:
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, bannerDesktopPosition, EAdNetworkType._CROSS_PROMOTION);
                break;
            case _EXCHANGE:
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, bannerDesktopPosition, EAdNetworkType._EXCHANGE);
                break;
            case _YOVO_ADVERTISING:
                mc_exampleAdUnit = new ExampleBannerPrineRa(this, bannerDesktopPosition, EAdNetworkType._YOVO_ADVERTISING);
                break;
            case _HUADS:
                mc_exampleAdUnit = new ExampleBannerHuAds(this, adUnitId, bannerDesktopPosition);
                break;
            case _APPLOVIN:
                mc_exampleAdUnit = new ExampleBannerAppLovin(this, adUnitId, bannerDesktopPosition);
                break;
            default:
                break;
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    public void SetGravity(EGravity in_gravity) {
        mc_exampleAdUnit.SetGravity(in_gravity);
    }

    public void Hide() {
        // Listeners hear of the close before the network banner hides; the scenario's
        // active-banner reference is left pointing at this unit.
        NotifierAdUnitType.getInstance().OnClosed(NotifierAdUnitType.getInstance().mi_notifierBanner, this.me_adNetworkType, this.me_adUnitPrice);
        mc_exampleAdUnit.Hide();
    }

    public void ShowNext() {
        mc_exampleAdUnit.ShowNext();
    }

    @Override
    public void Load(int index, int ruleId, int showTime) {
        // Banners reload on every call, whatever their current status, unlike interstitials. The
        // ruleId goes to the network unit, while m_ruleId is only set later by
        // OnExampleAdUnitCrossData.
        this.m_ruleIndex = index;
        // Clears the in-house ad id from an earlier load, so a failure event cannot carry a stale
        // id.
        this.m_yovoAdId = "";
        PrineRa.Log(false, false, this.getClass().getName(), "", "Loaded -> " + this.me_adNetworkType.name());
        mc_exampleAdUnit.Load(ruleId);
    }

    @Override
    public EAdUnitLoadStatus IsAdUnitlLoadStatus() {
        return mc_exampleAdUnit.me_isAdUnitlLoadStatus;
    }

    @Override
    public boolean Show(int showTime) {
        // Keeps a single banner on screen: if another banner (different m_id) is active it is
        // hidden first, then this one becomes active. The method returns true whatever the load
        // status is.
        if (ScenarioBanner.getInstance().mc_bannerTemplateActive != null) {
            if (ScenarioBanner.getInstance().mc_bannerTemplateActive.m_id == this.m_id) {
            } else {
                ScenarioBanner.getInstance().mc_bannerTemplateActive.Hide();
            }
        }
        ScenarioBanner.getInstance().mc_bannerTemplateActive = this;
        mc_exampleAdUnit.Show(showTime);
        return true;
    }

    //------------------------------------------------------------------------------------------------------------------
    @Override
    public void OnExampleAdUnitLoaded() {
        // Ignores repeat load callbacks while the unit is already _READY or _SHOWING, so the
        // next-unit template and listeners hear of each load once. For example, a callback that
        // arrives during _SHOWING changes nothing.
        if ((mc_exampleAdUnit.me_isAdUnitlLoadStatus != EAdUnitLoadStatus._READY) && (mc_exampleAdUnit.me_isAdUnitlLoadStatus != EAdUnitLoadStatus._SHOWING)) {
            mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
            ScenarioBanner.getInstance().mc_adUnitTemplateNext.SetLoadReady(this);
            NotifierAdUnitType.getInstance().OnLoaded(NotifierAdUnitType.getInstance().mi_notifierBanner, this.me_adNetworkType, this.me_adUnitPrice);
            // The banner auto-shows on load only when the scenario has the unit in use, was
            // started awake and is not hidden; any flag false leaves it loaded but unseen.
            if (ScenarioBanner.getInstance().m_adUnitIsUse)
                if (ScenarioBanner.getInstance().m_startAwake)
                    if (!ScenarioBanner.getInstance().m_isHide)
                        ScenarioBanner.getInstance().Show();
        }
    }

    @Override
    public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed errType, String errInfo) {
        // Only in-house types send a load-failed channel event, carrying the ad id set by
        // OnExampleAdUnitCrossData.
        if ((this.me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (this.me_adNetworkType == EAdNetworkType._EXCHANGE) || (this.me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)) {
            Channels.getInstance().SendEventLoadFailed(this.me_adNetworkType, EAdUnitType._BANNER, this.me_adUnitPrice, this.m_yovoAdId, errType);
        }
        NotifierAdUnitType.getInstance().OnFailedToLoad(NotifierAdUnitType.getInstance().mi_notifierBanner, this.me_adNetworkType, this.me_adUnitPrice, errInfo);
        // When the next-unit template accepts the failure, in-house types also call OnShowing with
        // this unit's rule index before the scenario moves on to load the next unit.
        if (ScenarioBanner.getInstance().mc_adUnitTemplateNext.SetLoadFailed(this)) {
            if ((this.me_adNetworkType == EAdNetworkType._CROSS_PROMOTION) || (this.me_adNetworkType == EAdNetworkType._EXCHANGE) || (this.me_adNetworkType == EAdNetworkType._YOVO_ADVERTISING)) {
                ScenarioBanner.getInstance().OnShowing(m_ruleIndex);
            }
            ScenarioBanner.getInstance().RunLoadNextAdUnit();
        }
    }

    @Override
    public void OnExampleAdUnitShowing() {
        // While the scenario is hidden, a showing callback sends no event and does not update the
        // scenario.
        if (!ScenarioBanner.getInstance().m_isHide) {
            ScenarioBanner.getInstance().OnShowing(m_ruleIndex);
            Channels.getInstance().SendEventShowing(this.me_adNetworkType, EAdUnitType._BANNER, this.me_adUnitPrice, this.m_ruleId, this.m_yovoAdId);
            NotifierAdUnitType.getInstance().OnShowing(NotifierAdUnitType.getInstance().mi_notifierBanner, this.me_adNetworkType, this.me_adUnitPrice);
        }
    }

    /**
     * A banner's close is reported from Hide, not here.
     */
    @Override
    public void OnExampleAdUnitClosed() {
    }

    @Override
    public void OnExampleAdUnitClicked() {
        Channels.getInstance().SendEventClick(this.me_adNetworkType, EAdUnitType._BANNER, this.me_adUnitPrice, this.m_ruleId, this.m_yovoAdId);
        NotifierAdUnitType.getInstance().OnClicked(NotifierAdUnitType.getInstance().mi_notifierBanner, this.me_adNetworkType, this.me_adUnitPrice);
    }

    @Override
    public void OnExampleAdUnitDestroy() {
        // Status returns to _NONE after destroy, so the unit reads as unloaded. The rule index is
        // reset before RunLoadNextAdUnit, so the chain starts over.
        mc_exampleAdUnit.Hide();
        mc_exampleAdUnit.Destroy();
        mc_exampleAdUnit.me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;
        ScenarioBanner.getInstance().mc_adUnitTemplateNext.ResetRuleIndex();
        ScenarioBanner.getInstance().RunLoadNextAdUnit();
    }

    @Override
    public void OnExampleAdUnitCrossData(int in_ruleId, String in_yovoAdId) {
        // Stored values are attached to later showing, click and load-failed events.
        this.m_ruleId = in_ruleId;
        this.m_yovoAdId = in_yovoAdId;
    }

}
