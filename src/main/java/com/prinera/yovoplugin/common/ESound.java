/*
 * Declares no constants, so the enum has no values and no instances.
 */
package com.prinera.yovoplugin.common;

public enum ESound
{
    ;
}
