/*
 * Lists the reasons an ad unit can fail to load or show, and maps each one to and from an int
 * code. GetIndex and GetName are inverse tables: codes 0 to 13 follow declaration order, 233
 * stands for _ERROR_IS_LOCK_LOCAL, and every other value falls to -99 or _ERROR. The two
 * Convertion methods turn external numeric error codes into these codes, so the result can be
 * passed straight to GetName or GetString. An external code that neither table knows becomes -99,
 * which GetName resolves to _ERROR.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitLoadFailed
{
    _ERROR_CODE_INTERNAL_ERROR,
    _ERROR_CODE_INVALID_REQUEST,
    _ERROR_CODE_NETWORK_ERROR,
    _ERROR_CODE_NO_FILL,
    _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY,
    _ERROR_SERVER,
    _ERROR_NOT_INITIALIZED,
    _ERROR_INITIALIZE_FAILED,
    _ERROR_INVALID_ARGUMENT,
    _ERROR_VIDEO_PLAYER_ERROR,
    _ERROR_INIT_SANITY_CHECK_FAIL,
    _ERROR_AD_BLOCKER_DETECTED,
    _ERROR_DEVICE_ID_ERROR,

    _ERROR_SHOW_ERROR,
    _ERROR_IS_LOCK_LOCAL,
    _ERROR;

    /**
     * Only _ERROR reaches the default, so it yields -99. For example, GetIndex(_ERROR_SHOW_ERROR)
     * is 13. A null argument throws NullPointerException from the enum switch.
     */
    public static int GetIndex(EAdUnitLoadFailed name)
    {
        switch(name)
        {
            case _ERROR_CODE_INTERNAL_ERROR:return 0;
            case _ERROR_CODE_INVALID_REQUEST:return 1;
            case _ERROR_CODE_NETWORK_ERROR:return 2;
            case _ERROR_CODE_NO_FILL:return 3;
            case _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY:return 4;
            case _ERROR_SERVER:return 5;
            case _ERROR_NOT_INITIALIZED:return 6;
            case _ERROR_INITIALIZE_FAILED:return 7;
            case _ERROR_INVALID_ARGUMENT:return 8;
            case _ERROR_VIDEO_PLAYER_ERROR:return 9;
            case _ERROR_INIT_SANITY_CHECK_FAIL:return 10;
            case _ERROR_AD_BLOCKER_DETECTED:return 11;
            case _ERROR_DEVICE_ID_ERROR:return 12;

            case _ERROR_SHOW_ERROR:return 13;
            // This code is 233 rather than 14, so codes 14 through 232 are unassigned, and GetName
            // turns them into _ERROR.
            case _ERROR_IS_LOCK_LOCAL:return 233;
            default:return -99;
        }
    }

    /**
     * Any int not listed, including -99, returns _ERROR, so GetName(GetIndex(x)) gives back x for
     * every constant.
     */
    public static EAdUnitLoadFailed GetName(int index)
    {
        switch(index)
        {
            case 0:return _ERROR_CODE_INTERNAL_ERROR;
            case 1:return _ERROR_CODE_INVALID_REQUEST;
            case 2:return _ERROR_CODE_NETWORK_ERROR;
            case 3:return _ERROR_CODE_NO_FILL;
            case 4:return _ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY;
            case 5:return _ERROR_SERVER;
            case 6:return _ERROR_NOT_INITIALIZED;
            case 7:return _ERROR_INITIALIZE_FAILED;
            case 8:return _ERROR_INVALID_ARGUMENT;
            case 9:return _ERROR_VIDEO_PLAYER_ERROR;
            case 10:return _ERROR_INIT_SANITY_CHECK_FAIL;
            case 11:return _ERROR_AD_BLOCKER_DETECTED;
            case 12:return _ERROR_DEVICE_ID_ERROR;

            case 13:return _ERROR_SHOW_ERROR;
            case 233:return _ERROR_IS_LOCK_LOCAL;
            default:return _ERROR;
        }
    }

    /**
     * The result is the constant's declared name. For example, GetString(3) returns
     * "_ERROR_CODE_NO_FILL" and GetString(500) returns "_ERROR".
     */
    public static String GetString(int index){return GetName(index).name();}

    /**
     * The parameter is reused as the result. For example, 1002 becomes 4
     * (_ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY) and 2001 becomes 0. Any other input, including 0,
     * becomes -99.
     */
    public static int ConvertionFB(int errorCode)
    {
        if      (errorCode == 1000) {errorCode = GetIndex(_ERROR_CODE_NETWORK_ERROR);}
        else if (errorCode == 1001) {errorCode = GetIndex(_ERROR_CODE_NO_FILL);}
        else if (errorCode == 1002) {errorCode = GetIndex(_ERROR_AD_WAS_RELOADED_TOO_FREQUENTLY);}
        else if (errorCode == 2000) {errorCode = GetIndex(_ERROR_SERVER);}
        else if (errorCode == 2001) {errorCode = GetIndex(_ERROR_CODE_INTERNAL_ERROR);}
        else {errorCode = -99;}
        return errorCode;
    }

    /**
     * Inputs 0 to 9 do not map in a straight line. For example, 6 becomes 3 (no fill), 8 becomes
     * 13 and 9 becomes 0. Any input outside 0 to 9 gives -99.
     */
    public static int ConvertionUnityAds(int errorCode)
    {
        if      (errorCode == 0) {errorCode = GetIndex(_ERROR_NOT_INITIALIZED);}
        else if (errorCode == 1) {errorCode = GetIndex(_ERROR_INITIALIZE_FAILED);}
        else if (errorCode == 2) {errorCode = GetIndex(_ERROR_INVALID_ARGUMENT);}
        else if (errorCode == 3) {errorCode = GetIndex(_ERROR_VIDEO_PLAYER_ERROR);}
        else if (errorCode == 4) {errorCode = GetIndex(_ERROR_INIT_SANITY_CHECK_FAIL);}
        else if (errorCode == 5) {errorCode = GetIndex(_ERROR_AD_BLOCKER_DETECTED);}
        else if (errorCode == 6) {errorCode = GetIndex(_ERROR_CODE_NO_FILL);}
        else if (errorCode == 7) {errorCode = GetIndex(_ERROR_DEVICE_ID_ERROR);}
        else if (errorCode == 8) {errorCode = GetIndex(_ERROR_SHOW_ERROR);}
        else if (errorCode == 9) {errorCode = GetIndex(_ERROR_CODE_INTERNAL_ERROR);}
        else {errorCode = -99;}
        return errorCode;
    }
}
