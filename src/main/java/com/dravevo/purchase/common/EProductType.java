/*
 * Maps product kinds to the int codes 0, 1 and 2 used in client callbacks, and back again. The
 * constructor argument is not stored, so the codes live only in the two switches below. Any other
 * code maps to _NONE, and _NONE maps to -99; for example, GetName(7) followed by GetIndex gives
 * -99.
 */
package com.dravevo.purchase.common;

public enum EProductType {
    _CONSUMABLE(0),
    _NON_CONSUMABLE(1),
    _SUBSCRIPTION(2),
    _NONE(-99);

    EProductType(int value) {}

    /**
     * A null argument throws NullPointerException at the switch, while _NONE matches no case and
     * keeps the initial -99.
     */
    public static int GetIndex(EProductType index) {
        int result = -99;
        switch (index) {
            case _CONSUMABLE:
                result = 0;
                break;
            case _NON_CONSUMABLE:
                result = 1;
                break;
            case _SUBSCRIPTION:
                result = 2;
                break;
        }
        return result;
    }

    public static EProductType GetName(int index) {
        EProductType result;
        switch (index) {
            case 0:
                result = EProductType._CONSUMABLE;
                break;
            case 1:
                result = EProductType._NON_CONSUMABLE;
                break;
            case 2:
                result = EProductType._SUBSCRIPTION;
                break;
            default:
                result = EProductType._NONE;
                break;
        }
        return result;
    }
}
