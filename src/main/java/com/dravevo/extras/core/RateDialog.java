/*
 * Shows a full-screen five-star rating overlay on top of the running activity and reports the
 * chosen score to the host. Init builds the singleton, and its constructor posts view creation to
 * the UI thread: it adds a dimmed frame holding image views and two text views, then lays them out
 * by orientation. Show resets the selection, stores 0 through dbLocal, picks localized texts and
 * makes the frame visible. Star taps toggle the selection and the submit button, and submit or
 * close stores the final value, hides the frame and passes it to YovoExtra's client callback.
 */
package com.dravevo.extras.core;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravevo.extras.R;
import com.dravevo.extras.YovoExtra;
import com.dravevo.extras.common.dbLocal;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EPivol;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.DisplayInfo;
import com.prinera.yovoplugin.yovoImplementations.YovoImageView;

/**
 * Singleton holding every view of the dialog; all view work happens on the UI thread, either
 * inside runOnUiThread or from click listeners.
 */
public class RateDialog {

    //region public
    public static String m_messageResponse = "";

    /**
     * Creates the instance only once, so repeated calls neither rebuild the views nor add a second
     * overlay to the activity.
     */
    public static void Init(){
        if (mc_this == null) {
            mc_this = new RateDialog();
        }
    }
    public static RateDialog getInstance(){return mc_this;}
    /**
     * Needs Init to have run first, since the posted runnable uses views that the constructor's
     * runnable creates; the language is resolved on the calling thread before anything is posted.
     */
    public void Show(final int lang_id) {
        m_language = ELang.GetName(lang_id);
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {@Override public void run() {
            m_mainFrame.setVisibility(View.VISIBLE);
            // Each showing starts cleared: every star off, the stored rating reset to 0, and
            // submit hidden until a star is picked.
            SelectStar(0);
            m_rateValue = dbLocal.getInstance().SetRateValue(0);
            m_imageSubmit.setVisibility(View.GONE);
            m_imageSubmitText.setVisibility(View.GONE);
            // Texts are set on every Show, so the same instance can be shown again in another
            // language.
            SetLang();
        }});
    }
    //endregion

    //region private
    private static RateDialog mc_this;

    /**
     * The whole build runs inside runOnUiThread, so when Init is called from another thread the
     * fields stay null until the posted runnable executes.
     */
    private RateDialog(){
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {@Override public void run() {
            mc_displayInfo = new DisplayInfo(DevInfo.getInstance().m_activity).SetNewActivity(DevInfo.getInstance().m_activity);

            m_mainFrame = new FrameLayout(YovoExtra.getInstance().m_activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            m_mainFrame.setLayoutParams(params);
            // The overlay is attached once as an extra content view over the activity's own layout
            // and is never removed; Show and close only toggle its visibility.
            YovoExtra.getInstance().m_activity.addContentView(m_mainFrame.getRootView(),m_mainFrame.getLayoutParams());
            // The 0xAA alpha dims the screen behind the dialog while leaving it partly visible.
            m_mainFrame.setBackgroundColor(Color.parseColor("#AA000000"));
            m_mainFrame.setVisibility(View.GONE);
            m_mainFrame.setId(View.generateViewId());
            // swallow clicks so they don't reach the views underneath
            m_mainFrame.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {}});

            // CreateUIImages adds each view to the frame in call order, so later views draw above
            // earlier ones: background at the bottom, then close, stars, submit, submit label, and
            // finally the two text views.
            m_imageBackgraud = CreateUIImages(R.drawable.rate_backgraund);
            m_imageClosed = CreateUIImages(R.drawable.rate_but_close);
            m_imageClosed.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickClosed(0);}});
            m_imageStar1 = CreateUIImages(R.drawable.rate_star_1_off);
            m_imageStar1.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickRateValue(1);}});
            m_imageStar2 = CreateUIImages(R.drawable.rate_star_2_off);
            m_imageStar2.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickRateValue(2);}});
            m_imageStar3 = CreateUIImages(R.drawable.rate_star_3_off);
            m_imageStar3.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickRateValue(3);}});
            m_imageStar4 = CreateUIImages(R.drawable.rate_star_4_off);
            m_imageStar4.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickRateValue(4);}});
            m_imageStar5 = CreateUIImages(R.drawable.rate_star_5_off);
            m_imageStar5.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickRateValue(5);}});
            m_imageSubmit = CreateUIImages(R.drawable.rate_but_install);
            m_imageSubmit.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {OnClickSubmit();}});
            // The English label is only an initial image; SetLang replaces it on every Show.
            m_imageSubmitText = CreateUIImages(R.drawable.lang_en);

            // Base height for both font sizes, 14.4% of the display height; for example 1080 px
            // gives 155.52.
            m_staticHeight = DevInfo.getInstance().mc_displayInfo._HEIGHT * 0.144f;

            m_title = new TextView(YovoExtra.getInstance().m_activity);
            m_title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            m_title.setTextColor(Color.parseColor("#FFA200"));
            m_title.setVisibility(View.VISIBLE);
            // Title and description share the same base typeface; the title is bold and the
            // description normal.
            m_title.setTypeface(Typeface.create(m_title.getTypeface(), Typeface.NORMAL), Typeface.BOLD);
            m_mainFrame.addView(m_title);

            m_desc = new TextView(YovoExtra.getInstance().m_activity);
            m_desc.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
            m_desc.setTextColor(Color.parseColor("#FFA200"));
            m_desc.setVisibility(View.VISIBLE);
            m_desc.setTypeface(Typeface.create(m_title.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
            m_mainFrame.addView(m_desc);

            // Layout is computed once, here, from the display's orientation and size at
            // construction time.
            SetOrientation();
        }});
    }


    /**
     * Full-screen, initially hidden container; its empty click listener consumes taps on the
     * dimmed area.
     */
    private FrameLayout m_mainFrame = null;
    private FrameLayout m_dialogRect = null;
    private ImageView m_imageBackgraud = null;
    private ImageView m_imageClosed = null;
    private ImageView m_imageStar1 = null;
    private ImageView m_imageStar2 = null;
    private ImageView m_imageStar3 = null;
    private ImageView m_imageStar4 = null;
    private ImageView m_imageStar5 = null;
    private ImageView m_imageSubmit = null;
    private ImageView m_imageSubmitText = null;
    private TextView m_title = null;
    private TextView m_desc = null;

    /**
     * Creates an image view and adds it straight to the main frame; a resource id of 0 or less
     * leaves it without an image.
     */
    private ImageView CreateUIImages(int _r){
        ImageView imageView = new ImageView(YovoExtra.getInstance().m_activity);
        if (_r > 0) imageView.setImageResource(_r);
        m_mainFrame.addView(imageView);
        return imageView;
    }

    /**
     * Set by Show and read only by SetLang; a value that matches none of SetLang's branches, null
     * included, gets the English texts.
     */
    private ELang m_language;

    /**
     * Display metrics used by CreateImageView for view sizes; the text sizes and frame size in
     * SetOrientation come from DevInfo's display info instead.
     */
    protected DisplayInfo mc_displayInfo = null;

    /**
     * Base height for the text sizes, set once in the constructor before SetOrientation runs.
     */
    private float m_staticHeight = 0.0f;

    /**
     * Sizes every view as a fraction of screen height and places it at fractional screen
     * coordinates. Both landscape orientations share one layout and every other orientation uses
     * the second.
     */
    private void SetOrientation() {
        int w = DevInfo.getInstance().mc_displayInfo._WIDTH;
        int h = DevInfo.getInstance().mc_displayInfo._HEIGHT;
        // In landscape the dialog takes 61% of screen height; in the other branch only 33%, giving
        // a smaller dialog on a taller screen.
        if (DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE || DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE_REVERSE) {
            CreateImageView(m_imageBackgraud, 576.0f, 384.0f, 0.61f, 0.5f, 0.44f, EPivol._CENTER, EPivol._CENTER);
            // x is half the background's width as a fraction of screen width, so 0.5 ± k·x lands k
            // of the way from the centre to a side edge. Example: height 1080 and scale 0.61 give
            // a 988 px-wide background; on a 1920 px screen x ≈ 0.257, so star 1 sits at 0.5 −
            // 0.76·0.257 ≈ 0.305. It reads the background's layout width, so it must follow the
            // background's CreateImageView call.
            float x = 0.5f * ((float)m_imageBackgraud.getLayoutParams().width / (float)w);
            // The close button sits near the right edge (0.85 of the half-width) and high on the
            // screen, at 18% of its height.
            CreateImageView(m_imageClosed, 38.0f, 38.0f, 0.069f, x*0.85f + 0.5f, 0.18f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar1, 90.0f, 86.0f, 0.144f, x*-0.76f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar2, 90.0f, 86.0f, 0.144f, x*-0.38f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar3, 90.0f, 86.0f, 0.144f, x*0.0f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar4, 90.0f, 86.0f, 0.144f, x*0.38f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar5, 90.0f, 86.0f, 0.144f, x*0.76f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            // Submit and its label share one centre point, and the label is drawn smaller on top
            // of the button.
            CreateImageView(m_imageSubmit, 271.0f, 97.0f, 0.18f, 0.5f, 0.74f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageSubmitText, 271.0f, 97.0f, 0.144f, 0.5f, 0.74f, EPivol._CENTER, EPivol._CENTER);

            // The frame is resized to the display's full pixel size, replacing the MATCH_PARENT
            // params set in the constructor.
            m_mainFrame.setLayoutParams(new FrameLayout.LayoutParams(w,h));

            // Size is in DIP: base height × 0.44 divided by the display DPI value. The text views
            // fill the frame by FrameLayout's default params, so a bottom margin of 76% of the
            // frame height with bottom gravity places the title's baseline area about 24% down the
            // screen.
            m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight * 0.44f / DevInfo.getInstance().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_title.getLayoutParams()).setMargins(0,0,0, (int)(m_mainFrame.getLayoutParams().height * 0.76f));

            // Same scheme as the title, with smaller text and a 68% bottom margin, which puts the
            // description just below the title, about 32% down.
            m_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight * 0.34f / DevInfo.getInstance().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_desc.getLayoutParams()).setMargins(0,0,0, (int)(m_mainFrame.getLayoutParams().height * 0.68f));
        }
        else {
            // Non-landscape layout uses the same aspect ratios but smaller height fractions, since
            // the screen is taller than it is wide.
            CreateImageView(m_imageBackgraud, 576.0f, 384.0f, 0.33f, 0.5f, 0.44f, EPivol._CENTER, EPivol._CENTER);
            float x = 0.5f * ((float)m_imageBackgraud.getLayoutParams().width / (float)w);
            CreateImageView(m_imageClosed, 38.0f, 38.0f, 0.0377f, x*0.9f + 0.5f, 0.30f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar1, 90.0f, 86.0f, 0.080f,  x*-0.80f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar2, 90.0f, 86.0f, 0.080f,  x*-0.40f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar3, 90.0f, 86.0f, 0.080f,  x*0.0f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar4, 90.0f, 86.0f, 0.080f,  x*0.4f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageStar5, 90.0f, 86.0f, 0.080f,  x*0.8f + 0.5f, 0.47f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageSubmit, 271.0f, 97.0f, 0.09f, 0.5f, 0.60f, EPivol._CENTER, EPivol._CENTER);
            CreateImageView(m_imageSubmitText, 271.0f, 97.0f, 0.075f, 0.5f, 0.60f, EPivol._CENTER, EPivol._CENTER);

            // Multiplying by 1.0 keeps the full display width.
            m_mainFrame.setLayoutParams(new FrameLayout.LayoutParams((int)((float)w * 1.0f),h));

            // Title and description end about 34% and 38% down the screen in this layout, closer
            // together than in landscape.
            m_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight * 0.28f / DevInfo.getInstance().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_title.getLayoutParams()).setMargins(0,0,0, (int)(m_mainFrame.getLayoutParams().height * 0.66f));

            m_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, m_staticHeight * 0.26f / DevInfo.getInstance().mc_displayInfo._DPI);
            ((ViewGroup.MarginLayoutParams)m_desc.getLayoutParams()).setMargins(0,0,0, (int)(m_mainFrame.getLayoutParams().height * 0.62f));
        }
    }
    /**
     * Height is screen height × _scale, because _hView cancels out; width keeps the _wView:_hView
     * aspect ratio. Example: height 1080, 90×86 star, scale 0.144 → h = 155.52, w = (int)(155.52 ×
     * 1.0465) = 162. Pivot and position are then applied with those same sizes.
     */
    private void CreateImageView(ImageView _imageView,  float _wView, float _hView, float _scale, float _Xpos, float _Ypos, EPivol _pivotX, EPivol _pivotY)
    {
        float h = mc_displayInfo._HEIGHT *_hView/_hView*_scale;
        int w = (int)(h * (_wView/_hView));
        YovoImageView.SetSize(_imageView, w, (int)h);
        YovoImageView.SetPivol(_imageView, _pivotX, _pivotY, w, h);
        YovoImageView.SetPos(mc_displayInfo,_imageView,_Xpos,_Ypos);
    }
    /**
     * Sets the title, description and submit-label image together, so the three always match one
     * language; any unmatched language falls to the final English branch.
     */
    private void SetLang()
    {
        if (m_language == ELang._Afrikaans) {m_title.setText("Asseblief"); m_desc.setText("Beoordeel ons spel!");m_imageSubmitText.setImageResource(R.drawable.lang_af);} else
            if (m_language == ELang._Arabic) {m_title.setText("لو سمحت"); m_desc.setText("قيم لعبتنا!");m_imageSubmitText.setImageResource(R.drawable.lang_ar);} else
                if (m_language == ELang._Czech) {m_title.setText("Prosím"); m_desc.setText("Ohodnoťte naši hru!");m_imageSubmitText.setImageResource(R.drawable.lang_cz);} else
                    if (m_language == ELang._French) {m_title.setText("S'il te plaît"); m_desc.setText("Évaluez notre jeu !");m_imageSubmitText.setImageResource(R.drawable.lang_fr);} else
                        if (m_language == ELang._German) {m_title.setText("Bitte bewerten Sie dieses Spiel!"); m_desc.setText("Bewerten Sie unser Spiel!");m_imageSubmitText.setImageResource(R.drawable.lang_ge);} else
                            if (m_language == ELang._Greek) {m_title.setText("Σας παρακαλούμε"); m_desc.setText("Βαθμολογήστε το παιχνίδι μας!");m_imageSubmitText.setImageResource(R.drawable.lang_gr);} else
                                if (m_language == ELang._Indonesian) {m_title.setText("Tolong"); m_desc.setText("Nilai permainan kami!");m_imageSubmitText.setImageResource(R.drawable.lang_in);} else
                                    if (m_language == ELang._Italian) {m_title.setText("Per favore"); m_desc.setText("Valuta il nostro gioco!");m_imageSubmitText.setImageResource(R.drawable.lang_it);} else
                                        if (m_language == ELang._Japanese) {m_title.setText("お願いします"); m_desc.setText("私たちのゲームを評価してください");m_imageSubmitText.setImageResource(R.drawable.lang_ja);} else
                                            if (m_language == ELang._Korean) {m_title.setText("제발"); m_desc.setText("우리 게임을 평가하십시오!");m_imageSubmitText.setImageResource(R.drawable.lang_ko);} else
                                                if (m_language == ELang._Norwegian) {m_title.setText("Vær så snill"); m_desc.setText("Vurder spillet vårt! ");m_imageSubmitText.setImageResource(R.drawable.lang_no);} else
                                                    if (m_language == ELang._Polish) {m_title.setText("Proszę"); m_desc.setText("Oceń naszą grę!");m_imageSubmitText.setImageResource(R.drawable.lang_pl);} else
                                                        if (m_language == ELang._Portuguese) {m_title.setText("Por favor"); m_desc.setText("Avalie nosso jogo!");m_imageSubmitText.setImageResource(R.drawable.lang_pt);} else
                                                            if (m_language == ELang._Russian) {m_title.setText("Пожалуйста"); m_desc.setText("Оцените нашу игру!");m_imageSubmitText.setImageResource(R.drawable.lang_ru);} else
                                                                if (m_language == ELang._Spanish) {m_title.setText("Por favor"); m_desc.setText("¡Califica nuestro juego! ");m_imageSubmitText.setImageResource(R.drawable.lang_sp);} else
                                                                    if (m_language == ELang._Thai) {m_title.setText("โปรด"); m_desc.setText("ให้คะแนนเกมของเรา! ");m_imageSubmitText.setImageResource(R.drawable.lang_th);} else
                                                                        if (m_language == ELang._Turkish) {m_title.setText("Lütfen"); m_desc.setText("Oyunumuzu değerlendirin!");m_imageSubmitText.setImageResource(R.drawable.lang_tu);} else
                                                                            if (m_language == ELang._Ukrainian) {m_title.setText("Будь ласка"); m_desc.setText("Оцініть нашу гру!");m_imageSubmitText.setImageResource(R.drawable.lang_uk);} else
                                                                                if (m_language == ELang._ChineseSimplified) {m_title.setText("请"); m_desc.setText("评价我们的游戏！");m_imageSubmitText.setImageResource(R.drawable.lang_cs);} else
                                                                                    if (m_language == ELang._ChineseTraditional) {m_title.setText("請"); m_desc.setText("評價我們的遊戲！");m_imageSubmitText.setImageResource(R.drawable.lang_ct);} else
                                                                                        {m_title.setText("Please!"); m_desc.setText("Rate our game!");m_imageSubmitText.setImageResource(R.drawable.lang_en);}
    }
    /**
     * Shared by close (always 0) and submit (the current rating): it stores the value, hides the
     * overlay, then notifies the client, so closing without submitting records 0.
     */
    private void OnClickClosed(final int _result)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {@Override public void run() {
            // Stores the value before the client is notified, so a GetRateValue call made from the
            // callback already sees it.
            dbLocal.getInstance().SetRateValue(_result);
            m_mainFrame.setVisibility(View.GONE);
            YovoExtra.getInstance().mi_onClient.OnRateDialogResult(_result);
        }});
    }
    /**
     * Mirrors the current star selection, 0 meaning none; it holds what SetRateValue returns.
     */
    private int m_rateValue = 0;
    /**
     * Tapping the selected star again clears the rating. Example: tap 3 lights stars 1–3 and shows
     * submit; tap 3 again turns all off and hides submit; tap 4 instead lights 1–4.
     */
    private void OnClickRateValue(final int _new_value)
    {
        // Compared with the in-memory value, so after Show resets it to 0 the first tap always
        // selects.
        if (m_rateValue == _new_value)
        {
            SelectStar(0);
            m_rateValue = dbLocal.getInstance().SetRateValue(0);
            m_imageSubmit.setVisibility(View.GONE);
            m_imageSubmitText.setVisibility(View.GONE);
        }
        else
        {
            // Every selection is written to dbLocal at once, before submit is pressed.
            SelectStar(_new_value);
            m_rateValue = dbLocal.getInstance().SetRateValue(_new_value);
            m_imageSubmit.setVisibility(View.VISIBLE);
            m_imageSubmitText.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Submit is visible only while a star is selected, so the value passed on is 1 to 5 for taps
     * that reach here.
     */
    private void OnClickSubmit()
    {
        OnClickClosed(m_rateValue);
    }
    /**
     * Reads the persisted value from dbLocal rather than the instance field, so it works without
     * an instance and returns whatever was stored last.
     */
    public static int GetRateValue()
    {
        return dbLocal.getInstance().GetRateValue();
    }
    /**
     * Lights stars 1 through _num and turns the rest off; 0 turns all off.
     */
    private void SelectStar(int _num)
    {
        // No default branch: values outside 0–5 leave every star image unchanged.
        switch (_num){
            case 0:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_off);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_off);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_off);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_off);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_off);
                break;
            case 1:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_on);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_off);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_off);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_off);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_off);
                break;
            case 2:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_on);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_on);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_off);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_off);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_off);
                break;
            case 3:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_on);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_on);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_on);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_off);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_off);
                break;
            case 4:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_on);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_on);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_on);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_on);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_off);
                break;
            case 5:
                m_imageStar1.setImageResource(R.drawable.rate_star_1_on);
                m_imageStar2.setImageResource(R.drawable.rate_star_2_on);
                m_imageStar3.setImageResource(R.drawable.rate_star_3_on);
                m_imageStar4.setImageResource(R.drawable.rate_star_4_on);
                m_imageStar5.setImageResource(R.drawable.rate_star_5_on);
                break;
        }
    }
    //endregion
}
