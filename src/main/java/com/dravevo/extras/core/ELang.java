/*
 * Lists supported languages, each paired with a numeric code, and turns such a code back into a
 * constant through GetName.
 */
package com.dravevo.extras.core;

public enum ELang {
    /**
     * Codes are not contiguous: 2 to 6 and several other values have no constant.
     */
    _Afrikaans		(0),
    _Arabic			(1),
    _Czech			(7),
    _English		(10),
    _French			(14),
    _German			(15),
    _Greek			(16),
    _Indonesian	    (20),
    _Italian		(21),
    _Japanese		(22),
    _Korean			(23),
    _Norwegian		(26),
    _Polish			(27),
    _Portuguese		(28),
    _Russian		(30),
    _Spanish		(34),
    _Thai			(36),
    _Turkish		(37),
    _Ukrainian		(38),
    /**
     * The Chinese variants take 40 and 41, after Ukrainian's 38, leaving 39 unused.
     */
    _ChineseSimplified	(40),
    _ChineseTraditional	(41),


    /**
     * The lone semicolon closes the constant list so the constructor and method can follow.
     */
    ;
    // The language code is accepted but not stored.
    ELang(int code) {}

    /**
     * Maps a code by this switch rather than by the constructor codes, so a new constant also
     * needs a case here; codes with no case, such as 5 or 99, return English.
     */
    public static ELang GetName(int code)
    {
        // English is the fallback, which also serves code 10, as it has no case of its own.
        ELang language = _English;

        switch(code)
        {
            case(0):
                language = _Afrikaans;
                break;
            case(1):
                language = _Arabic;
                break;
            case(7):
                language = _Czech;
                break;
            case(14):
                language = _French;
                break;
            case(15):
                language = _German;
                break;
            case(16):
                language = _Greek;
                break;
            case(20):
                language = _Indonesian;
                break;
            case(21):
                language = _Italian;
                break;
            case(22):
                language = _Japanese;
                break;
            case(23):
                language = _Korean;
                break;
            case(26):
                language = _Norwegian;
                break;
            case(27):
                language = _Polish;
                break;
            case(28):
                language = _Portuguese;
                break;
            case(30):
                language = _Russian;
                break;
            case(34):
                language = _Spanish;
                break;
            case(36):
                language = _Thai;
                break;
            case(37):
                language = _Turkish;
                break;
            case(38):
                language = _Ukrainian;
                break;
            case(40):
                language = _ChineseSimplified;
                break;
            case(41):
                language = _ChineseTraditional;
                break;
        }

        return language;
    }

}
