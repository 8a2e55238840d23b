/*
 * Runs one daemon worker thread that takes ChannelMessage items from a shared queue and posts
 * session-time, event-list or reward requests through the inherited Send. Init creates the single
 * instance, stores the queue and starts the thread. AppQuit stops it and needs Init to have run
 * first. No new message is taken while m_channelMessage is set: the session and event callbacks
 * clear it, while the reward callbacks pass the result to SendHandler. Each pass with no current
 * message also sends a report to the ChannelHandler handler whenever the queue grows past its
 * largest size so far.
 */
package com.prinera.yovoplugin.channels;

import android.os.Message;

import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

/**
 * Сеть каналов для отправленя событий на сервера рекламы
 */
public class ChannelEvents extends AChannelHttp implements Runnable  {

    /**
     * singleton
     */
    private static ChannelEvents mc_this = null;

    /**
     * Рекорд очереди сообщений Событий (EVENTS)
     */
    private int m_maxQueue = 3;

    /**
     * Приватный констурктор класса
     */
    private ChannelEvents() {
        // The thread is created here but started only by Init, after ml_queue is assigned.
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        // Priority 6 is one step above Java's normal thread priority of 5.
        m_thread.setPriority(6);
    }

    /**
     * Инициализация Канала EVENTS
     * @param ml_queue - инициализированная очередь сообщений
     */
    public static void Init(BlockingQueue<ChannelMessage> ml_queue) {
        // A second Init call is ignored and keeps the queue from the first call.
        if (mc_this != null)
            return;

        mc_this = new ChannelEvents();
        mc_this.ml_queue = ml_queue;
        mc_this.m_thread.start();
    }

    /**
     * Остановка движения колов
     */
    public static void AppQuit() {
        // Clearing m_isRun before the interrupt lets the loop exit once the interrupted sleep
        // returns.
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }


    /**
     * Старт потока списка сообщений
     */
    public void run() {
        m_isRun = true;

        while (m_isRun) {
            if (m_channelMessage == null) {

                try {
                    // High-water mark starting at 3: a queue of 5 against a mark of 3 sets the
                    // mark to 5 and sends a report, and no further report follows until the size
                    // reaches 6.
                    if ((!ml_queue.isEmpty()) && (ml_queue.size() > m_maxQueue)) {
                        m_maxQueue = ml_queue.size();
                        Message msg = new Message();
                        msg.what = ChannelHandler._CODE_SERVICE_ERROR;
                        msg.obj = new String[]{getClass().getName(), "MAX QUEUE EVENTS : " + String.valueOf(m_maxQueue)};
                        // The report is delivered through the ChannelHandler singleton's handler
                        // instead of being handled on this worker thread.
                        msg.setTarget(ChannelHandler.getInstance().m_handler);
                        msg.sendToTarget();
                    }
                }
                catch (Exception ex) {
                    Message msg = new Message();
                    msg.what = ChannelHandler._CODE_SERVICE_ERROR;
                    msg.obj = new String[]{getClass().getName(), "MAX QUEUE EVENTS ERROR: " + ex.toString()};
                    msg.setTarget(ChannelHandler.getInstance().m_handler);
                    msg.sendToTarget();
                }


                try {
                    // take is reached only after isEmpty reports an element, so an idle worker
                    // polls with sleeps. An empty queue costs this sleep plus the one at the end
                    // of the loop.
                    if (!ml_queue.isEmpty()){
                        m_channelMessage = ml_queue.take();
                        switch (m_channelMessage.m_handlerCode) {
                            case ChannelHandler._CODE_SESSION_TIME:
                                SendSessionTime(m_channelMessage.m_postParams);
                                break;

                            case ChannelHandler._CODE_EVENTS:
                                SendEvents(m_channelMessage.me_wwwCommand, m_channelMessage.m_postParams);
                                break;

                            case ChannelHandler._CODE_EVENT_REWARD:
                                SendEventReward(m_channelMessage.m_postParams);
                                break;
                        }
                    }
                    else {
                        Thread.currentThread().sleep(m_sleepMiliSecund);
                    }
                }
                catch (Exception ex) {
                    // Failures from take, a send or the sleep are only printed, and the loop
                    // carries on.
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
     * Отправить Список событий
     * @param mp_postParams пост параметры
     */
    private void SendEvents(EWwwCommand me_wwwCommand, String mp_postParams) {

        Send("https://event.sample-ads.example/", true, me_wwwCommand, mp_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        // Clearing the current message on both outcomes is what lets run take the
                        // next one.
                        m_channelMessage = null;
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        m_channelMessage = null;
                    }
                }
        );
    }

    /**
     * отправить Событие успешного просмотра рекламы с наградой
     * @param mp_postParams Пост параметры
     */
    private void SendEventReward(String mp_postParams)  {

        Send("https://event.sample-ads.example/", true, EWwwCommand._EVENT_REWARD, mp_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        // Errors pass 1 and successes pass 0 to SendHandler. Unlike the other two
                        // sends, these callbacks leave m_channelMessage as it is.
                        SendHandler(1  , -99 , ms_result);
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        SendHandler(0, -99, ms_result );
                    }
                }
        );
    }


    /**
     * Отправить Время сессии
     * @param mp_postParams пост параметры
     */
    private void SendSessionTime(String mp_postParams) {

        Send("https://session.sample-ads.example/", true, EWwwCommand._SESSION_TIME, mp_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        m_channelMessage = null;
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        m_channelMessage = null;
                    }
                }
        );
    }

}
