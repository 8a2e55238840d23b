/*
 * Five edge and centre constants with no conversion helpers.
 */
package com.prinera.yovoplugin.common;

public enum EPivol
{
    _LEFT,
    _TOP,
    _RIGHT,
    _BOTTON,
    _CENTER;
}
