/*
 * Parses content ratings from either a display name or an int index, with _CHILDREN as the
 * fallback for anything not recognised.
 */
package com.prinera.yovoplugin.common;

public enum EContentRating
{
    _CHILDREN,
    _TEEN,
    _ADULT;

    public static EContentRating GetName(String name)
    {
        // The match is exact and case-sensitive, so "teen" yields _CHILDREN. A null name throws
        // NullPointerException from the string switch.
        switch(name)
        {
            case "Children": return _CHILDREN;
            case "Teen": return _TEEN;
            case "Adult": return _ADULT;
            default:return _CHILDREN;
        }
    }

    public static EContentRating GetName(int index)
    {
        switch(index)
        {
            case 1:return _TEEN;
            case 2:return _ADULT;
            default:return _CHILDREN;
        }
    }

    /**
     * Indices 0 to 2 match the ordinals, so GetName(GetIndex(x)) returns x.
     */
    public static int GetIndex(EContentRating name)
    {
        switch(name)
        {
            case _CHILDREN:return 0;
            case _TEEN:return 1;
            case _ADULT:return 2;
            default:return 0;
        }
    }
}
