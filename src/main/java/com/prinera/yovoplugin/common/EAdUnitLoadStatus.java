/*
 * A plain set of ad-unit status constants with no numeric or string conversion.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitLoadStatus
{
    _NONE,
    _LOADING,
    _FAILED,
    _READY,
    _SHOWING,
    _HIDE;
}
