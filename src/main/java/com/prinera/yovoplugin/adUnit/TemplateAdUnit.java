/*
 * Abstract base for ad unit wrappers that holds the network type, price, rule index, rule id and
 * ad id, and whose defaults report status _NONE, never ready, and refuse to show, until a subclass
 * overrides them.
 */
package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EAdUnitPrice;

public abstract class TemplateAdUnit {

    protected EAdNetworkType me_adNetworkType = null;
    public EAdUnitPrice me_adUnitPrice = null;
    public int m_ruleIndex = 0;
    public int m_ruleId = 0;
    protected String m_yovoAdId = "";

    public void Load(int ruleIndex, int ruleId, int showTime) {
    }

    public EAdUnitLoadStatus IsAdUnitlLoadStatus() {
        return EAdUnitLoadStatus._NONE;
    }

    public boolean IsReady() {
        return false;
    }

    public boolean Show(int showTime) {
        return false;
    }

    public void OnExampleAdUnitRewarded() {
    }

}
