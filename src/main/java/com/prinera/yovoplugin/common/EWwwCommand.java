/*
 * Names each server command and the fixed token it is sent as. GetString maps every constant to
 * its own lowercase word, except _GET, which gets no token. Each constant has a case, so "err" is
 * returned only for a constant added later without one. A null command throws NullPointerException
 * at the switch.
 */
package com.prinera.yovoplugin.common;

public enum EWwwCommand {
    _GET,
    _QURATOR_INIT,
    _QURATOR_SCENARIO_GET,
    _SESSION_TIME,
    _EVENT_ON_LOADED,
    _EVENT_LOAD_FAILED,
    _EVENT_SHOWING,
    _EVENT_SHOW_ERROR,
    _EVENT_CLICK,
    _EVENT_REWARD,
    _EVENT_INSTALL,
    _CRASH_REPORT;

    public static String GetString(EWwwCommand command) {
        String result;
        // Any new constant needs a case here, or it is sent as "err".
        switch (command) {
            case _GET:
                // _GET adds no token of its own.
                result = "";
                break;
            case _QURATOR_INIT:
                result = "init";
                break;
            case _QURATOR_SCENARIO_GET:
                result = "scenario";
                break;
            case _SESSION_TIME:
                result = "session";
                break;
            case _EVENT_ON_LOADED:
                result = "loaded";
                break;
            case _EVENT_LOAD_FAILED:
                result = "loadfailed";
                break;
            case _EVENT_SHOWING:
                result = "showing";
                break;
            case _EVENT_SHOW_ERROR:
                result = "showerror";
                break;
            case _EVENT_CLICK:
                result = "click";
                break;
            case _EVENT_REWARD:
                result = "reward";
                break;
            case _EVENT_INSTALL:
                result = "install";
                break;
            case _CRASH_REPORT:
                result = "crash";
                break;
            default:
                result = "err";
                break;
        }
        return result;
    }
}
