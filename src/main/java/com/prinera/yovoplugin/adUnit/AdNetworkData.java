/*
 * A lazily created singleton that keeps, for each ad network, three arrays of ad unit ids indexed
 * by ad type, plus a flag for each network that has been added. The per-network getters all go
 * through GetAdUnits, which returns an empty array instead of null. It also hands out increasing
 * ids for ad units.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;

import java.util.HashMap;

/**
 * Рекламные сети игры и их рекламные единицы (по типу рекламы и ценовому слоту), переданные хостом при старте
 */
public class AdNetworkData {

    private static AdNetworkData mc_this = null;

    /**
     * Flags only ever turn true, so adding a network again replaces its arrays but never clears a
     * flag.
     */
    public boolean m_isAdmob = false;
    public boolean m_isFacebook = false;
    public boolean m_isUnityAds = false;
    public boolean m_isCrossPromotion = false;
    public boolean m_isExchange = false;
    public boolean m_isYovoAdvertising = false;
    public boolean m_isHuAds = false;
    public boolean m_isAppLovin = false;

    public String m_unityGameId = "";

    // [тип рекламы][индекс EAdUnitPrice] -> id рекламной единицы
    private HashMap<EAdNetworkType, String[][]> md_adUnits = new HashMap<>();

    /**
     * Counter behind CreateIdForAdUnit, where the first id handed out is 1.
     */
    private int m_idForAdUnit = 0;

    private AdNetworkData() {
    }

    /**
     * Created on the first call, and the same object is returned after that.
     */
    public static AdNetworkData getInstance() {
        if (mc_this == null)
            mc_this = new AdNetworkData();
        return mc_this;
    }

    public void SetAdNetwork(EAdNetworkType adNetworkType, String[] banners, String[] interstitials, String[] rewards) {
        // The order banners, interstitials, rewards must match EAdUnitType indices 0, 1 and 2.
        md_adUnits.put(adNetworkType, new String[][]{banners, interstitials, rewards});
        // _ERROR has no case, so its arrays are stored but no flag is set.
        switch (adNetworkType) {
            case _CROSS_PROMOTION: m_isCrossPromotion = true; break;
            case _EXCHANGE: m_isExchange = true; break;
            case _YOVO_ADVERTISING: m_isYovoAdvertising = true; break;
            case _ADMOB: m_isAdmob = true; break;
            case _FACEBOOK: m_isFacebook = true; break;
            case _UNITY_ADS: m_isUnityAds = true; break;
            case _HUADS: m_isHuAds = true; break;
            case _APPLOVIN: m_isAppLovin = true; break;
        }
    }

    private String[] GetAdUnits(EAdNetworkType adNetworkType, EAdUnitType adUnitType) {
        String[][] adUnits = md_adUnits.get(adNetworkType);
        int index = EAdUnitType.GetIndex(adUnitType);
        // _All gives index 3 and _ERROR gives -99, so both return an empty array, as do an unknown
        // network and a null array passed by the host.
        if (adUnits == null || index < 0 || index > 2 || adUnits[index] == null)
            return new String[0];
        return adUnits[index];
    }

    public String[] GetAdUnitsAdmob(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._ADMOB, adUnitType); }
    public String[] GetAdUnitsFacebook(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._FACEBOOK, adUnitType); }
    public String[] GetAdUnitsUnityAds(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._UNITY_ADS, adUnitType); }
    public String[] GetAdUnitsCrossPromo(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._CROSS_PROMOTION, adUnitType); }
    public String[] GetAdUnitsExchange(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._EXCHANGE, adUnitType); }
    public String[] GetAdUnitsYovoAdvertising(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._YOVO_ADVERTISING, adUnitType); }
    public String[] GetAdUnitsHuAds(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._HUADS, adUnitType); }
    public String[] GetAdUnitsAppLovin(EAdUnitType adUnitType) { return GetAdUnits(EAdNetworkType._APPLOVIN, adUnitType); }

    /**
     * Synchronized so that callers on different threads each get a distinct value, for example 1,
     * 2, 3 in call order.
     */
    public synchronized int CreateIdForAdUnit() {
        return ++m_idForAdUnit;
    }
}
