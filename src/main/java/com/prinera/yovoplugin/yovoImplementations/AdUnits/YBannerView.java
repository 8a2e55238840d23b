/*
 * Keeps a single strip view over the game's content. Init stores the activity; the first Show
 * builds the views on the UI thread and adds them to the android.R.id.content frame; later Shows
 * only swap the icon, the title and the active ad. m_adUnitDataActive ties the methods together:
 * Hide compares against it, SetFonStatus shows the strip only while it is set, and OnClick opens
 * its click URL and notifies the callback stored with it.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.yovoImplementations.YovoAdUnitData;

/**
 * Полоса собственного баннера в активити игры (android.R.id.content),
 * в положении ScenarioBanner.m_gravity: иконка и заголовок рекламы, клик - ссылка рекламы.
 * Создаётся один раз при старте: YBannerView.Init(activity); views строятся в UI thread при первом показе.
 */
public class YBannerView
{
    /**
     * Размер полосы в dp
     */
    public static class AdSize
    {
        public final int m_width;
        public final int m_height;

        public AdSize(int width, int height)
        {
            m_width = width;
            m_height = height;
        }
    }

    /**
     * Converted to pixels in CreateUI by screen density: at density 2.0 the strip is 640 by 100
     * px.
     */
    private static final AdSize mc_adSize = new AdSize(320, 50);

    // размер баннера (dp); DisplayInfo читает его при старте DevInfo - экземпляр не нужен
    public static AdSize GetAdSize()
    {
        return mc_adSize;
    }

    private static YBannerView mc_this = null;

    private Activity m_activity = null;
    private LinearLayout m_fon = null;
    private ImageView m_icon = null;
    private TextView m_textTitle = null;

    private YovoAdUnitData m_adUnitDataActive = null;
    private IExampleAdUnit mi_callbackActive = null;

    private YBannerView(Activity activity)
    {
        m_activity = activity;
    }

    /**
     * Создание полосы собственного баннера (один раз, при старте)
     */
    public static void Init(Activity activity)
    {
        // Only the first call takes effect; a later activity is ignored and the first one is kept.
        if (mc_this == null)
            mc_this = new YBannerView(activity);
    }

    public static YBannerView getInstance()
    {
        return mc_this;
    }

    //------------------------------------------
    // UI thread
    private void CreateUI()
    {
        if (m_fon != null)
            return;

        float dpi = m_activity.getResources().getDisplayMetrics().density;
        // The cast truncates: density 2.625 gives 131.25, so 131 px.
        int height = (int) (mc_adSize.m_height * dpi);

        m_fon = new LinearLayout(m_activity);
        m_fon.setOrientation(LinearLayout.HORIZONTAL);
        m_fon.setGravity(Gravity.CENTER_VERTICAL);
        m_fon.setBackgroundColor(Color.parseColor("#343434"));
        // The strip starts hidden, so it appears only once SetFonStatus(true) runs with an active
        // ad.
        m_fon.setVisibility(View.GONE);

        m_icon = new ImageView(m_activity);
        m_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        m_fon.addView(m_icon, new LinearLayout.LayoutParams(height, height));

        m_textTitle = new TextView(m_activity);
        m_textTitle.setTextColor(Color.parseColor("#DFDFDF"));
        // The title is 16 dip (50 * 0.32); because it uses dip rather than sp, the user's font
        // scale does not change it.
        m_textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mc_adSize.m_height * 0.32f);
        m_textTitle.setSingleLine(true);
        m_textTitle.setPadding((int) (8 * dpi), 0, (int) (8 * dpi), 0);
        m_fon.addView(m_textTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        m_fon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClick();
            }
        });

        // The content frame is a FrameLayout, which is why FrameLayout.LayoutParams with a gravity
        // place the strip. The activity's content view must already be set.
        ViewGroup content = m_activity.findViewById(android.R.id.content);
        content.addView(m_fon, new FrameLayout.LayoutParams((int) (mc_adSize.m_width * dpi), height, GetGravity(ScenarioBanner.m_gravity)));
    }

    //------------------------------------------
    // показ рекламы в полосе (UI thread)
    public void Show(YovoAdUnitData adUnitData, IExampleAdUnit callback)
    {
        CreateUI();

        m_adUnitDataActive = adUnitData;
        mi_callbackActive = callback;

        // With no icon the screen bitmap is used; if both are null the image is cleared.
        m_icon.setImageBitmap(adUnitData.m_bitmapIcon != null ? adUnitData.m_bitmapIcon : adUnitData.m_bitmapScreen);
        m_textTitle.setText(adUnitData.m_title);

        // Gravity is read again from ScenarioBanner.m_gravity at every show.
        SetGravity();
        // The visibility change is posted, so it happens after the current UI message even when
        // Show already runs on the UI thread.
        SetFonStatus(true);
    }

    // скрыть, если полоса показывает эту рекламу (UI thread)
    public void Hide(YovoAdUnitData adUnitData)
    {
        // This is a reference comparison: a call for any other data object, even an equal one,
        // leaves the strip as it is.
        if (m_adUnitDataActive == adUnitData)
            SetFonStatus(false);
    }

    // показать / скрыть полосу (из любого потока)
    public void SetFonStatus(final boolean isShow)
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_fon == null)
                    return;
                // Showing also needs an active ad, so true with no data still hides the strip.
                m_fon.setVisibility((isShow && m_adUnitDataActive != null) ? View.VISIBLE : View.GONE);
            }
        });
    }

    // положение по ScenarioBanner.m_gravity (UI thread)
    public void SetGravity()
    {
        SetGravity(ScenarioBanner.m_gravity);
    }

    public void SetGravity(EGravity gravity)
    {
        // Before the first Show there is no view, and the gravity passed here is dropped; Show
        // later applies ScenarioBanner.m_gravity instead.
        if (m_fon == null || !(m_fon.getLayoutParams() instanceof FrameLayout.LayoutParams))
            return;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) m_fon.getLayoutParams();
        params.gravity = GetGravity(gravity);
        // Setting the params back is what requests a new layout; changing the object alone would
        // not move the view.
        m_fon.setLayoutParams(params);
    }

    private static int GetGravity(EGravity gravity)
    {
        // Top and corner values get their own mapping; null and every other value put the strip at
        // the bottom center.
        if (gravity == null)
            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        switch (gravity)
        {
            case _TOP_LEFT:     return Gravity.TOP | Gravity.LEFT;
            case _TOP:          return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case _TOP_RIGHT:    return Gravity.TOP | Gravity.RIGHT;
            case _BOTTON_LEFT:  return Gravity.BOTTOM | Gravity.LEFT;
            case _BOTTON_RIGHT: return Gravity.BOTTOM | Gravity.RIGHT;
            default:            return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
    }

    //------------------------------------------
    // клик: ссылка рекламы, о клике - слушателю баннера
    private void OnClick()
    {
        if (m_adUnitDataActive == null)
            return;

        String url = m_adUnitDataActive.m_UrlClick;
        try
        {
            if (!(url.startsWith("https://") || url.startsWith("http://"))) { url = "http://" + url; }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            m_activity.startActivity(intent);
        }
        catch (Exception e)
        {
            PrineRa.Log(true, true, this.getClass().getName(), "888888_11", e.getMessage());
        }

        // The click is reported even when opening the URL failed.
        if (mi_callbackActive != null)
            mi_callbackActive.OnExampleAdUnitClicked();
    }
}
