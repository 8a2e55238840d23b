/*
 * Plays a downloaded reward video full screen and then decides the reward. The activity reads the
 * ad from the static m_adUnitDataActive, builds the video, progress bar and texts in the
 * orientation hooks, and starts one YRewardTimer when playback is prepared. Completion writes the
 * reward flag into the activity's own intent. ThreadTimer's countdown messages reach TimerEnd
 * through the main-looper m_handler and finally reveal the close button. Quit is the single exit:
 * it stops playback, reports to YReward.m_callbackActive, and finishes.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.YovoAdUnitData;

import java.io.File;

/**
 * Активити вознаграждаемой рекламы: видео (скачанное AChannelLoadVIdeo) с прогрессом YRewardTimer,
 * под ним - иконка, заголовок, описание и кнопка установки (YovoActivity).
 * Кнопка закрытия - через YReward.m_timeToClose секунд (ThreadTimer, сообщения 704).
 * Награда - если видео досмотрено.
 */
public class YRewardView extends YovoActivity
{
    /**
     * Extra key on this activity's own intent, used as a per-instance flag that Quit reads back.
     */
    public static final String mk_isRewarded = "isRewarded";

    private static YRewardView mc_this = null;

    // YRewardTimer не двигает прогресс, пока активити на паузе
    public static volatile boolean m_isPause = false;

    /**
     * The handler is bound to the main looper, so TimerEnd runs on the UI thread whichever thread
     * sends the message. Other codes are ignored, and so are timer messages while no instance is
     * registered.
     */
    public static Handler m_handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == ChannelHandler._CODE_REWARD_SET_TIMER)
            {
                if(mc_this != null)
                {
                    mc_this.TimerEnd(msg.arg1);
                }
            }
        }
    };

    private static YovoAdUnitData m_adUnitDataActive = null;
    /**
     * Must be set before the activity lays itself out, because the layout code uses the data with
     * no null check. Both accessors lock on the class, so a value written through them on one
     * thread is seen by another.
     */
    synchronized public static void SetAdUnitDataActive(YovoAdUnitData _data)
    {
        m_adUnitDataActive = _data;
    }
    synchronized private static YovoAdUnitData GetAdUnitDataActive()
    {
        return m_adUnitDataActive;
    }

    private VideoView m_video = null;
    private ImageView m_progressValue = null;
    private boolean m_isVideoEnd = false;
    private boolean m_isTimerStarted = false;
    private boolean m_isQuit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(m_frameLayout);
        m_frameLayout.setBackgroundColor(Color.parseColor("#000000"));

        mc_this = this;
    }

    @Override
    public void onBackPressed() {
        // Back closes only when no countdown runs: AddTextTimeToClose or TimerEnd set
        // m_timeToClose to -1 once closing is allowed, and while it counts down, back is ignored.
        if(YReward.m_timeToClose < 1) Quit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // After Quit, the lifecycle no longer resumes the video or touches m_isPause, which Quit
        // already reset.
        if(m_isQuit) return;

        m_isPause = false;
        if(m_video != null && !m_isVideoEnd) m_video.start();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if(m_isQuit) return;

        m_isPause = true;
        if(m_video != null && !m_isVideoEnd) m_video.pause();
    }

    @Override
    protected void onDestroy()
    {
        // The check keeps an older instance's late onDestroy from clearing a newer instance.
        if(mc_this == this) mc_this = null;
        super.onDestroy();
    }

    @Override
    protected void OnShowing()
    {
    }

    @Override
    protected void SetOrientationPortrait()
    {
        try {
            int w = mc_displayInfo._WIDTH;
            // In portrait the video takes the full screen width and its height comes from the
            // aspect: 1080 wide at 9:16 gives 607.5, cut to 607.
            AddVideo(w, (int)(w * GetAspectHW()));
        } catch (Exception e) {
            try {
                Channels.getInstance().SendCrashReport(getClass() +"_8541297704", "AddVideo()  <>   " + e.toString());
            } catch (Exception e2) {
            }
        }

        super.SetOrientationPortrait();

        // The icon keeps its default unless a bitmap arrived; the title and description are always
        // set.
        if(GetAdUnitDataActive().m_bitmapIcon != null) m_icon.m_image.setImageBitmap(GetAdUnitDataActive().m_bitmapIcon);
        m_textTitle.setText(GetAdUnitDataActive().m_title);
        m_textDesc.setText(GetAdUnitDataActive().m_description);

        AddTextTimeToClose(0.05f, 0.018f, -0.01f);
    }

    @Override
    protected void SetOrientationLandscape()
    {
        try {
            int h = (int)(0.721f * mc_displayInfo._HEIGHT);
            // In landscape the video takes 72.1% of screen height: at 1080 that is 778 px tall,
            // and 778 / 0.5625 gives 1383 px wide at 16:9.
            AddVideo((int)(h / GetAspectHW()), h);
        } catch (Exception e) {
            try {
                Channels.getInstance().SendCrashReport(getClass() +"_8541297705", "AddVideo()  <>   " + e.toString());
            } catch (Exception e2) {
            }
        }

        super.SetOrientationLandscape();

        if(GetAdUnitDataActive().m_bitmapIcon != null) m_icon.m_image.setImageBitmap(GetAdUnitDataActive().m_bitmapIcon);
        m_textTitle.setText(GetAdUnitDataActive().m_title);
        m_textDesc.setText(GetAdUnitDataActive().m_description);

        AddTextTimeToClose(0.08f, 0.018f, -0.01f);
    }

    // высота / ширина рекламы (ScreenWidth x ScreenHeight), по умолчанию 16:9
    private float GetAspectHW()
    {
        // Both sides must be positive to be used; a 720 by 1280 ad gives 1280 / 720, about 1.78.
        if(GetAdUnitDataActive().m_screenWidth > 0 && GetAdUnitDataActive().m_screenHeight > 0)
            return (float)GetAdUnitDataActive().m_screenHeight / (float)GetAdUnitDataActive().m_screenWidth;
        return 9f / 16f;
    }

    // картинка рекламы, поверх неё видео, под ними прогресс
    private void AddVideo(int _width, int _height)
    {
        m_screen = new ImageView(this);
        m_screen.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The video is added after this picture, so in the FrameLayout it draws on top; the
        // picture shows once the video is hidden at its end or on error.
        m_screen.setImageBitmap(GetAdUnitDataActive().m_bitmapScreen);
        m_frameLayoutLocal.addView(m_screen, new FrameLayout.LayoutParams(_width, _height, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        OnClickView(m_screen);

        m_video = new VideoView(this);
        m_frameLayoutLocal.addView(m_video, new FrameLayout.LayoutParams(_width, _height, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        m_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(GetAdUnitDataActive().m_UrlClick);
            }
        });

        // The bar is 0.6% of screen height, at least 4 px: 1920 gives 11, and 480 gives 2, which
        // is raised to 4.
        int progressHeight = Math.max(4, (int)(0.006f * mc_displayInfo._HEIGHT));
        ImageView progressFon = new ImageView(this);
        progressFon.setBackgroundColor(Color.parseColor("#343434"));
        FrameLayout.LayoutParams paramsFon = new FrameLayout.LayoutParams(mc_displayInfo._WIDTH, progressHeight, Gravity.TOP | Gravity.LEFT);
        // Both bars sit right below the video; YRewardTimer gets the front bar and the full screen
        // width.
        paramsFon.topMargin = _height;
        m_frameLayoutLocal.addView(progressFon, paramsFon);

        m_progressValue = new ImageView(this);
        m_progressValue.setBackgroundColor(Color.parseColor("#EDEDED"));
        FrameLayout.LayoutParams paramsValue = new FrameLayout.LayoutParams(mc_displayInfo._WIDTH, progressHeight, Gravity.TOP | Gravity.LEFT);
        paramsValue.topMargin = _height;
        m_frameLayoutLocal.addView(m_progressValue, paramsValue);

        m_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag lets at most one YRewardTimer start even if onPrepared is delivered
                // again, and nothing starts after Quit.
                if(m_isQuit || m_isTimerStarted) return;
                m_isTimerStarted = true;
                new YRewardTimer(m_video, m_progressValue, mc_displayInfo._WIDTH).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
        m_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoEnd();
            }
        });
        m_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                PrineRa.Log(true, true, YRewardView.class.getName(), "8541297706", "video error: " + what + " / " + extra);
                m_video.setVisibility(View.GONE);
                // Returning true marks the error handled, so MediaPlayer does not call
                // onCompletion and no reward is granted; only the video is hidden.
                return true;
            }
        });

        // файл видео - как его пишет AChannelLoadVIdeo (в папке CreateFolder)
        m_video.setVideoPath(new File(getDir(AChannelLoadVIdeo.m_yovoPath, MODE_PRIVATE), EAdNetworkType.GetString(YReward.me_adNetworkYovoActive)).getPath());
        m_video.start();
    }

    // видео досмотрено: награда, видна картинка рекламы
    private void VideoEnd()
    {
        if(m_isQuit) return;

        m_isVideoEnd = true;
        // Only a finished playback sets the reward; Quit reads this flag.
        getIntent().putExtra(mk_isRewarded, true);
        m_video.setVisibility(View.GONE);
    }

    private void AddTextTimeToClose(float _size, float _shiftX, float _shiftY)
    {
        // With a countdown, the close button starts hidden and ThreadTimer is started with the
        // seconds. Without one, closing is allowed at once, and -1 records that for onBackPressed.
        if(YReward.m_timeToClose > 0)
        {
            m_close.setVisibility(View.GONE);
            m_textTimer = CreateTextView(m_frameLayoutLocal, _size, 0b0011, _shiftX, _shiftY);
            m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
            m_textTimer.setText(String.valueOf(YReward.m_timeToClose));

            ThreadTimer.SetRewardTimer(YReward.m_timeToClose);
        }
        else
        {
            SetNavigationBarStatus(false);
            YReward.m_timeToClose = -1;
        }
    }

    // секунды до закрытия (704); 0 - время истекло: кнопка закрытия
    private void TimerEnd(int _timeValue)
    {
        // Messages that arrive after Quit, or when no countdown text was created, are dropped.
        if(m_isQuit || m_textTimer == null) return;

        // Each message carries the seconds left: 3 shows 3, while 0 replaces the text with the
        // close button.
        if(_timeValue > 0)
        {
            m_textTimer.setText(String.valueOf(_timeValue));
        }
        else
        {
            SetNavigationBarStatus(false);
            m_textTimer.setVisibility(View.GONE);
            m_close.setVisibility(View.VISIBLE);

            YReward.m_timeToClose = -1;
        }
    }

    @Override
    protected void OnClickView(ImageView _view)
    {
        _view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick(GetAdUnitDataActive().m_UrlClick);
            }
        });
    }

    @Override
    protected void Quit()
    {
        // Makes Quit idempotent, so a second trigger sends no callbacks twice.
        if(m_isQuit) return;
        m_isQuit = true;

        // Cleared here, before onDestroy, so countdown messages still queued are dropped.
        mc_this = null;
        m_isPause = false;
        if(m_video != null) m_video.stopPlayback();

        IExampleAdUnit callback = YReward.m_callbackActive;
        // Callbacks go in a fixed order: clicked if mk_isClick was set on the intent, rewarded if
        // the video finished, then closed and destroy. YReward.m_callbackActive must be non-null.
        if(getIntent().getBooleanExtra(mk_isClick, false)) callback.OnExampleAdUnitClicked();
        if(getIntent().getBooleanExtra(mk_isRewarded, false)) callback.OnExampleAdUnitRewarded();
        callback.OnExampleAdUnitClosed();
        callback.OnExampleAdUnitDestroy();
        finish();
    }

}
