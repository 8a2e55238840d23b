/*
 * Holds one scenario rule: the ad network, price tier, show time, ad block string, and a show
 * counter with its limit. AddRule and AddIndex fill it and return the same object, so the two
 * calls can be chained.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitPrice;

@SuppressWarnings("unused")
public class Rule {

    // 0, 1, 2,... - перебор всех правил
    private int m_ruleIndex = 0;

    private int m_ruleId = 0;

    public EAdNetworkType me_adNetworkType = EAdNetworkType._ERROR;

    private int m_countShowingLimit = -1;

    private int m_countShowingValue = 0;

    // Время показа в сек
    private int m_showTime = 30;

    public EAdUnitPrice me_adUnitPrice = EAdUnitPrice._LOW;

    private String m_jAdBlock = "";




    public Rule AddRule(int ruleId, EAdNetworkType adNetworkType, int showTime, EAdUnitPrice adUnitPrice,
                        String jAdBlock, int countShowingLimit, int countShowingValue) {

        m_ruleId = ruleId;
        me_adNetworkType = adNetworkType;
        m_showTime = showTime;
        me_adUnitPrice = adUnitPrice;
        m_jAdBlock = jAdBlock;

        // A cross promotion rule ignores the given counter values and always gets a limit of one
        // with no shows yet, so it can be shown once.
        if (me_adNetworkType != EAdNetworkType._CROSS_PROMOTION) {
            m_countShowingLimit = countShowingLimit;
            m_countShowingValue = countShowingValue;

        } else {
            m_countShowingLimit = 1;
            m_countShowingValue = 0;
        }

        return this;
    }

    public Rule AddIndex(int ruleIndex) {
        m_ruleIndex = ruleIndex;
        return this;
    }

    public int GetRuleIndex() {
        return m_ruleIndex;
    }

    public int GetRuleId() {
        return m_ruleId;
    }

    public String GetJAdBlock() {
        return m_jAdBlock;
    }

    public EAdNetworkType GetAdNetworkType() {
        return me_adNetworkType;
    }


    public boolean IsHaveSomethingToShow() {
        // A limit of -1 means no limit. Otherwise the limit must be positive and the count still
        // below it, because && binds tighter than ||. Example: limit 3 with 2 shows gives true,
        // with 3 shows gives false, and a limit of 0 always gives false.
        return m_countShowingLimit == -1 || m_countShowingLimit > 0 && m_countShowingValue < m_countShowingLimit;
    }

    public int GetCountShowingLimit() {
        return m_countShowingLimit;
    }

    public int GetCountShowingValue() {
        return m_countShowingValue;
    }

    public void SetCountShowingValue(int countShowingValue) {
        m_countShowingValue = countShowingValue;
    }

    public int GetShowTime() {
        return m_showTime;
    }

    public EAdUnitPrice GetAdUnitPrice() {
        return me_adUnitPrice;
    }

}
