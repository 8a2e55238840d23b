/*
 * Wraps one AdMob adaptive banner view attached to the shared activity and forwards its load,
 * click and close events to the IExampleAdUnit callback. Every view operation is posted to the UI
 * thread with runOnUiThread. Each posted body skips its work while m_adView is still null, because
 * Create assigns the view only inside its own posted runnable. The load status moves to _LOADING
 * on Load, _SHOWING on ShowNext and _FAILED on any failure. Destroy tears the view down and at
 * once builds a replacement with the same unit id and the latest gravity.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAdmob extends ExampleBanner
{
	private ExampleBannerAdmob mc_this = null;
	private AdView m_adView = null;
	/**
	 * One params object is reused for every view this instance creates, so gravity changes carry
	 * over when the view is rebuilt.
	 */
	private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	private EGravity me_gravity = EGravity._BOTTON;

	public ExampleBannerAdmob(IExampleAdUnit _callback, String _adUnitID, EGravity _eGravity)
	{
		super(_callback);
		Create(_adUnitID, _eGravity);
		mc_this = this;
	}

	@Override
	public void Create(final String _adUnitId, final EGravity _eGravity)
	{
		// Stored so that Destroy can rebuild the view at the most recently requested position.
		me_gravity = _eGravity;
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				m_adView = new AdView(DevInfo.getInstance().m_activity);

				m_adView.setAdSize(getAdSize());
				m_adView.setAdUnitId(_adUnitId);
				m_AdParams.gravity = GetConvertionGravity(_eGravity);
				DevInfo.getInstance().m_activity.addContentView(m_adView, m_AdParams);
				// New views start paused and GONE, and nothing is visible until ShowNext.
				Hide();

				m_adView.setAdListener(new AdListener()
				{
					@Override
					public void onAdLoaded()
					{
						m_callback.OnExampleAdUnitLoaded();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError)
					{
						// The lock is set before the failure is reported, so later Load calls are
						// refused while it holds.
						SetLock();
						OnAdFailedToLoad(loadAdError.getCode());
					}

					@Override
					public void onAdImpression()
					{
					}

					@Override
					public void onAdLeftApplication()
					{
						m_callback.OnExampleAdUnitClicked();
					}

					@Override
					public void onAdClosed()
					{
						m_callback.OnExampleAdUnitClosed();
					}

					@Override
					public void onAdOpened()
					{
					}

				});
			}
		});
	}

	private AdSize getAdSize()
	{
		Display display = DevInfo.getInstance().m_activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts pixels to a density-independent width. For example, 1080 px at density 2.75
		// gives 392.7, which is truncated to 392.
		int adWidth = (int) (widthPixels / density);

		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(DevInfo.getInstance().m_activity,
				adWidth);
	}

	@Override
	protected void OnAdFailedToLoad(int _error)
	{
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
		m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_error), EAdUnitLoadFailed.GetString(_error));
	}

	private int GetConvertionGravity(EGravity eGravity)
	{
		switch(eGravity)
		{
			case _TOP_LEFT:
				return Gravity.TOP | Gravity.LEFT;
			case _TOP:
				return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			case _TOP_RIGHT:
				return Gravity.TOP | Gravity.RIGHT;
			case _BOTTON_LEFT:
				return Gravity.BOTTOM | Gravity.LEFT;
			case _BOTTON:
				return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			case _BOTTON_RIGHT:
				return Gravity.BOTTOM | Gravity.RIGHT;
			// Any other value places the banner at the bottom edge without horizontal centering.
			default:
				return Gravity.BOTTOM;
		}
	}

	@Override
	public void SetGravity(final EGravity _eGravity)
	{
		me_gravity = _eGravity;
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_adView != null)
				{
					m_AdParams.gravity = GetConvertionGravity(_eGravity);
					m_adView.setLayoutParams(m_AdParams);
				}
			}
		});
	}

	@Override
	public void Load(int _ruleId)
	{
		if(!IsLock())
		{
			DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					if(m_adView != null)
					{
						me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
						m_adView.loadAd(new AdRequest.Builder().build());
					}
				}
			});
		}
		else
		{
			// When locked, no request is sent; the failure is reported synchronously on the
			// calling thread, and the status becomes _FAILED.
			OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
		}
	}

	@Override
	public void ShowNext()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_adView != null)
				{
					me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
					m_adView.setVisibility(View.VISIBLE);
					// Resumes the view that Hide paused, before telling the callback that it is
					// showing.
					m_adView.resume();
					m_callback.OnExampleAdUnitShowing();
				}
			}
		});
	}

	@Override
	public void Show(int _period)
	{
		// The timer starts with the given period before the banner is made visible.
		ThreadTimer.BannerStartingTimer(_period);
		ShowNext();
	}

	@Override
	public void Hide()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_adView != null)
				{
					m_adView.pause();
					// The load status is left unchanged here.
					m_adView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void OnAdDestroy()
	{
		// Only forwards the notification and does not touch the view.
		m_callback.OnExampleAdUnitDestroy();
	}

	@Override
	public void Destroy()
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(m_adView != null)
				{
					// The view is released first, then detached from the activity's content, and
					// only then replaced.
					m_adView.destroy();
					// the template loads this unit again: a new view takes the destroyed one's place
					((ViewGroup) m_adView.getParent()).removeView(m_adView);
					// This already runs on the UI thread, so Create's posted runnable executes
					// immediately. It replaces m_adView with a hidden view that uses the old unit
					// id and me_gravity.
					Create(m_adView.getAdUnitId(), me_gravity);
				}
			}
		});
	}
}
