// Stand-in for Facebook Audience Network's RewardData (com.facebook.ads), written from ExampleRewardFacebook:
// the user and reward a rewarded video is loaded for (kept only: no reward server checks it here).
package com.facebook.ads;

public class RewardData {
    private final String m_userId;
    private final String m_currency;
    private final int m_amount;

    public RewardData(String userId, String currency, int amount) {
        m_userId = userId;
        m_currency = currency;
        m_amount = amount;
    }
}
