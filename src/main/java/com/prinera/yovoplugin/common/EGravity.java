/*
 * Picks a screen position from an int, where 4 and any unlisted int, such as 6 or -1, both give
 * _BOTTON.
 */
package com.prinera.yovoplugin.common;

public enum EGravity
{
    _TOP_LEFT,
    _TOP,
    _TOP_RIGHT,
    _BOTTON_LEFT,
    _BOTTON,
    _BOTTON_RIGHT;

    public static EGravity GetName(int index)
    {
        switch(index)
        {
            case 0:return _TOP_LEFT;
            case 1:return _TOP;
            case 2:return _TOP_RIGHT;
            case 3:return _BOTTON_LEFT;
            case 5:return _BOTTON_RIGHT;
            default:return _BOTTON;
        }
    }
}
