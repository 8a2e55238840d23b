package com.dravevo.extras.core;

public enum ELang {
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
    _ChineseSimplified	(40),
    _ChineseTraditional	(41),


    ;
    // The language code is accepted but not stored.
    ELang(int code) {}

    public static ELang GetName(int nse)
    {
        ELang nameStandardExtra = _English;

        switch(nse)
        {
            case(0):
                nameStandardExtra = _Afrikaans;
                break;
            case(1):
                nameStandardExtra = _Arabic;
                break;
            case(7):
                nameStandardExtra = _Czech;
                break;
            case(14):
                nameStandardExtra = _French;
                break;
            case(15):
                nameStandardExtra = _German;
                break;
            case(16):
                nameStandardExtra = _Greek;
                break;
            case(20):
                nameStandardExtra = _Indonesian;
                break;
            case(21):
                nameStandardExtra = _Italian;
                break;
            case(22):
                nameStandardExtra = _Japanese;
                break;
            case(23):
                nameStandardExtra = _Korean;
                break;
            case(26):
                nameStandardExtra = _Norwegian;
                break;
            case(27):
                nameStandardExtra = _Polish;
                break;
            case(28):
                nameStandardExtra = _Portuguese;
                break;
            case(30):
                nameStandardExtra = _Russian;
                break;
            case(34):
                nameStandardExtra = _Spanish;
                break;
            case(36):
                nameStandardExtra = _Thai;
                break;
            case(37):
                nameStandardExtra = _Turkish;
                break;
            case(38):
                nameStandardExtra = _Ukrainian;
                break;
            case(40):
                nameStandardExtra = _ChineseSimplified;
                break;
            case(41):
                nameStandardExtra = _ChineseTraditional;
                break;
        }

        return nameStandardExtra;
    }

}
