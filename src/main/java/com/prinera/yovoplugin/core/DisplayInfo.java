/*
 * Captures screen size, density and orientation from an activity and derives the banner and
 * navigation-bar sizes used for ad placement. The constructor fills the real and usable sizes,
 * SetDevInfo sets the banner height in dp, and SetNewActivity adjusts the usable size for the
 * navigation bar; both return this so they chain after construction. The getters convert the
 * banner height to pixels and sign it by ScenarioBanner's gravity.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;

public class DisplayInfo {

    /**
     * The _REAL sizes are the full display in pixels; the plain ones are what getMetrics reports,
     * which on API 17 and later excludes system decoration.
     */
    public int _WIDTH_REAL = 0;
    public int _WIDTH = 0;
    public int _HEIGHT_REAL = 0;
    public int _HEIGHT = 0;
    public EDisplayOrientation _ORIENTATION = EDisplayOrientation._PORTRAIT;
    public float _DPI = 1f;
    /**
     * Banner height in dp; GetBannerHeight_float converts it to pixels.
     */
    public int _BANNER_HEIGHT = 50;
    public int _NAVIGATION_BAR_LENGTH = 0;

    private DisplayInfo(){}

    public DisplayInfo(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        // getRealMetrics needs API 17; the same DisplayMetrics object is then overwritten by
        // getMetrics for the usable size. Older releases use the usable size for both.
        if (Build.VERSION.SDK_INT >= 17){
            display.getRealMetrics(displayMetrics);
            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;
            display.getMetrics(displayMetrics);
        }
        else
        {
            display.getMetrics(displayMetrics);
            _WIDTH_REAL = displayMetrics.widthPixels;
            _HEIGHT_REAL = displayMetrics.heightPixels;
        }
        _WIDTH = displayMetrics.widthPixels;
        _HEIGHT = displayMetrics.heightPixels;
        _DPI = activity.getResources().getDisplayMetrics().density;
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            _ORIENTATION = EDisplayOrientation._LANDSCAPE;
        else
            _ORIENTATION = EDisplayOrientation._PORTRAIT;
    }

    public DisplayInfo SetDevInfo(Activity activity){
        if (_ORIENTATION == EDisplayOrientation._LANDSCAPE)
            _BANNER_HEIGHT = ((int) (_HEIGHT / _DPI)) < 720 ? 50 : 90;
        else
            _BANNER_HEIGHT = YBannerView.GetAdSize().m_height;
        _BANNER_HEIGHT = YBannerView.GetAdSize().m_height;

        return this;
    }

    /**
     * Adds the navigation bar to the longer usable side when the real side is larger. Example:
     * real 1080x2340, usable height 2214, bar 126 gives _HEIGHT 2340; when real and usable match,
     * the bar length is set to 0.
     */
    public DisplayInfo SetNewActivity(Activity activity){
        _NAVIGATION_BAR_LENGTH = GetNavigationBarHeight(activity);
        if (_HEIGHT_REAL >= _WIDTH_REAL) {
            if (_HEIGHT_REAL > _HEIGHT) {
                _HEIGHT += _NAVIGATION_BAR_LENGTH;
            } else
                _NAVIGATION_BAR_LENGTH = 0;
        } else {
            if (_WIDTH_REAL > _WIDTH) {
                _WIDTH += _NAVIGATION_BAR_LENGTH;
            } else
                _NAVIGATION_BAR_LENGTH = 0;
        }
        return this;
    }

    /**
     * Looks up the platform dimen for the display's current shape; returns 0 when the resource is
     * absent.
     */
    private int GetNavigationBarHeight(Activity activity) {
        int resourceId;
        if (_HEIGHT_REAL >= _WIDTH_REAL)
            resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        else
            resourceId = activity.getResources().getIdentifier("navigation_bar_height_landscape", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Longer side of the real display, whatever the orientation.
     */
    public int GetHeightMax() {
        return _HEIGHT_REAL <= _WIDTH_REAL ? _WIDTH_REAL : _HEIGHT_REAL;
    }

    /**
     * Negative for any of the three top gravities; e.g. 50 dp at density 2.75 gives 137.5, or
     * -137.5 when the banner sits at the top.
     */
    public float GetBannerHeightPixel() {
        return GetBannerHeight_float() * ((ScenarioBanner.m_gravity == EGravity._TOP
                || ScenarioBanner.m_gravity == EGravity._TOP_LEFT
                || ScenarioBanner.m_gravity == EGravity._TOP_RIGHT) ? -1f : 1f);
    }

    public float GetBannerHeight_float() {
        return _BANNER_HEIGHT * _DPI;
    }
}
