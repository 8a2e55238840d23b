/*
 * Maps ad-unit display modes to ints. The mapping does not follow declaration order: _VIDEO is 3
 * and _IMAGE_ONLY is 4, while their ordinals are 4 and 3.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitTypeMode
{
    _NONE,
    _ICON,
    _SCREEN,
    _IMAGE_ONLY,
    _VIDEO;

    public static int GetIndex(EAdUnitTypeMode name)
    {
        switch(name)
        {
            case _NONE: return 0;
            case _ICON: return 1;
            case _SCREEN: return 2;
            case _VIDEO: return 3;
            case _IMAGE_ONLY: return 4;
            default:return 0;
        }
    }

    /**
     * Any index outside 1 to 4, including 0 and negative values, returns _NONE, which matches
     * GetIndex's fallback of 0.
     */
    public static EAdUnitTypeMode GetName(int index)
    {
        switch(index)
        {
            case 1:return _ICON;
            case 2:return _SCREEN;
            case 3:return _VIDEO;
            case 4:return _IMAGE_ONLY;
            default:return _NONE;
        }
    }
}
