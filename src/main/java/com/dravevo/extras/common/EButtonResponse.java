/*
 * Four button responses, each mapped by GetIndex to a fixed integer index.
 */
package com.dravevo.extras.common;

public enum EButtonResponse {
    _YES,
    _NO,
    _LAITER,
    _ESC;

    /**
     * Indices follow declaration order, so _ESC gives 3; a null state throws NullPointerException
     * at the switch.
     */
    public static int GetIndex(EButtonResponse state) {
        switch (state)
        {
            case _YES:
                return 0;
            case _NO:
                return 1;
            case _LAITER:
                return 2;
            case _ESC:
                return 3;
            default:
                return 0;
        }
    }
}
