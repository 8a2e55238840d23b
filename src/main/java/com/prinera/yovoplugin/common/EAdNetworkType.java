/*
 * Maps ad networks to and from the int ids the host passes, 0 through 7, and to display names.
 * GetIndex and GetName mirror each other. Because the numbers come from the switches rather than
 * ordinal(), reordering the constants would not change them. _ERROR has index -99 and is what any
 * int outside 0 through 7 becomes.
 */
package com.prinera.yovoplugin.common;

public enum EAdNetworkType
{
    _CROSS_PROMOTION,
    _EXCHANGE,
    _YOVO_ADVERTISING,
    _ADMOB,
    _FACEBOOK,
    _UNITY_ADS,
    _HUADS,
    _APPLOVIN,
    _ERROR;

    /**
     * Switching on a null name throws NullPointerException.
     */
    public static int GetIndex(EAdNetworkType name)
    {
        switch(name)
        {
            case _CROSS_PROMOTION: return 0;
            case _EXCHANGE: return 1;
            case _YOVO_ADVERTISING: return 2;
            case _ADMOB: return 3;
            case _FACEBOOK: return 4;
            case _UNITY_ADS: return 5;
            case _HUADS: return 6;
            case _APPLOVIN: return 7;
            default:return -99;
        }
    }

    /**
     * For example, 5 gives _UNITY_ADS, while 8 or -1 gives _ERROR.
     */
    public static EAdNetworkType GetName(int index)
    {
        switch(index)
        {
            case 0:return _CROSS_PROMOTION;
            case 1:return _EXCHANGE;
            case 2:return _YOVO_ADVERTISING;
            case 3:return _ADMOB;
            case 4:return _FACEBOOK;
            case 5:return _UNITY_ADS;
            case 6:return _HUADS;
            case 7:return _APPLOVIN;
            default:return _ERROR;
        }
    }

    /**
     * Readable names, with "Error" for _ERROR.
     */
    public static String GetString(EAdNetworkType name)
    {
        switch(name)
        {
            case _CROSS_PROMOTION:return "CrossPromotion";
            case _EXCHANGE:return "Exchange";
            case _YOVO_ADVERTISING:return "YovoAdvertising";
            case _ADMOB:return "Admob";
            case _FACEBOOK:return "Facebook";
            case _UNITY_ADS:return "UnityAds";
            case _HUADS:return "HuAds";
            case _APPLOVIN:return "AppLovin";
            default:return "Error";
        }
    }
}
