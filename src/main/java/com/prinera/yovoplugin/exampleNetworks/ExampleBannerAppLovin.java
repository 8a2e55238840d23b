/*
 * Wraps one AppLovin SDK banner as a banner ad unit and reports its events to the IExampleAdUnit
 * callback. The constructor's Create builds the view on the UI thread, adds it to the activity's
 * content root, positions it and hides it, then wires the load, display and click listeners to the
 * callback. Load, ShowNext, Hide and SetGravity each post their work through runOnUiThread and
 * check m_adView first, because the view is only built when the ad unit id is non-empty. The load
 * state moves through _LOADING, _SHOWING and _FAILED in me_isAdUnitlLoadStatus.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAppLovin extends ExampleBanner
{
    /**
     * Null until Create's UI runnable runs with a non-empty id, and stays null when the id is
     * empty. runOnUiThread either runs at once on the UI thread or queues behind Create's
     * runnable, so later calls see the view once it exists.
     */
    private AppLovinAdView m_adView = null;
    /**
     * Shared by every SetGravity call. Once SetGravity applies it, it replaces the fixed-height
     * params set in Create, so the view's height then follows its content.
     */
    private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );

    public ExampleBannerAppLovin(IExampleAdUnit callback, String _adUnitId, EGravity _eGravity)
    {
        super(callback);
        Create(_adUnitId, _eGravity);
    }

    public void Create(final String _adUnitId, final EGravity _eGravity)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                // An empty id leaves m_adView null: Load then reports a failure, and the show,
                // hide and gravity methods do nothing.
                if( !_adUnitId.isEmpty())
                {
                    m_adView = new AppLovinAdView(AppLovinAdSize.BANNER, _adUnitId, DevInfo.getInstance().m_activity);
                    ViewGroup rootView = DevInfo.getInstance().m_activity.findViewById(android.R.id.content);
                    rootView.addView(m_adView);

                    m_adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT));
                    // This runs on the UI thread, so runOnUiThread inside SetGravity and Hide
                    // executes at once. The banner is placed and paused/hidden before any listener
                    // is attached, and stays hidden until ShowNext.
                    SetGravity(_eGravity);
                    Hide();

                    m_adView.setAdLoadListener(new AppLovinAdLoadListener()
                    {
                        @Override
                        public void adReceived(AppLovinAd appLovinAd)
                        {
                            // Only reports the load. The status stays _LOADING until ShowNext or a
                            // failure changes it.
                            m_callback.OnExampleAdUnitLoaded();
                        }

                        @Override
                        public void failedToReceiveAd(int errorCode)
                        {
                            // The unit is locked before the failure is reported; Load checks
                            // IsLock() before it touches the view.
                            SetLock();
                            OnAdFailedToLoad(errorCode);
                        }
                    });

                    m_adView.setAdDisplayListener(new AppLovinAdDisplayListener()
                    {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {}
                        @Override
                        public void adHidden(AppLovinAd appLovinAd)
                        {
                            // The SDK's hidden event is reported to the callback as the unit
                            // closing.
                            m_callback.OnExampleAdUnitClosed();
                        }
                    });

                    m_adView.setAdClickListener(new AppLovinAdClickListener()
                    {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd)
                        {
                            m_callback.OnExampleAdUnitClicked();
                        }
                    });
                }
            }
        });
    }
    /**
     * The code is passed to the EAdUnitLoadFailed name and text lookups without conversion. It may
     * come from the SDK, from the local-lock index in Load, or from the missing-view case.
     */
    protected void OnAdFailedToLoad(int errorCode)
    {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
    }

    /**
     * Maps each of the six EGravity values to an Android vertical edge ORed with a horizontal
     * position. For example, _TOP_RIGHT gives TOP(48)|RIGHT(5) = 53. Any other value keeps plain
     * BOTTOM, with no horizontal bits.
     */
    private int  GetConvertionGravity(EGravity gravity )
    {
        int retValue = Gravity.BOTTOM;

        switch(gravity )
        {
            case _TOP_LEFT:
                retValue = Gravity.TOP | Gravity.LEFT;
                break;
            case _TOP:
                retValue = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case _TOP_RIGHT:
                retValue = Gravity.TOP | Gravity.RIGHT;
                break;

            case _BOTTON_LEFT:
                retValue = Gravity.BOTTOM | Gravity.LEFT;
                break;
            case _BOTTON:
                retValue = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case _BOTTON_RIGHT:
                retValue = Gravity.BOTTOM | Gravity.RIGHT;
                break;
        }

        return retValue;
    }

    public void SetGravity(final EGravity _eGravity)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (m_adView != null)
                {
                    m_AdParams.gravity = GetConvertionGravity(_eGravity);
                    // The params object is reassigned after changing its gravity, because
                    // setLayoutParams is what makes the view lay itself out again.
                    m_adView.setLayoutParams(m_AdParams);
                }
            }
        });
    }

    public void Load(int ruleId)
    {
        // The lock is checked on the caller's thread. A locked unit reports its failure
        // synchronously there, and only an unlocked load goes to the UI thread.
        if( !IsLock())
        {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    if (m_adView != null)
                    {
                        // The status is set before loadNextAd, so a failure callback that sets
                        // _FAILED overrides it rather than being overwritten.
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_adView.loadNextAd();
                    }
                    else
                        // no ad view was created
                        OnAdFailedToLoad(11111);
                }
            });
        }
        else
        {
            OnAdFailedToLoad( EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    public void ShowNext()
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (m_adView != null)
                {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    // Visibility and resume undo what Hide did (pause and GONE), and the showing
                    // callback fires only after both.
                    m_adView.setVisibility( View.VISIBLE);
                    m_adView.resume();
                    m_callback.OnExampleAdUnitShowing();
                }
            }
        });
    }
    public void Show(int delay)
    {
        // The timer is started with the delay, but ShowNext is called straight after, so the
        // banner is made visible without waiting for it.
        ThreadTimer.BannerStartingTimer(delay);
        ShowNext();
    }

    public void Hide()
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (m_adView != null)
                {
                    // The view is paused before it is set GONE, so a hidden banner is not left
                    // running; ShowNext resumes it.
                    m_adView.pause();
                    m_adView.setVisibility( View.GONE);

                }
            }
        });
    }

    public void OnAdDestroy()
    {
        m_callback.OnExampleAdUnitDestroy();
    }

    public void Destroy()
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if( m_adView != null ) {  }
            }
        });
    }
}
