/*
 * Gives each command a short string code through GetString, and _EMPTY yields an empty string.
 */
package com.dravevo.purchase.common;

public enum EWwwCommand {
    _EMPTY,
    _BUY_PURCHASED,
    _RERSTORE_PURCHASES,
    _SHOW_PURCHASE,
    __ERROR;

    /**
     * __ERROR has no case of its own and reaches the default, as would any constant that has no
     * case here.
     */
    public static String GetString(EWwwCommand command) {
        String result;
        switch (command) {
            case _EMPTY:
                result = "";
                break;
            case _BUY_PURCHASED:
                result = "bp";
                break;
            case _RERSTORE_PURCHASES:
                result = "rp";
                break;
            case _SHOW_PURCHASE:
                result = "sh";
                break;
            default:
                result = "err";
                break;
        }
        return result;
    }
}
