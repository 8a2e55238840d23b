/*
 * Wraps a YBanner so it can be driven as an ExampleBanner. The constructor builds the YBanner for
 * the given network type, then Create registers a listener that passes the banner's events on to
 * m_callback. Load starts a request, while Show, Hide and SetGravity post their work to the
 * activity's UI thread; all of them keep me_isAdUnitlLoadStatus up to date. A load failure sets
 * the lock that Load checks, and while IsLock reports it, Load reports _ERROR_IS_LOCK_LOCAL
 * instead of calling the banner.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBanner;

public class ExampleBannerPrineRa extends ExampleBanner {
    private ExampleBannerPrineRa mc_this = null;
    private YBanner m_banner = null;

    public ExampleBannerPrineRa(IExampleAdUnit callback, EGravity gravity, EAdNetworkType adType) {
        super(callback);
        m_banner = new YBanner(adType);
        // m_banner must already exist here because Create attaches the listener to it; the id and
        // gravity passed in are not read by Create.
        Create("", gravity);
        mc_this = this;
    }

    @Override
    public void Create(final String adUnitId, EGravity gravity) {
        m_banner.AddListener(new IExampleAdUnit() {
            @Override
            public void OnExampleAdUnitLoaded() {
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed code, String message) {
                // The lock is set before the failure is reported, so a Load issued from inside the
                // failure callback already sees it.
                SetLock();
                OnAdFailedToLoad(code, message);
            }

            @Override
            public void OnExampleAdUnitShowing() {
                m_callback.OnExampleAdUnitShowing();
            }

            // Banners give no reward, so this event is dropped.
            @Override
            public void OnExampleAdUnitRewarded() {
            }

            @Override
            public void OnExampleAdUnitDestroy() {
                // Clears the channel handler's reference to the active banner before the destroy
                // event is passed on.
                ChannelHandler.getInstance().mc_yBannerActive = null;
                m_callback.OnExampleAdUnitDestroy();
            }

            @Override
            public void OnExampleAdUnitClicked() {
                m_callback.OnExampleAdUnitClicked();
            }

            @Override
            public void OnExampleAdUnitClosed() {
                m_callback.OnExampleAdUnitClosed();
            }

            @Override
            public void OnExampleAdUnitCrossData(int ruleId, String yovoAdId) {
                m_callback.OnExampleAdUnitCrossData(ruleId, yovoAdId);
            }
        });
    }


    /**
     * The shared failure path: it marks the status _FAILED and reports the code and message to the
     * callback.
     */
    private void OnAdFailedToLoad(EAdUnitLoadFailed code, String message) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(code, message);
    }

    @Override
    public void SetGravity(final EGravity gravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    m_banner.SetGravity(gravity);
                }

            }
        });
    }

    @Override
    public void Load(int ruleId) {
        if (!IsLock()) {
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
            m_banner.Load(ruleId);
        } else {
            // Goes through the int overload below, which turns the lock index into a name and a
            // message.
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    @Override
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    // Status becomes _SHOWING as soon as Show is posted, not when the banner
                    // reports it is visible.
                    m_banner.Show(999);
                }

            }
        });
    }

    @Override
    public void Show(int refresh) {
        // The banner timer is started with the caller's refresh value before the show is posted to
        // the UI thread.
        ThreadTimer.BannerStartingTimer(refresh);
        ShowNext();
    }


    /**
     * Only notifies the callback; the banner and the load status are left as they are.
     */
    @Override
    public void OnAdDestroy() {
        m_callback.OnExampleAdUnitDestroy();
    }

    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_banner != null) {
                    m_banner.Hide();
                }

            }
        });
    }

    @Override
    public void Destroy() {
    }


    /**
     * Turns an EAdUnitLoadFailed index into its name and message string and hands both to the
     * private overload.
     */
    @Override
    protected void OnAdFailedToLoad(int errorCode) {
        OnAdFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
    }
}
