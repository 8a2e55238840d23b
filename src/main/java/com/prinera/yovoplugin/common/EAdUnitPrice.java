/*
 * Three price slots with indices 0 through 2, and _ERROR, with GetIndex -99, stands for any other
 * int.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitPrice
{
    _LOW,
    _MEDIUM,
    _HIGH,
    _ERROR;

    public static int GetIndex(EAdUnitPrice name)
    {
        switch(name)
        {
            case _LOW: return 0;
            case _MEDIUM: return 1;
            case _HIGH: return 2;
            default:return -99;
        }
    }

    /**
     * For example, 1 gives _MEDIUM and 3 gives _ERROR.
     */
    public static EAdUnitPrice GetName(int index)
    {
        switch(index)
        {
            case 0:return _LOW;
            case 1:return _MEDIUM;
            case 2:return _HIGH;
            default:return _ERROR;
        }
    }
}
