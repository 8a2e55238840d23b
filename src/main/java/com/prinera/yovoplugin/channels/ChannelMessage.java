/*
 * Plain data holder describing one request to an ad server, bundling a handler code, POST
 * parameters, target URL, and the network, unit type, mode and command enums.
 */
package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

/**
 * Структура сообщения канала, формируется для отправки данных в сервера рекламы
 */
public class ChannelMessage {

    public int                  m_handlerCode = 0;
    /**
     * Strings start empty rather than null, while the four enum fields start null until set.
     */
    public String               m_postParams= "";
    public String               m_url       = "";
    public EAdNetworkType       me_adNetworkType;
    public EAdUnitType          me_adUnitType;
    public EAdUnitTypeMode      me_adUnitTypeMode;
    public EWwwCommand          me_wwwCommand;
}
