/*
 * Wraps a Huawei ads kit BannerView as a banner ad unit. Create builds the view on the UI thread,
 * sized by the display orientation, adds it to the activity, positions it, hides it and connects
 * its listener to the IExampleAdUnit callback. Load, ShowNext, Hide and SetGravity post their work
 * to the UI thread and skip it while no view exists. Destroy swaps in a fresh view by calling
 * Create again with the old ad id and the last gravity SetGravity recorded. The load state moves
 * through _LOADING, _SHOWING and _FAILED in me_isAdUnitlLoadStatus.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerHuAds extends ExampleBanner
{
    private BannerView m_bannerView = null;
    private FrameLayout.LayoutParams m_bannerViewLayoutParams = null;
    int m_counter = 0;
    /**
     * Starts as _BOTTON and is updated by every SetGravity call; Destroy uses it to place the
     * replacement view.
     */
    private EGravity me_gravity = EGravity._BOTTON;

    public ExampleBannerHuAds(IExampleAdUnit callback, String _adUnitId, EGravity _eGravity)
    {
        super(callback);
        Create(_adUnitId, _eGravity);
    }

    public void Create(final String _adUnitId, final EGravity _eGravity)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run() {
                m_bannerView = new BannerView(DevInfo.getInstance().m_activity);
                m_bannerView.setAdId(_adUnitId);

                // Both portrait orientations use the smart size with a content-driven height. Any
                // other orientation uses 320x50 with a fixed height from GetBannerHeight_float,
                // truncated by the int cast (for example, 50.7 becomes 50).
                if(DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._PORTRAIT ||
                        DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._PORTRAIT_REVERSE)
                {
                    m_bannerView.setBannerAdSize(BannerAdSize.BANNER_SIZE_SMART);
                    m_bannerViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                else
                {
                    m_bannerView.setBannerAdSize( BannerAdSize.BANNER_SIZE_320_50 );
                    m_bannerViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int)DevInfo.getInstance().mc_displayInfo.GetBannerHeight_float() );
                }

                m_bannerView.setLayoutParams(m_bannerViewLayoutParams);
                // The same params object is both set on the view and passed to addContentView, so
                // SetGravity's later changes act on it.
                DevInfo.getInstance().m_activity.addContentView(m_bannerView, m_bannerViewLayoutParams);
                // This runs on the UI thread, so SetGravity and Hide apply at once. The banner is
                // positioned and hidden before its listener exists.
                SetGravity(_eGravity);
                Hide();

                m_bannerView.setAdListener( new AdListener()
                {
                    @Override
                    public void onAdClicked()
                    {
                        m_callback.OnExampleAdUnitClicked();
                    }

                    @Override
                    public void onAdLeave()
                    {

                    }

                    @Override
                    public void onAdFailed(int errorCode)
                    {
                        // The unit is locked before the failure is reported; Load checks IsLock()
                        // before loading.
                        SetLock();
                       OnAdFailedToLoad( errorCode );
                    }

                    @Override
                    public void onAdOpened()
                    {

                    }

                    @Override
                    public void onAdClosed()
                    {
                        m_callback.OnExampleAdUnitClosed();
                    }

                    @Override
                    public void onAdLoaded()
                    {
                        // Only reports the load; the status stays _LOADING until ShowNext or a
                        // failure.
                        m_callback.OnExampleAdUnitLoaded();
                    }
                });
            }
        });
    }
    /**
     * The SDK code is passed to the name and text lookups without conversion, as is the local-lock
     * index from Load.
     */
    @Override
    protected void OnAdFailedToLoad(int errorCode)
    {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
    }
    /**
     * Maps the six EGravity values to an Android edge ORed with a horizontal position; for
     * example, _TOP_LEFT gives TOP(48)|LEFT(3) = 51. Any other value keeps BOTTOM.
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
        // Recorded on the caller's thread before posting, so a Destroy that runs first already
        // sees the newest gravity.
        me_gravity = _eGravity;
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if (m_bannerView != null)
                {
                    m_bannerViewLayoutParams.gravity = GetConvertionGravity(_eGravity);
                    m_bannerView.setLayoutParams(m_bannerViewLayoutParams);
                }
            }
        });
    }
    public void Load(int ruleId)
    {
        if( !IsLock())
        {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // With no view, the load neither starts nor reports a failure.
                    if (m_bannerView != null)
                    {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        // A fresh parameter set with no options is built for each load.
                        AdParam adParam = new AdParam.Builder().build();
                        m_bannerView.loadAd(adParam);
                    }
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
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (m_bannerView != null)
                {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    m_bannerView.setVisibility( View.VISIBLE);
                    // Visibility and resume undo Hide's pause and GONE; the showing callback comes
                    // after both.
                    m_bannerView.resume();
                    m_callback.OnExampleAdUnitShowing();
                }
            }
        });
    }

    public void Show(int delay)
    {
        ThreadTimer.BannerStartingTimer(delay);
        ShowNext();
    }

    public void Hide()
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if( m_bannerView != null )
                {
                    // The banner is paused before it is hidden, so a hidden banner is not left
                    // running until ShowNext resumes it.
                    m_bannerView.pause();
                    m_bannerView.setVisibility( View.GONE);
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
                if( m_bannerView != null )
                {
                    m_bannerView.destroy();
                    // the template loads this unit again: a new view takes the destroyed one's place
                    ((ViewGroup) m_bannerView.getParent()).removeView(m_bannerView);
                    // Create reassigns m_bannerView to the new view. The replacement starts hidden
                    // and unloaded, so it needs Load and ShowNext before it appears.
                    Create(m_bannerView.getAdId(), me_gravity);
                }
            }
        });
    }
}
