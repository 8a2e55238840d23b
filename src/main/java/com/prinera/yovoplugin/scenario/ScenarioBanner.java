/*
 * Runs the banner ad scenario as a single instance created by Init. Setting a scenario immediately
 * starts loading the next ad unit. Show and Hide switch the ready banner between visible and
 * hidden and tell ThreadTimer the hidden state. SetGravity records the new screen position, then
 * applies it on the UI thread to the banner view and to the queued banner templates.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.adUnit.TemplateAdUnit;
import com.prinera.yovoplugin.adUnit.TemplateBanner;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;
import com.prinera.yovoplugin.yovoImplementations.CrossManager;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ScenarioBanner extends Scenario {

    // Единственный экземпляр
    private static ScenarioBanner mc_this;

    // Флаг: Show() уже вызывался
    public boolean m_startAwake = false;

    // Устанавливаем режим "показ" или "скрытие"
    public boolean m_isHide = false;

    // Текущий (показываемый) баннер
    public TemplateBanner mc_bannerTemplateActive = null;


    private ScenarioBanner() {
        super();
        me_adUnitType = EAdUnitType._BANNER;
    }


    public static void Init(boolean adUnitIsUse) {

        // Only the first Init builds the instance; later calls keep the existing one, and their
        // adUnitIsUse value is ignored.
        if (mc_this == null) {

            mc_this = new ScenarioBanner();

            mc_this.m_adUnitIsUse = adUnitIsUse;

            // CrossPromotionManager manager
            mc_this.mc_crossManager = new CrossManager();

            mc_this.mc_adUnitTemplateNext = new AdUnitTemplateNext();
        }
    }


    // Returns null until Init has been called.
    public static ScenarioBanner getInstance() {
        return mc_this;
    }




    @Override public void SetScenario(ArrayList<Rule> listRules, ArrayList<EAdNetworkType> listAdNetworkIsActive) {
        super.SetScenario(listRules, listAdNetworkIsActive);
        RunLoadNextAdUnit();
    }


    public void Show() {

        // Does nothing while banners are switched off, and m_startAwake is set only by calls made
        // while they are on.
        if (m_adUnitIsUse) {

            m_startAwake = true;

            // if Was Hidden
            if (m_isHide) {

                m_isHide = false;

                // If no banner is ready yet, only the hidden flag is cleared, and the timer still
                // learns that banners are visible again.
                if (mc_adUnitTemplateNext.mc_adUnitTemplateReady != null)
                    ((TemplateBanner) mc_adUnitTemplateNext.mc_adUnitTemplateReady).ShowNext();

                // Сообщаем таймеру о снятии скрытия
                ThreadTimer.BannerSetHide(m_isHide);
            }

            // else not Hidden
            else {
                mc_adUnitTemplateNext.ShowAdUnitReady();
            }

        }
    }

    public void Hide() {

        // Only the first Hide after a Show changes state and notifies the timer; repeated calls
        // skip this block. The view's SetFonStatus(false) still runs on every call, even when the
        // banner was already hidden.
        if (!m_isHide) {

            m_isHide = true;
            ThreadTimer.BannerSetHide(m_isHide);

            // Set hide
            if (mc_adUnitTemplateNext.mc_adUnitTemplateReady != null)
                ((TemplateBanner) mc_adUnitTemplateNext.mc_adUnitTemplateReady).Hide();
        }

        // Hide
        YBannerView.getInstance().SetFonStatus(false);
    }


    public void SetGravity(final int gravity) {

        // Screen position
        m_gravity = EGravity.GetName(gravity);


        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Set Gravity
                YBannerView.getInstance().SetGravity();


                // Пробежаться по созданной очереди и установить
                // для каждого рекламного шаблона новый Gravity.
                for (Map.Entry<EAdNetworkType, ArrayList<TemplateAdUnit>> entry : md_adUnitTemplate.entrySet()) {

                    // Обрабатываем только сети с индексом больше 2
                    if (EAdNetworkType.GetIndex(entry.getKey()) > 2 && entry.getKey() != EAdNetworkType._ERROR) {

                        // Each template in a list that passes the network filter is cast to
                        // TemplateBanner, so such lists must hold only banners.
                        for (TemplateAdUnit templateBanner : entry.getValue()) {

                            ((TemplateBanner) templateBanner).SetGravity(m_gravity);
                        }
                    }
                }
            }
        });
    }

}
