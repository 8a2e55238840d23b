/*
 * Store targets with three mappings: GetName from an int, GetIndex back to an int, and GetString
 * to a platform label.
 */
package com.prinera.yovoplugin.common;

public enum EStoreType
{
    _GOOGLEPLAY,
    _HUAWEI,
    _APPLE;

    /**
     * Indices match declaration order. Any other int falls back to _GOOGLEPLAY, so GetName(7)
     * returns _GOOGLEPLAY.
     */
    public static EStoreType GetName(int name)
    {
        switch(name)
        {
            case 0:return _GOOGLEPLAY;
            case 1:return _HUAWEI;
            case 2:return _APPLE;
            default:return _GOOGLEPLAY;
        }
    }

    public static String GetString(EStoreType name)
    {
        switch(name)
        {
            // _GOOGLEPLAY is labelled "android", which is also the default label.
            case _GOOGLEPLAY:return "android";
            case _HUAWEI:return "huawei";
            case _APPLE:return "apple";
            default:return "android";
        }
    }

    public static int GetIndex(EStoreType name)
    {
        switch(name)
        {
            case _GOOGLEPLAY: return 0;
            case _HUAWEI: return 1;
            case _APPLE: return 2;
            default:return 0;
        }
    }
}
