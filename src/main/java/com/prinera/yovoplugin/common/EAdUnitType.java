/*
 * Ad kinds with int ids: banner 0, interstitial 1, reward 2 and all 3, with _ERROR at -99 standing
 * for any other int.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitType
{
    _BANNER,
    _INTERSTITIAL,
    _REWARD,
    _All,
    _ERROR;

    /**
     * AdNetworkData only takes indices 0 through 2, so _All with its 3 selects no units there.
     */
    public static int GetIndex(EAdUnitType name)
    {
        switch(name)
        {
            case _BANNER: return 0;
            case _INTERSTITIAL: return 1;
            case _REWARD: return 2;
            case _All: return 3;
            default:return -99;
        }
    }

    public static EAdUnitType GetName(int index)
    {
        switch(index)
        {
            case 0:return _BANNER;
            case 1:return _INTERSTITIAL;
            case 2:return _REWARD;
            case 3:return _All;
            default:return _ERROR;
        }
    }

    /**
     * Readable names, with "Error" for _ERROR.
     */
    public static String GetString(EAdUnitType name)
    {
        switch(name)
        {
            case _BANNER:return "Banner";
            case _INTERSTITIAL:return "Interstitial";
            case _REWARD:return "Reward";
            case _All:return "All";
            default:return "Error";
        }
    }
}
