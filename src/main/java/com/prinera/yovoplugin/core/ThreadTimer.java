/*
 * Runs a one-second tick on a daemon thread that tracks active session time and counts down
 * banner, interstitial and reward timers. While the app is not paused, each tick adds a second of
 * active time, reports session time through Channels every m_sessionSendPeriod seconds, and counts
 * down the banner unless it is hidden. While the app is paused, each tick counts down the
 * interstitial timer or, once that is finished, the reward timer, posting each remaining value to
 * that ad view's handler. The static setters only post messages to m_handler, which writes into
 * mc_this, so Init must run before those messages are handled. Stop sends a final report and ends
 * the thread.
 */
package com.prinera.yovoplugin.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView;

public class ThreadTimer implements Runnable{

    private static ThreadTimer	mc_this		                            = null;
    private Thread		                                            m_thread                = null;
    /**
     * Tick length in milliseconds. Every counter here treats one tick as one second.
     */
    private long		                                            m_secWait               = 1000;

    /**
     * Total unpaused seconds, changed only through GetActiveTimeInSecond.
     */
    private int                                                     m_activeTimeSecond      = 0;

    /**
     * Session seconds already reported. It grows by one period per report.
     */
    private int                                                     m_sessionTime           = 0;
    private int                                                     m_sessionSendPeriod     = 13;

    private boolean                                                 m_isInterstitialTimer   = false;
    private int		                                                m_interstitialTimer	    = 0;

    private boolean                                                 m_isRewardTimer         = false;
    private int		                                                m_rewardTimer	        = 0;

    private boolean                                                 m_isBannerActive        = false;
    private boolean                                                 m_isBannerHide          = false;
    private int		                                                m_bannerTime	        = 0;

    /**
     * Stop clears this so the loop ends once the interrupt wakes the thread.
     */
    private boolean                                                 m_isRun                 = true;
    private boolean                                                 m_isAppPause            = false;

    //////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    private ThreadTimer(){

        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.start();
    }

    /**
     * Only the first call creates the timer and replaces the default period of 13. Later calls,
     * including ones with a different period, are ignored until Stop clears mc_this.
     */
    public static void Init(int sessionSendPeriod)
    {
        if(mc_this == null) {
            mc_this = new ThreadTimer();
            mc_this.m_sessionSendPeriod = sessionSendPeriod;
        }
    }

    public static ThreadTimer getInstance()
    {
        return mc_this;
    }

    //////////////////////////////////////////////////////////////////////////////////

    public void run()
    {
        while(m_isRun)
        {
            try
            {
                Thread.sleep(m_secWait);

                if(!m_isAppPause)
                {
                    // Each pass adds one second. With a period of 13, reports go out when active
                    // time reaches 13, 26 and 39, and each report carries the running total, not
                    // the increment.
                    if((GetActiveTimeInSecond(1) - m_sessionTime) >= m_sessionSendPeriod)
                    {
                        m_sessionTime += m_sessionSendPeriod;
                        Channels.getInstance().SendSessionTime(m_sessionTime);
                    }

                    if((m_isBannerActive))
                    {
                        // A hidden banner keeps its remaining time until it is shown again.
                        if(!m_isBannerHide)
                        {
                            m_bannerTime--;

                            // After BannerStartingTimer(3), the count goes 2, 1, 0 on visible
                            // ticks. The finish message is sent on the third tick, and only once,
                            // because m_isBannerActive is cleared.
                            if(m_bannerTime < 1)
                            {
                                m_isBannerActive = false;
                                // banner display time is over
                                Message msg = new Message();
                                msg.what = ChannelHandler._CODE_BANNER_FINISH;
                                ChannelHandler.getInstance().m_handler.sendMessage(msg);
                            }
                        }
                    }
                }
                else
                {
                    // Ad countdowns advance only while the app is paused. The interstitial has
                    // priority, and the reward countdown waits until the interstitial reaches
                    // zero. For example, SetInterstitialTimer(3) sends 2, 1, 0 over three paused
                    // ticks.
                    if(m_isInterstitialTimer)
                    {
                        m_interstitialTimer--;

                        Message msg = new Message();
                        msg.what = ChannelHandler._CODE_INTERSTITIAL_SET_TIMER;
                        msg.arg1 = m_interstitialTimer;
                        // The same message code that sets the timer carries the remaining seconds
                        // back to the interstitial view.
                        YInterstitialView.m_handler.sendMessage(msg);

                        if(m_interstitialTimer < 1)
                        {
                            m_isInterstitialTimer = false;
                        }
                    }
                    else if(m_isRewardTimer)
                    {
                        m_rewardTimer--;

                        Message msg = new Message();
                        msg.what = ChannelHandler._CODE_REWARD_SET_TIMER;
                        msg.arg1 = m_rewardTimer;
                        YRewardView.m_handler.sendMessage(msg);

                        if(m_rewardTimer < 1)
                        {
                            m_isRewardTimer = false;
                        }
                    }
                }
            }
            catch(InterruptedException e)
            {
            }
        }
    }

    //////////////////////////////////////////////
    ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public synchronized int GetActiveTimeInSecond(int value){
        // Adds value and returns the new total, so passing 0 reads the time without changing it.
        // The method is synchronized because both the tick thread and Stop use the counter.
        m_activeTimeSecond += value;
        return m_activeTimeSecond;
    }

    //////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    public synchronized void Stop(){
        // The final report equals the full active time, i.e. the reported part plus the unreported
        // remainder, e.g. 26 + 4 = 30. Stop then ends the loop and wakes the sleeping thread.
        if(mc_this != null) {

            // отправка последнего session фона
            Channels.getInstance().SendSessionTime(mc_this.m_sessionTime + (mc_this.m_activeTimeSecond - mc_this.m_sessionTime));

            mc_this.m_isRun = false;

            try
            {
                mc_this.m_thread.interrupt();
                // Clearing the instance lets a later Init build a fresh timer with all counters
                // back at zero.
                mc_this = null;
            }
            catch(Exception e)
            {}
        }
    }

    //////////////////////////////////////////////////////////////////////////////////
    ///////////Handler и методы отправки сообщения из активити в поток
    //////////////////////////////////////////////////////////////////////////////////

    public static void SetSessionPeriod(int period){
        // Each setter only queues a message. The field changes later, when m_handler processes the
        // message.
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_SET_SESSION_PERIOD;
        msg.arg1 = period;
        m_handler.sendMessage(msg);
    }

    public static void ApplicationPause(boolean isPause)
    {
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_PAUSE_CHANGE;
        // The flag travels boxed in obj and is unboxed by the handler.
        msg.obj = isPause;
        m_handler.sendMessage(msg);
    }

    public static void SetInterstitialTimer(int period){
            Message msg = new Message();
        msg.what = ChannelHandler._CODE_INTERSTITIAL_SET_TIMER;
        msg.arg1 = period;
        m_handler.sendMessage(msg);
    }

    public static void SetRewardTimer(int period){
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_REWARD_SET_TIMER;
        msg.arg1 = period;
        m_handler.sendMessage(msg);
    }

    public static void BannerStartingTimer(int period){
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_BANNER_START_TIMER;
        msg.arg1 = period;
        m_handler.sendMessage(msg);
    }

    public static void BannerSetHide(boolean hide){
        Message msg = new Message();
        msg.what = ChannelHandler._CODE_BANNER_SET_HIDE;
        // 0 means hidden
        msg.arg1 = hide ? 0 : 1;
        m_handler.sendMessage(msg);
    }

    //////////////////////////////////////////////////////////////////////////////////

    public static Handler m_handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The no-argument Handler binds to the Looper of the thread that initializes this
            // class, so that thread handles every setter message.
            switch (msg.what)
            {
                case ChannelHandler._CODE_SET_SESSION_PERIOD:
                    mc_this.m_sessionSendPeriod = msg.arg1;
                    break;
                case ChannelHandler._CODE_INTERSTITIAL_SET_TIMER:
                    // Setting a timer also re-arms it, so a new value restarts a countdown already
                    // in progress.
                    mc_this.m_interstitialTimer = msg.arg1;
                    mc_this.m_isInterstitialTimer = true;
                    break;
                case ChannelHandler._CODE_REWARD_SET_TIMER:
                    mc_this.m_rewardTimer = msg.arg1;
                    mc_this.m_isRewardTimer = true;
                    break;
                case ChannelHandler._CODE_BANNER_START_TIMER:
                    // Starting the banner timer reactivates the countdown even after an earlier
                    // finish.
                    mc_this.m_bannerTime = msg.arg1;
                    mc_this.m_isBannerActive = true;
                    break;
                case ChannelHandler._CODE_BANNER_SET_HIDE:
                    mc_this.m_isBannerHide = msg.arg1 == 0;
                    break;
                case ChannelHandler._CODE_PAUSE_CHANGE:
                    // Switches the tick between session/banner counting and ad countdowns.
                    mc_this.m_isAppPause = (boolean)msg.obj;
                    break;
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////////////
}
