/*
 * Runs a daemon worker thread at priority 4, below Java's normal priority of 5. It takes
 * ChannelMessage items from a shared queue one at a time and, by handler code, sends a GET to the
 * message's URL, loads images, or loads a video through inherited helpers. Init creates and starts
 * the single instance, and AppQuit, valid only after Init, stops it. Every outcome goes to
 * SendHandler with 1 for an error and 0 for success. Image results carry the EAdUnitTypeMode
 * index, the others -99.
 */
package com.prinera.yovoplugin.channels;

import android.graphics.Bitmap;

import com.prinera.yovoplugin.common.EAdUnitTypeMode;
import com.prinera.yovoplugin.common.EWwwCommand;

import java.util.concurrent.BlockingQueue;

/**
 * Сеть каналов для отправления запроса Вознаграждалов, загрузки картинок и видео
 *
 */
public class ChannelRewards extends AChannelLoadVIdeo implements Runnable  {

    /**
     * Set once by Init; AppQuit reads it without a null check.
     */
    private static ChannelRewards mc_this = null;

    /**
     * Приватный конструктор класса
     */
    private ChannelRewards() {
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.setPriority(4);
    }

    /**
     * Инициализация Канала Rewards
     * @param ml_queue - инициализированная очередь сообщений
     */
    public static void Init(BlockingQueue<ChannelMessage> ml_queue) {
        // Later calls return early, so the thread is started at most once.
        if (mc_this != null)
            return;

        mc_this = new ChannelRewards();
        mc_this.ml_queue = ml_queue;
        mc_this.m_thread.start();
    }

    /**
     * Остановка движения колов
     */
    public static void AppQuit() {
        mc_this.m_isRun = false;
        mc_this.m_thread.interrupt();
    }


    /**
     * Thread Loop
     */
    public void run() {
        m_isRun = true;

        while (m_isRun) {
            // No new message is taken until m_channelMessage is null again, and these callbacks do
            // not clear it themselves.
            if (m_channelMessage == null) {
                try {
                    if (!ml_queue.isEmpty()){
                        m_channelMessage = ml_queue.take();
                        switch (m_channelMessage.m_handlerCode) {
                            case ChannelHandler._CODE_REWARD_GET:
                                SendGet();
                                break;

                            case ChannelHandler._CODE_REWARD_LOAD_IMAGE:
                                SendLoadImage();
                                break;

                            case ChannelHandler._CODE_REWARD_LOAD_VIDEO:
                                SendLoadVideo();
                                break;
                        }
                    }
                    else {
                        // With an empty queue, this sleep and the one at the end of the loop both
                        // run, so an idle pass waits two intervals.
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

    //-- операции
    public void SendGet() {
        // Reads the URL and parameters from the current message, so it only works while run holds
        // one in m_channelMessage.
        Send(m_channelMessage.m_url, false, EWwwCommand._GET,m_channelMessage.m_postParams,  new IChannelHttp() {

                    @Override
                    public void OnHttpError(String ms_result) {
                        SendHandler(1, -99, ms_result);
                    }

                    @Override
                    public void OnHttpDone(String ms_result) {
                        SendHandler(0, -99, ms_result);
                    }
                }
        );
    }

    public void SendLoadImage() {
        LoadImages(new IChannelLoadImage() {

            @Override
            public void OnLoadImageError(EAdUnitTypeMode me_mode, String ms_error) {
                SendHandler(1, EAdUnitTypeMode.GetIndex(me_mode), ms_error);
            }

            @Override
            public void OnLoadImageDone(EAdUnitTypeMode me_mode, Bitmap mc_bitmap) {
                SendHandler(0, EAdUnitTypeMode.GetIndex(me_mode), mc_bitmap);
            }

        });

    }

    public void SendLoadVideo() {
        LoadVideo(new IChannelLoadVideo() {

            @Override
            public void OnLoadVideoError(String ms_error) {
                SendHandler(1, -99, ms_error);
            }

            @Override
            public void OnLoadVideoDone() {
                // A finished video has no payload, so success sends an empty string.
                SendHandler(0, -99, "");
            }
        });

    }
}
