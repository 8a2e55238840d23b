/*
 * Wraps the Facebook ads SDK banner in a FrameLayout container that is added to the activity once
 * and kept for the unit's whole life. Create builds the container, hidden and positioned, and one
 * AdListener that every later load shares. Each Load removes and destroys the previous AdView and
 * puts a fresh one, built from the stored ad unit id and size, into the container. Showing, hiding
 * and gravity act on the container rather than on the AdView.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerFacebook extends ExampleBanner
{
    private ExampleBannerFacebook mc_this = null;
    /**
     * Holds at most one AdView at a time; visibility and gravity are applied here.
     */
    FrameLayout m_adViewContainer = null;
    private AdView m_adView = null;
    private AdListener m_adListener = null;
    /**
     * The same params object is used by addContentView in Create and changed later by SetGravity.
     */
    private FrameLayout.LayoutParams m_params = null;
    private AdSize m_adSize = AdSize.BANNER_HEIGHT_50;
    /**
     * Kept because every Load builds a brand-new AdView from it.
     */
    private String m_adUnitId = "";
    private EGravity me_gravity;
    public ExampleBannerFacebook(IExampleAdUnit callback, String _adUnitId, EGravity _eGravity)
    {
    	super( callback );

    	m_adUnitId = _adUnitId;
    	me_gravity = _eGravity;

        // Only a display banner height of exactly 50 selects the 50-pixel size. Any other value,
        // such as 90 or 60, selects BANNER_HEIGHT_90.
        m_adSize = DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT == 50 ? AdSize.BANNER_HEIGHT_50: AdSize.BANNER_HEIGHT_90;
        Create(_adUnitId, _eGravity);
        mc_this = this;
    }

    /**
     * Unlike the other methods, this runs directly on the caller's thread. Because it adds a view
     * to the activity, the constructor has to be called on the UI thread.
     */
    public void Create( final String _adUnitId, final EGravity _eGravity)
	{
        m_adViewContainer = new FrameLayout( DevInfo.getInstance().m_activity );
        m_params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
        m_params.gravity = GetConvertionGravity(_eGravity);
        m_adViewContainer.setVisibility( View.GONE);
        // addContentView adds the container on top of the existing content rather than replacing
        // it. The container starts GONE, so nothing shows before ShowNext.
        DevInfo.getInstance().m_activity.addContentView( m_adViewContainer, m_params);

        // One listener instance is attached to each AdView that Load creates, so its callbacks
        // report on whichever view is loading.
        m_adListener = new AdListener()
        {
            @Override
            public void onError( Ad ad, AdError adError)
            {
                // The unit is locked before the failure is reported; Load checks IsLock() first.
                SetLock();
                OnAdFailedToLoad( adError.getErrorCode() );
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void onAdClicked(Ad ad)
            {
                m_callback.OnExampleAdUnitClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {}
        };
	}

    /**
     * Every code is first mapped with ConvertionFB and then looked up by name and text. That
     * includes the local-lock index that Load passes in.
     */
    protected void OnAdFailedToLoad(int errorCode)
    {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        int type = EAdUnitLoadFailed.ConvertionFB( errorCode );
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName( type ), EAdUnitLoadFailed.GetString(type));
    }

    /**
     * The six EGravity values map to an Android edge ORed with a horizontal position; for example,
     * _BOTTON gives BOTTOM(80)|CENTER_HORIZONTAL(1) = 81. Anything else keeps BOTTOM.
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

    public void SetGravity( final EGravity _eGravity )
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            public void run()
            {
                if( m_adViewContainer != null )
                {
                    m_params.gravity = GetConvertionGravity(_eGravity);
                    // Reassigning the changed params makes the container lay itself out again at
                    // the new edge.
                    m_adViewContainer.setLayoutParams( m_params );
                }
            }
        });
    }

    public void Load( int ruleId )
    {
        if( !IsLock())
        {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    // The old view is detached and destroyed before the replacement is built, so
                    // the container never holds two AdViews.
                    if (m_adView != null)
                    {
                        m_adViewContainer.removeView( m_adView );
                        m_adView.destroy();
                        m_adView = null;
                    }

                    m_adView = new AdView(DevInfo.getInstance().m_activity, m_adUnitId, m_adSize);
                    // Only the children rating sets the mixed-audience flag, before the load;
                    // other ratings leave it as it was.
                    if( DevInfo.getInstance().me_contentRating == EContentRating._CHILDREN )
                        AdSettings.setMixedAudience(true);

                    m_adViewContainer.addView( m_adView );
                    // The shared listener is attached through the load config, so it must exist,
                    // which Create ensures.
                    m_adView.loadAd(m_adView.buildLoadAdConfig().withAdListener( m_adListener ).build() );
                    // Set after loadAd has been issued on the UI thread.
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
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
                if( m_adViewContainer != null )
                {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    // Only the container's visibility changes; the AdView inside is left as Load
                    // built it.
                    m_adViewContainer.setVisibility( View.VISIBLE);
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
        DevInfo.getInstance().m_activity.runOnUiThread( new Runnable() {
            public void run()
            {
                // Hiding only collapses the container; the loaded AdView stays inside it.
                if(  m_adViewContainer != null )
                    m_adViewContainer.setVisibility( View.GONE);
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
                // Only the AdView is released. The container stays attached, so a later Load can
                // build a new view into it.
                if( m_adView != null )
                {
                    m_adView.destroy();
                    m_adView = null;
                }
            }
        });
    }
}
