/*
 * Delays loading of the next ad unit: run sleeps for the given seconds, then posts a load-next
 * message carrying the ad unit type index to the shared channel handler.
 */
package com.prinera.yovoplugin.scenario;

import android.os.Message;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdUnitType;

public class ScenarioWaitingLoadNext implements Runnable {

    private Long m_waitSeconds = 10L;
    private int m_adUnitType = 0;
    public ScenarioWaitingLoadNext( Long waitSeconds, EAdUnitType adUnitType){
        m_waitSeconds = waitSeconds;
        m_adUnitType = EAdUnitType.GetIndex(adUnitType);
    }

    @Override
    public void run() {
        // wait, then ask the handler to load the next ad unit
        try {
            // Converts seconds to milliseconds, so 10 becomes 10000; if the sleep is interrupted,
            // the message is still sent early.
            Thread.sleep(m_waitSeconds * 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message message = ChannelHandler.getInstance().m_handler.obtainMessage();
        message.what = ChannelHandler._CODE_SCENARIO_LOAD_NEXT;
        message.arg1 = m_adUnitType;
        message.sendToTarget();
    }
}
