/*
 * Runs a daemon worker thread at priority 9, the highest of these channels. It takes
 * ChannelMessage items from a shared queue and posts either an init request or a scenario request
 * to the same endpoint through the inherited Send. Init builds the single instance, assigns the
 * queue and starts the thread, and AppQuit stops it but requires Init first. Each outcome is
 * tagged with the index of the message's EAdUnitType and passed to SendHandler, with 1 for an
 * error and 0 for success.
 */
package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

/**
 * Сеть каналов для отправления запроса квратору
 *
 */
public class ChannelQurator extends AChannelHttp implements Runnable  {

    /**
     * инициализированный класс
     */
    private static ChannelQurator mc_this = null;

    /**
     * Приватный констурктор класса Channel Qurator
     */
    private ChannelQurator() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(9);
    }

    /**
     * Инициализация Канала Qurator
     * @param ml_queue - инициализированная очередь сообщений
     */
    public static void Init(BlockingQueue<ChannelMessage> ml_queue) {
        // A second Init call leaves the existing instance and queue unchanged.
        if (mc_this != null)
            return;

        mc_this = new ChannelQurator();
        mc_this.ml_queue  =ml_queue;
        mc_this.m_thread.start();
    }

    /**
     * Остановка движения колов
     */
    public static void AppQuit() {
        // mc_this is dereferenced without a check, so this must follow Init. The interrupt wakes
        // the loop's sleep so it can see that m_isRun is false.
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }


    /**
     * Thread Loop
     */
    public void run() {
        m_isRun = true;

        while (m_isRun) {
            // m_channelMessage acts as a busy flag: while it holds a message, the loop only sleeps
            // and takes nothing new.
            if (m_channelMessage == null) {
                try {
                    if (!ml_queue.isEmpty()){
                        m_channelMessage = ml_queue.take();
                        switch (m_channelMessage.m_handlerCode) {

                            case ChannelHandler._CODE_QURATOR_INIT:
                                SendInit(m_channelMessage.me_adUnitType, m_channelMessage.m_postParams);
                                break;

                            case ChannelHandler._CODE_QURATOR_SCENARIO_GET:
                                SendScenarioGet(m_channelMessage.me_adUnitType, m_channelMessage.m_postParams);
                                break;

                        }
                    }
                    else {
                        // An empty queue costs two sleeps per pass: this one and the one after the
                        // if.
                        Thread.currentThread().sleep(m_sleepMiliSecund);
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            try {
                Thread.currentThread().sleep(m_sleepMiliSecund);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }



    /**
     * отправить инициализацию Квратора
     * @param me_adUnit тип рекламы
     * @param mp_postParams пост параметры
     */
    private void SendInit(EAdUnitType me_adUnit, String mp_postParams) {

        Send("https://q5.sample-ads.example/", true, EWwwCommand._QURATOR_INIT, mp_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        // The index is read from m_channelMessage when the callback runs, not from
                        // the me_adUnit argument, so it depends on the field still holding the
                        // message that was sent.
                        SendHandler(1  , EAdUnitType.GetIndex(m_channelMessage.me_adUnitType) , ms_result);
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        SendHandler(0, EAdUnitType.GetIndex(m_channelMessage.me_adUnitType), ms_result );
                    }
                }
        );
    }

    /**
     * отправить запрос на сценарий
     * @param me_adUnit тип рекламы
     * @param mp_postParams пост параметры
     */
    private void SendScenarioGet(EAdUnitType me_adUnit, String mp_postParams) {

        // This differs from SendInit only in the command, _QURATOR_SCENARIO_GET, and uses the same
        // URL and the same index tagging.
        Send("https://q5.sample-ads.example/", true, EWwwCommand._QURATOR_SCENARIO_GET, mp_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        SendHandler(1  , EAdUnitType.GetIndex(m_channelMessage.me_adUnitType) , ms_result);
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        SendHandler(0, EAdUnitType.GetIndex(m_channelMessage.me_adUnitType), ms_result );
                    }
                }
        );
    }

}
