/*
 * Maps screen orientations to ints. The mapping swaps the first two, so _LANDSCAPE is 0 and
 * _PORTRAIT is 1, unlike their ordinals.
 */
package com.prinera.yovoplugin.common;

public enum EDisplayOrientation
{
    _PORTRAIT,
    _LANDSCAPE,
    _PORTRAIT_REVERSE,
    _LANDSCAPE_REVERSE;

    public static int GetIndex(EDisplayOrientation name)
    {
        switch(name)
        {
            case _LANDSCAPE:return 0;
            case _PORTRAIT:return 1;
            case _PORTRAIT_REVERSE:return 2;
            case _LANDSCAPE_REVERSE:return 3;
            default:return 1;
        }
    }
}
