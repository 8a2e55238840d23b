/*
 * Shows a full-screen interstitial ad as an activity and runs its close countdown. The caller
 * stores the ad data through SetAdUnitDataActive before the activity starts. The orientation setup
 * methods read that data to build the screenshot, icon, title and description, and
 * AddTextTimeToClose then either starts a countdown or allows closing at once. Countdown ticks
 * arrive on the static handler, which forwards them to the live instance in mc_this.
 * YInterstitial.m_timeToClose is shared state: any value below 1 lets back press quit.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EPivol;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.YovoAdUnitData;

public class YInterstitialView extends YovoActivity
{
    /**
     * Live instance the static handler talks to; while it is null, late timer messages are
     * dropped.
     */
    private static YInterstitialView mc_this = null;
    /**
     * arg1 carries the seconds left; messages with any other code are ignored.
     */
    public static Handler m_handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if(msg.what == ChannelHandler._CODE_INTERSTITIAL_SET_TIMER)
            {
                if(mc_this != null)
                {
                    mc_this.TimerEnd(msg.arg1);
                }
            }
        }
    };

    private static YovoAdUnitData m_adUnitDataActive = null;
    synchronized public static void SetAdUnitDataActive(YovoAdUnitData _data)
    {
        m_adUnitDataActive = _data;
    }
    synchronized private static YovoAdUnitData GetAdUnitDataActive()
    {
        return m_adUnitDataActive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(m_frameLayout);
        m_frameLayout.setBackgroundColor(Color.parseColor("#000000"));

        // Registered after the layout exists, so timer messages only reach an instance whose views
        // are built.
        mc_this = this;
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the countdown runs; both the no-timer path and TimerEnd set the
        // value to -1 so this check passes.
        if(YInterstitial.m_timeToClose < 1) Quit();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        // Cleared only if it still points here, so a newer interstitial that already replaced it
        // keeps receiving ticks.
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
            // KC scales the ad to the full display width, and prH is the resulting share of
            // display height, e.g. display 1080x1920 with ad 540x800 gives KC 2, height 1600, prH
            // about 0.83.
            float KC = (float)mc_displayInfo._WIDTH / (float)GetAdUnitDataActive().m_screenWidth;
            float defaultH = GetAdUnitDataActive().m_screenHeight * KC;
            float prH = defaultH / mc_displayInfo._HEIGHT;

            m_screen = CreateImageView(m_frameLayoutLocal, -1, GetAdUnitDataActive().m_screenWidth, GetAdUnitDataActive().m_screenHeight, prH, 0.5f, 0f, EPivol._CENTER, EPivol._TOP);
            m_screen.setImageBitmap(GetAdUnitDataActive().m_bitmapScreen);
            OnClickView(m_screen);
        } catch (Exception e) {
            try {
                Channels.getInstance().SendCrashReport(getClass() +"_8541297876", "GetTemp()  <>   " + e.toString());
            } catch (Exception e2) {
            }
        }

        super.SetOrientationPortrait();

        if(GetAdUnitDataActive().m_bitmapIcon != null) m_icon.m_image.setImageBitmap(GetAdUnitDataActive().m_bitmapIcon);
        m_textTitle.setText(GetAdUnitDataActive().m_title);
        m_textDesc.setText(GetAdUnitDataActive().m_description);

        AddTextTimeToClose(0.05f, 0.018f, -0.01f);
    }

    @Override
    protected void SetOrientationLandscape()
    {
        try {
            m_screen = CreateImageView(m_frameLayoutLocal, -1, GetAdUnitDataActive().m_screenWidth, GetAdUnitDataActive().m_screenHeight, 0.721f, 0.5f, 0f, EPivol._CENTER, EPivol._TOP);
            m_screen.setImageBitmap(GetAdUnitDataActive().m_bitmapScreen);
            OnClickView(m_screen);
        } catch (Exception e) {
            try {
                Channels.getInstance().SendCrashReport(getClass() +"_8541297887", "GetTemp() +   <>   " + e.toString());
            } catch (Exception e2) {
            }
        }

        super.SetOrientationLandscape();

        if(GetAdUnitDataActive().m_bitmapIcon != null) m_icon.m_image.setImageBitmap(GetAdUnitDataActive().m_bitmapIcon);
        m_textTitle.setText(GetAdUnitDataActive().m_title);
        m_textDesc.setText(GetAdUnitDataActive().m_description);

        AddTextTimeToClose(0.08f, 0.018f, -0.01f);
    }

    private void AddTextTimeToClose(float _size, float _shiftX, float _shiftY)
    {
        // Zero or negative means no forced wait, and the value is pinned to -1.
        if(YInterstitial.m_timeToClose > 0)
        {
            m_close.setVisibility(View.GONE);
            m_textTimer = CreateTextView(m_frameLayoutLocal, _size, 0b0011, _shiftX, _shiftY);
            m_textTimer.setTextColor(Color.parseColor("#EDEDED"));
            m_textTimer.setText(String.valueOf(YInterstitial.m_timeToClose));

            // Ticks from this countdown come back through m_handler to TimerEnd.
            ThreadTimer.SetInterstitialTimer(YInterstitial.m_timeToClose);
        }
        else
        {
            SetNavigationBarStatus(false);
            YInterstitial.m_timeToClose = -1;
        }
    }
    private void TimerEnd(int _timeValue)
    {
        // A positive value is a tick with seconds left; zero or less ends the wait.
        if(_timeValue > 0)
        {
            m_textTimer.setText(String.valueOf(_timeValue));
        }
        else
        {
            SetNavigationBarStatus(false);
            m_textTimer.setVisibility(View.GONE);
            m_close.setVisibility(View.VISIBLE);

            YInterstitial.m_timeToClose = -1;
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
        // Cleared first so pending timer messages are not delivered to a finishing activity.
        mc_this = null;
        // The click callback fires only when the intent carries mk_isClick as true, and it comes
        // before the closed and destroy callbacks.
        if(getIntent().getBooleanExtra(mk_isClick, false)) YInterstitial.m_callbackActive.OnExampleAdUnitClicked();
        YInterstitial.m_callbackActive.OnExampleAdUnitClosed();
        YInterstitial.m_callbackActive.OnExampleAdUnitDestroy();
        finish();
    }

}
